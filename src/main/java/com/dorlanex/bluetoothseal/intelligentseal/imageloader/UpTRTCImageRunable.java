/*
 * Uploads one image file asynchronously through an OkGo callback, without taking any lock, using
 * the same form fields and directory rule as the blocking uploader. The directory sent comes from
 * the static UpImageConfig.uploadPicPath, and a successful reply overwrites that field with the
 * new server path. On success the file is added to upFileList. If the reply has a "fileUrl", the
 * local file is deleted, and when isUpRecord is set the uploaded path is stored in
 * PicUpRecordTable. A failed request instead stores the file path there with the previous server
 * path.
 */
package com.dorlanex.bluetoothseal.intelligentseal.imageloader;

import android.text.TextUtils;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class UpTRTCImageRunable implements Runnable {
    private File imgFile;

    /**
     * Copied into each PicsModel row; the one-argument constructor leaves both null.
     */
    private String useSealId;
    private String useTime;

    public UpTRTCImageRunable(File file) {
        this.imgFile = file;
    }

    public UpTRTCImageRunable(File file, String useSealId, String useTime) {
        this.imgFile = file;
        this.useSealId = useSealId;
        this.useTime = useTime;
    }

    @Override
    public void run() {
        uploadImage(imgFile);
    }



    /**
     * 将 单张图片 上传到服务器
     */
    private void uploadImage(final File file) {
        // run() returns as soon as the request is queued; the result arrives later in the
        // callback, so concurrent runs can read and overwrite uploadPicPath in any order.
        HttpParams httpParams = new HttpParams();

        String path = "";

        String oaphotoUrl = SettingHelper.get(MyAppliaction.getContext(), "oaPhotoUrl", "");
        if (TextUtils.isEmpty(oaphotoUrl)) {
            oaphotoUrl = Urls.photoUpload;
        }
        // Same derivation as the blocking uploader: "a/b/c/d.jpg" becomes "c" for a URL containing
        // the marker and "a/b/c" otherwise; a path without "/" throws inside the try and leaves
        // path as "".
        if (!TextUtils.isEmpty(UpImageConfig.uploadPicPath)) {
            try {
                int x;
                if (!TextUtils.isEmpty(oaphotoUrl) && oaphotoUrl.contains("water.ruiyun")) {
                    x = UpImageConfig.uploadPicPath.indexOf("/") + 1;
                    int e = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    String useUpPath = UpImageConfig.uploadPicPath.substring(x, e);
                    //去掉目录名
                    path = useUpPath.substring(useUpPath.indexOf("/") + 1, useUpPath.length());
                } else {
                    x = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    path = UpImageConfig.uploadPicPath.substring(0, x);
                }


                NLogUtil.e(" 补传路径 " + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        httpParams.put("imagePlaceId", Constants.tkingId);
        httpParams.put("fiii", path);
        httpParams.put("files", file);

        // Each of the connect, read and write timeouts is 15 000 ms; hitting one is reported
        // through onError.
        PostRequest post = OkGo.post(oaphotoUrl)
                .tag(MyAppliaction.getContext())
                .connTimeOut(1000 * 15)
                .readTimeOut(1000 * 15)
                .writeTimeOut(1000 * 15)
                .params(httpParams);


        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // imgFile and the file parameter are the same object, because run() passes the
                // field in.
                UpImageConfig.upFileList.add(imgFile);

                // Without the quoted "fileUrl" key nothing more happens: no record is written and
                // the file is kept.
                if (s.contains("\"fileUrl\"")) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        // With an array, the last element's "fileUrl" wins, as in the blocking
                        // uploader.
                        if (s.contains("jsonArray")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(jsonArray.length() - 1);
                                UpImageConfig.uploadPicPath = jsonObject1.getString("fileUrl");
                            }

                        } else {
                            UpImageConfig.uploadPicPath = jsonObject.getString("fileUrl");
                        }
                        // Here isUpRecord records a successful upload together with its new server
                        // path, rather than suppressing the request.
                        if (Constants.isUpRecord) {

                            NLogUtil.e(UpImageConfig.uploadPicPath);

                            PicsModel picsModel = new PicsModel();
                            picsModel.setStatus(0);
                            picsModel.setFilePath(file.getAbsolutePath());
                            picsModel.setTime(useTime);
                            picsModel.setHistoryId(useSealId);
                            picsModel.setUpPath(UpImageConfig.uploadPicPath);
                            PicUpRecordTable.getInstance().insert(picsModel);

                        }

                        // Deletion runs only when parsing reached this point; a JSONException from
                        // getString or getJSONArray skips it.
                        if (file.exists()) {
                            boolean delete = file.delete();
                            NLogUtil.e("删除图   " + delete);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Each failure path OkGo reports here writes one status-0 row holding the file
                // path and the server path from the last success.
                PicsModel picsModel = new PicsModel();
                picsModel.setStatus(0);
                picsModel.setFilePath(file.getAbsolutePath());
                picsModel.setTime(useTime);
                picsModel.setHistoryId(useSealId);
                picsModel.setUpPath(UpImageConfig.uploadPicPath);
                PicUpRecordTable.getInstance().insert(picsModel);
            }
        });


    }

}
