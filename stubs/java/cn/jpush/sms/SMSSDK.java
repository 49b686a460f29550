// Stand-in for the JiGuang SMS SDK's SMSSDK, written for this app. No text message is sent: the code
// for a phone number is a random 6-digit number written to the log, and the check accepts only the
// last code issued to that number. Listeners are called on the main thread.
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

public class SMSSDK {

    private static final String TAG = "SMSSDK";
    /** No code was issued to this phone number. */
    public static final int ERROR_NO_CODE = 2997;
    /** The code does not match the one issued. */
    public static final int ERROR_WRONG_CODE = 4015;

    private static final SMSSDK INSTANCE = new SMSSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();

    private SMSSDK() {
    }

    public static SMSSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void getSmsCodeAsyn(final String phone, String tempId, final SmscodeListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, code);
                Log.i(TAG, "verification code for " + phone + ": " + code);
                listener.getCodeSuccess(UUID.randomUUID().toString());
            }
        });
    }

    public void checkSmsCodeAsyn(final String phone, final String code, final SmscheckListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String issued = codes.get(phone);
                if (issued == null) {
                    listener.checkCodeFail(ERROR_NO_CODE, "no verification code was sent to this phone");
                } else if (!issued.equals(code)) {
                    listener.checkCodeFail(ERROR_WRONG_CODE, "wrong verification code");
                } else {
                    codes.remove(phone);
                    listener.checkCodeSuccess(code);
                }
            }
        });
    }
}
