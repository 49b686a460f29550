/*
 * Builds the key/value map for each device command, one static factory per command, each returning
 * a new HashMap whose "a" entry holds the command code. Most builders copy fields out of a
 * DeviceBleModel the caller filled in earlier, so the map reflects the model only at the moment of
 * the call. Keys are short codes shared across commands: "v" always carries bleModel.version and
 * "ti" always carries bleModel.time. Most maps also set "cu" to "1", but stopSeal, searchWifi,
 * deleteWifi, searchData, deleteData and changeOA omit it. Values mix Strings and boxed Integers,
 * so readers must not assume String values.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 向蓝牙端发送的指令
 */
public class BluetoothParms {
    // -----------------------公共指令--------------------------

    /**
     * 无网络添加印章（印章名称按 GBK 编码）
     */
    static HashMap noWifiAddSeal(String addResult) {
        HashMap parm = new HashMap();
        parm.put("a", "nnas");
        parm.put("cu", "1");
        try {
            // A null or empty name leaves "dn" out entirely rather than sending an empty value.
            if (!TextUtils.isEmpty(addResult)) {
                // The name is URL-encoded with the GBK charset, so a two-character Chinese name
                // becomes four %XX escapes (two bytes per character), not the raw text.
                parm.put("dn", URLEncoder.encode(addResult, "GBK"));
            }
        } catch (UnsupportedEncodingException e) {
            // If the charset is unavailable, the exception is only printed and the map is returned
            // without "dn".
            e.printStackTrace();
        }

        return parm;
    }

    //无网络删除印章
    public static HashMap noWifiDeleteSeal() {
        HashMap parm = new HashMap();
        parm.put("a", "nnde");
        parm.put("cu", "1");
        return parm;
    }

    /**
     * 添加印章
     */
    static HashMap addSeal(DeviceBleModel bleModel) {
        HashMap parm = new HashMap();
        parm.put("a", "as");
        // The Wi-Fi name and password go under "ss" and "ak", the same keys that linkWifi and
        // updateSeal use.
        parm.put("ss", bleModel.wifiname);
        parm.put("ak", bleModel.wifipass);
        // Every builder that sets "eq" fixes it at "0", whatever the model holds.
        parm.put("eq", "0");
        parm.put("v", bleModel.version);
        parm.put("bp", bleModel.bossPhone);
        parm.put("dn", bleModel.sealName);
        parm.put("dt", bleModel.sealType);
        parm.put("cu", "1");
        parm.put("ti", bleModel.time);

        return parm;
    }

    /**
     * 删除印章
     */
    static HashMap deleteSeal(DeviceBleModel bleModel) {
        HashMap parm = new HashMap();
        // Unlike addSeal, this map sends no Wi-Fi or seal-name fields; besides the fixed entries,
        // it carries only the version, boss phone and time.
        parm.put("a", "de");
        parm.put("eq", "0");
        parm.put("v", bleModel.version);
        parm.put("bp", bleModel.bossPhone);
        parm.put("cu", "1");
        parm.put("ti", bleModel.time);
        return parm;
    }

    /**
     * 连接wifi
     */
    static HashMap linkWifi(DeviceBleModel bleModel) {
        HashMap parm = new HashMap();
        parm.put("a", "cn");
        parm.put("ss", bleModel.wifiname);
        parm.put("ak", bleModel.wifipass);
        parm.put("eq", "0");
        parm.put("v", bleModel.version);
        parm.put("cu", "1");
        parm.put("ti", bleModel.time);
        return parm;
    }

