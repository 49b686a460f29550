/*
 * Debug screen for linking to a seal over Bluetooth and for testing location and the X5 web core.
 * A QR scan returns an AES-encrypted JSON payload, and its M field becomes the MAC that the link
 * button passes to BluetoothLeManager. The link and location actions share one Handler timeout
 * that closes the progress dialog after 10 s unless a Bluetooth callback or the first location fix
 * closes it first. The location button starts the LocationClient, and its listener shows
 * coordinates and address and then stops the client. onDestroy detaches the Bluetooth callback,
 * disconnects, stops location and clears the X5 listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.example.qrcode.ScannerActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于进行蓝牙和地图调试的activity
 *
 */
public class AppTestActivity extends BaseActivity {

  ImageView ivBack;
  TextView tvTitle;
  EditText appTestEtMac;
  TextView appTestTvPoint;
  TextView appTestTvAdress;
  Button appTestBtnZxing;
  Button appTestBtnLink;
  Button appTestBtnUnLink;
  Button appTestBtnGetPlace;
  Button appTestBtnDownloadX5;
  private String mac = "";
  private BDLocationListener mBDLocationListener;
  private LocationClient mLocationClient;
  /**
   * mRunnable is the single timeout shared by the link and location actions, so one
   * removeCallbacks cancels whichever of them is pending.
   */
  private Handler mHandler = new Handler();
  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      disProgressDialog();
    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The map SDK is initialized before the layout is inflated.
    SDKInitializer.initialize(getApplicationContext());
    setContentView(R.layout.activity_apptest_layout);
    // Views are bound before super.onCreate; findviews dereferences tvTitle, so it can only work
    // after this bind.
    ButterKnife.bind(AppTestActivity.this);
    super.onCreate(savedInstanceState);
    // If constructing the client throws, the error is only printed and mLocationClient can stay
    // null; onDestroy checks for that.
    try {
      mLocationClient = new LocationClient(getApplicationContext());
      mBDLocationListener = new MyBDLocationListener();
      mLocationClient.registerLocationListener(mBDLocationListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void findviews() {
    tvTitle.setText("调试地图和蓝牙");
  }

  @Override
  protected void binddata() {


  }

  @Override
  protected void setlisteners() {
    // The manager is shared through getInstance, so this activity's callback replaces any earlier
    // one. Success and failure both cancel the timeout and close the dialog, while received data
    // and send results are ignored.
    BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
      @Override
      public void linkSuccess() {
        mHandler.removeCallbacks(mRunnable);
        disProgressDialog();
      }

      @Override
      public void linkFailed(String failedMessage) {
        mHandler.removeCallbacks(mRunnable);
        disProgressDialog();
      }

      @Override
      public void returnData(String receiveData) {

      }

      @Override
      public void sendDataFinished(String success) {

      }
    });
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.appTest_btn_zxing:
        //点击扫描二维码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
              PackageManager.PERMISSION_GRANTED) {
            // Request code 3 only asks for the permissions; the scanner does not start in this
            // branch, so the user has to tap again after granting.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                3);
          } else {
            // Request code 101 is the value onActivityResult matches to read the scan result.
            ActivityUtil.startObjectForResult(this, ScannerActivity.class,
                101);
          }
        } else {
          ActivityUtil.startObjectForResult(this, ScannerActivity.class,
              101);
        }
        break;
      case R.id.appTest_btn_link:
        // mac is only set by a successful scan, so the link button stays blocked until something
        // has been scanned.
        if (!TextUtils.isEmpty(mac)) {
          showProgressDialog(this, "连接蓝牙...");
          BluetoothLeManager.getInstance(this).linkDeviceByMac(mac);
          // If neither linkSuccess nor linkFailed arrives within 10000 ms, the runnable closes the
          // dialog; the link attempt itself is not cancelled.
          mHandler.postDelayed(mRunnable, 10000);
        } else {
          ToastUtil.showShortToast("MAC 地址为空!");
        }
        break;
      case R.id.appTest_btn_unLink:
        BluetoothLeManager.getInstance(this).disconnectService();
        break;
      case R.id.appTest_btn_getPlace:
        showProgressDialog(this, "获取位置...");
        getLocation();
        // The first non-null location closes the dialog; otherwise the runnable closes it after 10
        // s, while the client keeps running.
        mHandler.postDelayed(mRunnable, 10000);
        break;
      case R.id.appTest_btn_download_x5:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          List<String> permissionList = new ArrayList<>();
          if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
          }
          if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
          }
          // Only permissions still missing are requested, under code 1003. For example, if only
          // storage is denied, s holds that single entry and initX5 is skipped this time.
          if (permissionList.size() > 0) {
            String[] s = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
              s[i] = permissionList.get(i);
            }
            ActivityCompat.requestPermissions(this, s, 1003);
          } else {
            initX5();
          }
        } else {
          initX5();
        }
        break;
    }
  }

  /**
   * 初始化x5内核
   */
  private void initX5() {
    // Both init callbacks only log; the boolean reports whether view initialization succeeded.
    QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
      @Override
      public void onCoreInitFinished() {
        NLogUtil.e("X5内核", "onCoreInitFinished");
      }

      @Override
      public void onViewInitFinished(boolean b) {
        NLogUtil.e("X5内核", "初始化内核" + b);
      }
    });

    // The listener turns the button into a progress display and restores its label once download
    // or install finishes.
    QbSdk.setTbsListener(new TbsListener() {
      @Override
      public void onDownloadFinish(int state) {
        NLogUtil.e("X5内核", "下载内核完成");
        appTestBtnDownloadX5.setText("下载附件阅读插件");
      }

      @Override
      public void onInstallFinish(int state) {
        NLogUtil.e("X5内核", "安装内核完成");
        appTestBtnDownloadX5.setText("下载附件阅读插件");
      }

      @Override
      public void onDownloadProgress(int current) {
        NLogUtil.e("X5内核", "下载内核进度:" + current);
        appTestBtnDownloadX5.setText("下载内核进度:" + current);
      }
    });
  }


  @Override
  protected void onStop() {
    super.onStop();
    // Cancelling here stops the timeout from running against a dialog after the screen has gone to
    // the background.
    disProgressDialog();
    mHandler.removeCallbacks(mRunnable);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    //断开蓝牙
    BluetoothLeManager.getInstance(this).setDataCallback(null);
    BluetoothLeManager.getInstance(this).disconnectService();
    if (null != mLocationClient) {
      mLocationClient.stop();
    }
    // Clears the global TBS listener, which holds a reference to this activity's button.
    QbSdk.setTbsListener(null);


  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 扫描二维码/条码回传
    if (requestCode == 101 && resultCode == RESULT_OK) {
      if (data == null) {
        return;
      }
      String s = data.getStringExtra("result_content");
      try {
        // If decryption throws, s keeps the raw scanned text and is still parsed as JSON.
        s = Aes.getInstance().decrypt(s);
      } catch (Exception e) {
        e.printStackTrace();
      }

      if (!android.text.TextUtils.isEmpty(s)) {
        NLogUtil.e("结束扫描;返回结果 (不加密)" + s);
        BluetoothEntity mEntity =
            JsonUtils.GsonToBean(s, BluetoothEntity.class);

        // Only a parsed entity with a non-null M updates both the text field and mac; any other
        // payload leaves the previous MAC in place.
        if (mEntity != null && mEntity.getM() != null) {
          //显示并保存得到的mac地址
          appTestEtMac.setText(mEntity.getM());
          mac = mEntity.getM();
        }
      }
    }
  }


  /**
   * 获取位置
   */

  public void getLocation() {
    LocationClientOption mOption = new LocationClientOption();
    mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
    mOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
    // Asks for a fix every 5000 ms, but the listener stops the client after the first non-null
    // result, so usually only one is shown.
    mOption.setScanSpan(5000);//设置发起连续定位请求的间隔
    mOption.setIsNeedAddress(true);//需要地址信息
    mOption.setNeedDeviceDirect(true);//需要设备方向结果
    mLocationClient.setLocOption(mOption);
    mLocationClient.start();
  }

  /**
   * Runs on each location result from mLocationClient and updates the two text views.
   */
  private class MyBDLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
      // A null result is ignored, which leaves the dialog open until the 10 s timeout.
      if (bdLocation != null) {
        disProgressDialog();
        // Prints longitude first and latitude second, in the bd09ll coordinates requested in
        // getLocation.
        appTestTvPoint.setText("经纬度：" + bdLocation.getLongitude() + "," + bdLocation.getLatitude());
        appTestTvAdress.setText("当前地址：" + bdLocation.getAddrStr());
        if (mLocationClient.isStarted()) {
          mLocationClient.stop();
        }
      }
    }
  }


}
