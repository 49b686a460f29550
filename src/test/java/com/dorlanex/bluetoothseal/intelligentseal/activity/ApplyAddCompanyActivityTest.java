/*
 * Tests of joining a company by its QR code. Accounts and the company are put straight into the
 * server store, and the applicant logs in through LoginActivity. It then asks to join on
 * ApplyAddCompanyActivity, built with the JSON that a company code carries. The boss logs in next
 * and approves on ApplyUserActivity. The store's lists change only after the app's server calls,
 * so each step is awaited with until before the store is checked.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.company;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Joining a company from its scanned QR code, and the admin's approval of the request. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAddCompanyActivityTest {

    /** ApplyAddCompanyActivity as MainActivity opens it for a scanned company QR code, with "申请加入" clicked. */
    private static ApplyAddCompanyActivity askToJoin(Store.Company company) {
        // The JSON holds the company's name, id and boss phone, the fields the screen gets as its
        // "data" extra.
        String qr = "{\"companyName\":\"" + company.name + "\",\"companyId\":\"" + company.id + "\",\"phone\":\"" + company.bossPhone + "\"}";
        ApplyAddCompanyActivity apply = Robolectric.buildActivity(ApplyAddCompanyActivity.class,
                new Intent().putExtra("data", qr)).setup().get();
        apply.findViewById(R.id.btn_add).performClick();
        return apply;
    }

    @Test
    public void aJoinRequestIsApprovedByTheAdmin() {
        SealServer server = server();
        Store.User boss = account(server, "13800000071", "陈四");
        Store.Company company = company(server, boss, "加入测试公司");
        Store.User staff = account(server, "13800000072", "褚五");

        login(staff);
        ApplyAddCompanyActivity apply = askToJoin(company);
        // The screen finishes only after the server accepts the request, so the store's applicants
        // are checked after this.
        until(apply::isFinishing);
        assertTrue(ShadowToast.showedToast("申请成功，请耐心等待审批"));
        assertTrue(company.applicants.contains(staff));

        // Logging the boss in replaces the staff session, so ApplyUserActivity lists the requests
        // to his company.
        login(boss);
        ApplyUserActivity approve = Robolectric.buildActivity(ApplyUserActivity.class).setup().get();
        ListView list = approve.findViewById(R.id.lv_need_add);
        // The list fills from a server reply; the one request sits at position 0.
        until(() -> texts(list).contains("褚五"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // In the dialog the takePhoto view is the approve button.
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();   // "同意"
        until(() -> company.members.contains(staff));

        assertFalse(company.applicants.contains(staff));
        assertSame(company, staff.company);
        // Type 0 is staff, the type Seeds.member gives a non-admin.
        assertEquals(0, staff.type);
    }

    @Test
    public void aSecondRequestWaitsForTheFirst() {
        SealServer server = server();
        Store.Company company = company(server, account(server, "13800000073", "卫六"), "重复申请公司");
        Store.User staff = account(server, "13800000074", "蒋七");
        login(staff);
        until(askToJoin(company)::isFinishing);

        // The toast count is taken first, so the wait below ends on the refusal's toast and not on
        // an earlier one.
        int toasts = ShadowToast.shownToastCount();
        ApplyAddCompanyActivity again = askToJoin(company);
        until(() -> ShadowToast.shownToastCount() > toasts);   // the server's refusal, shown as it comes
        // The refused screen stays open and the store still holds a single request.
        assertFalse(again.isFinishing());
        assertEquals(1, company.applicants.size());
    }
}
