package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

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
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J14: an approver finds a waiting application, opens it and agrees; the server records the approval. */
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    @Test
    public void theApproverAgreesToAWaitingApplication() {
        Store.User boss = owner("13800001401", "褚九");
        Store.User admin = member(boss.company, "13800001402", "卫十", true);
        Store.User staff = member(boss.company, "13800001403", "蒋一", false);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-14-01", "公章", boss.phone);
        Store.Apply apply = apply(seal, staff, "盖劳动合同", 3, admin.phone);
        signIn(admin);

        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) check.findViewById(R.id.lv_check_list)).getRefreshableView();
        until(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(check).getNextStartedActivity();
        assertEquals(ExamineDetailActivity.class.getName(), detail.getComponent().getClassName());

        ExamineDetailActivity examine = Robolectric.buildActivity(ExamineDetailActivity.class, detail).setup().get();
        until(() -> ((android.widget.TextView) examine.findViewById(R.id.tv_apply_reason)).getText().toString().contains("盖劳动合同"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        examine.findViewById(R.id.bt_agree).performClick();
        Intent agree = shadowOf(examine).getNextStartedActivity();
        assertEquals(ZhuanActivity.class.getName(), agree.getComponent().getClassName());

        ZhuanActivity zhuan = Robolectric.buildActivity(ZhuanActivity.class, agree).setup().get();
        ((EditText) zhuan.findViewById(R.id.et_reason)).setText("同意");
        zhuan.findViewById(R.id.tv_clear).performClick();
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(zhuan).getNextStartedActivity()) != null);
        assertEquals(CheckActivity.class.getName(), next[0].getComponent().getClassName());

        assertEquals(1, apply.approvers.get(0).status);
        assertEquals("同意", apply.approvers.get(0).reason);
        assertEquals(1, apply.status);
    }
}
