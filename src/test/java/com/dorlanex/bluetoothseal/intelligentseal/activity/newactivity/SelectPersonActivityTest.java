/*
 * Checks the owner-transfer flow from start to finish. It seeds a company whose owner and one
 * member both exist on the server, then drives SelectPersonActivity, ChangeBossActivity and
 * ChangeBossFinishActivity in turn, each built from the Intent the previous one started. The path
 * ends with SMS-code confirmation. The test then asserts on the server records and on the cleared
 * login flag.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.company;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.smsCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The owner hands the company to a member, confirmed by an SMS code, and is sent back to the login. */
@RunWith(RobolectricTestRunner.class)
public class SelectPersonActivityTest {

    @Test
    public void theOwnerTransfersTheCompanyToAMember() {
        SealServer server = server();
        Store.User boss = account(server, "13800000081", "沈八");
        Store.Company company = company(server, boss, "转让测试公司");
        Store.User next = account(server, "13800000082", "韩九");
        // Membership is set on both sides, so the company's member list and the user's own company
        // field agree before the list is loaded.
        company.members.add(next);
        next.company = company;
        login(boss);

        // MineInfoActivity's "主管理员变更" opens the member list
        SelectPersonActivity select = Robolectric.buildActivity(SelectPersonActivity.class).setup().get();
        ListView members = select.findViewById(R.id.lv_seal);
        // The count of 2 is the owner plus the one added member, and the list fills
        // asynchronously, so it is awaited before any item is indexed.
        until(() -> members.getAdapter().getCount() == 2);   // the owner first, then the staff (sorted off the main thread)
        assertEquals("韩九", ((StaffModel) members.getAdapter().getItem(1)).getName());
        // The row view comes from the adapter itself, so the click carries a real view for
        // position 1 and id 1.
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        Intent confirm = shadowOf(select).getNextStartedActivity();
        assertEquals(ChangeBossActivity.class.getName(), confirm.getComponent().getClassName());

        // Building ChangeBossActivity from the started Intent passes on the chosen member's
        // extras.
        ChangeBossActivity choose = Robolectric.buildActivity(ChangeBossActivity.class, confirm).setup().get();
        choose.findViewById(R.id.butn_next).performClick();
        Intent finish = shadowOf(choose).getNextStartedActivity();
        // The next screen receives the chosen member's phone, not the owner's.
        assertEquals("13800000082", finish.getStringExtra("phone"));

        ChangeBossFinishActivity sms = Robolectric.buildActivity(ChangeBossFinishActivity.class, finish).setup().get();
        sms.findViewById(R.id.changeboss_btn_sms).performClick();
        // The code goes to the current owner's phone, because the owner is the one confirming the
        // handover.
        until(() -> smsCode(boss.phone) != null);
        ((EditText) sms.findViewById(R.id.changeboss_et_pwd)).setText(smsCode(boss.phone));
        sms.findViewById(R.id.butn_changeboss).performClick();
        // The confirmation is asynchronous, and the activity finishing is the sign that the server
        // call completed.
        until(sms::isFinishing);

        assertEquals("13800000082", company.bossPhone);
        // After the swap the two users' type values are 1 for the new owner and 0 for the old one.
        assertEquals(1, next.type);
        assertEquals(0, boss.type);
        assertEquals(LoginActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        // The default of true means a missing key would fail here, so the flag must have been
        // written as false.
        assertEquals(false, SettingHelper.get(sms, "loginFlg", true));
    }
}
