/*
 * Compresses a photo file with Tiny, then posts it to the image upload URL along with the current
 * event and user ids and the use time and use id it was built for. When the request succeeds, the
 * file that was sent is deleted. When it fails, a PicsModel with status 0 and the same values is
 * inserted into PicRecordTable instead.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.utils;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ApiUrls;
import com.dorlanex.bluetoothseal.intelligentseal.oa.OaConstants;
import com.dorlanex.bluetoothseal.intelligentseal.oa.OkhttpUtil;
import com.dorlanex.bluetoothseal.intelligentseal.oa.RequestCallback;
import com.dorlanex.bluetoothseal.intelligentseal.oa.dao.PicRecordTable;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.PicsModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.lzy.okgo.model.HttpParams;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;

public class UploadPicRunnable implements Runnable {
    private File picFile;
    private String useTime;

    public UploadPicRunnable(File picFile) {
        // The use id and time are read from OaConstants when the runnable is built, not when it
        // runs.
        this(picFile, OaConstants.useSealId, OaConstants.useTime);
    }

    public UploadPicRunnable(File picFile, String useSealId, String time) {
        this.picFile = picFile;
        this.useSealId = useSealId;
        this.useTime = time;
    }

    private String useSealId;


    @Override
    public void run() {
        Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(picFile).asFile().withOptions(fileCompressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // upload the compressed file, or the original one if compression failed
                File uloadFile = null;
                // A successful result with a null output path also falls back to the original
                // file.
                if (isSuccess) {
                    if (outfile != null) {
                        uloadFile = new File(outfile);
                    } else {
                        uloadFile = picFile;
                    }
                } else {
                    uloadFile = picFile;
                }
                uploadImage(uloadFile);
            }
        });

    }

    private void uploadImage(final File file) {
        HttpParams params = new HttpParams();
        // eventId and userId are read from OaConstants when the upload runs; time and historyId are
        // those of the use the runnable was built for.
        params.put("eventId", OaConstants.evetntId);
        params.put("userId", OaConstants.userId);
        params.put("file", file);
        params.put("time", useTime);
        params.put("historyId", useSealId);
        OkhttpUtil.postRequestData(MyAppliaction.getContext(), ApiUrls.uploadImage, params, new RequestCallback() {
            @Override
            public void onRequestSuccess(String data) {
                // Only the file that was sent is deleted; when that was a compressed copy, picFile
                // itself is not removed here.
                if (file.exists()) {
                    boolean isDelate = file.delete();
                    NLogUtil.e(" delete   is    " + isDelate);
                }

            }
            @Override
            public void onRequestFailed(String data) {
                // Stores the file path and the same values that were sent, with status 0, as a row
                // in PicRecordTable.
                PicsModel picsModel = new PicsModel();
                picsModel.setStatus(0);
                picsModel.setEventId(OaConstants.evetntId);
                picsModel.setUserId(OaConstants.userId);
                picsModel.setFilePath(file.getAbsolutePath());
                picsModel.setTime(useTime);
                picsModel.setHistoryId(useSealId);
                PicRecordTable.getInstance().insert(picsModel);
            }
        });

    }
}
