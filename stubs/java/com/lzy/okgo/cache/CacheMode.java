// A small replacement, written for this app, of OkGo 2.1's CacheMode (only the members the app calls).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 按照HTTP协议的默认缓存规则 */
    DEFAULT,
    /** 不使用缓存 */
    NO_CACHE,
    /** 先请求网络，请求网络失败后再加载缓存 */
    REQUEST_FAILED_READ_CACHE
}
