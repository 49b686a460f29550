// A small replacement, written for this app, of OkGo 2.1's StringConvert (only the members the app calls).
package com.lzy.okgo.convert;

import okhttp3.Response;

/** 把响应体读成字符串 */
public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
