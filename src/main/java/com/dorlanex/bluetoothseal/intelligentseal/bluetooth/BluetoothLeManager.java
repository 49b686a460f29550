/*
 * Singleton that finds a seal by MAC address over Bluetooth, connects to it with timed retries,
 * and sends seal commands. linkDeviceByMac stores the address in Constants.bluetoothMac and starts
 * a BluetoothClient search; once the address is seen, connectBleSer asks BluetoothLeService to
 * connect and arms a 3 s timeout. Service events arrive through bleLinkListener and become
 * LinkHandler messages: 1 for a discovered link, 0 for a failure. A failure retries by
 * disconnecting and reconnecting until the third one is reported. The command methods build
 * parameter maps, mostly via BluetoothParms, and pass them to the service; upLoadData posts a
 * usage record to the server and then sends deleteData or searchData depending on the result.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BluetoothLeManager {

    private static final String TAG = BluetoothLeManager.class.getSimpleName();
    public static String bluetoothSealVersion = "";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    /**
     * Shared instance built on the first getInstance call.
     */
    private static BluetoothLeManager bluetoothLeManager = null;
    private Context mContext;
    private BluetoothLeCallback dataCallback;
    private BlueLeSearchCallback searchCallback;
    /**
     * Addresses seen in the current search, without duplicates; replaced with an empty list on a
     * failure message and in disconnectService.
     */
    private List<String> deviceList = new ArrayList<>();
    private BluetoothLeService bluetoothService = null;
    /**
     * Connection attempts since the last disconnectService; connectBleSer adds one per call, and
     * LinkRunnable retries only while it is at most linkMaxCount.
     */
    private int linkCount = 0;
    /**
     * Retry limit read by LinkRunnable; with the default 2, a link that keeps timing out is tried
     * three times before failure is reported.
     */
    private int linkMaxCount = 2;
    /**
     * Failure messages received since the last success or reported failure; the third one ends
     * retrying.
     */
    private int fail_linkCount = 0;
    /**
     * Search client and plan, built in the constructor and rebuilt by scanLeDevice if still null.
     */
    private BluetoothClient client;
    private SearchRequest request;
    /**
     * 连接设备
     */
    private Handler LinkHandler = new Handler() {
        // Runs on the looper of the thread that created the manager, so the 500 ms sleeps below
        // block that thread.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Any link outcome first cancels the pending timeout, so LinkRunnable cannot start a
            // second reconnect next to the one handled here.
            LinkHandler.removeCallbacks(LinkRunnable);
            switch (msg.what) {
                case 0:
                    // A failed link clears the search results, so the next scan collects addresses
                    // into an empty list.
                    deviceList = new ArrayList<>();
                    int code = (int) msg.obj;
                    if (dataCallback != null) {
                        // Failures are counted and retried only while a data callback is set;
                        // without one the message is dropped after the cleanup above.
                        fail_linkCount++;
                        Log.e(TAG, "handleMessage: 连接失败重新连接次数" + fail_linkCount);
                        if (fail_linkCount == 3) {
                            fail_linkCount = 0;
                            // On the third failure, a nonzero status reports linkFailed(null) and
                            // spends the attempt budget, while status 0 reports the string "0";
                            // for example, status 8 yields null.
                            if (code != 0) {
                                linkCount = linkMaxCount + 1;
                                dataCallback.linkFailed(null);
                            } else {
                                dataCallback.linkFailed(code + "");
                            }
                        } else {
                            // First and second failures reconnect: drop the link, wait 500 ms,
                            // then connect again, which adds to linkCount and re-arms the 3 s
                            // timeout.
                            try {
                                disconnectService2();
                                Thread.sleep(500);
                                connectBleSer(Constants.bluetoothMac);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                case 1:
                    // Success clears the failure count and pushes linkCount past the limit, so a
                    // later timeout run reports failure rather than reconnecting.
                    fail_linkCount = 0;
                    linkCount = linkMaxCount + 1;
                    Log.e(TAG, "handleMessage: 连接成功的次数" + linkCount);
                    if (dataCallback != null) {
                        dataCallback.linkSuccess();
                    }
                    break;
            }
        }
    };
    /**
     * Timeout posted 3 s after each connect attempt and cancelled by any link message or
     * disconnectService; if neither arrives, it reconnects or gives up.
     */
    private Runnable LinkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Trace with linkMaxCount 2 from linkCount 0: the attempts leave it at 1, 2 and 3;
                // the runs at 1 and 2 reconnect, and the run at 3 reports linkFailed("fail").
                if (linkCount > linkMaxCount) {
                    Log.e(TAG, "run: 连接失败的次数" + "3" + linkCount);
                    if (dataCallback != null) {
                        dataCallback.linkFailed("fail");
                    }
                    LinkHandler.removeCallbacks(LinkRunnable);
                } else {
                    Log.e(TAG, "run: 连接失败的次数" + "4" + linkCount);
                    Log.e(TAG, "失败重连次数" + linkCount);
                    disconnectService2();
                    Thread.sleep(500);
                    connectBleSer(Constants.bluetoothMac);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 连接蓝牙的回调
     */
    private BluetoothLeLinkListener bleLinkListener = new BluetoothLeLinkListener() {

        // Only logs; the link is treated as up when discoverDevice posts message 1, not here.
        @Override
        public void onConnectionSuccess(BluetoothGatt gatt) {

            NLogUtil.e(TAG, " 设备连接成功 ！！！   ");
        }

        // The status rides in msg.obj as a boxed Integer and is read back with an int cast in case
        // 0.
        @Override
        public void onConnectionFailed(BluetoothGatt gatt, int status) {

            Message message = LinkHandler.obtainMessage(0, status);
            LinkHandler.sendMessage(message);
        }

        @Override
        public void disconnectLink() {

        }

        @Override
        public void resetLink() {
        }

        @Override
        public void discoverDevice(BluetoothGatt gatt) {
            Message message = LinkHandler.obtainMessage(1);
            LinkHandler.sendMessage(message);
        }

        // Data events pass straight to the data callback and are dropped when none is set.
        @Override
        public void receiveData(String from) {
            if (dataCallback != null) dataCallback.returnData(from);
        }

        @Override
        public void sendDataFinished(String cmdCode) {
            if (dataCallback != null) dataCallback.sendDataFinished(cmdCode);
        }

        // A failed send reaches the callback as sendDataFinished with an empty string rather than
        // through a separate method.
        @Override
        public void sendFailed() {
            if (dataCallback != null) dataCallback.sendDataFinished("");
        }
    };

    /**
     * Stores the context for upLoadData's request. If the device has BLE, it sets up the adapter,
     * service, client and search plan; otherwise it only shows a toast, leaving those fields null
     * so isOpenBle returns false and the command methods do nothing.
     */
    private BluetoothLeManager(Context context) {
        mContext = context;
        if (isSupportBlue()) {
            // 初始化 Bluetooth adapter,
            if ((mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
                // Fallback when the default adapter is null: ask the system BluetoothManager,
                // using the application context.
                mBluetoothManager = (BluetoothManager) MyAppliaction
                        .getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = mBluetoothManager.getAdapter();
            }

            bluetoothService = BluetoothLeService.getInstance();
            client = new BluetoothClient(MyAppliaction.getContext());
            request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(2000, 3).   // 先扫BLE设备3次，每次2s
                            searchBluetoothClassicDevice(3000). // 再扫经典蓝牙3s
                            searchBluetoothLeDevice(2000).      // 再扫BLE设备2s
                            build();
        } else {
            ToastUtil.showShortToast("您的手机不支持蓝牙功能");
            bluetoothLeManager = null;
        }

    }

    /**
     * Double-checked creation; only the first call's context is kept, and later arguments are
     * ignored.
     */
    public static BluetoothLeManager getInstance(Context context) {
        if (bluetoothLeManager == null) {
            synchronized (BluetoothLeManager.class) {
                if (bluetoothLeManager == null) {
                    bluetoothLeManager = new BluetoothLeManager(context);
                }
            }
        }
        return bluetoothLeManager;
    }

    /**
     * Replaces the single data callback; setting null also stops failure retries in LinkHandler,
     * which require a callback.
     */
    public void setDataCallback(BluetoothLeCallback callback) {
        this.dataCallback = callback;
    }

    /**
     * Replaces the single search callback; null silences search failure reports but not their
     * toasts.
     */
    public void setSearchCallback(BlueLeSearchCallback callback) {
        this.searchCallback = callback;
    }

    /**
     * 检测手机是否支持低功耗蓝牙
     */
    private static boolean isSupportBlue() {
        return MyAppliaction.getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * False when the adapter was never set up, as on devices without BLE.
     */
    public boolean isOpenBle() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * enable and disable act only when an adapter exists; otherwise the call is ignored.
     */
    public void openBle() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.enable();
        }
    }

    public void closeBle() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Example: 0 makes the first timeout report failure, since linkCount is already 1 when
     * LinkRunnable checks it.
     */
    public void setLinkMaxCount(int linkMaxCount) {
        this.linkMaxCount = linkMaxCount;
    }

    /**
     * 通过蓝牙mac地址连接蓝牙设备
     */
    public void linkDeviceByMac(String mac) {
        // Kept globally because the search match and every retry read the target from there;
        // linkCount is not reset here, only in disconnectService.
        Constants.bluetoothMac = mac;
        scanLeDevice();
    }

    /**
     * 扫描蓝牙设备，找到目标mac后连接
     */
    private void scanLeDevice() {
        // Client and request are rebuilt on demand in case the constructor skipped them.
        if (client == null) {
            client = new BluetoothClient(MyAppliaction.getContext());
        }
        if (request == null) {
            request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(2000, 3).   // 先扫BLE设备3次，每次2s
                            searchBluetoothClassicDevice(3000). // 再扫经典蓝牙3s
                            searchBluetoothLeDevice(2000).      // 再扫BLE设备2s
                            build();
        }
        // Search responses drive the connect: a match in onDeviceFounded connects at once, and
        // onSearchStopped connects or reports failure from the collected list.
        client.search(request, new SearchResponse() {

            @Override
            public void onSearchStarted() {


            }

            @Override
            public void onDeviceFounded(SearchResult device) {

                if (device != null) {
                    NLogUtil.e("搜索蓝牙   " + device.getAddress());
                    // The list keeps one entry per address, so a device seen in several scan
                    // phases is stored once.
                    if (!deviceList.contains(device.getAddress())) {
                        deviceList.add(device.getAddress());

                    }
                    // Dashes in the stored MAC become colons before an exact, case-sensitive
                    // comparison, so a dashed address matches the colon form the scan reports.
                    if (Constants.bluetoothMac.replace("-", ":").equals(device.getAddress())) {
                        client.stopSearch();
                        connectBleSer(Constants.bluetoothMac);
                    }
                }

            }

            @Override
            public void onSearchStopped() {
                // Code 0 means nothing at all was found; code 1 means devices were found but not
                // the target.
                int count = 0;
                if (deviceList == null || deviceList.size() <= 0) {
                    ToastUtil.showLongToast("搜索印章失败，请检查位置权限是否开启");
                    if (searchCallback != null) {
                        searchCallback.onSearchFailed(0);
                    }
                } else {
                    // With duplicates excluded, count ends as 0 or 1.
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (Constants.bluetoothMac.replace("-", ":")
                                .equals(deviceList.get(i))) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        connectBleSer(Constants.bluetoothMac);
                    } else {
                        ToastUtil.showLongToast("搜索印章超时，请检查印章是否开启或与其他设备连接");
                        if (searchCallback != null) {
                            searchCallback.onSearchFailed(1);
                        }
                    }
                }
            }

            @Override
            public void onSearchCanceled() {
            }

        });
    }

    /**
     * 连接蓝牙
     */
    private void connectBleSer(String mac) {
        if (bluetoothService != null) {
            // The service gets the colon form of the address, and each call registers
            // bleLinkListener again.
            bluetoothService.connect(mBluetoothAdapter, mac.replace("-", ":"));
            bluetoothService.setLinkListener(bleLinkListener);
        }
        // Counted even when the service is null, so LinkRunnable still runs out the attempts and
        // reports linkFailed("fail").
        linkCount++;
        // Each call arms a fresh 3 s timeout; LinkHandler messages and disconnectService remove
        // it.
        LinkHandler.postDelayed(LinkRunnable, 3000);
    }

    /**
     * 解绑服务
     */
    public void disconnectService() {

        // Full reset: clears scanned addresses, cancels the timeout and the attempt count, then
        // disconnects; fail_linkCount is cleared only by a successful link or a reported failure.
        deviceList = new ArrayList<>();
        if (LinkHandler != null) {
            LinkHandler.removeCallbacks(LinkRunnable);
        }
        linkCount = 0;
        if (bluetoothService != null) {
            bluetoothService.disconnect();
        }
    }


    /**
     * 解绑服务2
     */
    private void disconnectService2() {
        // Unlike disconnectService, keeps the counters, scan list and pending timeout, so it can
        // sit between retry attempts.
        if (bluetoothService != null) {
            bluetoothService.disconnect();
        }
    }

    public void upLoadData(BleDataModel holderData) {
        // A missing or "0" Un value skips the upload and only sends deleteData.
        if (TextUtils.isEmpty(holderData.getUn())) {
            deleteData();
        } else if ("0".equals(holderData.getUn())) {
            deleteData();
        } else {
            HashMap<String, String> loginMap = new HashMap<>();
            // place and useSealId are sent only when present; the other fields are always put,
            // even if empty.
            if (!TextUtils.isEmpty(holderData.getPp())) {
                loginMap.put("place", holderData.getPp());
            }
            // An empty address is replaced in Constants.adress itself, so later uploads reuse the
            // placeholder text.
            if(TextUtils.isEmpty(Constants.adress)){
                Constants.adress="未获取到地理位置";
            }
            loginMap.put("adress", Constants.adress);
            loginMap.put("mac", holderData.getM());
            loginMap.put("useTime", holderData.getTi());
            loginMap.put("useDeviceNum", holderData.getUn() + "");
            loginMap.put("eventType", holderData.getEt());
            if (!TextUtils.isEmpty(holderData.getUi())) {
                loginMap.put("useSealId", holderData.getUi());
            }

            // The upload outcome picks the next command: success sends deleteData, failure sends
            // searchData.
            new Loading().newLoad(4, mContext, Urls.insertHistory,
                    loginMap, new CallBackLinstener() {
                        @Override
                        public void onsuccess(String result) {
                            deleteData();
                        }

                        @Override
                        public void onfail(String result) {
                            searchData();
                        }

                    });

        }
    }

    /**
     * 开启4G
     */
    public void open4G() {
        // Like every command sender below, does nothing when the service is null and gives the
        // caller no error.
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.open4G());
        }
    }

    /**
     * 发送没网络配网指令
     */
    public void noWifiAddSeal(String ssid) {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(0, BluetoothParms.noWifiAddSeal(ssid));
        }
    }

    /**
     * 发送没网络删除wifi指令
     */
    public void noWifiDeleteSeal() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(0, BluetoothParms.noWifiDeleteSeal());
        }
    }

    /**
     * 添加印章
     */
    public void addSeal(DeviceBleModel data) {
        // A null model is also skipped silently.
        if (bluetoothService != null && data != null) {
            bluetoothService.displayGattServices(0, BluetoothParms.addSeal(data));
        }
    }

    /**
     * 删除印章
     */
    public void deleteSeal(DeviceBleModel holderData) {
        if (bluetoothService != null && holderData != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.deleteSeal(holderData));
        }
    }

    /**
     * 印章开启连接wifi
     */
    public void linkWifi(DeviceBleModel holderData) {
        if (bluetoothService != null && holderData != null) {
            bluetoothService.displayGattServices(0, BluetoothParms.linkWifi(holderData));
        }
    }

    /**
     * 印章心跳链接时间
     */
    public void maintainSeal(DeviceBleModel holderData) {
        if (bluetoothService != null && holderData != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.maintainSeal(holderData));
        }
    }

    /**
     * 摄像头用章参数
     */
    public void cameraUseSeal(DeviceBleModel holderData) {
        if (bluetoothService != null && holderData != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.cameraUseSeal(holderData));
        }
    }

    /**
     * 自动用章参数
     */
    public void autoUseSeal(DeviceBleModel holderData) {
        if (bluetoothService != null && holderData != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.autoUseSeal(holderData));
        }
    }

    //自动封边参数
    public void fengbiaoUseSeal(DeviceBleModel holderData, int second) {
        // Passes the extra second value to BluetoothParms.fengbaio; yuanchengUseSeal below does
        // the same with yuancheng.
        if (bluetoothService != null && holderData != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.fengbaio(holderData, second));
        }
    }

    //远程指令参数
    public void yuanchengUseSeal(DeviceBleModel holderData, int second) {
        if (bluetoothService != null && holderData != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.yuancheng(holderData, second));
        }
    }

    /**
     * 停止印章工作
     */
    public void stopSeal() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.stopSeal());
        }
    }

    /**
     * 印章暂停工作
     */
    public void pauseSeal() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.pauseSeal());
        }
    }

    /**
     * 远程指令
     */
    public void RemoteSeal() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.RemoteSeal());
        }
    }

    /**
     * 印章恢复工作
     */
    public void rePauseSeal() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.rePauseSeal());
        }
    }

    /**
     * 搜索wifi
     */
    public void searchWifi() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.searchWifi(1));
        }
    }

    /**
     * 查询印章信息
     */
    public void getSealInformation() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(0, BluetoothParms.getSealInformation());
        }
    }

    /**
     * 删除wifi
     */
    public void deleteWifi() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.deleteWifi("1"));
        }
    }

    /**
     * 搜索印章数据
     */
    public void searchData() {
        // Also sent by upLoadData when the server upload fails.
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.searchData());
        }
    }

    /**
     * 删除印章数据
     */
    public void deleteData() {
        // Also sent by upLoadData after a successful upload, or when Un is empty or "0".
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.deleteData());
        }
    }

    /**
     * 修改印章名称
     */
    public void changeSealName(String sealId) {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.changeSealName(sealId));
        }
    }

    /**
     * 密钥交换
     */
    public void toSealRandom(String mac) {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.toSealRandom(mac));
        }
    }

    /**
     * OA模式免登陆蓝牙连接配置印章
     */
    public void changeOA(String m, String ti,
                         String key, String iv) {
        // This overload gets its parameters from BluetoothParms, while the one below builds its
        // map inline.
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(-1, BluetoothParms.changeOA(m, ti, key, iv));
        }
    }


    /**
     * OA模式有网配置印章
     */
    public void changeOA(String m, String ti,
                         String key, String iv,
                         String ip, String port, String hb, String ls) {
        if (bluetoothService != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("a", "oaen");
            map.put("m", m);
            map.put("ti", ti);
            map.put("key", key);
            map.put("iv", iv);
            // ip and port are added only as a pair; if either is empty, neither is sent, while
            // heartbeat and takeNotes are always put, even when null.
            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                map.put("ip", ip);
                map.put("port", port);
            }
            map.put("heartbeat", hb);
            map.put("takeNotes", ls);
            bluetoothService.displayGattServices(-1, map);
        }
    }


    /**
     * 普通模式配置印章
     */
    public void changeNormal(String m,
                             String ti) {
        // Same sden command as the overload below, sent without key and iv.
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "sden");
        map.put("cu", "1");
        map.put("m", m);
        map.put("ti", ti);
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, map);
        }
    }

    /**
     * 普通模式配置印章,配有key和iv
     */
    public void changeNormal(String m,
                             String ti, String key, String iv) {
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "sden");
        map.put("cu", "1");
        map.put("m", m);
        map.put("ti", ti);
        if (bluetoothService != null) {
            // key and iv go to the service first and are not part of the map; the map itself
            // matches the overload above.
            bluetoothService.setOaKeyAndIv(key, iv);
            bluetoothService.displayGattServices(2, map);
        }
    }

    /**
     * 修改印章的时间，密钥
     */
    public void updateSeal(DeviceBleModel holderData) {
        // Unlike the other model-based senders, holderData is not checked for null before
        // BluetoothParms.updateSeal is called.
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.updateSeal(holderData));
        }
    }

    public void pressTheKey() {
        if (bluetoothService != null) {
            bluetoothService.displayGattServices(1, BluetoothParms.pressTheKey());
        }
    }
}
