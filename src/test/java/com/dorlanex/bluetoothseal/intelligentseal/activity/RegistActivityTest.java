/*
 * Drives RegistActivity in its two modes, which the flag extra chooses as regis or forget, against
 * the in-process server; Sessions.smsCode reads back the codes the server issued. askCode builds
 * the screen, types the phone and asks for a code. next types a code, ticks the checkbox, and
 * returns the screen started next. Registering continues into AllRegistActivity and resetting into
 * ForgetPwdActivity, and each test checks the account the server then holds, where the stored
 * password must equal the MD5Util digest of the typed one.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sealserver.SealServer;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with an SMS code and resetting a forgotten password, against the server. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /** RegistActivity as LoginActivity opens it, with the phone typed and the SMS code requested. */
    private RegistActivity askCode(String flag, String phone) {
        // The flag extra picks the mode; the tests use regis and forget.
        Intent intent = new Intent().putExtra("flag", flag);
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // bt_sms asks the server for a code, which arrives asynchronously, so callers wait on
        // smsCode.
        activity.findViewById(R.id.bt_sms).performClick();
        return activity;
    }

    /**
     * Types the code into et_pwd, ticks the checkbox, taps next, and waits for and returns the
     * first activity started after that.
     */
    private static Intent next(RegistActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(code);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.bt_next).performClick();
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent it polls for, in a one-element array
        // because captured locals must be effectively final.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void registeringWithTheSmsCodeMakesTheAccount() {
        SealServer server = server();
        RegistActivity activity = askCode("regis", "13800000031");
        // The server issues the code asynchronously after bt_sms, so the test waits for it to
        // exist before typing it.
        until(() -> smsCode("13800000031") != null);

        Intent all = next(activity, smsCode("13800000031"));
        assertEquals(AllRegistActivity.class.getName(), all.getComponent().getClassName());
        // The phone goes on as an extra, so the second screen registers the same number.
        assertEquals("13800000031", all.getStringExtra("phone"));

        AllRegistActivity regist = Robolectric.buildActivity(AllRegistActivity.class, all).setup().get();
        ((EditText) regist.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) regist.findViewById(R.id.et_pwd)).setText("pw123456");
        ((EditText) regist.findViewById(R.id.et_pwd2)).setText("pw123456");
        regist.findViewById(R.id.bt_regis).performClick();
        // Finishing marks the end of the registration call before the store is read.
        until(regist::isFinishing);

        assertEquals("赵六", server.store.users.get("13800000031").name);
        assertEquals(MD5Util.getMD5("pw123456"), server.store.users.get("13800000031").pwd);
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        // An existing account makes the server refuse a code: the toast appears and smsCode stays
        // null.
        account(server(), "13800000032", "钱七");
        askCode("regis", "13800000032");
        until(() -> ShadowToast.showedToast("手机号已被注册"));
        assertNull(smsCode("13800000032"));
    }

    @Test
    public void aWrongCodeDoesNotGoOn() {
        server();
        RegistActivity activity = askCode("forget", "13800000033");
        until(() -> smsCode("13800000033") != null);
        // The wrong code differs from the real one in every case: it is 123456, or 654321 when the
        // real code is 123456.
        String wrong = smsCode("13800000033").equals("123456") ? "654321" : "123456";
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(wrong);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.bt_next).performClick();
        until(() -> ShadowToast.showedToast(activity.getString(R.string.sms_err_5)));
        // No screen starts and this one stays open, so the code can be typed again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheSmsCode() {
        SealServer server = server();
        account(server, "13800000034", "孙八");
        RegistActivity activity = askCode("forget", "13800000034");
        until(() -> smsCode("13800000034") != null);

        // In forget mode the same next step must lead to ForgetPwdActivity.
        Intent forget = next(activity, smsCode("13800000034"));
        assertEquals(ForgetPwdActivity.class.getName(), forget.getComponent().getClassName());

        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup().get();
        ((EditText) reset.findViewById(R.id.et_pwd2)).setText("new12345");
        ((EditText) reset.findViewById(R.id.et_pwd3)).setText("new12345");
        reset.findViewById(R.id.bt_regis).performClick();
        until(reset::isFinishing);

        assertEquals(MD5Util.getMD5("new12345"), server.store.users.get("13800000034").pwd);
        // Finishing the reset also finishes the RegistActivity that led to it.
        assertTrue(activity.isFinishing());
    }
}
