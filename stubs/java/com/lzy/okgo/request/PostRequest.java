// A small replacement, written for this app, of OkGo 2.1's PostRequest (only the members the app calls).
package com.lzy.okgo.request;

/** POST 请求 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
