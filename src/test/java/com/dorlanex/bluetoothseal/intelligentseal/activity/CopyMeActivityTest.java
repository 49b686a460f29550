/*
 * Seeds an application with the owner added to its copy list, then opens CopyMeActivity as the
 * owner and waits for exactly one row. It clicks that row and builds CopyMeDetailActivity from the
 * started intent, passing once the detail's reason view ends with the application's reason. The
 * owner is neither the applicant nor its approver, so the copy entry is what makes the application
 * appear.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An application copied to the owner is listed under "抄送我的" and opens with its details. */
@RunWith(RobolectricTestRunner.class)
public class CopyMeActivityTest {

    @Test
    public void aCopiedApplicationIsListedAndOpened() {
        Store.User boss = owner("13800001411", "吕二");
        Store.User admin = member(boss.company, "13800001412", "施三", true);
        Store.User staff = member(boss.company, "13800001413", "张四", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-14-11", "法人章", boss.phone);
        Store.Apply apply = apply(seal, staff, "办理营业执照", 1, admin.phone);
        apply.copies.add(boss.phone);
        signIn(boss);

        CopyMeActivity copies = Robolectric.buildActivity(CopyMeActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) copies.findViewById(R.id.lv_copy_list)).getRefreshableView();
        until(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        // Position 1 is the first row after the pull-to-refresh list's header view.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(copies).getNextStartedActivity();
        assertEquals(CopyMeDetailActivity.class.getName(), next.getComponent().getClassName());

        CopyMeDetailActivity detail = Robolectric.buildActivity(CopyMeDetailActivity.class, next).setup().get();
        TextView reason = detail.findViewById(R.id.tv_apply_reason);
        // This wait is the final check: the test times out if the detail never shows the reason.
        until(() -> reason.getText().toString().endsWith("办理营业执照"));
    }
}
