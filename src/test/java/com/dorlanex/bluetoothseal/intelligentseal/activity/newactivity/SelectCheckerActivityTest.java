/*
 * Fills in ApplySealActivity4 through its child screens and checks the Store.Apply that reaches
 * the server. The reason helper goes through ApplyRecordActivity and types the stamp count. The
 * choose helper lays out a RecyclerView row and picks a person on ChoiceManActivity. The commit
 * helper submits the form and finds the staff member's application. Each child screen is built
 * from the Intent that the form started for a result, and the child's result is fed back with
 * receiveResult. The three tests differ in where the approver comes from (a flow chosen on
 * SelectCheckerActivity, or a hand-picked admin) and in what is attached: a PDF, two photos or a
 * lend-out.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ApplyRecordActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ApplySealActivity4;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceManActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.aMinuteLater;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.flow;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilSorted;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A staff member applies to use a seal through an approval flow, with an attachment, or picks the approver where the seal has no flow; the application waits on the server for its approver. */
@RunWith(RobolectricTestRunner.class)
public class SelectCheckerActivityTest {

    @Test
    public void anApplicationThroughAFlowReachesTheServer() throws IOException {
        Store.User boss = owner("13800001201", "周四");
        Store.User admin = member(boss.company, "13800001202", "吴五", true);
        Store.User staff = member(boss.company, "13800001203", "郑六", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-12-01", "公章", boss.phone);
        // The flow names the admin as its approver, and the stored application must carry exactly
        // that approver.
        Store.Flow flow = flow(seal, "合同用印", admin.phone);
        signIn(staff);

        // UseSealModelActivity → SelectCheckerActivity: pick the seal's flow
        SelectCheckerActivity select = Robolectric.buildActivity(SelectCheckerActivity.class, new Intent()
                .putExtra("mac", seal.mac).putExtra("name", seal.name).putExtra("deviceId", seal.id)).setup().get();
        ListView flows = select.findViewById(R.id.set_checker_mylistview);
        // Exactly one flow must load: the one seeded for this seal.
        until(() -> flows.getAdapter().getCount() == 1);
        aMinuteLater();
        // getView inflates a row outside the list's layout; clicking item_depertment_view in it
        // starts the form with the flow's id.
        flows.getAdapter().getView(0, null, flows).findViewById(R.id.item_depertment_view).performClick();
        Intent form = shadowOf(select).getNextStartedActivity();
        assertEquals(ApplySealActivity4.class.getName(), form.getComponent().getClassName());
        // aflowId must carry the id of the flow that was picked.
        assertEquals(flow.id, form.getStringExtra("aflowId"));

        ApplySealActivity4 apply = Robolectric.buildActivity(ApplySealActivity4.class, form).setup().get();
        reason(apply, "签订采购合同", 2);
        // the sealing person is picked on ChoiceManActivity
        choose(apply, apply.findViewById(R.id.useSealperson_recylcerview), staff, 3);

        // an attachment is picked from the phone's downloads on NewChoiceFJFileActivity
        File pdf = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/采购合同.pdf");
        pdf.getParentFile().mkdirs();
        // These exact bytes are compared later with the file the server stores.
        Files.write(pdf.toPath(), "%PDF-1.4 采购合同".getBytes(StandardCharsets.UTF_8));
        idle();
        apply.findViewById(R.id.iv_fj).performClick();
        ShadowActivity.IntentForResult fjIntent = shadowOf(apply).getNextStartedActivityForResult();
        NewChoiceFJFileActivity picker = Robolectric.buildActivity(NewChoiceFJFileActivity.class, fjIntent.intent).setup().get();
        RecyclerView files = picker.findViewById(R.id.rv_file);
        // Exactly one file must be listed: the PDF just written to downloads.
        until(() -> files.getAdapter().getItemCount() == 1);
        files.measure(0, 0);
        // The RecyclerView is measured and laid out so that getChildAt(0) returns the file row.
        files.layout(0, 0, 1000, 1000);
        files.getChildAt(0).findViewById(R.id.layout_item_root).performClick();
        picker.findViewById(R.id.tv_confirm).performClick();
        // The picker's own result code and Intent are handed back, so the form sees the chosen
        // file.
        shadowOf(apply).receiveResult(fjIntent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Store.Apply stored = commit(apply, staff);
        assertEquals("签订采购合同", stored.reason);
        assertEquals(2, stored.useNumber);
        assertEquals(staff.phone, stored.useDevicePerson);
        // A single approver means the flow with one admin became one approver entry.
        assertEquals(1, stored.approvers.size());
        assertEquals(admin.phone, stored.approvers.get(0).phone);
        // A newly submitted application is stored with status 0.
        assertEquals(0, stored.status);
        // stored.document is the key into store.files, and the uploaded bytes must match the PDF
        // exactly.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), server().store.files.get(stored.document));
    }

    @Test
    public void withoutAFlowTheApplicantPicksTheApprover() throws IOException {
        Store.User boss = owner("13800001204", "周七");
        Store.User admin = member(boss.company, "13800001205", "吴八", true);
        Store.User staff = member(boss.company, "13800001206", "郑九", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-12-02", "财务章", boss.phone, admin.phone);
        signIn(staff);

        // UseSealModelActivity opens the form straight away when the seal has no flow of that kind
        ApplySealActivity4 apply = Robolectric.buildActivity(ApplySealActivity4.class, new Intent()
                .putExtra("mac", seal.mac).putExtra("name", seal.name).putExtra("deviceId", seal.id)).setup().get();
        reason(apply, "年度审计", 1);
        choose(apply, apply.findViewById(R.id.useSealperson_recylcerview), staff, 3);
        // the approver slot 请选择 opens the same picker
        ListView slots = apply.findViewById(R.id.mylistview);
        // The approver slot row is built with getView and passed to the same choose helper, again
        // with the company's 3 users.
        choose(apply, slots.getAdapter().getView(0, null, slots).findViewById(R.id.rv_item), admin, 3);
        // two photos from the phone, picked on ImageGridActivity (正常)
        idle();
        apply.findViewById(R.id.layout_takephoto).performClick();
        // takePhoto in the dialog starts the image picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(apply).getNextStartedActivityForResult();
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File photo = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/审计" + i + ".jpg");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each photo is a 40 by 30 bitmap written as a JPEG file that can be read back.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = photo.getPath();
            photos.add(item);
        }
        // RESULT_CODE_ITEMS with the list under EXTRA_RESULT_ITEMS is the form in which the form
        // receives picked images.
        shadowOf(apply).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, photos));
        Store.Apply stored = commit(apply, staff);
        assertEquals(1, stored.approvers.size());
        assertEquals(admin.phone, stored.approvers.get(0).phone);
        assertEquals(0, stored.status);
        // both photos go with the application
        String[] urls = stored.beforeUrl.split(",");
        assertEquals(2, urls.length);
        // Each entry must be a key in store.files, which shows that both photos were uploaded.
        for (String url : urls) assertTrue(server().store.files.containsKey(url));
    }

