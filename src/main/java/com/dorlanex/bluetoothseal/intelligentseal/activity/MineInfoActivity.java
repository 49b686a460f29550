/*
 * Shows and edits the signed-in user's profile, which is kept in the static Constants.user, and
 * handles changing the avatar, leaving the company and switching to a newly created company.
 * findviews picks the visible rows and buttons from Constants.loginLimit, and binddata fills the
 * text from Constants.user. Edits open EditInfoActivity or GenderActivity after Constants.editFlag
 * has been set, and onActivityResult reads that flag to write the returned text into the view,
 * Constants.user and, for some fields, the local database or settings. The avatar flow runs camera
 * or gallery, then the system crop, then onSuccess uploads the bitmap and updateImg stores the
 * returned file URL. Switching company rewrites Urls.IMAGE_URL_HOST and Urls.file_upload, which
 * later image loads and uploads read.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.GenderActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.SelectPersonActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbUser;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.BitmapUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.CameraImg;
import com.dorlanex.bluetoothseal.intelligentseal.util.CameraResult02;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CameraResult02 receiver. CameraImg is built with this activity as its callback, and
 * onActivityResult also calls onSuccess directly after a crop finishes.
 */
public class MineInfoActivity extends BaseActivity implements CameraResult02 {


    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    RoundImageView imgUser;
    LinearLayout layoutImg;
    TextView tvName;
    LinearLayout layoutName;
    TextView tvCompany;
    LinearLayout layoutCompany;
    TextView tvZhiwu;
    LinearLayout layoutZhiwu;
    TextView tvGonghao;
    TextView tvPhone;
    LinearLayout layoutGonghao;
    LinearLayout layoutPhone;
    LinearLayout layoutZxing;
    RelativeLayout layoutLoad;
    ImageView ivPhone;
    ImageView imgZxing;
    ProgressBar progressBar1;
    TextView tvLoad;
    private TextView dialogCancle;





    //相机
    private Uri uritempFile;
    /**
     * These are the request codes onActivityResult uses to tell results apart: camera capture,
     * crop output, gallery pick, and a screen that returns a photo path in its "url" extra.
     * Request code 1 comes back from the edit screens, and any other code goes to cameraImg.
     */
    private static final int TAKE_PHOTO = 111;
    private static final int RESULT_PHOTO = 222;
    private static final int CHOICE_PHOTO = 333;
    private static final int H_TAKE_PHOTO = 666;

