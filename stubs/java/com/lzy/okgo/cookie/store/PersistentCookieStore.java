// A small replacement, written for this app, of OkGo 2.1's PersistentCookieStore (only the members the
// app calls): an OkHttp CookieJar kept in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie 持久化：每个 Cookie 以 "host|name" 为键存入 SharedPreferences "okgo_cookie"，过期的在读取时删除。
 */
public class PersistentCookieStore implements CookieJar {

    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences("okgo_cookie", 0);
    }

    /**
     * OkHttp calls this stub directly as its CookieJar, whereas OkGo's own PersistentCookieStore
     * implements OkGo's CookieStore interface and reaches OkHttp only when wrapped in
     * CookieJarImpl.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(url.host() + "|" + cookie.name(), cookie.toString());
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<? extends Map.Entry<String, ?>> it = prefs.getAll().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ?> entry = it.next();
            String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("http").host(host).build(), (String) entry.getValue());
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        editor.apply();
        return cookies;
    }
}