    @Test
    public void theLendOutFilledInGoesWithTheApplication() {
        Store.User boss = owner("13800001210", "周三");
        Store.User admin = member(boss.company, "13800001211", "吴四", true);
        Store.User staff = member(boss.company, "13800001212", "郑五", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-12-04", "合同章", boss.phone, admin.phone);
        signIn(staff);

        ApplySealActivity4 apply = Robolectric.buildActivity(ApplySealActivity4.class, new Intent()
                .putExtra("mac", seal.mac).putExtra("name", seal.name).putExtra("deviceId", seal.id)).setup().get();
        reason(apply, "外出签约", 1);
        choose(apply, apply.findViewById(R.id.useSealperson_recylcerview), staff, 3);
        ListView slots = apply.findViewById(R.id.mylistview);
        choose(apply, slots.getAdapter().getView(0, null, slots).findViewById(R.id.rv_item), admin, 3);

        // 外带信息 opens WaidaiActivity, whose lend-out goes back to the form
        idle();
        apply.findViewById(R.id.layout_waidai_info).performClick();
        ShadowActivity.IntentForResult waidaiIntent = shadowOf(apply).getNextStartedActivityForResult();
        // The lend-out is filled in with the shared lendOut helper, using the Intent the form
        // started for a result.
        WaidaiActivity waidai = ReturnDeviceActivityTest.lendOut(waidaiIntent.intent, staff);
        String outId = shadowOf(waidai).getResultIntent().getStringExtra("outId");
        // The result holding outId goes back to the form, so the submitted application can refer
        // to the lend-out.
        shadowOf(apply).receiveResult(waidaiIntent.intent, shadowOf(waidai).getResultCode(), shadowOf(waidai).getResultIntent());

        Store.Apply stored = commit(apply, staff);
        assertEquals(staff.phone, server().store.outs.get(outId).phone);
        // isOut holds the id of the lend-out filled in during this test.
        assertEquals(outId, stored.isOut);
    }

    /** Submits the form, which goes back to the main screen, and returns the staff member's application on the server. */
    private static Store.Apply commit(ApplySealActivity4 apply, Store.User staff) {
        idle();
        apply.findViewById(R.id.bt_commit).performClick();
        // The store is read only after MainActivity has started, which happens once the submit is
        // done.
        untilStarted(MainActivity.class);
        Store.Apply stored = null;
        // The applications are matched by user identity; if the staff member had several, the last
        // one iterated would be taken.
        for (Store.Apply a : server().store.applies.values()) {
            if (a.user == staff) stored = a;
        }
        // Fails when no application by this staff member reached the server.
        assertNotNull(stored);
        return stored;
    }

    /** The reason typed on ApplyRecordActivity, and the number of stamps. */
    private static void reason(ApplySealActivity4 apply, String reason, int stamps) {
        idle();
        // Tapping the reason field starts ApplyRecordActivity for a result rather than editing in
        // place.
        apply.findViewById(R.id.et_apply_reason).performClick();
        ShadowActivity.IntentForResult reasonIntent = shadowOf(apply).getNextStartedActivityForResult();
        ApplyRecordActivity record = Robolectric.buildActivity(ApplyRecordActivity.class, reasonIntent.intent).setup().get();
        ((EditText) record.findViewById(R.id.et_reason)).setText(reason);
        // layout_clear sets the typed reason as ApplyRecordActivity's result.
        record.findViewById(R.id.layout_clear).performClick();
        shadowOf(apply).receiveResult(reasonIntent.intent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        ((EditText) apply.findViewById(R.id.et_number)).setText(String.valueOf(stamps));
    }

    /** Taps the first name in row, then picks who among the company's staff (count of them) on ChoiceManActivity. */
    private static void choose(ApplySealActivity4 apply, RecyclerView row, Store.User who, int count) {
        row.measure(0, 0);
        // Layout gives the row a 1000 by 200 area, so its first child view exists to be clicked.
        row.layout(0, 0, 1000, 200);
        row.getChildAt(0).findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult manIntent = shadowOf(apply).getNextStartedActivityForResult();
        ChoiceManActivity man = Robolectric.buildActivity(ChoiceManActivity.class, manIntent.intent).setup().get();
        ListView people = man.findViewById(R.id.lv_seal);
        // The list is read only once it holds exactly count people.
        untilSorted(() -> people.getAdapter().getCount() == count);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            // Each row whose StaffModel phone matches who is clicked; if no row matches, nothing
            // is picked.
            if (who.phone.equals(((StaffModel) people.getAdapter().getItem(i)).getPhone())) people.performItemClick(null, i, i);
        }
        // ChoiceManActivity's result is handed back to the form, which fills the tapped slot with
        // the person.
        shadowOf(apply).receiveResult(manIntent.intent, shadowOf(man).getResultCode(), shadowOf(man).getResultIntent());
    }

    /** Lets a second pass, so that ButterKnife's click guard lets the next click through. */
    private static void idle() {
        // The main looper's clock is moved forward a second and the tasks due in that time are
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
