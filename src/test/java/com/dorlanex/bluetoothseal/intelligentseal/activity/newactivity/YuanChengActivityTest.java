/*
 * Plays both sides of remote sealing in one process, switching the signed-in user with signIn. The
 * staff side posts an approved remote application to a SealFragment and enters TRTCStaffActivity.
 * The admin side takes the request from YuanChengActivity into TRTCAdministratorsActivity, and a
 * simulated SealDevice press completes the use. The second test checks that a confirmed long-press
 * deletes the request that was pressed even after the periodic poll has reordered the rows.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Event;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ThingsEvent;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.SealFragment;
import com.dorlanex.bluetoothseal.intelligentseal.newtrtc.TRTCAdministratorsActivity;
import com.dorlanex.bluetoothseal.intelligentseal.newtrtc.TRTCStaffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.aMinuteLater;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote video sealing: the staff member's request reaches the admin, who takes it, lets the seal stamp, and both leave the room. */
@RunWith(RobolectricTestRunner.class)
public class YuanChengActivityTest {

    @Test
    public void theAdminTakesTheRequestAndTheStampIsRecorded() {
        SealServer server = server();
        String mac = "C0-4E-30-00-20-01";
        Store.User boss = owner("13800000201", "郑十");
        Store.User staff = member(boss.company, "13800000202", "王一", false);
        Store.Seal stored = seal(boss.company, mac, "公章二零", boss.phone);
        Store.Apply approved = apply(stored, staff, "远程盖合同", 1);
        signIn(staff);
        phone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage is also marked as mounted, together with the permissions above, so the screens
        // can run without stopping at those checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the screenshots are kept there
        SealDevice seal = boundSeal(server, mac);

        // staff: the seal tab with the approved remote application (RecordEventActivity posts it), 盖章
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity main = host.get();
        SealFragment tab = new SealFragment();
        // The fragment is attached to a bare FragmentActivity with commitNow so its view exists
        // before the event is posted.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Event event = new Event();
        event.setSealMac(mac);
        event.setSealName("公章二零");
        event.setSealReason("远程盖合同");
        event.setApplyId(approved.id);
        event.setApplyPerson(staff.phone);
        event.setUseDevicePerson(staff.phone);
        event.setUseNo(1);
        event.setUseSealStatus(2);   // 远程
        // The fragment registers on the default EventBus, so posting reaches it just as
        // RecordEventActivity's post would.
        EventBus.getDefault().post(new ThingsEvent(event));
        tab.getView().findViewById(R.id.btn_seal).performClick();
        // A one-element array lets the lambda store the Intent it polls for.
        final Intent[] next = new Intent[1];
        run(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TRTCStaffActivity.class.getName(), next[0].getComponent().getClassName());
        // Pressing 盖章 has already put this value into the device session before the room opens.
        assertEquals("4", seal.session.optString("lp"));
        TRTCStaffActivity room = Robolectric.buildActivity(TRTCStaffActivity.class, next[0]).setup().get();
        // Opening the staff room creates the video request on the server, and that record is what
        // the admin later takes.
        run(() -> server.store.videos.stream().anyMatch(v -> v.staff == staff));
        Store.Video video = server.store.videos.stream().filter(v -> v.staff == staff).findFirst().get();

        // admin: 远程用章 lists the request; taking it enters the room and takes it off the list
        signIn(boss);
        YuanChengActivity requests = Robolectric.buildActivity(YuanChengActivity.class).setup().get();
        ListView rows = requests.findViewById(R.id.yuancheng_record);
        run(() -> rows.getCount() == 1);
        rows.performItemClick(null, 0, 0);
        Intent take = shadowOf(requests).getNextStartedActivity();
        assertEquals(TRTCAdministratorsActivity.class.getName(), take.getComponent().getClassName());
        TRTCAdministratorsActivity admin = Robolectric.buildActivity(TRTCAdministratorsActivity.class, take).setup().get();
        // Taking the request sets its status to 1 and removes it from the admin's list.
        run(() -> video.status == 1 && !video.listed);

        // 普通盖章: the staff phone lets the seal go on, the stamp counts down, the seal is stopped
        aMinuteLater();
        admin.findViewById(R.id.rtc_btn_go_work).performClick();
        run(() -> ShadowToast.showedToast("开启普通用章"));
        assertEquals(1, video.status);   // the step was taken once
        signIn(staff);   // back on the staff member's phone (one app process plays both phones here)
        // The simulated device reports a successful stamp.
        assertTrue(seal.press());
        TextView left = room.findViewById(R.id.rtc_tv_number);
        // The application allowed one use, so one press leaves 剩余次数：0.
        run(() -> left.getText().toString().contains("剩余次数：0"));
        run(() -> !server.store.videos.contains(video));   // sd, rur, rurc, off the list
        run(room::isFinishing);   // out of the room, insertHistory
        Store.Use use = null;
        // The use records are scanned for the one tied to this application, and the last match
        // wins.
        for (Store.Use u : server.store.uses) {
            if (u.apply == approved) use = u;
        }
        // The single counter entry holds 1, one stamp.
        assertEquals(Integer.valueOf(1), use.counts.values().iterator().next());

        // The admin leaves through the back button, and the activity finishes at once, with no
        // wait.
        admin.findViewById(R.id.rtc_double_room_back_button).performClick();
        assertTrue(admin.isFinishing());
        host.destroy();   // the seal tab goes, and with it its EventBus registration
    }

    @Test
    public void theLongPressedRequestIsDeletedThoughThePollReorderedTheList() {
        SealServer server = server();
        Store.User boss = owner("13800000203", "郑十一");
        Store.Seal stored = seal(boss.company, "C0-4E-30-00-20-03", "公章二一", boss.phone);
        Store.Video[] asked = new Store.Video[3];
        for (int i = 0; i < 3; i++) {
            asked[i] = new Store.Video();
            asked[i].seal = stored;
            // The staff phones come out as 13800000204, 13800000205 and 13800000206, and each
            // request gets its own room id.
            asked[i].staff = member(boss.company, "1380000020" + (4 + i), "员工" + i, false);
            asked[i].useSealId = "room-20-0" + i;
        }
        // Only two requests are on the server at first. The third is held back to arrive later.
        server.store.videos.add(asked[0]);
        server.store.videos.add(asked[1]);
        signIn(boss);
        YuanChengActivity requests = Robolectric.buildActivity(YuanChengActivity.class).setup().get();
        ListView rows = requests.findViewById(R.id.yuancheng_record);
        run(() -> rows.getCount() == 2);

        // Position 1 is asked[1] at this point.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);   // the second request
        Dialog sure = ShadowDialog.getLatestDialog();
        server.store.videos.add(0, asked[2]);   // meanwhile a new request comes in ahead of both
        // After the poll the rows are asked[2], asked[0], asked[1], so position 1 now holds
        // asked[0].
        run(() -> rows.getCount() == 3);         // and the 5 s poll lists it
        sure.findViewById(R.id.btn_ok).performClick();
        // The test waits for either one to be removed, then asserts which one went, so removing by
        // the stale position would show up as asked[0] being removed.
        run(() -> !asked[0].listed || !asked[1].listed);
        assertFalse("the long-pressed request is still listed", asked[1].listed);
        assertTrue("another request was deleted", asked[0].listed);
        assertTrue(asked[2].listed);
    }
}
