/*
 * Lets the user name a new seal, pick its type from a drop-down list and add it either over
 * Bluetooth or, for 4G devices, through the server. binddata reads whether the screen was opened
 * for 4G and builds the type list, and onItemClick turns the picked label into a type code.
 * onClick validates the input and chooses the path. The 4G path posts the device, then polls the
 * server every 3 seconds with the returned key until it reports the outcome. The isGetKey and
 * pollPending flags let onStop pause that polling and onRestart resume it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.AddSealBlueActivity;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.VoicePlayStateEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.GpsUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.IsChineseOrNumber;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSealActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.seal_name)
    TextView sealName;
    @Bind(R.id.et_seal_name)
    EditText etSealName;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_flag)
    TextView tvFlag;
    @Bind(R.id.layout_choice)
    RelativeLayout layoutChoice;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    /**
     * Built once in initListView and shown under tvFlag, so showPopupWindow relies on binddata
     * having already created it.
     */
    private PopupWindow popupWindow;
    /**
     * Type labels in display order; a row's position indexes this list in both the adapter and
     * onItemClick.
     */
    private ArrayList<String> datas;
    //类型
    String sealFlag="";
    /**
     * 1 when the screen was opened with the "4G" extra, which makes the add button post to the
     * server; 0 sends the user to the Bluetooth pairing screen instead.
     */
    private int AddType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the view fields exist
        // before the base class's own onCreate work runs.
        setContentView(R.layout.activity_add_seal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.add_new_device));
        // Input passes the shared app filter and is cut to 12 characters.
        etSealName.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(12)});
    }

    @Override
    protected void binddata() {
        // The mode is read from a bundle extra named "data" holding a string also keyed "data". A
        // missing bundle or key leaves name empty, which selects Bluetooth mode.
        Bundle bundle = getIntent().getBundleExtra("data");
        String name = "";
        if (bundle != null) {
            name = bundle.getString("data", "");
        }
        AddType = "4G".equals(name) ? 1 : 0;
        initListView();

    }

    @Override
    protected void setlisteners() {

    }

    @OnClick({R.id.iv_back, R.id.layout_choice, R.id.btn_add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_choice:
                HideKeyboard.hideSoftInput(this, etSealName);
                showPopupWindow();
                break;

            case R.id.btn_add:
                HideKeyboard.hideSoftInput(this, etSealName);
                // Checks run in this order and stop at the first failure with a toast: empty name;
                // no type chosen (empty label, unset sealFlag or placeholder label); company id
                // "0", meaning the user has not joined a company; characters other than letters,
                // digits or Chinese; and the reserved unnamed-seal text.
                String strSealName = etSealName.getText().toString();
                if (TextUtils.isEmpty(strSealName)) {
                    ToastUtil.showShortToast(getString(R.string.toast_edit_seal_name));
                    return;
                }
                if (TextUtils.isEmpty(tvFlag.getText().toString())) {
                    ToastUtil.showShortToast("请选择印章类型");
                    return;
                }
                if (TextUtils.isEmpty(sealFlag)||"请选择印章类型".equals(tvFlag.getText().toString())) {
                    ToastUtil.showShortToast("请选择印章类型");
                    return;
                }
                if("0".equals(Constants.user.getCompanyId())){
                    ToastUtil.showShortToast("添加印章需要先加入公司");
                    return;
                }
                if (TextUtils.isEmpty(tvFlag.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.choice_seal_class));
                    return;
                }

                // 必须是字母，数字 或者 汉字
                if (!(IsChineseOrNumber.isChineseOrNumberString(strSealName))) {
                    ToastUtil.showShortToast(getString(R.string.toast_chinese_num));
                    return;
                }
                if (strSealName.equals(getString(R.string.no_name_seal))) {
                    ToastUtil.showShortToast(getString(R.string.name_err));
                    return;
                }
                // 4G seals skip the Bluetooth and GPS checks entirely.
                if (AddType == 1) {
                    add4GSeal(strSealName);
                    return;
                }
                // On the Bluetooth path the user may have to tap add again. With Bluetooth off,
                // only a request to turn it on is made; with GPS off, only a dialog offering to
                // open it is shown. Pairing starts only when both are on.
                if (BluetoothLeManager.getInstance(this).isOpenBle()) {// 如果蓝牙打开

                    if(!GpsUtil.isOPen(MyAppliaction.getContext())){
                        new MyDialog(AddSealActivity.this, getString(R.string.need_location), new MyDialog.DialogClickListener() {
                            @Override
                            public void onSure() {
                                GpsUtil.openGPS(AddSealActivity.this);
                            }

                            @Override
                            public void onCancle() {

                            }

                        });
                    }else{
                        // The pairing screen receives the name and the numeric type code, not the
                        // displayed label.
                        ActivityUtil.start(this, AddSealBlueActivity.class,
                                new KeyValuePair("strSealName", strSealName),
                                new KeyValuePair("sealFlag", sealFlag));
                    }

                } else {// 手机蓝牙未开启
                    BluetoothLeManager.getInstance(this).openBle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Key from the add response, sent by every later poll; if a response lacks it, the previous
     * value is kept.
     */
    private String resultKey="";
    /*添加4G印章*/
    private void add4GSeal(String strSealName) {
        // The button stays disabled until the request fails, returns empty, or the first poll
        // runs.
        btnAdd.setEnabled(false);
        showProgressDialog(this, "添加印章...");
        HttpParams params = new HttpParams();
        // The device is identified by the MAC held in Constants, together with the type code and
        // the name.
        params.put("mac", Constants.bluetoothMac);
        params.put("deviceType",sealFlag);
        params.put("deviceName",strSealName);
        Loading.postHttpData(AddSealActivity.this, Urls.addDeviceData, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // The key is parsed only if the text contains the quoted field name. A parse
                    // error is printed and polling still starts.
                    if(data.contains("\"resultKey\"")){
                        try {
                            JSONObject object = new JSONObject(data);
                            resultKey = object.getString("resultKey");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both flags are set before the first poll is scheduled 3 seconds out.
                    // isGetKey lets the runnable act, and pollPending lets onRestart resume
                    // polling after the screen has stopped.
                    isGetKey = true;
                    pollPending = true;
                    resultKeyHandler.postDelayed(resultKeyRunnable, 3000);
                    showProgressDialog(AddSealActivity.this, "正在添加，继续等待...");
                } else {
                    btnAdd.setEnabled(true);
                    disProgressDialog();
                }
            }
            @Override
            public void onfail(String data) {
                btnAdd.setEnabled(true);
                disProgressDialog();
            }
        });
    }

    /**
     * Cleared by onStop, so a poll that fires after the screen stops does nothing, including one
     * reposted by a reply still in flight.
     */
    private boolean isGetKey=true;
    /**
     * True while an add awaits its outcome; cleared when the server reports failure or the poll
     * request fails.
     */
    private boolean pollPending=false;
    /**
     * Created while the activity is constructed on the main thread, so polls run on the main
     * thread.
     */
    private Handler resultKeyHandler=new Handler();
    private Runnable resultKeyRunnable=new Runnable() {
        @Override
        public void run() {
            if(isGetKey){
                // Each poll re-enables the add button before it queries.
                btnAdd.setEnabled(true);
                resultKey();
            }
        }
    };

    /*查询结果返回值查询添加印章是否成功*/
    private void resultKey() {
        HttpParams params = new HttpParams();
        params.put("resultKey", resultKey);
        params.put("tkingId", Constants.tkingId);
        params.put("app", "app");
        Loading.postHttpData(AddSealActivity.this, Urls.getResultKey, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // A reply with a result field either continues or ends the loop; a reply
                        // without one counts as a failed add.
                        if (data.contains("\"result\"")) {
                            // A result that "1" contains, such as "1", means still pending. The
                            // queued run is removed before a new one is posted 3 seconds later, so
                            // this reply does not stack a second poll. Any other value is success:
                            // it posts VoicePlayStateEvent(1) and closes the screen.
                            if ("1".contains(object.getString("result"))) {
                                resultKeyHandler.removeCallbacks(resultKeyRunnable);
                                resultKeyHandler.postDelayed(resultKeyRunnable,3000);
                            } else {
                                ToastUtil.showShortToast("添加成功");
                                EventBus.getDefault().post(new VoicePlayStateEvent(1));
                                disProgressDialog();
                                finish();
                            }
                        }else{
                            ToastUtil.showShortToast("添加失败");
                            pollPending = false;
                            disProgressDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onfail(String data) {
                btnAdd.setEnabled(true);
                disProgressDialog();
                NLogUtil.e(" onfail " + data);
                pollPending = false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping dismisses the dialog and cancels the queued poll but keeps pollPending, so the
        // add can resume later.
        disProgressDialog();
        isGetKey=false;
        resultKeyHandler.removeCallbacks(resultKeyRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only an add still awaiting its outcome resumes: the dialog returns and polling restarts
        // 3 seconds later.
        if (pollPending) {
            isGetKey = true;
            showProgressDialog(this, "正在添加，继续等待...");
            resultKeyHandler.removeCallbacks(resultKeyRunnable);
            resultKeyHandler.postDelayed(resultKeyRunnable, 3000);
        }
    }

    private void showPopupWindow() {
        // Anchored under the type label, offset 5 pixels down.
        popupWindow.showAsDropDown(tvFlag, 0, 5);
    }


    private void initListView() {
        ListView listView = new ListView(this);
        listView.setDividerHeight(1);
        listView.setBackgroundResource(R.color.white);
        listView.setOnItemClickListener(this);
        // Order matters: positions 0 to 4 here become type codes "0" to "4" in onItemClick.
        datas = new ArrayList<>();
        datas.add(getString(R.string.gong_seal));
        datas.add(getString(R.string.hetong_seal));
        datas.add(getString(R.string.caiwu_seal));
        datas.add(getString(R.string.faren_seal));
        datas.add(getString(R.string.qita));
        MyAdapter myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        // Full width and as tall as its rows. Being focusable and outside-touchable with a
        // background set lets a touch outside the list close it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the third row shows its label and sets sealFlag to "2". The code is
        // found by comparing label text, so a label matching none of the five leaves sealFlag
        // unchanged.
        popupWindow.dismiss();
        String seal = datas.get(position);
        tvFlag.setText(seal);
        if (seal.equals(getString(R.string.gong_seal))) {
            sealFlag = "0";
        } else if (seal.equals(getString(R.string.hetong_seal))) {
            sealFlag = "1";
        } else if (seal.equals(getString(R.string.caiwu_seal))) {
            sealFlag = "2";
        } else if (seal.equals(getString(R.string.faren_seal))) {
            sealFlag = "3";
        } else if (seal.equals(getString(R.string.qita))) {
            sealFlag = "4";
        }
    }

    /**
     * Feeds the datas labels to the popup list as one text row each, reusing recycled row views
     * when offered.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_seal_flag, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.et_wifi_name);
            textView.setText(datas.get(position));
            return convertView;
        }
    }
}
