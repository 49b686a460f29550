/*
 * Shows a pull-to-refresh list of lock events fetched from the server, with an empty-state image
 * when no events come back. binddata shows a progress dialog and loads the list. Later reloads
 * come from a pull gesture, a "Notification_update" broadcast, or a successful unlock request
 * started from an adapter row. Every load goes through getEventLockData, whose callbacks close the
 * progress dialog and switch between the list and the empty image. The broadcast receiver is
 * registered while views are set up and unregistered in onDestroy.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.EventLockReAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.EventLockEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.EventLockModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class EventLockListActivity extends BaseActivity {
    /**
     * Assigned by the ButterKnife binder in onCreate; the binder's unbind sets these back to null.
     */
    ImageView ivBack;
    TextView tvTitle;
    PullToRefreshListView eventLockListView;
    ImageView noContent;
    ImageView ivClear;
    RelativeLayout layoutClear;


    /**
     * Backing list shared with the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps reading the same instance.
     */
    private List<EventLockModel> dataList;
    private EventLockReAdapter adapter;
    private ChangeReceiver changeReceiver;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the view fields are already set for
        // anything the base class runs during its own onCreate.
        setContentView(R.layout.activity_eventlock_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findviews() {
        tvTitle.setText("锁定事件");
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.icon_wenhao);
        // Only pull-down refresh is enabled; the false/true arguments below select just the end
        // loading layout to receive these labels.
        eventLockListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        ILoadingLayout endLabels = eventLockListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel(getString(R.string.refresh));
        endLabels.setRefreshingLabel(getString(R.string.loading));
        endLabels.setReleaseLabel(getString(R.string.out_fresh));

        dataList = new ArrayList<>();
        adapter = new EventLockReAdapter(this, dataList);
        eventLockListView.setAdapter(adapter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("Notification_update");
        changeReceiver = new ChangeReceiver();

        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(changeReceiver, intentFilter);
    }

    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads without showing the progress dialog; the list simply updates when the
            // response arrives.
            getEventLockData();
        }
    }

    @Override
    protected void binddata() {
        showProgressDialog(this);
        // When the cached id is empty, it is first restored from saved settings, defaulting to an
        // empty string. Both branches then load the list the same way, and the dialog shown above
        // is closed by that load's callbacks.
        if (Constants.tkingId.length() > 0) {
            getEventLockData();
        } else {
            Constants.tkingId = SettingHelper.get(this, "tkingId", "");
            getEventLockData();
        }
    }

    @Override
    protected void setlisteners() {
        // Every row action from the adapter routes here: unlocking reloads the list, and both the
        // applicant's and the user's phone numbers open the dialer through callPhone.
        adapter.setUpLockListener(new EventLockReAdapter.UpLockListener() {
            @Override
            public void onUpLock(EventLockModel model) {
                upLock(model);
            }

            @Override
            public void onCallApply(String phone) {
                callPhone(phone);
            }

            @Override
            public void onCallUse(String phone) {
                callPhone(phone);

            }
        });

        eventLockListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getEventLockData();
                // The refresh indicator is stopped after a fixed 500 ms whether or not the request
                // has finished, so the list may update after the spinner is gone. The null check
                // covers the binder having cleared the field by then.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (eventLockListView != null) {
                            eventLockListView.onRefreshComplete();
                        }
                    }
                }, 500);
            }
        });
    }


    public void callPhone(String phone) {
        // A null or empty number does nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        //检查权限，如果有权限正常跳转，没有权限提示申请
        String[] permission = {Manifest.permission.CALL_PHONE};//定义权限

        //判断当前自己是否有这个权限，是否允许去访问这个权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(this, permission, 1001);
            // When the permission is missing, this call only requests it with request code 1001;
            // the dialer opens on a later call once permission has been granted.
            return;//没有权限什么都别干
        }

        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user; for example, "12345" becomes the uri tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);

    }

    private void upLock(EventLockModel model) {
        // The dialog is closed either by the failure callback below or, on success, by the reload
        // that follows.
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("applyId", model.getApplyId());
        Loading.postHttpData(this, Urls.upLockThingByApplyId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                getEventLockData();
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
            }
        });
    }

    /**
     * Bound by the ButterKnife binder to the back button and the help layout; any other id falls
     * through the switch with no effect.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("用章时产生了预警,会产生锁定事件");
                builder.create().show();
                break;
        }
    }

    /**
     * Requests the lock list with no parameters. An empty response leaves the current views
     * untouched. A response that yields no entity or no events shows the empty image and hides the
     * list. Otherwise the list contents are replaced wholesale and the adapter is notified.
     */
    private void getEventLockData() {
        HttpParams params = new HttpParams();
        Loading.postHttpData(this, Urls.getLockThingsList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                disProgressDialog();
                if (!TextUtils.isEmpty(response)) {
                    EventLockEntity eventLockEntity = JsonUtils.GsonToBean(response, EventLockEntity.class);
                    if (eventLockEntity != null) {
                        List<EventLockModel> list = eventLockEntity.getData();
                        if (list != null && list.size() > 0) {
                            noContent.setVisibility(View.GONE);
                            eventLockListView.setVisibility(View.VISIBLE);
                            dataList.clear();
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            noContent.setVisibility(View.VISIBLE);
                            eventLockListView.setVisibility(View.GONE);
                        }
                    } else {
                        noContent.setVisibility(View.VISIBLE);
                        eventLockListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in findviews so the receiver does not outlive the activity.
        unregisterReceiver(changeReceiver);
    }
}