    /**
     * 相机用印
     */
    public static HashMap cameraUseSeal(DeviceBleModel bleModel) {
        HashMap parm = new HashMap();
        parm.put("a", "us");
        parm.put("eq", "0");
        parm.put("v", bleModel.version);
        // useCount and maxCount are ints, so "un" and "tn" hold Integer values, unlike the
        // String-valued keys around them.
        parm.put("un", bleModel.useCount);
        parm.put("tn", bleModel.maxCount);
        parm.put("ui", bleModel.useSealId);
        parm.put("ai", bleModel.applyId);
        parm.put("re", bleModel.applyReason);
        parm.put("ut", bleModel.userType);
        parm.put("cu", "1");
        // Four builders share command "us" and differ mainly in "lp": this one sends "0",
        // autoUseSeal "2", fengbaio "3" and yuancheng "4".
        parm.put("lp", "0");
        parm.put("p", bleModel.userPhone);
        parm.put("pp", bleModel.point);
        parm.put("ti", bleModel.time);
        // "time" is fixed at Integer 0 here, while fengbaio and yuancheng take it as an argument
        // and autoUseSeal omits it.
        parm.put("time", 0);
        return parm;
    }

    /**
     * 自动用印（v 版本号，eq 设备类型，p 电话，pp 用印地点）
     */
    public static HashMap autoUseSeal(DeviceBleModel bleModel) {
        HashMap parm = new HashMap();
        parm.put("a", "us");
        parm.put("eq", "0");
        parm.put("v", bleModel.version);
        parm.put("un", bleModel.useCount);
        parm.put("tn", bleModel.maxCount);
        parm.put("ui", bleModel.useSealId);
        parm.put("ai", bleModel.applyId);
        parm.put("re", bleModel.applyReason);
        // The user type is forced to "2" instead of bleModel.userType, as yuancheng also does.
        parm.put("ut", "2");
        parm.put("lp", "2");
        parm.put("p", bleModel.userPhone);
        parm.put("pp", bleModel.point);
        parm.put("ti", bleModel.time);
        parm.put("cu", "1");
        return parm;
    }

    //封包
    public static HashMap fengbaio(DeviceBleModel bleModel, int time) {
        HashMap parm = new HashMap();
        //a 为标签  us 为使用印章
        parm.put("a", "us");
        parm.put("eq", "0");
        //  版本号
        parm.put("v", bleModel.version);
        //  用印次数
        parm.put("un", bleModel.useCount);
        //  最大可用印次
        parm.put("tn", bleModel.maxCount);

        // 当前使用的印章ID
        parm.put("ui", bleModel.useSealId);
        // 申请单id
        parm.put("ai", bleModel.applyId);
        // 用印事由
        parm.put("re", bleModel.applyReason);
        // 用印人类型
        parm.put("ut", bleModel.userType);
        parm.put("lp", "3");
        // Of the "us" builders, only this one adds "st", copied from the model's int st, which is
        // 0 unless set.
        parm.put("st", bleModel.st);
        //  当前用印人电话
        parm.put("p", bleModel.userPhone);
        //  当前用印地址
        parm.put("pp", bleModel.point);
        parm.put("ti", bleModel.time);
        parm.put("cu", "1");
        // The caller's time argument is stored as an Integer, so fengbaio(model, 30) yields "time"
        // = 30.
        parm.put("time", time);

        return parm;
    }

    /**
     * 远程用印
     */
    static HashMap yuancheng(DeviceBleModel bleModel, int time) {
        HashMap parm = new HashMap();
        parm.put("a", "us");
        parm.put("eq", "0");
        parm.put("v", bleModel.version);
        parm.put("un", bleModel.useCount);
        parm.put("tn", bleModel.maxCount);
        parm.put("ui", bleModel.useSealId);
        parm.put("ai", bleModel.applyId);
        parm.put("re", bleModel.applyReason);
        parm.put("ut", "2");
        parm.put("lp", "4");
        parm.put("p", bleModel.userPhone);
        parm.put("pp", bleModel.point);
        parm.put("ti", bleModel.time);
        parm.put("cu", "1");
        parm.put("time", time);
        return parm;
    }

    /**
     * 维护印章
     */
    public static HashMap maintainSeal(DeviceBleModel bleModel) {
        HashMap parm = new HashMap();
        parm.put("a", "fi");
        parm.put("eq", "0");
        parm.put("v", bleModel.version);
        parm.put("ai", bleModel.applyId);
        // "re" carries fixed text rather than bleModel.applyReason, so whatever reason the model
        // holds is not sent.
        parm.put("re", "维护印章");
        parm.put("ui", bleModel.useSealId);
        parm.put("ut", bleModel.userType);
        parm.put("pp", bleModel.point);
        parm.put("p", bleModel.userPhone);
        parm.put("cu", "1");
        parm.put("ti", bleModel.time);
        return parm;
    }

