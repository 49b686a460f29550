/*
 * Confirms a main administrator change by SMS verification of the current user's phone. The SMS
 * button disables itself, starts a 60-second countdown on its label and asks the JPush SMS SDK for
 * a code. The confirm button checks the entered code, then posts the change to the server. On
 * success the login flag is cleared and the user is sent to the login screen. The countdown Timer
 * and TimerTask are shared fields set by startTimer and cleared by stopTimer, which also runs when
 * the activity stops.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeBossFinishActivity extends BaseActivity {


    TextView tvTitle;
    TextView changebossEtPhone;
    EditText changebossEtPwd;
    Button changebossBtnSms;
    /**
     * Holds the new administrator's phone from the previous screen's "phone" extra.
     */
    private String changePhone = "";
    /**
     * timer and timerTask are null whenever no countdown runs, and stopTimer restores that state.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Seconds left in the resend countdown, shown on the SMS button.
     */
    private int timess = 60;

    @Override
    protected void findviews() {

        // The SDK is initialized here, before any send or check can be triggered.
        SMSSDK.getInstance().initSdk(this);
        SMSSDK.getInstance().setDebugMode(true);
        tvTitle.setText("主管理员变更");
        // Shows the logged-in user's own phone, the number the code is sent to, not the new
        // administrator's.
        changebossEtPhone.setText(Constants.user_phone);
    }


    @Override
    protected void setlisteners() {
    }

    @Override
    protected void binddata() {
        // getStringExtra yields null when the extra is absent, replacing the empty default.
        changePhone = getIntent().getStringExtra("phone");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changeboss_finish_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the countdown when the activity leaves the screen cancels the Timer and
        // restores the button's retry text and clickability.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.butn_changeboss:
                String code = changebossEtPwd.getText().toString();
                // An empty code is rejected before any dialog is shown or SDK call made.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("请输入验证码");
                    return;
                }
                // The dialog stays up through verification and the server request. Only their
                // callbacks dismiss it.
                showProgressDialog(this);
                checkSms(code);
                break;
            case R.id.changeboss_btn_sms:
                sendSms();
                break;
        }
    }


    // 启动倒计时定时器
    private void startTimer() {
        // Each start restarts from 60 regardless of any earlier countdown.
        timess = 60;
        changebossBtnSms.setText(timess + "s");
        // stopTimer nulls both objects, so every countdown after a stop gets a fresh task and
        // Timer. A cancelled Timer or TimerTask could not be scheduled again.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on a background thread, so the counter and label are changed
                    // on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Trace: the label starts at "60s", and the first tick makes it 59,
                            // shown as "59s". The sixtieth tick reaches 0 and calls stopTimer
                            // instead of showing "0s".
                            timess--;
                            if (timess <= 0) {
                                stopTimer();
                                return;
                            }
                            changebossBtnSms.setText(timess + "s");
                        }
                    });
                }
            };
        }

        if (timer == null) {
            timer = new Timer();
        }
        // The first tick comes one second after start, then one every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    // 停止定时器
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        changebossBtnSms.setText(getString(R.string.again_get));
        changebossBtnSms.setClickable(true);
    }

    //发送短信
    private void sendSms() {
        // The button stays unclickable for the countdown until stopTimer makes it clickable again.
        changebossBtnSms.setClickable(false);
        startTimer();
        // The code goes to the logged-in user's phone, matching the number checkSms later
        // verifies.
        SMSSDK.getInstance().getSmsCodeAsyn(Constants.user_phone, "1", new SmscodeListener() {
            @Override
            public void getCodeSuccess(String result) {
                ToastUtil.showShortToast("短信发送成功");
            }

            @Override
            public void getCodeFail(int errCode, String errmsg) {
                ToastUtil.showShortToast("短信发送失败");
                // After onDestroy the bound fields are null, so a late callback returns before
                // touching the button.
                if (changebossBtnSms == null)
                    return;
                // Error 2996 leaves the countdown running. Any other failure stops it and frees
                // the button at once.
                if (errCode != 2996)
                    stopTimer();
                if (errCode == 3002) {
                    changebossBtnSms.setEnabled(true);
                }
            }
        });
    }

    /**
     * 校验短信验证码
     */
    private void checkSms(String code) {
        // Verification uses the same phone number as sendSms, so the code must be the one sent
        // there.
        SMSSDK.getInstance().checkSmsCodeAsyn(Constants.user_phone, code, new SmscheckListener() {
            @Override
            public void checkCodeSuccess(String result) {
                // The progress dialog is left showing here, and changeBoss dismisses it when the
                // server answers.
                changeBoss();
            }

            @Override
            public void checkCodeFail(int errCode, String errmsg) {
                disProgressDialog();
                // Each known SDK error code maps to its own message resource, and any unlisted
                // code falls back to sms_err_10.
                switch (errCode) {
                    case 2996:
                        ToastUtil.showShortToast(getString(R.string.sms_err_7));
                        break;
                    case 2997:
                        ToastUtil.showShortToast(getString(R.string.sms_err_0));
                        break;
                    case 2998:
                        ToastUtil.showShortToast(getString(R.string.sms_err_1));
                        break;
                    case 4011:
                        ToastUtil.showShortToast(getString(R.string.sms_err_4));
                        break;
                    case 3001:
                        ToastUtil.showShortToast(getString(R.string.sms_err_2));
                        break;
                    case 3002:
                        ToastUtil.showShortToast(getString(R.string.sms_err_3));
                        break;
                    case 4017:
                        ToastUtil.showShortToast(getString(R.string.sms_err_6));
                        break;
                    case 4018:
                        ToastUtil.showShortToast(getString(R.string.sms_err_9));
                        break;
                    case 4015:
                        ToastUtil.showShortToast(getString(R.string.sms_err_5));
                        break;
                    case 2993:
                        ToastUtil.showShortToast(getString(R.string.sms_err_8));
                        break;
                    default:
                        ToastUtil.showShortToast(getString(R.string.sms_err_10));
                        break;
                }
            }
        });
    }

    /**
     * 变更主管理员
     */
    private void changeBoss() {

        HttpParams params = new HttpParams();
        // Requires Constants.user to be set. phone is the current administrator, changePhone the
        // staff member taking over.
        params.put("companyId", Constants.user.getCompanyId());
        params.put("phone", Constants.user_phone);
        params.put("changePhone", changePhone);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.changeBoss, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String body) {
                disProgressDialog();
                // Clearing loginFlg and opening LoginActivity makes the user sign in again after
                // handing over the role.
                SettingHelper.set(ChangeBossFinishActivity.this, "loginFlg", false);
                ActivityUtil.start(ChangeBossFinishActivity.this, LoginActivity.class);
                finish();
            }

            @Override
            public void onfail(String message) {

                // A failed request only dismisses the dialog, leaving the screen open so the user
                // can retry.
                disProgressDialog();
            }
        });
    }

}
