/*
 * Bottom sheet dialog that lists the given strings, with an optional grey title row above them and
 * a separate cancel row below. onCreate builds the layout from the fields the constructors set,
 * then pins the window to the bottom at full width. Tapping an item dismisses the dialog and
 * forwards the tap to SelectDialogListener. The cancel row and touches outside only dismiss it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.util.WindowUtil;

import java.util.List;

/**
 * 底部弹出的选项列表（可带标题），点选一项后关闭并回调，末尾是取消
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Activity mActivity;
    private SelectDialogListener mListener;
    private List<String> mName;
    private String mTitle;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mName = names;
        setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names, String title) {
        this(activity, theme, listener, names);
        // The title is stored after the shorter constructor has run and is read only later, in
        // onCreate.
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows are 50 dp tall, and the cancel row sits 8 dp below the panel.
        int itemHeight = (int) WindowUtil.dip2pixel(mActivity, 50);
        int gap = (int) WindowUtil.dip2pixel(mActivity, 8);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no row, so the list starts at the top of the panel.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = item(mTitle, Color.parseColor("#999999"));
            panel.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        ListView listView = new ListView(mActivity);
        listView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, mName) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, so the cast holds. Each row is
                // then recentred and coloured blue.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#3373dd"));
                return tv;
            }
        });
        // The dialog itself is the click listener, so its onItemClick receives every row tap.
        listView.setOnItemClickListener(this);
        panel.addView(listView);
        root.addView(panel);

        TextView cancel = item("取消", Color.parseColor("#666666"));
        cancel.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        cancelLp.topMargin = gap;
        root.addView(cancel, cancelLp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        // Bottom gravity, together with the MATCH_PARENT width set next, makes the sheet span the
        // bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    private TextView item(String text, int color) {
        TextView tv = new TextView(mActivity);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the tap is forwarded.
        dismiss();
        // The title is not part of the ListView, so position is a direct index into the names
        // list.
        mListener.onItemClick(parent, view, position, id);
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
