/*
 * Manages a single BLE link as a shared singleton: connect opens GATT, service discovery finds the
 * characteristic whose UUID contains 0000abf2 (replies arrive as notifications) and the one
 * containing 0000abf3 (writes), and events go to a BluetoothLeLinkListener. Outgoing data, a map
 * turned into encrypted JSON or raw bytes, is split into 20-byte packets behind a 3-byte header.
 * Each successful onCharacteristicWrite triggers the next packet, while sendRun re-sends the
 * header until a write completes. Incoming packets are reassembled, decrypted with fallback keys
 * and delivered as JSON text.
 */
package com.dorlanex.bluetoothseal.intelligentseal.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 蓝牙 BLE 连接与数据收发（单例）
 * 通过 connectGatt 连接设备, 查找读写特征并完成分包发送与接收
 */
public class BluetoothLeService{

    private final static String TAG = BluetoothLeService.class.getSimpleName();
    /**
     * Handle from the latest connectGatt; close sets it back to null, and the send, discovery and
     * notification paths check it before use.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set only by connect; disconnect, setCharacteristicNotification and readCharacteristic do
     * nothing while it is null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Every outgoing packet is written to this characteristic; it is found by getGattServices or
     * by the rescans in the send methods, and cleared by close.
     */
    private BluetoothGattCharacteristic write = null;
    private BluetoothGattCharacteristic read = null;
    private static BluetoothLeService bluetoothLeService = null;
    /**
     * Index into bodyByteList of the next body packet; each regroup resets it to 0 and the write
     * handler advances it.
     */
    private int sendNum = 0;//记录发送到第几个包
    /**
     * Body packets of the current message, 20 bytes each; a new send rebuilds the list, dropping
     * any unsent packets of the previous one.
     */
    private List<byte[]> bodyByteList = new ArrayList<byte[]>();//存放实际发送字节数组的集合
    /**
     * Header packet [4, 0, packet count], written before any body packet.
     */
    private byte[] headerByt = new byte[3];//存放报头的字节数组
    /**
     * Session key and iv used for encryptMode 2 and tried first when the default key fails on a
     * reply; close clears them, and connect calls close, so set them after connecting.
     */
    private String oaKey;
    private String oaIv;

