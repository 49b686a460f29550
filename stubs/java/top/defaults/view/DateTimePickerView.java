// A small replacement, written for this app, of the top.defaults DateTimePickerView (only the members the
// app calls), built from android.widget.NumberPicker wheels.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 日期时间选择：年、月、日、时、分五个滚轮。可选范围从开始日期起十年，早于开始日期的选择会被拉回开始日期。
 * 每次选择变化都回调新的日期。
 */
public class DateTimePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private Calendar startDate = Calendar.getInstance();
    private Calendar selectedDate = (Calendar) startDate.clone();
    private OnSelectedDateChangedListener listener;

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        year = wheel(0, 0);
        month = wheel(1, 12);
        day = wheel(1, 31);
        hour = wheel(0, 23);
        minute = wheel(0, 59);
        show();
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        this.listener = listener;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = (Calendar) startDate.clone();
        if (selectedDate.before(this.startDate)) selectedDate = (Calendar) this.startDate.clone();
        show();
    }

    public void setSelectedDate(Calendar selectedDate) {
        this.selectedDate = (Calendar) selectedDate.clone();
        if (this.selectedDate.before(startDate)) this.selectedDate = (Calendar) startDate.clone();
        show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar date = (Calendar) selectedDate.clone();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, year.getValue());
        date.set(Calendar.MONTH, month.getValue() - 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.set(Calendar.HOUR_OF_DAY, hour.getValue());
        date.set(Calendar.MINUTE, minute.getValue());
        selectedDate = date.before(startDate) ? (Calendar) startDate.clone() : date;
        show();
        if (listener != null) listener.onSelectedDateChanged((Calendar) selectedDate.clone());
    }

    /** 滚轮显示 selectedDate */
    private void show() {
        int startYear = startDate.get(Calendar.YEAR);
        year.setMinValue(startYear);
        year.setMaxValue(startYear + 10);
        year.setValue(selectedDate.get(Calendar.YEAR));
        month.setValue(selectedDate.get(Calendar.MONTH) + 1);
        day.setMaxValue(selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(selectedDate.get(Calendar.DAY_OF_MONTH));
        hour.setValue(selectedDate.get(Calendar.HOUR_OF_DAY));
        minute.setValue(selectedDate.get(Calendar.MINUTE));
    }
}
