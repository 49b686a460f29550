/*
 * Sets up process-wide state when Android creates the application object. It installs MultiDex,
 * records itself and the application context in static fields, starts the network-state service
 * and stores the screen size. Only if a stored "first" setting is non-empty does it run
 * getApplication, which sets up the local folders, crash handler, face SDK, location and map
 * privacy flags, the OkGo HTTP client, and push, share and analytics. The static accessors
 * getIntance, getContext and string only work once onCreate has run. The class also holds one
 * camera bitmap and recycles the previous one when a new one is stored.
 */
package com.dorlanex.bluetoothseal.intelligentseal.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.facesdk.FaceTracker;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.dorlanex.bluetoothseal.intelligentseal.autophoto.pool.SavePhotoTaskManager;
import com.dorlanex.bluetoothseal.intelligentseal.autophoto.pool.SavePhotoTaskManagerThread;
import com.dorlanex.bluetoothseal.intelligentseal.autophoto.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.APIService;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.Config;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.aip.FaceSDKManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile.ExceptionHandler;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.manager.QualityConfigManager;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.model.QualityConfig;
import com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.utils.SharedPreferencesUtil;
import com.dorlanex.bluetoothseal.intelligentseal.service.NetworkStateListener;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

public class MyAppliaction extends Application {
    /**
     * Set in onCreate and returned by getIntance, so it stays null until the application object
     * has been created.
     */
    private static MyAppliaction myAppliaction;
    private String isFirst = "";
    public static int mScreenWidth;
    public static int mScreenHeight;
    /**
     * Holds the application context rather than this object; it is set in onCreate and returned by
     * getContext.
     */
    private static Context _context;
    /**
     * Set to this in onCreate, so it refers to the same object as myAppliaction.
     */
    public static MyAppliaction CONTEXT;
    // 模糊度阈值
    public static final float VALUE_BLURNESS = 0.7f;

    // 光照阈值
    public static final float VALUE_BRIGHTNESS = 40.0f;

    // 裁剪人脸大小
    public static final int VALUE_CROP_FACE_SIZE = 400;

    // 最小人脸大小
    public static final int VALUE_MIN_FACE_SIZE = 120;

    // 人脸yaw,pitch,roll 角度阈值
    public static final int VALUE_HEAD_PITCH = 15;
    public static final int VALUE_HEAD_YAW = 15;
    public static final int VALUE_HEAD_ROLL = 15;

    // 人脸可检测的阈值
    public static final float VALUE_NOT_FACE_THRESHOLD = 0.6f;

    // 遮挡阈值
    public static final float VALUE_OCCLUSION = 0.6f;

    public static String ImagePath;
    public static String VideoPath;
    public static boolean isViewInitFinished = false;

    public static boolean isViewInitFinished() {
        return isViewInitFinished;
    }

