/*
 * Shows the details of one NoUploadPhoto record passed in the launching intent. On a background
 * thread it then posts the record's use history, followed by its after-use photo address, to the
 * server. The thread locks the shared Constants.flag monitor and may wait on it until enough
 * pictures have been counted; the back button's notifyAll on the same monitor wakes it.
 * insertHistory chains two requests, so the photo address is updated only after the history post
 * succeeds. When both succeed, the record is deleted from PicUpTrueTable.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class AutoPhotoDetailActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    TextView tvSealName;
    TextView tvTime;
    TextView tvReason;
    RecyclerView recyclerView;
    Button btCommit;
    RelativeLayout layoutLoad;
    RelativeLayout layout_progressBar;
    RelativeLayout layoutTakephoto;
    TextView tvUseCount;
    /**
     * Starts as an empty object and is replaced in binddata by the record from the intent; the
     * network callbacks in insertHistory read it later.
     */
    NoUploadPhoto noUploadPhoto = new NoUploadPhoto();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view and view binding come before super.onCreate, so the view fields are already
        // set when any base-class code run from there touches them.
        setContentView(R.layout.activity_no_photo_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setlisteners() {
    }

    @Override
    protected void findviews() {
        // Hides the loading, photo, list and commit parts of the layout, so these parts never show
        // on this screen.
        layout_progressBar.setVisibility(View.GONE);
        layoutLoad.setVisibility(View.GONE);
        layoutTakephoto.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        btCommit.setVisibility(View.GONE);
    }

    @Override
    protected void binddata() {
        tvTitle.setText(getString(R.string.copy_me_detail));
        // The record travels as a Serializable under the key "data", inside a bundle that is
        // itself stored under "data". A missing bundle or record leaves the title as the only text
        // set and starts no upload.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            noUploadPhoto = (NoUploadPhoto) bundle.getSerializable("data");
            if (noUploadPhoto != null) {
                tvReason.setText(noUploadPhoto.getReason());
                tvSealName.setText(noUploadPhoto.getMacName());
                tvTime.setText(noUploadPhoto.getUseDeviceTime());
                // Shows the shared count of seals actually used, not a value taken from the
                // record.
                tvUseCount.setText(Constants.reallyUseNum + "");
                showProgressDialog(AutoPhotoDetailActivity.this, "请稍后");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Holding Constants.flag is required for wait. The same lock guards the
                        // notifyAll in onClick, which is how the back button reaches this thread.
                        synchronized (Constants.flag) {
                            try {
                                Log.e("BaseActivity", "run: 线程暂停");
                                Constants.isUpRecord = true;
                                Log.e("BaseActivity", "run: 线程跑的数量：" + Constants.picturesNumber + "实际盖章：" + (Constants.reallyUseNum * 2 + 1));
                                // Waits only while fewer pictures have arrived than twice the use
                                // count plus one. For example, reallyUseNum 3 needs picturesNumber
                                // 7 or more; with 5, the dialog is dismissed and the thread sleeps
                                // until a notifyAll on Constants.flag.
                                if (Constants.picturesNumber < Constants.reallyUseNum * 2 + 1) {
                                    AutoPhotoDetailActivity.this.disProgressDialog();
                                    Constants.flag.wait();
                                }
                                Log.e("BaseActivity", "run: 线程唤醒");
                                // The upload path is copied after any wait, so uploadPicPath_flag
                                // holds the path as it stands at that point; the updatePhotoUrl
                                // request reads it later.
                                UpImageConfig.uploadPicPath_flag = UpImageConfig.uploadPicPath;
                                Log.e("更新时候的图片地址", "binddata: " + UpImageConfig.uploadPicPath_flag);
                                insertHistory();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Only the back icon is wired to this handler. Before finishing, it wakes every thread waiting
     * on Constants.flag, so a detail thread blocked in binddata resumes and goes on to post its
     * record.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                synchronized (Constants.flag) {
                    Constants.flag.notifyAll();
                }

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void insertHistory() {
        HashMap<String, String> params = new HashMap<>();
        // Location is sent as "longitude,latitude" built from shared static values.
        params.put("place", Constants.longitude + "," + Constants.latitude);
        // An empty address is replaced in Constants.adress itself, so the placeholder text also
        // stays in the shared field for later readers.
        if (TextUtils.isEmpty(Constants.adress)) {
            Constants.adress = "未获取到地理位置";
        }
        params.put("adress", Constants.adress);
        params.put("mac", noUploadPhoto.getMac());
        params.put("useTime", noUploadPhoto.getUseDeviceTime());
        params.put("useDeviceNum", noUploadPhoto.getUseNum() + "");
        params.put("useSealId", noUploadPhoto.getUseSealId());
        params.put("eventType", "6");
        // The photo update is sent only from this success callback. A failed history post
        // therefore leaves the photo address unchanged and keeps the PicUpTrueTable row.
        new Loading().newLoad(4, this, Urls.insertHistory, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                Log.e("更新时候的图片，上传历史", "成功: ");
                HttpParams httpParams = new HttpParams();
                httpParams.put("photoUrl", UpImageConfig.uploadPicPath_flag);
                httpParams.put("useSealId", noUploadPhoto.getUseSealId());
                httpParams.put("column", "afterUse");
                Loading.getHttpData(AutoPhotoDetailActivity.this, Urls.updatePhotoUrl, httpParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String response) {
                        // Only after both requests succeed is isUpRecord_flag cleared and the
                        // pending row removed by useSealId. Each failure path just logs and
                        // dismisses the dialog.
                        Constants.isUpRecord_flag = false;
                        Log.e("更新时候的图片，公布", "成功: ");
                        AutoPhotoDetailActivity.this.disProgressDialog();
                        PicUpTrueTable.getInstance().delete(noUploadPhoto.getUseSealId());

                    }

                    @Override
                    public void onfail(String response) {
                        Log.e("更新时候的图片，公布", "失败: ");
                        AutoPhotoDetailActivity.this.disProgressDialog();
                    }
                });

            }

            @Override
            public void onfail(String response) {
                Log.e("更新时候的图片，上传历史", "失败: ");
                AutoPhotoDetailActivity.this.disProgressDialog();
            }
        });

    }

    /**
     * Derives a count from the numeric file name and preloads that many sibling images into
     * Glide's cache. For "a/b/3.jpg", the path becomes "/a/b/" and the file "3.jpg", and the
     * images /a/b/1.jpg through /a/b/3.jpg are requested under Urls.IMAGE_URL_HOST.
     */
    private void getGlidePic(String PicUrl) {
        //多图片，预加载
        String tempUrl = PicUrl;
        // A leading slash is added so lastIndexOf always finds one and filePath always ends with
        // "/".
        if (!tempUrl.startsWith("/")) {
            tempUrl = "/" + tempUrl;
        }
        int beginIndex = tempUrl.lastIndexOf("/") + 1;
        String filePath = tempUrl.substring(0, beginIndex);
        String file = tempUrl.substring(beginIndex, tempUrl.length());
        // A URL ending in "/", or a file name without a dot, gives nothing to preload.
        if (TextUtils.isEmpty(file) || !file.contains(".")) {
            return;
        }
        // Splits at the first dot, so "3.tar.gz" yields the name "3" and the suffix ".tar.gz".
        int loopIndex = file.indexOf(".");
        String fileName = file.substring(0, loopIndex);
        String tempType = file.substring(loopIndex, file.length());
        // Integer.valueOf throws NumberFormatException when the name is not a number. A value of 0
        // or less makes the loop run no times.
        int fileCount = Integer.valueOf(fileName);
        for (int i = 1; i < fileCount + 1; i++) {
            String tempUrl2 = filePath + i + tempType;
            String IMG = Urls.IMAGE_URL_HOST + tempUrl2;
            // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk, so later loads of
            // the same URL can come from the cache.
            Glide.with(context).load(IMG).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
    }


}
