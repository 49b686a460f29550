/*
 * Static helpers that build an Intent and start an activity. The KeyValuePair variants go through
 * getIntent, which stores every value as a string extra. The object variants put one value under
 * the key "data", either inside a Bundle or directly. startBack and startContext add launch flags
 * for returning to an existing screen or for starting from a non-activity context.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 页面跳转工具
 * 参数都以字符串放入 Intent（目标页面用 getStringExtra 读取）；
 * 对象放在 Bundle "data" 的 "data" 里（字符串用 getString，其余用 getSerializable）
 */
public class ActivityUtil {

    public static void start(Activity activity, Class<?> cls, KeyValuePair... pairs) {
        activity.startActivity(getIntent(activity, cls, pairs));
    }

    /**
     * 以请求码 1 启动
     */
    public static void startResult(Activity activity, Class<?> cls, KeyValuePair... pairs) {
        activity.startActivityForResult(getIntent(activity, cls, pairs), 1);
    }

    public static void startResultCode(Activity activity, Class<?> cls, int requestCode, KeyValuePair... pairs) {
        activity.startActivityForResult(getIntent(activity, cls, pairs), requestCode);
    }

    /**
     * 返回到已打开的页面，关闭它上面的页面
     */
    public static void startBack(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // With both flags, an instance already in the task is reused: screens above it are
        // finished, and it receives the intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * 非 Activity 场景（如网络回调）启动页面
     */
    public static void startContext(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires the new-task flag;
            // otherwise Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startObject(Activity activity, Class<?> cls, Object obj) {
        Intent intent = new Intent(activity, cls);
        Bundle bundle = new Bundle();
        if (obj instanceof String) {
            bundle.putString("data", (String) obj);
        } else {
            // Any non-String object must be Serializable, or this cast throws ClassCastException;
            // null passes through as a null value.
            bundle.putSerializable("data", (Serializable) obj);
        }
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    public static void startObjectForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * 对象直接作为 "data" 传递，目标页面用 getSerializableExtra("data") 读取
     */
    public static void startObjectForResult(Activity activity, Class<?> cls, int requestCode, Object obj) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("data", (Serializable) obj);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent getIntent(Activity activity, Class<?> cls, KeyValuePair... pairs) {
        Intent intent = new Intent(activity, cls);
        for (KeyValuePair pair : pairs) {
            Object value = pair.getValue();
            // Keys and values are turned into strings: a pair ("count", 3) becomes the extra
            // "count" = "3", and a null value is stored as a null string.
            intent.putExtra(String.valueOf(pair.getKey()), value == null ? null : value.toString());
        }
        return intent;
    }
}
