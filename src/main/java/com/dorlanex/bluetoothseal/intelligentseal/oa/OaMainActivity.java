/*
 * Drives the main OA screen. It switches between two fragments from a bottom navigation bar, gets
 * a location fix into static OaConstants fields, and in the background compresses and uploads
 * pending photos listed in PicRecordTable. onCreate restores fragment references, shows the first
 * tab, requests runtime permissions and starts the upload task. onResume builds a location client
 * that onPause tears down again. The listener and the upload callbacks write to shared state
 * (OaConstants, the picture table, files on disk) instead of returning values.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.oa.dao.PicRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OaMainActivity extends OaBaseActivity {

    /**
     * Bundle keys used by both onSaveInstanceState and onCreate, so each key must stay paired with
     * the same fragment in both places: this key holds useSealFragment, and SEAL_FRAGMENT_KEY
     * holds personFragment.
     */
    private String HOME_FRAGMENT_KEY="useSealFragment";
    private String SEAL_FRAGMENT_KEY="personFragment";

    private TextView tvTitle;
    private RelativeLayout rlRight;

    private UseSealFragment useSealFragment;
    private PersonFragment personFragment;

    private BDLocationListener mBDLocationListener;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_main);
        // Runs before onResume creates the LocationClient, since onCreate always precedes the
        // first onResume.
        SDKInitializer.initialize(getApplicationContext()); //定位
        // Restoring the references must happen before initFragment(0). Otherwise a recreated
        // activity sees null fields and adds a second instance next to the fragment the fragment
        // manager already restored.
        if (savedInstanceState != null) {
            useSealFragment = (UseSealFragment) getSupportFragmentManager().getFragment(
                    savedInstanceState, HOME_FRAGMENT_KEY);
            personFragment = (PersonFragment) getSupportFragmentManager().getFragment(
                    savedInstanceState, SEAL_FRAGMENT_KEY);

        }
        MBottomNavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(mOnMultiTabSelectListener);

        tvTitle = findViewById(R.id.titlebar_txt_center);
        rlRight = findViewById(R.id.titlebar_rl_right);
        if (!TextUtils.isEmpty(OaConstants.company))
            tvTitle.setText(OaConstants.company);
        rlRight.setVisibility(View.VISIBLE);
        // Shows the first tab. The title keeps the company name, when one is set, until a tab is
        // tapped and replaces it.
        initFragment(0);
        // onResume reads the fine-location grant to decide whether to locate, so on a first launch
        // without the grant no location is taken until a later resume.
        checkPermission();

        rlRight.setOnClickListener(onClickListener);

        // The picture scan runs on an AsyncTask thread, and each upload is started from Tiny's
        // compression callback.
        new MyAsync().execute();//tiny压缩，上传

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new client and listener are created on every resume. onPause unregisters the listener
        // and stops the client.
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        // Without fine location only a log line is written, and OaConstants keeps whatever
        // coordinates it held before.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            NLogUtil.e("获取位置需要位置权限");
        } else {
            getLocation();
        }
    }

    /**
     * Sets high accuracy, address text and device direction, with a request every 5000 ms. The
     * listener stops the client after its first non-null result, so each start yields one fix.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度.
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02，gcj02：国家测绘局的坐标系，bd09ll：百度经纬度坐标系，bd09：百度墨卡托坐标系
        option.setScanSpan(5000);//设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        // The client starts only while no address is stored, so once a fix has filled
        // OaConstants.adress, later resumes do not locate again.
        if (TextUtils.isEmpty(OaConstants.adress))
            mLocationClient.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering before stopping keeps this resume's listener from receiving results after
        // pause; the next onResume registers a fresh one.
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.titlebar_rl_right) {
                //退出
                loginOut();
            }
        }
    };

    /**
     * Sends the logout request and ignores its outcome. The login screen opens at once without
     * waiting for the response, and this activity is not finished here.
     */
    private void loginOut() {
        HttpParams params = new HttpParams();
        params.put("userId", OaConstants.userId);
        OkhttpUtil.postRequestData(this, ApiUrls.loginOut, params, new RequestCallback() {
            @Override
            public void onRequestSuccess(String res) {

            }

            @Override
            public void onRequestFailed(String error) {

            }
        });
        startActivity(new Intent(this, OaLoginActivity.class));
    }

    /**
     * Saves only the fragments that were created, so a tab never opened is absent from the bundle
     * and comes back as null in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (useSealFragment != null) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, useSealFragment);
        }
        if (personFragment != null) {
            getSupportFragmentManager().putFragment(outState, SEAL_FRAGMENT_KEY,
                    personFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Both tabs set the same title text. An unknown item id returns before any transaction,
     * leaving the current tab shown.
     */
    private OnMultiTabSelectListener mOnMultiTabSelectListener = new OnMultiTabSelectListener() {
        @Override
        public void onMultiItemSelected(MenuItem item) {
            int position = 0;
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    tvTitle.setText("公司名称");
                    position = 0;
                    break;
                case R.id.navigation_notifications:
                    //个人中心
                    tvTitle.setText("公司名称");
                    position = 1;
                    break;
                default:
                    return;
            }
            initFragment(position);
        }
    };

    /**
     * Each call hides every existing fragment, then adds the selected one on first use or shows it
     * again. Fragments are kept rather than replaced, so each tab keeps its state. Example:
     * opening tab 1 for the first time hides useSealFragment and adds a new PersonFragment; going
     * back to tab 0 hides personFragment and shows the existing useSealFragment.
     */
    private void initFragment(int position) {
        // 开启Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case 0:
                // A freshly built fragment is not yet added, so it goes into main_framlayout. A
                // reference restored in onCreate takes the show branch instead.
                if (useSealFragment == null) {
                    useSealFragment = new UseSealFragment();
                    // 判断fragment是否已经添加
                    if (!useSealFragment.isAdded()) {
                        transaction.add(R.id.main_framlayout, useSealFragment);
                    }
                } else {
                    transaction.show(useSealFragment);
                }
                break;
            case 1:
                if (personFragment == null) {
                    personFragment = new PersonFragment();
                    // 判断fragment是否已经添加
                    if (!personFragment.isAdded()) {
                        transaction.add(R.id.main_framlayout, personFragment);
                    }
                } else {
                    transaction.show(personFragment);
                }
                break;
            default:
                break;
        }
        // 提交修改
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (useSealFragment != null) {
            transaction.hide(useSealFragment);
        }
        if (personFragment != null) {
            transaction.hide(personFragment);
        }
    }

    /**
     * On API 23 and above, collects only the permissions not yet granted among camera, storage
     * write and read, and fine and coarse location, and requests them together under code 1003. If
     * all are granted, no dialog appears; below API 23 nothing is requested.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> mPermissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            } 
            
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            		mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            		mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1003);
            }
        }
    }

    /**
     * Matches the 1003 code from checkPermission. One toast is shown for each denied entry, so two
     * denials give two toasts, and the app carries on either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NLogUtil.e("   权限授权           ");
        switch (requestCode) {
            case 1003:
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("用户没有允许需要的权限，使用可能会受到限制！");
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 监听Android系统的返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so default handling does not finish the
        // activity. Closing happens only through the confirm button, which finishes the activities
        // tracked by AppManager.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认退出吗？")
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    AppManager.getAppManager().finishAllActivity();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the picture scan off the main thread. Its "ok" result is not read, since no
     * onPostExecute is defined.
     */
    class MyAsync extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            TinyFileByPath();

            return "ok";
        }
    }

    /**
     * Reads all pending picture records. For each one whose file still exists, it compresses the
     * file with Tiny's default file options and uploads the result. Records whose file is missing
     * stay in the table untouched.
     */
    private void TinyFileByPath() {
        List<PicsModel> mPicsModelList = PicRecordTable.getInstance().queryData();
        if (mPicsModelList != null && mPicsModelList.size() > 0) {
            for (final PicsModel model : mPicsModelList) {
                final File fi = new File(model.getFilePath());
                if (fi.exists()) {// 如果文件存在则压缩并上传
                    Tiny.getInstance().source(fi).asFile().withOptions(new Tiny.FileCompressOptions()).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile) {
                            File file;
                            // Falls back to the original file when compression fails or gives no
                            // output path, so the picture is still uploaded, uncompressed.
                            if (isSuccess) {
                                if (outfile != null) {
                                    file = new File(outfile);
                                } else {
                                    file = fi;
                                }
                            } else {
                                file = fi;
                            }
                            // Runs once per picture from Tiny's callback, so uploads for several
                            // records can be in flight at the same time.
                            uploadImage(file, model);
                        }
                    });
                }
            }
        }
    }

    /**
     * Posts the file with the record's event, user, time and history ids. Only on success is the
     * table row deleted by id and the uploaded file removed. A failed upload keeps the row, so the
     * next onCreate of this activity tries it again.
     */
    private void uploadImage(final File file, final PicsModel model) {
        HttpParams params = new HttpParams();
        params.put("eventId", model.getEventId());
        params.put("userId", model.getUserId());
        params.put("file", file);
        params.put("time", model.getTime());
        params.put("historyId", model.getHistoryId());
        OkhttpUtil.postRequestData(this, ApiUrls.uploadImage, params, new RequestCallback() {
            @Override
            public void onRequestSuccess(String result) {
                // The row id is turned into a string because the table's delete takes its key as
                // text.
                PicRecordTable.getInstance().delete(model.getId() + "");
                // When compression produced a new file, this deletes that compressed copy rather
                // than the path stored in the record.
                if (file.exists()) {//如果文件存在删除
                    boolean delete = file.delete();
                    NLogUtil.e(" delete   is    " + delete);

                }
            }

            @Override
            public void onRequestFailed(String error) {
            }
        });
    }

    /**
     * Publishes each fix into OaConstants for other screens: longitude, latitude, a
     * "longitude,latitude" point string and the address text. For example, 113.2 and 23.1 give
     * "113.2,23.1". A null location leaves all fields unchanged.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                OaConstants.longitude = location.getLongitude();
                OaConstants.latitude = location.getLatitude();
                OaConstants.point = OaConstants.longitude + "," + OaConstants.latitude;

                OaConstants.adress = location.getAddrStr();
                // Stopping after the first result turns the 5000 ms periodic request into a single
                // fix per start.
                if (mLocationClient.isStarted())
                    mLocationClient.stop();

            }
        }
    }
}
