/*
 * Singleton client for the face service at BASE_URL. One call fetches an access token; the others
 * search for a face or register one in the configured group. The token from
 * initAccessTokenWithAkSk is stored in accessToken and added by post to every later request, and
 * groupId goes into each request body, so both must be set before verify or reg. All requests run
 * asynchronously on one shared OkHttpClient. JsonCallback turns each reply into a JSONObject, lets
 * the call's own parse build the result or throw FaceError, and posts onResult or onError to the
 * main thread.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.dorlanex.bluetoothseal.intelligentseal.baidu.exception.FaceError;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.AccessToken;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.model.RegResult;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.OnResultListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 百度云人脸库接口（v3）：获取 token、人脸搜索、注册人脸，结果在主线程回调
 */
public class APIService {
    private static final String TAG = "APIService";
    // 服务器地址的设置(seal.server)也指向这里
    public static String BASE_URL = Urls.server("https://aip.baidubce.com");
    /**
     * Content type for the JSON bodies sent by post.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static APIService instance;
    /**
     * Bound to the main looper so every listener callback runs on the UI thread, even though
     * OkHttp calls back on its own threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private String groupId;
    private String accessToken;

    /**
     * Lazily creates the single instance. synchronized stops two threads from creating separate
     * ones.
     */
    public static synchronized APIService getInstance() {
        if (instance == null) {
            instance = new APIService();
        }
        return instance;
    }

    /**
     * 创建请求客户端（未调用时首次请求再创建）
     */
    public void init(Context context) {
        client();
    }

    /**
     * Every request path goes through here, so calling init first is optional. synchronized keeps
     * the client created only once.
     */
    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 用 API Key / Secret Key 获取 access_token
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        // Form-encoded client-credentials grant, with the API key as client_id and the secret key
        // as client_secret.
        RequestBody body = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", ak)
                .add("client_secret", sk)
                .build();
        Request request = new Request.Builder().url(BASE_URL + "/oauth/2.0/token").post(body).build();
        client().newCall(request).enqueue(new JsonCallback<AccessToken>(listener) {
            @Override
            AccessToken parse(JSONObject json) throws FaceError {
                // optString returns "" when the key is missing, so a reply without a token becomes
                // a FaceError. Its message is error_description, or the whole JSON when that is
                // also missing.
                String token = json.optString("access_token");
                if (token.length() == 0) {
                    throw new FaceError(-1, json.optString("error_description", json.toString()));
                }
                // Stored before the listener is notified, so requests started from onResult
                // already carry the new token.
                accessToken = token;
                // optLong gives 0 when expires_in is absent.
                return new AccessToken(token, json.optLong("expires_in"));
            }
        });
    }

    /**
     * 用图片文件在人脸库中搜索
     */
    public void verify(OnResultListener<RegResult> listener, File file) {
        try {
            // A file that cannot be read is reported to onError right away on the calling thread,
            // not posted like network errors.
            identify_new(listener, fileToBase64(file));
        } catch (IOException e) {
            listener.onError(new FaceError("读取图片失败", e));
        }
    }

    /**
     * 人脸搜索，返回 result.user_list（user_id、user_info、score）；未匹配到也回调 onResult
     */
    public void identify_new(OnResultListener<RegResult> listener, String base64) {
        JSONObject json = new JSONObject();
        try {
            json.put("image", base64);
            json.put("image_type", "BASE64");
            // If groupId is null, JSONObject.put removes the key, so group_id_list is left out of
            // the body.
            json.put("group_id_list", groupId);
        } catch (JSONException e) {
            listener.onError(new FaceError("参数错误", e));
            return;
        }
        // parse never throws here, so any JSON reply, including an error payload from the service,
        // reaches onResult as a RegResult.
        post("/rest/2.0/face/v3/search", json, new JsonCallback<RegResult>(listener) {
            @Override
            RegResult parse(JSONObject json) {
                return new RegResult(json.toString());
            }
        });
    }

    /**
     * 用图片文件注册人脸
     */
    public void reg(OnResultListener<RegResult> listener, File file, String uid, String username) {
        try {
            reg_new(listener, fileToBase64(file), uid, username);
        } catch (IOException e) {
            listener.onError(new FaceError("读取图片失败", e));
        }
    }

    /**
     * 注册人脸到用户组，error_code 不为 0 时回调 onError
     */
    public void reg_new(OnResultListener<RegResult> listener, String base64, String uid, String userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("image", base64);
            json.put("image_type", "BASE64");
            json.put("group_id", groupId);
            json.put("user_id", uid);
            json.put("user_info", userInfo);
        } catch (JSONException e) {
            listener.onError(new FaceError("参数错误", e));
            return;
        }
        post("/rest/2.0/face/v3/faceset/user/add", json, new JsonCallback<RegResult>(listener) {
            @Override
            RegResult parse(JSONObject json) throws FaceError {
                // optInt gives 0 when error_code is missing, so a reply without it counts as
                // success.
                int code = json.optInt("error_code");
                if (code != 0) {
                    throw new FaceError(code, json.optString("error_msg"));
                }
                return new RegResult(json.toString());
            }
        });
    }

    private void post(String path, JSONObject json, Callback callback) {
        // accessToken is read when the request is built, so a token fetched later only affects
        // later requests.
        Request request = new Request.Builder()
                .url(BASE_URL + path + "?access_token=" + accessToken)
                .post(RequestBody.create(JSON, json.toString()))
                .build();
        client().newCall(request).enqueue(callback);
    }

    private static String fileToBase64(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            // The buffer is sized from file.length(). The loop keeps reading until the buffer is
            // full or the stream ends. For example, a 1000-byte file read as 512 then 488 bytes
            // leaves off at 1000.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = is.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            // Only the off bytes actually read are encoded. NO_WRAP keeps the Base64 on one line
            // for the JSON field.
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } finally {
            // The stream is closed in finally, so it is released even when a read throws.
            is.close();
        }
    }

    /**
     * 解析应答 JSON 并在主线程回调
     */
    private abstract class JsonCallback<T> implements Callback {
        private final OnResultListener<T> listener;

        JsonCallback(OnResultListener<T> listener) {
            this.listener = listener;
        }

        abstract T parse(JSONObject json) throws FaceError;

        @Override
        public void onFailure(Call call, IOException e) {
            error(new FaceError("网络请求失败", e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The HTTP status is not checked, so any body goes on to parsing. A missing body
            // becomes "", which fails JSON parsing and is reported as a data error.
            String body = response.body() != null ? response.body().string() : "";
            NLogUtil.e(TAG, "返回 " + body);
            try {
                // parse runs on OkHttp's callback thread. Only the listener call is moved to the
                // main thread.
                final T result = parse(new JSONObject(body));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            } catch (FaceError e) {
                error(e);
            } catch (JSONException e) {
                error(new FaceError("返回数据错误", e));
            }
        }

        /**
         * Errors take the same route as results, so onError always runs on the main thread for
         * failures raised inside this callback.
         */
        private void error(final FaceError error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }
}
