/*
 * Collects the details for lending a device out and posts them to the server: a begin time, an
 * expected return time, the borrower's name and a mobile number. The server's record id is then
 * handed back to the caller. One date-time picker panel serves both time rows. Tapping a row sets
 * timeType and slides the panel in, the picker's listener keeps dateString current, and OK copies
 * dateString into whichever row timeType names. The submit tap checks every field before any
 * request is sent, and only a successful response closes the screen with a result.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

import top.defaults.view.DateTimePickerView;

public class WaidaiActivity extends BaseActivity {
    // 1 = picking the begin time, 2 = picking the end time
    private int timeType = 1;
    /**
     * Last time shown by the picker, as formatted by DateUtil.addZero. It is shared between the
     * picker listener, initPicker and the OK button, and is not reset when the panel opens. So OK
     * without moving the wheels writes the previously picked value.
     */
    private String dateString = "";
    /**
     * Id of the device being lent, read from the launching intent and sent unchanged as the
     * deviceId parameter.
     */
    private String deviceId = "";

    ImageView ivBack;
    TextView tvTitle;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;

    TextView waidaiTvBegintime;
    LinearLayout waidaiLlBegintime;
    TextView waidaiTvEndtime;
    LinearLayout waidaiLlEndtime;

    EditText waidaiEtName;
    EditText waidaiEtPhones;

    LinearLayout waidaiLlPicker;
    Button waidaiBtnCancel;
    Button waidaiBtnOk;
    DateTimePickerView waidaiPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view binding run before super.onCreate, so the bound fields are already
        // set for anything the base class does in its own onCreate.
        setContentView(R.layout.activity_waidai_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("外借信息");
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        // The borrower's name is limited to 16 characters, on top of whatever
        // Constants.inputFilter3 enforces.
        waidaiEtName.setFilters(new InputFilter[]{Constants.inputFilter3, new InputFilter.LengthFilter(16)});

        // Warns on entry that a submitted period becomes occupied and cannot be lent again, so the
        // user should pick realistic, short ranges; OK only dismisses it.
        new AlertDialog.Builder(this).setMessage("选择外借信息提交后,此段时间内将被占用,导致此段时间内不能再被外借,请注意时间按实际选择,不宜选择时间相隔太长")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void binddata() {
        // getStringExtra returns null when the caller passed no deviceId, replacing the empty
        // default.
        deviceId = getIntent().getStringExtra("deviceId");
        initPicker();
    }

    @Override
    protected void setlisteners() {
        waidaiPickerView.setOnSelectedDateChangedListener(new DateTimePickerView.OnSelectedDateChangedListener() {
            @Override
            public void onSelectedDateChanged(Calendar date) {
                int year = date.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so one is added for display; March arrives as 2
                // and is formatted as 3.
                int month = date.get(Calendar.MONTH) + 1;
                int day = date.get(Calendar.DAY_OF_MONTH);
                int hour = date.get(Calendar.HOUR_OF_DAY);
                int minute = date.get(Calendar.MINUTE);
                int second = date.get(Calendar.SECOND);

                dateString = DateUtil.addZero(year, month, day, hour, minute, second);
            }
        });
    }

    /**
     * Opens the picker at the current moment and pre-fills the begin-time row with it, so only the
     * end time starts empty.
     */
    private void initPicker() {
        Calendar calendar = Calendar.getInstance();
        // The current moment becomes the picker's start date as well as its initial selection.
        waidaiPickerView.setStartDate(calendar);
        int autoyear = calendar.get(Calendar.YEAR);
        int autoMonth = calendar.get(Calendar.MONTH);
        int autoDay = calendar.get(Calendar.DAY_OF_MONTH);
        int autoHour = calendar.get(Calendar.HOUR_OF_DAY);
        int autoMinute = calendar.get(Calendar.MINUTE);
        int autoSecond = calendar.get(Calendar.SECOND);
        // GregorianCalendar also takes a zero-based month, so autoMonth goes in unchanged here,
        // while addZero on the next line gets autoMonth + 1.
        waidaiPickerView.setSelectedDate(new GregorianCalendar(autoyear, autoMonth, autoDay, autoHour, autoMinute, autoSecond));
        dateString = DateUtil.addZero(autoyear, autoMonth + 1, autoDay, autoHour, autoMinute, autoSecond);
        waidaiTvBegintime.setText(dateString);
    }

    /**
     * Single handler for every bound click, dispatched on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden through the name field if it is focusable, otherwise
                // through the phone field, before leaving or submitting.
                if (waidaiEtName.isFocusable()) {
                    HideKeyboard.hideSoftInput(WaidaiActivity.this, waidaiEtName);
                } else {
                    HideKeyboard.hideSoftInput(WaidaiActivity.this, waidaiEtPhones);
                }
                finish();
                break;
            case R.id.layout_clear:
                if (waidaiEtName.isFocusable()) {
                    HideKeyboard.hideSoftInput(WaidaiActivity.this, waidaiEtName);
                } else {
                    HideKeyboard.hideSoftInput(WaidaiActivity.this, waidaiEtPhones);
                }
                commit();
                break;
            // Cancel and a tap on the panel backdrop both just hide the panel and leave both time
            // rows unchanged.
            case R.id.waidai_btn_cancel:
            case R.id.waidai_ll_picker:
                waidaiLlPicker.setVisibility(View.GONE);
                waidaiLlPicker.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_out));
                break;
            case R.id.waidai_btn_ok:
                waidaiLlPicker.setVisibility(View.GONE);
                waidaiLlPicker.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_out));
                // timeType is 2 only after the end-time row was tapped; any other value writes to
                // the begin-time row.
                if (timeType == 2) {
                    waidaiTvEndtime.setText(dateString);
                } else {
                    waidaiTvBegintime.setText(dateString);
                }
                break;
            case R.id.waidai_ll_begintime:
                timeType = 1;
                waidaiLlPicker.setVisibility(View.VISIBLE);
                waidaiLlPicker.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_in));
                break;
            case R.id.waidai_ll_endtime:
                timeType = 2;
                waidaiLlPicker.setVisibility(View.VISIBLE);
                waidaiLlPicker.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_in));
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns before any
     * request, so at most one message appears per tap.
     */
    private void commit() {
        final String beginTime = waidaiTvBegintime.getText().toString();
        final String endTime = waidaiTvEndtime.getText().toString();
        String name = waidaiEtName.getText().toString();
        String phone = waidaiEtPhones.getText().toString();

        if (TextUtils.isEmpty(beginTime)) {
            ToastUtil.showShortToast("外借时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showShortToast("预计归还时间不能为空");
            return;
        }
        // Submission stops unless DateUtil.compareTime returns a positive value for the begin and
        // end strings; equal times give zero and are rejected.
        if (DateUtil.compareTime(beginTime, endTime) <= 0) {
            ToastUtil.showShortToast("预计归还时间必须大于外借时间");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("外借人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("外借人手机号不能为空");
            return;
        }
        // A non-empty phone must still pass StringUtil.isMobileNO before the request is built.
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return;
        }
        // The progress dialog opened here is closed in both callbacks below, success or failure.
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("deviceId", deviceId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("phone", phone);
        params.put("name", name);
        // Posts the five form values to Urls.deviceOut; the callback's beginTime and endTime are
        // the same final strings that were validated above.
        Loading.postHttpData(this, Urls.deviceOut, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                disProgressDialog();
                // If the response lacks deviceOutId or is not a JSON object, the JSONException is
                // caught and the result still carries the default "0".
                String outId = "0";
                try {
                    JSONObject object = new JSONObject(data);
                    // The raw text is searched before getString, so a response without the key
                    // keeps the default instead of throwing.
                    if (data.contains("deviceOutId")) {
                        outId = object.getString("deviceOutId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("outId", outId);
                intent.putExtra("outBeginTime", beginTime);
                intent.putExtra("outEndTime", endTime);
                // Result code 1 returns the record id together with the chosen begin and end
                // times, so the caller can show them without another request.
                setResult(1, intent);
                finish();
            }

            @Override
            public void onfail(String e) {
                // On failure only the progress dialog is closed; the screen stays open with its
                // input so the user can submit again.
                disProgressDialog();
            }
        });

    }
}
