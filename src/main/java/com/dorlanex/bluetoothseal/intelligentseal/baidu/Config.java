package com.dorlanex.bluetoothseal.intelligentseal.baidu;

/**
 * 百度人脸识别的账号配置（需替换为自己在百度云申请的值）
 */
public class Config {
    // 百度云人脸应用的 API Key / Secret Key
    public static String apiKey = "your-api-key";
    public static String secretKey = "your-secret-key";
    // 人脸库用户组
    public static String groupID = "your-group-id";
    // 离线 SDK 的 license
    public static String licenseID = "your-license-id";
    public static String licenseFileName = "idl-license.face-android";
}
