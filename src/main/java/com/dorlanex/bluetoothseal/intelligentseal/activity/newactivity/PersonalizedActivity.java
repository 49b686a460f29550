/*
 * Takes a camera photo, shrinks it and sends it as Base64 JPEG to Baidu's OCR service, then shows
 * the recognized words in a dialog. binddata starts an access-token request whose result goes into
 * the static OcrQuestUtil.ACCESS_TOKEN, and the later recognition call reads that shared value.
 * Tapping the OCR row runs takePhoto, which checks runtime permissions, points the camera at a
 * fixed file and waits for request code 101. onActivityResult then downsamples that file and
 * passes the bitmap to the recognition request.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.baiduocr.BaiduOCRService;
import com.dorlanex.bluetoothseal.intelligentseal.baiduocr.OcrQuestUtil;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PersonalizedActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;

    /**
     * Camera output location given to the capture intent: a FileProvider content URI on API 23 and
     * above, and a plain file URI below that.
     */
    Uri imageUri;

    /**
     * The file the camera writes into, at sealdemo/ocr/ocr.jpg under external storage;
     * onActivityResult rebuilds the same path when this is null, for example after the activity
     * was recreated while the camera ran.
     */
    File mTmpFile;
    LinearLayout layoutOcrCheck;
    /**
     * Device identifier from the launching intent; it stays an empty string until binddata runs.
     */
    private String mac = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, because findviews
        // dereferences tvTitle and would fail if it ran before binding.
        setContentView(R.layout.activity_personalized_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("个性化设置");
    }

    @Override
    protected void binddata() {
        mac = getIntent().getStringExtra("mac");
        // The token request is sent at startup, ahead of any photo, because
        // getRecognitionResultByImage uses whatever token is stored and never requests one itself.
        getAccessToken();
    }

    @Override
    protected void setlisteners() {

    }




    private void updateWarnType(final int type) {
        //请求网络请求个性化设置
        showProgressDialog(this);
        HttpParams param = new HttpParams();
        param.put("mac", mac);
        param.put("warnType", type);
        Loading.postHttpData(this, Urls.updateWarnType, param, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                disProgressDialog();
                ToastUtil.showShortToast(" 请求成功 ");
                Intent intent = new Intent();
                intent.putExtra("warnType", type);
                setResult(6, intent);
                finish();
            }

            @Override
            public void onfail(String str) {
                disProgressDialog();
                ToastUtil.showShortToast(" 请求失败 ");
            }
        });
    }

    /**
     * Shared click target for both bound views; the back icon closes the screen and the OCR row
     * starts the camera flow.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_ocr_check:
                //ocr识别
                takePhoto();
                break;
        }
    }


    /**
     * Returns true only when write-storage, read-storage and camera are all granted. Otherwise it
     * asks for all three at once under request code 1001 and returns false, and
     * onRequestPermissionsResult later resumes takePhoto.
     */
    private boolean hasPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1001);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // takePhoto resumes only when every requested permission was granted. A single denial ends
        // here silently, and an empty result array does nothing.
        if (requestCode == 1001 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }
            takePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 matches takePhoto's request. The camera writes into mTmpFile instead of returning
        // image data, so the result intent is not read.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (mTmpFile == null) {
                mTmpFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sealdemo/ocr/", "ocr.jpg");
            }
            showProgressDialog(this, "正在识别...");
            // imageFile and f name the same camera file, so the shrunken image replaces the
            // original at the same path.
            File imageFile = new File(mTmpFile.getAbsolutePath());
            File f = new File(mTmpFile.getAbsolutePath());
            Bitmap bitmapTemp = null;
            try {
                FileInputStream fbis = new FileInputStream(imageFile);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With sample size 6, BitmapFactory rounds the factor down to a power of two, 4. A
                // 4000x3000 photo therefore decodes to 1000x750, which at RGB_565's 2 bytes per
                // pixel is about 1.5 MB.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 6;
                bitmapTemp = BitmapFactory.decodeStream(fbis, null, options);
                FileOutputStream fos;
                // Opening the output stream truncates the file, so this must come after
                // decodeStream has already read it.
                fos = new FileOutputStream(f);
                if (bitmapTemp != null) {
                    // A null bitmap writes nothing here; getRecognitionResultByImage then closes
                    // the progress dialog and stops.
                    bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                try {
                    fos.flush();
                    fos.close();
                    fbis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Reached only when a stream cannot be opened. decodeFile retries at full size and
                // returns null if the file is absent, and the next call handles that null.
                bitmapTemp = BitmapFactory.decodeFile(mTmpFile.getAbsolutePath());
            }
            //识别结果
            getRecognitionResultByImage(bitmapTemp);
        }
    }

    private void takePhoto() {
        // When permissions are missing, hasPermission has already requested them and
        // onRequestPermissionsResult calls back into this method.
        if (!hasPermission()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sealdemo/ocr/";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        mTmpFile = new File(dir, "ocr.jpg");
        mTmpFile.getParentFile().mkdir();
        // The FileProvider authority is the package name plus ".provider". It must match a
        // provider declared for the app, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= 23) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mTmpFile);
        } else {
            imageUri = Uri.fromFile(mTmpFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result arrives in onActivityResult under code 101.
        startActivityForResult(intent, 101);
    }

    //获取AccessToken值
    private void getAccessToken() {
        // Each call builds its own Retrofit instance. The slash is appended because Retrofit
        // requires a base URL to end with one.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.server("https://aip.baidubce.com") + "/").build();
        BaiduOCRService ocrService = retrofit.create(BaiduOCRService.class);
        // A client-credentials grant that uses the API key and secret key held in OcrQuestUtil.
        Call<ResponseBody> call = ocrService.getAccessToken(OcrQuestUtil.CLIENT_CREDENTIALS, OcrQuestUtil.API_KEY, OcrQuestUtil.SECRET_KEY);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody respBase = response.body();
                try {
                    String result = respBase.string();
                    JSONObject jsonObject = new JSONObject(result);
                    // The token is stored only when the body contains a quoted access_token key,
                    // so an error reply leaves any earlier token in place. A null body from a
                    // non-2xx response throws inside the try and is only logged.
                    if (result.contains("\"" + "access_token" + "\"")) {
                        OcrQuestUtil.ACCESS_TOKEN = jsonObject.getString("access_token");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                NLogUtil.e(t.getMessage());
            }
        });
    }

    //识别图片返回结果
    private void getRecognitionResultByImage(Bitmap mBitmap) {
        // A null bitmap means decoding failed; the dialog opened in onActivityResult is closed
        // here because no request will close it.
        if (mBitmap == null) {
            disProgressDialog();
            return;
        }
        // The JPEG is Base64-encoded with DEFAULT flags, which insert a line break every 76
        // characters.
        String s = bitmapToString(mBitmap);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.server("https://aip.baidubce.com") + "/").build();
        BaiduOCRService ocrService = retrofit.create(BaiduOCRService.class);
        // Reads the shared static token as it is at this moment; if the token request has not
        // finished yet, this is whatever value OcrQuestUtil holds.
        Call<ResponseBody> call = ocrService.getRecognitionResultByImage(OcrQuestUtil.ACCESS_TOKEN, s);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is closed first, so it disappears whatever the body contains.
                disProgressDialog();
                ResponseBody respBase = response.body();
                try {
                    String result = respBase.string();
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without words_result_num shows nothing. A count of 0 shows the
                    // blank-page message, and any other count shows the words_result value's JSON
                    // text unformatted.
                    if (result.contains("\"" + "words_result_num" + "\"")) {
                        int wordsResultNum = jsonObject.getInt("words_result_num");
                        if (wordsResultNum > 0) {
                            //识别成功
                            showInfo(jsonObject.getString("words_result"));
                        } else {
                            showInfo("当前页是空白页");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers a null body, unreadable text and JSON that fails to parse.
                    ToastUtil.showShortToast(" 识别失败 ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                disProgressDialog();
                NLogUtil.e(t.getMessage());
            }
        });
    }

    //转base64
    private String bitmapToString(Bitmap bitmap) {
        //将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Re-encodes at JPEG quality 100, so the upload size depends on the downsampled dimensions
        // from onActivityResult.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    private void showInfo(String info) {
        new AlertDialog.Builder(this).setTitle("检测结果").setMessage(info).create().show();
    }
}
