/*
 * Follows an offline permit through four screens. NotnetListActivity fetches it online and shows
 * its password. Login2Activity opens the kept permit by phone and password.
 * NotnetRecordListActivity asks for a stamp count and a face photo. LoginActivity later reports
 * the kept records to the server. The permit, fetch, toTheCamera and loginReporting helpers each
 * run one step and depend on what the step before left in the DbManger database, the photo files
 * or the SealServer store. The third test skips the online and offline steps and writes
 * DbNonetRecord rows and photo files itself before it logs in.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.Login2Activity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonet;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonetRecord;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.PWD;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.aMinuteLater;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline use: the permit's password and keys are kept on the phone, the seal is used offline, the use is uploaded at the next login. */
@RunWith(RobolectricTestRunner.class)
public class NotnetListActivityTest {

    @Test
    public void aPermitIsFetchedUsedOfflineAndReportedAtTheNextLogin() throws IOException {
        SealServer server = server();
        String mac = "C0-4E-30-00-21-01";
        Store.User boss = owner("13800000211", "周八");
        Store.User staff = member(boss.company, "13800000212", "吴九", false);
        // The permit ties the seal to the staff member with password 246810; that same string is
        // later typed into Login2Activity.
        Store.NoWifi permit = permit(server, seal(boss.company, mac, "公章二一", boss.phone), boss, staff, "246810");

        // online, 无网络用章: the permit's password is shown and the permit kept on the phone
        fetch(staff);
        SealDevice seal = boundSeal(server, mac);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog must hold exactly the seal name and the password from the permit, on two
        // lines.
        assertEquals("授权印章：公章二一\n授权密码：246810", message.getText().toString());

        // offline: the password opens the kept permit; two stamps, a face photo, then the seal takes the session
        NotnetRecordListActivity kept = toTheCamera(staff, "246810");
        // The camera Intent is the one the kept screen queued after the face prompt; its
        // EXTRA_OUTPUT Uri gives the path where the screen expects the photo.
        Intent camera = shadowOf(kept).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The directories of that path may not exist yet in the test file system, so they are
        // created before the write.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A short file is written at the expected path so that the screen finds a photo there
            // when the result arrives.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result carries no data Intent, so the screen has to read the photo from the path it
        // put in EXTRA_OUTPUT.
        shadowOf(kept).receiveResult(camera, Activity.RESULT_OK, null);
        run(kept::isFinishing);
        // Once the photo is in, the kept screen finishes and starts AutoScannersActivity.
        assertEquals(AutoScannersActivity.class.getName(), shadowOf(kept).getNextStartedActivity().getComponent().getClassName());
        // The device's remaining equals the 2 typed into the count dialog inside toTheCamera.
        assertEquals(2, seal.remaining);

        // back online: the login offers the offline record, uploads its photo and reports the use
        loginReporting(staff);
        // The reported use is matched to the permit by object identity; get() throws if no use for
        // this permit reached the server.
        Store.NoWifiUse use = server.store.noWifiUses.stream().filter(u -> u.permit == permit).findFirst().get();
        // A non-empty photoUrl shows that the photo was uploaded, and the value itself is the
        // failure message.
        assertTrue(use.photoUrl, !use.photoUrl.isEmpty());
    }

