package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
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

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J22: a seal lent out on an application is listed for its borrower, who returns it. */
@RunWith(RobolectricTestRunner.class)
public class ReturnDeviceActivityTest {

    @Test
    public void aLentSealIsReturned() {
        Store.User boss = owner("13800002201", "冯一");
        Store.User staff = member(boss.company, "13800002202", "陈二", false);
        Store.Out out = new Store.Out();   // as ApplySealActivity4's lend-out (deviceOut) makes it
        out.seal = seal(boss.company, "AA-BB-CC-DD-22-01", "合同章", boss.phone);
        out.phone = staff.phone;
        out.name = staff.name;
        out.beginTime = "2026-12-01 09:00";
        out.endTime = "2026-12-03 18:00";
        server().store.outs.put(out.id, out);
        apply(out.seal, staff, "外出签约", 3).isOut = out.id;
        signIn(staff);

        ReturnDeviceActivity activity = Robolectric.buildActivity(ReturnDeviceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.returnDevice_recycleView);
        until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals("申请原因：外出签约", ((TextView) row.findViewById(R.id.rd_tv_reason)).getText().toString());

        row.findViewById(R.id.rd_btn_return).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("外借人：陈二\n外借人手机号：13800002202\n外借时间：2026-12-01 09:00\n归还时间：2026-12-03 18:00"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.showedToast("归还成功") && list.getAdapter().getItemCount() == 0);
        assertNotNull(out.returnTime);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.returnDevice_image).getVisibility());
    }
}
