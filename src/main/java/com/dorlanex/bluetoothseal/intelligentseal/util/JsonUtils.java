/*
 * Wraps one shared Gson instance that maps JSON text to objects and to typed lists, and maps a
 * HashMap back to JSON.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gson 解析工具
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Each element is mapped on its own with the Class token, which avoids the erasure of
        // List<T>. Input that is not a JSON array makes getAsJsonArray throw
        // IllegalStateException.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static String hashMapToJson(HashMap map) {
        return gson.toJson(map);
    }
}
