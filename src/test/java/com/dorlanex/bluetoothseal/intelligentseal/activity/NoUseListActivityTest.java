/*
 * Seeds an application for 3 with one use of 1, signs in as its applicant, and walks from
 * NoUseListActivity through NoUseDetailActivity to CheXiaoReasonActivity. There the applicant ends
 * the application, and the test checks who ended it and why on the server's copy of the
 * application.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilStarted;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.use;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An approved application with uses left is listed as unfinished; its applicant sees what is left and ends it. */
@RunWith(RobolectricTestRunner.class)
public class NoUseListActivityTest {

    @Test
    public void anUnfinishedApplicationIsShownAndEnded() {
        Store.User boss = owner("13800001801", "秦六");
        Store.User staff = member(boss.company, "13800001802", "尤七", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-18-01", "合同章", boss.phone);
        // With 3 applied for and a use of 1, the detail must show 3 - 1 = 2 left and 1 used.
        Store.Apply apply = apply(seal, staff, "签两份合同", 3);
        use(apply, 1);
        signIn(staff);

        NoUseListActivity list = Robolectric.buildActivity(NoUseListActivity.class).setup().get();
        ListView applies = ((PullToRefreshListView) list.findViewById(R.id.lv_no_use_list)).getRefreshableView();
        // The single data row is counted together with the pull-to-refresh list's header and
        // footer rows.
        until(() -> applies.getCount() == applies.getHeaderViewsCount() + 1 + applies.getFooterViewsCount());
        // Position 1 is taken as the first data row after one header.
        applies.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NoUseDetailActivity.class.getName(), next.getComponent().getClassName());

        NoUseDetailActivity detail = Robolectric.buildActivity(NoUseDetailActivity.class, next).setup().get();
        TextView left = detail.findViewById(R.id.tv_no_use_num);
        // The counts come from the server, so the test waits until the left count is filled in.
        until(() -> left.getText().length() > 0);
        assertEquals("2次", left.getText().toString());
        assertEquals("1次", ((TextView) detail.findViewById(R.id.tv_used_number)).getText().toString());

        // One second of looper time runs the detail screen's delayed main-thread work before the
        // commit button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.bt_commit).performClick();
        // The reason screen comes from a plain start, not a start for result, so it is built from
        // the next started activity.
        CheXiaoReasonActivity reason = Robolectric.buildActivity(CheXiaoReasonActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) reason.findViewById(R.id.et_reason)).setText("合同取消");
        reason.findViewById(R.id.tv_clear).performClick();
        // The list screen is started again after the end, and only then are the stored fields
        // read.
        untilStarted(NoUseListActivity.class);
        // reducePhone must be the applicant's own phone, since the applicant ended the
        // application.
        assertEquals(staff.phone, apply.reducePhone);
        assertEquals("合同取消", apply.reduceReson);
    }
}
