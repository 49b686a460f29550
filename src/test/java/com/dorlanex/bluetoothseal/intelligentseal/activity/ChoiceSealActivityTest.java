/*
 * Drives the seal detail screen reached through detail(), which opens ChoiceSealActivity with the
 * "next" extra and clicks its only seal. Remark and name changes go through ChangeNameActivity,
 * whose result code is handed back to SealDeailActivity by hand. The name change and the delete
 * also involve a SealDevice bound through SealSetup, and those tests wait with SealSetup.run
 * rather than until. The admin change goes through EditSealAdminActivity. Every test checks the
 * outcome on the seeded Store objects, and on the device where one is bound.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.Seeds;
import com.dorlanex.bluetoothseal.intelligentseal.entity.EditSealAdmin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilSorted;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seal list opens a seal's detail, where its admin changes the remark, the seal's name (on the seal,
 * then the server) and the seal's admins, and deletes the seal after the password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSealActivityTest {

    @Test
    public void theListOpensTheDetailWhereTheRemarkIsChanged() {
        Store.User boss = owner("13800001001", "赵一");
        Store.Seal stored = seal(boss.company, "AA-BB-CC-DD-10-01", "合同章一号", boss.phone);
        signIn(boss);

        SealDeailActivity activity = detail();
        activity.findViewById(R.id.layout_beizhu).performClick();
        ShadowActivity.IntentForResult rename = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChangeNameActivity.class.getName(), rename.intent.getComponent().getClassName());

        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, rename.intent).setup().get();
        ((EditText) change.findViewById(R.id.et_content)).setText("财务室保管");
        change.findViewById(R.id.layout_clear).performClick();
        // Opened from the remark row, ChangeNameActivity answers with code 4; opened from the name
        // row, it answers with 2. The test hands that code on unchanged.
        assertEquals(4, shadowOf(change).getResultCode());

        // Built activities do not deliver results to each other, so ChangeNameActivity's result is
        // passed to the detail screen by hand.
        shadowOf(activity).receiveResult(rename.intent, 4, shadowOf(change).getResultIntent());
        // The server update is asynchronous, so the success toast is awaited before the stored
        // remark is read.
        until(() -> ShadowToast.showedToast("修改成功！"));
        assertEquals("财务室保管", stored.remark);
    }

    @Test
    public void theNameIsChangedOnTheSealOverBluetoothAndThenOnTheServer() {
        SealServer server = server();
        String mac = "AA-BB-CC-DD-10-03";
        Store.User boss = owner("13800001004", "周五");
        Store.Seal stored = seal(boss.company, mac, "旧名", boss.phone);
        stored.version = "1.5";   // 二代蓝牙印章
        signIn(boss);
        phone();
        // The device starts with the old name, so the assertion below can only pass if the rename
        // reached the device.
        SealDevice device = boundSeal(server, mac);
        device.name = "旧名";

        SealDeailActivity activity = detail();
        activity.findViewById(R.id.layout_change_name).performClick();
        ShadowActivity.IntentForResult rename = shadowOf(activity).getNextStartedActivityForResult();
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, rename.intent).setup().get();
        ((EditText) change.findViewById(R.id.et_content)).setText("新合同章");
        change.findViewById(R.id.layout_clear).performClick();
        assertEquals(2, shadowOf(change).getResultCode());

        shadowOf(activity).receiveResult(rename.intent, 2, shadowOf(change).getResultIntent());
        run(() -> ShadowToast.showedToast("修改成功！"));   // cene answered, then renameAppData
        // The new name must be on both the device and the server's seal record.
        assertEquals("新合同章", device.name);
        assertEquals("新合同章", stored.name);
    }

    @Test
    public void aDeletedSealIsResetOverBluetoothAfterThePasswordAndLeavesTheServer() {
        SealServer server = server();
        String mac = "AA-BB-CC-DD-10-04";
        Store.User boss = owner("13800001005", "吴六");
        seal(boss.company, mac, "待删章", boss.phone);
        signIn(boss);
        phone();
        SealDevice device = boundSeal(server, mac);

        SealDeailActivity activity = detail();
        activity.findViewById(R.id.layout_delete).performClick();
        // After a wrong password the seal is still on the server and the device stays bound, so
        // nothing was sent to either.
        confirm("wrong123");   // no screen lock here: the account password is asked
        until(() -> ShadowToast.showedToast("password is error"));
        assertTrue(server.store.seals.containsKey(mac));
        // The second delete attempt, with the account password the seeded users share, is the one
        // that resets the device and removes the seal.
        assertTrue(device.bound);

        activity.findViewById(R.id.layout_delete).performClick();
        confirm(Seeds.PWD);
        run(activity::isFinishing);   // nnde answered, then blueDelDevice
        assertTrue(ShadowToast.showedToast("初始化成功"));
        // The device is unbound and the seal key is gone from the store, so both sides of the
        // delete took effect.
        assertFalse(device.bound);
        assertFalse(server.store.seals.containsKey(mac));
    }

    /** Types the password into the detail screen's password dialog and confirms it. */
    private static void confirm(String password) {
        // The delete click opens this dialog, so it is the latest one. Its tv_confirm_message view
        // is the EditText that takes the password.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_confirm_message)).setText(password);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void theOwnerMakesAStaffMemberTheSealsAdmin() {
        Store.User boss = owner("13800001002", "钱三");
        Store.User staff = member(boss.company, "13800001003", "孙四", false);
        Store.Seal stored = seal(boss.company, "AA-BB-CC-DD-10-02", "公章", boss.phone);
        signIn(boss);

        SealDeailActivity activity = detail();
        activity.findViewById(R.id.layout_admin).performClick();
        EditSealAdminActivity admins = Robolectric.buildActivity(EditSealAdminActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ListView people = admins.findViewById(R.id.lv_seal);
        // The owner is left out, so the only row is the staff member.
        untilSorted(() -> people.getAdapter().getCount() == 1);   // the company's people but its owner
        assertEquals(staff.phone, ((EditSealAdmin) people.getAdapter().getItem(0)).getPhone());
        // A row view is built straight from the adapter and its box ticked. The selection
        // therefore has to reach the adapter's data through the checkbox, not through an item
        // click.
        View row = people.getAdapter().getView(0, null, people);
        ((CheckBox) row.findViewById(R.id.checkbox)).setChecked(true);
        admins.findViewById(R.id.tv_clear).performClick();
        // Saving ends by starting MainActivity, and that start marks when the managers list can be
        // read.
        untilStarted(MainActivity.class);
        assertTrue(stored.managers.contains(staff.phone));
    }

    /** Opens the only seal of the seal list (F1 "印章管理") on its detail screen. */
    private static SealDeailActivity detail() {
        ChoiceSealActivity choice = Robolectric.buildActivity(ChoiceSealActivity.class,
                new Intent().putExtra("data", "next")).setup().get();
        ListView seals = choice.findViewById(R.id.lv_seal);
        // The seal list loads from the server asynchronously. The seeded company has exactly one
        // seal, which is clicked at position 0.
        until(() -> seals.getAdapter().getCount() == 1);
        seals.performItemClick(null, 0, 0);
        Intent detail = shadowOf(choice).getNextStartedActivity();
        assertEquals(SealDeailActivity.class.getName(), detail.getComponent().getClassName());
        SealDeailActivity activity = Robolectric.buildActivity(SealDeailActivity.class, detail).setup().get();
        // Lets the detail screen's delayed posts run before a test clicks on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }
}
