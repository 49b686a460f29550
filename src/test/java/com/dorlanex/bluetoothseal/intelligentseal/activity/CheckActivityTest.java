/*
 * Exercises the approval flow against the seeded server. open() lists the signed-in approver's
 * waiting applications in CheckActivity, clicks the only one and builds ExamineDetailActivity from
 * the started intent. Agreeing goes through ZhuanActivity, where the reason is typed and
 * submitted. Forwarding first picks the next approver in ChoiceManActivity, whose result is handed
 * back to the detail screen by hand, and then also ends in ZhuanActivity. Each test waits until
 * CheckActivity is started again and then reads the approval state straight from the server's
 * Store.Apply object.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.apply;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilSorted;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An approver finds a waiting application, opens it and agrees, or forwards it to the next approver. */
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    @Test
    public void theApproverAgreesToAWaitingApplication() {
        Store.User boss = owner("13800001401", "褚九");
        Store.User admin = member(boss.company, "13800001402", "卫十", true);
        Store.User staff = member(boss.company, "13800001403", "蒋一", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-14-01", "公章", boss.phone);
        // Passing the admin's phone makes the admin the application's first approver, the entry
        // read as approvers.get(0) below.
        Store.Apply apply = apply(seal, staff, "盖劳动合同", 3, admin.phone);
        signIn(admin);

        ExamineDetailActivity examine = open();
        // Only the end of the text is pinned, so any label the view puts before the reason does
        // not matter.
        assertTrue(((TextView) examine.findViewById(R.id.tv_apply_reason)).getText().toString().endsWith("盖劳动合同"));
        examine.findViewById(R.id.bt_agree).performClick();
        // Agreeing does not submit at once: it starts ZhuanActivity, where the reason is entered.
        Intent agree = shadowOf(examine).getNextStartedActivity();
        assertEquals(ZhuanActivity.class.getName(), agree.getComponent().getClassName());

        ZhuanActivity zhuan = Robolectric.buildActivity(ZhuanActivity.class, agree).setup().get();
        ((EditText) zhuan.findViewById(R.id.et_reason)).setText("同意");
        zhuan.findViewById(R.id.tv_clear).performClick();
        // CheckActivity being started again marks the end of the submission, so the Store objects
        // can be read after this point.
        untilStarted(CheckActivity.class);

        // After agreeing, both the approver's status and the application's status read 1. After
        // forwarding, the next test sees 3 and 0 instead.
        assertEquals(1, apply.approvers.get(0).status);
        assertEquals("同意", apply.approvers.get(0).reason);
        assertEquals(1, apply.status);
    }

    @Test
    public void aForwardedApplicationWaitsForTheNextApprover() {
        Store.User boss = owner("13800001404", "沈五");
        Store.User admin = member(boss.company, "13800001405", "韩六", true);
        Store.User staff = member(boss.company, "13800001406", "杨七", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-14-04", "合同章", boss.phone);
        Store.Apply apply = apply(seal, staff, "盖保密协议", 1, admin.phone);
        signIn(admin);

        ExamineDetailActivity examine = open();
        examine.findViewById(R.id.bt_zhuan).performClick();
        // The forward button starts the person picker for a result, and Robolectric records that
        // request without running the picker.
        ShadowActivity.IntentForResult pick = shadowOf(examine).getNextStartedActivityForResult();
        ChoiceManActivity man = Robolectric.buildActivity(ChoiceManActivity.class, pick.intent).setup().get();
        ListView people = man.findViewById(R.id.lv_seal);
        // The company has three seeded people (owner, admin and staff), so a count of 3 means the
        // picker's list has loaded.
        untilSorted(() -> people.getAdapter().getCount() == 3);
        // The owner's row is found by phone rather than by position, so the test does not depend
        // on the order of the list.
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            if (boss.phone.equals(((StaffModel) people.getAdapter().getItem(i)).getPhone())) people.performItemClick(null, i, i);
        }
        // Built activities do not deliver results to each other, so the picker's result code and
        // intent are passed to the detail screen by hand.
        shadowOf(examine).receiveResult(pick.intent, shadowOf(man).getResultCode(), shadowOf(man).getResultIntent());
        Intent forward = shadowOf(examine).getNextStartedActivity();
        // The forward intent carries status "3" and the chosen approver's phone under "deliver".
        assertEquals("3", forward.getStringExtra("status"));
        assertEquals(boss.phone, forward.getStringExtra("deliver"));

        ZhuanActivity zhuan = Robolectric.buildActivity(ZhuanActivity.class, forward).setup().get();
        ((EditText) zhuan.findViewById(R.id.et_reason)).setText("请老板定");
        zhuan.findViewById(R.id.tv_clear).performClick();
        untilStarted(CheckActivity.class);

        // Forwarding leaves the application waiting at 0. It marks the admin's entry 3 and appends
        // the owner as a second approver at level 2.
        assertEquals(0, apply.status);
        assertEquals(3, apply.approvers.get(0).status);
        assertEquals(boss.phone, apply.approvers.get(1).phone);
        assertEquals(2, apply.approvers.get(1).level);
        // open() asserts exactly one row and a detail screen, so calling it as the owner proves
        // the forwarded application reached the owner's list.
        signIn(boss);
        open();  // now waiting in the owner's list
    }

    /** Opens the only waiting application of the signed-in approver from the list (F7) on its detail screen. */
    private static ExamineDetailActivity open() {
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) check.findViewById(R.id.lv_check_list)).getRefreshableView();
        until(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        // Position 1 is the first row after the pull-to-refresh list's header view.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(check).getNextStartedActivity();
        assertEquals(ExamineDetailActivity.class.getName(), detail.getComponent().getClassName());
        ExamineDetailActivity examine = Robolectric.buildActivity(ExamineDetailActivity.class, detail).setup().get();
        // The detail loads its data asynchronously, so the wait is for the reason view to be
        // filled. The idle that follows lets later posts settle.
        until(() -> ((TextView) examine.findViewById(R.id.tv_apply_reason)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return examine;
    }
}
