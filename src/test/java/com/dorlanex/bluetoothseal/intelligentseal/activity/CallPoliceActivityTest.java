/*
 * Drives the use-record screen, opened with the "allSeal" extra, against the in-process seal
 * server seeded through Seeds. The first test waits for the one record in the pull-to-refresh
 * list, follows the export button to ExportRecordActivity, and then looks for the exported CSV row
 * among the files in the server store. The second test signs in a staff member and checks that the
 * list holds only that member's record. Each test seeds its people, seal and uses and signs in
 * before it builds the activity, so the screen's first load runs against that state.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner sees the company's use records and exports this month's to the company mail; staff see their own. */
@RunWith(RobolectricTestRunner.class)
public class CallPoliceActivityTest {

    @Test
    public void theRecordsAreListedAndExported() {
        Store.User boss = owner("13800001701", "杨四");
        boss.email = "seal@example.com";
        Store.User staff = member(boss.company, "13800001702", "朱五", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-17-01", "财务章", boss.phone);
        // The application asks for 4 uses and all 4 are spent. That count comes back in the
        // expected CSV row, right after the reason.
        use(apply(seal, staff, "报销单据", 4), 4);
        signIn(boss);

        CallPoliceActivity records = Robolectric.buildActivity(CallPoliceActivity.class,
                new Intent().putExtra("data", "allSeal")).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.lv_record)).getRefreshableView();
        // The list's count includes the pull-to-refresh header and footer views, so exactly one
        // data row means headers + 1 + footers. The wait polls because the load from the server is
        // asynchronous.
        until(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        // Lets delayed main-thread posts from the load run before the export button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click only records a started intent, because Robolectric does not launch the next
        // activity. The test builds ExportRecordActivity itself from that intent.
        records.findViewById(R.id.tv_export).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(ExportRecordActivity.class.getName(), next.getComponent().getClassName());

        ExportRecordActivity export = Robolectric.buildActivity(ExportRecordActivity.class, next).setup().get();
        export.findViewById(R.id.btn_export).performClick();
        // The export answers asynchronously, so the success toast is awaited before the screen is
        // expected to have finished.
        until(() -> ShadowToast.showedToast(export.getString(R.string.export_success)));
        assertTrue(export.isFinishing());
        // Every stored file is decoded as UTF-8 and matched against one row. The commas on both
        // ends keep the check to whole columns and leave the row's other columns unpinned.
        assertTrue(server().store.files.values().stream()
                .map(csv -> new String(csv, StandardCharsets.UTF_8))
                .anyMatch(csv -> csv.contains(",财务章,6,朱五,13800001702,报销单据,4,")));
    }

    @Test
    public void aStaffMemberSeesOnlyHisOwnRecords() {
        Store.User boss = owner("13800001703", "秦六");
        Store.User mine = member(boss.company, "13800001704", "许七", false);
        Store.User other = member(boss.company, "13800001705", "何八", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-17-03", "公章", boss.phone);
        // Two records by two different staff members are seeded, so showing both would break the
        // single-row assertion below.
        use(apply(seal, mine, "盖聘书", 1), 1);
        use(apply(seal, other, "盖证明", 1), 1);
        signIn(mine);

        CallPoliceActivity records = Robolectric.buildActivity(CallPoliceActivity.class,
                new Intent().putExtra("data", "allSeal")).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.lv_record)).getRefreshableView();
        // The wait asks for at least one row, not exactly one. A list that wrongly shows both
        // records therefore ends the wait and fails the exact count below, instead of timing out.
        until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getCount());
        // getItemAtPosition counts header views, so the first data row sits at the index equal to
        // the header count.
        assertEquals("盖聘书", ((RecordModel) list.getItemAtPosition(list.getHeaderViewsCount())).getReson());
    }
}
