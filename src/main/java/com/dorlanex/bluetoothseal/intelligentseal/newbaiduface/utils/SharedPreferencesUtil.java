/*
 * Reads face settings from the private "face_setting" preferences file, choosing the typed getter
 * from the type of the default value.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 人脸设置的本地存储，取值类型由默认值的类型决定
 */
public class SharedPreferencesUtil {
    private static final String NAME = "face_setting";
    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean, Float and Long defaults pick their own getter, e.g. ("k", 0) returns an
     * Integer. A null or any other default falls through to getString, and a default of another
     * type fails the String cast. A stored value whose type differs from the default makes
     * SharedPreferences throw ClassCastException.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