    @Test
    public void aWrongPhoneOrACancelledFacePhotoLeavesThePermitAndTheSealUntouched() {
        SealServer server = server();
        String mac = "C0-4E-30-00-21-02";
        Store.User boss = owner("13800000213", "郑十");
        Store.User staff = member(boss.company, "13800000214", "冯一", false);
        Store.NoWifi permit = permit(server, seal(boss.company, mac, "公章二二", boss.phone), boss, staff, "135790");
        fetch(staff);
        SealDevice seal = boundSeal(server, mac);

        // the permit's password under another phone opens nothing
        Login2Activity other = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) other.findViewById(R.id.et_phone)).setText(boss.phone);
        ((EditText) other.findViewById(R.id.et_pwd)).setText("135790");
        // The permit's password is typed under the boss's phone, but the permit was kept under the
        // staff member's phone.
        other.findViewById(R.id.bt_login).performClick();
        run(() -> ShadowToast.showedToast("密码账号不正确"));
        // No activity starts, so a permit opens only under the phone it was kept with.
        assertNull(shadowOf(other).getNextStartedActivity());

        NotnetRecordListActivity kept = toTheCamera(staff, "135790");
        // Cancelling the camera result writes no photo file, so the screen must stop before it
        // stamps or records anything.
        shadowOf(kept).receiveResult(shadowOf(kept).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        aMinuteLater();

        // no stamping session on the seal, no next screen, no record, and the permit still kept
        assertNull(seal.session);
        assertNull(shadowOf(kept).getNextStartedActivity());
        SQLiteDatabase db = DbManger.getIntance(kept).getReadableDatabase();
        // A DbNonetRecord row with the permit's id would be an offline use; none may exist after
        // the cancel.
        assertTrue(DbNonetRecord.select(db).stream().noneMatch(r -> permit.id.equals(r.getId())));
        // Selecting by the staff member's phone and the password finds exactly one row, so the
        // permit is neither removed nor duplicated.
        assertEquals(1, DbNonet.select(db, staff.phone, "135790").size());
    }

    @Test
    public void everyOfflineRecordOnThePhoneIsReportedAtLogin() throws IOException {
        SealServer server = server();
        Store.User boss = owner("13800000215", "陈二");
        Store.User staff = member(boss.company, "13800000216", "褚三", false);
        // two offline uses kept on the phone, as NotnetRecordListActivity and AutoScannersActivity leave them
        SQLiteDatabase db = DbManger.getIntance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Store.NoWifi[] permits = new Store.NoWifi[2];
        for (int i = 0; i < 2; i++) {
            // The password is null because these permits are never opened by password; the macs
            // end in 10 and 11 for i of 0 and 1.
            permits[i] = permit(server, seal(boss.company, "C0-4E-30-00-21-1" + i, "公章" + i, boss.phone), boss, staff, null);
            // The photo path is built from the storage path, the nowifi folder and the permit's id
            // followed by _user_photo.jpg.
            File photo = new File(FileUtil.getStoragePath() + "/sealapp/nowifi/" + permits[i].id + "_user_photo.jpg");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            // Each row holds the permit id, the use count as a string ("1" for the first row, "2"
            // for the second) and the photo's absolute path.
            DbNonetRecord.insert(db, permits[i].id, String.valueOf(i + 1), photo.getAbsolutePath());
        }

        loginReporting(staff);
        for (int i = 0; i < 2; i++) {
            Store.NoWifi permit = permits[i];
            // Record i must arrive with useNumber i + 1, so the count string in the row has to
            // reach the server as a number; orElseThrow names any record that was not reported.
            assertEquals(i + 1, server.store.noWifiUses.stream().filter(u -> u.permit == permit).findFirst()
                    .orElseThrow(() -> new AssertionError("no use reported of record " + permit.id)).useNumber);
        }
    }

    /** An offline permit of the seal for the staff member, as the boss grants it in NotNetActivity. */
    private static Store.NoWifi permit(SealServer server, Store.Seal seal, Store.User boss, Store.User staff, String pwd) {
        // The permit is put into noWifis under permit.id as the new NoWifi carries it; this helper
        // assigns no id itself.
        Store.NoWifi permit = new Store.NoWifi();
        permit.seal = seal;
        permit.user = staff;
        permit.authorizer = boss;
        permit.reason = "出差用章";
        permit.pwd = pwd;
        server.store.noWifis.put(permit.id, permit);
        return permit;
    }

    /** 无网络用章 online, signed in on a phone with a camera: taps the permit, whose password dialog then shows, and keeps it on the phone. */
    private static void fetch(Store.User staff) {
        signIn(staff);
        phone();
        // The camera and storage permissions are granted before the list screen is built, so no
        // permission request stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NotnetListActivity permits = Robolectric.buildActivity(NotnetListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) permits.findViewById(R.id.lv_versionData)).getRefreshableView();
        // A count of headers plus one plus footers means exactly one permit row has loaded.
        until(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        // ListView positions count the headers first, so getHeaderViewsCount() is the position of
        // the first permit row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The fetch is done once the password dialog is showing; callers then read it with
        // ShadowDialog.getLatestDialog().
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Offline: the password opens the kept permit, two stamps are asked for and the face prompt is confirmed; the camera is the next screen. */
    private static NotnetRecordListActivity toTheCamera(Store.User staff, String pwd) {
        Login2Activity offline = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) offline.findViewById(R.id.et_phone)).setText(staff.phone);
        ((EditText) offline.findViewById(R.id.et_pwd)).setText(pwd);
        offline.findViewById(R.id.bt_login).performClick();
        // peekNextStartedActivity leaves the Intent in the queue, so getNextStartedActivity below
        // can still take it and build the kept screen from it.
        until(() -> shadowOf(offline).peekNextStartedActivity() != null);
        NotnetRecordListActivity kept = Robolectric.buildActivity(NotnetRecordListActivity.class,
                shadowOf(offline).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) kept.findViewById(R.id.lv_versionData)).getRefreshableView();
        // Taking the first data row after the headers opens the dialog that asks for the number of
        // stamps.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.tv_confirm_message)).setText("2");
        count.findViewById(R.id.btn_ok).performClick();
        aMinuteLater();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();   // "请采集一张人脸"
        // The camera Intent is still queued on the returned screen's shadow, and callers take it
        // with getNextStartedActivity.
        return kept;
    }

    /** Back online: the login offers the offline records, OK reports them, and the main screen follows. */
    private static void loginReporting(Store.User staff) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(staff.phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PWD);
        login.findViewById(R.id.bt_login).performClick();
        // Each part of the check guards the next: the latest dialog may be null, not showing,
        // without tv_confirm_message, or about something other than 无网用章.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString().contains("无网用章"));
        aMinuteLater();
        // OK reports the offline records, and the login then goes on to start MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
