/*
 * Singleton that drives one BLE seal connection through BluetoothLeService. linkDeviceByMac stores
 * the target address in OaConstants.bluetoothMac and runs a 3-second scan; scanLeDevice(false)
 * then matches the found devices against it and calls connectBleSer. connectBleSer schedules
 * LinkRunnable every 3 seconds until linkCount passes linkMaxCount or LinkHandler gets a result.
 * Link events come back through bleLinkListener and are forwarded to dataCallback. Each command
 * method builds a parameter map, mostly through BluetoothParms, and hands it to
 * displayGattServices with an integer first argument of -1, 0, 1 or 2.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.OaConstants;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BluetoothLeManager {

	private final static String TAG = BluetoothLeManager.class.getSimpleName();

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static BluetoothLeManager bluetoothLeManager = null;

	private Context mContext = null;

	/**
	 * Devices seen during the current scan; cleared when a scan starts, and a device already in
	 * the list is not added again.
	 */
	private List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();

	/**
	 * The one listener for all results; if it is null, events are dropped silently.
	 */
	private BluetoothBleManagerListener dataCallback;

	
	private BluetoothAdapter mBluetoothAdapter;

	private BluetoothLeService bluetoothService = null;

	/**
	 * Holds what initialize returned; it stays false when the phone lacks BLE, because initialize
	 * is then never called.
	 */
	private boolean serviceinitialize = false;

	/**
	 * Counts connection attempts. With linkMaxCount 2, the calls at counts 0, 1 and 2 each
	 * schedule a retry, and the runnable that finds 3 stops, so connect runs three times, 3 s
	 * apart, unless a result arrives first.
	 */
	private int linkCount = 0;
	private int linkMaxCount = 2;
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that first
	 * calls getInstance. Message 0 means failure with the status in obj; message 1 means
	 * connected.
	 */
	private Handler LinkHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			// Any result ends the retry cycle: pushing linkCount past the limit makes both
			// LinkRunnable and connectBleSer stop scheduling.
			linkCount = linkMaxCount + 1;
			LinkHandler.removeCallbacks(LinkRunnable);
			
			switch (msg.what) {
			
			case 0:
				// obj holds the Integer boxed by obtainMessage(0, errorcode) in
				// onConnectionFailed.
				int status = (int) msg.obj;
				if (dataCallback != null) {
					dataCallback.onConnFailed(status);
				}
				break;

			case 1:
				NLogUtil.e("连接成功    111");
				if (dataCallback != null) {
					dataCallback.onConnSuccess();
				}
				break;

			}
		}
	};

	private Runnable LinkRunnable = new Runnable() {

		@Override
		public void run() {

			try {

				// A retry still queued when a result arrives finds linkCount past the limit and
				// does nothing.
				if (linkCount > linkMaxCount) {
					LinkHandler.removeCallbacks(LinkRunnable);
				}else{
					
					connectBleSer(OaConstants.bluetoothMac);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Handler handler = new Handler();
	/**
	 * Posted by scanLeDevice(true) so that the scan ends and the results are evaluated after 3000
	 * ms.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			scanLeDevice(false);
		}
	};

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (device != null) {
				NLogUtil.e(""+device.getAddress());
				// BluetoothDevice equality compares addresses, so repeated advertisements from one
				// device are kept once.
				if (!deviceList.contains(device)) {
					deviceList.add(device);
				}
			}
		}

	};

	private BluetoothLeLinkListener bleLinkListener = new BluetoothLeLinkListener() {

		@Override
		public void onConnectionSuccess(BluetoothGatt gatt) {
			// Only logs; success reaches dataCallback later, through discoverDevice.
			NLogUtil.e(TAG, " 设备连接成功 ！！！   ");
		}

		@Override
		public void onConnectionFailed(BluetoothGatt gatt, int errorcode) {
			// With a null gatt and retries left, the pending 3 s retry is replaced by one 300 ms
			// away; otherwise message 0 reports the failure and stops all retries.
			if (gatt == null && linkCount <= linkMaxCount) {
				LinkHandler.removeCallbacks(LinkRunnable);
				LinkHandler.postDelayed(LinkRunnable, 300);
			} else {
				Message msg = LinkHandler.obtainMessage(0, errorcode);
				LinkHandler.sendMessage(msg);
			}
		}

		@Override
		public void discoverDevice(BluetoothGatt gatt) {
			// Service discovery counts as the successful connection, so it sends message 1.
			Message msg = LinkHandler.obtainMessage(1);
			LinkHandler.sendMessage(msg);
		}

		@Override
		public void receiveData(String data) {
			if (dataCallback != null) {
				dataCallback.returnData(data);
			}
		}

		@Override
		public void sendDataFinished(String data) {
			if (dataCallback != null) {
				dataCallback.sendDataFinished(data);
			}
		}
		
		@Override
		public void sendFailed() {
			if (dataCallback != null) {
				// A failed send is reported as a finished send with an empty string, so listeners
				// must read "" as failure.
				dataCallback.sendDataFinished("");
			}
		}

		// RSSI readings are discarded here, so dataCallback.onReadRemoteRssi is not triggered by
		// this path.
		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi) {
			
		}

	};

	private BluetoothLeManager() {
		
		mContext = MyAppliaction.getContext();
		bluetoothService = BluetoothLeService.getBluetoothLeService();

		if (isSupportBlue()) {
			
			BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = mBluetoothManager.getAdapter();
			// The service is initialized only when BLE is supported; otherwise mBluetoothAdapter
			// stays null, isOpenBle returns false and linkDeviceByMac only reports -1.
			serviceinitialize = bluetoothService.initialize(mContext,mBluetoothAdapter);
			
		} else {
			ToastUtil.showShortToast("您的手机不支持蓝牙功能");
		}
		
	}

	/**
	 * Re-checks inside the class lock so that two threads racing on the first call do not both
	 * construct the manager.
	 */
	public static BluetoothLeManager getInstance() {
		if (bluetoothLeManager == null) {
			synchronized (BluetoothLeManager.class) {
				if (bluetoothLeManager == null) {
					bluetoothLeManager = new BluetoothLeManager();
				}
			}
		}
		return bluetoothLeManager;
	}

	public void setDataCallback(BluetoothBleManagerListener callback) {
		this.dataCallback = callback;
	}

	private static boolean isSupportBlue() {
		if (MyAppliaction.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isOpenBle() {
		if (mBluetoothAdapter != null) {
			return mBluetoothAdapter.isEnabled();
		}
		return false;
	}

	public void openBle() {
		if (mBluetoothAdapter != null) {
			// enable only starts the switch-on and returns at once, so isOpenBle may still be
			// false right after this call.
			mBluetoothAdapter.enable();
		}
	}

	public void closeBle() {
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.disable();
		}
	}

	/**
	 * Read at each comparison, so a new value also applies to a retry cycle already in progress.
	 */
	public void setLinkMaxCount(int maxCount){
		this.linkMaxCount = maxCount;
	}
	
	/**
	 * true clears the list, starts the legacy LE scan and schedules the stop. false stops it and
	 * compares each address, with its colons turned into dashes, to OaConstants.bluetoothMac;
	 * "AA:BB:CC:DD:EE:FF" matches the stored "AA-BB-CC-DD-EE-FF". equals is case-sensitive.
	 */
	@SuppressLint("NewApi")
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			deviceList.clear();
			mBluetoothAdapter.startLeScan(mLeScanCallback);
			handler.postDelayed(runnable, 3000);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			int connNum = 0; 
			if (deviceList != null && deviceList.size() > 0) {
				
				// A null target becomes "" so that equals cannot throw; no address then matches,
				// and the result is onSearchFailed(1).
				if(OaConstants.bluetoothMac==null){
					OaConstants.bluetoothMac = "";
				}
				
				// Each match reports onSearchSuccess and starts a connection, and connNum records
				// whether any matched.
				for (BluetoothDevice device : deviceList) {
					if (OaConstants.bluetoothMac.equals(device.getAddress().replace(":", "-")))
					{
						if (dataCallback != null) {
							dataCallback.onSearchSuccess();
						}
						connNum++;
						connectBleSer(OaConstants.bluetoothMac);
					}
				}
				if(connNum<1){
					if (dataCallback != null) {
						dataCallback.onSearchFailed(1);
					}
				}
			} else {
				if (dataCallback != null) {
					dataCallback.onSearchFailed(0);
				}
			}
		}
	}

	/**
	 * macAddress is expected in dash form, the way scanLeDevice compares it. If Bluetooth is off,
	 * this reports -1 and asks to enable it, but no scan follows, so the caller must call again
	 * once it is on.
	 */
	public void linkDeviceByMac(String macAddress) {
		if (isOpenBle()) {
			OaConstants.bluetoothMac = macAddress;
			scanLeDevice(true);
		} else {
			if (dataCallback != null) {
				dataCallback.onSearchFailed(-1);
			}
			openBle();
		}
	}

	/**
	 * Turns the dashes back into colons for the service and sets bleLinkListener after the connect
	 * call. Each call below the limit also schedules the next retry 3 s later.
	 */
	private void connectBleSer(final String mac){
		
		if (bluetoothService != null) {
			bluetoothService.connect(mContext, mac.replace("-", ":" ));
			bluetoothService.setLinkListener(bleLinkListener);
		}
		Log.e(TAG, "失败重连次数"+linkCount);
		if (linkCount > linkMaxCount) {
			LinkHandler.removeCallbacks(LinkRunnable);
		} else {
			LinkHandler.postDelayed(LinkRunnable, 3000);
			linkCount++;
		}
	}

	/**
	 * Resetting linkCount gives the next connection the full retry budget, and cancelling
	 * LinkRunnable stops a queued reconnect from undoing the disconnect.
	 */
	public void disconnectService(){
		
		linkCount = 0;
		
		if (bluetoothService != null) {
			bluetoothService.disconnect();
		}
		
		if(LinkHandler!=null){
			LinkHandler.removeCallbacks(LinkRunnable);
		}
	}
	
	/**
	 * Disconnects but leaves linkCount and any pending LinkRunnable as they are.
	 */
	private void disconnectService2(){
		if (bluetoothService != null) {
			bluetoothService.disconnect();
		}
	}

	
	public void noWifiAddSeal(String name){
		if(bluetoothService!=null){
			// Passes 0 as the first argument, as addSeal and linkWifi do; most other commands pass
			// 1.
			bluetoothService.displayGattServices(0,BluetoothParms.noWifiAddSeal(name));
		}
	}
	
	public void noWifiDeleteSeal(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(0,BluetoothParms.noWifiDeleteSeal());
		}
	}
	
	/**
	 * 通知用户添加印章返回信息
	 * sesn  印章记录ID      0
	 * smac  印章的物理地址      1
	 * ssn   印章的串号      2
	 * swifi 印章wifi是否开启      3
	 * stp 绑定用户      4
	 * @param seal
	 */
	public void addSeal(DeviceBleModel seal){
		// A null service or seal sends nothing and reports nothing.
		if(bluetoothService!=null){
			if(seal!=null){
				bluetoothService.displayGattServices(0,BluetoothParms.addSeal(seal));
			}
		}
	}
	
	/**
	 * 通知用户删除印章返回信息
	 * sesn  印章记录ID      0
	 * smac  印章的物理地址      1
	 * ssn   印章的串号      2
	 * swifi 印章wifi是否开启      3
	 * stp 绑定用户      4
	 * @param seal
	 */
	public void deleteSeal(DeviceBleModel seal){
		if(bluetoothService!=null){
			if(seal!=null){
				bluetoothService.displayGattServices(1,BluetoothParms.deleteSeal(seal));
			}
		}
	}

	/**
	 * 通知印章绑定WIFI房间号
	 *  sesn  印章记录ID
	 *	wgid  WIFI的MAC(不接受SSID)
	 *	wpn   WIFI密码
	 *	wga   网关的MAC(发送的数据固定在该MAC)
	 *	wrn   印章位置
	 *	wde   印章备注（填写默认值即可）
	 *	wmn   自定义测试用的通知MAC
	 *	wcn   自定义会议号（房间号）
	 *	wcp   自定义会议密码
	 * @param seal
	 */
	public void linkWifi(DeviceBleModel seal){
		if(bluetoothService!=null){
			if(seal!=null){
				bluetoothService.displayGattServices(0, BluetoothParms.linkWifi(seal));
			}
		}
	}
	
	/**
	 * 印章维护用印
	 * 
	 *	sen   印章记录ID
	 *	sct   用印类型(默认为0)
	 *	spa   用印人名字
	 *	sde   用印文件名称
	 *	spw   操作人
	 *	spt   用印次数
	 *	spn   员工内部工号 
	 *  和服务器确定
	 *	@param seal
	 */
	public void maintainSeal(DeviceBleModel seal){
		if(bluetoothService!=null){
			if(seal!=null){
				bluetoothService.displayGattServices(1, BluetoothParms.maintainSeal(seal));
			}
		}
	}
	
	/**
	 * 视频用印
	 * 
	 *	sen   印章记录ID
	 *  sct   用印类型(默认为0)
	 *  spa   用印人名字
	 *  sde   用印文件名称
	 *  spn   员工内部工号 
	 *	spq   员工待审文件 
	 *  和服务器确定
	 *	@param seal
	 */
	public void cameraUseSeal(DeviceBleModel seal){
		if(bluetoothService!=null){
			if(seal!=null){
				bluetoothService.displayGattServices(1, BluetoothParms.cameraUseSeal(seal));
			}
		}
	}
	
	/**
	 * 自助用印
	 * @param seal
	 */
	public void autoUseSeal(DeviceBleModel seal){
		if(bluetoothService!=null){
			if(seal!=null){
				bluetoothService.displayGattServices(1, BluetoothParms.autoUseSeal(seal));
			}
		}
	}
	
	/**
	 * 蜂标用印
	 * @param seal
	 * @param type 用印类型
	 */
	public void fengbiaoUseSeal(DeviceBleModel seal,int type){
		
		if(bluetoothService!=null){
			if(seal!=null){
				bluetoothService.displayGattServices(1, BluetoothParms.fengbaio(seal,type));
			}
		}
	}

	/**
	 * 远程用印
	 * 
	 *	sen   印章记录ID
	 *  smu   员工工号
	 *	surl  PDF 文件的地址
	 *  suc   用章权限码
	 *	sct   用印类型(默认为0)
	 *  sde   用印文件名称
	 *  spa   用印人名字
	 *  pro   可选项
	 *	pw    保密文件口令
	 *	pws   印章备注
	 *	@param sealMode
	 */
	public void yuanchengUseSeal(DeviceBleModel sealMode,int type){
		if(bluetoothService!=null){
			if(sealMode!=null){
				bluetoothService.displayGattServices(1, BluetoothParms.yuancheng(sealMode,type));
			}
		}
	}
	
	/** 停止传送  **/
	public void stopSeal(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.stopSeal());
		}
	}
	
	/** 中断传送 ,中断传输. **/
	public void pauseSeal(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.pauseSeal());
		}
	}
	
	/** 对印章遥控 **/
	public void RemoteSeal(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.RemoteSeal());
		}
	}
	
	/** 重新进行传输,重新传输. **/
	public void rePauseSeal(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.rePauseSeal());
		}
	}
	
	/** 搜索周围WiFi热点 **/
	public void searchWifi(){
		if(bluetoothService!=null){
			// searchWifi takes the int 1, while deleteWifi below takes the string "1".
			bluetoothService.displayGattServices(1, BluetoothParms.searchWifi(1));
		}
	}
	
	/** 删除WIFI热点信息 **/
	public void deleteWifi(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.deleteWifi("1"));
		}
	}
	
	public void searchData(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.searchData());
		}
	}
	
	public void deleteData(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.deleteData());
		}
	}
	
	/**
	 * 印章名称修改
	 * @param name 印章名字
	 */
	public void changeSealName(String name){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.changeSealName(name));
		}
	}
	
	/**
	 * 印章随机数申请
	 * @param mac
	 */
	public void toSealRandom(String mac){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.toSealRandom(mac));
		}
	}
	
	/**
	 * 设置OA模式并修改密匙
	 * @param mac
	 * @param time
	 * @param oaKey		密匙
	 * @param oaIv		向量
	 */
	public void changeOA(String mac,String time,String oaKey,String oaIv){
		if(bluetoothService!=null){
			// The OA-mode commands pass -1 as the first argument.
			bluetoothService.displayGattServices(-1, BluetoothParms.changeOA(mac,time,oaKey,oaIv));
		}
	}
	
	/**
	 * 设置OA模式并修改密匙
	 * @param mac
	 * @param time
	 * @param oaKey		密匙
	 * @param oaIv		向量
	 * @param oaIp
	 * @param oaPort
	 * @param oaHeart
	 * @param oaWork
	 */
	public void changeOA(String mac,String time,String oaKey,String oaIv,String oaIp,String oaPort,String oaHeart,String oaWork){
		if(bluetoothService!=null){
			// Builds the "oaen" request directly instead of through BluetoothParms; HashMap
			// accepts null values, so missing arguments go through as null.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("a", "oaen");
			map.put("m", mac);
			map.put("ti", time);
			map.put("key", oaKey);
			map.put("iv", oaIv);
			map.put("ip", oaIp);
			map.put("port", oaPort);
			map.put("heartbeat", oaHeart);
			map.put("takeNotes", oaWork);
			bluetoothService.displayGattServices(-1, map);
		}
	}
	
	/**
	 * 切换回普通模式
	 * @param mac
	 * @param time
	 */
	public void changeNormal(String mac,String time){
		// The "sden" map is built even when the service is null and is then discarded.
		HashMap<String, String> paramap = new HashMap<String, String>();
		paramap.put("a", "sden");
		paramap.put("cu", "1");
		paramap.put("m", mac);
		paramap.put("ti", time);
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, paramap);
		}
	}
	
	public void changeNormal(String mac,String time,String oaKey,String oaIv){
		HashMap<String, String> paramap = new HashMap<String, String>();
		paramap.put("a", "sden");
		paramap.put("cu", "1");
		paramap.put("m", mac);
		paramap.put("ti", time);
		if(bluetoothService!=null){
			// The key and IV are handed to the service before the request is sent with first
			// argument 2.
			bluetoothService.setOaKeyAndIv(oaKey, oaIv);
			bluetoothService.displayGattServices(2, paramap);
		}
	}
	
	/**
	 * 印章更新完服务器数据后的数据通知
	 */
	public void updateSeal(DeviceBleModel seal){
		if(bluetoothService!=null){
			// The seal goes through unchecked, so null handling is left to
			// BluetoothParms.updateSeal.
			bluetoothService.displayGattServices(1, BluetoothParms.updateSeal(seal));
		}
	}
	
	public void pressTheKey(){
		if(bluetoothService!=null){
			bluetoothService.displayGattServices(1, BluetoothParms.pressTheKey());
		}
	}
	
	/**
	 *发送OA用印协议
	 */
	public void OAUseSeal(HashMap hashmap){
		if(bluetoothService!=null){
			// The caller's map is passed as it stands, with -1 as in the OA-mode commands, so the
			// caller must supply every key.
			bluetoothService.displayGattServices(-1, hashmap);
		}
	}
	
}
