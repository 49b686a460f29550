// A small replacement, written for this app, of OkGo 2.1's AbsCallback (only the members the app calls).
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调。convertSuccess 在网络线程把响应转成结果，其余方法都在主线程回调。
 */
public abstract class AbsCallback<T> {

    /** 网络线程中把响应转换成结果 */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** 网络失败、服务器 404/5xx 或转换失败 */
    public void onError(Call call, Response response, Exception e) {
        if (e != null && OkGo.getInstance().isLogException()) e.printStackTrace();
    }

    /** 上传进度，progress 为 0~1，networkSpeed 为字节/秒 */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** 下载进度，参数同 upProgress */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
