/*
 * Lets the user type a reason for using a seal or pick one of that seal's earlier applications,
 * and hands the choice back to the caller as an activity result. binddata pre-fills the reason
 * from the intent and uses the seal's MAC from "data2" to load matching rows of the local apply
 * table into records. The ListView and the item-click listener share records, so a tapped position
 * indexes straight into it. The header's layout_clear button sends typed text back, and a row tap
 * sends the whole record back; either way the activity finishes at once.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ApplyRecordAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbConstant;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ApplyRecord;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用章原因：输入原因（返回 1，"data" 为原因），或选一条这枚印章以前的申请记录（返回 2，
 * Bundle "data" 里的 "data" 为 ApplyRecord）。记录来自本地 apply 表。
 */
public class ApplyRecordActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvClear;
    RelativeLayout layoutClear;
    EditText etReason;
    ListView lvRecord;

    /**
     * Replaced in binddata by the query result. The item-click listener reads from it by position,
     * so it must stay the same list that was handed to the adapter.
     */
    private List<ApplyRecord> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so its views already exist for anything
        // the base class's onCreate does.
        setContentView(R.layout.activity_apply_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvClear = (TextView) findViewById(R.id.tv_clear);
        layoutClear = (RelativeLayout) findViewById(R.id.layout_clear);
        etReason = (EditText) findViewById(R.id.et_reason);
        lvRecord = (ListView) findViewById(R.id.lv_record);
        tvTitle.setText("用章原因");
        tvClear.setText(getString(R.string.complete));
        // Same limit as the other reason fields.
        etReason.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});
    }

    @Override
    protected void binddata() {
        // A reason passed in is shown with the cursor placed after its last character, so the user
        // can keep editing it.
        String reason = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(reason)) {
            etReason.setText(reason);
            etReason.setSelection(reason.length());
        }
        // A missing MAC becomes an empty string, because SQLite bind arguments may not be null.
        String mac = getIntent().getStringExtra("data2");
        records = getRecords(mac == null ? "" : mac);
        lvRecord.setAdapter(new ApplyRecordAdapter(this, R.layout.item_apply_record, records));
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(this);
        layoutClear.setOnClickListener(this);
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ApplyRecord goes into the Bundle through putSerializable, so it must stay
                // Serializable. The position matches records because the ListView has no header
                // rows added here.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", records.get(position));
                Intent intent = new Intent();
                intent.putExtra("data", bundle);
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * 本印章的申请记录，新的在前
     */
    private List<ApplyRecord> getRecords(String mac) {
        List<ApplyRecord> list = new ArrayList<>();
        SQLiteDatabase db = DbManger.getIntance(this).getReadableDatabase();
        // The MAC is a bound parameter rather than part of the SQL text. Rows come back ordered by
        // the id column, highest first.
        Cursor cursor = db.rawQuery("select * from " + DbConstant.TABLE_NAME_APPLY + " where "
                + DbConstant.APPLY_MAC + " = ? order by " + DbConstant.APPLY_ID + " desc", new String[]{mac});
        while (cursor.moveToNext()) {
            // Each row is copied into a map and turned into an ApplyRecord through JSON. The map
            // keys become JSON property names, so they must match ApplyRecord's fields; Gson
            // leaves a field null when no key matches it.
            HashMap<String, String> map = new HashMap<>();
            map.put("reason", cursor.getString(cursor.getColumnIndex(DbConstant.APPLY_REASON)));
            map.put("beizhu", cursor.getString(cursor.getColumnIndex(DbConstant.APPLY_BEIZHU)));
            map.put("applyTime", cursor.getString(cursor.getColumnIndex(DbConstant.APPLY_TIME)));
            map.put("applyJson", cursor.getString(cursor.getColumnIndex(DbConstant.APPLY_CHECK_MAN_JSON)));
            map.put("copyJson", cursor.getString(cursor.getColumnIndex(DbConstant.APPLY_COPY_MAN)));
            list.add(JsonUtils.GsonToBean(JsonUtils.hashMapToJson(map), ApplyRecord.class));
        }
        // The cursor is closed after the last row, once the loop has copied everything into list.
        cursor.close();
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                // The text is trimmed first, so a reason made only of spaces counts as empty and
                // shows the toast instead of returning.
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showShortToast("请输入用章原因");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", reason);
                setResult(1, intent);
                finish();
                break;
        }
    }
}