    /**
     * Implements callback methods for GATT events that the app cares about.  For example,
     * connection change and services discovered.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Built with the no-argument constructor, so it runs on the looper of the thread that
        // first creates the singleton, and the next packet is written there rather than inside the
        // GATT callback.
        private Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Only message code 0, the write status GATT_SUCCESS, moves on; a failed write
                // ends the chain.
                if (msg.what == 0) {
                    try {
                        if (sendNum < bodyByteList.size()) {
                            // With 3 body packets, the header write triggers packet 0, its write
                            // triggers packet 1, then packet 2; the callback after packet 2 finds
                            // sendNum 3 and writes nothing more.
                            write.setValue(bodyByteList.get(sendNum));
                            mBluetoothGatt.writeCharacteristic(write);
                            sendNum++;
                            NLogUtil.e(TAG, " 总包数 = " + bodyByteList.size() + " ****  发送第 " + sendNum + " 包");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            NLogUtil.e(TAG, "--  onConnectionStateChange  --:   status = " + status);
            NLogUtil.e(TAG, "--  onConnectionStateChange  --:   newState =" + newState);
            // Refresh the cache first: disconnect() calls close(), which nulls mBluetoothGatt,
            // after which refreshDeviceCache would do nothing.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                refreshDeviceCache();
                disconnect();
                if (linkListener != null) {
                    // Both branches call onConnectionFailed with the same arguments, so the
                    // listener can tell a clean disconnect from an error only by status.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        linkListener.onConnectionFailed(gatt,status);
                    } else {
                        linkListener.onConnectionFailed(gatt,status);
                    }
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                try {
                    // discoverServices can return false right after connecting; one retry is made
                    // after 300 ms, which blocks this callback thread, and its result is only
                    // logged.
                    boolean isDiscoverServic =  mBluetoothGatt.discoverServices();
                    if (isDiscoverServic == false) {
                        Thread.sleep(300);
                        isDiscoverServic =   mBluetoothGatt.discoverServices();
                    }
                    NLogUtil.e(TAG, "有时候发现服务不回调,需延时 " + isDiscoverServic);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Success is reported as soon as the link is up, whether or not discovery started;
                // the characteristics are known only after onServicesDiscovered.
                if (linkListener != null) {
                    linkListener.onConnectionSuccess(gatt);
                }
            }
        }
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            NLogUtil.d(TAG, "--  onServicesDiscovered  --:   status = " + status);
            // The characteristics are looked up before the listener hears discoverDevice, so a
            // send made from that callback finds write already set; other statuses are ignored.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                getGattServices();
                if (linkListener != null) {
                    linkListener.discoverDevice(gatt);
                }
            }
        }
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {//接收通知
            super.onCharacteristicChanged(gatt, characteristic);

            // Each notification carries one packet in the framing built by regroupData; getMessage
            // reassembles them.
            byte[] bytes = characteristic.getValue();
            if (bytes != null && bytes.length > 0) {
                NLogUtil.d(TAG, "--  onCharacteristicChanged    ==  ");
                android.util.Log.e(TAG, "onCharacteristicChanged: 数据来了");
                getMessage(bytes);//接收数据的处理
            }
        }
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt,characteristic,status);
            // Reads started by readCharacteristic end here and are only logged; reply data comes
            // through notifications instead.
            NLogUtil.d(TAG, "--  onCharacteristicRead  --:   status = " + status);

        }
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // status == 0 (GATT_SUCCESS) 时由 handler 发送下一包
            sendHandler.removeCallbacks(sendRun);
            NLogUtil.e(TAG, "--  onCharacteristicWrite  --    status " + status);
            // The removeCallbacks above stops the header retry as soon as any write completes,
            // header or body; a failed status is reported here, and the handler then sends
            // nothing.
            if (status != BluetoothGatt.GATT_SUCCESS && linkListener != null) {
                linkListener.sendFailed();
            }
            // The status becomes the message code, so handleMessage sends the next packet only
            // when it equals GATT_SUCCESS (0).
            Message msg = handler.obtainMessage(status);
            handler.sendMessage(msg);
        }
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
//            读取当前远程设备的RSSI
            NLogUtil.d(TAG, "--onReadRemoteRssi--:  rssi  = " + rssi);
        }
    };
    private BluetoothLeService() {
    }

    private BluetoothLeLinkListener linkListener;

    public void setLinkListener(BluetoothLeLinkListener linkListener) {
        this.linkListener = linkListener;
    }
    /**
     * Creates the single instance lazily under a class lock; every caller shares its connection,
     * packet and key state.
     */
    public static BluetoothLeService getInstance() {
        if (bluetoothLeService == null) {
            synchronized (BluetoothLeService.class) {
                if (bluetoothLeService == null) {
                    bluetoothLeService = new BluetoothLeService();
                }
            }
        }
        return bluetoothLeService;
    }
    /**
     * After this, write is null, so the next send rescans services, and getSupportedGattServices
     * returns null until connect runs again.
     */
    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        read = null;
        write = null;

