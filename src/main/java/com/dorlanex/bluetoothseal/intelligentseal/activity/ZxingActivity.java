/*
 * Screen that builds a code image for the current user in Constants.user and lets them share it as
 * a picture. onCreate binds the views and loads the avatar. If the user has a company, it renders
 * the image into a file on a background thread; otherwise it shows a dialog that leads to picking
 * a company. The path is published to filePath on the UI thread only after the file is written,
 * and every share action reads it. A slide-in panel offers four targets through the DingTalk and
 * JShare APIs, and mShareListener reports JShare results as toasts.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.CompanyListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.ItMessage;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.model.qr_codescan.QRCodeUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.BitmapUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;

public class ZxingActivity extends BaseActivity {
    RoundImageView headImg;
    TextView name;
    TextView company;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    RelativeLayout layoutLoad;
    LinearLayout zxingShareView;
    TextView zxingTvCancelShare;
    LinearLayout zxingShareDingding;
    LinearLayout zxingShareQq;
    LinearLayout zxingShareWechat;
    LinearLayout zxingShareWxcircle;

    /**
     * These two are looked up with findViewById in findviews rather than bound: imageView shows
     * the generated image and back closes the screen.
     */
    private ImageView imageView;
    private ImageView back;

    /**
     * Created at the end of onCreate; the DingTalk entry uses it to check the installed app and to
     * send the image.
     */
    private IDDShareApi iddShareApi;

    /**
     * Stays null until the background render succeeds, so the share trigger treats null as not
     * ready yet or failed.
     */
    String filePath = null;

    /**
     * Created in findviews; onStop dismisses it if it is showing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate so the fields exist when the base class's onCreate
        // runs; the title is set only after that call.
        setContentView(R.layout.activity_zxing);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        tvTitle.setText(getString(R.string.zxing_pic));

        // Avatar loading is skipped when no URL is set; the stored value is a path appended to the
        // image host.
        if (Constants.user.getHeadImgUrl() != null) {
            Glide.with(this).load(Urls.IMAGE_URL_HOST + Constants.user.getHeadImgUrl()).into(headImg);
        }

        // The target path is fixed before the thread starts: the file goes under getFileRoot, and
        // the millisecond timestamp gives each run its own file name.
        final String qrPath = getFileRoot(ZxingActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".png";
        // An empty company id and the id "0" both count as having no company and lead to the same
        // dialog instead of rendering.
        if (TextUtils.isEmpty(Constants.user.getCompanyId())) {//没加入任何公司
            AddCompany();

        } else if ("0".equals(Constants.user.getCompanyId())) {
            AddCompany();

        } else {
            // Rendering, and the avatar download when there is one, run off the UI thread; every
            // view update goes back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String qrContent = ItMessage.zxingImg();//二维码携带的信息
                    boolean deployQRImage;
                    // Without an avatar URL the image is rendered with no overlay; otherwise the
                    // avatar bitmap fetched from the image host is passed as the overlay argument.
                    if (Constants.user == null || TextUtils.isEmpty(Constants.user.getHeadImgUrl())) {
                        // The image is 800 by 800 pixels and written to qrPath. The view later
                        // decodes the image from that file rather than from memory.
                        deployQRImage = QRCodeUtil.createQRImage(qrContent, 800, 800, null, qrPath);
                    } else {
                        Bitmap overlay = BitmapUtil.returnBitmap(Urls.IMAGE_URL_HOST + Constants.user.getHeadImgUrl());
                        deployQRImage = QRCodeUtil.createQRImage(qrContent, 800, 800, overlay, qrPath);
                    }
                    // createQRImage's boolean picks the branch: true publishes the path, shows the
                    // image and labels the trigger as share, while false only hides the loader and
                    // shows the failure toast, leaving filePath null.
                    if (deployQRImage) {
                        ZxingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assigning filePath here on the UI thread keeps it in step with
                                // the click handlers, which also run on that thread.
                                filePath = qrPath;
                                layoutLoad.setVisibility(View.GONE);
                                imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                tvClear.setVisibility(View.VISIBLE);
                                tvClear.setText(getString(R.string.share));
                            }
                        });
                    } else {
                        ZxingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutLoad.setVisibility(View.GONE);
                                ToastUtil.showShortToast(getString(R.string.toast_zxing_fail));
                            }
                        });
                    }
                }
            }).start();
        }

        //钉钉分享
        iddShareApi = DDShareApiFactory.createDDShareApi(ZxingActivity.this, "YOUR_DINGTALK_APP_ID", true);

    }

    /**
     * Hides the loader and shows a dialog where either choice closes this screen; confirming first
     * opens CompanyListActivity.
     */
    private void AddCompany() {
        layoutLoad.setVisibility(View.GONE);
        new MyDialog(ZxingActivity.this, "您未加入任何公司，请先加入公司", new MyDialog.DialogClickListener() {
            @Override
            public void onCancle() {
                finish();
            }

            @Override
            public void onSure() {
                ActivityUtil.start(ZxingActivity.this, CompanyListActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void findviews() {
        // The progress dialog only gets its title here.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.wait_please));

        imageView = (ImageView) findViewById(R.id.create_qr_iv);
        back = (ImageView) findViewById(R.id.iv_back);

        // The title bar's right area is shown as the share trigger with its icon hidden; its text
        // is filled in only after rendering succeeds.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
    }

    @Override
    protected void binddata() {
        name.setText(Constants.user.getName());
        // A null or empty company name shows the placeholder string instead.
        if (Constants.user.getCompany() == null || "".equals(Constants.user.getCompany())) {
            company.setText(getString(R.string.no_set_company));
        } else {
            company.setText(Constants.user.getCompany());
        }

    }

    @Override
    protected void setlisteners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // filePath is set only once the code image has been written, so a tap before then,
                // or after a failure, shows the wait message.
                if (filePath == null) {
                    ToastUtil.showShortToast(getString(R.string.wait_zxing));
                } else {
                    showBroadView();
                }

            }
        });

        zxingShareDingding.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both checks must pass, the app being installed and its version supporting the
                // share API; otherwise a toast names the failed check and the panel stays open.
                if (iddShareApi.isDDAppInstalled()) {
                    if (iddShareApi.isDDSupportAPI()) {
                        sendLocalImage(filePath);
                    } else {
                        ToastUtil.showShortToast("当前钉钉版本不支持分享");
                    }
                } else {
                    ToastUtil.showShortToast("当前设备未安装钉钉");
                }
            }
        });

        zxingShareQq.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each JShare entry shares only when the target client is valid. It hides the
                // panel first, then sends share type 2 with the file path, and results arrive in
                // mShareListener.
                if (JShareInterface.isClientValid(QQ.Name)) {
                    zxingShareView.setVisibility(View.GONE);
                    zxingShareView.setAnimation(AnimationUtils.makeOutAnimation(ZxingActivity.this, true));

                    ShareParams shareParams = new ShareParams();
                    shareParams.setShareType(2);
                    shareParams.setImagePath(filePath);
                    JShareInterface.share(QQ.Name, shareParams, mShareListener);
                } else {
                    ToastUtil.showShortToast("当前设备未安装QQ");
                }
            }
        });

        zxingShareWechat.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Same flow as the QQ entry, for the platform named by Wechat.Name.
                if (JShareInterface.isClientValid(Wechat.Name)) {
                    zxingShareView.setVisibility(View.GONE);
                    zxingShareView.setAnimation(AnimationUtils.makeOutAnimation(ZxingActivity.this, true));

                    ShareParams shareParams = new ShareParams();
                    shareParams.setShareType(2);
                    shareParams.setImagePath(filePath);
                    JShareInterface.share(Wechat.Name, shareParams, mShareListener);
                } else {
                    ToastUtil.showShortToast("当前设备未安装微信");
                }
            }
        });

        zxingShareWxcircle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Same flow again, for the platform named by WechatMoments.Name; the
                // missing-client toast is the same one the Wechat entry shows.
                if (JShareInterface.isClientValid(WechatMoments.Name)) {
                    zxingShareView.setVisibility(View.GONE);
                    zxingShareView.setAnimation(AnimationUtils.makeOutAnimation(ZxingActivity.this, true));

                    ShareParams shareParams = new ShareParams();
                    shareParams.setShareType(2);
                    shareParams.setImagePath(filePath);
                    JShareInterface.share(WechatMoments.Name, shareParams, mShareListener);
                } else {
                    ToastUtil.showShortToast("当前设备未安装微信");
                }
            }
        });

        // Only hides the panel, using the same slide-out animation as the share entries.
        zxingTvCancelShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                zxingShareView.setVisibility(View.GONE);
                zxingShareView.setAnimation(AnimationUtils.makeOutAnimation(ZxingActivity.this, true));
            }
        });
    }


    /*
     * 分享监听
     */
    private PlatActionListener mShareListener = new PlatActionListener() {

        /**
         * 分享成功 回调
         */
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            //分享成功的回调
            ToastUtil.showShortToast(getString(R.string.share_success));
        }

        /**
         *  分享错误 回调
         */
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            //分享失败的回调
            Logger.e("BaseActivity", "error:" + errorCode + ",msg:" + error);
            // The toast appends the error's message to the failure text, while the error code goes
            // only to the log.
            ToastUtil.showShortToast(getString(R.string.share_fail) + ":" + error.getMessage());
        }

        /**
         *  分享取消 回调
         */
        @Override
        public void onCancel(Platform platform, int action) {
            //分享取消的回调
            ToastUtil.showShortToast(getString(R.string.share_cancle));// 取消了分享
        }
    };

    /**
     * 获取路径
     */
    private String getFileRoot(Context context) {
        // Uses the app's external files directory when storage is mounted and that directory is
        // available, and otherwise falls back to internal app storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Shows the share panel with a slide-in animation; every path that hides it uses the matching
     * slide-out.
     */
    private void showBroadView() {
        zxingShareView.setVisibility(View.VISIBLE);
        zxingShareView.setAnimation(AnimationUtils.makeInAnimation(ZxingActivity.this, false));
    }


    /**
     * Closes the panel, then wraps the file path in an image message inside a media message and
     * sends it as a request through iddShareApi.
     */
    private void sendLocalImage(String imagePath) {
        zxingShareView.setVisibility(View.GONE);
        zxingShareView.setAnimation(AnimationUtils.makeOutAnimation(ZxingActivity.this, true));

        DDImageMessage imageObject = new DDImageMessage();
        imageObject.mImagePath = imagePath;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageObject;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        iddShareApi.sendReq(req);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The dialog is dismissed on stop if it is up, so it is not left showing once the screen
        // is no longer visible.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
