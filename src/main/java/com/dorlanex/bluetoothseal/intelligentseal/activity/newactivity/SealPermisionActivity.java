/*
 * Lets the user change four permission settings of one seal device and saves each change to the
 * server as soon as it is made. binddata reads the Seal from the intent, sets the three switches
 * and two radio buttons from it, and keeps a snapshot of the four values. setlisteners routes each
 * user change to one request method per setting. Each request shows a progress dialog; on success
 * it replaces the matching value in the snapshot and posts the whole snapshot on the EventBus, so
 * subscribers receive all four current values. A failed switch change is set back under the
 * reverting flag, so the rollback sends no new request.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.UpdataSealPermision;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

//权限设置
public class SealPermisionActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    Switch detailSwitchAutoPicker;

    Switch detailSwitchWarLock;

    Switch detailSwitchFace;
    RadioButton rb1;
    RadioButton rb2;
    ImageView detailImgDesc;
    ImageView detailImgFace;
    /**
     * Supplies the device id or mac sent with every request.
     */
    private Seal seal;
    /**
     * Last known values of the four settings. It starts from the Seal, and each successful request
     * swaps in one new value. It stays null when no Seal arrived, and then nothing is posted.
     */
    private UpdataSealPermision permision;
    /**
     * True only while a failure handler resets a switch. The switch listeners return early then,
     * so the programmatic setChecked does not start another request.
     */
    private boolean reverting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife looks views up by id, so the layout must be set before binding. Binding
        // before super.onCreate means the view fields are already filled when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_seal_permision_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("权限设置");
    }

    @Override
    protected void binddata() {
        // The Seal travels as a Serializable under key "data", inside a Bundle stored under the
        // same key. If the bundle or the seal is missing, every control keeps its layout default.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            seal = (Seal) bundle.getSerializable("data");
            if (seal != null) {
                // Only the string "0" shows auto photo off; any other value, such as "1", shows it
                // on. warnLock and faceType show on only when they are exactly 1, and warnType 0
                // selects rb1, with any other value selecting rb2.
                if (seal.getPhotoFlag().equals("0")) {
                    detailSwitchAutoPicker.setChecked(false);
                } else {
                    detailSwitchAutoPicker.setChecked(true);
                }
                if (seal.getWarnLock() == 1) {
                    detailSwitchWarLock.setChecked(true);
                } else {
                    detailSwitchWarLock.setChecked(false);
                }
                if (seal.getFaceType() == 1) {
                    detailSwitchFace.setChecked(true);
                } else {
                    detailSwitchFace.setChecked(false);
                }
                if (seal.getWarnType() == 0) {
                    rb1.setChecked(true);
                    rb2.setChecked(false);
                } else {
                    rb1.setChecked(false);
                    rb2.setChecked(true);
                }
                //赋初始值
                permision = new UpdataSealPermision(seal.getPhotoFlag(), seal.getWarnLock(), seal.getFaceType(), seal.getWarnType());
            }
        }

    }

    @Override
    protected void setlisteners() {

        detailSwitchAutoPicker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch sends photoFlag 1 and an unchecked one sends photoFlag 0. The
                // first argument 2 makes updataDevice send photoFlag rather than applyFlag.
                if (reverting) {
                    return;
                }
                if (isChecked) {
                    updataDevice(2, 1);
                } else {
                    updataDevice(2, 0);
                }
            }
        });
        detailSwitchWarLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) {
                    return;
                }
                if (isChecked) {
                    setUseLock(1);
                } else {
                    setUseLock(0);
                }
            }
        });
        detailSwitchFace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) {
                    return;
                }
                if (isChecked) {
                    setFaceChaeck(1);
                } else {
                    setFaceChaeck(0);
                }
            }
        });
        // Unchecked events are ignored, so only the button that became checked sends a request,
        // e.g. checking rb2 calls updateWarnType(1) once.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateWarnType(0);
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateWarnType(1);
                }
            }
        });
    }

    // 设置人脸验证
    private void setFaceChaeck(final int type) {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        // The face setting is addressed by device id, while the other three requests use the mac.
        params.put("deviceId", seal.getId());
        params.put("faceType", type);
        Loading.postHttpData(this, Urls.setFaceType, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String msg) {
                if (permision != null) {
                    // The snapshot is rebuilt with only faceType replaced. For example, turning
                    // the face check on yields (photoFlag, warnLock, 1, warnType), and the whole
                    // object is posted.
                    permision = new UpdataSealPermision(permision.getPhotoFlag(), permision.getWarnLock(), type, permision.getWarnType());
                    EventBus.getDefault().post(permision);
                }
                disProgressDialog();
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
                // reverting wraps setChecked so the face listener returns early. type != 1
                // restores the earlier state, e.g. a failed attempt to turn the check on (type 1)
                // sets the switch back off.
                reverting = true;
                detailSwitchFace.setChecked(type != 1);
                reverting = false;
                ToastUtil.showShortToast("设置失败");
            }
        });
    }

    //设置 是否开启锁 预警功能
    private void setUseLock(final int type) {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("mac", seal.getMac());
        params.put("lock", type);
        Loading.postHttpData(this, Urls.setUseLock, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String msg) {
                if (permision != null) {
                    permision = new UpdataSealPermision(permision.getPhotoFlag(), type, permision.getFaceType(), permision.getWarnType());
                    EventBus.getDefault().post(permision);
                }
                disProgressDialog();
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
                reverting = true;
                detailSwitchWarLock.setChecked(type != 1);
                reverting = false;
                ToastUtil.showShortToast("设置失败");
            }
        });
    }

    // 更新设备信息  申请授权状态变更
    private void updataDevice(int state, final int flag) {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("mac", seal.getMac());
        // state 1 sends applyFlag and any other value sends photoFlag; this screen only passes 2.
        if (state == 1) {
            params.put("applyFlag", flag);
        } else {
            params.put("photoFlag", flag);
        }
        params.put("app", "app");
        Loading.postHttpData(this, Urls.updateDeviceMessage_Data, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String msg) {
                if (permision != null) {
                    // flag + "" turns the int back into the string form photoFlag uses, e.g. 1
                    // becomes "1", which matches the "0" test in binddata.
                    permision = new UpdataSealPermision(flag + "", permision.getWarnLock(), permision.getFaceType(), permision.getWarnType());
                    EventBus.getDefault().post(permision);
                }
                disProgressDialog();
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
                reverting = true;
                // flag != 1 restores the switch: a failed switch-on (flag 1) unchecks it, and a
                // failed switch-off (flag 0) checks it again.
                detailSwitchAutoPicker.setChecked(flag != 1);
                reverting = false;
                ToastUtil.showShortToast("设置失败");
            }
        });
    }

    //修改设备预警方式
    private void updateWarnType(final int type) {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("mac", seal.getMac());
        params.put("warnType", type);
        Loading.postHttpData(this, Urls.updateWarnType, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String msg) {
                if (permision != null) {
                    // Only warnType changes in the posted snapshot; the other three values carry
                    // over unchanged.
                    permision = new UpdataSealPermision(permision.getPhotoFlag(), permision.getWarnLock(), permision.getFaceType(), type);
                    EventBus.getDefault().post(permision);
                }
                disProgressDialog();
                ToastUtil.showShortToast("设置成功");
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
                ToastUtil.showShortToast("设置失败");
            }
        });
    }

    /**
     * Called through the view binder for the back arrow and the two info icons; any other id
     * passes through the switch without effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.detail_img_desc:
                // Shows a message dialog with no buttons, explaining that the seal's warning locks
                // the sealing event.
                new android.app.AlertDialog.Builder(this).setMessage("用章时印章预警锁定用章事件").create().show();
                break;
            case R.id.detail_img_face:
                // Explains the face check. With it on, accounts without a registered face cannot
                // use the seal, and a registered face must match the current user before sealing
                // can continue.
                new android.app.AlertDialog.Builder(this).setMessage("开启校验权限后，" +
                        "未录入人脸信息的账号将无法用章；" +
                        "已经录入过人脸信息，会比对账号人脸信息是否与当前用章人一致，" +
                        "如果不是同一个人，则无法继续用章；" +
                        "如果是同一个人，则继续用章流程。").create().show();
                break;
        }
    }
}