    /**
     * 中断用印
     */
    public static HashMap<String, String> stopSeal() {
        HashMap<String, String> parm = new HashMap<String, String>();
        // This map holds only the command code, with no "cu" entry.
        parm.put("a", "sd");
        return parm;
    }

    /**
     * 暂停用印
     */
    static HashMap<String, String> pauseSeal() {
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("a", "pa");
        parm.put("cu", "1");
        return parm;
    }

    /**
     * 远程用印指令
     */
    static HashMap<String, Object> RemoteSeal() {
        HashMap<String, Object> parm = new HashMap<String, Object>();
        parm.put("a", "rs");
        // "st" is an Integer constant here, not taken from the model.
        parm.put("st", 10);
        parm.put("cu", "1");
        return parm;
    }

    /**
     * 恢复用印
     */
    public static HashMap<String, String> rePauseSeal() {
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("a", "re");
        parm.put("cu", "1");
        return parm;
    }

    /**
     * 开始搜索wifi
     */
    static HashMap searchWifi(int count) {
        HashMap parm = new HashMap();
        parm.put("a", "iw");
        // "pn" holds the int count as an Integer, while deleteWifi puts a String under the same
        // key.
        parm.put("pn", count);
        return parm;
    }

    /**
     * 删除wifi
     */
    static HashMap<String, String> deleteWifi(String delete) {
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("a", "dw");
        parm.put("pn", delete);
        return parm;
    }

    /**
     * 搜索存档记录
     */
    public static HashMap<String, String> searchData() {
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("a", "rur");
        return parm;
    }

    /**
     * 删除存档记录
     */
    public static HashMap<String, String> deleteData() {
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("a", "rurc");
        return parm;
    }


    /**
     * 修改印章名称
     */
    public static HashMap<String, Object> changeSealName(String sealName) {
        HashMap<String, Object> parm = new HashMap<String, Object>();
        parm.put("a", "cene");
        parm.put("cu", "1");
        // The name is stored as given, without the GBK URL-encoding that noWifiAddSeal applies to
        // "dn".
        parm.put("dn", sealName);
        return parm;
    }

    /**
     * 激活
     */
    static HashMap<String, Object> toSealRandom(String ro) {
        HashMap<String, Object> parm = new HashMap<String, Object>();
        parm.put("a", "rmnr");
        // The caller's string goes under "ra" unchanged.
        parm.put("ra", ro);
        parm.put("cu", "1");
        return parm;
    }

    static HashMap<String, Object> changeOA(String message, String ti, String key, String vi) {
        HashMap<String, Object> parm = new HashMap<String, Object>();
        parm.put("a", "oaen");
        parm.put("m", message);
        parm.put("ti", ti);
        parm.put("key", key);
        // The vi argument is stored under the key "iv".
        parm.put("iv", vi);
        return parm;
    }

    /**
     * 清空
     */
    static HashMap<String, Object> clearAllData() {
        HashMap<String, Object> parm = new HashMap<String, Object>();
        parm.put("a", "dar");
        parm.put("cu", "1");
        return parm;
    }

    /**
     * 固件升级
     */
    public static HashMap<String, Object> updateSeal(DeviceBleModel bleModel) {
        HashMap<String, Object> parm = new HashMap<String, Object>();
        parm.put("a", "fu");
        parm.put("cu", "1");
        parm.put("v", bleModel.version);
        // md5Str has no default in DeviceBleModel, so "md5" is null unless the caller set it.
        parm.put("md5", bleModel.md5Str);
        parm.put("ss", bleModel.wifiname);
        parm.put("ak", bleModel.wifipass);
        return parm;
    }

    /**
     * 自动模式取消用印
     */
    public static HashMap<String, Object> pressTheKey() {
        HashMap<String, Object> pr = new HashMap<String, Object>();
        pr.put("a", "ptk");
        pr.put("cu", "1");
        return pr;
    }
}
