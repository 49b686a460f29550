/*
 * Shows the fixed approval flows for the mac string passed in by the launching intent, and lets
 * the user open, add or delete them. binddata reads the mac, copies it into a static field of
 * SelectManActivity, and builds the list adapter around dataList. Every onResume refetches the
 * flows with getChecker, which replaces dataList's contents from the server reply. Tapping a row
 * or the add area opens AddCheckerActivity. A long press asks for confirmation before
 * delApplyFlower removes a flow on the server and then from the list.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.SetCheckerAdapter;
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
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class SetCheckerActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ListView setCheckerMylistview;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;

    private Activity mActivity = SetCheckerActivity.this;
    private List<ApprovalModel> dataList;
    private SetCheckerAdapter setCheckerAdapter;
    private String mac;
    ImageView setCheckerImgNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views are
        // already assigned when the base class's onCreate runs.
        setContentView(R.layout.activity_layout_set_checker);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findviews() {
        // The right-hand header area becomes a text "add" button: its icon is hidden and its text
        // is shown and set.
        tvTitle.setText("固定审批流");
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText("添加");

    }

    @Override
    protected void binddata() {
        // The mac arrives as the "data" string inside a bundle stored under the "data" extra.
        // Without that bundle, mac stays null, the add area does nothing, and getChecker puts a
        // null mac into its request.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            mac = bundle.getString("data");
            SelectManActivity.mac = mac;
        }

        // After this, dataList is only changed in place, and the code calls notifyDataSetChanged
        // on the adapter that was given this list.
        dataList = new ArrayList<>();
        setCheckerAdapter = new SetCheckerAdapter(mActivity, R.layout.department_item_view, dataList);
        setCheckerMylistview.setAdapter(setCheckerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the list when the user comes back, for example after
        // returning from AddCheckerActivity. It needs the dataList and adapter that binddata
        // created.
        getChecker();
    }

    @Override
    protected void setlisteners() {

        setCheckerMylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current mac is set on the row's model before it is handed to
                // AddCheckerActivity, so the object inside dataList is itself changed.
                ApprovalModel entity = dataList.get(position);
                entity.setMac(mac);
                ActivityUtil.startObject(mActivity, AddCheckerActivity.class, entity);
            }
        });
        setCheckerMylistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new MyDialog(mActivity, "确定删除此审批流吗", new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        delApplyFlower(dataList.get(position));
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                return true;
            }
        });

    }

    public void onViewClicked(View view) {
        // The view binder routes both the back icon and the add area here. Adding only works once
        // a mac has been received.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                if (mac != null) {
                    KeyValuePair pair = new KeyValuePair("mac", mac);
                    ActivityUtil.start(mActivity, AddCheckerActivity.class, pair);
                }
                break;
        }
    }

    /**
     * 获取流程
     */
    private void getChecker() {
        // The progress dialog is dismissed in both callbacks. The request sends the mac, the
        // user's company id, the UseSealType constant and a fixed "app" marker.
        showProgressDialog(mActivity);
        HttpParams httpParams = new HttpParams();
        httpParams.put("mac", mac);
        httpParams.put("companyId", Constants.user.getCompanyId());
        httpParams.put("type", Constants.UseSealType);
        httpParams.put("app", "app");
        Loading.postHttpData(mActivity, Urls.getApplyFlowList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // An empty reply, or one parsed to null, leaves the list as it was. A parsed
                // entity first clears dataList. It then either fills the list and shows it, or,
                // with null or empty data, hides the list and shows the no-data image.
                if (!TextUtils.isEmpty(result)) {
                    ApprovalEntity entity = JsonUtils.GsonToBean(result, ApprovalEntity.class);
                    if (entity != null) {
                        dataList.clear();
                        List<ApprovalModel> dataList1 = entity.getData();
                        if (dataList1 != null && dataList1.size() > 0) {
                            setCheckerMylistview.setVisibility(View.VISIBLE);
                            setCheckerImgNodata.setVisibility(View.GONE);
                            dataList.addAll(dataList1);
                            setCheckerAdapter.notifyDataSetChanged();
                        } else {
                            setCheckerMylistview.setVisibility(View.GONE);
                            setCheckerImgNodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }


    /**
     * 删除固定审批流
     */
    private void delApplyFlower(final ApprovalModel model) {
        showProgressDialog(mActivity);
        HttpParams httpParams = new HttpParams();
        // afId carries model.getFlowId(). The model object is kept so the success callback can
        // remove that same object from dataList.
        httpParams.put("mac", mac);
        httpParams.put("companyId", Constants.user.getCompanyId());
        httpParams.put("afId", model.getFlowId());
        httpParams.put("app", "app");
        Loading.postHttpData(mActivity, Urls.delApplyFlow, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // Success removes the model without reading result. The no-data image appears once
                // the last flow is gone; for example, deleting the only row leaves size 0.
                dataList.remove(model);
                setCheckerAdapter.notifyDataSetChanged();
                if (dataList.size() > 0) {
                    setCheckerImgNodata.setVisibility(View.GONE);
                } else {
                    setCheckerImgNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();

            }
        });
    }

}
