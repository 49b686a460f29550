/*
 * Turns the string passed in the "data" extra into an 800 by 800 QR code image, saves it as a PNG
 * under the storage path and shows it. The user can share that file through a share board listing
 * QQ, QZone, WeChat and WeChat Moments. binddata starts a background thread that writes the file
 * and then decodes it on the UI thread. The share button opens the board, which is built once in
 * showBroadView. The board's click listener sends filePath through JShareInterface, and the
 * outcome returns through mShareListener, which posts a toast text to the handler.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.model.qr_codescan.QRCodeUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.uitool.ShareBoard;
import com.dorlanex.bluetoothseal.intelligentseal.view.uitool.ShareBoardlistener;
import com.dorlanex.bluetoothseal.intelligentseal.view.uitool.SnsPlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MakeZxingActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    ImageView zxingImageView;

    /**
     * getStringExtra can return null here. TextUtils.isEmpty treats null and "" alike.
     */
    private String content = "";

    /**
     * Stays empty when the output directory neither exists nor can be created.
     */
    private String filePath = "";
    /**
     * A Handler created without a Looper uses the creating thread's looper, here the main thread,
     * so share results posted from other threads appear as toasts on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null or empty message text shows nothing.
            if (!TextUtils.isEmpty((String) msg.obj)) {
                ToastUtil.showShortToast((String) msg.obj);
            }
        }
    };

    private ShareBoard mShareBoard;
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(2); //分享图片
            // The file must already have been written by createZxing for the share to carry an
            // image.
            shareParams.setImagePath(filePath); //二维码路径

            // platform is the name string that the share board passes to this callback.
            JShareInterface.share(platform, shareParams, mShareListener);
        }
    };

    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, final HashMap<String, Object> map) {
            if (null != handler) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            if (null != handler) {
                Message msg = handler.obtainMessage();
                // The text includes the throwable's message, which may read "null".
                msg.obj = "分享失败 :" + throwable.getMessage();
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (null != handler) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in ConfigActivity, the layout is set and the fields are bound before super.onCreate.
        setContentView(R.layout.activity_oa_make_zxing);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("二维码");
        // Reuses the title bar's clear slot as a share button: the icon is hidden and the text is
        // shown.
        tvClear.setText("分享");

        ivBack.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void binddata() {
        // ConfigActivity starts this screen with the stored login address under this key.
        content = getIntent().getStringExtra("data");
        createZxing();
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        layoutClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showBroadView();
            }
        });
    }

    private void createZxing() {
        // With no content, no file is written, no image is shown and filePath stays empty.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The file goes in a "dorlanex/zxing" folder under FileUtil.getStoragePath(). The same
        // file name is overwritten on each run.
        File fileDir = new File(FileUtil.getStoragePath() + "/dorlanex/zxing/");
        // filePath is set only after the directory is confirmed to exist or mkdirs reports
        // success.
        if (!fileDir.exists()){
            if (fileDir.mkdirs()) {
                filePath = fileDir.getAbsolutePath() + File.separator + "qr_zxing.png";
            }
        } else {
            filePath = fileDir.getAbsolutePath() + File.separator + "qr_zxing.png";
        }

        // Encoding and writing the file run off the UI thread. Any view access must therefore go
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes the content, a width and height of 800 pixels, null and the target path.
                // The boolean result decides whether the image is shown.
                if (QRCodeUtil.createQRImage(content, 800, 800, null, filePath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The image is decoded from the file just written, so the shown image
                            // and the shared file are the same.
                            zxingImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                } else {
                    // This branch runs on the worker thread, not through runOnUiThread.
                    ToastUtil.showShortToast("生成二维码失败");
                }
            }
        }).start();
    }

    private void showBroadView() {
        // The board is built on the first tap and reused on later taps, so platforms are added
        // only once.
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(this);

            List<String> platformDatas = new ArrayList<>();
            platformDatas.add(QQ.Name);
            platformDatas.add(QZone.Name);
            platformDatas.add(Wechat.Name);
            platformDatas.add(WechatMoments.Name);

            if (platformDatas.size() > 0) {
                for (String platform : platformDatas) {
                    // 单独项目的分享面板创建时调用的方法
                    SnsPlatform snsPlatform = createSnsPlatform(platform);
                    mShareBoard.addPlatform(snsPlatform);
                }
            }

            // Taps on a platform go to mShareBoardlistener, which shares the QR file.
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }

        mShareBoard.show();
    }

    /**
     * 分享视图
     *
     * @param platformName
     * @return
     */
    public static SnsPlatform createSnsPlatform(String platformName) {
        // Maps a platform name to the resource name strings used for its label and icons. A name
        // not matched by any branch shows the name itself as its label, with empty icon names.
        String mShowWord, mIcon, mGrayIcon;
        int mClickAfter;
        if (platformName.equals(Wechat.Name)) {
            // 可根据所传参数值，设置反馈的文本，图标。如果只传参数platform,不需要在此处设置具体的参数值。
            mShowWord = "jiguang_socialize_text_weixin_key";
            mIcon = "jiguang_socialize_wechat";
            mGrayIcon = "jiguang_socialize_wechat";
            mClickAfter = 0;
        } else if (platformName.equals(WechatMoments.Name)) {
            mShowWord = "jiguang_socialize_text_weixin_circle_key";
            mIcon = "jiguang_socialize_wxcircle";
            mGrayIcon = "jiguang_socialize_wxcircle";
            mClickAfter = 0;
        } else if (platformName.equals(WechatFavorite.Name)) {
            mShowWord = "jiguang_socialize_text_weixin_favorite_key";
            mIcon = "jiguang_socialize_wxfavorite";
            mGrayIcon = "jiguang_socialize_wxfavorite";
            mClickAfter = 0;
        } else if (platformName.equals(QQ.Name)) {
            mShowWord = "jiguang_socialize_text_qq_key";
            mIcon = "jiguang_socialize_qq";
            mGrayIcon = "jiguang_socialize_qq";
            mClickAfter = 0;
        } else if (platformName.equals(QZone.Name)) {
            mShowWord = "jiguang_socialize_text_qq_zone_key";
            mIcon = "jiguang_socialize_qzone";
            mGrayIcon = "jiguang_socialize_qzone";
            mClickAfter = 0;
        } else {
            mShowWord = platformName;
            mIcon = "";
            mGrayIcon = "";
            mClickAfter = 0;
        }
        // The chosen strings and the original platform name are handed to
        // ShareBoard.createSnsPlatform, and its result is returned unchanged.
        SnsPlatform snsPlatfrom = ShareBoard.createSnsPlatform(mShowWord, platformName, mIcon, mGrayIcon, mClickAfter);
        return snsPlatfrom;
    }
}
