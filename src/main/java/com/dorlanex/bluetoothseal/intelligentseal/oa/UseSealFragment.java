package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BleDataModel;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothBleManagerListener;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothParms;
import com.dorlanex.bluetoothseal.intelligentseal.oa.ble.DeviceBleModel;
import com.dorlanex.bluetoothseal.intelligentseal.oa.model.EventRecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 使用电子印章
 */

public class UseSealFragment extends OaBaseFragment{
    private WebView mWebView;
    private BluetoothLeManager bluetoothLeManager;
    private MyHandler mHandler;
    private int applyType=0;
    private int PhotoFlag=0;//0手动拍照 1自动拍照
    private String reverseAdress="";//坐标点对应的位置
    /**
     * Held until reverse geocoding ends; uploadPendingRecord clears it, so a second trigger cannot
     * upload the same record twice.
     */
    private BleDataModel pendingRecord;//等待上传的使用记录

    public UseSealFragment() {
    }

    /**
     * Created in getAdressBypoint during initView; reverseGeoCode assumes it is already set, and
     * onDestroyView destroys it.
     */
    private GeoCoder mSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_useseal, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The handler must exist before any BLE callback can fire, and mSearch must exist before a
     * device record triggers reverseGeoCode, so both are set up here in onCreateView.
     */
    private void initView(View view) {
        bluetoothLeManager=BluetoothLeManager.getInstance();
        mHandler=new MyHandler(this);
        mWebView=view.findViewById(R.id.mWebView);
        initWeb();
        getAdressBypoint();
    }

