/*
 * Checks logout from the fourth bottom tab. The test logs in, notes the session id, confirms the
 * exit dialog, waits until LoginActivity is started, then checks the server session, the stored
 * login flag and the cleared phone.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.content.Intent;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Logging out from the "我的" tab ends the session on the server and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void loggingOutEndsTheSession() {
        SealServer server = server();
        Store.User user = account(server, "13800000023", "许三");
        Intent main = login(user);
        // The id is read right after login, because logging out changes the client-side values
        // this test checks later.
        String session = Constants.tkingId;

        MainActivity activity = mainScreen(main);
        ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        until(() -> activity.findViewById(R.id.my_butn_exit) != null);
        activity.findViewById(R.id.my_butn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();   // "确定退出？"
        final Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes one Intent off the queue, so the wait goes past
        // any other started activities until LoginActivity is found.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && LoginActivity.class.getName().equals(next[0].getComponent().getClassName()));

        // The server dropped the session id noted before logout.
        assertFalse(server.store.sessions.containsKey(session));
        assertEquals(false, SettingHelper.get(activity, "loginFlg", true));
        // The cached phone is reset to empty.
        assertEquals("", Constants.user_phone);
    }
}
