/*
 * login() builds LoginActivity, types the phone and password and taps the login button. Each test
 * first adds its user to the server store with the MD5 of the password, then waits on the
 * asynchronous answer. Success is checked on both sides: the started MainActivity, the server
 * session under Constants.tkingId, the saved "loginFlg" and Constants.user. The update test swaps
 * the server's static released version by reflection and restores it in finally.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import sealserver.SealServer;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Logging in against the server opens the main screen with a session; a wrong password is refused, an old app must update. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void theRightPasswordOpensTheMainScreenWithASession() {
        SealServer server = server();
        // The store keeps the MD5 of the password, and a login with the plain password has to
        // match it.
        server.store.addUser("13800000021", MD5Util.getMD5("abc12345"), "李四");

        LoginActivity activity = login("13800000021", "abc12345");
        // Robolectric's getNextStartedActivity removes the intent it returns, so the wait saves
        // that intent in a one-element array its lambda can write to.
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // assertSame shows that the session token the app holds maps to the very user object in
        // the store.
        assertSame(server.store.users.get("13800000021"), server.store.sessions.get(Constants.tkingId));
        assertEquals(true, SettingHelper.get(activity, "loginFlg", false));
        assertEquals("李四", Constants.user.getName());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        SealServer server = server();
        server.store.addUser("13800000022", MD5Util.getMD5("abc12345"), "王五");

        LoginActivity activity = login("13800000022", "wrong-pw");
        until(() -> ShadowToast.showedToast("密码错误"));
        // A refused login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAppOlderThanTheReleaseMustUpdate() throws Exception {
        SealServer server = server();
        server.store.addUser("13800000023", MD5Util.getMD5("abc12345"), "赵七");
        // the server's released version is its own setting, not part of its store
        Field released = Class.forName("sealserver.Accounts").getDeclaredField("releasedVersion");
        released.setAccessible(true);
        Object before = released.get(null);
        // The test name has the app older than this release, so the login must be turned away with
        // the update message.
        released.set(null, "1.0.31");
        try {
            LoginActivity activity = login("13800000023", "abc12345");
            String needUpdate = activity.getString(R.string.need_update);
            until(() -> {
                // No dialog exists until the server answers, hence the null guard inside the wait.
                TextView message = ShadowDialog.getLatestDialog() == null ? null
                        : ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message);
                return message != null && needUpdate.equals(message.getText().toString());
            });
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The default is true, so a false result means the flag was actually stored as false.
            assertEquals(false, SettingHelper.get(activity, "loginFlg", true));
        } finally {
            // The field is static and lives on after this test, so its old value is put back even
            // if an assertion fails.
            released.set(null, before);
        }
    }
}