    /**
     * The file path the camera is told to write to. It is set in the takePhoto handler and read
     * back on TAKE_PHOTO to start the crop.
     */
    private String capturePath = null;
    private CameraImg cameraImg;
    /**
     * url is the full address loaded into imgUser, made of IMAGE_URL_HOST plus a relative path.
     * update_url holds the relative file URL from the last upload response until updateImg saves
     * it.
     */
    String url, update_url;
    LinearLayout layoutEmail;
    View viewEmail;
    TextView tvEmail;
    Button mimeButnCreateCompany;
    Button mimeButnExitCompany;
    Button mimeButnChangeBoss;
    Button mime_butn_cancel;
    TextView tvGender;
    LinearLayout layoutGender;
    /**
     * Holds the single extra passed to the next edit screen. Its "flag" value tells
     * EditInfoActivity which field to edit, and it is a separate code from Constants.editFlag.
     */
    private KeyValuePair keyValuePair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and ButterKnife binds the fields before super.onCreate runs, so
        // the fields are already assigned if the base class's onCreate uses them through findviews
        // or binddata.
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The avatar is loaded only when both the user and the head image path exist. Glide shows
        // ic_user while loading and on failure, so a bad URL still shows the default picture.
        if(Constants.user!=null&&Constants.user.getHeadImgUrl()!=null){
            url = Urls.IMAGE_URL_HOST + Constants.user.getHeadImgUrl();
            Glide.with(this).load(url).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(imgUser);

        }
    }

    /**
     * Sets visibility by role. With loginLimit 1, the change-boss button shows and the exit button
     * hides. Any other value does the reverse, and 0 also hides the QR row.
     */
    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.mine_info_title));
        cameraImg = new CameraImg(this, this);
        ivPhone.setVisibility(View.INVISIBLE);
        layoutEmail.setVisibility(View.VISIBLE);
        viewEmail.setVisibility(View.VISIBLE);
        layoutCompany.setVisibility(View.VISIBLE);
        if(Constants.loginLimit==1){
            mimeButnChangeBoss.setVisibility(View.VISIBLE);
            mimeButnExitCompany.setVisibility(View.GONE);
        }else{
            mimeButnChangeBoss.setVisibility(View.GONE);
            mimeButnExitCompany.setVisibility(View.VISIBLE);
            if(Constants.loginLimit==0){
                layoutZxing.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void binddata() {
        if (Constants.user != null) {
            if (Constants.user.getName() != null) {
                tvName.setText(Constants.user.getName());
            }
            if (Constants.user.getCompany() != null) {
                tvCompany.setText(Constants.user.getCompany());
            }
            // TextUtils.isEmpty treats both null and "" as missing, so a user without a phone
            // shows Constants.user_phone instead.
            if (TextUtils.isEmpty(Constants.user.getPhone())) {
                tvPhone.setText(Constants.user_phone);
            } else {
                tvPhone.setText(Constants.user.getPhone());
            }
            if (Constants.user.getGender() != null) {
                tvGender.setText(Constants.user.getGender());
            }
            if (Constants.user.getJob() != null) {
                tvZhiwu.setText(Constants.user.getJob());
            }
            // 邮箱优先取本地保存的值
            String email = SettingHelper.getString(this,"email");
            if (email != null) {
                tvEmail.setText(email);
            }else if(Constants.user.getEmail() != null){
                tvEmail.setText(Constants.user.getEmail());
            }
        }
    }

    /**
     * Routes every bound click by view id. Each edit case sets Constants.editFlag before starting
     * the editor, because onActivityResult has no other way to know which field the returned text
     * belongs to. The "flag" extra runs one lower for the plain fields (editFlag 1 goes with "0",
     * 3 with "2", 6 with "5"), while create-company uses 11 for both.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_img:
                showDialog();
                break;
            case R.id.layout_name:
                Constants.editFlag = 1;
                keyValuePair = new KeyValuePair("flag", "0");
                ActivityUtil.startResult(this, EditInfoActivity.class, keyValuePair);
                break;
            case R.id.layout_zxing:
                ActivityUtil.start(this, ZxingActivity.class);
                break;
            case R.id.layout_company:
                // Only loginLimit 1 may rename the company, and only when companyId is not "0".
                // Putting the literal first in "0".equals keeps a null companyId from throwing,
                // but Constants.user itself must be non-null.
                if (Constants.loginLimit == 1) {
                    if ("0".equals(Constants.user.getCompanyId())) {
                        ToastUtil.showShortToast("未加入公司，不支持修改公司名称");
                    } else {
                        Constants.editFlag = 3;
                        keyValuePair = new KeyValuePair("flag", "2");
                        ActivityUtil.startResult(this, EditInfoActivity.class, keyValuePair);
                    }
                } else {
                    ToastUtil.showShortToast("无权限修改公司名称");
                }
                break;
            case R.id.layout_zhiwu:
                Constants.editFlag = 4;
                keyValuePair = new KeyValuePair("flag", "3");
                ActivityUtil.startResult(this, EditInfoActivity.class, keyValuePair);
                break;
            case R.id.layout_gonghao:
                Constants.editFlag = 5;
                keyValuePair = new KeyValuePair("flag", "4");
                ActivityUtil.startResult(this, EditInfoActivity.class, keyValuePair);
                break;
            case R.id.layout_email:
                Constants.editFlag = 6;
                keyValuePair = new KeyValuePair("flag", "5");
                ActivityUtil.startResult(this, EditInfoActivity.class, keyValuePair);
                break;
            case R.id.mime_butn_CreateCompany:
                Constants.editFlag = 11;
                keyValuePair = new KeyValuePair("flag", "11");
                ActivityUtil.startResult(this, EditInfoActivity.class, keyValuePair);
                break;
            case R.id.mime_butn_exitCompany:
                // A user with loginLimit 1 gets a toast instead of the exit confirmation.
                if(Constants.loginLimit==1){
                    ToastUtil.showShortToast(getString(R.string.admin_not_exit_company));
                }else{
                    showExitCompany();
                }
                break;
            case R.id.mime_butn_changeBoss:
                ActivityUtil.start(this,SelectPersonActivity.class);
                break;
            case R.id.mime_butn_cancel:
                creatDialog();
                break;
            case R.id.layout_gender:
                Constants.editFlag = 12;
                ActivityUtil.startResult(this, GenderActivity.class,new KeyValuePair( "gender",Constants.user.getGender()));
                break;

        }
    }

    /**
     * Shows a single-button notice about how to request account cancellation. It is not
     * cancellable by back or by an outside tap, so only the OK button closes it.
     */
    private void creatDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View confrim_dialog = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sure, null);
        // 提示内容
        TextView tv_confirm_message = (TextView) confrim_dialog.findViewById(R.id.tv_confirm_message);

        // 确定按钮
        TextView btn_ok = (TextView) confrim_dialog.findViewById(R.id.btn_ok);
        dialog.setContentView(confrim_dialog);

        btn_ok.setText("确定");
        tv_confirm_message.setText("若您需要注销账号请在“我的”模块里找到关于印章，在里面点击联系客服，通过致电客服电话进行操作。在接受到您的请求，通过身份核实后，您的账号将被注销，我们将在一个工作日内完成您的请求。");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the edit screens come back under request code 1 with result code 2. This
        // branch reads data without a null check, so those screens must return an Intent carrying
        // "result".
        if (requestCode == 1) {
            if (resultCode == 2) {
                String contentString = data.getStringExtra("result");
                SQLiteDatabase db = DbManger.getIntance(this).getWritableDatabase();
                // The effect depends on the field. Name, phone and company are written to the user
                // table through DbUser.update3. Job, work number and gender change only the view
                // and Constants.user. Email goes to SettingHelper, which binddata reads first.
                switch (Constants.editFlag) {
                    case 1:
                        tvName.setText(contentString);
                        Constants.user.setName(contentString);
                        DbUser.update3(db, "name", contentString);
                        break;
                    case 2:
                        tvPhone.setText(contentString);
                        Constants.user.setPhone(contentString);
                        DbUser.update3(db, "phone", contentString);
                        break;
                    case 3:
                        tvCompany.setText(contentString);
                        Constants.user.setCompany(contentString);
                        DbUser.update3(db, "company", contentString);
                        break;
                    case 4:
                        tvZhiwu.setText(contentString);
                        Constants.user.setJob(contentString);
                        break;
                    case 5:
                        tvGonghao.setText(contentString);
                        Constants.user.setGonghao(contentString);
                        break;
                    case 6:
                        tvEmail.setText(contentString);
                        Constants.user.setEmail(contentString);
                        SettingHelper.set(MineInfoActivity.this,"email",contentString);
                        break;
                    // For create-company, the returned text is treated as the new company's id and
                    // leads to the confirm-switch step. An empty result does nothing.
                    case 11:
                        if (!TextUtils.isEmpty(contentString)) {
                            dialogChangeCompany(contentString);
                        }
                        break;
                    case 12:
                        tvGender.setText(contentString);
                        Constants.user.setGender(contentString);
                        break;
                }
                // The database is opened once before the switch and closed here whatever the case,
                // including cases that wrote nothing.
                db.close();
            }
        } else if (requestCode == TAKE_PHOTO) {
            // If the camera was cancelled, no crop starts. Otherwise capturePath, set when the
            // camera was launched, is cropped with flag 1.
            if (resultCode != RESULT_OK) {
                return;
            }
            //拍照
            startPhoneZoom(1, Uri.fromFile(new File(capturePath)));
        } else if (requestCode == RESULT_PHOTO) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // The crop wrote its output to uritempFile. If that cannot be decoded, BitmapFactory
            // returns null and onSuccess shows the "no picture" toast. A missing file is only
            // logged.
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                onSuccess(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == H_TAKE_PHOTO) {
            // This branch does not check resultCode; it relies on a non-null Intent with a
            // non-empty "url" path instead.
            if (data != null) {
                String path = data.getStringExtra("url");
                if (!TextUtils.isEmpty(path)) {
                    //拍照
                    startPhoneZoom(1, Uri.fromFile(new File(path)));
                }
            }
        } else if (requestCode == CHOICE_PHOTO) {
            // A gallery pick returns a content URI in data.getData(), which is cropped with flag
            // 2, so no extra grant flags are added.
            if (data != null) {
                startPhoneZoom(2, data.getData());
            }
        } else {
            // Request codes this activity does not know are passed to CameraImg, which reports
            // back through onSuccess or onFail.
            cameraImg.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFail(String msg) {
        // msg is ignored, and a fixed string resource is shown instead.
        ToastUtil.showShortToast(getString(R.string.fail_get_picture));
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        // layoutImg is disabled for the whole upload so that a second avatar change cannot start.
        // Every ending turns it back on: a null bitmap here, a failed or unusable response below,
        // or either callback in updateImg.
        if (bitmap != null) {
            layoutImg.setEnabled(false);
            // Sends a multipart POST to Urls.file_upload, which changeCompany may have redirected.
            // It carries Constants.tkingId and the bitmap, which BitmapUtil.savePic first writes
            // to a file.
            PostRequest request = OkGo.post(Urls.file_upload)
                    .tag(this)
                    .isMultipart(true)// 强制使用multipart/form-data形式上传
                    .params("imagePlaceId", Constants.tkingId)
                    .params("files", new File(BitmapUtil.savePic(bitmap)));

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Two response shapes are accepted. A body like
                    // {"jsonArray":[{"fileUrl":"a/b.jpg"}]} takes the first element's fileUrl, and
                    // a body like {"fileUrl":"a/b.jpg"} reads it from the top level. Both give
                    // update_url "a/b.jpg".
                    if (s.contains("fileUrl")) {
                        try {
                            JSONObject jo = new JSONObject(s);
                            if (s.contains("jsonArray")) {
                                JSONArray ja = jo.getJSONArray("jsonArray");
                                if (ja != null && ja.length() > 0) {
                                    JSONObject object = ja.getJSONObject(0);
                                    update_url = object.getString("fileUrl");
                                }
                            } else {
                                update_url = jo.getString("fileUrl");
                            }
                            //更新
                            if (update_url != null) {
                                updateImg();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when there is no "fileUrl", the JSON fails to parse, or no URL is
                    // set. The row is enabled again with no message.
                    layoutImg.setEnabled(true);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    layoutImg.setEnabled(true);
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }

            });

        } else {
            layoutImg.setEnabled(true);
            ToastUtil.showShortToast("未获取到图片");
        }

    }

    /**
     * 更改头像
     */
    private void updateImg() {
        // Tells the server about the new relative photo URL. Only on success is it copied into
        // imgUser, Constants.user and the database column "url", so a failure leaves the old
        // avatar everywhere.
        HttpParams params = new HttpParams();
        params.put("photoUrl", update_url);
        Loading.postHttpData(this, Urls.updataPersonMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                url = Urls.IMAGE_URL_HOST + update_url;
                Glide.with(MineInfoActivity.this).load(url).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(imgUser);
                Constants.user.setHeadImgUrl(update_url);
                SQLiteDatabase database = DbManger.getIntance(MineInfoActivity.this).getWritableDatabase();
                DbUser.update3(database, "url", update_url);
                database.close();
                layoutImg.setEnabled(true);
            }

            @Override
            public void onfail(String s) {
                layoutImg.setEnabled(true);
            }
        });
    }

    private boolean isPermission() {
        // On API 23 and above, only the CAMERA permission is checked. If it is missing, CAMERA and
        // WRITE_EXTERNAL_STORAGE are requested together and false is returned, so the current tap
        // stops and the user has to tap again after granting. Below API 23, permissions come from
        // install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private View inflate;
    private TextView choosePhoto, takePhoto;
    public void showDialog() {

        // Builds a bottom sheet with take-photo, choose-photo and cancel options. The layout and
        // its views are inflated again on every call, which replaces the fields.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);

        choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
        takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
        dialogCancle = (TextView) inflate.findViewById(R.id.diacancle);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Raises the sheet 20 pixels above the bottom edge of the screen.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPermission()) {
                    //判断是否有SDCard
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        //存放在sd卡
                        File sdDir = Environment.getExternalStorageDirectory();
                        File f = new File(sdDir + "/headImage");
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        capturePath = f.getAbsolutePath() + File.separatorChar
                                + "user_photo.jpg";

                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            //针对7.0
                            Uri imageUri = FileProvider.getUriForFile(MineInfoActivity.this,
                                    "com.dorlanex.bluetoothseal.intelligentseal.JSharefileprovider", new File(capturePath));
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                    imageUri);
                        } else {
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(capturePath)));
                        }

                        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intentCamera, TAKE_PHOTO);
                    } else {
                        ToastUtil.showShortToast("sd卡不可用");
                    }
                }
                // The sheet closes whatever happened, including a denied permission or missing
                // storage.
                dialog.dismiss();
            }
        });
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPermission()) {
                    // ACTION_PICK on the external images collection lets the user choose an
                    // existing picture. The result arrives under CHOICE_PHOTO.
                    Intent choiceIntent = new Intent();
                    choiceIntent.setAction(Intent.ACTION_PICK);
                    choiceIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(choiceIntent, CHOICE_PHOTO);
                }
                dialog.dismiss();

            }
        });
        dialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    //裁剪

    /**
     * 调用系统的裁剪
     * flag 为1时授予URI读写权限
     */
    public void startPhoneZoom(int flag, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (flag == 1) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);  // 宽高比设置固定参数
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);//图片宽高设置固定值
        intent.putExtra("outputY", 150);
        // The crop output path is kept in uritempFile because the RESULT_PHOTO branch reads it
        // back from there. Every crop overwrites small.jpg at the storage root.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small" + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_PHOTO);

    }

    /**
     * Asks for confirmation before leaving the company. Cancel only closes the dialog.
     */
    public void showExitCompany() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View confrim_dialog = LayoutInflater.from(this).inflate(R.layout.layout_dialog_confirm, null);
        // 提示内容
        TextView tv_confirm_message = (TextView) confrim_dialog.findViewById(R.id.tv_confirm_message);
        // 取消按钮
        TextView btn_cancel = (TextView) confrim_dialog.findViewById(R.id.btn_cancel);
        // 确定按钮
        TextView btn_ok = (TextView) confrim_dialog.findViewById(R.id.btn_ok);
        dialog.setContentView(confrim_dialog);
        tv_confirm_message.setText(getString(R.string.dialog_exit_company));
        dialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored login phone and the user's companyId, so Constants.user must be
                // non-null. On success the dialog closes and LoginActivity opens in place of this
                // screen. On failure the dialog stays open.
                HttpParams params = new HttpParams();
                params.put("exitPhone", Constants.user_phone);
                params.put("companyId", Constants.user.getCompanyId());
                params.put("app", "app");
                Loading.postHttpData(MineInfoActivity.this, Urls.exitCompanyData, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String s) {
                        dialog.dismiss();
                        ActivityUtil.start(MineInfoActivity.this, LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onfail(String s) {

                    }
                });
            }
        });
    }

    /**
     * 确认是否切换公司
     * @param companyId
     */
    private void dialogChangeCompany(final String companyId){
            MyDialog myDialog = new MyDialog(this, "新公司创建成功，确认切换吗？",new MyDialog.DialogClickListener() {
                @Override
                public void onSure() {
                    changeCompany(companyId);
                }

                @Override
                public void onCancle() {

                }
            });
    }

    /**
     * 切换公司
     * @param companyId
     */
    private void changeCompany(final String companyId){
        // The progress dialog is shown before the request and dismissed in both callbacks.
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", companyId);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.changeCompany, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                disProgressDialog();
                try {
                    JSONObject jo = new JSONObject(s);
                    // Only a body containing a "code" key is acted on. Code 0 saves the new
                    // companyName to the view, the database and Constants.user, stores companyId
                    // in settings, then sets the image hosts and closes the screen. Any other code
                    // shows the "m" message if it has one.
                    if(s.contains("\"code\"")){
                        if(jo.getInt("code") == 0) {//成功切换
                            tvCompany.setText(jo.getString("companyName"));
                            SQLiteDatabase db = DbManger.getIntance(MineInfoActivity.this).getWritableDatabase();
                            DbUser.update3(db,"company",jo.getString("companyName"));
                            Constants.user.setCompany(jo.getString("companyName"));
                            SettingHelper.set(MineInfoActivity.this, "companyId", companyId);
                            // A non-empty oaPhotoUrl sends later uploads to that address and image
                            // loads to oaReadPhotoUrl. Otherwise both settings are cleared, image
                            // loads go to URL_HOST, and uploads go to URL_HOST plus
                            // "/file_upload".
                            if(s.contains("\"oaPhotoUrl\"") || s.contains("\"oaReadPhotoUrl\"")){
                                String sealimg = jo.getString("oaPhotoUrl");
                                String readsealimg = jo.getString("oaReadPhotoUrl");
                                if(!TextUtils.isEmpty(sealimg)){//如果不为空，则更改值
                                    SettingHelper.set(MineInfoActivity.this, "oaPhotoUrl", sealimg);
                                    SettingHelper.set(MineInfoActivity.this, "oaReadPhotoUrl", readsealimg);
                                    Urls.IMAGE_URL_HOST = readsealimg;
                                    Urls.file_upload = sealimg;
                                }else{
                                    SettingHelper.set(MineInfoActivity.this, "oaPhotoUrl", "");
                                    SettingHelper.set(MineInfoActivity.this, "oaReadPhotoUrl", "");
                                    Urls.IMAGE_URL_HOST = Urls.URL_HOST;
                                    Urls.file_upload = Urls.URL_HOST + "/file_upload";
                                }
                            } else {
                                SettingHelper.set(MineInfoActivity.this, "oaPhotoUrl", "");
                                SettingHelper.set(MineInfoActivity.this, "oaReadPhotoUrl", "");
                                Urls.IMAGE_URL_HOST = Urls.URL_HOST;
                                Urls.file_upload = Urls.URL_HOST + "/file_upload";
                            }
                            finish();
                        } else {
                            String message = jo.getString("m");
                            if(!TextUtils.isEmpty(message)){
                                ToastUtil.showShortToast(message);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String s) {
                disProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields through the binder's unbind after the base class has finished its
        // own teardown.
        ButterKnife.unbind(this);
    }
}