    /**
     * Releases the WebView and GeoCoder with the view; the BLE manager is a shared singleton and
     * is not torn down here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mWebView!=null){
            mWebView.destroy();
        }
        if(mSearch!=null){
            mSearch.destroy();
        }
    }

    /**
     * The JavaScript bridge is registered before loadUrl so the page can call AndroidUseDevice and
     * BackLoginAndroid once it has loaded.
     */
    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new AndroidJavaScript(), "android");
        mWebView.loadUrl(ApiUrls.chapter_event_list);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //拦截页面内的跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every in-page navigation, so the WebView stays on the
                // event list page.
                return true;
            }
        });

        //网页的alert用原生对话框显示
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog cannot be cancelled, so result.confirm() runs only from OK; the
                // page's alert() stays blocked until the user taps it.
                AlertDialog.Builder b2 = new AlertDialog.Builder(getActivity())
                        .setMessage(message).setCancelable(false)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        result.confirm();
                                    }
                                });
                b2.create().show();
                return true;
            }

        });
    }

    /**
     * When shown again the event list is reloaded from the server; when hidden, any seal
     * connection is dropped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            //显示刷新
            mWebView.loadUrl(ApiUrls.chapter_event_list);
        }else{
            if(bluetoothLeManager!=null){
                bluetoothLeManager.disconnectService();
            }
        }
    }



    /**
     * Runs on the looper of the thread that built it in initView, so every BLE callback is handled
     * on that thread after being posted here.
     */
    private class MyHandler extends Handler {

        private WeakReference<Fragment> fragment;

        MyHandler(Fragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            Fragment fragment = this.fragment.get();
            // Drops messages that arrive after the fragment has been collected or detached,
            // because the branches below start activities and touch dialogs.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
           switch (msg.what){
               // Posted by onSearchFailed; the error code in msg.obj is not used.
               case 10001://搜索失败
                    dissProgressDialog();
                    ToastUtil.showShortToast("搜索印章超时");

                   break;
               case 10002://连接成功
                   searchData();
                   break;
               case 10003://连接失败
                   dissProgressDialog();
                   break;
               case 10004://印章返回的数据
                   // A missing "a" or "e" key makes getString throw JSONException, which is caught
                   // below, so the reply is ignored.
                   String apdData=(String)msg.obj;
                   if(!TextUtils.isEmpty(apdData)){
                       try {
                           JSONObject jo=new JSONObject(apdData);
                           String action=jo.getString("a");
                           String type=jo.getString("e");
                           switch (type){
                               case "0":
                                   switch (action){
                                       // Opens the capture screen: for applyType 0, PhotoFlag 0
                                       // opens OaSealActivity and 1 opens OaAutoSealActivity; for
                                       // applyType 1 it opens OaFBSealActivity.
                                       case "us":
                                           dissProgressDialog();
                                           if(applyType==0){
                                               if(PhotoFlag==0){
                                                   startActivity(new Intent(getActivity(),OaSealActivity.class));
                                               }else{
                                                   startActivity(new Intent(getActivity(),OaAutoSealActivity.class));
                                               }
                                           }else if(applyType==1){
                                               startActivity(new Intent(getActivity(),OaFBSealActivity.class));

                                           }
                                           break;
                                       case "rur":
                                           // The test is on the raw text, so a reply that contains
                                           // "data" without that key still throws in getString and
                                           // is dropped.
                                           if( apdData.contains("data")){
                                               String data=jo.getString("data");
                                               List<BleDataModel> bleDataModel=JsonUtils.jsonToList(data, BleDataModel.class);
                                               if(bleDataModel!=null&&bleDataModel.size()>0){
                                                   final BleDataModel bleData=bleDataModel.get(0);
                                                   // The address is reset first so a failed lookup
                                                   // uploads "" instead of the address from an earlier
                                                   // record.
                                                   reverseAdress="";
                                                   pendingRecord=bleData;
                                                   // Only the first record in the list is handled; the
                                                   // upload happens once geocoding finishes or fails.
                                                   reverseGeoCode(bleData.getPp());

                                               }

                                           }
                                           break;
                                       // After this reply the device is queried again, which
                                       // starts another round of "rur" handling.
                                       case "rurc":
                                           searchData();
                                           break;

                                   }
                                   break;
                               case "1":
                                   switch (action) {
                                       case "rurc":
                                           searchData();
                                           break;
                                       case "rur":
                                           // With e "1", a "rur" reply leads to the use command
                                           // being sent instead of a record upload.
                                           todoUseSeal();
                                           break;

                                   }
                                   break;

                               case "6":
                                   break;

                               case "12":
                                   break;

                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
                   break;

               // Only logged; nothing waits for a send to finish.
               case 10005://数据发送完成
                   String data=(String)msg.obj;
                   NLogUtil.e("发送数据  "+data);

                   break;

           }
        }

    }

    private class AndroidJavaScript {

        /**
         * Called from the page with the selected event as JSON; an empty string only clears the
         * shared constants.
         */
        @JavascriptInterface
        public void AndroidUseDevice(final String eventJson) {//网页调用使用印章的方法
            NLogUtil.e(eventJson);
            // Clears the values of any earlier event first, so fields the new event leaves unset
            // fall back to defaults, such as a use count of "1".
            initConstansData();
            if(!TextUtils.isEmpty(eventJson)){
                EventRecordModel useEventModel=JsonUtils.GsonToBean(eventJson,EventRecordModel.class);
                OaConstants.mac=useEventModel.getMac();
                OaConstants.useReason=useEventModel.getUseReason();
                OaConstants.useCount=useEventModel.getRestNumber();
                applyType=useEventModel.getApplyType();
                PhotoFlag=useEventModel.getPhotoFlag();
                OaConstants.evetntId=useEventModel.getEventId();
                // The event id is also the AES key, and its reverse is the IV; for eventId "ab12",
                // key is "ab12" and iv is "21ba".
                OaConstants.key=useEventModel.getEventId();
                OaConstants.iv=new StringBuffer(OaConstants.key).reverse().toString();

                // Only applyType 0 with PhotoFlag 0 asks the user to choose a photo mode, and that
                // choice can overwrite PhotoFlag; every other case connects at once.
                if(useEventModel.getApplyType()==0){
                    if(PhotoFlag==0){
                        selectDialog();
                    }else {
                        linkBleManager();
                    }
                }else {
                    linkBleManager();
                }
            }

        }



        /**
         * Opens the login screen over the current one; this fragment does not finish anything
         * itself.
         */
        @JavascriptInterface
        public void BackLoginAndroid(String data) {//网页调用返回登录页的方法
            startActivity(new Intent(getActivity(),LoginActivity.class));
        }

    }

    private void initConstansData() {
        OaConstants.mac="";
        OaConstants.evetntId="";
        OaConstants.useReason="";
        OaConstants.useCount="1";
        OaConstants.useSealId="0";
        OaConstants.useTime="";
    }

    /**
     * Both buttons set PhotoFlag and then connect, so the flag is fixed before any "us" reply is
     * read.
     */
    public void selectDialog() {
        new MyButtomDialog(getActivity(),"手动拍照", "自动拍照", new MyDialogListener() {
            @Override
            public void onTakePhtot() {
                PhotoFlag=0;
                linkBleManager();
            }

            @Override
            public void onChiocePic() {
                PhotoFlag=1;
                linkBleManager();
            }
        });
    }

    /**
     * The listener is installed before linkDeviceByMac so no callback of this connection is
     * missed; the progress dialog is closed by the 10001, 10003 or "us" handling.
     */
    private void linkBleManager(){
        setBleListener();
        showProgressDialog();
        bluetoothLeManager.linkDeviceByMac(OaConstants.mac);
    }
    private void setBleListener() {

        // Each callback forwards its result to mHandler as a message: 10001 search failed, 10002
        // connected, 10003 connect failed, 10004 device reply, 10005 send finished.
        bluetoothLeManager.setDataCallback(new BluetoothBleManagerListener() {
            @Override
            public void onSearchFailed(int errorCode) {
                Message msg = mHandler.obtainMessage(10001, errorCode);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSearchSuccess() {

            }

            @Override
            public void onConnSuccess() {
                Message msg = mHandler.obtainMessage(10002);
                mHandler.sendMessage(msg);

            }

            @Override
            public void onConnFailed(int status) {
                Message msg = mHandler.obtainMessage(10003,status);
                mHandler.sendMessage(msg);

            }

            @Override
            public void returnData(String data) {
                Message msg = mHandler.obtainMessage(10004,data);
                mHandler.sendMessage(msg);

            }

            @Override
            public void onReadRemoteRssi(int rssi) {

            }

            @Override
            public void sendDataFinished(String dataFinished) {
                Message msg = mHandler.obtainMessage(10005,dataFinished);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the query from BluetoothParms.searchData(), encrypts it with the current event's key
     * and IV, and sends it wrapped with APPId set to the key; any exception is only printed.
     */
    private void searchData() {
        try {
            String salesPlanIdOrder= JsonUtils.hashMapToJson(BluetoothParms.searchData());
            String END=Aes.getInstance().encrypt(salesPlanIdOrder,OaConstants.key,OaConstants.iv);
            NLogUtil.e("  加密数据  "+salesPlanIdOrder);
            HashMap<String, Object> jsonParams=new HashMap<>();
            jsonParams.put("APPId", OaConstants.key);
            jsonParams.put("APPData", END);
            bluetoothLeManager.OAUseSeal(jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same wrapping as searchData, but carries the delete payload; it is sent only after a record
     * upload succeeds.
     */
    private void deleteData() {
        try {
            String salesPlanIdOrder= JsonUtils.hashMapToJson(BluetoothParms.deleteData());
            String END=Aes.getInstance().encrypt(salesPlanIdOrder,OaConstants.key,OaConstants.iv);
            NLogUtil.e("  加密数据  "+salesPlanIdOrder);
            HashMap<String, Object> jsonParams=new HashMap<>();
            jsonParams.put("APPId", OaConstants.key);
            jsonParams.put("APPData", END);
            bluetoothLeManager.OAUseSeal(jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the use command from the shared event values plus a fresh useSealId and time, then
     * encrypts and sends it like the other commands.
     */
    private void todoUseSeal() {
        OaConstants.userType=2;
        OaConstants.useSealId= DateUtil.getMTimeAddRandom();
        NLogUtil.e(" OaConstants.useSealId   "+ OaConstants.useSealId);
        OaConstants.useTime=DateUtil.getTime();
        DeviceBleModel deviceBleModel=new DeviceBleModel();
        deviceBleModel.version= AppUtil.getVersionName(getActivity());
        // Integer.valueOf needs useCount to be a decimal string; the same value is sent as both
        // the use count and the maximum.
        deviceBleModel.useCount= Integer.valueOf(OaConstants.useCount);
        deviceBleModel.maxCount= Integer.valueOf(OaConstants.useCount);
        deviceBleModel.useSealId= OaConstants.useSealId;
        deviceBleModel.applyId= OaConstants.evetntId;
        deviceBleModel.applyReason= OaConstants.useReason;
        deviceBleModel.userPhone= OaConstants.userId;
        deviceBleModel.point= OaConstants.point;
        deviceBleModel.time= OaConstants.useTime;
        deviceBleModel.userType="2";
        // applyType 0 chooses the camera or auto command from PhotoFlag, applyType 1 uses
        // fengbaio, and any other value sends nothing.
        if(applyType==0){
            try {
                String salesPlanIdOrder="";
                if(PhotoFlag==0){
                    salesPlanIdOrder= JsonUtils.hashMapToJson(BluetoothParms.cameraUseSeal(deviceBleModel));
                }else {
                    salesPlanIdOrder= JsonUtils.hashMapToJson(BluetoothParms.autoUseSeal(deviceBleModel));
                }
                String END=Aes.getInstance().encrypt(salesPlanIdOrder,OaConstants.key,OaConstants.iv);
                NLogUtil.e("  加密数据  "+salesPlanIdOrder);
                HashMap<String, Object> jsonParams=new HashMap<>();
                jsonParams.put("APPId", OaConstants.key);
                jsonParams.put("APPData", END);
                bluetoothLeManager.OAUseSeal(jsonParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(applyType==1){
            try {
                String salesPlanIdOrder= JsonUtils.hashMapToJson(BluetoothParms.fengbaio(deviceBleModel,10));
                String END=Aes.getInstance().encrypt(salesPlanIdOrder,OaConstants.key,OaConstants.iv);
                NLogUtil.e("  加密数据  "+salesPlanIdOrder);
                HashMap<String, Object> jsonParams=new HashMap<>();
                jsonParams.put("APPId", OaConstants.key);
                jsonParams.put("APPData", END);
                bluetoothLeManager.OAUseSeal(jsonParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    //逆地理编码
    private void reverseGeoCode(String point){
        // Each early path still calls uploadPendingRecord, so a record with no usable point is
        // uploaded with an empty address rather than lost.
        if(TextUtils.isEmpty(point)){
            uploadPendingRecord();
            return;
        }
        // The point is read as "longitude,latitude"; "116.40,39.90" becomes LatLng(39.90, 116.40),
        // and extra parts after the second are ignored.
        String []str=point.split(",");
        if(str.length>1){
            try{
                double longitude=Double.valueOf(str[0]);
                double latitude=Double.valueOf(str[1]);
                LatLng ptCenter = new LatLng(latitude, longitude);
                ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(ptCenter);
                // A false return is treated as a request that will give no callback, so the record
                // is uploaded now.
                if(!mSearch.reverseGeoCode(option)){
                    uploadPendingRecord();
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                uploadPendingRecord();
            }
        }else{
            uploadPendingRecord();
        }
    }

    /**
     * Takes the record and clears the field before uploading, so later calls from the geocoder
     * listener or fallbacks do nothing.
     */
    private void uploadPendingRecord(){
        if(pendingRecord!=null){
            BleDataModel record=pendingRecord;
            pendingRecord=null;
            uploadUseRecord(record);
        }
    }

    //获取坐标点对应位置的方法
    //注册监听
    private void getAdressBypoint(){
        // One GeoCoder serves the whole fragment; its reverse result fills reverseAdress and then
        // triggers the pending upload.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                NLogUtil.e("获取地理编码结果" );
            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result still leads to the upload, just with the address left as "".
                if (result != null) {
                    reverseAdress=result.getAddress();
                }
                uploadPendingRecord();
            }
        });
    }

    //上传数据到服务器
    private void uploadUseRecord(BleDataModel bleData) {
        // Fields come from the device record, except eventId, which is taken from the current
        // event in OaConstants, and adress, which is taken from the geocoder.
        HttpParams params=new HttpParams();
        params.put("eventId",OaConstants.evetntId);
        params.put("userId",bleData.getP());
        params.put("deviceMac",bleData.getM());
        params.put("time",bleData.getTi());
        params.put("historyId",bleData.getUi());
        params.put("point",bleData.getPp());
        // Holds "" when reverse geocoding failed or was skipped.
        params.put("adress",reverseAdress);
        params.put("useNumber",bleData.getUn());
        params.put("reason",bleData.getRe());
        // A failed request does nothing further, so no delete command is sent for that record.
        OkhttpUtil.postRequestData(getActivity(), ApiUrls.uploadUseRecord, params, new RequestCallback() {
            @Override
            public void onRequestFailed(String data) {

            }

            @Override
            public void onRequestSuccess(String data) {
                // The delete is sent only after the server accepts the record; its reply returns
                // through the same BLE callbacks as other device replies.
                deleteData();
            }
        });

    }

}
