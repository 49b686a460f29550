/*
 * Lets the user pick a date range and request an export of usage records for it. binddata fills
 * the range with the first day of the current month through today, and the two date pickers
 * replace either end. onClick checks the range through DateUtil before httpExprot posts it with
 * the boss phone number. While the request runs, the loading layout is shown and the export button
 * disabled, and a success reply closes the screen. A result matched by the EXPORT request code
 * fills the seal list and its display text.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends BaseActivity, which declares the findviews, binddata and setlisteners hooks overridden
 * here.
 */
public class ExportRecordActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.ll_start_time)
    LinearLayout llStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.tv_seal)
    TextView tvSeal;
    @Bind(R.id.ll_seal)
    LinearLayout llSeal;
    @Bind(R.id.btn_export)
    Button btnExport;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    /**
     * Request code that onActivityResult requires, together with result code 1025, before it reads
     * the selected seals.
     */
    public static final int EXPORT = 110;
    //创建集合，存放选择列表
    ArrayList<Seal> sealArrayList;

    /**
     * The layout is set and the views bound before super.onCreate, so the bound fields are already
     * filled if the base class calls the overridden hooks from its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_export_record);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // Starts empty, so the list is not null before a result arrives; onActivityResult replaces
        // it.
        sealArrayList = new ArrayList<>();
        tvTitle.setText(getString(R.string.export));
    }

    @Override
    protected void binddata() {
        // Calendar.MONTH is zero-based, hence the +1. Months and days under 10 get a leading zero
        // so the text reads yyyy-MM-dd, the form httpExprot appends times to: month index 2 gives
        // "-03", index 10 gives "-11".
        final Calendar c = Calendar.getInstance();
        // The start of the range is day 01 of the current month in both branches.
        if (c.get(Calendar.MONTH) + 1 < 10) {
            tvStartTime.setText(c.get(Calendar.YEAR) + "-0"
                    + (c.get(Calendar.MONTH) + 1) + "-01");
        } else {
            tvStartTime.setText(c.get(Calendar.YEAR) + "-"
                    + (c.get(Calendar.MONTH) + 1) + "-01");
        }
        // The end of the range is today. The four branches cover each mix of one- and two-digit
        // month and day: month index 0 and day 7 give "-01-07".
        if (c.get(Calendar.MONTH) + 1 < 10) {
            if (c.get(Calendar.DAY_OF_MONTH) < 10) {
                tvEndTime.setText(c.get(Calendar.YEAR) + "-0"
                        + (c.get(Calendar.MONTH) + 1) + "-0"
                        + c.get(Calendar.DAY_OF_MONTH));
            } else {
                tvEndTime.setText(c.get(Calendar.YEAR) + "-0"
                        + (c.get(Calendar.MONTH) + 1) + "-"
                        + c.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            if (c.get(Calendar.DAY_OF_MONTH) < 10) {
                tvEndTime.setText(c.get(Calendar.YEAR) + "-"
                        + (c.get(Calendar.MONTH) + 1) + "-0"
                        + c.get(Calendar.DAY_OF_MONTH));
            } else {
                tvEndTime.setText(c.get(Calendar.YEAR) + "-"
                        + (c.get(Calendar.MONTH) + 1) + "-"
                        + c.get(Calendar.DAY_OF_MONTH));
            }
        }

    }


    @Override
    protected void setlisteners() {

    }

    /**
     * One handler for the four clickable views, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.ll_start_time, R.id.ll_end_time, R.id.btn_export})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_start_time:
                showDatePickDlg();
                break;
            case R.id.ll_end_time:
                showDatePickDlg2();
                break;
            case R.id.btn_export:
                // DateUtil turns the two displayed dates into a number. A value of 0 stops with
                // the one_month message, 1 stops with the time_err message, and any other value
                // goes on to the request.
                int count = DateUtil.differentDaysByMillisecond(
                        tvStartTime.getText().toString(), tvEndTime.getText().toString());
                if (count == 0) {
                    ToastUtil.showShortToast(getString(R.string.one_month));
                    return;
                }
                if (count == 1) {
                    ToastUtil.showShortToast(getString(R.string.time_err));
                    return;
                }
                httpExprot();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request EXPORT with result code 1025 and a non-null Intent is used;
        // anything else leaves the list and text unchanged.
        if ((requestCode == EXPORT) && (resultCode == 1025)) {
            if (data != null) {
                sealArrayList = (ArrayList<Seal>) data.getSerializableExtra("data");
                // An empty list leaves tvSeal showing whatever it had before.
                if (sealArrayList.size() > 0) {
                    int arryLength = sealArrayList.size();
                    String value = "";
                    // A full-width comma goes after each name, and the substring drops the last
                    // one: names A and B build "A，B，" and display "A，B".
                    for (int i = 0; i < arryLength; i++) {
                        value = value + sealArrayList.get(i).getName() + "，";
                    }
                    tvSeal.setText(value.substring(0, value.length() - 1));
                }
            }
        }
    }

    /**
     * Shows the loading state first, so the disabled button cannot start a second request while
     * this one is open; both callbacks undo it.
     */
    private void httpExprot() {
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("phone", Constants.bossPhone);
        params.put("bossPhone", Constants.bossPhone);
        // The added times run the range from the first second of the start day to the last second
        // of the end day, so both ends are inclusive.
        params.put("beginTime", tvStartTime.getText().toString() + " 00:00:00");
        params.put("endTime", tvEndTime.getText().toString() + " 23:59:59");
        // The file name is the two displayed dates joined by " - ".
        params.put("excelFileName", tvStartTime.getText().toString() + " - " + tvEndTime.getText().toString());
        Loading.postHttpData(ExportRecordActivity.this, Urls.exportUseRecord, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                // The reply is searched, not parsed. "true" anywhere counts as success and closes
                // the screen; otherwise "false" shows the failure message. A reply with neither
                // only hides the loading layout.
                if (result.contains("true")) {
                    ToastUtil.showShortToast(getString(R.string.export_success));
                    ExportRecordActivity.this.finish();
                } else if (result.contains("false")) {
                    ToastUtil.showShortToast(getString(R.string.export_fail));
                }
            }

            @Override
            public void onfail(String result) {
                progressbarCancle();
            }
        });
    }


    /**
     * 弹出日期时间选择框方法
     */
    protected void showDatePickDlg() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();

