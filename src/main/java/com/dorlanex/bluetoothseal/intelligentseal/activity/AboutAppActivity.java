/*
 * Shows the app's About screen: the installed version name, a title, a red marker whose visibility
 * follows a stored setting, and rows that open other screens or run a version check. After
 * ButterKnife binds the fields, taps reach onClick, which switches on the view id. The version row
 * compares a server version string with the installed one and either shows an update dialog or a
 * toast. Confirming the dialog starts an AppUpdater download from Urls.APP_UPDATE.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.AppTestActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.VersionListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.king.app.updater.AppUpdater;

/**
 * 关于我们
 */
public class AboutAppActivity extends BaseActivity {

    /**
     * 欢迎界面
     */
    @Bind(R.id.layout_welcome)
    LinearLayout layoutWelcome;
    /**
     * 用户服务协议
     */
    @Bind(R.id.layout_service)
    LinearLayout layoutService;
    /**
     * 隐私声明
     */
    @Bind(R.id.layout_secret)
    LinearLayout layoutSecret;
    /**
     * Tapping this row runs httpSealVersion.
     */
    @Bind(R.id.layout_version)
    LinearLayout layoutVersion;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    /**
     * Filled with the installed versionName in binddata.
     */
    @Bind(R.id.tv_version)
    TextView tvVersion;
    /**
     * Shown or hidden on every resume from the isShowRedDesc setting.
     */
    @Bind(R.id.aboutUs_tv_redDesc)
    TextView aboutUsTvRedDesc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate runs. So the fields are
        // already non-null while the base class's onCreate executes.
        setContentView(R.layout.activity_about_app);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setting is read on each resume, not once in onCreate. A change made on another
        // screen shows here on return, and a missing value counts as true.
        boolean isShowRedDesc = SettingHelper.get(this, Constants.isShowRedDesc, true);
        if (isShowRedDesc){
            aboutUsTvRedDesc.setVisibility(View.VISIBLE);
        }else {
            aboutUsTvRedDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findviews() {

        tvTitle.setText(getString(R.string.set_about_app));
    }

    @Override
    protected void binddata() {
        try {
            // If the package lookup throws, the error is only logged and tvVersion keeps its text
            // from the layout.
            String versionName = getVersionName();
            tvVersion.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setlisteners() {

    }

    @OnClick({R.id.layout_welcome, R.id.layout_service, R.id.layout_secret, R.id.layout_update, R.id.layout_check, R.id.layout_version, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_welcome:
                //欢迎界面
                SettingHelper.set(this,"first","2");
                ActivityUtil.start(AboutAppActivity.this, JumpActivity.class);
                break;
            case R.id.layout_service:
                //用户服务协议
                HtmlActivity.actionStart(AboutAppActivity.this,1);
                break;
            case R.id.layout_secret:
                //隐私声明
                HtmlActivity.actionStart(AboutAppActivity.this,2);
                break;
            case R.id.layout_update:
                ActivityUtil.start(AboutAppActivity.this, VersionListActivity.class);
                break;
            case R.id.layout_check:
                //功能监测
                ActivityUtil.start(AboutAppActivity.this, AppTestActivity.class);
                break;
            case R.id.layout_version:
                httpSealVersion();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void httpSealVersion() {
            try {
                // Both versions drop their dots and are compared as integers. For example, server
                // "1.3.0" gives 130 and local "1.2.9" gives 129, so 130 > 129 opens the dialog.
                // Equal or lower values show the up-to-date toast.
                int serVersion = Integer.parseInt(Constants.serverAppVersion.replace(".", ""));
                int localVersion = Integer.parseInt(getVersionName().replace(".", ""));
                if (serVersion > localVersion) {
                    showDialog();
                } else {
                    ToastUtil.showShortToast(getString(R.string.new_version));
                }
            } catch (Exception e) {
                // A null server string, or a version that is not all digits once the dots are
                // removed, lands here. Then neither the dialog nor the toast appears.
                e.printStackTrace();
            }
    }

    /**
     * 获取当前版本号
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不带额外标志
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // Returns the versionName from the manifest. It throws NameNotFoundException if the
        // package cannot be found, which both callers catch.
        String version = packInfo.versionName;
        return version;
    }
    /**
     * Builds a confirm dialog from layout_dialog_confirm with the need_update message and shows it
     * before the button listeners are set. Cancel dismisses it. OK starts the updater but leaves
     * the dialog open.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_dialog_confirm, null);
        final TextView tv_msg = (TextView) view.findViewById(R.id.tv_confirm_message);
        final TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        final TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        dialog.setContentView(view);
        tv_msg.setText(getString(R.string.need_update));
        dialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppUpdater is built against this activity and started straight away with the
                // fixed Urls.APP_UPDATE address.
                new AppUpdater.Builder().serUrl(Urls.APP_UPDATE).build(AboutAppActivity.this).start();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after super.onDestroy. After this, onResume or onClick code must
        // not touch them.
        ButterKnife.unbind(this);
    }
}
