/*
 * Shows a staff list for one seal and lets the user pick a staff member to authorise for seal use
 * without a network. binddata reads the seal's macId and sealName from the launching intent, puts
 * an adapter over the shared list and requests staff for the logged-in phone number. The response
 * is appended into that same list. Tapping a row opens NotNetActivity with the seal and the chosen
 * staff member's id and name.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NotNetActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.NowifiUserAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.StaffEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工权限页面
 */

public class EmpPermission2Activity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.nowifi_user_list)
    ListView nowifiUserList;
    NowifiUserAdapter userAdapter;
    private List<StaffModel> list;
    private String macId = "";
    private String sealName = "";
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife bound before super.onCreate, so the annotated views
        // are already non-null if the base class runs findviews, binddata or setlisteners from its
        // onCreate.
        setContentView(R.layout.activity_nowifi_user_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("授权无网络用章");
    }

    @Override
    protected void binddata() {
        // getStringExtra returns null when the extra is absent, which replaces the empty default;
        // the value is passed on unchanged to NotNetActivity.
        macId = getIntent().getStringExtra("macId");
        sealName = getIntent().getStringExtra("sealName");
        // The adapter keeps this list instance, so addAll followed by notifyDataSetChanged is what
        // updates the rows.
        list = new ArrayList<>();
        userAdapter = new NowifiUserAdapter(EmpPermission2Activity.this, R.layout.nowifi_uset_listitem, list);
        nowifiUserList.setAdapter(userAdapter);
        httpQuestList();
    }

    @Override
    protected void setlisteners() {
        nowifiUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long cutrent = System.currentTimeMillis();
                // Taps within 800 ms of the last accepted tap are ignored, because lastTime moves
                // only on accepted taps; for example, taps at 1000, 1500 and 1900 ms open the next
                // screen only at 1000 and 1900.
                if (cutrent - lastTime < 800) {
                    return;
                }
                lastTime = cutrent;
                KeyValuePair keyValuePair1 = new KeyValuePair("macId", macId);
                KeyValuePair keyValuePair2 = new KeyValuePair("sealName", sealName);
                // position indexes list directly, which matches the adapter's rows because both
                // use the same list.
                KeyValuePair keyValuePair3 = new KeyValuePair("userId", list.get(position).getId());
                KeyValuePair keyValuePair4 = new KeyValuePair("userName", list.get(position).getName());
                ActivityUtil.start(EmpPermission2Activity.this, NotNetActivity.class, keyValuePair1, keyValuePair2, keyValuePair3, keyValuePair4);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取员工列表
     */
    private void httpQuestList() {
        showProgressDialog(EmpPermission2Activity.this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        // Both callbacks dismiss the progress dialog opened above; a failure leaves the list as it
        // was.
        Loading.postHttpData(EmpPermission2Activity.this, Urls.getPersonMessageByCompanyId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                StaffEntity entity = JsonUtils.GsonToBean(result, StaffEntity.class);
                if (entity != null) {
                    List<StaffModel> infos = entity.getData();
                    // Results are appended to any existing rows; a null entity or empty data
                    // leaves the list unchanged.
                    if (infos != null && infos.size() > 0) {
                        list.addAll(infos);
                        userAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }
}
