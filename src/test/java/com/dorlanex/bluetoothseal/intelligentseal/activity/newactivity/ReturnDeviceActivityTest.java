/*
 * A staff member's lend-out is saved through WaidaiActivity with lendOut, then shown in
 * ReturnDeviceActivity. Returning it from the list sets the Out's returnTime on the server and
 * empties the list. SelectCheckerActivityTest also calls lendOut to attach a lend-out to an
 * application, so changes to lendOut affect both files. idle runs the main looper's pending tasks
 * between clicks, so each tap is handled before the next.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import top.defaults.view.DateTimePickerView;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lend-out a staff member fills in (外借信息) is listed in their 归还印章, where they return it. */
@RunWith(RobolectricTestRunner.class)
public class ReturnDeviceActivityTest {

    @Test
    public void aLentSealIsReturned() {
        Store.User boss = owner("13800002201", "冯一");
        Store.User staff = member(boss.company, "13800002202", "陈二", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-22-01", "合同章", boss.phone);
        signIn(staff);

        // ApplySealActivity4's 外借信息 opens WaidaiActivity
        WaidaiActivity waidai = lendOut(new Intent().putExtra("deviceId", seal.id), staff);
        // The Out is found through the outId extra that WaidaiActivity set as its result; server()
        // gives access to the store.
        Store.Out out = server().store.outs.get(shadowOf(waidai).getResultIntent().getStringExtra("outId"));

        ReturnDeviceActivity activity = Robolectric.buildActivity(ReturnDeviceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.returnDevice_recycleView);
        // Exactly one item must load: the lend-out that was just saved.
        until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildAt(0) would be null.
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);

        row.findViewById(R.id.rd_btn_return).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // startsWith allows text after 归还时间; the times must appear exactly as the Out stores them.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("外借人：陈二\n外借人手机号：13800002202\n外借时间：" + out.beginTime + "\n归还时间：" + out.endTime));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the toast and the empty adapter are required, so the return is confirmed and the
        // list has been reloaded.
        until(() -> ShadowToast.showedToast("归还成功") && list.getAdapter().getItemCount() == 0);
        assertNotNull(out.returnTime);
        // returnDevice_image becomes visible once no lend-outs remain.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.returnDevice_image).getVisibility());
    }

    /** Fills WaidaiActivity for the given borrower, the begin time now and the end a year on, and saves it. */
    static WaidaiActivity lendOut(Intent intent, Store.User to) {
        WaidaiActivity waidai = Robolectric.buildActivity(WaidaiActivity.class, intent).setup().get();
        // Tapping the end-time row opens the DateTimePickerView.
        waidai.findViewById(R.id.waidai_ll_endtime).performClick();
        DateTimePickerView picker = waidai.findViewById(R.id.waidai_PickerView);
        // Child 0 of the picker is taken to be the year NumberPicker.
        NumberPicker year = (NumberPicker) picker.getChildAt(0);
        year.setValue(year.getValue() + 1);
        // NumberPicker.setValue does not call the change listener, so onValueChange is called by
        // hand with the old value (new minus one) and the new value.
        picker.onValueChange(year, year.getValue() - 1, year.getValue());
        idle();
        // waidai_btn_ok confirms the end time that was picked.
        waidai.findViewById(R.id.waidai_btn_ok).performClick();
        ((EditText) waidai.findViewById(R.id.waidai_et_name)).setText(to.name);
        ((EditText) waidai.findViewById(R.id.waidai_et_phones)).setText(to.phone);
        idle();
        // layout_clear saves the lend-out, and the screen then finishes with outId in its result.
        waidai.findViewById(R.id.layout_clear).performClick();
        until(waidai::isFinishing);
        return waidai;
    }

    /** Lets ButterKnife's click guard (one click a frame) pass. */
    private static void idle() {
        // idle runs the tasks that are due now on the paused main looper; it does not move the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
