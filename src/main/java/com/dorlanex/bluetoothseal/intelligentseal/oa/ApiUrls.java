/*
 * Builds the absolute addresses of the in-app web pages by joining a server root, the fixed page
 * folder and each page's file name. All of these are static strings computed once, when the class
 * is first loaded. The interface address fields below start as empty strings. Because they are
 * public and non-final, other code can reassign them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

public class ApiUrls {

    /**
     * This must stay above the page fields. Static initializers run in textual order, so a page
     * field declared earlier would be concatenated with a null root and begin with the text
     * "null".
     */
    private static String rootUrl = com.dorlanex.bluetoothseal.intelligentseal.constants.Urls.server("http://192.168.1.195:8020");
    //页面访问路径
    private static String projectPath = "/website/app-OA/page";

    //章 (隐私协议)
    public static String privacy = rootUrl + projectPath + "/privacy.html";
    //章 (用户协议)
    public static String negotiate = rootUrl + projectPath + "/negotiate.html";
    //章 (列表)
    public static String chapter_list = rootUrl + projectPath + "/chapter-list.html";
    //章 (使用记录)
    public static String chapter_event_list = rootUrl + projectPath + "/chapter-event-list.html";
    //章 (章详情)
    public static String chapter_detail = rootUrl + projectPath + "/chapter-detail.html";
    //章 (登录)
    public static String login = rootUrl + projectPath + "/login.html";
    //章 (配置)
    public static String chapter_config = rootUrl + projectPath + "/chapter-config.html";

    //=====接口地址=======start

    //登录
    public static String loginUrl = "";

    //章使用记录列表
    public static String deviceEventList = "";

    //章列表
    public static String deviceList = "";

    //章详情
    public static String deviceDetail = "";

    //修改章名称
    public static String changeDeviceName = "";

    //上传章维护记录
    public static String uploadMaintainRecord = "";

    //上传章使用记录
    public static String uploadUseRecord = "";

    //退出登录
    public static String loginOut = "";

    //上传图片
    public static String uploadImage = "";

    //删除章
    public static String deleteDevice = "";

    //=====接口地址=======end
}
