/*
 * Collects a phone number and an SMS verification code, has an SMS SDK send and then check the
 * code, and on success opens either the full registration screen or the forgot-password screen
 * with the phone number. The "flag" intent extra chooses between the two. Two text watchers share
 * the isSmsOk and isSmsOk2 flags to decide when the SMS and Next buttons are enabled. Pressing the
 * SMS button calls sms(); in "regis" mode a server check through Loading comes first. sms() limits
 * how often codes are sent with a stored timestamp and shows a 60-second countdown on the button
 * through startTimer and stopTimer.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;
import cn.jpush.sms.listener.SmscodeListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity extends BaseActivity {

    // Views are bound by RegistActivity$$ViewBinder
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    EditText etPhone;
    EditText etPwd;
    Button btNext;
    Button btSms;
    RelativeLayout layoutLoad;
    TextView tvFuwu;
    TextView tvYinsi;
    CheckBox checkbox;
    /**
     * Set by the phone watcher when the phone text is exactly 11 characters. The code watcher
     * reads it before enabling Next.
     */
    private boolean isSmsOk = false;
    /**
     * Set by the code watcher when the etPwd text is longer than 3 characters. The phone watcher
     * reads it before enabling Next.
     */
    private boolean isSmsOk2 = false;
    /**
     * Seconds left on the resend countdown. startTimer resets it to 60 and each timer tick lowers
     * it by one.
     */
    private int timess = 60;
    /**
     * Both timer and timerTask are created lazily in startTimer and cancelled and nulled in
     * stopTimer, so each countdown gets fresh objects.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Read from the intent in binddata. Only "regis" and "forget" lead anywhere: with any other
     * value, or null, the SMS button and a successful check do nothing further.
     */
    private String flag = null;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before super.onCreate, so the fields are already set when anything
        // run by super.onCreate reads them.
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        // The SDK is initialised here, before any getSmsCodeAsyn or checkSmsCodeAsyn call can
        // happen.
        SMSSDK.getInstance().initSdk(this);

        SMSSDK.getInstance().setDebugMode(true);

        tvTitle.setText(getString(R.string.sms_check));
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Both buttons start disabled; only the text watchers below enable them.
        btNext.setEnabled(false);
        btSms.setEnabled(false);
        etPhone.addTextChangedListener(myWatcher);
        etPwd.addTextChangedListener(myWatcher2);

        // A single dialog is created here and reused for every verification attempt.
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void binddata() {
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void setlisteners() {
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // etPwd holds the SMS code the user typed; it is sent with the phone to
                // checkSmsCodeAsyn.
                final String pwd = etPwd.getText().toString();
                final String phone = etPhone.getText().toString();
                // Checks run in this order: code not empty, phone not empty, phone format,
                // agreement checkbox ticked. Each failure shows a toast and returns before the SDK
                // is called.
                if (!TextUtils.isEmpty(pwd)) {
                    if (!TextUtils.isEmpty(phone)) {
                        if (StringUtil.isMobileNO(phone)) {//判断是否是手机号
                            if (!checkbox.isChecked()) {
                                ToastUtil.showShortToast("请认真阅读服务协议和保密协议");
                                return;
                            }
                            progressDialog.setTitle(getString(R.string.checking));
                            progressDialog.show();
                            SMSSDK.getInstance().checkSmsCodeAsyn(phone, pwd, new SmscheckListener() {
                                @Override
                                public void checkCodeSuccess(String code) {
                                    // Navigation happens only while the dialog is still showing.
                                    // The phone passed on is read again from etPhone instead of
                                    // using the captured value.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        KeyValuePair pair = new KeyValuePair("phone", etPhone.getText().toString());
                                        // With a flag other than these two, the dialog is
                                        // dismissed and the activity stays open.
                                        if ("regis".equals(flag)) {
                                            ActivityUtil.start(RegistActivity.this, AllRegistActivity.class, pair);
                                            finish();
                                        } else if ("forget".equals(flag)) {
                                            ActivityUtil.start(RegistActivity.this, ForgetPwdActivity.class, pair);
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void checkCodeFail(int errCode, String errMsg) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Each listed SDK error code has its own string resource, and
                                    // any unlisted code shows sms_err_10. The resource suffixes
                                    // are not in code order: for example 4018 shows sms_err_9 and
                                    // 2996 shows sms_err_7.
                                    switch (errCode) {
                                        case 2997: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_0));
                                        }
                                        break;
                                        case 2998: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_1));
                                        }
                                        break;
                                        case 3001: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_2));
                                        }
                                        break;
                                        case 3002: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_3));
                                        }
                                        break;
                                        case 4011: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_4));
                                        }
                                        break;
                                        case 4015: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_5));
                                        }
                                        break;
                                        case 4017: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_6));
                                        }
                                        break;
                                        case 4018: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_9));
                                        }
                                        break;
                                        case 2996: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_7));

                                        }
                                        break;
                                        case 2993: {
                                            ToastUtil.showShortToast(getString(R.string.sms_err_8));
                                        }
                                        break;
                                        default:
                                            ToastUtil.showShortToast(getString(R.string.sms_err_10));
                                    }
                                }
                            });

                        } else {
                            ToastUtil.showLongToast("请输入正确的手机号");
                        }
                    } else {
                        ToastUtil.showLongToast(getString(R.string.regis_phone));
                    }
                } else {
                    ToastUtil.showLongToast(getString(R.string.regis_hint));
                }
            }
        });
    }

    /**
     * Receives the debounced clicks forwarded by RegistActivity$$ViewBinder and dispatches on the
     * view id. btNext never arrives here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.bt_sms: {
                // The phone is checked again here, because the watcher only looks at its length,
                // not its format.
                if (!TextUtils.isEmpty(etPhone.getText().toString()) && StringUtil.isMobileNO(etPhone.getText().toString())) {
                    // In "regis" mode the phone is first posted to Urls.register_check, and only
                    // onsuccess goes on to sms(). In "forget" mode the code is requested directly.
                    if ("regis".equals(flag)) {
                        // Inputs stay disabled while the request is pending, and both callbacks
                        // call progressbarCancle to restore them.
                        progressbarShow();
                        HttpParams par = new HttpParams();
                        par.put("phone", etPhone.getText().toString());
                        new Loading().load(4,RegistActivity.this, Urls.register_check,par , new CallBackLinstener() {
                            @Override
                            public void onsuccess(String result) {
                                progressbarCancle();
                                sms();
                            }

                            @Override
                            public void onfail(String msg) {
                                progressbarCancle();
                            }
                        });

                    } else if ("forget".equals(flag)) {
                        sms();
                    }
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号");
                }
            }
            break;
            case R.id.et_pwd: {
                // Tapping either field switches the window to resize for the keyboard, replacing
                // the STATE_HIDDEN mode set in findviews.
                getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            break;

            case R.id.et_phone: {
                getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            break;
            case R.id.tv_fuwu: {
                // HtmlActivity is opened with 1 for tvFuwu and with 2 for tvYinsi.
                HtmlActivity.actionStart(this, 1);
            }
            break;
            case R.id.tv_yinsi: {
                HtmlActivity.actionStart(this, 2);

            }
            break;
        }
    }

    /**
     * Attached to etPhone. It keeps isSmsOk and both buttons in step with the phone text.
     */
    TextWatcher myWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // For example, 11 characters with isSmsOk2 true enable both buttons, and 11 characters
            // with isSmsOk2 false enable only btSms. Any other length clears isSmsOk and disables
            // both.
            if (temp.length() == 11) {
                isSmsOk = true;
                if (isSmsOk2) {
                    btNext.setEnabled(true);
                    btNext.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_select));
                    btSms.setEnabled(true);
                    btSms.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_select));
                } else {
                    btSms.setEnabled(true);
                    btSms.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_select));
                }
            } else {
                isSmsOk = false;
                btSms.setEnabled(false);
                btSms.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_link));
                btNext.setEnabled(false);
                btNext.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_link));
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // temp keeps the sequence passed to beforeTextChanged; onTextChanged measures that
            // sequence.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etPhone.getSelectionStart();
            editEnd = etPhone.getSelectionEnd();
        }
    };

    /**
     * Attached to etPwd. It updates isSmsOk2 and btNext but never changes btSms.
     */
    TextWatcher myWatcher2 = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // For example, 4 characters with isSmsOk true enable Next. With 3 characters Next is
            // disabled, whatever the phone holds.
            if (temp.length() > 3) {
                isSmsOk2 = true;
                if (isSmsOk) {
                    btNext.setEnabled(true);
                    btNext.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_select));

                } else {
                    btNext.setEnabled(false);
                    btNext.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_link));
                }
            } else {
                isSmsOk2 = false;
                btNext.setEnabled(false);
                btNext.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.bg_btn_link));
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etPhone.getSelectionStart();
            editEnd = etPhone.getSelectionEnd();
        }
    };

    /**
     * Shows the loading layout and locks every input and button while the register check request
     * runs.
     */
    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
        btNext.setEnabled(false);
        btSms.setEnabled(false);
        etPhone.setEnabled(false);
        etPwd.setEnabled(false);
    }

    /**
     * Re-enables both buttons no matter what the watcher flags say, so Next can be enabled here
     * even with an empty code field.
     */
    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
        btNext.setEnabled(true);
        btSms.setEnabled(true);
        etPhone.setEnabled(true);
        etPwd.setEnabled(true);
    }

    private void startTimer() {
        // Worked example: the button shows "60s", the first tick after 1 s shows "59s", and the
        // sixtieth tick brings timess to 0 and calls stopTimer about 60 seconds after the start.
        timess = 60;
        btSms.setText(timess + "s");
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the countdown change and
                    // the button text update are posted to the main thread.
                    runOnUiThread(new Runnable() {//解决线程更新ui问题
                        public void run() {
                            timess -= 1;
                            if (timess <= 0) {
                                stopTimer();
                            } else {
                                btSms.setText(timess + "s");
                            }
                        }
                    });
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        //1000毫秒后开始执行timerTask，之后每隔一秒执行一次
        timer.schedule(timerTask, 1000, 1000);

    }

    /**
     * Cancels and nulls the timer and task so the next startTimer builds new ones. It also resets
     * the button text and makes the button clickable again. It can be called when no countdown is
     * running, as onStop does.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        btSms.setText(getString(R.string.again_get));
        btSms.setClickable(true);
    }

    public void sms() {

        // smsTime defaults to 0L, so the first send always passes. The window is 3*60*1000 =
        // 180000 ms: if the last send was at t, a retry at t+120000 gives 120000, which is not
        // above 180000, so only a toast appears.
        long difference = System.currentTimeMillis() - SettingHelper.get(this, "smsTime", 0L);
        if (difference > 3 * 60 * 1000) {
            // The timestamp is stored before the request, so a send that fails still starts the
            // 180-second window.
            SettingHelper.set(this, "smsTime", System.currentTimeMillis());
            // The button cannot be clicked during the countdown; stopTimer makes it clickable
            // again.
            btSms.setClickable(false);
            startTimer();
            SMSSDK.getInstance().getSmsCodeAsyn(etPhone.getText().toString(), "1", new SmscodeListener() {
                @Override
                public void getCodeSuccess(String code) {
                    ToastUtil.showShortToast("短信发送成功");
                }

                @Override
                public void getCodeFail(int errCode, String errMsg) {
                    ToastUtil.showShortToast("短信发送失败");
                    // btSms is null once the views have been unbound, so a late callback returns
                    // here without touching the UI.
                    if (btSms == null)
                        return;
                    // Error 2996 leaves the countdown running and every other code stops it. Error
                    // 3002 also re-enables etPhone.
                    if (errCode != 2996)
                        stopTimer();
                    if (errCode == 3002) {
                        etPhone.setEnabled(true);
                    }
                }
            });
        } else {
            ToastUtil.showShortToast("操作太频繁");
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the countdown here ends any running timer whenever the screen stops, and resets
        // the button text.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class's destroy handling.
        ButterKnife.unbind(this);
    }
}
