/*
 * Declares two request entry points that differ only in how parameters are passed: load takes OkGo
 * HttpParams and newLoad takes a raw HashMap, and each also receives an int m, an Android Context,
 * a method name and a CallBackLinstener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.internet;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public interface OnLoad {

    public void load(int m, Context context,
                     String method, HttpParams params, CallBackLinstener cbl);

    public void newLoad(int m, Context context,
                        String method, HashMap paramsMap, CallBackLinstener cbl);
}
