package com.dorlanex.bluetoothseal.intelligentseal.constants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BleDataModel;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItMessage {
    public static String zxingImg() {
        HashMap map = new HashMap();
        if (TextUtils.isEmpty(Constants.user.getCompany())) {
            map.put("companyName", "公司未命名");
        } else {
            map.put("companyName", Constants.user.getCompany());
        }
        if (TextUtils.isEmpty(Constants.user.getCompanyId())) {
            map.put("companyId", "0");
        } else {
            map.put("companyId", Constants.user.getCompanyId());
        }
        map.put("phone",Constants.user_phone+"");
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String applySeal(String managerPhone, String examineLevel,
                                    String examineType, String levelNumbers, String managerName) {
        HashMap map = new HashMap();
        map.put("managerPhone", managerPhone);// 所有的经理电话
        map.put("examineLevel", examineLevel);// 所有的第几级别0、1
        map.put("examineType", examineType);// 在那个流程归属
        map.put("examineStatus", "0");
        map.put("levelNumbers", levelNumbers);
        map.put("managerName", managerName);// 所有的经理名字
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String applySealCopy(User user) {

        HashMap map = new HashMap();
        map.put("name", user.getName());
        map.put("phone", user.getPhone());

        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String changePwd(String oldPwd, String newPwd) {
        HashMap map = new HashMap();
        oldPwd = MD5Util.getMD5(oldPwd);// Md5
        newPwd = MD5Util.getMD5(newPwd);// Md5
        map.put("oldPwd", oldPwd);
        map.put("newPwd", newPwd);
        map.put("phone",Constants.user_phone);
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String forget(String phone, String newPwd) {
        HashMap map = new HashMap();
        newPwd = MD5Util.getMD5(newPwd);
        map.put("newPwd", newPwd);
        map.put("phone",phone);
        map.put("forget", "true");
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String socketLogin(Context context, String m) {
        HashMap map = new HashMap();
        map.put("action", "login");
        map.put("flag", "2");
        try {
            map.put("version", getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("mac", m);
        map.put("equipment", "2");
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String socketRename(String name) {
        HashMap map = new HashMap();
        map.put("action", "rename");

        map.put("flag", "2");// 标明客户端

        map.put("newname", name);
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String socketUseDevice(String placePosition,
                                            String sealId, String sealName,String user, String mac) {
        HashMap map = new HashMap();
        if(Constants.autoOrHandle){
            map.put("action", "useDeviceModeOne");//自动模式
        }else{
            map.put("action", "useDevice");
        }


        map.put("flag", "2");// 标明客户端

        map.put("place", placePosition);

        map.put("applyId", sealId);

        map.put("useDeviceNum", sealName);

        map.put("phoneNumber",Constants.user_phone);

        map.put("user", user);

        map.put("mac", mac);

        map.put("totalNumber",Constants.maxUseNumber);//总次数

        map.put("useSealId", Constants.doUseSealId);

        return hashMapToJson(map).replaceAll("'", "\"");

    }

    // 填墨指令
    public static String socketUseDevice2(String placePosition,String sealId, String sealName, String user, String mac) {
        HashMap map = new HashMap();
        map.put("action", "fillInk");

        map.put("flag", "2");// 标明客户端

        map.put("place", placePosition);

        map.put("applyId", sealId);

        map.put("useDeviceNum", sealName);

        map.put("phone", Constants.user_phone);

        map.put("user", user);

        map.put("mac", mac);

        return hashMapToJson(map).replaceAll("'", "\"");

    }

    public static String socketdelete() {
        HashMap map = new HashMap();
        map.put("action", "formatting");

        map.put("flag", "2");// 标明客户端
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String stopUseDevice() {
        HashMap map = new HashMap();
        map.put("action", "stopUseDevice");
        map.put("flag","2");
        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String unblanking() {
        HashMap map = new HashMap();
        map.put("action", "unblanking");
        return hashMapToJson(map).replaceAll("'", "\"");
    }


    public static String insertRecord(NoUploadPhoto noUploadPhoto, String afterUrl) {
        HashMap map = new HashMap();
        map.put("applyId", noUploadPhoto.getApplyId() + "");// 申请单
        map.put("place", Constants.longitude + "," + Constants.latitude);//经纬度
        map.put("mac", noUploadPhoto.getMac());
        map.put("useTime", noUploadPhoto.getUseDeviceTime());
        map.put("reason", noUploadPhoto.getReason());// 原因
        if (!TextUtils.isEmpty(afterUrl))
            map.put("afterPhotoUrl", afterUrl);
        map.put("eventType", "6");
        map.put("phone", Constants.user_phone);
        map.put("useDeviceNum", noUploadPhoto.getUseNum() + "");

        map.put("deviceType", "1");

        if(noUploadPhoto.getUseSealId()==null){
            // 没有记录时生成一个
            map.put("useSealId",StringUtil.getTimeandRandom());

        }else{
            map.put("useSealId",noUploadPhoto.getUseSealId());
        }

        return hashMapToJson(map).replaceAll("'", "\"");
    }

    public static String hashMapToJson(HashMap map) {
        String string = "{";
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            string += "'" + escapeJson(e.getKey()) + "':";
            string += "'" + escapeJson(e.getValue()) + "',";
        }
        string = string.substring(0, string.lastIndexOf(","));
        string += "}";
        return string;
    }

    private static String escapeJson(Object value) {
        String s = String.valueOf(value);
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\u0027");
    }

    public static String getTime() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

        return dateFormat.format(date);
    }
    private static String getVersionName(Context context) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 读取当前应用的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    public static String insertHistory(BleDataModel bleDataModel, String afterUrl) {
        HashMap map = new HashMap();
        if(!TextUtils.isEmpty(bleDataModel.getM())){
            map.put("mac", bleDataModel.getM());
        }
        if(!TextUtils.isEmpty(bleDataModel.getTi())){
            map.put("useTime", bleDataModel.getTi());
        }
        if (!TextUtils.isEmpty(afterUrl))
            map.put("afterPhotoUrl", afterUrl);
        map.put("eventType", bleDataModel.getEt());
        map.put("phone", Constants.user_phone);
        map.put("useDeviceNum", bleDataModel.getUn() + "");
        map.put("useSealId",bleDataModel.getUi());
        map.put("deviceType",bleDataModel.getDt());
        map.put("reason",bleDataModel.getRe());
        map.put("place",bleDataModel.getPp());

        return hashMapToJson(map).replaceAll("'", "\"");
    }
}
