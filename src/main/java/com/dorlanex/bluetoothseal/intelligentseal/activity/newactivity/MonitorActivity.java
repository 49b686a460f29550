/*
 * Shows a list of items that each carry a monitor flag of 0 or 1, lets the user change the flags,
 * and posts the result back to the server. binddata creates the shared dataList and adapter and
 * then calls getData, which fills the list from the Urls.getMonitor response. The row callback,
 * the mark-all and clear-all buttons, and toSave all read or write the same dataList, and each
 * change ends with notifyDataSetChanged. toSave splits the ids by flag into two comma-separated
 * strings for Urls.updateMonitorFlag and closes the screen on success.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.MonitorAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.MonitorEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MonitorActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    ListView monitorListView;
    ImageView monitorImgNodata;
    LinearLayout monitorBottomView;
    TextView monitorBtnZidong;
    TextView monitorBtnShoudong;

    /**
     * The list that the adapter displays and every handler edits; it keeps the same instance and
     * is only cleared and refilled, so the adapter always sees current contents.
     */
    private List<MonitorModel> dataList;
    private MonitorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so any hook that
        // super.onCreate runs already finds non-null view fields.
        setContentView(R.layout.activity_monitor_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("监控模式");
        // The right-hand header area becomes a text-only save button: the icon is hidden and the
        // text and its layout are shown, and a click on layoutClear calls toSave.
        tvClear.setText("保存");
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void binddata() {
        // The list and adapter are created before getData, so its success callback always has a
        // list to fill and an adapter to notify.
        dataList = new ArrayList<>();
        adapter = new MonitorAdapter(this, dataList);
        monitorListView.setAdapter(adapter);

        getData();
    }

    @Override
    protected void setlisteners() {
        // Relies on binddata having created adapter before this runs; with a null adapter this
        // line throws NullPointerException.
        adapter.setCheckerCallback(new MonitorAdapter.OnCheckerCallback() {
            @Override
            public void onItemSelect(int position) {
                // Toggles the tapped row: a flag of 1 becomes 0, and any other value becomes 1.
                if (dataList.get(position).getMonitorFlag() == 1) {
                    dataList.get(position).setMonitorFlag(0);
                } else {
                    dataList.get(position).setMonitorFlag(1);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onViewClicked(View view) {
        // Dispatches the four ids bound for clicks; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                exit();
                break;
            case R.id.layout_clear:
                toSave();
                break;
            case R.id.monitor_btn_open:
                allAdd();
                break;
            case R.id.takepic_btn_close:
                allDelete();
                break;
        }
    }

    private void getData() {
        Loading.postHttpData(this, Urls.getMonitor, new HttpParams(), new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // An empty response, or one that Gson cannot turn into a MonitorEntity, leaves the
                // list and views unchanged.
                if (!TextUtils.isEmpty(result)) {
                    MonitorEntity entity = JsonUtils.GsonToBean(result, MonitorEntity.class);
                    if (null != entity) {
                        // The old rows are cleared before the new ones are added, so a repeat call
                        // replaces the list rather than appending to it.
                        dataList.clear();
                        List<MonitorModel> datalist = entity.getData();
                        if (datalist != null && datalist.size() > 0) {
                            monitorImgNodata.setVisibility(View.GONE);
                            monitorListView.setVisibility(View.VISIBLE);
                            dataList.addAll(datalist);
                        } else {
                            // With no rows the placeholder image is shown and the list and bottom
                            // buttons are hidden.
                            monitorImgNodata.setVisibility(View.VISIBLE);
                            monitorListView.setVisibility(View.GONE);
                            monitorBottomView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onfail(String error) {

            }
        });
    }

    private void exit() {
        // With rows loaded, the user gets a MyDialog warning and only onSure finishes; cancel
        // keeps the screen open. With no rows it finishes at once.
        if (dataList != null && dataList.size() > 0) {
            new MyDialog(MonitorActivity.this, "退出后不会保存设置", new MyDialog.DialogClickListener() {
                @Override
                public void onSure() {
                    finish();
                }

                @Override
                public void onCancle() {

                }
            });
        } else {
            finish();
        }
    }

    private void toSave() {
        // With an empty or null list no request is sent and the screen just closes.
        if (dataList != null && dataList.size() > 0) {
            StringBuilder builder1 = new StringBuilder();
            StringBuilder builder2 = new StringBuilder();
            // Rows with flag 1 go to the add list and all others to the delete list; for example
            // ids 3, 5, 7 with flags 1, 0, 1 build "3,7," and "5,".
            for (int i = 0; i < dataList.size(); i++) {
                if (1 == dataList.get(i).getMonitorFlag()) {
                    builder1.append(dataList.get(i).getId());
                    builder1.append(",");
                } else {
                    builder2.append(dataList.get(i).getId());
                    builder2.append(",");
                }
            }

            String addIds = builder1.toString();
            String delIds = builder2.toString();
            // Drops the trailing comma, so the example gives addIds "3,7" and delIds "5".
            if (addIds.endsWith(",")) {
                addIds = addIds.substring(0, addIds.length() - 1);
            }
            if (delIds.endsWith(",")) {
                delIds = delIds.substring(0, delIds.length() - 1);
            }
            NLogUtil.e(addIds);
            NLogUtil.e(delIds);

            HttpParams params = new HttpParams();
            // A key is only sent when its list has ids, so with every row flagged 1 the request
            // has no delIds parameter.
            if (!TextUtils.isEmpty(addIds)) {
                params.put("addIds", addIds);
            }
            if (!TextUtils.isEmpty(delIds)) {
                params.put("delIds", delIds);
            }
            // Only a successful post shows the toast and closes the screen.
            Loading.postHttpData(this, Urls.updateMonitorFlag, params, new CallBackLinstener() {
                @Override
                public void onsuccess(String result) {
                    ToastUtil.showShortToast("设置成功");
                    finish();
                }

                @Override
                public void onfail(String error) {

                }
            });
        } else {
            finish();
        }

    }

    private void allAdd() {
        // Marks every row and redraws once after the loop; on an empty list only the redraw
        // happens.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setMonitorFlag(1);
        }
        adapter.notifyDataSetChanged();
    }

    private void allDelete() {
        // Clears every row's flag to 0 and redraws once; nothing is sent until toSave runs.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setMonitorFlag(0);
        }
        adapter.notifyDataSetChanged();
    }
}
