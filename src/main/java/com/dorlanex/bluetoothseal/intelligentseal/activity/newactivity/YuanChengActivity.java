/*
 * Lists remote seal-use video requests for the phone numbers held in Constants, and refreshes the
 * list both by polling and on a broadcast. A Handler runnable calls getData every five seconds,
 * from shortly after onResume until onDestroy. A receiver registered in findviews for the
 * "Notification_update" action also calls getData. Each non-empty reply replaces the contents of
 * dataList and notifies the adapter. Tapping a row records its index and checks location, camera
 * and audio permissions before opening a call screen with that row's model, and long-pressing a
 * row asks for confirmation, deletes it on the server, then removes it locally by id.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.YuanChengAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.YuanCEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.YuanCModel;
import com.dorlanex.bluetoothseal.intelligentseal.newtrtc.TRTCAdministratorsActivity;
import com.dorlanex.bluetoothseal.intelligentseal.trtc.TRTCCheckActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class YuanChengActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ListView yuanchengRecord;
    ImageView noContent;
    /**
     * Changed only in place, through clear, addAll and remove, each time followed by
     * notifyDataSetChanged.
     */
    private List<YuanCModel> dataList = new ArrayList<>();
    private YuanChengAdapter yuanChengAdapter;
    private IntentFilter intentFilter;
    private ChangeReceiver changeReceiver;
    /**
     * Index of the last tapped row, read again when the permission result arrives. Because it is
     * an index, it is resolved against whatever dataList holds at that moment, and polling may
     * have refreshed the list by then.
     */
    private int positions;
    private Handler mHandler = new Handler();
    //每5秒刷新一次列表
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getData();
            // Rescheduling itself after each fetch keeps the five-second loop going until its
            // callbacks are removed.
            mHandler.postDelayed(this, 5 * 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yuancheng_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("远程用章");
        intentFilter = new IntentFilter();
        intentFilter.addAction("Notification_update");
        changeReceiver = new ChangeReceiver();
        // Registered here and unregistered in onDestroy; the two calls stay paired across these
        // methods.
        registerReceiver(changeReceiver, intentFilter);
    }

    @Override
    protected void binddata() {
        yuanChengAdapter = new YuanChengAdapter(this, R.layout.yuancheng_item_view, dataList);
        yuanchengRecord.setAdapter(yuanChengAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startHandler();
    }

    private void startHandler() {
        // Removing first stops a second onResume from starting a parallel loop. The first fetch
        // runs 300 ms after resume.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 300);
    }

    @Override
    protected void setlisteners() {
        yuanchengRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                positions = position;
                checkPermission2();
            }
        });
        yuanchengRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long l) {
                delItemData(position);
                return true;
            }
        });
    }

    private void delItemData(int position) {
        // Capturing the id here means that a poll which reorders or replaces dataList while the
        // dialog is open still deletes the record the user pressed.
        final String itemId = dataList.get(position).getId();
        new MyDialog(this, "确定删除吗？", new MyDialog.DialogClickListener() {
            @Override
            public void onSure() {
                // The id is read from dataList at the moment of the long press.
                delYcData(position, itemId);
            }

            @Override
            public void onCancle() {

            }
        });
    }


    //验证权限
    private void checkPermission2() {
        // Runtime permissions apply from API 23, and the whole tap handling sits inside this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            // Any missing permission sends one request for all of the missing ones with code 1003.
            // In that case the screen opens from onRequestPermissionsResult instead of here.
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1003);
            } else {
                // Both orientation branches open TRTCAdministratorsActivity with the tapped row.
                if (Constants.screenOrientation == 1) {
                    ActivityUtil.startObject(YuanChengActivity.this, TRTCAdministratorsActivity.class, dataList.get(positions));
                } else {
                    ActivityUtil.startObject(YuanChengActivity.this, TRTCAdministratorsActivity.class, dataList.get(positions));
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, so nothing is shown or opened.
        if (grantResults.length <= 0) {
            return;
        }
        if (requestCode == 1003 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permissions are checked again rather than read from grantResults. The first one
            // still missing, in the order location, audio, camera, gets a toast and nothing opens.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortToast("使用印章需要位置权限");
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortToast("使用远程印章需要录音权限");
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortToast("使用印章需要相机权限");
            } else {
                // Both orientations open TRTCCheckActivity (the landscape check screen is the
                // same screen).
                if (Constants.screenOrientation == 1) {
                    ActivityUtil.startObject(this, TRTCCheckActivity.class, dataList.get(positions));
                } else {
                    ActivityUtil.startObject(this, TRTCCheckActivity.class, dataList.get(positions));
                }
            }
        }
    }


    private void delYcData(final int position, String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("vid", id);
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.delVideoMessage, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // The row is found by id rather than by the pressed position, because polling may
                // have replaced dataList since the long press. If no row matches, nothing is
                // removed, but the adapter is still notified.
                for (int i = 0; i < dataList.size(); i++) {
                    if (TextUtils.equals(id, dataList.get(i).getId())) {
                        dataList.remove(i);
                        break;
                    }
                }
                yuanChengAdapter.notifyDataSetChanged();
            }

            @Override
            public void onfail(String error) {

            }
        });
    }

    private void getData() {
        HttpParams httpParams = new HttpParams();
        // Both values are read from Constants on every poll, so a change there takes effect on the
        // next fetch.
        httpParams.put("bossPhone", Constants.bossPhone);
        httpParams.put("phone", Constants.user_phone);
        httpParams.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetVideoList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    YuanCEntity yuanCEntity = JsonUtils.GsonToBean(result, YuanCEntity.class);
                    // A null entity leaves the screen as it was.
                    if (yuanCEntity != null) {
                        List<YuanCModel> data = yuanCEntity.getData();
                        // An empty or missing data list only swaps the views: dataList keeps its
                        // old rows, hidden behind the empty image.
                        if (data != null && data.size() > 0) {
                            yuanchengRecord.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                            dataList.clear();
                            dataList.addAll(data);
                            yuanChengAdapter.notifyDataSetChanged();
                        } else {
                            noContent.setVisibility(View.VISIBLE);
                            yuanchengRecord.setVisibility(View.GONE);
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

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with findviews. Removing the callbacks stops the polling loop, which
        // would otherwise keep posting fetches after the screen is gone.
        unregisterReceiver(changeReceiver);
        mHandler.removeCallbacks(runnable);
    }

    private class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action triggers an immediate fetch, outside the
            // five-second schedule.
            getData();
        }
    }
}
