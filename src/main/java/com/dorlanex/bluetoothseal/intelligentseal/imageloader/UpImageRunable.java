/*
 * Uploads one image file to the photo endpoint, or only records it locally, holding the shared
 * Constants.flag monitor for the whole run so that runs on different threads go one at a time. It
 * builds a directory value from the server path returned by the previous successful upload
 * (UpImageConfig.uploadPicPath), sends the file with a blocking POST, and on success stores the
 * new server path back into that same static field for the next run. On success with a "fileUrl"
 * in the reply it deletes the local file and saves the path per seal id. Any failure writes a
 * PicsModel row with status 0 to PicUpRecordTable.
 */
package com.dorlanex.bluetoothseal.intelligentseal.imageloader;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicUpTure;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpImageRunable implements Runnable {


    private File imgFile;

    private Context context;

    /**
     * Both are copied into every PicsModel or PicUpTure row written here; with the one-argument
     * constructor they stay null.
     */
    private String useSealId;
    private String useTime;

    public UpImageRunable(File file) {
        this.imgFile = file;
    }

    public UpImageRunable(Context context, File file, String useSealId, String useTime) {
        this.context = context;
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
    private void uploadImage(File imgFile) {
        // Constants.flag is a shared static monitor, so every step below, including the counter
        // updates and the final notify, runs while no other holder of that lock is inside; notify
        // is only legal while the monitor is held.
        synchronized (Constants.flag) {
            HttpParams httpParams = new HttpParams();

            String upath = "";


            // A saved "oaPhotoUrl" setting takes priority; an empty or missing setting falls back
            // to Urls.photoUpload.
            String oaphotoUrl = SettingHelper.get(MyAppliaction.getContext(), "oaPhotoUrl", "");
            if (TextUtils.isEmpty(oaphotoUrl)) {
                oaphotoUrl = Urls.photoUpload;
            }
            // The directory is only derived when a previous upload left a server path; otherwise
            // "fiii" is sent as an empty string. If the path has no "/", substring gets an end
            // index of -1, the exception is caught and upath stays "".
            if (!TextUtils.isEmpty(UpImageConfig.uploadPicPath)) {
                try {
                    int x;
                    // For a URL containing this marker, the first segment and the file name are
                    // dropped, then one more leading segment: "a/b/c/d.jpg" gives x = 2, e = 5,
                    // useUpPath = "b/c", and upath = "c".
                    if (!TextUtils.isEmpty(oaphotoUrl) && oaphotoUrl.contains("water.ruiyun")) {
                        x = UpImageConfig.uploadPicPath.indexOf("/") + 1;
                        int e = UpImageConfig.uploadPicPath.lastIndexOf("/");
                        String useUpPath = UpImageConfig.uploadPicPath.substring(x, e);
                        //去掉目录名
                        upath = useUpPath.substring(useUpPath.indexOf("/") + 1, useUpPath.length());
                    } else {
                        // Otherwise only the file name is cut off: "a/b/c/d.jpg" gives x = 5 and
                        // upath = "a/b/c".
                        x = UpImageConfig.uploadPicPath.lastIndexOf("/");
                        upath = UpImageConfig.uploadPicPath.substring(0, x);
                    }


                    NLogUtil.e(" 补传路径 " + upath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When isUpRecord is set, nothing is sent; the image is only written to
            // PicUpRecordTable with status 0 and the current server path.
            if (Constants.isUpRecord) {
                PicsModel picsModel = new PicsModel();
                picsModel.setStatus(0);
                picsModel.setFilePath(imgFile.getAbsolutePath());
                picsModel.setTime(useTime);
                picsModel.setHistoryId(useSealId);
                picsModel.setUpPath(UpImageConfig.uploadPicPath);
                PicUpRecordTable.getInstance().insert(picsModel);

            } else {

                NLogUtil.e("截图上传 ");
                NLogUtil.e("上传路径 ");

                Log.e("fiii", "uploadImage: " + upath);
                Log.e("files", "uploadImage: " + imgFile.getAbsolutePath());

                // "fiii" carries the directory derived above and "files" the image itself, sent as
                // a multipart file.
                httpParams.put("imagePlaceId", Constants.tkingId);
                httpParams.put("fiii", upath);
                httpParams.put("files", imgFile);

                try {
                    // execute() blocks this thread, with 15 000 ms for each of connect, read and
                    // write, so the lock stays held for up to the full request time.
                    Response response = OkGo.post(oaphotoUrl)
                            .tag(MyAppliaction.getContext())
                            .connTimeOut(1000 * 15)
                            .readTimeOut(1000 * 15)
                            .writeTimeOut(1000 * 15)
                            .params(httpParams)
                            .execute();
                    if (response.isSuccessful()) {
                        // The body is read into a string before close() releases the response, so
                        // the string stays usable afterwards.
                        String string = StringConvert.create().convertSuccess(response);


                        NLogUtil.e("截图上传成功 :  " + string + "照片数量  : " + response.code());
                        response.close();


                        // The file is added to upFileList on any 2xx reply, even when the body
                        // holds no "fileUrl".
                        UpImageConfig.upFileList.add(imgFile);


                        // A plain substring check gates the parsing; a reply without the quoted
                        // key leaves uploadPicPath and the local file untouched.
                        if (string.contains("\"fileUrl\"")) {
                            try {
                                JSONObject jsonObject = new JSONObject(string);

                                if (string.contains("jsonArray")) {
                                    // With an array, only the last element's "fileUrl" is kept, so
                                    // for three results the path of index 2 becomes the new
                                    // uploadPicPath used by the next run.
                                    JSONArray jsonArray = jsonObject.getJSONArray("jsonArray");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(jsonArray.length() - 1);
                                        UpImageConfig.uploadPicPath = jsonObject1.getString("fileUrl");
                                    }

                                } else {
                                    UpImageConfig.uploadPicPath = jsonObject.getString("fileUrl");
                                }
                                Log.e("图片拼接", "uploadImage: " + Urls.IMAGE_URL_HOST + UpImageConfig.uploadPicPath);

                                // Deletion happens only after a "fileUrl" was read; a
                                // JSONException from getString skips it and the file stays on
                                // disk.
                                if (imgFile.exists()) {
                                    boolean delete = imgFile.delete();
                                    NLogUtil.e("删除图   " + delete);
                                }
                                // Keeps one PicUpTrueTable row per useSealId: insert the first
                                // time, afterwards update it with the newest path.
                                if (PicUpTrueTable.getInstance().isNull(useSealId)) {
                                    PicUpTure picUpTure = new PicUpTure();
                                    picUpTure.setUpPath(UpImageConfig.uploadPicPath);
                                    picUpTure.setUserId(useSealId);
                                    PicUpTrueTable.getInstance().insert(picUpTure);
                                } else {
                                    PicUpTrueTable.getInstance().updata(useSealId, UpImageConfig.uploadPicPath);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    } else {
                        NLogUtil.e("截图上传失败 ");
                        response.close();


                        // A non-2xx reply is recorded exactly like a thrown failure, with status 0
                        // and the path from the previous success.
                        PicsModel picsModel = new PicsModel();
                        picsModel.setStatus(0);
                        picsModel.setFilePath(imgFile.getAbsolutePath());
                        picsModel.setTime(useTime);
                        picsModel.setHistoryId(useSealId);
                        picsModel.setUpPath(UpImageConfig.uploadPicPath);
                        PicUpRecordTable.getInstance().insert(picsModel);
                    }
                } catch (ConnectException e) {
                    // 上传失败
                    NLogUtil.e("截图上传失败 ");

                    // The catch blocks all write the same record; ConnectException and
                    // SocketTimeoutException are subclasses of IOException, so they must stay
                    // before the IOException catch to be reached.
                    PicsModel picsModel = new PicsModel();
                    picsModel.setStatus(0);
                    picsModel.setFilePath(imgFile.getAbsolutePath());
                    picsModel.setTime(useTime);
                    picsModel.setHistoryId(useSealId);
                    picsModel.setUpPath(UpImageConfig.uploadPicPath);
                    PicUpRecordTable.getInstance().insert(picsModel);
                    e.printStackTrace();
                } catch (NetworkErrorException e) {
                    PicsModel picsModel = new PicsModel();
                    picsModel.setStatus(0);
                    picsModel.setFilePath(imgFile.getAbsolutePath());
                    picsModel.setTime(useTime);
                    picsModel.setHistoryId(useSealId);
                    picsModel.setUpPath(UpImageConfig.uploadPicPath);
                    PicUpRecordTable.getInstance().insert(picsModel);
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {
                    PicsModel picsModel = new PicsModel();
                    picsModel.setStatus(0);
                    picsModel.setFilePath(imgFile.getAbsolutePath());
                    picsModel.setTime(useTime);
                    picsModel.setHistoryId(useSealId);
                    picsModel.setUpPath(UpImageConfig.uploadPicPath);
                    PicUpRecordTable.getInstance().insert(picsModel);
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    PicsModel picsModel = new PicsModel();
                    picsModel.setStatus(0);
                    picsModel.setFilePath(imgFile.getAbsolutePath());
                    picsModel.setTime(useTime);
                    picsModel.setHistoryId(useSealId);
                    picsModel.setUpPath(UpImageConfig.uploadPicPath);
                    PicUpRecordTable.getInstance().insert(picsModel);
                    e.printStackTrace();
                } catch (IOException e) {
                    PicsModel picsModel = new PicsModel();
                    picsModel.setStatus(0);
                    picsModel.setFilePath(imgFile.getAbsolutePath());
                    picsModel.setTime(useTime);
                    picsModel.setHistoryId(useSealId);
                    picsModel.setUpPath(UpImageConfig.uploadPicPath);
                    PicUpRecordTable.getInstance().insert(picsModel);
                    e.printStackTrace();
                } catch (Exception e) {
                    PicsModel picsModel = new PicsModel();
                    picsModel.setStatus(0);
                    picsModel.setFilePath(imgFile.getAbsolutePath());
                    picsModel.setTime(useTime);
                    picsModel.setHistoryId(useSealId);
                    picsModel.setUpPath(UpImageConfig.uploadPicPath);
                    PicUpRecordTable.getInstance().insert(picsModel);
                    e.printStackTrace();
                }

            }

            // Both counters rise once per run, whichever branch was taken and whether or not the
            // upload succeeded.
            Constants.picturesNumber++;
            Constants.picturesNumber_flag++;
            Log.e("同步测试", "uploadImage: " + Constants.picturesNumber_flag);

            // The monitor is held for another 100 ms before notify wakes one thread waiting on
            // Constants.flag; an interrupt is only printed, so notify still runs.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //通知其他线程可以抢夺cpu的执行权
            Constants.flag.notify();
        }
    }


}