    public static int mNetWorkState;
    /**
     * The one camera image held for the whole app; see setCameraBitmap for when the old one is
     * recycled.
     */
    private Bitmap mCameraBitmap;
    private int verCode;
    private String verName;

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public static Context getContext() {
        return _context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded on devices without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NLogUtil.DEBUG = true;
        Constants.isOver=false;

        // Calling getInstance forces both photo-save singletons to be created at startup rather
        // than on first use.
        SavePhotoTaskManager.getInstance();
        SavePhotoTaskManagerThread.getInstance();
        // From this point on getIntance and getContext return non-null values.
        myAppliaction = this;
        _context = getApplicationContext();
        //****************************检查网络状态*********************************
        Intent intent = new Intent(this, NetworkStateListener.class);
        //判断android版本是否大于等于android8.0 ，如果是，使用context.startForegroundService 来开启一个前台服务。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 an app in the background may not start a plain service, so a foreground
            // start is used; the service must then call startForeground quickly or the system
            // stops it.
            _context.startForegroundService(intent);
        } else {
            _context.startService(intent);
        }
        //****************************检查网络状态*********************************
        //**********************获取屏幕的分辨率*************************************************
        DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;// 屏幕宽
        int height = dm.heightPixels;// 屏幕高
        mScreenWidth = width;
        mScreenHeight = height;
        //**********************获取屏幕的分辨率*************************************************
        CONTEXT = this;
        // The "first" setting gates all SDK setup: while it is empty, getApplication does not run
        // from startup and none of the setup in it happens.
        isFirst = SettingHelper.getString(_context, "first");
        NLogUtil.e("isFirst状态" + isFirst);
        if (!TextUtils.isEmpty(isFirst)) {
            getApplication();
        }
    }

    /**
     * Runs the one-time setup in a fixed order: folders and the crash handler come first, so that
     * failures in the SDK setup that follows can be recorded.
     */
    public void getApplication() {
        FileUtil.initFolder();//初始化本地文件目录
        ExceptionHandler.getInstance().initConfig(this);//初始化异常捕获类
        // May return early without initializing the face SDK when no quality configuration can be
        // read; the rest of the setup still runs.
        initLicense();

        // The Baidu location and map SDKs require the privacy agreement to be set before they are
        // used.
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.setAgreePrivacy(this, true);

        // Resets the shared counter to 0 each time this setup runs.
        Constants.redNum = 0;
        disableAPIDialog();

        ToastUtils.init(this);

        // Installs a VM policy built from a fresh builder, replacing the process default.
        StrictMode.VmPolicy.Builder b = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(b.build());
        if (Build.VERSION.SDK_INT >= 18) b.detectFileUriExposure();

        // Registered below as a common header, so every OkGo request sends this Content-Type value
        // exactly as written.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", " application/json;charset=UTF-8");
        // OkGo.init must come before getInstance is configured.
        OkGo.init(this);
        try {

            // Timeouts are in milliseconds, so 60000 means 60 seconds. Cached data is read only
            // when a request fails, a cache time of -1 means entries never expire, and a retry
            // count of 0 turns off automatic retries.
            OkGo.getInstance()
                    // 打开调试开关,打印级别INFO
                    .debug("OkGoUtil", Level.INFO, false)
                    .setConnectTimeout(60000)  //全局的连接超时时间
                    .setReadTimeOut(60000)     //全局的读取超时时间
                    .setWriteTimeOut(60000)    //全局的写入超时时间
                    .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .setCacheTime(-1)
                    .setRetryCount(0)
                    .setCookieStore(new PersistentCookieStore())          //cookie持久化存储
                    .addCommonHeaders(headers); //全局公共头
        } catch (Exception e) {
            e.printStackTrace();
        }
        //极光
        JPushInterface.requestPermission(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Log.e("joushid", "onCreate: ." + JPushInterface.getRegistrationID(this));
        // Every device gets the same single tag, and the callback ignores the result, so a failed
        // tag call goes unnoticed.
        Set<String> set = new HashSet<>();
        set.add("andfixdemo");
        JPushInterface.setTags(this, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });

        JShareInterface.setDebugMode(true);
        JShareInterface.init(this);

        /**
         * 初始化统计功能
         */
        try {
            // A failure while setting up the analytics crash handler is printed and does not stop
            // startup.
            JAnalyticsInterface.initCrashHandler(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭9.0上的反射限制弹窗，通过反射实现
     */
    private void closeAndroidPDialog() {
        try {
            // This only looks up the constructor and makes it accessible; no object is created.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Same steps as disableAPIDialog, but without its API-level check.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Bitmap getCameraBitmap() {
        return mCameraBitmap;
    }

    public void setCameraBitmap(Bitmap cameraBitmap) {
        // A non-null new bitmap causes the held one to be recycled first. Passing null drops the
        // reference without recycling it.
        if (cameraBitmap != null) {
            recycleCameraBitmap();
        }
        mCameraBitmap = cameraBitmap;
    }

    /**
     * Checks isRecycled first so a bitmap is never recycled twice, then clears the field so
     * getCameraBitmap returns null.
     */
    public void recycleCameraBitmap() {
        if (mCameraBitmap != null) {
            if (!mCameraBitmap.isRecycled()) {
                mCameraBitmap.recycle();
            }
            mCameraBitmap = null;
        }
    }

    /**
     * Copies an asset to a file once and returns it. Level 0 writes under "jiguang" in external
     * storage; any other level writes to the app's private files directory.
     */
    private File copyResurces(String assetName, String fileName, int lvl) {
        File file = null;
        try {
            if (lvl == 0) {
                file = new File(Environment.getExternalStorageDirectory()
                        .getAbsoluteFile() + "/jiguang/" + fileName);
                File parent = file.getParentFile();
                // Creates the parent folder on external storage if it is missing, so that
                // createNewFile below can succeed.
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }else {
                file = new File(getFilesDir(), fileName);
            }
            // An existing file is returned as it is, without comparing it against the asset, so
            // later asset changes are not copied over it.
            if (!file.exists()) {
                file.createNewFile();
                InputStream is = getAssets().open(assetName);
                FileOutputStream os = new FileOutputStream(file);

                // Copies in 4 KB chunks until read returns -1 at the end of the stream. Only the
                // length actually read is written, so the last, shorter chunk is not padded.
                byte[] buffer = new byte[1024*4];
                while (true) {
                    int length = is.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    os.write(buffer, 0, length);
                }

                is.close();
                os.close();
            }
            return file;
        } catch (IOException e) {
            // After an IOException at level 0 the copy is retried once at level 1. A failure at
            // level 1 still returns the File, whose contents may be empty or incomplete.
            e.printStackTrace();
            // 外部存储失败时改用应用私有目录
            if(lvl == 0)
                return copyResurces(assetName, fileName, 1);
            return  file;
        }
    }

    public static MyAppliaction getIntance() {
        return myAppliaction;
    }

    public static String string(int re_id) {
        // Resolves the string through the instance set in onCreate, so calling this before then
        // throws a NullPointerException.
        return getIntance().getString(re_id);
    }

    public static String string(int re_id, Object... args) {
        return getIntance().getString(re_id, args);
    }

    /**
     * 初始化百度AI结构化引擎
     */
    private void initLib() {
        // 初始化百度AI结构化引擎
        FaceSDKManager.getInstance().init(this, Config.licenseID, Config.licenseFileName);

        // Must run after init, because the tracker it configures is obtained from the initialized
        // manager.
        setFaceConfig();

        // 初始化百度云人脸库引擎
        APIService.getInstance().init(this);
        APIService.getInstance().setGroupId(Config.groupID);
    }

    /**
     * FaceTracker关于人脸检测参数的一些设置
     */
    private void setFaceConfig() {
        FaceTracker tracker = FaceSDKManager.getInstance().getFaceTracker(this);
        // 非正面角度误差宽容值
        float yaw = 45;
        float patch = 45;
        float roll = 45;
        // The float values are cast to whole degrees, so 45 becomes 45. The tracker takes the
        // angles in the order pitch, yaw, roll.
        tracker.set_eulur_angle_thr((int) patch, (int) yaw, (int) roll);

        // 模糊度阈值
        tracker.set_blur_thr(0.5f);

        // 光照阈值
        tracker.set_illum_thr(40);

        // 人脸遮挡阈值
        tracker.set_occlu_thr(0.5f);

        // 抠取人脸大小
        tracker.set_cropFaceSize(100);

        // 检测到人脸大小限制
        tracker.set_min_face_size(100);

        // 人脸检测阀值
        tracker.set_notFace_thr(0.6f);

        // 开启质量检测
        tracker.set_isCheckQuality(true);

        // 关闭活体认证
        tracker.set_isVerifyLive(false);
    }

    /**
     * 初始化离线鉴权
     */
    private void initLicense() {
        boolean isSetConfig = setFaceConfig_new();
        if (!isSetConfig) {
            return;
        }
        // The callback only logs the outcome, so a failed initialization does not stop the rest of
        // startup.
        com.baidu.idl.face.platform.FaceSDKManager.getInstance().initialize(this, "your-license-id",
                "idl-license.face-android", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        Log.e("111", "初始化成功");

                    }

                    @Override
                    public void initFailure(int errCode, String errMsg) {
                        Log.e("111", "初始化失败 = " + errCode + ", " + errMsg);
                    }
                });

        // 初始化百度云人脸库引擎
        APIService.getInstance().init(this);
        APIService.getInstance().setGroupId(Config.groupID);

    }

    /**
     * FaceConfig 设置属性
     */
    private boolean setFaceConfig_new() {
        FaceConfig config = com.baidu.idl.face.platform.FaceSDKManager.getInstance().getFaceConfig();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);

        // A stored value of -1 means no saved choice: for example, on a fresh install the default
        // -1 is returned and Constants.qualityLevel is used instead.
        int qualityValue = (int) sharedPreferencesUtil.getSharedPreference("quality_save", -1);
        if (qualityValue == -1) {
            qualityValue = Constants.qualityLevel;
        }

        QualityConfigManager.getInstance().readQualityFile(this, qualityValue);
        QualityConfig qualityConfig = QualityConfigManager.getInstance().getConfig();
        // Returns false when no quality file could be read for the chosen level, and initLicense
        // then skips all face SDK setup.
        if (qualityConfig == null) {
            return false;
        }

        config.setBlurnessValue(qualityConfig.getBlur());
        config.setBrightnessValue(qualityConfig.getMinIllum());
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());


        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());

        config.setHeadPitchValue(qualityConfig.getPitch());
        config.setHeadYawValue(qualityConfig.getYaw());
        config.setHeadRollValue(qualityConfig.getRoll());

        // Fixed values that do not depend on the quality level. The crop is 480 pixels wide by 640
        // high.
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setEyeClosedValue(0.7f);
        config.setCacheImageNum(3);
        config.setLivenessTypeList(Constants.livenessList);
        config.setLivenessRandom(Constants.isLivenessRandom);
        config.setSound(Constants.isOpenSound);//是否开启提示音
        config.setScale(1.0f);
        config.setCropHeight(640);
        config.setCropWidth(480);
        config.setEnlargeRatio(1.5f);
        config.setSecType(0);
        config.setTimeDetectModule(15000);
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1f);
        // The edited config object is handed back so the SDK uses these values.
        com.baidu.idl.face.platform.FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }

    /**
     * 使用反射关闭弹窗
     */
    private void disableAPIDialog() {
        // Hidden-API warnings appeared with Android 9 (API 28), so older versions are skipped.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // Invoking the static method with null returns the process's current ActivityThread
            // object.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the hidden-API warning as already shown. Any reflection failure is printed and
            // otherwise ignored.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
