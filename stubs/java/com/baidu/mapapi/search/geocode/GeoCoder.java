// Stand-in for the Baidu Map search SDK's GeoCoder, written for this app. There is no map service
// behind it, so, like the SDK offline, every search answers on the main thread that nothing was found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        if (l == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                l.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    // Releases the search: no answer is delivered after this.
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
