/*
 * Each static method builds a fresh HashMap for one device command, tagged by a short code under
 * key "a". Most of them copy fields from a DeviceBleModel that the caller has filled in
 * beforehand. Nothing is cached or shared between calls, so a caller may change the returned map
 * freely. Several maps are raw HashMaps that mix String values with boxed Integer values, so
 * whatever reads them must handle both types. Most maps also carry "cu" set to "1", but stopSeal,
 * searchWifi, deleteWifi, searchData, deleteData and changeOA leave it out.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class BluetoothParms {

    /**
     * 开启4G
     */
    static HashMap open4G() {
        HashMap outMap = new HashMap();
        outMap.put("a", "o4G");
        outMap.put("cu", "1");
        return outMap;
    }

    /**
     * 无网络配置印章参数
     *
     * @return HashMap
     */
    static HashMap noWifiAddSeal(String ssid) {
        HashMap outMap = new HashMap();
        outMap.put("a", "nnas");
        outMap.put("cu", "1");
        try {
            // A null or empty ssid leaves "dn" out of the map entirely. Otherwise the name is
            // percent-encoded from its GBK bytes: a space becomes "+", and each Chinese character
            // becomes two %XX escapes because GBK uses two bytes for it.
            if (!TextUtils.isEmpty(ssid)) {
                outMap.put("dn", URLEncoder.encode(ssid, "GBK"));
            }
        } catch (UnsupportedEncodingException e) {
            // If GBK is unsupported, the exception is only printed and the map is still returned,
            // just without "dn".
            e.printStackTrace();
        }
        return outMap;
    }

    /**
     * 无网络删除印章参数
     *
     * @return HashMap
     */
    static HashMap noWifiDeleteSeal() {
        HashMap outMap = new HashMap();
        outMap.put("a", "nnde");
        outMap.put("cu", "1");
        return outMap;
    }


    /**
     * 绑定印章参数
     *
     * @return HashMap
     */
    static HashMap addSeal(DeviceBleModel deviceBleModel) {
        HashMap outMap = new HashMap();
        outMap.put("a", "as");
        // "ss" and "ak" take the WiFi name and password, as they do in linkWifi and updateSeal.
        // The model's fields default to "", so an unset field is sent as an empty string rather
        // than null.
        outMap.put("ss", deviceBleModel.wifiname);
        outMap.put("ak", deviceBleModel.wifipass);
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        outMap.put("bp", deviceBleModel.bossPhone);
        outMap.put("dn", deviceBleModel.sealName);
        outMap.put("dt", deviceBleModel.sealType);
        outMap.put("cu", "1");
        outMap.put("ti", deviceBleModel.time);
        return outMap;
    }

    /**
     * 删除印章参数
     *
     * @return HashMap
     */
    static HashMap deleteSeal(DeviceBleModel deviceBleModel) {
        HashMap outMap = new HashMap();
        // Carries the same "eq", "v", "bp", "cu" and "ti" entries as addSeal, but without the
        // WiFi, seal name and seal type fields.
        outMap.put("a", "de");
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        outMap.put("bp", deviceBleModel.bossPhone);
        outMap.put("cu", "1");
        outMap.put("ti", deviceBleModel.time);
        return outMap;
    }

    /**
     * 链接WIFI
     */
    static HashMap linkWifi(DeviceBleModel deviceBleModel) {
        HashMap outMap = new HashMap();
        outMap.put("a", "cn");
        outMap.put("ss", deviceBleModel.wifiname);
        outMap.put("ak", deviceBleModel.wifipass);
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        outMap.put("cu", "1");
        outMap.put("ti", deviceBleModel.time);
        return outMap;
    }

    /**
     * 相机使用印章
     */
    static HashMap cameraUseSeal(DeviceBleModel deviceBleModel) {
        HashMap outMap = new HashMap();
        outMap.put("a", "us");
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        // "un" and "tn" come from int fields and are autoboxed to Integer, unlike most other
        // values in these maps, which are Strings.
        outMap.put("un", deviceBleModel.useCount);
        outMap.put("tn", deviceBleModel.maxCount);
        outMap.put("ui", deviceBleModel.useSealId);
        outMap.put("ai", deviceBleModel.applyId);
        outMap.put("re", deviceBleModel.applyReason);
        // cameraUseSeal reads "ut" from the model and fixes "lp" at "0", where autoUseSeal,
        // fengbaio and yuancheng use "2", "3" and "4". Apart from "ut", "st" and "time", the "lp"
        // value is the only thing that tells these four "us" maps apart.
        outMap.put("ut", deviceBleModel.userType);
        outMap.put("cu", "1");
        outMap.put("lp", "0");
        outMap.put("p", deviceBleModel.userPhone);
        outMap.put("pp", deviceBleModel.point);
        outMap.put("ti", deviceBleModel.time);
        // "time" is the Integer 300 here and in autoUseSeal, while fengbaio and yuancheng take it
        // from their number argument.
        outMap.put("time", 300);
        return outMap;
    }

    /**
     * 自动选择使用
     */
    static HashMap autoUseSeal(DeviceBleModel deviceBleModel) {
        HashMap outMap = new HashMap();
        outMap.put("a", "us");
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        outMap.put("un", deviceBleModel.useCount);
        outMap.put("tn", deviceBleModel.maxCount);
        outMap.put("ui", deviceBleModel.useSealId);
        outMap.put("ai", deviceBleModel.applyId);
        outMap.put("re", deviceBleModel.applyReason);
        // autoUseSeal fixes "ut" at "2" instead of reading deviceBleModel.userType; yuancheng does
        // the same.
        outMap.put("ut", "2");
        outMap.put("lp", "2");
        outMap.put("p", deviceBleModel.userPhone);
        outMap.put("pp", deviceBleModel.point);
        outMap.put("ti", deviceBleModel.time);
        outMap.put("cu", "1");
        outMap.put("time", 300);
        return outMap;
    }

    /**
     * 封标使用
     */
    static HashMap fengbaio(DeviceBleModel deviceBleModel, int number) {
        HashMap outMap = new HashMap();
        outMap.put("a", "us");
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        outMap.put("un", deviceBleModel.useCount);
        outMap.put("tn", deviceBleModel.maxCount);
        outMap.put("ui", deviceBleModel.useSealId);
        outMap.put("ai", deviceBleModel.applyId);
        outMap.put("re", deviceBleModel.applyReason);
        outMap.put("ut", deviceBleModel.userType);
        outMap.put("lp", "3");
        // Only fengbaio adds "st". It copies the model's int st, which is 0 if it was never set.
        outMap.put("st", deviceBleModel.st);
        outMap.put("p", deviceBleModel.userPhone);
        outMap.put("pp", deviceBleModel.point);
        outMap.put("ti", deviceBleModel.time);
        outMap.put("cu", "1");
        // number is stored unchanged as an Integer with no range check, so zero or a negative
        // value goes into the map exactly as given.
        outMap.put("time", number);
        return outMap;
    }

    /**
     * 远程使用
     */
    static HashMap yuancheng(DeviceBleModel deviceBleModel, int number) {
        HashMap outMap = new HashMap();
        outMap.put("a", "us");
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        outMap.put("un", deviceBleModel.useCount);
        outMap.put("tn", deviceBleModel.maxCount);
        outMap.put("ui", deviceBleModel.useSealId);
        outMap.put("ai", deviceBleModel.applyId);
        outMap.put("re", deviceBleModel.applyReason);
        outMap.put("ut", "2");
        outMap.put("lp", "4");
        outMap.put("p", deviceBleModel.userPhone);
        outMap.put("pp", deviceBleModel.point);
        outMap.put("ti", deviceBleModel.time);
        outMap.put("cu", "1");
        // Same as fengbaio except for the fixed "ut" of "2", the "lp" of "4" and the missing "st".
        outMap.put("time", number);
        return outMap;
    }

    /**
     * 维护印章
     */
    static HashMap maintainSeal(DeviceBleModel deviceBleModel) {
        HashMap outMap = new HashMap();
        outMap.put("a", "fi");
        outMap.put("eq", "0");
        outMap.put("v", deviceBleModel.version);
        outMap.put("ai", deviceBleModel.applyId);
        // maintainSeal writes a fixed reason text instead of applyReason and uses "fi" rather than
        // "us". It has no use counts and no "time" entry.
        outMap.put("re", "维护印章");
        outMap.put("ui", deviceBleModel.useSealId);
        outMap.put("ut", deviceBleModel.userType);
        outMap.put("pp", deviceBleModel.point);
        outMap.put("p", deviceBleModel.userPhone);
        outMap.put("cu", "1");
        outMap.put("ti", deviceBleModel.time);
        return outMap;
    }

    /**
     * 停止印章
     */
    static HashMap<String, String> stopSeal() {
        HashMap<String, String> outMap = new HashMap<>();
        // stopSeal carries only the "a" entry, with no "cu".
        outMap.put("a", "sd");
        return outMap;
    }

    /**
     * 暂停印章
     */
    static HashMap<String, String> pauseSeal() {
        HashMap<String, String> outMap = new HashMap<>();
        outMap.put("a", "pa");
        outMap.put("cu", "1");
        return outMap;
    }

    /**
     * 远程用印
     */
    static HashMap<String, Object> RemoteSeal() {
        HashMap<String, Object> outMap = new HashMap<>();
        outMap.put("a", "rs");
        // "st" is fixed at the Integer 10 here, whereas fengbaio copies it from the model.
        outMap.put("st", 10);
        outMap.put("cu", "1");
        return outMap;
    }

    /**
     * 继续印章
     */
    static HashMap<String, String> rePauseSeal() {
        HashMap<String, String> outMap = new HashMap<>();
        outMap.put("a", "re");
        outMap.put("cu", "1");
        return outMap;
    }

    /**
     * 获取WIFI数据
     */
    static HashMap searchWifi(int pageNum) {
        HashMap outMap = new HashMap();
        outMap.put("a", "iw");
        // pageNum is autoboxed to an Integer, while deleteWifi stores its "pn" as a String, so the
        // same key holds different types in the two maps.
        outMap.put("pn", pageNum);
        return outMap;
    }

    /**
     * 删除WIFI数据
     */
    static HashMap<String, String> deleteWifi(String pageNum) {
        HashMap<String, String> outMap = new HashMap<>();
        outMap.put("a", "dw");
        outMap.put("pn", pageNum);
        return outMap;
    }

    /**
     * 发送查询数据
     */
    static HashMap<String, String> searchData() {
        HashMap<String, String> outMap = new HashMap<>();
        outMap.put("a", "rur");
        return outMap;
    }

    /**
     * 删除已传数据
     */
    static HashMap<String, String> deleteData() {
        HashMap<String, String> outMap = new HashMap<>();
        outMap.put("a", "rurc");
        return outMap;
    }

    /**
     * 修改印章名称
     */
    static HashMap<String, Object> changeSealName(String sealName) {
        HashMap<String, Object> outMap = new HashMap<>();
        outMap.put("a", "cene");
        outMap.put("cu", "1");
        // sealName is stored as given. It is not GBK URL-encoded as in noWifiAddSeal, and a null
        // name becomes a null value, since HashMap accepts nulls.
        outMap.put("dn", sealName);
        return outMap;
    }

    /**
     * 生成随机数
     */
    static HashMap<String, Object> toSealRandom(String ra) {
        HashMap<String, Object> outMap = new HashMap<>();
        outMap.put("a", "rmnr");
        outMap.put("ra", ra);
        outMap.put("cu", "1");
        return outMap;
    }

    /**
     * 修改OA参数
     */
    static HashMap<String, Object> changeOA(String m, String ti, String key, String iv) {
        // All four arguments are stored unchanged and "cu" is absent. A null argument yields an
        // entry mapped to null.
        HashMap<String, Object> outMap = new HashMap<>();
        outMap.put("a", "oaen");
        outMap.put("m", m);
        outMap.put("ti", ti);
        outMap.put("key", key);
        outMap.put("iv", iv);
        return outMap;
    }

    /**
     * 清空所有数据
     */
    static HashMap<String, Object> clearAllData() {
        HashMap<String, Object> outMap = new HashMap<>();
        outMap.put("a", "dar");
        outMap.put("cu", "1");
        return outMap;
    }

    /**
     * 升级命令
     */
    static HashMap<String, Object> updateSeal(DeviceBleModel deviceBleModel) {
        HashMap<String, Object> outMap = new HashMap<>();
        outMap.put("a", "fu");
        outMap.put("cu", "1");
        outMap.put("v", deviceBleModel.version);
        // md5Str defaults to null in the model, so an unset checksum is put into the map as null.
        outMap.put("md5", deviceBleModel.md5Str);
        outMap.put("ss", deviceBleModel.wifiname);
        outMap.put("ak", deviceBleModel.wifipass);
        return outMap;
    }

    /**
     * 模拟按下按键
     */
    static HashMap<String, Object> pressTheKey() {
        HashMap<String, Object> outMap = new HashMap<>();
        outMap.put("a", "ptk");
        outMap.put("cu", "1");
        return outMap;
    }

    /**
     * 获取印章信息
     */
    static HashMap getSealInformation() {
        HashMap outMap = new HashMap();
        outMap.put("a", "si");
        outMap.put("cu", "1");
        return outMap;
    }


}
