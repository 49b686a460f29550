/*
 * Drives the main screen: a four-tab bottom bar whose fragments are created lazily and swapped by
 * hide and show, a title that opens a company list for switching, and a scan button that routes
 * the scanned text. Each onResume reloads stored login values and image hosts into static
 * Constants and Urls, then calls httpData. httpData refreshes the profile, may offer an update,
 * and retries queued warnings. A company switch runs changeCompany, optionally getIpList and
 * checkIp, and always ends in httpData. Storage permission leads to initX5, whose progress dialog
 * is closed by its callback or a 60-second timer.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.LinkWifiActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ReturnDeviceActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CompanyReAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BlueLeSearchCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Configs;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbReport;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.BluetoothEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.MyEventBus;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.CompanyEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.IpEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.UserEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.CompanyModel;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.IpModel;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.ClearSealFragmentEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.RedNoticeEvent;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.FunctionFragment;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.HomeFragment;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.MyFragment;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.SealFragment;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.WaringRecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.service.NetworkStateListener;
import com.dorlanex.bluetoothseal.intelligentseal.service.NetworkchangeListener;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.SoundPlayUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.SelectDialog;
import com.example.qrcode.ScannerActivity;
import com.king.app.updater.AppUpdater;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * These are the bundle keys for the four tab fragments written in onSaveInstanceState.
     * onCreate reads the same strings as literals, so a change here must be made there too.
     */
    private static final String HOME_FRAGMENT_KEY = "homeFragment";
    private static final String SEAL_FRAGMENT_KEY = "sealFragment";
    private static final String FUNCTION_FRAGMENT_KEY = "functionFragment";
    private static final String MY_FRAGMENT_KEY = "myFragment";
    /**
     * These fields are package-private, not private, so MainActivity$$ViewBinder in the same
     * package can assign them. They are null until ButterKnife.bind runs in onCreate and are
     * nulled again by unbind in onDestroy.
     */
    ListView mainCompanyList;
    LinearLayout mainCompanyView;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    FrameLayout fragmentList;
    BottomNavigationBar bottomNavigationBar;
    TextView mainTvRedDesc;
    /**
     * Holds the time of the last back press that showed the exit hint. Because it starts at 0, the
     * first press is always more than 2000 ms later and only shows the hint.
     */
    private long lastBackPressed = 0;
    /**
     * Receives network change messages forwarded from the NetworkStateListener callback set in
     * findviews. Codes 0 and 1 are re-posted on EventBus as MyEventBus with the same digit as
     * text, so subscribers can react to network state. Code 100 reads the "X5" boolean from the
     * message data, shows success or failure, and closes the progress dialog. Any other code is
     * ignored.
     */
    public Handler networkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    EventBus.getDefault().post(new MyEventBus("0"));
                    break;
                case 1:
                    EventBus.getDefault().post(new MyEventBus("1"));
                    break;
                case 100:
                    if (msg.getData().getBoolean("X5")) {
                        ToastUtil.showShortToast("内核优化成功");
                    } else {
                        ToastUtil.showShortToast("内核优化失败");
                    }
                    disProgressDialog();
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage after this
            // callback, as the Handler.Callback contract defines.
            return false;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts (repeat count 0), so holding back does not
        // trigger the exit path. Two presses within 2000 ms close every activity through
        // AppManager; a slower second press restarts the window and shows the hint again. Back is
        // consumed either way, so the default back handling never finishes this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if ((System.currentTimeMillis() - lastBackPressed) > 2000) {
                lastBackPressed = System.currentTimeMillis();
                ToastUtil.showShortToast(getString(R.string.press_again_exit));
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 子fragment
    private HomeFragment homeFragment;
    /**
     * Each tab fragment is created on first selection in initFragment and reused afterwards. After
     * recreation, onCreate restores them from the saved bundle, so initFragment shows the existing
     * instances instead of adding new ones.
     */
    private SealFragment sealFragment;
    private FunctionFragment functionFragment;
    private MyFragment myFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate. Any base-class code run
        // inside super.onCreate therefore sees the ButterKnife fields already assigned rather than
        // null.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        SoundPlayUtils.init(MainActivity.this);
        // Picks up the fragments the fragment manager re-created from the state saved in
        // onSaveInstanceState. Without this the fields would stay null and initFragment would add
        // a fresh home fragment alongside the restored ones.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "homeFragment");
            sealFragment = (SealFragment) getSupportFragmentManager().getFragment(savedInstanceState, "sealFragment");
            functionFragment = (FunctionFragment) getSupportFragmentManager().getFragment(savedInstanceState, "functionFragment");
            myFragment = (MyFragment) getSupportFragmentManager().getFragment(savedInstanceState, "myFragment");
        }
        // initTab builds the bar and shows the home tab, so it has to run after the fragment
        // fields are restored above.
        initTab();
        // Copies the stored login values into static Constants fields for code that reads them
        // without a context. onResume reloads them each time the screen returns.
        Constants.user_phone = SettingHelper.get(this, "user_phone", "");
        Constants.user_pwd = SettingHelper.get(this, "user_pwd", "");
        Constants.tkingId = SettingHelper.get(this, "tkingId", "");

        // This registration pairs with the unregister call in onDestroy. It is what lets
        // onEventMainThread receive VoicePlayStateEvent posts.
        EventBus.getDefault().register(this);
        Constants.screenOrientation = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up values written to SettingHelper while this screen was
        // in the background.
        Constants.user_phone = SettingHelper.get(this, "user_phone", "");
        Constants.user_pwd = SettingHelper.get(this, "user_pwd", "");
        Constants.tkingId = SettingHelper.get(this, "tkingId", "");
        String upPath = SettingHelper.get(MainActivity.this, "oaPhotoUrl", "");
        String readPath = SettingHelper.get(MainActivity.this, "oaReadPhotoUrl", "");
        // Custom image hosts are used only when both stored URLs are non-empty. If either is
        // missing, the read host falls back to URL_HOST and the upload URL to URL_HOST +
        // "/file_upload". changeCompany and checkIp write these same two keys.
        if (TextUtils.isEmpty(upPath) || TextUtils.isEmpty(readPath)) {
            Urls.IMAGE_URL_HOST = Urls.URL_HOST;
            Urls.file_upload = Urls.URL_HOST + "/file_upload";
        } else {
            Urls.IMAGE_URL_HOST = readPath;
            Urls.file_upload = upPath;
        }
        NLogUtil.e(Urls.file_upload);
        NLogUtil.e(Urls.IMAGE_URL_HOST);
        // A fresh User holding only the phone and the stored company id ("0" if none was stored)
        // is used until httpData's success callback replaces Constants.user with the full profile.
        String companyId = SettingHelper.get(this, "companyId", "0");
        Constants.user = new User();
        Constants.user.setPhone(Constants.user_phone);
        Constants.user.setCompanyId(companyId);
        httpData();

        // The red description line shows unless isShowRedDesc was stored as false; a setting that
        // was never stored counts as true.
        if (SettingHelper.get(MainActivity.this, Constants.isShowRedDesc, true)) {
            mainTvRedDesc.setVisibility(View.VISIBLE);
        }else {
            mainTvRedDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 上传本地保存的报警记录，成功后从数据库删除
     */
    private void setWarningHistory() {
        // Each stored warning record is posted in its own request, and only a successful post
        // deletes that record by id. Records whose post fails stay in the table and are sent again
        // the next time httpData's reply arrives.
        SQLiteDatabase db = DbManger.getIntance(this).getWritableDatabase();
        if (db != null) {
            List<WaringRecordModel> waringRecordModels = DbReport.getReportData(db);
            if (waringRecordModels != null && waringRecordModels.size() > 0) {
                for (final WaringRecordModel model : waringRecordModels) {
                    HttpParams params = new HttpParams();
                    params.put("eventType", model.getType());
                    params.put("phone", model.getPhone());
                    params.put("time", model.getTime());
                    params.put("mac", model.getMac());
                    params.put("place", model.getPlace());
                    params.put("adress", model.getAdress());
                    params.put("app", "app");
                    Loading.postHttpData(this, Urls.setWarningHistory, params, new CallBackLinstener() {
                        @Override
                        public void onsuccess(String responseInfo) {
                            //报警历史记录上传更新到数据库
                            SQLiteDatabase db = DbManger.getIntance(MainActivity.this).getWritableDatabase();
                            // The success callback gets its own writable database instead of
                            // reusing the outer db, which is closed at the end of this method.
                            if (db != null) {
                                DbReport.delete(db, model.getId());
                                db.close();
                            }
                        }

                        @Override
                        public void onfail(String errormsg) {

                        }
                    });
                }
            }
            db.close();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // An IllegalStateException thrown by the superclass while attaching to the window is
        // printed and swallowed, so it does not crash the activity.
        try {
            super.onAttachedToWindow();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findviews() {
        // The right-hand clear slot is reused as the scan button: it is made visible and given the
        // scan icon, and its click is handled in setlisteners.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.saoyisao);
        // Messages are passed to networkHandler unchanged, so their what codes must match the
        // cases handled there.
        NetworkStateListener.setOnCallListener(new NetworkchangeListener() {
            @Override
            public void change(Message msg) {
                networkHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void binddata() {
        // The update-notes dialog appears on each creation until the user taps its button, which
        // stores isShowContent as false.
        if (SettingHelper.get(MainActivity.this, Constants.isShowContent, true)) {
            showTwo();
        }

        // The adapter wraps dataList itself, so getCompanyList refreshes the list by editing
        // dataList in place and calling notifyDataSetChanged. Assigning a new list to dataList
        // would leave the adapter showing the old one.
        adapter = new CompanyReAdapter(MainActivity.this, dataList);
        mainCompanyList.setAdapter(adapter);
        // Storage access is settled before initX5 runs. Every path either calls initX5 now or asks
        // the user and continues in a result callback.
        requestPermission();
    }

    private void requestPermission() {
        // Android 11 and later need the all-files-access setting, opened with request 1000 and
        // checked again in onActivityResult. Android 6 to 10 use the runtime read and write
        // prompt, whose answer reaches onRequestPermissionsResult under the same code 1000. Older
        // versions go straight to initX5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                initX5();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, 1000);
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            } else {
                initX5();
            }
        } else {
            initX5();
        }
    }

    /**
     * Created in binddata over dataList; getCompanyList notifies it after refilling the list.
     */
    private CompanyReAdapter adapter;
    private void showTwo() {
        final View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.update_alert_view, null);
        TextView tvContent = view.findViewById(R.id.update_view_content);
        TextView tvKnow = view.findViewById(R.id.update_view_know);
        // Scrolling movement lets long update text scroll inside the fixed text view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setText(Configs.updataContent);
        final Dialog builder = new Dialog(this);
        builder.setContentView(view);
        // The dialog is not cancelable, so back presses and outside taps do nothing. The only way
        // out is the button, which also stores the flag that stops the dialog from appearing
        // again.
        builder.setCancelable(false);
        builder.show();
        tvKnow.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SettingHelper.set(MainActivity.this, Constants.isShowContent, false);
                builder.dismiss();
            }
        });
    }

    @Override
    protected void setlisteners() {
        // Scan results come back to onActivityResult with request 101. On Android 6 and later,
        // checkPermission2 first makes sure location, camera and audio are granted.
        layoutClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                GoneView();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission2();
                }else{
                    ActivityUtil.startObjectForResult(MainActivity.this, ScannerActivity.class, 101);
                }
            }
        });
        // Tapping the panel's own background closes it.
        mainCompanyView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                GoneView();
            }
        });
        // The title toggles the company panel, and each opening requests a fresh list from the
        // server.
        tvTitle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mainCompanyView.getVisibility() == View.VISIBLE) {
                    mainCompanyView.setVisibility(View.GONE);
                } else {
                    mainCompanyView.setVisibility(View.VISIBLE);
                    getCompanyList();
                }
            }
        });
        mainCompanyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entry 0 with login "true" is the current company, which getCompanyList marks as
                // selected, and switching to it is refused. Every other entry, including one with
                // an empty or null login value, goes to the confirmation dialog. TextUtils.isEmpty
                // covers null, so equals is never called on a null login.
                if (!TextUtils.isEmpty(dataList.get(position).getLogin())) {
                    if (position == 0 && dataList.get(position).getLogin().equals("true")) {
                        ToastUtil.showShortToast("当前所在公司不允许切换");
                    } else {
                        String companyId = dataList.get(position).getCompanyId();
                        dialogChangeCompany(companyId);
                    }
                } else {
                    String companyId = dataList.get(position).getCompanyId();
                    dialogChangeCompany(companyId);
                }
            }
        });
    }
    private void checkPermission2() {
        // The only caller reaches this on Android 6 and later, so the check always holds there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            List<String> permissions = new ArrayList<>();
            // Only permissions not yet granted are collected. For example, with camera and audio
            // already allowed, the list holds the two location permissions and the request asks
            // for just those.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // Request code 3 routes the answer to the matching case in onRequestPermissionsResult,
            // which opens the scanner only if all four permissions end up granted.
            if (permissions.size() != 0) {
                /**
                 * 第 2 步: 请求权限
                 */
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 3);
            } else {
                /**
                 * 第 3 步: 权限已经通过，直接做你的事
                 */
                ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted without an answer, so nothing is
        // done and the user must start the action again.
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            // Instead of reading grantResults, each permission is checked again in a fixed order:
            // coarse location, fine location, audio, camera. Only the first one still missing is
            // reported, and the scanner opens only when none is missing.
            case 3: // 定位、录音、相机授权
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要位置权限");
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要位置权限");
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用远程印章需要录音权限");
                    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("使用印章需要相机权限");
                    } else {
                        ActivityUtil.startObjectForResult(this, ScannerActivity.class, 101);
                    }
                }
                break;
            case 1000:
                // initX5 runs only if both read and write are granted. Otherwise a toast says
                // storage is needed for the kernel install and nothing else happens.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    initX5();
                } else {
                    ToastUtil.showShortToast("需要读写权限进行内核安装");
                }
                break;
            case 1003:
                // Counts the denied entries and shows a toast for each one. Any denial posts
                // VoicePlayStateEvent(15), which onEventMainThread turns into a sound. With zero
                // denials initx5 is called, and its body is empty.
                int deniedCount = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedCount++;
                        ToastUtil.showShortToast("用户没有允许需要的权限，使用可能会受到限制！");
                    }
                }
                if (deniedCount == 0) {
                    initx5();
                } else {
                    EventBus.getDefault().post(new VoicePlayStateEvent(15));
                }
                break;
        }

    }

    /**
     * 扫码登录高拍仪设备
     */
    private void saomaLogin(String identification) {
        NLogUtil.e(identification);
        showProgressDialog(MainActivity.this, "高拍仪设备登陆中，请稍等");
        // The timeout is written to a static field of Loading, so the 15-second value stays set
        // for requests made after this one.
        Loading.timeOut = 15000L;
        HttpParams params = new HttpParams();
        params.put("Identification", identification);
        // Both outcomes only close the progress dialog; the response body is not inspected.
        Loading.postHttpData(this, Urls.appCodeLogin, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String responseInfo) {
                disProgressDialog();
            }

            @Override
            public void onfail(String errormsg) {
                disProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan (request 101 with RESULT_OK) is parsed. A null intent ends the
        // flow here without feedback.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data == null)
                return;
            String result = data.getStringExtra("result_content");
            NLogUtil.e(result + "");

            //判断扫码结果是否为网页链接
            KeyValuePair pair = new KeyValuePair("data", result);
            // The scanned text is classified by substring tests in this order. An "Identification"
            // JSON goes to saomaLogin; text containing both "companyName" and "companyId" opens
            // ApplyAddCompanyActivity; text containing "http" opens WebviewActivity; anything else
            // is treated as encrypted device data. A company payload that also contains
            // "Identification" therefore takes the first branch.
            if (result.contains("Identification")) {
                try {
                    // If the JSON cannot be parsed or has no "Identification" string, the
                    // exception is printed and the scan is dropped without a message.
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("Identification");
                    saomaLogin(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Both the company-join screen and the web view receive the raw scanned text
                // wrapped under the key "data".
                if (result.contains("companyName") && result.contains("companyId")) {
                    ActivityUtil.start(this, ApplyAddCompanyActivity.class, pair);
                } else {
                    if (result.contains("http")) {
                        ActivityUtil.start(this, WebviewActivity.class, pair);
                    } else {
                        // If decryption throws, result keeps the raw scanned text, and the parse
                        // below is attempted on that.
                        try {
                            Aes aes = Aes.getInstance();
                            result = aes.decrypt(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(result)) {
                            NLogUtil.e("结束扫描;返回结果" + result);
                            // A null entity, from text that does not parse, ends the flow
                            // silently.
                            final BluetoothEntity entity = JsonUtils.GsonToBean(result, BluetoothEntity.class);
                            if (entity != null) {
                                final List<String> names = new ArrayList<>();
                                // The menu is built from getS(). "0" offers network setup plus
                                // adding a seal, using the 4G variant when getAdd4G() is 1. "1"
                                // offers network setup, 4G wake when getAdd4G() is 1, and
                                // returning the seal. Any other value leaves names empty, so the
                                // dialog has no options. Example: getS() "1" with getAdd4G() 1
                                // gives three entries, "配网", "4G唤醒" and "归还印章".
                                if ("0".equals(entity.getS())) {
                                    names.add("配网");
                                    if (entity.getAdd4G() == 1) {
                                        names.add("4G添加印章");
                                    } else {
                                        names.add("添加印章");
                                    }
                                } else if ("1".equals(entity.getS())) {
                                    names.add("配网");
                                    if (entity.getAdd4G() == 1) {
                                        names.add("4G唤醒");
                                    }
                                    names.add("归还印章");
                                }
                                // The mac and version are stored in static fields before the
                                // dialog opens, so they are set whichever option is picked. The 4G
                                // wake option reads the mac back from Constants.bluetoothMac.
                                Constants.bluetoothMac = entity.getM();
                                BluetoothLeManager.bluetoothSealVersion = entity.getV();
                                new SelectDialog(MainActivity.this, R.style.transparentFrameWindowStyle,
                                        new SelectDialog.SelectDialogListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The switch matches on the display labels
                                                // themselves. A label changed where names is filled
                                                // must be changed in the matching case here, or
                                                // picking it does nothing.
                                                switch (names.get(position)) {
                                                    case "配网":
                                                        ActivityUtil.start(MainActivity.this, LinkWifiActivity.class);
                                                        break;

                                                    case "添加印章":
                                                        ActivityUtil.startObject(MainActivity.this, AddSealActivity.class, "");
                                                        break;

                                                    case "4G添加印章":
                                                        ActivityUtil.startObject(MainActivity.this, AddSealActivity.class, "4G");
                                                        break;

                                                    case "4G唤醒":
                                                        // If Bluetooth is off, the manager is asked to turn
                                                        // it on and the user must pick the option again.
                                                        // openSeal4G runs only when Bluetooth is already on.
                                                        if (BluetoothLeManager.getInstance(MainActivity.this).isOpenBle()) {
                                                            openSeal4G(Constants.bluetoothMac);
                                                        } else {
                                                            ToastUtil.showShortToast("添加印章需要打开手机蓝牙");
                                                            BluetoothLeManager.getInstance(MainActivity.this).openBle();
                                                        }
                                                        break;

                                                    case "归还印章":
                                                        ActivityUtil.start(MainActivity.this, ReturnDeviceActivity.class);
                                                        break;
                                                }
                                            }
                                        }, names, Constants.bluetoothMac).show();
                            }
                        }
                    }

                }
            }
        } else {
            // Request 1000 is checked here regardless of resultCode, and access is judged only by
            // Environment.isExternalStorageManager on Android 11 and later. Below that version
            // this branch does nothing.
            if (requestCode == 1000) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        initX5();
                    } else {
                        ToastUtil.showShortToast("存储权限获取失败");
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN, HideKeyboard receives the event and the currently focused view. The
        // event is always passed on afterwards, so touches still reach their targets.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            HideKeyboard.hideKeyboard(event, v, MainActivity.this);
        }
        return super.dispatchTouchEvent(event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests sent with this activity as tag are cancelled and the views unbound.
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering
        // events to the destroyed activity.
        Loading.cancelTag(this);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Backing list of the company adapter. getCompanyList is the only method that changes it, and
     * the item click reads positions from it, so it must stay in step with what the adapter shows.
     */
    private List<CompanyModel> dataList = new ArrayList<>();

    /**
     * Compares dotted numeric versions part by part, treating a missing part as 0, and returns -1,
     * 0 or 1. Example: for "1.10.2" against "1.9", the first parts are 1 and 1 and the second
     * parts 10 and 9, so it returns 1. "2.0" against "2" returns 0. A non-numeric or empty part
     * makes Integer.parseInt throw, which httpData catches.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Fetches the profile for the stored tkingId. On a non-empty, parseable reply it builds a new
     * User, updates the title, stores email and company id, and sets the static login limit and
     * boss phone. It then publishes the user as Constants.user. It is called from onResume, on
     * every tab selection, and at the end of every company-switch path.
     */
    private void httpData() {
        HttpParams params = new HttpParams();
        params.put("tkingId", Constants.tkingId);
        Loading.postHttpData(this, Urls.getPersonMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String responseInfo) {
                if (!TextUtils.isEmpty(responseInfo)) {
                    UserEntity userEntity = JsonUtils.GsonToBean(responseInfo, UserEntity.class);
                    if (userEntity != null) {
                        User user = new User();
                        if (userEntity.getPhotoUrl() != null)
                            user.setHeadImgUrl(userEntity.getPhotoUrl());
                        user.setName(userEntity.getName());
                        user.setCompany(userEntity.getCompanyName());
                        changeTitle(userEntity.getCompanyName());
                        // A null email is stored as an empty string, so later reads of "email"
                        // never return an address from an earlier reply.
                        if (userEntity.getEmail() != null) {
                            SettingHelper.set(MainActivity.this, "email", userEntity.getEmail());
                            user.setEmail(userEntity.getEmail());
                        } else {
                            SettingHelper.set(MainActivity.this, "email", "");
                            user.setEmail("");
                        }
                        user.setCompanyId(userEntity.getCompanyId());
                        SettingHelper.set(MainActivity.this, "companyId", userEntity.getCompanyId());
                        user.setLimit(userEntity.getType());
                        Constants.loginLimit = Integer.valueOf(userEntity.getType());
                        user.setBossPhone(userEntity.getBossPhone());
                        Constants.bossPhone = userEntity.getBossPhone();
                        user.setJob(userEntity.getJob());
                        user.setGender(userEntity.getGender());
                        Constants.user = user;
                        // If compareVersion finds the server androidVersion newer, the
                        // forced-update dialog shows. Otherwise Constants.serverAppVersion, parsed
                        // as is, is compared with the local version with its dots removed, e.g.
                        // "2.3.1" becomes 231. Any exception, including a null androidVersion, is
                        // caught and skips both dialogs.
                        try {
                            String s = userEntity.getAndroidVersion().replace(".", "");
                            String appVersion = AppUtil.getVersionName(MainActivity.this).replace(".", "");
                            Log.e("BaseActivity", "onsuccess: " + s + "?" + appVersion);
                            if (compareVersion(userEntity.getAndroidVersion(), AppUtil.getVersionName(MainActivity.this)) > 0) {
                                showMustUpdateDialog();
                            } else if (Integer.parseInt(Constants.serverAppVersion) > Integer.parseInt(appVersion)) {
                                showDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The "my" tab redraws user info only while it is visible.
                if (myFragment != null) {
                    if (myFragment.isVisible()) {
                        myFragment.showUserInfo();
                    }
                }
                // Runs after any reply, even an empty one, so queued warning records are retried
                // on each successful profile request. onfail does neither this nor anything else.
                setWarningHistory();
            }

            @Override
            public void onfail(String errormsg) {
            }
        });
    }

    /**
     * 升级
     */
    public void showDialog() {
        // Both buttons clear the stored loginFlg. Cancel opens LoginActivity and finishes this
        // screen; confirm starts AppUpdater with Urls.APP_UPDATE and leaves this screen open.
        new MyDialog(this, getString(R.string.need_update),
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onCancle() {
                        SettingHelper.set(MainActivity.this, "loginFlg", false);
                        ActivityUtil.start(MainActivity.this, LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onSure() {
                        SettingHelper.set(MainActivity.this, "loginFlg", false);
                        new AppUpdater.Builder()
                                .serUrl(Urls.APP_UPDATE)
                                .build(MainActivity.this).start();
                    }
                });
    }

    /**
     * 强制升级
     */
    public void showMustUpdateDialog() {
        // Has the same buttons and actions as showDialog. httpData picks it when compareVersion
        // finds the server's androidVersion higher than the installed one.
        new MyDialog(this, getString(R.string.need_update),
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onCancle() {
                        SettingHelper.set(MainActivity.this, "loginFlg", false);
                        ActivityUtil.start(MainActivity.this, LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onSure() {
                        SettingHelper.set(MainActivity.this, "loginFlg", false);
                        new AppUpdater.Builder()
                                .serUrl(Urls.APP_UPDATE)
                                .build(MainActivity.this).start();
                    }
                });
    }

    public void showExitDialog() {
        // Either button opens LoginActivity and finishes this screen. Unlike the update dialogs,
        // loginFlg is left unchanged.
        new MyDialog(this, getString(R.string.esc), getString(R.string.login_again), getString(R.string.other_device_login),
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onCancle() {

                        ActivityUtil.start(MainActivity.this, LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onSure() {
                        ActivityUtil.start(MainActivity.this, LoginActivity.class);
                        finish();
                    }
                });
    }

    /**
     * Badge built in initTab and shown or hidden by setBadgeNum.
     */
    private BadgeItem mBadgeItem;

    private void initTab() {
        // The title shows the default company name until httpData's reply brings the real one.
        changeTitle("未命名公司");
        // The home fragment is added before the bar is built, matching setFirstSelectedPosition(0)
        // below.
        initFragment(0);
        // All configuration calls come before initialise(), which builds the bar from the items
        // and settings set so far.
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setInActiveColor(R.color.black);
        bottomNavigationBar.setActiveColor(R.color.blue);
        bottomNavigationBar.setBarBackgroundColor(R.color.white);
        mBadgeItem = new BadgeItem()
                .setBorderWidth(4)//Badge的Border(边界)宽度
                .setAnimationDuration(200)//Badge动画时间
                .setBackgroundColorResource(R.color.red)//Badge背景颜色
                .setHideOnSelect(true)//当选中状态时消失，非选中状态显示
                .setText("0");//Badge显示的文字
        // Tab positions follow this order: 0 home, 1 seal, 2 function, 3 mine. The cases in
        // onTabSelected and initFragment use the same numbers.
        List<BottomNavigationItem> data = new ArrayList<>();
        data.add(new BottomNavigationItem(R.drawable.ic_home_grey, R.string.fragment_home));
        data.add(new BottomNavigationItem(R.drawable.ic_seal_grey, R.string.fragment_seal));
        data.add(new BottomNavigationItem(R.drawable.ic_function_grey, R.string.fragment_function));
        data.add(new BottomNavigationItem(R.drawable.ic_set_grey, R.string.fragment_mine));
        for (BottomNavigationItem item : data) {
            bottomNavigationBar.addItem(item);
        }
        bottomNavigationBar.setFirstSelectedPosition(0);
        bottomNavigationBar.initialise();
        // Each selection posts ClearSealFragmentEvent and re-runs httpData before switching
        // fragments, so every tab change sends a profile request. The home tab also posts
        // RedNoticeEvent(true). Reselecting the current tab does nothing.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                EventBus.getDefault().post(new ClearSealFragmentEvent(""));
                httpData();
                switch (position) {
                    case 0:

                        initFragment(0);
                        EventBus.getDefault().post(new RedNoticeEvent(true));

                        break;
                    case 1:
                        initFragment(1);
                        break;
                    case 2:
                        initFragment(2);
                        break;
                    case 3:
                        initFragment(3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    /**
     * A non-empty name is shown whole, or cut to its first 7 characters plus "..." when longer
     * than 8. An empty name falls back to Constants.user's company with the same rule, and to the
     * default name when there is no user or no company. Example: a 10-character name shows 7
     * characters and "..."; an 8-character name shows whole.
     */
    private void changeTitle(String companyName) {

        if (!TextUtils.isEmpty(companyName)) {
            if (companyName.length() > 8) {
                tvTitle.setText(companyName.substring(0, 7) + "...");
            } else {
                tvTitle.setText(companyName);
            }
        } else {

            if (Constants.user == null) {
                tvTitle.setText("未命名公司");
            } else {

                if (TextUtils.isEmpty(Constants.user.getCompany())) {
                    tvTitle.setText("未命名公司");
                } else {
                    if (Constants.user.getCompany().length() > 8) {
                        tvTitle.setText(Constants.user.getCompany().substring(0, 7) + "...");
                    } else {
                        tvTitle.setText(Constants.user.getCompany());
                    }
                }
            }
        }
    }

    /**
     * Only fragments created so far are saved, under the same keys onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, homeFragment);
        }
        if (sealFragment != null) {
            getSupportFragmentManager().putFragment(outState, SEAL_FRAGMENT_KEY, sealFragment);
        }
        if (functionFragment != null) {
            getSupportFragmentManager().putFragment(outState, FUNCTION_FRAGMENT_KEY, functionFragment);
        }
        if (myFragment != null) {
            getSupportFragmentManager().putFragment(outState, MY_FRAGMENT_KEY, myFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides every existing tab fragment, then adds the chosen one on first use or shows it later,
     * all in one committed transaction. Example: the first switch from home to seal hides home and
     * adds a new SealFragment into fragment_list; switching back hides seal and shows home.
     * isAdded() on a just-constructed fragment is false, so a new instance is always added.
     */
    private void initFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        switch (type) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    if (!homeFragment.isAdded())
                        transaction.add(R.id.fragment_list, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (sealFragment == null) {
                    sealFragment = new SealFragment();
                    if (!sealFragment.isAdded())
                        transaction.add(R.id.fragment_list, sealFragment);
                } else {
                    transaction.show(sealFragment);
                }
                break;
            case 2:
                if (functionFragment == null) {
                    functionFragment = new FunctionFragment();
                    if (!functionFragment.isAdded())
                        transaction.add(R.id.fragment_list, functionFragment);
                } else {
                    transaction.show(functionFragment);
                }
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    if (!myFragment.isAdded())
                        transaction.add(R.id.fragment_list, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        // commit schedules the transaction, so the switch takes effect on a later pass of the main
        // thread rather than inside this call.
        transaction.commit();
    }

    /**
     * A null field belongs to a tab never opened, so there is nothing to hide.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (sealFragment != null) {
            transaction.hide(sealFragment);
        }
        if (functionFragment != null) {
            transaction.hide(functionFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * The text is set even when the badge is hidden. Zero or a negative count hides it; any
     * positive count shows it.
     */
    private void setBadgeNum(int num) {
        mBadgeItem.setText(String.valueOf(num));
        if (num <= 0) {
            mBadgeItem.hide();
        } else {
            mBadgeItem.show();
        }
    }


    /**
     * EventBus delivers posts of this parameter type to a method named onEventMainThread on the
     * main thread. VoicePlayStateEvent posts from any thread, including 15 and 9 sent in this
     * class, therefore play a sound through SoundPlayUtils.
     */
    public void onEventMainThread(VoicePlayStateEvent event) {
        SoundPlayUtils.play(event.getAction());
    }

    /**
     * Hides the company panel if it is open; called before scanning and when the panel background
     * is tapped.
     */
    private void GoneView() {
        if (mainCompanyView.getVisibility() == View.VISIBLE) {
            mainCompanyView.setVisibility(View.GONE);
        }
    }

    /**
     * dataList is cleared only when the reply is non-empty, then refilled from the parsed data. If
     * the first company's login is "true" it is marked selected, and that is the entry the item
     * click refuses. An empty list closes the panel instead of refreshing the adapter.
     */
    private void getCompanyList() {
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        Loading.postHttpData(this, Urls.getCompanys, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String responseInfo) {
                if (!TextUtils.isEmpty(responseInfo)) {
                    dataList.clear();
                    CompanyEntity entity = JsonUtils.GsonToBean(responseInfo, CompanyEntity.class);
                    if (entity != null) {
                        List<CompanyModel> tmpList = entity.getData();
                        if (tmpList.size() > 0) {
                            dataList.addAll(tmpList);
                            if (!TextUtils.isEmpty(dataList.get(0).getLogin())
                                    && "true".equals(dataList.get(0).getLogin())) {
                                dataList.get(0).setSelect(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            mainCompanyView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onfail(String errormsg) {

            }
        });
    }


    /**
     * Nothing changes until the user confirms; cancel only closes the dialog.
     */
    private void dialogChangeCompany(final String companyId) {
        new MyDialog(this, "是否切换到当前所选公司？",
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        changeCompany(companyId);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
    }

    /**
     * The progress dialog shows for the whole request and is closed first in both callbacks.
     */
    private void changeCompany(String companyId) {
        showProgressDialog(MainActivity.this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", companyId);
        Loading.postHttpData(this, Urls.changeCompany, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String responseInfo) {
                disProgressDialog();
                try {

                    JSONObject object = new JSONObject(responseInfo);
                    // Replies without a "code" key are ignored. Code 0 updates Constants.user, the
                    // title and the stored companyId; any other code shows the "m" message if
                    // there is one. The title is set directly, not through changeTitle, so long
                    // names are not shortened here.
                    if (responseInfo.contains("\"code\"")) {
                        if (object.getInt("code") == 0) {
                            mainCompanyView.setVisibility(View.GONE);
                            Constants.user.setCompany(object.getString("companyName"));
                            Constants.user.setCompanyId(object.getString("companyId"));
                            tvTitle.setText(object.getString("companyName"));
                            SettingHelper.set(MainActivity.this, "companyId", object.getString("companyId"));
                            // A non-empty oaPhotoUrl points both stored URLs and Urls at the
                            // company's own hosts, then runs getIpList to pick a reachable pair.
                            // Otherwise both are cleared and reset to URL_HOST. Every branch ends
                            // in httpData, directly or through getIpList and checkIp. Example: a
                            // reply with oaReadPhotoUrl but an empty oaPhotoUrl still takes the
                            // reset path.
                            if (responseInfo.contains("\"oaPhotoUrl\"") || responseInfo.contains("\"oaReadPhotoUrl\"")) {
                                String photoUrl = object.optString("oaPhotoUrl", "");
                                String readPhotoUrl = object.optString("oaReadPhotoUrl", "");
                                if (!TextUtils.isEmpty(photoUrl)) {
                                    SettingHelper.set(MainActivity.this, "oaPhotoUrl", photoUrl);
                                    SettingHelper.set(MainActivity.this, "oaReadPhotoUrl", readPhotoUrl);
                                    Urls.IMAGE_URL_HOST = readPhotoUrl;
                                    Urls.file_upload = photoUrl;
                                    getIpList();
                                } else {
                                    SettingHelper.set(MainActivity.this, "oaPhotoUrl", "");
                                    SettingHelper.set(MainActivity.this, "oaReadPhotoUrl", "");
                                    Urls.IMAGE_URL_HOST = Urls.URL_HOST;
                                    Urls.file_upload = Urls.URL_HOST + "/file_upload";
                                    httpData();
                                }
                            } else {
                                SettingHelper.set(MainActivity.this, "oaPhotoUrl", "");
                                SettingHelper.set(MainActivity.this, "oaReadPhotoUrl", "");
                                Urls.IMAGE_URL_HOST = Urls.URL_HOST;
                                Urls.file_upload = Urls.URL_HOST + "/file_upload";
                                httpData();
                            }

                            if (homeFragment != null) {
                                homeFragment.refreshNum = 0;
                            }
                        } else {
                            String errorMsg = object.getString("m");
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.showShortToast(errorMsg);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String errormsg) {

                disProgressDialog();
            }
        });
    }

    /**
     * Candidate host pairs from the last getIpList reply; checkIp walks through them using index.
     */
    private List<IpModel> ipModels = new ArrayList<>();

    /**
     * 获取内外网IP列表
     */
    private void getIpList() {
        // Every outcome closes the progress dialog and calls httpData. An empty, unparseable or
        // failed reply does so here; otherwise it happens at the end of checkIp.
        showProgressDialog(MainActivity.this, "切换公司，正在为您选择最优路径...");
        HttpParams params = new HttpParams();
        Loading.postHttpData(this, Urls.getIpList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String responseInfo) {
                if (!TextUtils.isEmpty(responseInfo)) {
                    IpEntity ipEntity = JsonUtils.GsonToBean(responseInfo, IpEntity.class);
                    if (ipEntity != null) {
                        ipModels = ipEntity.getData();
                        if (ipModels.size() > 0) {
                            // Resetting here makes probing start from the first candidate on each
                            // switch.
                            index = 0;
                            checkIp();
                        } else {
                            disProgressDialog();
                            httpData();
                        }
                    } else {
                        disProgressDialog();
                        httpData();

                    }
                } else {
                    disProgressDialog();
                    httpData();
                }
            }

            @Override
            public void onfail(String errormsg) {
                disProgressDialog();
                httpData();
            }
        });
    }

    /**
     * Position in ipModels of the candidate checkIp is probing; only getIpList resets it.
     */
    private int index = 0;

    /**
     * Probes candidates one at a time. The first that answers supplies both stored URLs; a failure
     * or an empty read host moves to the next. Example: if the first of three fails, the second
     * has no read host and the third answers, index ends at 2 and the third pair is used. If none
     * answers, the URLs set by changeCompany stay in place.
     */
    private void checkIp() {
        if (index < ipModels.size()) {
            String readIp = ipModels.get(index).getReadIp();
            if (!TextUtils.isEmpty(readIp)) {
                // The probe URL is the read host text followed directly by "checkIp", with nothing
                // added between them.
                Loading.postHttpData3(this, readIp + "checkIp", new HttpParams(), new CallBackLinstener() {
                    @Override
                    public void onsuccess(String responseInfo) {
                        // 获取到正确的ip,退出index++
                        NLogUtil.e("获取到正确的IP");
                        SettingHelper.set(MainActivity.this, "oaPhotoUrl", ipModels.get(index).getWriteIp());
                        SettingHelper.set(MainActivity.this, "oaReadPhotoUrl", ipModels.get(index).getReadIp());
                        Urls.IMAGE_URL_HOST = ipModels.get(index).getReadIp();
                        Urls.file_upload = ipModels.get(index).getWriteIp();
                        disProgressDialog();
                        httpData();
                    }

                    @Override
                    public void onfail(String errormsg) {
                        index++;
                        checkIp();
                    }
                });

            } else {
                index++;
                checkIp();
            }
        } else {
            disProgressDialog();
            httpData();
        }
    }

    /**
     * Fetches the seal's key and iv from the server by mac, then links to the device over
     * Bluetooth. On link success open4G is sent. The device's reply closes the progress dialog,
     * disconnects, and plays sound 9 when its "e" field is 0.
     */
    private void openSeal4G(final String mac) {
        final HttpParams params = new HttpParams();
        params.put("mac", mac);
        new Loading().load(4, context, Urls.appMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String responseInfo) {
                NLogUtil.e("BaseActivity", "自定义秘钥     " + responseInfo);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // The static key and iv are set only when both "ack" and "ivp" appear.
                    // Otherwise nothing happens and no progress dialog is shown.
                    if (responseInfo.contains("ack") && responseInfo.contains("ivp")) {
                        Constants.key = jsonObject.getString("ack");
                        Constants.iv = jsonObject.getString("ivp");
                        showProgressDialog(MainActivity.this, "正在连接，大约需要40秒");
                        BluetoothLeManager.getInstance(MainActivity.this).linkDeviceByMac(mac);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onfail(String errormsg) {

            }
        });
        // The callbacks are set on the shared BluetoothLeManager instance. Both failure callbacks
        // close the progress dialog, so a failed search or link does not leave it open.
        BluetoothLeManager.getInstance(MainActivity.this).setSearchCallback(new BlueLeSearchCallback() {
            @Override
            public void onSearchSuccess() {
            }

            @Override
            public void onSearchFailed(int errorCode) {
                disProgressDialog();
            }
        });
        BluetoothLeManager.getInstance(MainActivity.this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
                BluetoothLeManager.getInstance(MainActivity.this).open4G();// 连接4G
            }

            @Override
            public void linkFailed(String string) {
                disProgressDialog();
            }

            @Override
            public void returnData(String result) {
                disProgressDialog();
                // The connection is dropped on any reply before it is parsed, so even a parse
                // failure leaves the device disconnected.
                BluetoothLeManager.getInstance(MainActivity.this).disconnectService();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (result.contains("\"e\"")) {
                            if (object.getInt("e") == 0) {
                                EventBus.getDefault().post(new VoicePlayStateEvent(9));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void sendDataFinished(String dataMsg) {
            }
        });
    }

    /**
     * Timer that limits how long the kernel-install progress dialog stays open. stopDownTimer sets
     * it to null, so the next start creates a new one.
     */
    private MyCountDownTimer mc;

    /**
     * Counts 60 seconds in one-second ticks, reusing an existing timer if there is one.
     */
    private void startDownTimer() {
        if (mc == null) {
            mc = new MyCountDownTimer(60 * 1000, 1000);
        }
        mc.start();
    }

    /**
     * Cancels and drops the timer so its onFinish can no longer close a dialog.
     */
    private void stopDownTimer() {
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
    }

    /**
     * Only onFinish does any work: it closes the progress dialog after the full count, whether or
     * not initX5's callback already closed it. Ticks are ignored.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            disProgressDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * When the kernel is not yet initialised, "X5" is stored as false, a progress dialog and the
     * 60-second timer start, downloads over mobile data are allowed, and initialisation begins.
     * onViewInitFinished then stores the outcome in "X5", shows the result and closes the dialog.
     * If the kernel is already initialised, no dialog shows and the setting is left unchanged.
     */
    public void initX5() {
        NLogUtil.e("X5内核Appliaction", "onCoreInitFinished" + QbSdk.getTbsSdkVersion());
        // 判断内核是否初始化完成
        if (!QbSdk.isTbsCoreInited()) {
            SettingHelper.set(MainActivity.this, "X5", false);
            showProgressDialog(MainActivity.this, "内核优化中");
            startDownTimer();
            // 允许在非WiFi环境下下载内核
            QbSdk.setDownloadWithoutWifi(true);

            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    NLogUtil.e("X5内核Appliaction", "onCoreInitFinished");
                }

                @Override
                public void onViewInitFinished(boolean arg0) {
                    // x5內核初始化完成的回调，为true表示x5内核加载成功
                    NLogUtil.e("X5内核Appliaction", "初始化内核" + arg0);
                    if (arg0) {
                        ToastUtil.showShortToast("内核优化成功");
                        SettingHelper.set(MainActivity.this, "X5", true);
                    } else {
                        ToastUtil.showShortToast("内核优化失败");
                        SettingHelper.set(MainActivity.this, "X5", false);
                    }
                    disProgressDialog();
                }
            });
            // These callbacks only log download and install progress; the outcome the user sees
            // comes from onViewInitFinished.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int stateCode) {
                    NLogUtil.e("X5内核", "下载内核完成" + stateCode);
                }

                @Override
                public void onInstallFinish(int stateCode) {
                    //安装tbs内核完成
                    NLogUtil.e("X5内核", "安装内核完成" + stateCode);
                }

                @Override
                public void onDownloadProgress(int i) {
                    //下载进度监听
                    NLogUtil.e("X5内核", "下载内核进度:" + i);
                }
            });
        }
    }

    /**
     * Uploads locally queued seal photos one at a time in record order, deleting each file and
     * record once it is sent. At the end it reports the last returned file URL for the record's
     * use history. run only starts the chain; each next upload is started from OkGo's callback for
     * the previous one.
     */
    class UploadPicThread extends Thread {
        private boolean isUpFaile = false;
        /**
         * File URL from the most recent successful upload. It is used to build the next upload's
         * fiii parameter and is sent by updateImgUrl.
         */
        private String undateUrl = "";
        /**
         * Index into picsModels of the record being uploaded.
         */
        private int upIndex = 0;
        private List<PicsModel> picsModels = new ArrayList<>();

        @Override
        public void run() {
            super.run();
            // 遍历数据库查询，是否存在本地已经使用，但上传失败的印章图片
            getLocalPhoto();
        }

        private void getLocalPhoto() {
            picsModels = PicUpRecordTable.getInstance().queryData();
            // UpImageConfig.isUpLoadPic is set while a batch is in progress. A lone record with an
            // empty file path, like the ones updateImgUrl queues on failure, skips uploading and
            // goes straight to updateImgUrl. Otherwise uploading starts at upIndex 0.
            if (picsModels != null && picsModels.size() > 0) {
                UpImageConfig.isUpLoadPic = true;
                if (picsModels.size() == 1) {
                    if (TextUtils.isEmpty(picsModels.get(0).getFilePath())) {
                        UpImageConfig.isUpLoadPic = false;
                        updateImgUrl(picsModels.get(0));
                    } else {
                        upLoadPic(picsModels.get(upIndex));
                    }
                } else {
                    upLoadPic(picsModels.get(upIndex));
                }
            } else {
                UpImageConfig.isUpLoadPic = false;// 上传结束
            }
        }

        private void upLoadPic(final PicsModel model) {
            // Ends the batch once upIndex is past the last record: the flag is cleared, and
            // updateImgUrl runs unless isUpFaile is set.
            if (upIndex >= picsModels.size()) {
                UpImageConfig.isUpLoadPic = false;// 上传结束
                if (!isUpFaile) {
                    updateImgUrl(model);
                }
                return;
            }
            // A record whose file no longer exists is deleted from the table and skipped, as the
            // else branch below shows.
            final File file = new File(model.getFilePath());
            if (file.exists()) {
                HttpParams params = new HttpParams();
                // The stored oaPhotoUrl is the upload target; Urls.photoUpload is used when none
                // is stored.
                String upPath = SettingHelper.get(MyAppliaction.getContext(), "oaPhotoUrl", "");
                if (TextUtils.isEmpty(upPath)) {
                    upPath = Urls.photoUpload;
                }
                String fii = "";
                // fiii is derived from the previous upload's URL and is empty until an upload
                // succeeds. With undateUrl "a/b/c/d.jpg" and upPath containing the checked text,
                // the part between the first and last slash is "b/c", and dropping everything up
                // to its first slash gives "c". For any other upPath, everything before the last
                // slash, "a/b/c", is sent. A URL without a slash makes substring throw, which is
                // caught and leaves fiii empty.
                if (!TextUtils.isEmpty(undateUrl)) {
                    try {
                        if (!TextUtils.isEmpty(upPath) && upPath.contains("water.example")) {
                            int s = undateUrl.indexOf("/");
                            int s2 = undateUrl.lastIndexOf("/");
                            String s3 = undateUrl.substring(s + 1, s2);
                            int index = s3.indexOf("/");
                            fii = s3.substring(index + 1, s3.length());
                        } else {
                            int s2 = undateUrl.lastIndexOf("/");
                            fii = undateUrl.substring(0, s2);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                params.put("fiii", fii);
                params.put("files", file);
                // The request is tagged with the application context, so it is not tied to this
                // activity's tag that onDestroy passes to Loading.cancelTag. Connect, read and
                // write each time out after 15 seconds.
                OkGo.post(upPath)
                        .tag(MyAppliaction.getContext())
                        .connTimeOut(15000L)
                        .readTimeOut(15000L)
                        .writeTimeOut(15000L)
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // The local file and its record are removed before the reply is
                                // parsed, so a reply without a fileUrl still counts as sent. The
                                // URL comes from the last element of jsonArray when that key is
                                // present (the third of three entries, say), or else from fileUrl
                                // at the top level.
                                if (file.exists()) {
                                    boolean i = file.delete();
                                    NLogUtil.e("删除压缩图   " + i);
                                }
                                PicUpRecordTable.getInstance().delete(model.getId() + "");
                                try {
                                    if (s.contains("\"fileUrl\"")) {
                                        JSONObject object = new JSONObject(s);
                                        if (s.contains("jsonArray")) {
                                            JSONArray array = object.getJSONArray("jsonArray");
                                            if(array != null && array.length() > 0) {
                                                JSONObject subObject = array.getJSONObject(array.length() - 1);
                                                undateUrl = subObject.getString("fileUrl");
                                            }
                                        } else {
                                            undateUrl = object.getString("fileUrl");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The chain continues only while records remain; after the last
                                // one, neither callback calls upLoadPic again.
                                upIndex++;
                                if (picsModels.size() > upIndex) {
                                    upLoadPic(picsModels.get(upIndex));
                                }
                            }

                            // A failed upload keeps its record and file, so a later pass over the
                            // table retries it; the chain moves on to the next record.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                upIndex++;
                                if (picsModels.size() > upIndex) {
                                    upLoadPic(picsModels.get(upIndex));
                                }
                            }
                        });

            } else {
                PicUpRecordTable.getInstance().delete(model.getId() + "");
                upIndex++;
                if (picsModels.size() > upIndex) {
                    upLoadPic(picsModels.get(upIndex));
                }
            }
        }

        // 使用后，上传失败，数据库不删除，更新为上传状态.图片地址，图片状态
        private void updateImgUrl(final PicsModel model) {
            // Only records with a history id are reported; the server gets the last uploaded URL
            // for that use record in its "afterUse" column. On success the record is deleted. On
            // failure a new record is inserted with an empty file path, status 0, the same time
            // and history id, and the URL. getLocalPhoto later treats such a record as a pending
            // URL update when it is alone in the table.
            if (!TextUtils.isEmpty(model.getHistoryId())) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("photoUrl", undateUrl);
                httpParams.put("useSealId", model.getHistoryId());
                httpParams.put("column", "afterUse");
                Loading.postHttpData(MainActivity.this, Urls.updatePhotoUrl, httpParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String responseInfo) {
                        PicUpRecordTable.getInstance().delete(model.getId() + "");
                    }

                    @Override
                    public void onfail(String errormsg) {
                        PicsModel picsModel = new PicsModel();
                        picsModel.setStatus(0);
                        picsModel.setFilePath("");
                        picsModel.setTime(model.getTime());
                        picsModel.setHistoryId(model.getHistoryId());
                        picsModel.setUpPath(undateUrl);
                        PicUpRecordTable.getInstance().insert(picsModel);
                    }
                });
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps the timer from firing after the screen has stopped; initX5 creates
        // a fresh timer next time.
        stopDownTimer();
    }

    /**
     * The body is empty, so a full grant under request 1003 triggers no further work.
     */
    private void initx5() {
    }
}
