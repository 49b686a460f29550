/*
 * Shows the approval flows available for one device and opens the seal application screen for the
 * flow the user picks. binddata reads deviceId, mac and name from the launching intent, wraps
 * dataList in a SelectCheckerAdapter and requests the flows with getData, whose successful reply
 * replaces dataList's contents. setlisteners hooks the adapter's item callback, so it depends on
 * binddata having created the adapter first. The chosen flow's id travels with the device extras
 * to one of two apply screens, picked by Constants.UseSealType.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ApplySealActivity2;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ApplySealActivity4;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.SelectCheckerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ApprovalEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApprovalModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class SelectCheckerActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ListView setCheckerMylistview;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;
    ImageView setCheckerImgNodata;

    /**
     * Backing list shared with selectCheckerAdapter; getData fills it in place, so the adapter
     * sees new rows without being recreated.
     */
    private List<ApprovalModel> dataList;

    private SelectCheckerAdapter selectCheckerAdapter;
    private String name;
    private String mac;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_layout_set_checker);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("固定审批流");
    }

    @Override
    protected void binddata() {
        deviceId = getIntent().getStringExtra("deviceId");
        mac = getIntent().getStringExtra("mac");
        name = getIntent().getStringExtra("name");
        dataList = new ArrayList<>();
        selectCheckerAdapter = new SelectCheckerAdapter(this, R.layout.department_item_view, dataList);

        setCheckerMylistview.setAdapter(selectCheckerAdapter);
        getData();
    }

    @Override
    protected void setlisteners() {
        selectCheckerAdapter.setViewListener(new SelectCheckerAdapter.OnItemViewListener() {
            @Override
            public void onitemClick(ApprovalModel approvalModel) {
                KeyValuePair mc = new KeyValuePair("mac", mac);
                KeyValuePair nam = new KeyValuePair("name", name);
                KeyValuePair appro = new KeyValuePair("aflowId", approvalModel.getFlowId());
                KeyValuePair device = new KeyValuePair("deviceId", deviceId);
                // UseSealType 3 goes to ApplySealActivity2 and every other value to
                // ApplySealActivity4; both receive the same four extras, with the flow id under
                // the key aflowId.
                if (Constants.UseSealType == 3) {
                    ActivityUtil.start(SelectCheckerActivity.this, ApplySealActivity2.class, mc, nam, appro, device);
                } else {
                    ActivityUtil.start(SelectCheckerActivity.this, ApplySealActivity4.class, mc, nam, appro, device);
                }
            }
        });
    }

    /**
     * The view binder wires only the back arrow here, and tapping it closes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //   获取审批流列表
    private void getData() {
        showProgressDialog(this);
        final HttpParams httpParams = new HttpParams();
        // The query filters by the device's mac, the logged-in user's company and the current use
        // type; Constants.user has to be non-null when this runs.
        httpParams.put("mac", mac);
        httpParams.put("companyId", Constants.user.getCompanyId());
        httpParams.put("type", Constants.UseSealType);
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.getApplyFlowList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // An empty reply, or one that GsonToBean turns into null, leaves dataList as it
                // was.
                if (!TextUtils.isEmpty(result)) {
                    ApprovalEntity sealGroupEntity = JsonUtils.GsonToBean(result, ApprovalEntity.class);
                    if (sealGroupEntity != null) {
                        dataList.clear();
                        if (sealGroupEntity.getData() != null && sealGroupEntity.getData().size() > 0) {
                            dataList.addAll(sealGroupEntity.getData());
                            selectCheckerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
            }
        });
    }
}