//        保存选择的时间设置TextView显示

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    // DatePicker passes a zero-based month, so it is raised by one and padded as
                    // in binddata: month 8 and day 3 set "-09-03".
                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int day) {
                        if (day < 10) {
                            if ((month + 1) < 10) {
                                tvStartTime.setText(year + "-0" + (month + 1) + "-0"
                                        + day);
                            } else {
                                tvStartTime.setText(year + "-" + (month + 1) + "-0"
                                        + day);
                            }
                        } else {
                            if ((month + 1) < 10) {
                                tvStartTime.setText(year + "-0" + (month + 1) + "-"
                                        + day);
                            } else {
                                tvStartTime.setText(year + "-" + (month + 1) + "-"
                                        + day);
                            }
                        }

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The literal is parsed with the same yyyy-MM-dd pattern the text views use, giving the
        // earliest day the picker allows.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = df.parse("2016-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Future days cannot be chosen; the latest allowed moment is the time the dialog opens.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());//获取当前时间
        datePickerDialog.getDatePicker().setMinDate(date.getTime());//2016-01-01
        datePickerDialog.show();
    }

    /**
     * 弹出日期时间选择框方法
     */
    protected void showDatePickDlg2() {
        // Works like showDatePickDlg but writes the end date. The two pickers do not limit each
        // other, so the order of start and end is left to the check in onClick.
        Calendar calendar = Calendar.getInstance();

//        保存选择的时间设置TextView显示

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datePicker, int year,
                                          int month, int day) {
                        if (day < 10) {
                            if ((month + 1) < 10) {
                                tvEndTime.setText(year + "-0" + (month + 1) + "-0"
                                        + day);
                            } else {
                                tvEndTime.setText(year + "-" + (month + 1) + "-0"
                                        + day);
                            }
                        } else {
                            if ((month + 1) < 10) {
                                tvEndTime.setText(year + "-0" + (month + 1) + "-"
                                        + day);
                            } else {
                                tvEndTime.setText(year + "-" + (month + 1) + "-"
                                        + day);
                            }
                        }


                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = df.parse("2016-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());//获取当前时间
        datePickerDialog.getDatePicker().setMinDate(date.getTime());//2016-01-01
        datePickerDialog.show();
    }

    /**
     * Disabling the export button blocks repeat taps until progressbarCancle runs.
     */
    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
        btnExport.setEnabled(false);
    }

    /**
     * INVISIBLE hides the loading layout but keeps its space in the layout.
     */
    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
        btnExport.setEnabled(true);
    }
}
