/*
 * Covers creating a second company from CompanyListActivity. Once the owner's existing company is
 * listed, the add button starts EditInfoActivity for a result. The name typed there comes back
 * with result code 2. Feeding that result to the list raises a confirm dialog, and its ok switches
 * the session. The test then checks that both the server store and the app's Constants.user point
 * to the new company.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.widget.EditText;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.EditInfoActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.company;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Creating a company from the company list and switching to it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyListActivityTest {

    @Test
    public void aNewCompanyIsCreatedAndSwitchedTo() {
        SealServer server = server();
        Store.User owner = account(server, "13800000061", "冯三");
        company(server, owner, "老公司");
        login(owner);

        CompanyListActivity list = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
        // Waiting for the old company to be listed makes sure loading has finished before the add
        // button is used.
        until(() -> texts(list.findViewById(R.id.companyList_listView)).contains("老公司"));
        list.findViewById(R.id.layout_clear).performClick();
        // The add button starts EditInfoActivity for a result, so its intent is read from the
        // for-result queue and its class is checked.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditInfoActivity.class.getName(), edit.intent.getComponent().getClassName());

        EditInfoActivity create = Robolectric.buildActivity(EditInfoActivity.class, edit.intent).setup().get();
        ((EditText) create.findViewById(R.id.et_content)).setText("新公司");
        create.findViewById(R.id.layout_clear).performClick();
        until(create::isFinishing);
        // Result code 2 is what the list screen is then given.
        assertEquals(2, shadowOf(create).getResultCode());

        // Robolectric does not deliver results between separately built activities, so the list is
        // handed the editor's code and result intent here.
        shadowOf(list).receiveResult(edit.intent, 2, shadowOf(create).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();   // "新公司创建成功，确认切换吗？"
        // The list finishes only after the switch request completes, so the checks below see the
        // new state.
        until(list::isFinishing);

        assertEquals("新公司", owner.company.name);
        // The owner gets type 1 in the new company.
        assertEquals(1, owner.type);
        // Both the server record and the app's cached user are checked, since one could change
        // without the other.
        assertEquals("新公司", Constants.user.getCompany());
        assertEquals(owner.company.id, Constants.user.getCompanyId());
    }
}
