// A small replacement, written for this app, of OkGo 2.1's GetRequest (only the members the app calls).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Request;

/** GET 请求，参数拼在 url 上 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        return requestBuilder().url(urlWithParams()).get().build();
    }
}
