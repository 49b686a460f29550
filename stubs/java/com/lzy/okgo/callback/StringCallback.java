// A small replacement, written for this app, of OkGo 2.1's StringCallback (only the members the app calls).
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

/** 响应体作为字符串返回 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return StringConvert.create().convertSuccess(response);
    }
}
