package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.JumpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start sets the face quality and asks for the Baidu face licence, which is refused here, so face login and face enrolment find no face: both
 * screens end in the app's timeout dialog, and "返回" closes them with no login and no face registered.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFaceDetectExpActivityTest {

    /** Waits out the detection time, checks the timeout dialog and leaves through its "返回". */
    private static void timesOutAndReturns(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("人脸采集超时"));
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faceLoginEndsInTheTimeoutDialogWithoutALogin() {
        SealServer server = server();
        int sessions = server.store.sessions.size();
        // the start, after the privacy consent, reads the face quality settings and asks the SDK for its licence
        Activity jump = Robolectric.buildActivity(JumpActivity.class).setup().get();
        shadowOf(jump).receiveResult(shadowOf(jump).getNextStartedActivity(), 200, new Intent());
        assertTrue(ShadowLog.getLogsForTag("111").get(0).msg.startsWith("初始化失败 = -1"));
        // the device id the app sends as padMac (a device always has one; Robolectric's is unset)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "pad-0042");
        Activity activity = Robolectric.buildActivity(LoginFaceDetectExpActivity.class).setup().get();
        until(() -> server.store.faceLogins.containsKey("pad-0042"));   // the face login announced (FaceGetList)

        timesOutAndReturns(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(sessions, server.store.sessions.size());
    }

    @Test
    public void faceEnrolmentEndsInTheTimeoutDialogWithoutAFace() {
        Store.User user = account(server(), "13800000041", "周九");
        login(user);
        Activity activity = Robolectric.buildActivity(RegisterFaceDetectExpActivity.class).setup().get();

        timesOutAndReturns(activity);
        assertEquals("", user.faceId);
    }
}
