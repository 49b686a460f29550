/*
 * Stores and reads values in the private SharedPreferences file named setting. set picks the typed
 * put from the runtime type of the value and commits with apply, asynchronously. get picks the
 * typed getter from the runtime type of the default, so the default must match the stored type.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置（SharedPreferences），取值类型由默认值的类型决定
 */
public class SettingHelper {
    private static final String NAME = "setting";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text. A null value goes
            // through putString, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences sp = sp(context);
        Object value;
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // A null default, or a default of any other type, takes the string branch. A
            // non-String default such as a Double throws ClassCastException at this cast, and so
            // does a key saved under another type, from the getter.
            value = sp.getString(key, (String) defValue);
        }
        // This unchecked cast relies on T matching the runtime type of the default.
        return (T) value;
    }

    /**
     * 未保存时返回 null
     */
    public static String getString(Context context, String key) {
        // Throws ClassCastException if the key was saved as a non-string type.
        return sp(context).getString(key, null);
    }
}