        oaKey = null;
        oaIv = null;
    }

    /**
     * 连接远程设备
     *
     * @param bluetoothAdapter
     * @param address
     */
    public void connect(BluetoothAdapter bluetoothAdapter, String address) {

        // The adapter is stored even when the address is empty and the method returns early.
        mBluetoothAdapter = bluetoothAdapter;

        if (mBluetoothAdapter == null || TextUtils.isEmpty(address)) {
            NLogUtil.e(TAG, "BluetoothAdapter  or address. 为空");
            return;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            NLogUtil.e(TAG, "  没有找到device  , 连接失败    ");
            return;
        }
        // The previous link is disconnected and closed before a new one opens, so one GATT handle
        // is held at a time; close also clears oaKey and oaIv.
        if (mBluetoothGatt != null) {//断开原看是否有连接
            mBluetoothGatt.disconnect();
        }
        close();
        // autoConnect false asks for a direct connection attempt; results arrive in mGattCallback.
        mBluetoothGatt = device.connectGatt(MyAppliaction.getContext(), false, mGattCallback);// 连接器

    }

    /**
     * 通过反射调用隐藏的 refresh 方法刷新设备缓存
     */
    private void refreshDeviceCache() {
        if (mBluetoothGatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                // refresh is not a public BluetoothGatt method, so it is looked up by name; if it
                // is absent or fails, the exception is caught and only printed.
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    localMethod.invoke(mBluetoothGatt);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Returns null without a connection; the service list stays empty until discovery has
     * finished.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }

    /**
     * Key and iv for encryptMode 2 and for decrypting replies; since connect clears them, call
     * this after connect.
     */
    public void setOaKeyAndIv(String oaKey, String oaIv) {
        this.oaKey = oaKey;
        this.oaIv = oaIv;
    }
    /**
     * 遍历服务, 记录读(abf2)写(abf3)特征并开启读特征的通知
     */
    private void getGattServices() {
        // UUIDs are matched by substring; if several characteristics match, the last one in
        // service order is kept.
        if (getSupportedGattServices() == null) return;

        NLogUtil.e("查找蓝牙可写入服务");
        for (BluetoothGattService gattService : getSupportedGattServices()) {
            NLogUtil.e("getSupportedGattServices");
            List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {//获取两个服务 读写服务 abf3  可写 写入命令   abf2  可读
                String charUuid = characteristic.getUuid().toString();
                NLogUtil.e("gattCharacteristics       " + charUuid);
                if (!TextUtils.isEmpty(charUuid)) {
                    // Enabling notification here is what lets onCharacteristicChanged receive the
                    // device's replies.
                    if (charUuid.contains("0000abf2")) {//   只读
                        read = characteristic;
                        setCharacteristicNotification(characteristic);
                    } else if (charUuid.contains("0000abf3")) {//写入数据
                        write = characteristic;
                    }
                }
            }
        }
    }

    /**
     * Map to JSON, then AES by encryptMode: 0 default key, 1 the Constants key and iv, 2 the
     * session key and iv, and any other mode sends plain JSON. The data is then framed and the
     * header sent with retry. If write is not known yet, it scans the services itself and sends on
     * reaching the write characteristic.
     */
    public void displayGattServices(int encryptMode, HashMap map) { //读写服务 abf3  可写
        if (write != null && mBluetoothGatt != null) {
            String data = hashMapToJson(map);
            NLogUtil.e("发送构建数据 " + data);
            try {
                if (encryptMode == 0) {
                    data = Aes.getInstance().encrypt(data);
                } else if (encryptMode == 1) {
                    data = Aes.getInstance().encrypt(data, Constants.key,Constants.iv);
                } else if (encryptMode == 2) {
                    data = Aes.getInstance().encrypt(data, oaKey,oaIv);
                }

            } catch (Exception e) {
                // An encryption error empties data, so nothing is sent and the listener is not
                // told.
                e.printStackTrace();
                data = null;
            }
            if (!TextUtils.isEmpty(data)) {
                NLogUtil.e("发送加密数据 " + data);
                regroupData(data);
                // Resets the retry counter and starts the header write after 300 ms; the body
                // packets follow from onCharacteristicWrite.
                sendCount = 0;
                sendHandler.postDelayed(sendRun, 300L);
            } else {
                NLogUtil.e("发送加密数据为空");
            }
        } else {
            // The fallback scan also re-enables notification on the read characteristic; nothing
            // is sent if no UUID contains 0000abf3.
            if (getSupportedGattServices() == null) return;
            for (BluetoothGattService gattService : getSupportedGattServices()) {
                List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    String charUuid = characteristic.getUuid().toString();
                    if (!TextUtils.isEmpty(charUuid)) {
                        if (charUuid.contains("0000abf2")) {//   只读
                            read = characteristic;
                            //接收通知
                            setCharacteristicNotification(characteristic);
                        } else if (charUuid.contains("0000abf3")) {//写入数据
                            write = characteristic;
                            String data = hashMapToJson(map);
                            NLogUtil.e("发送构建数据 " + data);
                            try {
                                if (encryptMode == 0) {
                                    data = Aes.getInstance().encrypt(data);
                                } else if (encryptMode == 1) {
                                    data = Aes.getInstance().encrypt(data, Constants.key,Constants.iv);
                                } else if (encryptMode == 2) {
                                    data = Aes.getInstance().encrypt(data, oaKey,oaIv);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                data = null;
                            }
                            if (!TextUtils.isEmpty(data)) {
                                NLogUtil.e("发送加密数据 " + data);
                                regroupData(data);
                                sendCount = 0;
                                sendHandler.postDelayed(sendRun, 300L);
                            } else {
                                NLogUtil.e("发送加密数据为空");
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends raw bytes without encryption, always rescanning services first. The header is written
     * once from a new thread after 200 ms, with no sendRun retry, so no sendFailed is raised for
     * the header write; empty input sends nothing.
     */
    public void displayGattServicesBybyte(final byte[] bytes) {
        if (getSupportedGattServices() == null)  return;
        for (BluetoothGattService gattService : getSupportedGattServices()) {
            List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                String charUuid = characteristic.getUuid().toString();
                if (!TextUtils.isEmpty(charUuid)) {
                    if (charUuid.contains("0000abf2")) {//   只读
                        read = characteristic;
                        //接收通知
                        setCharacteristicNotification(characteristic);
                    } else if (charUuid.contains("0000abf3")) {//写入数据 byte
                        write = characteristic;
                        if (mBluetoothGatt == null) {
                            return;
                        }
                        if (bytes.length > 0) {
                            regroupDatasByte(bytes);
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(200);
                                        // The fields are copied to locals so a close() on another
                                        // thread between the null check and the write cannot null
                                        // them in between.
                                        BluetoothGattCharacteristic w = write;
                                        BluetoothGatt gatt = mBluetoothGatt;
                                        if (w == null || gatt == null) {
                                            return;
                                        }
                                        w.setValue(headerByt);
                                        gatt.writeCharacteristic(w);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            thread.start();
                        }
                    }
                }
            }

        }


    }
    /**
     * Enables local delivery, then writes ENABLE_NOTIFICATION_VALUE to the descriptor whose UUID
     * starts with 00002902, the client characteristic configuration, so the device starts
     * notifying; a read of the characteristic follows in every case.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            NLogUtil.d(TAG, "setCharacteristicNotification BluetoothAdapter not initialized");
            return;
        }
        if (mBluetoothGatt.setCharacteristicNotification(characteristic, true)) {//启用描述的通知而已，不发指令
            List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();//实际发送指示开启
            if (descriptors != null && descriptors.size() > 0) {
                for (BluetoothGattDescriptor descriptor : descriptors) {
                    if (!descriptor.getUuid().toString().startsWith("00002902")) continue;
                    //ENABLE_NOTIFICATION_VALUE、ENABLE_INDICATION_VALUE和DISABLE_NOTIFICATION_VALUE默认值（枚举）
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    mBluetoothGatt.writeDescriptor(descriptor);
                }
            }
        }
        readCharacteristic(characteristic);
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            NLogUtil.d(TAG, "readCharacteristic BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }



    /**
     * Does nothing until connect has stored an adapter; otherwise drops the link and then releases
     * the handle, characteristics and session key through close.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null) {
            NLogUtil.e(TAG, "disconnect BluetoothAdapter not initialized");
            return;
        }
        if (mBluetoothGatt == null) {
            NLogUtil.e(TAG, "disconnect mBluetoothGatt not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
        close();
    }
    /**
     * The JSON text is also printed to standard output before it is returned.
     */
    private String hashMapToJson(HashMap map) {
//        把java中的hashMap或者Map数据对象转换为json数据
        JSONObject jsonObject = new JSONObject(map);
        System.out.println(jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Bound, like the callback handler, to the looper of the thread that creates the singleton.
     */
    private Handler sendHandler = new Handler();
    /**
     * Number of header writes made for the current message.
     */
    private int sendCount = 0;
    /**
     * Trace: posted at 0.3 s, writes the header at 0.3, 1.3 and 2.3 s; if no write callback
     * removed it, the run at 3.3 s finds sendCount 3 and reports sendFailed.
     */
    private Runnable sendRun = new Runnable() {
        @Override
        public void run() {
            if (sendCount < 3) {
                if (write != null && mBluetoothGatt != null) {
                    write.setValue(headerByt);
                    mBluetoothGatt.writeCharacteristic(write);
                    sendCount++;
                    sendHandler.postDelayed(sendRun, 1000L);
                } else {
                    // Without a write characteristic or GATT handle the retry stops without
                    // telling the listener.
                    sendHandler.removeCallbacks(sendRun);
                }

            } else {
                sendHandler.removeCallbacks(sendRun);
                if (linkListener != null) {
                    linkListener.sendFailed();
                }
            }
        }
    };
    /**
     * Packet count from the last incoming header; the message counts as complete when the packet
     * with this index arrives.
     */
    private int bodyNum = 0;

    /**
     * 重组字符串
     * 首包字节数据
     * byte1 = 4 表示首包
     * byte2 = 0 表示接收数据
     * byte3 = 总包数
     * 数据包
     * byte1 = 4
     * byte2 = 1 表示发送数据
     * byte3 = 记录在总包里的位置
     * byte4-byte20 = 数据
     */
    private void regroupData(String data) {
        // Resetting sendNum and the list makes this message replace any unsent rest of the
        // previous one.
        sendNum = 0;
        bodyByteList.clear();
        //计算总包数
        int MaxLenght = 17;
        byte[] bytesData = data.getBytes();
        byte[] buff;
        int bodyDataLenght = 0;
        int position1 = 0;

        // The loop stops once all bytes are used, giving ceil(length/17) packets. Example: 40
        // bytes give chunks 0-16, 17-33 and 34-39 with indices 1, 2, 3; the last packet's 11
        // unused data bytes stay 0.
        for (byte bodyByte : bytesData) {
            if (position1 >= bytesData.length) break;
            //防止越界
            if ((bytesData.length - position1) < MaxLenght) {
                // Shortens the copy for the final chunk so arraycopy stays inside bytesData.
                MaxLenght = bytesData.length - position1;
            }
            buff = new byte[20];
            System.arraycopy(bytesData, position1, buff, 3, MaxLenght);
            position1 = position1 + MaxLenght;
            bodyDataLenght = position1;
            buff[0] = 4;
            buff[1] = 1;// 自己设定的一个默认值 1  代表 数据包内的数据
            // position1 is a multiple of 17 except after the last chunk, so this is
            // ceil(position1/17), the 1-based index, equal to the list size after the add.
            if (bodyDataLenght % 17 == 0) {
                // As a signed byte, counts above 127 come out negative and above 255 wrap; the
                // header count is cast the same way.
                buff[2] = (byte) (bodyDataLenght / 17);
            } else {
                buff[2] = (byte) (bodyDataLenght / 17 + 1);
            }
            bodyByteList.add(buff);
            // The header is rewritten on each pass and only the final count counts; for empty
            // input the loop never runs and headerByt keeps the previous values.
            headerByt[0] = 4;//自己规定  常量 4   表示 首包
            headerByt[1] = 0;//  自己设定的一个默认值 0  代表接收数据
            headerByt[2] = (byte) bodyByteList.size();
        }
    }
    /**
     * Same framing as regroupData, applied to raw bytes.
     */
    private void regroupDatasByte(byte[] bytesData) {
        sendNum = 0;
        bodyByteList.clear();
        //计算总包数
        int MaxLenght = 17;
        byte[] buff;
        int bodyDataLenght = 0;
        int position1 = 0;

        for (byte bodyByte : bytesData) {
            if (position1 >= bytesData.length) break;
            //防止越界
            if ((bytesData.length - position1) < MaxLenght) {
                MaxLenght = bytesData.length - position1;
            }
            buff = new byte[20];
            System.arraycopy(bytesData, position1, buff, 3, MaxLenght);
            position1 = position1 + MaxLenght;
            bodyDataLenght = position1;
            buff[0] = 4;
            buff[1] = 1;// 自己设定的一个默认值 1  代表 数据包内的数据
            if (bodyDataLenght % 17 == 0) {
                buff[2] = (byte) (bodyDataLenght / 17);
            } else {
                buff[2] = (byte) (bodyDataLenght / 17 + 1);
            }
            bodyByteList.add(buff);
            headerByt[0] = 4;//自己规定  常量 4   表示 首包
            headerByt[1] = 0;//  自己设定的一个默认值 0  代表接收数据
            headerByt[2] = (byte) bodyByteList.size();
        }
    }

    /**
     * Reassembly buffer of bodyNum*17 bytes, replaced by each incoming header.
     */
    private byte[] allByte = new byte[0];

    /**
     * 处理接收返回数据
     *
     * @param messageBytes 收到的单个数据包
     */
    private void getMessage(byte[] messageBytes) {
        if (messageBytes.length > 0) {
            // A header packet [4, 0, n] starts a new message and discards any partial one.
            if (messageBytes[0] == 4 && messageBytes[1] == 0) {//首包数据
                bodyNum = messageBytes[2];

                allByte = new byte[bodyNum*17];
            } else if (messageBytes[0] == 4 && messageBytes[1] == 1) {//body数据
                int position = messageBytes[2];
                try {
                    // Index p is copied to offset (p-1)*17, so index 3 fills bytes 34-50; a packet
                    // under 20 bytes or an index outside 1..bodyNum makes arraycopy throw, and the
                    // packet is dropped.
                    System.arraycopy(messageBytes, 3, allByte, (position - 1) * 17, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                android.util.Log.e(TAG, "onCharacteristicChanged" + "bodyNum:"+bodyNum + "page"+ position);
                // Decoding starts when the last-numbered packet arrives, even if earlier ones were
                // missed; their slots stay zero.
                if (bodyNum == position){
                    // The text includes the zero padding from the final packet, which is cut off
                    // after decryption at the last '}'; the platform default charset is used.
                    String decrypt = new String(allByte);
                    String encrypt = new String(allByte);
                    NLogUtil.e("印章加密数据" + decrypt);
                    try {
                        // An empty result from the default key means failure: text that already
                        // looks like JSON with an "a" key is used as is, otherwise the session key
                        // is tried if set, else the Constants key.
                        decrypt = Aes.getInstance().decrypt(decrypt);//主方法
                        NLogUtil.e("第一次解密" + decrypt);
                        if (TextUtils.isEmpty(decrypt)) {
                            if(encrypt.startsWith("{")&&encrypt.contains("\"a\"")){
                                decrypt = encrypt;
                            } else {
                                if (oaKey != null) {
                                    decrypt = Aes.getInstance().decrypt(encrypt, oaKey,oaIv);
                                }
                                else {
                                    decrypt = Aes.getInstance().decrypt(encrypt, Constants.key,Constants.iv);
                                }
                            }
                            NLogUtil.e("第二次解密" + decrypt);
                        } else {
                            NLogUtil.e("开始解密");
                            // A non-empty result that does not look like that JSON is replaced by
                            // a decryption with the Constants key.
                            if(decrypt.startsWith("{")&&decrypt.contains("\"a\"")){
                                NLogUtil.e("初始秘钥解密成功");
                            } else {
                                decrypt = Aes.getInstance().decrypt(encrypt, Constants.key,Constants.iv);
                            }
                        }
                    } catch (Exception e) {
                        // If a decryption throws, decrypt keeps the last value assigned to it,
                        // which can be the undecrypted text.
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(decrypt)) {
                        // Only text up to and including the last '}' is delivered, dropping
                        // padding; a result whose only '}' is at index 0, or with none at all, is
                        // not delivered.
                        int endIndex = decrypt.lastIndexOf("}");
                        if (endIndex > 0) {
                            NLogUtil.e("  收到解密数据  = " + decrypt.substring(0, endIndex + 1));
                            if (linkListener != null) {
                                linkListener.receiveData(decrypt.substring(0, endIndex + 1));
                            }
                        }
                    }
                }
            }
        }
    }

}
