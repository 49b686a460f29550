/*
 * Runs a launch screen that decides where the user goes next. onCreate builds a three-page image
 * pager, reads optional query parameters from a VIEW intent, and calls getState. getState branches
 * on the stored "first" value. An empty value starts TipsActivity. A value of "1" waits three
 * seconds and then routes the user. A logged-in user goes to MainActivity, and a file passed in
 * Constants.uri is copied first. Everyone else goes to a code or login screen. A value of "2"
 * shows the guide pager. The timer, the guide's last-page button and onClick all share the same
 * routing rule: actionType decides first, and then the stored code.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.JumpCodeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.LoginInputCodeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.TipsActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.MyViewPagerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.PathUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class JumpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    ViewPager vpSwitch;
    Button button;
    RelativeLayout layout;
    ImageView img;

    /**
     * Each entry becomes one pager page. With three entries the last page index is 2, which
     * onPageSelected checks.
     */
    private int[] imgs = {R.drawable.ic_1111, R.drawable.ic_2222, R.drawable.ic_3333};
    // 适配器
    private MyViewPagerAdapter vpAdapter;
    /**
     * initImages fills this list with one full-size ImageView per entry of imgs, and the list is
     * then passed to the pager adapter.
     */
    private ArrayList<ImageView> imageViews;
    // 小圆点图片的集合
    private ImageView[] dotViews;
    /**
     * Created only in getState's "1" branch. onRequestPermissionsResult calls its onFinish again,
     * and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * The stored "first" value. It is empty before the tips are accepted; getState handles "1" and
     * "2".
     */
    private String isFirst = "";
    /**
     * The stored "code" value. When it is empty, routing goes to LoginActivity; otherwise it goes
     * to LoginInputCodeActivity.
     */
    private String isCode = "";
    /**
     * These four fields stay null unless the activity was opened by a VIEW intent with a data URI.
     * A non-null actionType routes to JumpCodeActivity and forwards all four values.
     */
    private String myCode = null;
    private String actionType = null;
    private String deviceName = null;
    private String mac = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to be called before setContentView; calling it after content is added
        // makes Android throw.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jump);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // The button stays hidden until the last guide page is selected.
        button.setVisibility(View.INVISIBLE);
        // 初始化图片资源
        initImages();
        // 实例化ViewPager适配器
        vpAdapter = new MyViewPagerAdapter(imageViews);
        // 设置ViewPager监听页面的改变
        vpSwitch.setAdapter(vpAdapter);
        vpSwitch.addOnPageChangeListener(this);

        Intent intent = getIntent();
        String action = intent.getAction();

        // getQueryParameter returns null for any parameter missing from the URI. For example, a
        // URI carrying only myCode leaves actionType null, so routing falls through to the login
        // screens.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                myCode = uri.getQueryParameter("myCode");
                actionType = uri.getQueryParameter("actionType");
                deviceName = uri.getQueryParameter("deviceName");
                mac = uri.getQueryParameter("mac");
            }
        }

        getState();

    }


    @Override
    protected void findviews() { Constants.screenOrientation = 0;

        Log.e("BaseActivity", "跳转 ");

    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void binddata() {
        //获取传给该activity的intent对象
        Intent intent = getIntent();
        //获取intent对象中的action属性
        String action = intent.getAction();
        //获取intent对象中的type属性
        String type = intent.getType();
        // Whatever the action or type, Constants.uri receives the launch Intent's data URI, or
        // null when there is none. The timer later treats a non-null value as a file to copy.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            if ("application/pdf".equals(type)) {
                Constants.uri = intent.getData();
            } else {
                Constants.uri = intent.getData();
            }
        } else {
            Constants.uri = intent.getData();
        }


        // Creates the image directory under the app's private data folder when that path is not
        // already a directory.
        File file = new File("/data/data/com.dorlanex.bluetoothseal.intelligentseal/image");
        if (!file.isDirectory()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored "first" and "code" values and uses "first" to pick the screen state and the
     * next step. A stored value other than empty, "1" or "2" changes no visibility and starts
     * nothing.
     */
    private void getState() {
        isFirst = SettingHelper.getString(this, "first");
        isCode = SettingHelper.getString(this, "code");

        NLogUtil.e(" isFirst " + isFirst);

        // An empty value means the tips have not been accepted yet. TipsActivity starts with
        // request code 100. onActivityResult stores "1" only when that screen returns 200.
        if (TextUtils.isEmpty(isFirst)) {

            layout.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(this, TipsActivity.class);
            startActivityForResult(intent, 100);

        } else {
            if ("1".equals(isFirst)) {
                layout.setVisibility(View.INVISIBLE);
                img.setVisibility(View.VISIBLE);

                Log.e(BaseActivity.class.getSimpleName(), "getState:已经显示 ");

                // The timer runs for 3000 ms with 1000 ms ticks. The ticks do nothing, so the
                // routing runs once, about three seconds after the image is shown.
                countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {


                        // "loginFlg" defaults to false, so a value that was never stored counts as
                        // logged out.
                        boolean isLogin = SettingHelper.get(JumpActivity.this, "loginFlg", false);

                        NLogUtil.e(" isLogin " + isLogin);

                        if (isLogin) {

                            // With no data URI there is nothing to copy, so a logged-in user goes
                            // straight to MainActivity.
                            if (Constants.uri == null) {
                                ActivityUtil.start(JumpActivity.this, MainActivity.class);
                                finish();
                            } else {

                                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


                                if (!EasyPermissions.hasPermissions(JumpActivity.this, perms)) {

                                    // Request code 10086 is matched in onRequestPermissionsResult.
                                    // When the user grants permission, that method calls this
                                    // onFinish again, and this time it takes the copy branch.
                                    EasyPermissions.requestPermissions(JumpActivity.this, "需要访问手机存储权限！否则使用中会异常退出", 10086, perms);

                                } else {

                                    String path = null;
                                    try {
                                        // If the path lookup throws, path stays null. The copy is
                                        // then skipped, but the user still goes to MainActivity.
                                        path = PathUtils.getPath(JumpActivity.this, Constants.uri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {

                                        NLogUtil.e("分享的文件  " + path);

                                        if (!TextUtils.isEmpty(path)) {

                                            long size = FileUtil.getFileSize(path);
                                            // Files of 0 bytes, or larger than 50 * 1024 * 1024 =
                                            // 52,428,800 bytes, are logged and not copied. For
                                            // example, a 60 MB file is skipped and the user still
                                            // goes to MainActivity.
                                            if (size == 0) {
                                                //文件为空
                                                NLogUtil.e("文件为空");
                                            } else if (size > 50 * 1024 * 1024) {
                                                //过大
                                                NLogUtil.e("文件太大，无法预览");
                                            } else {

                                                // The copy target directory is reused if it exists
                                                // and created otherwise. The file is copied only
                                                // when the directory exists or mkdir succeeds.
                                                File copy = new File(Constants.copyFilePath);

                                                boolean isExist = false;
                                                if (copy.exists()) {
                                                    isExist = true;
                                                } else {
                                                    isExist = copy.mkdir();
                                                }

                                                if (isExist) {
                                                    if (!TextUtils.isEmpty(path) && path.contains("/")) {
                                                        // The substring keeps the leading slash. For
                                                        // example, "/storage/emulated/0/Download/a.pdf"
                                                        // gives "/a.pdf", so the destination becomes
                                                        // Constants.copyFilePath + "/a.pdf" with no
                                                        // separator added here.
                                                        String title = path.substring(path.lastIndexOf("/"), path.length());

                                                        FileUtil.copyFile(path, Constants.copyFilePath + title);
                                                    }
                                                }

                                            }
                                        }

                                        // MainActivity opens whether or not the file was copied.
                                        ActivityUtil.start(JumpActivity.this, MainActivity.class);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        NLogUtil.e("未能找到文件");
                                        ActivityUtil.start(JumpActivity.this, MainActivity.class);
                                        finish();
                                    }

                                }


                            }
                        } else {

                            // A logged-out user follows the shared routing rule: actionType first,
                            // then the stored code. This screen is then finished.
                            if (actionType != null) {
                                ActivityUtil.start(JumpActivity.this, JumpCodeActivity.class, new KeyValuePair("myCode", myCode),
                                        new KeyValuePair("actionType", actionType),
                                        new KeyValuePair("deviceName", deviceName),
                                        new KeyValuePair("mac", mac));
                            } else {

                                if (TextUtils.isEmpty(isCode)) {
                                    ActivityUtil.start(JumpActivity.this, LoginActivity.class);
                                } else {
                                    ActivityUtil.start(JumpActivity.this, LoginInputCodeActivity.class);
                                }
                            }

                            finish();

                        }
                    }
                }.start();

            } else if ("2".equals(isFirst)) {
                // "2" shows the guide pager again. The value stays "2" until the last-page button
                // stores "1".
                layout.setVisibility(View.VISIBLE);
                img.setVisibility(View.INVISIBLE);

                SettingHelper.set(this, "first", "2");
                isFirst = "2";
            }

        }
    }

    // 初始化图片资源
    private void initImages() {
        // Every page ImageView shares these match-parent layout params.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < imgs.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(imgs[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(iv);
            // The listener is attached once, on the last iteration. ButterKnife.bind ran earlier
            // in onCreate, so this call replaces the binder's debounced listener on the same
            // button, and taps run this code instead of onClick().
            if (i == imgs.length - 1) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When the guide was reopened with "2", the button stores "1" and simply
                        // closes the screen. Otherwise it routes the user the same way the timer
                        // does for a logged-out user.
                        if ("2".equals(isFirst)) {
                            SettingHelper.set(JumpActivity.this, "first", "1");
                            finish();
                        } else {

                            if (actionType != null) {
                                ActivityUtil.start(JumpActivity.this, JumpCodeActivity.class, new KeyValuePair("myCode", myCode),
                                        new KeyValuePair("actionType", actionType),
                                        new KeyValuePair("deviceName", deviceName),
                                        new KeyValuePair("mac", mac));
                            } else {
                                if (TextUtils.isEmpty(isCode)) {
                                    ActivityUtil.start(JumpActivity.this, LoginActivity.class);
                                } else {
                                    ActivityUtil.start(JumpActivity.this, LoginInputCodeActivity.class);
                                }

                            }

                            finish();
                        }

                    }
                });
            }
        }
    }

    // 初始化小圆点
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.dot_layout);
        // Each dot is wrap-content with 10-pixel left and right margins, and only the first dot
        // starts selected.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置小圆点左右之间的间隔
        mParams.setMargins(10, 0, 10, 0);
        // The array is sized from imgs while the loop runs over imageViews. initImages must
        // therefore have run first, otherwise imageViews is null.
        dotViews = new ImageView[imgs.length];
        for (int i = 0, len = imageViews.size(); i < len; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(R.drawable.guide_round);
            if (i == 0) {
                // 默认选中第一张图片
                iv.setSelected(true);
            } else {
                iv.setSelected(false);
            }
            // 得到每个小圆点的引用，用于滑动页面时，（onPageSelected方法中）更改它们的状态。
            dotViews[i] = iv;
            ll.addView(iv);
        }
    }

    // 当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {
        // state:0什么都没做，1开始滑动，2滑动结束

    }

    // 当前页面被滑动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position:当前页面下的页面索引，positionOffset：当前页面偏移的百分比，positionOffsetPixels：当前页面偏移的像素位置

    }

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        // Index 2 is the last of the three pages, so the button is visible only on the final guide
        // image.
        if (position == 2) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Applies the same routing as the timer's logged-out branch: JumpCodeActivity when actionType
     * is present, otherwise a login screen chosen by the stored code. It then finishes.
     */
    public void onClick() {

        if (actionType != null) {
            ActivityUtil.start(JumpActivity.this, JumpCodeActivity.class, new KeyValuePair("myCode", myCode),
                    new KeyValuePair("actionType", actionType),
                    new KeyValuePair("deviceName", deviceName),
                    new KeyValuePair("mac", mac));
        } else {
            if (TextUtils.isEmpty(isCode)) {
                ActivityUtil.start(JumpActivity.this, LoginActivity.class);
            } else {
                ActivityUtil.start(JumpActivity.this, LoginInputCodeActivity.class);
            }
        }

        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the TipsActivity request started in getState with code 100, returning result 200,
        // stores "first" as "1". Any other result leaves the value empty, so the next launch shows
        // the tips again.
        if (requestCode == 100 && resultCode == 200) {
            MyAppliaction.getIntance().getApplication();
            SettingHelper.set(this, "first", "1");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The timer is non-null only in the "1" flow. If permission is granted, calling onFinish
        // directly reruns the routing and now reaches the copy branch. If it is denied, the user
        // goes to MainActivity without the copy.
        if (requestCode == 10086 && countDownTimer != null) {
            if (grantResults.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
                countDownTimer.onFinish();
            } else {
                ActivityUtil.start(JumpActivity.this, MainActivity.class);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its onFinish from starting another activity after this screen
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }



}
