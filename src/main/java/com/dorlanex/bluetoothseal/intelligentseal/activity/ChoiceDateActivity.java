/*
 * Lets the user pick a time span, record categories and a seal, then returns them to the caller as
 * request parameters. A checkbox switches between month mode, where a year-month picker feeds
 * tv_month, and day mode, where one date picker feeds either the start or the end text, whichever
 * was tapped last. In day mode a bar slides under the active side. A Seal object arrives through
 * onActivityResult, and a seal type arrives through EventBus events. Tapping the header confirm
 * area normalises and orders the dates, maps checked labels to type codes and finishes with result
 * code 2.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ChoiceDateAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ChoiceDateEvent;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChoiceDateActivity extends BaseActivity {
    /**
     * Fields filled by the ViewBinder; each one needs a matching id in activity_choice_date.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.grid_view)
    GridView gridView;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.butt)
    CheckBox butt;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.layout_month)
    LinearLayout layoutMonth;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.layout_start)
    RelativeLayout layoutStart;
    @Bind(R.id.tv_center)
    TextView tvCenter;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.layout_end)
    RelativeLayout layoutEnd;
    @Bind(R.id.layout_day)
    LinearLayout layoutDay;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.date)
    DatePicker date;
    @Bind(R.id.date_out_day)
    DatePicker dateOutDay;
    @Bind(R.id.tv_seal)
    TextView tvSeal;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;


    /**
     * The adapter reports which of these labels are checked, and onClick matches those strings
     * against the same resources to choose codes.
     */
    private ChoiceDateAdapter adapter;
    private List<String> list;
    /**
     * Seal returned by a child screen. It is null until one comes back or after a "3" event clears
     * it, and while null no mac parameter is sent.
     */
    private Seal seal;
    private CheckBox checkBox;
    private TextView textView;
    /**
     * Second references to bound views, looked up again in findviews; the mode and confirm code
     * works through these private fields.
     */
    private TextView tv_month;
    private LinearLayout layout_month;
    private LinearLayout layout_day;

    private TextView tv_start;
    private RelativeLayout layout_start;
    private TextView tv_center;
    private TextView tv_end;
    private RelativeLayout layout_end;
    /**
     * Indicator bar under the start/end pair; it slides to x 0 for start and to half the screen
     * width for end.
     */
    private View start_view;
    /**
     * Seven category labels in grid order. The first two map to no type code when confirming.
     */
    private String[] allList = null;
    private ObjectAnimator animator;
    /**
     * Screen width in pixels, read once in binddata and used only as the end position of the
     * slide.
     */
    private int width;
    /**
     * Seal type code "0" to "4" set from events. It is sent as macType when the matching label is
     * checked, and is null after a clear.
     */
    private String sealType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and bindings are set before super.onCreate, so whatever the base class runs
        // during onCreate already finds the bound fields filled.
        setContentView(R.layout.activity_choice_date);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findviews() {

        // The grid shows the labels in this order. onClick compares the strings themselves, so
        // each label must stay distinct.
        allList = new String[]{getString(R.string.choicedate_checkbox_0), getString(R.string.choicedate_checkbox_1), getString(R.string.choicedate_checkbox_2), getString(R.string.choicedate_checkbox_3),
                getString(R.string.choicedate_checkbox_4), getString(R.string.choicedate_checkbox_6), getString(R.string.set_device_protect)};
        tvTitle.setText(getString(R.string.choice));
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        // The header's clear area serves as the confirm action: its text reads select, and a click
        // on it builds the result in onClick.
        tvClear.setText(getString(R.string.select));
        tvClear.setTextColor(Color.parseColor("#1287f5"));


        layout_month = (LinearLayout) findViewById(R.id.layout_month);
        layout_day = (LinearLayout) findViewById(R.id.layout_day);
        start_view = findViewById(R.id.view);
        // The bar starts hidden whatever the first mode is; only the checkbox listener shows it
        // again when day mode is switched on.
        start_view.setVisibility(View.GONE);
        // datePicker drives day mode and datePickerOutDay drives month mode. Both must be assigned
        // before setStartDay or byMonth below touches them.
        datePicker = (DatePicker) findViewById(R.id.date);
        datePickerOutDay = (DatePicker) findViewById(R.id.date_out_day);
        checkBox = (CheckBox) findViewById(R.id.butt);

        tv_center = (TextView) findViewById(R.id.tv_center);

        tv_month = (TextView) findViewById(R.id.tv_month);
        layout_start = (RelativeLayout) findViewById(R.id.layout_start);
        layout_end = (RelativeLayout) findViewById(R.id.layout_end);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);

        // The checkbox state from the layout picks the first mode: checked means a day range,
        // unchecked means a month.
        if (checkBox.isChecked()) {
            setStartDay();

        } else {
            //按月
            byMonth();
        }

        textView = (TextView) findViewById(R.id.text);
        list = new ArrayList<>();
        Collections.addAll(list, allList);
        adapter = new ChoiceDateAdapter(this, list);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void binddata() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        // The earliest selectable date is now minus five years, set through the deprecated
        // Date.setYear. A screen opened in 2024 lets the pickers go back to the same day of 2019.
        // The latest selectable date is the current moment.
        Date date = new Date();
        date.setYear(new Date().getYear() - 5);
        datePicker.setMinDate(date.getTime());
        datePickerOutDay.setMinDate(date.getTime());
        datePicker.setMaxDate(new Date().getTime());
        datePickerOutDay.setMaxDate(new Date().getTime());


        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // init both sets today's date and installs the listener. DatePicker months are zero-based,
        // so March 2024 arrives as 2 and is written as "2024-3".
        datePickerOutDay.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                tv_month.setText(i + "-" + (i1 + 1));
            }
        });
    }

    @Override
    protected void setlisteners() {
        // Lists the checked labels in the text view, each preceded by a space; checked labels A
        // and B show " A B".
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                for (String s : (List<String>) adapter.getChecked()) {
                    str += " " + s;
                }
                textView.setText(str);
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked switches to day mode and shows the bar; unchecked returns to month mode
                // and hides it.
                if (b) {
                    setStartDay();
                    start_view.setVisibility(View.VISIBLE);

                } else {
                    byMonth();
                    start_view.setVisibility(View.GONE);
                }
            }
        });

        layout_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ObjectAnimator exists only from API 11, so older devices skip the slide but
                // still switch the target text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    // translationX 0 puts the bar back under the start half.
                    animator = ObjectAnimator.ofFloat(start_view, "translationX", 0);

                    animator.setDuration(500);

                    animator.setStartDelay(0);

                    animator.start();
                }
                setStartDay();
            }
        });

        layout_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // width / 2 is integer division, so on a 1080-pixel screen the bar slides 540
                    // pixels to sit under the end half.
                    animator = ObjectAnimator.ofFloat(start_view, "translationX", width / 2);

                    animator.setDuration(500);

                    animator.setStartDelay(0);

                    animator.start();
                }
                setEndDay();

                // If end still shows the placeholder, today's date fills it. This gives unpadded
                // text such as "2024-3-5", which handleTime pads later.
                if (getString(R.string.end_time).equals(tv_end.getText().toString())){
                    Calendar calendar = Calendar.getInstance();
                    int year2 = calendar.get(Calendar.YEAR);
                    int month2 = calendar.get(Calendar.MONTH);
                    int day2 = calendar.get(Calendar.DAY_OF_MONTH);
                   tv_end.setText(year2+"-"+(month2+1) + "-" + day2);
                }
            }
        });


    }

    /**
     * Assigned in findviews and read by every mode helper. bindText and bindTextOuTDay both
     * re-initialise datePicker.
     */
    DatePicker datePicker;
    DatePicker datePickerOutDay;

    @OnClick({R.id.iv_back, R.id.layout_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes without calling setResult, so the caller receives Android's default
                // cancelled result.
                finish();
                break;
            case R.id.layout_clear:

                // Builds the query parameters from the current screen state and hands them back to
                // the caller.
                HttpParams params = new HttpParams();

                params.put("personPhone", Constants.user_phone);
                params.put("bossPhone", Constants.bossPhone);
                params.put("dataNum", "10");
                if (seal != null) {
                    // When loginLimit is 0 the mac is wrapped in single quotes, so AA:BB becomes
                    // 'AA:BB'; otherwise it is sent bare.
                    if (Constants.loginLimit == 0) {
                        params.put("mac", "'" + seal.getMac() + "'");
                    } else {
                        params.put("mac", seal.getMac());
                    }
                }

                String mMonth = tv_month.getText().toString();

                String mStart = tv_start.getText().toString();
                String mEnd = tv_end.getText().toString();
                // An end that still shows the placeholder means a single day was picked, so the
                // range becomes start to start.
                if (mEnd.contains(getString(R.string.end_time))) {
                    mEnd = mStart;
                } else {
                    if (mStart != null && mEnd != null && !mStart.equals("") && !mEnd.equals("")) {
                        // Start and end are swapped when start is the larger, comparing the padded
                        // digits left after removing the dashes.
                        if (Long.parseLong(handleTime(mStart).replace("-", "")) > Long.parseLong(handleTime(mEnd).replace("-", ""))) {
                            mStart = tv_end.getText().toString();
                            mEnd = tv_start.getText().toString();
                        }
                    }
                }
                // Day mode sends whole days: start "2024-3-5" becomes "2024-03-05 00:00:00", and
                // the end date gets 23:59:59.
                if (checkBox.isChecked()) {
                    params.put("beginTime", handleTime(mStart) + " 00:00:00");
                    params.put("endTime", handleTime(mEnd) + " 23:59:59");
                } else {
                    // Month mode spans day 01 to day 31 of the padded month, so "2024-3" gives
                    // "2024-03-01 00:00:00" to "2024-03-31 23:59:59".
                    params.put("beginTime", handleTime(mMonth) + "-01 00:00:00");
                    params.put("endTime", handleTime(mMonth) + "-31 23:59:59");
                }

                List<String> list = adapter.getChecked();
                // With more than one label checked, codes are quoted and comma-joined, and the
                // leading comma is cut off at the end. Checking checkbox_2 and checkbox_6 gives
                // "'6','5'".
                if (list.size() > 1) {
                    String type = "";
                    for (String str : list) {
                        if (str.equals(getString(R.string.choicedate_checkbox_2))) {
                            type += ",'6'";
                        } else if (str.equals(getString(R.string.choicedate_checkbox_3))) {
                            type += ",'1'";
                        } else if (str.equals(getString(R.string.choicedate_checkbox_4))) {
                            // The seal-type label adds macType from sealType instead of a type
                            // code. The first two labels add nothing.
                            params.put("macType", sealType);
                        } else if (str.equals(getString(R.string.choicedate_checkbox_6))) {
                            type += ",'5'";
                        } else if (str.equals(getString(R.string.set_device_protect))) {
                            type += ",'7'";
                        }
                    }
                    // If only labels without codes are checked, type stays empty and no type
                    // parameter is sent.
                    if (!type.isEmpty()) {
                        params.put("type", type.substring(1, type.length()));
                    }

                } else {
                    // With zero or one label checked, the code is sent unquoted: checkbox_3 alone
                    // gives type "1". An empty list adds nothing.
                    for (String str : list) {
                        if (str.equals(getString(R.string.choicedate_checkbox_2))) {
                            params.put("type", "6");
                        } else if (str.equals(getString(R.string.choicedate_checkbox_3))) {
                            params.put("type", "1");
                        } else if (str.equals(getString(R.string.choicedate_checkbox_4))) {
                            params.put("macType", sealType);
                        } else if (str.equals(getString(R.string.choicedate_checkbox_6))) {
                            params.put("type", "5");
                        } else if (str.equals(getString(R.string.set_device_protect))) {
                            params.put("type", "7");
                        }
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // HttpParams travels as a Serializable under "result" inside a bundle that is
                // itself keyed "result", with result code 2, so the caller must unwrap both
                // levels.
                bundle.putSerializable("result", params);
                intent.putExtra("result", bundle);
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 carries a Seal. It uses the same nested "result"
        // bundle layout that this screen returns.
        if (requestCode == 1 && resultCode == 2) {
            seal = (Seal) data.getBundleExtra("result").getSerializable("result");
            if (seal != null) {
                tvSeal.setText(seal.getName());
            }
        }
    }

    /**
     * 根据事件设置印章类型
     */
    public void onEventMainThread(ChoiceDateEvent event) {

        // Mapping takes two steps: message "3" to "8" picks a slot 0 to 5, and the slot sets the
        // seal type and its label. "3" clears both the type and any chosen Seal, and "4" to "8"
        // set sealType "0" to "4". Any other message maps to -1, matches no case and leaves
        // everything unchanged.
        String mMsg = event.getmMsg();
        int result = -1;
        switch (mMsg) {
            case "3":
                result = 0;
                break;
            case "4":
                result = 1;
                break;
            case "5":
                result = 2;
                break;
            case "6":
                result = 3;
                break;
            case "7":
                result = 4;
                break;
            case "8":
                result = 5;
                break;
            default:
                result = -1;
                break;
        }

        switch (result) {
            case 0:
                sealType = null;
                seal = null;
                tvSeal.setText("");
                break;
            case 1:
                sealType = "0";
                tvSeal.setText(getString(R.string.gong_seal));
                break;
            case 2:
                sealType = "1";
                tvSeal.setText(getString(R.string.hetong_seal));
                break;
            case 3:
                sealType = "2";
                tvSeal.setText(getString(R.string.caiwu_seal));
                break;
            case 4:
                sealType = "3";
                tvSeal.setText(getString(R.string.faren_seal));
                break;
            case 5:
                sealType = "4";
                tvSeal.setText(getString(R.string.qita));
                break;
        }


    }

    /**
     * 处理时间格式
     */
    private String handleTime(String str) {

        // Each dash-separated part shorter than two characters gets one leading zero, and the
        // parts are rejoined, so "2024-3-5" becomes "2024-03-05". This padding lets the digit
        // comparison in onClick order dates correctly.
        String[] times = str.split("-");

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            if (times[i].length() < 2) {
                times[i] = "0" + times[i];
            }
            builder.append(times[i] + "-");
        }

        String handleTime = builder.toString();


        // Drops the trailing dash the loop adds after the last part.
        return handleTime.substring(0, handleTime.length() - 1);
    }

    private void byMonth() {
        // Month mode shows the year-month picker with its day column hidden and removes the end
        // side and the separator.
        layout_month.setVisibility(View.VISIBLE);
        layout_day.setVisibility(View.GONE);
        checkBox.setText(getString(R.string.select_by_month));
        datePickerOutDay.setVisibility(View.VISIBLE);
        datePicker.setVisibility(View.GONE);
        hidePicker(datePickerOutDay);
        layout_end.setVisibility(View.GONE);
        tv_center.setVisibility(View.GONE);
        bindTextOuTDay(tv_month);
    }

    private void setStartDay() {
        layout_month.setVisibility(View.GONE);
        layout_day.setVisibility(View.VISIBLE);
        checkBox.setText(getString(R.string.select_by_day));
        datePickerOutDay.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
        // An empty end gets the placeholder text, which onClick and the end tap treat as no end
        // date yet.
        if (tv_end.getText().toString().isEmpty() || tv_end.getText().toString() == null) {
            tv_end.setText(getString(R.string.end_time));
        }
        // Sends day picker changes to the start text; the start side turns blue and the end side
        // dark.
        bindText(tv_start);
        layout_end.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        tv_end.setTextColor(Color.parseColor("#151414"));
        tv_start.setTextColor(Color.parseColor("#1287f5"));

        Calendar calendar = Calendar.getInstance();
        int year2 = calendar.get(Calendar.YEAR);
        int month2 = calendar.get(Calendar.MONTH);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        // Start defaults to today only when empty, so switching back to day mode keeps an earlier
        // pick.
        if (tv_start.getText().toString().isEmpty()){
            tv_start.setText(year2+"-"+(month2+1) + "-" + day2);
        }

    }

    private void setEndDay() {
        // Sends day picker changes to the end text and swaps the highlight. The picker's
        // visibility and the checkbox text stay as setStartDay left them.
        layout_month.setVisibility(View.GONE);
        layout_day.setVisibility(View.VISIBLE);
        bindText(tv_end);
        layout_end.setVisibility(View.VISIBLE);
        tv_center.setVisibility(View.VISIBLE);
        tv_end.setTextColor(Color.parseColor("#1287f5"));
        tv_start.setTextColor(Color.parseColor("#151414"));
    }

    private void bindText(final TextView textView) {
        // init with the picker's own current date keeps the shown date and replaces the listener,
        // so only the last view passed here receives changes. Picking 5 January 2024 writes
        // "2024-1-5".
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {

                        textView.setText(i + "-" + (i1 + 1) + "-" + i2);
                    }
                });
    }

    private void bindTextOuTDay(final TextView textView) {
        // Makes the same listener replacement on datePicker, but writes only year and month, such
        // as "2024-1".
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {

                        textView.setText(i + "-" + (i1 + 1));
                    }
                });
    }

    /**
     * 隐藏日期
     */
    public static void hidePicker(DatePicker datePicker) {
        // Hides a picker's day column so that it selects only a month. From Lollipop on, it looks
        // up the platform id named day and hides that view when both the id and the view exist.
        // Older versions read the private spinner fields by reflection. Failed lookups are printed
        // and ignored, leaving the picker unchanged.
        Class<?> datePickerClass = datePicker.getClass();
        Field dayField = null;
        Field monthField = null;
        Field yearField = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                dayField = datePickerClass.getDeclaredField("mDayPicker");
                monthField = datePickerClass.getDeclaredField("mMonthPicker");
                yearField = datePickerClass.getDeclaredField("mYearPicker");
                dayField.setAccessible(true);
                monthField.setAccessible(true);
                yearField.setAccessible(true);
                View dayPicker = (View) dayField.get(datePicker);
                View monthPicker = (View) monthField.get(datePicker);
                View yearPicker = (View) yearField.get(datePicker);
                dayPicker.setVisibility(View.GONE);
                monthPicker.setVisibility(View.VISIBLE);
                yearPicker.setVisibility(View.VISIBLE);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void progressbarShow() {
        // Toggles the loading overlay; INVISIBLE hides it but keeps its layout space.
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }
}
