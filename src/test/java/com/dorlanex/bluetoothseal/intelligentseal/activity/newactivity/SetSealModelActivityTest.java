/*
 * Drives the approval-flow screens against the in-process server. SetSealModelActivity leads to
 * SetCheckerActivity, which opens AddCheckerActivity for a new or existing flow, and that screen
 * opens SelectManActivity for an approver. Results and started Intents are passed between
 * separately built activities by hand, and idle() is run before clicks that would otherwise come
 * too soon after an earlier one. Assertions read the server's flow records directly through
 * flowOf.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.flow;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.member;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilSorted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A seal's admin adds an approval-flow template with a fixed approver, sees it listed, renames it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SetSealModelActivityTest {

    @Test
    public void aFlowIsAddedListedAndDeleted() {
        Store.User boss = owner("13800001301", "冯七");
        Store.User admin = member(boss.company, "13800001302", "陈八", true);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-13-01", "合同章", boss.phone);
        signIn(boss);

        // The controller is kept, not just the activity, so the list screen can later be paused
        // and resumed.
        ActivityController<SetCheckerActivity> controller = flows(seal);
        SetCheckerActivity flows = controller.get();
        flows.findViewById(R.id.layout_clear).performClick();

        AddCheckerActivity add = Robolectric.buildActivity(AddCheckerActivity.class,
                shadowOf(flows).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.add_checker_et_name)).setText("合同审批");
        ListView approvers = add.findViewById(R.id.add_checker_mylistview);
        // Clicking the name in row 0 starts the approver picker for a result.
        approvers.getAdapter().getView(0, null, approvers).findViewById(R.id.checker_tv_name).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectManActivity man = Robolectric.buildActivity(SelectManActivity.class, pick.intent).setup().get();
        ListView people = man.findViewById(R.id.lv_seal);
        // There are two staff, the owner and the admin, and the list is awaited until both are
        // loaded and sorted.
        untilSorted(() -> people.getAdapter().getCount() == 2);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            // The row is found by phone, not by a fixed index, so the test does not depend on sort
            // order. A null view is enough for the click.
            if (admin.phone.equals(((StaffModel) people.getAdapter().getItem(i)).getPhone())) people.performItemClick(null, i, i);
        }
        // Robolectric does not route results between activities built on their own, so the
        // picker's result code and Intent are handed to AddCheckerActivity explicitly.
        shadowOf(add).receiveResult(pick.intent, shadowOf(man).getResultCode(), shadowOf(man).getResultIntent());
        idle();
        add.findViewById(R.id.layout_clear).performClick();
        until(add::isFinishing);

        // The new flow is looked up on the server by its seal, not read from the UI.
        Store.Flow flow = flowOf(seal);
        assertEquals("合同审批", flow.name);
        assertEquals(1, flow.type);
        // A single approver joins to just that phone, with no comma.
        assertEquals(admin.phone, String.join(",", flow.approvers));

        // Cycling pause then resume is what the test relies on to make the list show the newly
        // saved flow.
        controller.pause().resume();
        ListView list = flows.findViewById(R.id.set_checker_mylistview);
        until(() -> list.getAdapter().getCount() == 1);
        // The listener is called directly at position 0, the only row. It opens the confirmation
        // dialog that is fetched next.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_ok).performClick();
        until(() -> list.getAdapter().getCount() == 0);
        assertNull(flowOf(seal));
    }

    /**
     * Returns the first stored flow whose seal is this exact object, compared by identity, or null
     * when none remains, which is how deletion is checked.
     */
    private static Store.Flow flowOf(Store.Seal seal) {
        for (Store.Flow flow : server().store.flows.values()) {
            if (flow.seal == seal) return flow;
        }
        return null;
    }

    /** Lets time pass, so that ButterKnife's click guard lets the next click through. */
    private static void idle() {
        // A one-second pass of the main looper also runs any posted work that is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aFlowIsRenamedKeepingItsApprovers() {
        Store.User boss = owner("13800001303", "卫九");
        Store.User admin = member(boss.company, "13800001304", "蒋十", true);
        Store.Seal seal = seal(boss.company, "AA-BB-CC-DD-13-03", "财务章", boss.phone);
        // The flow is seeded on the server with one approver, and a copy recipient is added, so
        // the test can check that the edit keeps both lists untouched.
        Store.Flow flow = flow(seal, "报销审批", admin.phone);
        flow.copies.add(boss.phone);
        signIn(boss);

        SetCheckerActivity flows = flows(seal).get();
        ListView list = flows.findViewById(R.id.set_checker_mylistview);
        until(() -> list.getAdapter().getCount() == 1);
        // Clicking the existing row opens AddCheckerActivity in edit mode for that flow.
        list.performItemClick(null, 0, 0);
        AddCheckerActivity edit = Robolectric.buildActivity(AddCheckerActivity.class,
                shadowOf(flows).getNextStartedActivity()).setup().get();
        ListView approvers = edit.findViewById(R.id.add_checker_mylistview);
        // Only the name is edited, after the approver rows have loaded, so saving cannot drop
        // approvers that were not yet read.
        until(() -> approvers.getAdapter().getCount() == 2);   // the approver and "请选择"
        ((EditText) edit.findViewById(R.id.add_checker_et_name)).setText("费用报销审批");
        idle();
        edit.findViewById(R.id.layout_clear).performClick();
        until(edit::isFinishing);

        assertEquals("费用报销审批", flow.name);
        assertEquals(admin.phone, String.join(",", flow.approvers));
        assertEquals(boss.phone, String.join(",", flow.copies));
    }

    /** SealDeailActivity → SetSealModelActivity: normal use opens the seal's flows. */
    private static ActivityController<SetCheckerActivity> flows(Store.Seal seal) {
        Bundle bundle = new Bundle();
        // The seal's MAC travels as "data" inside a Bundle that is itself stored under "data".
        bundle.putString("data", seal.mac);
        SetSealModelActivity model = Robolectric.buildActivity(SetSealModelActivity.class,
                new Intent().putExtra("data", bundle)).setup().get();
        model.findViewById(R.id.use_SealModel_tv1).performClick();
        ActivityController<SetCheckerActivity> controller = Robolectric.buildActivity(SetCheckerActivity.class,
                shadowOf(model).getNextStartedActivity()).setup();
        // Idling here lets the caller's first click pass the click guard right after this setup.
        idle();
        return controller;
    }
}
