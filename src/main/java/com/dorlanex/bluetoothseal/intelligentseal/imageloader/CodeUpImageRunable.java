/*
 * Uploads one image file as a blocking multipart POST on whichever thread runs it. It sends the
 * seal id and a "fiii" value derived from the previous upload's returned path. When the reply
 * holds a fileUrl, that URL replaces the static UpImageConfig.uploadPicPath, the local file and
 * its record row are deleted, and the URL is stored per seal id in PicUpTrueTable. Successive runs
 * are chained through that static path. Every run, whatever its outcome, ends by incrementing
 * Constants.picturesNumber and sleeping 100 ms.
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
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：
 * 线程上传图片
 */


public class CodeUpImageRunable implements Runnable {
    /**
     * File sent as the "files" part; deleted only after a reply with a fileUrl is parsed.
     */
    private File imgFile;
    private String useSealId;
    private String useTime;
    private Context context;

    /**
     * Leaves useSealId null, so imagePlaceId is sent without a value and the table lookup runs
     * with a null id.
     */
    public CodeUpImageRunable(File imgFile) {
        this.imgFile = imgFile;
    }

    public CodeUpImageRunable(Context context, File imgFile, String useSealId, String useTime) {
        this.context = context;
        this.imgFile = imgFile;
        this.useSealId = useSealId;
        this.useTime = useTime;

    }

    @Override
    public void run() {
        uploadImage(imgFile);
    }

    private void uploadImage(File file) {
        HttpParams params = new HttpParams();
        String url = Constants.oaPhotoUrl1;
        String fiii = "";

        if (!TextUtils.isEmpty(UpImageConfig.uploadPicPath)) {

            try {
                if (!TextUtils.isEmpty(url) && url.contains("photos.example")) {
                    // Example: with a previous path of "/a/b/c/x.jpg", the cut between the first
                    // and last "/" gives "a/b/c", and dropping its first segment leaves fiii =
                    // "b/c".
                    int first = UpImageConfig.uploadPicPath.indexOf("/") + 1;
                    int last = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    String substring = UpImageConfig.uploadPicPath.substring(first, last);
                    int first1 = substring.indexOf("/") + 1;
                    int last1 = substring.length();
                    fiii = substring.substring(first1, last1);
                } else {
                    // Keeps everything before the last "/": "/a/b/c/x.jpg" gives "/a/b/c". A path
                    // with no "/" throws here; the catch leaves fiii as "".
                    int last = UpImageConfig.uploadPicPath.lastIndexOf("/");
                    fiii = UpImageConfig.uploadPicPath.substring(0, last);
                }
                NLogUtil.e(" 补传路径 " + fiii);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        NLogUtil.e("截图上传 ");
        NLogUtil.e("上传路径 ");
        Log.e("fiii", "uploadImage: " + fiii);
        Log.e("files", "uploadImage: " + file.getAbsolutePath());
        params.put("imagePlaceId", useSealId);
        params.put("fiii", fiii);

        params.put("files", file);

        try {
            // Each of the connect, read and write timeouts is 15 seconds. execute runs
            // synchronously, so this call blocks the current thread.
            final PostRequest request = OkGo.<String>post(url)
                    .tag(MyAppliaction.getContext())
                    .connTimeOut(15 * 1000)
                    .readTimeOut(15 * 1000)
                    .writeTimeOut(15 * 1000)
                    .params(params);

            Response response = request.execute();
            if (response.isSuccessful()) {
                String mString;
                // If reading the body fails, the response is closed and the exception is rethrown
                // into the outer catches, which only log it.
                try {
                    mString = StringConvert.create().convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    throw e;
                }
                NLogUtil.e("截图上传成功 :  " + mString + "照片数量  : " + response.code());
                response.close();
                // Any successful HTTP status adds the file to upFileList, even when the reply
                // later lacks a fileUrl.
                UpImageConfig.upFileList.add(imgFile);
                // The raw text is checked for the key before parsing; replies without it are not
                // parsed and the local file is kept.
                if (mString.contains("\"fileUrl\"")) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(mString);

                        if (mString.contains("jsonArray")) {
                            JSONArray jsonArray = object.getJSONArray("jsonArray");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                // With a "jsonArray" reply, the last element wins: in a
                                // three-element array, element 2 supplies the new uploadPicPath.
                                JSONObject js = jsonArray.getJSONObject(jsonArray.length() - 1);
                                UpImageConfig.uploadPicPath = js.getString("fileUrl");
                            }
                        } else {

                            UpImageConfig.uploadPicPath = object.getString("fileUrl");
                        }
                        Log.e("图片拼接", "uploadImage: " + Urls.IMAGE_URL_HOST + UpImageConfig.uploadPicPath);

                        //删除图片
                        if (file.exists()) {
                            // Deletion and removal of the record row happen only after the new
                            // path has been stored, and only if the file still exists.
                            boolean delete = file.delete();
                            NLogUtil.e("删除图   " + delete);
                            PicUpRecordTable.getInstance().delete_pic(file.getAbsolutePath());
                        }


                        // Inserts a row for this id when PicUpTrueTable.isNull reports true;
                        // otherwise updates that id's stored path.
                        if (PicUpTrueTable.getInstance().isNull(useSealId)) {
                            PicUpTure picUp = new PicUpTure();
                            picUp.setUpPath(UpImageConfig.uploadPicPath);
                            picUp.setUserId(useSealId);
                            PicUpTrueTable.getInstance().insert(picUp);
                        } else {
                            PicUpTrueTable.getInstance().updata(useSealId, UpImageConfig.uploadPicPath);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }else {
                NLogUtil.e("截图上传失败 ");
                response.close();
            }
        } catch (ConnectException e) {
            // Every failure is only logged; nothing is retried, and the run goes on to the counter
            // below.
            e.printStackTrace();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts attempts, not successes: failed and successful uploads both increment it.
        Constants.picturesNumber++;
        try {
            // Holds the running thread for 100 ms after each upload before returning.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
