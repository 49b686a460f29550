/*
 * Holds process-wide static state shared across screens: storage key names, plus fields for the
 * current login, seal, location, image and workflow flags. Almost every field is public and
 * non-final, so any class can read or overwrite it at any time, and values last until the process
 * ends; nothing here is synchronized. The only logic is in returnSealType, returnUseType,
 * isMainThread and the two InputFilters.
 */
package com.dorlanex.bluetoothseal.intelligentseal.constants;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Constants {

    public static Object flag = new Object();

    //初次保存时为0，切换方向后 为1
    public static int screenOrientation = 0;
    // 红点值，用于记录
    public static int redNum = 0;
    public static int pagerNum = 10;
    //用来保存服务器的版本
    public static String serverAppVersion = "1021";
    //用来控制现在是否需要进行升级
    public static String toUpdate = "toUpdate";
    public static int applyPeopleNo = 0;
    //authorization审核
    public static int auditing = 0;
    //lock智能锁
    public static int lockNumber = 0;
    //video视频审核
    public static int videoNumber = 0;

    //用户用于页面显示
    public static String logo = "logo20200324.jpg";
    public static String oaPhotoUrl1 = "oaPhotoUrl";
    /**
     * Evaluated once, when the class is first initialized, by calling FileUtil.getStoragePath(). A
     * later change to the storage path is not reflected here.
     */
    public static final String copyFilePath = FileUtil.getStoragePath() + "/dorlanex" + "/file";

    //存储的文件名
    public static final String companyId = "companyId";
    public static final String loginFlg = "loginFlg";
    public static final String loginTkingId = "tkingId";
    public static final String dialogAuthorPhone = "dialogAuthorPhone";
    public static final String functiontype = "functiontype";
    public static final String phoneKey = "user_phone";
    public static final String pwdKey = "user_pwd";

    public static final String oaPhotoUrl = "oaPhotoUrl";
    public static final String oaReadPhotoUrl = "oaReadPhotoUrl";
    //用户用于页面显示 随着登录变更
    public static User user = new User("", "", "", "", "", "", "", "", "", "", "", 0, "", false, "");
    //老板电话
    public static String bossPhone = "";
    //限制回显次数
    public static int loginLimit = 0;
    public static String user_phone = null;
    public static String user_pwd = null;
    public static String tkingId = "";
    public static final String X5 = "X5";
    public static String wifi_name = null;
    public static String wifi_pwd = null;
    public static String dataUrl;

    //链接WIFI秘钥
    public static final String AES =  "YOUR_AES_KEY_16B";
    public static final String IV =  "YOUR_IV_16_BYTES";
    /**
     * key and iv start as null and are separate mutable fields; nothing in this class fills them
     * from AES or IV.
     */
    public static String key = null;
    public static String iv = null;
    public static int editFlag = 0;
    public static int list_position = 0;
    public static int activity_flag = 0;
    public static int activity_check = 1;
    public static Bitmap bitmap = null;
    public static String applyMac = null;
    public static String bluetoothMac = null;
    public static String isShowRedDesc = "versionCode1030";
    public static String isShowContent = "content1030";
    public static String endStatus = "0";
    public static String socketLimit = null;
    public static int eventBusRegisNum = 0;
    //是否有人申请验证
    public static boolean isNo = true;
    public static int needPhoto  = 0;
    public static String useNum = "";
    public static int reallyUseNum = 0;
    public static String nowTime = null;
    public static int UseSealType = 1;//1普通 2自动分配印章 3骑缝印章
    public static int ApplyType = 0;//1普通申请 2骑缝申请 3特殊申请 4自动选择申请
    public static boolean isNophoto = false;
    public static double longitude = 0;
    public static double latitude = 0;
    public static String adress = "";
    public static String point = "";
    public static String maxUseNumber = "";
    public static String doUseSealId = "";
    public static boolean fromTcp = false;
    public static boolean fromAutoCamera = false;
    public static ArrayList<ImageItem> AutoImages = new ArrayList<>();
    public static String autoApplyId = "";
    public static String autoUseSealId = "";
    public static long saveTime = 5000;
    public static boolean isMainActivity = false;
    public static Seal seal = null;
    public static Uri uri = null;
    public static boolean autoOrHandle = false;
    public static boolean isOver = false;
    public static boolean isUpRecord = false;
    public static boolean isUpRecord_flag = false;
    public static int  picturesNumber = 0;
    public static int  picturesNumber_flag = 0;
    /**
     * Maps type codes "0" to "3" to four string resources, and any other value goes to
     * R.string.qita. For example, "2" returns caiwu_seal and "5" returns qita. A null type also
     * falls to qita, because "0".equals(null) is false.
     */
    public static String returnSealType(String type) {
        if ("0".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.gong_seal);
        } else if ("1".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.hetong_seal);
        } else if ("2".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.caiwu_seal);
        } else if ("3".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.faren_seal);
        } else {
            return MyAppliaction.getContext().getString(R.string.qita);
        }

    }
    /**
     * Uses exactly the same code-to-resource mapping as returnSealType, branch for branch.
     */
    public static String returnUseType(String type){
        if ("0".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.gong_seal);
        } else if ("1".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.hetong_seal);
        } else if ("2".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.caiwu_seal);
        } else if ("3".equals(type)) {
            return MyAppliaction.getContext().getString(R.string.faren_seal);
        } else {
            return MyAppliaction.getContext().getString(R.string.qita);
        }
    }

    /**
     * The filter keeps the whole inserted chunk when its last character is in the allowed set, and
     * drops the chunk otherwise. For example, "ab!" is kept because '!' is allowed, while "ab+" is
     * dropped. The pattern is matched against all of source, not only the start to end range.
     */
    public  static  InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\u4e00-\u9fa5a-zA-Z\\d,，.。？?！!（）();；@#$%&¥【】~“”…、《》<>]+$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" replaces the inserted text with nothing, while returning null accepts
            // it as typed. On a deletion the source is empty, so find() fails and "" is returned,
            // which still leaves the deletion in place.
            if (!emoji.matcher(source).find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Same end-anchored rule as inputFilter, but only ASCII letters, digits and CJK characters are
     * allowed. For example, "ab1" is kept, while "ab!" is dropped because '!' is not in this set.
     */
    public  static  InputFilter inputFilter3 = new InputFilter() {
        Pattern emoji = Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5]+$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!emoji.matcher(source).find()) {
                return "";
            }
            return null;
        }
    };

    public static boolean isMainThread() {
        // True only when called on the thread that owns the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }


    public static Map<String,Long> repairMap = new HashMap<String, Long>();


    /**
     * Holds 17 labels, the same count as mImgIds. If the two arrays are read by a shared index,
     * adding or removing an entry in one without the other shifts every later pairing.
     */
    public static String[] function_list = {"申请用章", "印章管理", "员工管理", "申请进度", "抄送我的",
            "远程用章", "智能锁定", "审批用章", "使用记录", "审核失败", "未上传", "未使用","记录归档", "无网络用章", "无网络记录"
            , "监管者审阅记录","添加虚拟用章"};

    /**
     * Holds 17 drawable ids, in the same order and of the same length as function_list.
     */
    public static Integer[] mImgIds = new Integer[]{R.drawable.apply_seal, R.drawable.function_devicelist,
            R.drawable.function_userpermission, R.drawable.shenqingjindu, R.drawable.carbon_copy,
            R.drawable.function_usestamphistoryrecord, R.drawable.icon_lock, R.drawable.auditing_stamp,
            R.drawable.jiaoyijilu, R.drawable.shenheshibai, R.drawable.auditing_meapply,
            R.drawable.weishiyong, R.drawable.guidangmubiaokuguanli, R.drawable.qunfengshiyongguize,
            R.drawable.jilu, R.drawable.chakanjilu, R.drawable.iconshuchutianjiazhangjiefuzhi01};

    //人脸识别的动作存储
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();

    //是否开启了随机活体检测
    public static boolean isLivenessRandom = false;
    public static boolean isOpenSound = true;
    public static boolean isActionLive = false;

    //照片质量
    public static int qualityLevel = 0;

}
