/*
 * Lists offline seal-use authorizations passed in by the launching screen and lets the user spend
 * one on a Bluetooth seal. Tapping an entry stores its id, MAC, key and IV, asks for a stamp
 * count, then asks for a face photo through the camera. When the photo comes back, its path is
 * recorded in the local database and the seal is connected. On connection the authorization row is
 * deleted and a use command carrying the count is sent. A reply whose "e" value is "0" forwards a
 * NoUploadPhoto record to AutoScannersActivity and closes this screen. The fields mac, nowifiId,
 * number, capturePath, time and sealId carry state between these asynchronous steps, so each step
 * relies on the one before it having run.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.NotnetRecordAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeCallback;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonet;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonetRecord;
import com.dorlanex.bluetoothseal.intelligentseal.entity.NoUploadPhoto;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NotnetEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotnetRecordListActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    PullToRefreshListView lvVersionData;
    ImageView noContent;

    /**
     * binddata replaces this whole list with the one from the launching intent, and the adapter
     * shares the same list object.
     */
    private List<NotnetEntity> dataList = new ArrayList<>();
    private String mac = "";
    private String reason = "无网用章";
    private String nowifiId = "";
    /**
     * Holds the text typed into the count dialog. The input filter limits it to four characters,
     * so the largest count that can be typed is 9999.
     */
    private String number = "0";
    /**
     * Set in takePhoto as the file the camera writes to, and read back when the camera result
     * arrives.
     */
    private String capturePath = "";
    /**
     * The timer dismisses the progress dialog 15 seconds after a connection attempt starts,
     * whatever the outcome. onDestroy removes it.
     */
    private Handler blueHandler = new Handler();
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            disProgressDialog();
        }
    };
    /**
     * useSeal fills these just before the use command is sent, and returnData reads them back, so
     * they only hold real values after linkSuccess has run.
     */
    String time = "", sealId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view binding come before super.onCreate, so the view fields already exist
        // when the superclass's onCreate runs.
        setContentView(R.layout.activity_version_list_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        tvTitle.setText("无网络用章");
    }

    @Override
    protected void binddata() {
        // Pull-to-refresh is turned off, so the pull gesture never shows the labels set below
        // while this mode stays.
        lvVersionData.setMode(PullToRefreshBase.Mode.DISABLED);
        ILoadingLayout loadingLayoutProxy = lvVersionData.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel(getString(R.string.refresh));
        loadingLayoutProxy.setRefreshingLabel(getString(R.string.loading));
        loadingLayoutProxy.setReleaseLabel(getString(R.string.out_fresh));
        // Without a "data" bundle the list stays empty and the adapter shows no rows.
        Bundle data = getIntent().getBundleExtra("data");
        if (null != data) {
            dataList = (List<NotnetEntity>) data.getSerializable("data");
        }
        NotnetRecordAdapter notnetRecordAdapter = new NotnetRecordAdapter(this, dataList);
        lvVersionData.setAdapter(notnetRecordAdapter);
    }

    @Override
    protected void setlisteners() {
        lvVersionData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the pull-to-refresh header occupies position 0
                nowifiId = dataList.get(i - 1).getNowifiId();
                mac = dataList.get(i - 1).getMac();
                // The chosen entry's key and IV go into shared static Constants fields and replace
                // whatever an earlier selection put there.
                Constants.key = dataList.get(i - 1).getAscKey();
                Constants.iv = dataList.get(i - 1).getIvp();
                // With Bluetooth off, the count dialog is not shown. The adapter is only asked to
                // turn on, and the user has to tap the entry again.
                if (BluetoothLeManager.getInstance(NotnetRecordListActivity.this).isOpenBle()) {
                    setNumber();
                } else {
                    BluetoothLeManager.getInstance(NotnetRecordListActivity.this).openBle();
                }
            }
        });
    }

    public void onViewClicked() {
        finish();
    }

    /**
     * Shows a dialog asking how many stamps to allow. Cancel just closes it. OK moves on to the
     * face photo only for a non-empty value other than "0".
     */
    private void setNumber() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_edit, null);
        ((TextView) (inflate.findViewById(R.id.tv_title))).setText("设置盖章次数");
        final EditText meg = ((EditText) inflate.findViewById(R.id.tv_confirm_message));
        // The four-character numeric field caps the count, e.g. typing "12345" stops at "1234".
        meg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        meg.setInputType(InputType.TYPE_CLASS_NUMBER);
        meg.setFocusable(true);
        // A synthetic down and up touch near the field's corner is dispatched so the field takes
        // focus as if it had been tapped.
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, meg.getLeft() + 5, meg.getTop() + 5, 0));
        meg.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, meg.getLeft() + 5, meg.getTop() + 5, 0));

        meg.setFocusableInTouchMode(true);
        meg.requestFocus();
        TextView cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
        TextView ok = (TextView) inflate.findViewById(R.id.btn_ok);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = meg.getText().toString();
                // An empty value or exactly "0" keeps the dialog open with a toast. A value such
                // as "007" passes both checks.
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showShortToast("请输入盖章次数");
                } else if ("0".equals(number)) {
                    ToastUtil.showShortToast("盖章次数不能为0");
                } else {
                    dialog.dismiss();
                    takePhoto();
                }
            }
        });
    }

    /**
     * Asks the user to confirm a face capture, then launches the camera with request code 111 and
     * tells it where to write the image. Choosing cancel ends the flow with nothing saved.
     */
    private void takePhoto() {
        new MyDialog(this, "请采集一张人脸", new MyDialog.DialogClickListener() {
            @Override
            public void onSure() {
                File photoFile = new File(FileUtil.getStoragePath() + "/sealapp/nowifi/");
                if (!photoFile.exists()) {
                    photoFile.mkdirs();
                }
                // The file name is keyed on the authorization id, e.g. id "A1" gives
                // ".../sealapp/nowifi/A1_user_photo.jpg", so repeated captures for the same entry
                // reuse one path.
                capturePath = photoFile.getAbsolutePath() + File.separatorChar + nowifiId + "_user_photo.jpg";
                Intent iCapture = new Intent("android.media.action.IMAGE_CAPTURE");
                iCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
                iCapture.putExtra("android.intent.extra.videoQuality", 1);
                startActivityForResult(iCapture, 111);
            }

            @Override
            public void onCancle() {

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled capture, ends the flow here with no record
        // written and no connection made.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            //保存照片到本地数据库
            SQLiteDatabase database = DbManger.getIntance(context).getWritableDatabase();
            // The photo path is stored with the authorization id and "0" before connecting, so the
            // record exists even if the connection never succeeds.
            DbNonetRecord.insert(database, nowifiId, "0", capturePath);
            database.close();

            NLogUtil.e("人脸照片" + capturePath);
            linkBlueDevice();
        }
    }

    /**
     * Starts the dismiss timer and the progress dialog, asks the manager to connect to the chosen
     * MAC, and registers the callback that drives the rest of the flow.
     */
    private void linkBlueDevice() {
        blueHandler.postDelayed(runnable1, 15000);
        showProgressDialog(this, "连接蓝牙");
        BluetoothLeManager.getInstance(this).linkDeviceByMac(mac);
        BluetoothLeManager.getInstance(this).setDataCallback(new BluetoothLeCallback() {
            @Override
            public void returnData(String message) {
                // contains("a") is only a quick text check. A message that has an "a" somewhere
                // but no "a" key makes getString("a") throw, and the catch below handles it.
                if (!TextUtils.isEmpty(message) && message.contains("a")) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        jsonObject.getString("a");
                        String e = jsonObject.getString("e");
                        // Any other "e" value is ignored, which leaves this screen open.
                        if ("0".equals(e)) {

                            NoUploadPhoto photo = new NoUploadPhoto();
                            photo.setApplyId(nowifiId);
                            photo.setUseSealId(sealId);
                            // time and sealId are the values useSeal set when the link succeeded,
                            // so this record matches the command that was sent to the seal.
                            photo.setNumber(Integer.valueOf(number));
                            photo.setUseDevicePerson(Constants.user_phone);
                            photo.setUseDeviceTime(time);
                            photo.setMac(mac);
                            photo.setReason(reason);
                            photo.setPlaces("0.0,0.0");
                            // Finishing after the new screen starts keeps this list out of the
                            // back stack.
                            ActivityUtil.startObject(NotnetRecordListActivity.this, AutoScannersActivity.class, photo);
                            finish();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                }
            }

            @Override
            public void linkFailed(String message) {

            }

            @Override
            public void linkSuccess() {
                // A successful link is what consumes the authorization and sends the use command.
                useSeal(number);
            }

            @Override
            public void sendDataFinished(String message) {

            }
        });

    }

    /**
     * Deletes the authorization row from the DbNonet table, then builds a DeviceBleModel from the
     * typed count, the current time and a fresh id, and hands it to autoUseSeal.
     */
    private void useSeal(String num) {
        // the offline authorization is consumed once the seal is connected
        SQLiteDatabase database = DbManger.getIntance(context).getWritableDatabase();
        DbNonet.delete(database, nowifiId);
        database.close();


        time = DateUtil.getTime();
        sealId = String.valueOf(System.currentTimeMillis());
        // sealId is the last eight digits of the current time in milliseconds, e.g. 1234567890123
        // gives "67890123".
        sealId = sealId.substring(sealId.length() - 8, sealId.length());
        DeviceBleModel deviceBleModel = new DeviceBleModel();
        deviceBleModel.version = AppUtil.getVersionName(this);
        // The use count and the maximum count both take the typed value, e.g. "5" sets both to 5.
        deviceBleModel.useCount = Integer.valueOf(num);
        deviceBleModel.maxCount = Integer.valueOf(num);
        deviceBleModel.useSealId = sealId;
        deviceBleModel.applyId = nowifiId;
        deviceBleModel.applyReason = "无网用章";
        deviceBleModel.userPhone = Constants.user_phone;
        deviceBleModel.point = "0.0,0.0";
        deviceBleModel.time = time;
        BluetoothLeManager.getInstance(this).autoUseSeal(deviceBleModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timer keeps it from calling disProgressDialog after the activity is
        // gone.
        blueHandler.removeCallbacks(runnable1);
    }
}
