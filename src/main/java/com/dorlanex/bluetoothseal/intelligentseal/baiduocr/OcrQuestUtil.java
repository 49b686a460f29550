/*
 * Holds public, non-final static strings that supply the grant type, key, secret and token for the
 * OCR calls.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baiduocr;

/**
 * desc   : 网络请求相关变量
 */
public class OcrQuestUtil {
    public static String ACCESS_TOKEN="YOUR_ACCESS_TOKEN";
    public static String API_KEY="YOUR_API_KEY";
    /**
     * Value suited to the token call's grant_type query parameter.
     */
    public static String CLIENT_CREDENTIALS="client_credentials";
    public static String SECRET_KEY="YOUR_SECRET_KEY";
}
