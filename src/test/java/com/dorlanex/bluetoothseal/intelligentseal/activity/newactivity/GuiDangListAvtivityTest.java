/*
 * Seeds an approved application and a use record filed under an archive name. It checks that
 * GuiDangListAvtivity lists the record by that name. The row click's intent is then used to build
 * GuiDangDetailAvtivity, whose fields must show the applicant, seal, reason, count and single
 * approver. The detail screen fills in after loading, so one field is awaited before the rest are
 * read.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.use;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A use record the admin filed under an archive name is listed under 记录归档 and opens with its application and approvers. */
@RunWith(RobolectricTestRunner.class)
public class GuiDangListAvtivityTest {

    @Test
    public void aFiledRecordIsListedAndShown() {
        Store.User boss = owner("13800002401", "钱一");
        Store.User staff = member(boss.company, "13800002402", "李二", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-24-01", "财务章", boss.phone);
        // The applicant is the staff member with a count of 2, and the owner's phone is passed for
        // the single approver listed in the detail screen.
        Store.Apply apply = apply(seal, staff, "签订租赁合同", 2, boss.phone);
        // The application and its only approver are set to status 1 with an approval time, so the
        // record has a finished approval to show.
        apply.status = 1;
        apply.approvers.get(0).status = 1;
        apply.approvers.get(0).time = Store.now();
        // The use record is tied to the application, and the status and pofName set below are what
        // file it under the archive name.
        Store.Use use = use(apply, 2);
        use.status = 1;                  // as ManagerConfirm with its pofName files it
        use.pofName = "租赁合同归档";
        signIn(boss);

        GuiDangListAvtivity filed = Robolectric.buildActivity(GuiDangListAvtivity.class).setup().get();
        ListView list = ((PullToRefreshListView) filed.findViewById(R.id.guidang_lv_record)).getRefreshableView();
        // The count includes the PullToRefresh header and footer, so this waits for exactly one
        // record row.
        until(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        // Data rows start after the header views, so the record's position is the header count.
        int first = list.getHeaderViewsCount();
        assertTrue(texts(list.getAdapter().getView(first, null, list)).contains("租赁合同归档"));

        // The click is given the header-adjusted position, and no row view is needed for it.
        list.performItemClick(null, first, 0);
        Intent open = shadowOf(filed).getNextStartedActivity();
        assertEquals(GuiDangDetailAvtivity.class.getName(), open.getComponent().getClassName());
        GuiDangDetailAvtivity detail = Robolectric.buildActivity(GuiDangDetailAvtivity.class, open).setup().get();
        TextView applicant = detail.findViewById(R.id.guidang_tv_applyName);
        // The detail fields fill in after loading, so the applicant name is awaited before the
        // other fields are read directly.
        until(() -> staff.name.equals(applicant.getText().toString()));
        assertEquals("财务章", ((TextView) detail.findViewById(R.id.guidang_tv_sealName)).getText().toString());
        assertEquals("签订租赁合同", ((TextView) detail.findViewById(R.id.guidang_tv_useReason)).getText().toString());
        // The seeded count of 2 shows as the text "2".
        assertEquals("2", ((TextView) detail.findViewById(R.id.guidang_tv_useCount)).getText().toString());
        ListView approvers = detail.findViewById(R.id.guidang_MyListView);
        // A single row matches the single approver seeded from the owner's phone.
        assertEquals(1, approvers.getAdapter().getCount());
        assertTrue(texts(approvers.getAdapter().getView(0, null, approvers)).contains("审核人：钱一"));
    }
}
