/*
 * Drives seal maintenance over Bluetooth for one use-record passed in through the intent, then
 * uploads the records the seal reports. On creation it queues a saved camera photo for upload on a
 * single background thread and registers a Bluetooth callback that posts every data string to
 * MyHandler. The seal button, and back while isMaintainSeal is set, send a maintain command built
 * from the record. MyHandler reads the JSON fields "a" (action) and "e" (status). Statuses 17 and
 * 18 switch the button between its retract and extend states, and status 18 also asks the seal for
 * its records. An "rur" reply starts the chain upload, then insertHistory_pic, then deleteData on
 * the seal. An "rurc" reply ends the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.baidu.utils.ImageSaveUtil;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.PicUpTrueTable;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.CodeUpImageRunable;
import com.dorlanex.bluetoothseal.intelligentseal.imageloader.UpImageConfig;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.code.InputCodeRecordEventModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeMaintainSealActivity extends BaseActivity {
    TextView titleBarTvCenter;
    Button btn_seal;

    private MyHandler mHandler;
    private boolean isMaintainSeal = false;

    private InputCodeRecordEventModel model;
    private String seaData;
    private ExecutorService singleThreadExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before super.onCreate runs, because findviews reads titleBarTvCenter
        // and would hit a null field if it ran before binding.
        setContentView(R.layout.activity_maintain_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        titleBarTvCenter.setText("印章维护");
        mHandler = new MyHandler(this);
        model = (InputCodeRecordEventModel)getIntent().getSerializableExtra("data");
        setBleListener();
        // Clears the shared static path that insertHistory_pic later sends as photoUrl, so a value
        // left from an earlier screen is not sent again.
        UpImageConfig.uploadPicPath = "";
        String path = ImageSaveUtil.loadCameraBitmapPath_pic(this, ImageSaveUtil.fileName);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        // The photo upload is queued only when a saved image path exists. With one thread, uploads
        // run in submission order.
        if (!TextUtils.isEmpty(path)) {
            CodeUpImageRunable uir = new CodeUpImageRunable(this, new File(path), model.getMyId(), model.getUseSealTime());
            singleThreadExecutor.execute(uir);
        }
    }

    @Override
    protected void binddata() {
    }

    @Override
    protected void setlisteners() {

    }

    //==========================ble监听===================================
    private void setBleListener() {
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void linkSuccess() {
            }

            @Override
            public void linkFailed(String errorMsg) {
            }

            @Override
            public void sendDataFinished(String status) {
            }

            @Override
            public void returnData(String data) {
                // Hands the raw string to mHandler as what 10004. Parsing and UI changes then run
                // on the looper of the thread that created mHandler in findviews.
                mHandler.obtainMessage(10004, data).sendToTarget();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // While the seal is extended, back sends the maintain command again rather than
                // leaving the screen. The screen finishes only when isMaintainSeal is false.
                if (isMaintainSeal) {
                    todoUseSeal();
                } else {
                    finish();
                }
                break;
            case R.id.maintain_btn_seal:
                todoUseSeal();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding the back key does not resend the command.
        // Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isMaintainSeal) {
                todoUseSeal();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyHandler extends Handler {
        WeakReference<BaseActivity> weakReference;

        MyHandler(BaseActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity context = weakReference.get();
            // Messages are dropped once the activity behind the weak reference has been collected.
            if (context != null) {
                switch (msg.what) {
                    // Codes 10001 and 10003 only dismiss the progress dialog.
                    case 10001:
                        disProgressDialog();
                        break;
                    case 10003:
                        disProgressDialog();
                        break;
                    case 10004:
                        String data = (String) msg.obj;
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject dataObj = new JSONObject(data);
                                // getString throws JSONException if "a" or "e" is missing. The
                                // catch below swallows it and ignores the message. For example,
                                // {"a":"rur","e":"0"} gives action "rur" and status "0", so the
                                // raw string is stored and uploaded.
                                String action = dataObj.getString("a");
                                String status = dataObj.getString("e");
                                // Statuses "0" and "1" are handled the same way. "6", "12" and any
                                // unlisted status do nothing.
                                switch (status) {
                                    case "0":
                                        switch (action) {
                                            case "rurc"://记录上传完成
                                                ToastUtil.showShortToast("记录上传成功");
                                                finish();
                                                break;
                                            case "rur"://记录待上传
                                                seaData = data;
                                                upload();
                                                break;
                                        }
                                        break;
                                    case "1":
                                        switch (action) {
                                            case "rurc"://记录上传完成
                                                ToastUtil.showShortToast("记录上传成功");
                                                finish();
                                                break;
                                            case "rur"://记录待上传
                                                seaData = data;
                                                upload();
                                                break;
                                        }
                                        break;
                                    case "6":
                                        break;
                                    case "12":
                                        break;
                                    case "17":
                                        disProgressDialog();
                                        // Status 17 turns the button into "retract seal". The flag
                                        // is set only when the action contains "fi", so a reply
                                        // without it changes the label but leaves back and the
                                        // back key acting as before.
                                        btn_seal.setText("收回印章");
                                        btn_seal.setBackgroundResource(R.drawable.maintain_btn_bg_2);
                                        if (action.contains("fi")) {
                                            isMaintainSeal = true;
                                        }
                                        break;
                                    // Status 18 restores the "extend seal" label and clears the
                                    // flag under the same "fi" test. It then asks the seal for its
                                    // stored records, and the upload chain starts from those
                                    // replies.
                                    case "18"://维护完成
                                        disProgressDialog();
                                        btn_seal.setText("伸出印章");
                                        btn_seal.setBackgroundResource(R.drawable.maintain_btn_bg_1);
                                        if (action.contains("fi")) {
                                            isMaintainSeal = false;
                                        }
                                        ToastUtil.showShortToast("维护成功");
                                        searchBleData();
                                        break;
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }

    private void todoUseSeal() {
        // The local model shadows the field, so this.model refers to the record passed in through
        // the intent.
        DeviceBleModel model = new DeviceBleModel();
        model.version = AppUtil.getVersionName(this);
        // useCount and maxCount both come from the record's number; for example, "3" sets both to
        // 3. Integer.valueOf throws an uncaught NumberFormatException if number is not an integer
        // string.
        model.useCount = Integer.valueOf(this.model.getNumber());
        model.maxCount = Integer.valueOf(this.model.getNumber());
        model.useSealId = this.model.getMyId();
        model.applyId = this.model.getThingsID();
        model.applyReason = "盖章码用章";
        model.userPhone = "10000000000";
        // Sent as "longitude,latitude" from the static values in Constants.
        model.point = Constants.longitude + "," + Constants.latitude;
        model.time = this.model.getUseSealTime();
        model.userType = "2";
        BluetoothLeManager.getInstance(this).maintainSeal(model);
    }

    @Override
    protected void onDestroy() {
        // shutdown lets an already-queued photo upload finish but accepts no new tasks. The
        // Bluetooth service is disconnected whatever state the seal is in.
        super.onDestroy();
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }
        BluetoothLeManager.getInstance(this).disconnectService();
    }

    private void searchBleData() {
        BluetoothLeManager.getInstance(this).searchData();
    }

    private void deleteBleData() {
        BluetoothLeManager.getInstance(this).deleteData();
    }

    private void upload() {
        HttpParams params = new HttpParams();
        // Sends the seal's raw JSON reply as data, with a fixed number of "1".
        params.put("myId", model.getMyId());
        params.put("number", "1");
        params.put("data", seaData);

        Loading loading = new Loading();
        loading.getHttpData1(this, Urls.codeDataUpload, params,
                new CallBackLinstener() {
                    @Override
                    public void onsuccess(String gsondata) {
                        // The photo step runs only after the record upload succeeds.
                        insertHistory_pic();
                    }

                    @Override
                    public void onfail(String gsondata) {
                        // On failure the screen closes before deleteBleData is reached, so the
                        // records stay on the seal.
                        ToastUtil.showShortToast("记录上传失败");
                        finish();
                    }
                });
    }

    /**
     * 提交已上传图片的地址，成功后清理本地图片并删除印章中的记录
     */
    private void insertHistory_pic() {
        HttpParams params = new HttpParams();
        params.put("myId", model.getMyId());
        // Uses the same endpoint as upload, now sending the photo URL. If no upload has set the
        // static path, the empty string from findviews is sent.
        params.put("photoUrl", UpImageConfig.uploadPicPath);
        Loading loading = new Loading();
        loading.getHttpData1(this, Urls.codeDataUpload, params,
                new CallBackLinstener() {
                    @Override
                    public void onsuccess(String gsondata) {
                        ToastUtil.showLongToast("图片上传成功");
                        // For myId "A1" this resolves to <external storage>/dorlanex/codeImage/A1.
                        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/dorlanex/codeImage/"
                                + model.getMyId();//图片储存路径
                        // The local table row and the image folder are removed only on success, so
                        // a failed photo submit leaves them in place.
                        PicUpTrueTable.getInstance().delete(model.getMyId());
                        FileUtil.DeleteFolder(dir);
                        deleteBleData();
                    }

                    @Override
                    public void onfail(String gsondata) {
                        ToastUtil.showLongToast("图片上传失败");
                        // The seal's records are deleted on both outcomes, because the record data
                        // itself has already been accepted by upload.
                        deleteBleData();
                    }
                });
    }
}
