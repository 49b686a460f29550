/*
 * Checks what the home tab shows after a real login. A company, a pending applicant, one seal and
 * one use record are seeded on the server, the main screen is opened, and the visible texts of the
 * whole window are collected to look for the feed entry and the staff badge.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.content.Intent;
import android.view.View;

import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.company;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.mainScreen;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.texts;
import static org.junit.Assert.assertTrue;

/** After a login the home tab shows the company's newest seal uses and the badge of waiting join requests. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void theHomeTabShowsTheFeedAndTheBadges() {
        SealServer server = server();
        Store.User admin = account(server, "13800000051", "吴一");
        Store.Company company = company(server, admin, "首页测试公司");
        // One applicant is added so the staff badge should read 1.
        company.applicants.add(account(server, "13800000052", "郑二"));
        Store.Seal seal = new Store.Seal();
        seal.mac = "AA:BB:CC:00:05:01";
        seal.name = "首页公章";
        seal.company = company;
        // Seals are stored keyed by MAC, and the use points to this seal object, which gives the
        // feed its seal name.
        server.store.seals.put(seal.mac, seal);
        Store.Use use = new Store.Use();
        use.seal = seal;
        use.user = admin;
        use.reason = "签合同";
        server.store.uses.add(use);

        Intent main = login(admin);
        MainActivity activity = mainScreen(main);
        View home = activity.getWindow().getDecorView();
        // The feed loads asynchronously, so the test waits until the seal's name shows before
        // reading all texts.
        until(() -> texts(home).contains("首页公章"));

        List<String> shown = texts(home);
        assertTrue(shown.contains("签合同"));
        // The entry's reason and the status text must both be in the collected texts.
        assertTrue(shown.contains("正常使用"));
        // the badge on "员工管理" (staff) counts the join request
        int staff = shown.indexOf("员工管理");
        // With the label at index i, the sublist covers i-1 to i+1, so the badge can sit on either
        // side of the label.
        assertTrue(shown.subList(staff - 1, staff + 2).contains("1"));
    }
}
