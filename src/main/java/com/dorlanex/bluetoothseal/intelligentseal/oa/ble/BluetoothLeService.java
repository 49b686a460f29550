/*
 * Sends JSON commands to a Bluetooth LE device and reassembles its replies, over one GATT
 * connection held by a lazily created shared instance. After connect, the GATT callback discovers
 * services and picks a notify characteristic and a write characteristic by UUID prefix. A send
 * serialises a map to JSON, encrypts it with a key chosen by deviceStatus, and splits it into
 * 20-byte packets. It writes a 3-byte header first, then one body packet per confirmed write,
 * driven by onCharacteristicWrite. Incoming notifications are rebuilt into one buffer, decrypted
 * by trying several keys, trimmed, and passed to the link listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorlanex.bluetoothseal.intelligentseal.oa.OaConstants;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BluetoothLeService {

    /**
     * Single shared instance created by getBluetoothLeService; connection state lives in its
     * fields.
     */
    private static BluetoothLeService bluetoothLeService = null;

    private final static String TAG = BluetoothLeService.class
            .getSimpleName();
    private BluetoothManager mBluetoothManager;
    // 本机设备的蓝牙
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Non-null only between connect and close; most methods check it and do nothing when it is
     * null.
     */
    private BluetoothGatt mBluetoothGatt;

    /**
     * Key and IV used when deviceStatus is 2, and as the last decryption attempt in getMessage.
     */
    private String oaKey, oaIv;


    /**************************    待使用特征值   **********************************/

    private BluetoothGattCharacteristic write = null;

    /**
     * Notify and write characteristics found by UUID prefix; close nulls them so the next send
     * looks them up again.
     */
    private BluetoothGattCharacteristic read = null;

    /**
     * Index of the next body packet to write; regroupData resets it to 0 and the write handler
     * advances it.
     */
    private int sendNum = 0;
    /**
     * 20-byte packets built by regroupData: bytes 0 and 1 hold 0x04 and 0x01, byte 2 holds the
     * 1-based packet index, bytes 3 to 19 hold up to 17 payload bytes.
     */
    private List<byte[]> bodyByteList = new ArrayList();




    /************* 连接状态的回调  **********/

    private BluetoothLeLinkListener linkListener = null;

    public void setLinkListener(BluetoothLeLinkListener linkListener) {
        this.linkListener = linkListener;
    }


    /**
     * Holds 0x04, 0x00 and the packet count; sendRun writes it before any body packet.
     */
    private byte[] headerByt = new byte[3]; //  标识包长度 和  包数字节回执

    /**************** 发送协议必要条件 *************/

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Built with the no-argument Handler constructor, so it is bound to the Looper of the
        // thread that first creates the instance. That thread must have a Looper. Write results
        // are moved there from the Bluetooth callback thread.
        private Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Any other status stops the sequence here; onCharacteristicWrite has already
                // reported sendFailed.
                if (msg.what==BluetoothGatt.GATT_SUCCESS){


                    try {

                        boolean sent = false;
                        if (mBluetoothGatt == null){

                        }
                        else {

                            // Each confirmed write, header or body, sends the next packet. With 3
                            // packets the header confirmation sends packet 1, and so on until the
                            // third body confirmation.
                            if (sendNum < bodyByteList.size()){
                                write.setValue(   bodyByteList.get(sendNum));
                                mBluetoothGatt.writeCharacteristic(write);
                                sendNum++;
                                sent = true;
                                NLogUtil.e(TAG, " 总包数 = " + bodyByteList.size()+" ****  发送第 "+sendNum+" 包");
                            }

                        }

                        // Reached on the confirmation after the last body packet, when nothing
                        // more was written, so sendDataFinished fires once per send.
                        if(!sent && sendNum >= bodyByteList.size()){
                            if (linkListener!= null){
                                linkListener.sendDataFinished("ok");
                            }
                        }


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        };


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            NLogUtil.e(TAG, "--  onDescriptorWrite  --:   status = "
                    + status);

        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);

            NLogUtil.e(TAG, "--  onDescriptorRead  --:   status = "
                    + status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            NLogUtil.e(TAG, "--  onConnectionStateChange  --:   status = "
                    + status);
            NLogUtil.e(TAG, "--  onConnectionStateChange  --:   newState ="
                    + newState);
            switch (newState) {
                case BluetoothProfile.STATE_DISCONNECTED:
                    // Releases the GATT object and the characteristics through close before
                    // telling the listener, so a later send must reconnect.
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.disconnect();
                    }
                    BluetoothLeService.this.close();

                    if (linkListener!= null){
                        linkListener.onConnectionFailed(gatt,status);
                    }

                    break;
                case BluetoothProfile.STATE_CONNECTED: // 连接成功 后  去发现服务
                    try {
                        // The retry after 300 ms runs once and sleeps on the callback thread. The
                        // listener is told of success whatever the result.
                        boolean is = mBluetoothGatt.discoverServices();
                        if (!is) {
                            Thread.sleep(300);
                            is = mBluetoothGatt.discoverServices();
                        }
                        NLogUtil.e(TAG, "有时候发现服务不回调,需延时 " + is);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (linkListener!= null){
                        linkListener.onConnectionSuccess(gatt);
                    }


                    break;
                default:
                    break;
            }
        }

        /**
         * 与硬件交互数据交互写入数据的回调，进行下一条数据的写入。
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Any write confirmation cancels the pending header retry in sendRun.
            sendHandler.removeCallbacks(sendRun);
             NLogUtil.e(TAG, "--  onCharacteristicWrite  --    status "+(status));
            // A failed write reports sendFailed here. The handler below then ignores the message
            // because its what is not GATT_SUCCESS.
            if (status != BluetoothGatt.GATT_SUCCESS && linkListener != null) {
                linkListener.sendFailed();
            }

            // The status becomes the message's what field, which the handler checks before writing
            // the next packet.
            Message message = handler.obtainMessage(status);
            handler.sendMessage(message);


        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

            NLogUtil.d(TAG, "--  onCharacteristicRead  --:   status = "
                    + status);
        }

        /**
         * 监听硬件传回的数据
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // 处理 接收消息
            byte[] data = characteristic.getValue();

            // Empty notifications are dropped; every other notification is one packet of the
            // framed protocol.
            if (data != null && data.length > 0) {
                NLogUtil.d(TAG, "--  onCharacteristicChanged    ==  ");

                getMessage(data);
            }

        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            NLogUtil.d(TAG,
                    "--  onServicesDiscovered  --:   status = " + status);
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:

                    //在这里获取到服务队列
                    getGattServices();

                    if (linkListener!= null){
                        linkListener.discoverDevice(gatt);
                    }


                    break;
                default:
                    break;
            }
        }

        /**
         * 获取信号强度
         */
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            NLogUtil.d(TAG, "--onReadRemoteRssi--:  rssi  = " + rssi);
        }


    };


    /**
     * Number of header write attempts for the current send; displayGattServices resets it to 0.
     */
    private int sendCount = 0;// 发送数据次数计数

    //每个消息包数据总长度为20 byte , 可以发送消息的长度为17个byte ; 需要拆包发送。
    private Handler sendHandler = new Handler();
    /**
     * Writes the header and reposts itself every 1000 ms until a write confirmation cancels it.
     * Calls run at 0, 1 and 2 attempts; the fourth run, with sendCount at 3, reports sendFailed.
     * From the first post, that is about 300, 1300, 2300 and then 3300 ms.
     */
    private Runnable sendRun = new Runnable() {
        @Override
        public void run() {
            if (sendCount < 3) {
                NLogUtil.e("开始发送数据 ");

                if (write != null && mBluetoothGatt != null) {

                    //发数据之前会先发送请求,表示即将发送的数据包数
                    write.setValue(headerByt);
                    mBluetoothGatt.writeCharacteristic(write);
                    sendCount++;

                    sendHandler.postDelayed(sendRun, 1000);

                } else {
                    NLogUtil.e(" write  is   null    ");
                    NLogUtil.e(" mBluetoothGatt  is   null    ");
                    sendHandler.removeCallbacks(sendRun);
                    if (linkListener != null) {
                        linkListener.sendFailed();
                    }
                }
            } else {
                sendHandler.removeCallbacks(sendRun);
                if (linkListener != null) {
                    linkListener.sendFailed();
                }
            }
        }
    };



    // 关闭连接
    public void close() {
        // Safe to call repeatedly; connect calls it before every new connection.
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        read = null;
        write = null;
    }


    /**
     * Double-checked creation of the single instance; callers share one connection and one
     * listener.
     */
    public static BluetoothLeService getBluetoothLeService() {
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
     * 初始化蓝牙
     */
    public boolean initialize(Context context, BluetoothAdapter bluetoothAdapter) {
        // A supplied adapter is used directly. Otherwise the adapter comes from the
        // BluetoothManager system service, which is cached for later calls.
        if (bluetoothAdapter == null) {
            if (mBluetoothManager == null) {
                mBluetoothManager = (BluetoothManager) context
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                if (mBluetoothManager == null) {
                    NLogUtil.e(TAG,
                            "Unable to initialize BletoothManager.");
                    return false;
                }
            }
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                NLogUtil.e(TAG, "Unable to obtain a BluetoothAdapter.");
                return false;
            }
        } else {
            mBluetoothAdapter = bluetoothAdapter;
        }
        return true;
    }

    /**
     * 开始 连接蓝牙
     */
    public void connect(Context context, final String address) {
        if (mBluetoothAdapter == null || TextUtils.isEmpty(address)) {
            NLogUtil.e(TAG, "BluetoothAdapter  or address. 为空");
            return;
        }

        // Any previous GATT connection is closed only after the address resolves, so a bad address
        // keeps the old connection.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            NLogUtil.e(TAG, "  没有找到device  , 连接失败    ");
            return;
        }
        close();

        // Android 7.0 及以上使用自动连接
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Connection results arrive in mGattCallback, which discovers services on success.
            mBluetoothGatt = device.connectGatt(context, true,
                    mGattCallback);
        } else {
            mBluetoothGatt = device.connectGatt(context, false,
                    mGattCallback);
        }

    }

    //获取设备的服务集合
    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null rather than an empty list when there is no connection; callers treat null
        // as nothing to do.
        if (mBluetoothGatt == null)
            return null;
        return mBluetoothGatt.getServices();
    }


    /****   认证数据   *****/

    /**
     * 初始化秘钥
     */
    public void setOaKeyAndIv(String oaKey, String oaIv) {
        // Stored for later sends with deviceStatus 2 and for decrypting replies; nothing here
        // checks them.
        this.oaKey = oaKey;
        this.oaIv = oaIv;
    }


    //发现服务之后查找读写特征值
    private void getGattServices() {
        List<BluetoothGattService> gattServices = getSupportedGattServices();
        if (gattServices == null) {
            return;
        }
        NLogUtil.e("查找蓝牙可写入服务");
        // If several characteristics match a prefix, the last one found wins.
        for (BluetoothGattService gattService : gattServices) {
            NLogUtil.e("getSupportedGattServices");
            // -----------Characteristics
            // 的结构体集合--------------------//
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                    .getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                String uuid = gattCharacteristic.getUuid().toString();
                NLogUtil.e("gattCharacteristics       " + uuid);
                if (!TextUtils.isEmpty(uuid)) {
                    if (uuid.contains("0000abf2")) {// 通知
                        read = gattCharacteristic;
                        // Also writes the notification descriptor and issues a read through
                        // setCharacteristicNotification.
                        setCharacteristicNotification(gattCharacteristic);
                    } else if (uuid.contains("0000abf3")) {// 写
                        write = gattCharacteristic;
                    }
                }
            }
        }
    }

    /**
     * 加密并发送数据，必要时先查找服务和特征值
     *
     * @param deviceStatus 0 默认秘钥, 1 OA 初始秘钥, 2 已设置的秘钥
     */
    public void displayGattServices(int deviceStatus, HashMap values) {

        // When either is missing, the characteristics are looked up again from the services
        // already discovered. With no GATT connection the method returns without sending and
        // without calling the listener.
        if (write == null || mBluetoothGatt == null) {
            List<BluetoothGattService> gattServices = getSupportedGattServices();
            if (gattServices == null) {
                return;
            }
            for (BluetoothGattService gattService : gattServices) {
                // -----------Characteristics
                // 的结构体集合--------------------//
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                        .getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String uuid = gattCharacteristic.getUuid().toString();
                    if (!TextUtils.isEmpty(uuid)) {
                        if (uuid.contains("0000abf2")) {// 通知
                            read = gattCharacteristic;
                            setCharacteristicNotification(gattCharacteristic);
                        } else if (uuid.contains("0000abf3")) {// 写
                            // In this branch encryption and sending happen inside the loop, once
                            // for each characteristic whose UUID matches the write prefix.
                            write = gattCharacteristic;
                            // 认证
                            String mes_s = hashMapToJson(values);
                            NLogUtil.e("发送构建数据 " + mes_s);
                            String str = mes_s;
                            try {
                                // deviceStatus 0 uses the Aes default key, 1 the OaConstants pair,
                                // 2 the stored pair; any other value sends the JSON unencrypted.
                                if (deviceStatus == 0) {
                                    str = Aes.getInstance().encrypt(mes_s);
                                } else if (deviceStatus == 1) {
                                    str = Aes.getInstance().encrypt(mes_s, OaConstants.key, OaConstants.iv);
                                } else if (deviceStatus == 2) {
                                    str = Aes.getInstance().encrypt(mes_s, oaKey, oaIv);
                                }

                            } catch (Exception e) {
                                // An encryption failure leaves str null, so the empty check below
                                // skips the send without notifying the listener.
                                str = null;
                                e.printStackTrace();
                            }

                            if (!TextUtils.isEmpty(str)) {
                                NLogUtil.e("发送加密数据 " + str);
                                regroupData(str);
                                sendCount = 0;
                                // Starts the header write after 300 ms; the write callbacks then
                                // pace the body packets.
                                sendHandler.postDelayed(sendRun, 300);

                            } else {
                                NLogUtil.e("发送加密数据为空");
                            }
                        }
                    }

                }
            }


        } else {
            // 认证
            String mes_s = hashMapToJson(values);
            NLogUtil.e("发送构建数据 " + mes_s);
            String str = mes_s;
            try {
                if (deviceStatus == 0) {
                    str = Aes.getInstance().encrypt(mes_s);
                } else if (deviceStatus == 1) {
                    str = Aes.getInstance().encrypt(mes_s, OaConstants.key, OaConstants.iv);
                } else if (deviceStatus == 2) {
                    str = Aes.getInstance().encrypt(mes_s, oaKey, oaIv);
                }

            } catch (Exception e) {
                str = null;
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(str)) {
                NLogUtil.e("发送加密数据 " + str);
                regroupData(str);

                sendCount = 0;
                sendHandler.postDelayed(sendRun, 300);

            } else {
                NLogUtil.e("发送加密数据为空");
            }
        }

    }


    public void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            NLogUtil.d(TAG,
                    "setCharacteristicNotification BluetoothAdapter not initialized");
            return;
        }
        // Descriptor writes run only if enabling notification locally succeeded, but the read
        // below is issued either way.
        if (mBluetoothGatt.setCharacteristicNotification(characteristic, true)) {
            List<BluetoothGattDescriptor> descriptors = characteristic
                    .getDescriptors();
            if (descriptors != null && descriptors.size() > 0) {
                for (BluetoothGattDescriptor dp : descriptors) {
                    // Only descriptors whose UUID starts with 00002902 get
                    // ENABLE_NOTIFICATION_VALUE.
                    if (!dp.getUuid().toString().startsWith("00002902")) continue;
                    dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    mBluetoothGatt.writeDescriptor(dp);
                }
            }
        }
        readCharacteristic(characteristic);
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            NLogUtil.d(TAG,
                    "readCharacteristic BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);

    }

    public void disconnect() {
        // Does nothing unless initialize ran and a GATT connection exists. It closes right after
        // asking to disconnect, so the fields are cleared at once.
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


    private String hashMapToJson(HashMap hashMap) {
        // The map's entries become the JSON keys; the text is also printed to standard output.
        JSONObject jsonObject = new JSONObject(hashMap);
        System.out.println(jsonObject.toString());
        return jsonObject.toString();
    }


    //处理长数据拆包发送
    private void regroupData(String str) {

        // Resets the packet state so each send starts from packet 1; a send started during another
        // replaces its packets.
        sendNum = 0;
        bodyByteList.clear();

        // Uses the platform default charset. With an empty string the loop never runs, the list
        // stays empty and the header count is 0.
        byte[] allByt = str.getBytes();
        int length;
        int start = 0;
        // The byte loop only bounds the iterations; each pass takes up to 17 bytes and the break
        // ends it once all are taken.
        for (byte aByte : allByt) {
            if (start >= allByt.length) {
                break;
            }
            //先把包的内容长度处理好
            if ((allByt.length - start) < 17) {
                length = allByt.length - start;
            } else {
                length = 17;
            }
            byte[] bodyByt = new byte[20];
            System.arraycopy(allByt, start, bodyByt, 3, length);
            start += length;
            bodyByt[0] = 0x04;
            bodyByt[1] = 0x01;
            // Example with 40 bytes: after the chunks, start is 17, 34 and 40, giving indexes 1, 2
            // and 3. 40 % 17 is 6, so 40 / 17 + 1 = 3. The third packet has 6 payload bytes
            // followed by 11 zero bytes.
            if (start % 17 == 0) {
                bodyByt[2] = (byte) (start / 17);
            } else {
                bodyByt[2] = (byte) ((start / 17) + 1);
            }
            bodyByteList.add(bodyByt);

        }

        headerByt[0] = 0x04;
        headerByt[1] = 0x00;
        // The cast keeps only the low 8 bits of the packet count.
        headerByt[2] = (byte) (bodyByteList.size());
    }


    /**
     * Packet count from the last header, and the buffer it sized, shared across notifications
     * until the next header arrives.
     */
    private int bodyNum = 0;
    private byte[] allByte = {};

    private void getMessage(byte[] byt) {

        if (byt.length > 0) {

            if (byt[0] == 0x04 && byt[1] == 0x00) { //  标识数据报头
                // The count is a signed byte; the buffer holds 17 bytes per packet, so zero
                // padding from the last packet stays in it.
                bodyNum = byt[2]; // 包数
                allByte = new byte[bodyNum * 17]; // 包内涵数据长度 最后一包数据有空格
            } else if (byt[0] == 0x04 && byt[1] == 0x01) {//  表示包体

                int number = byt[2];// 现在是第几包
                try {
                    // Packet k fills bytes (k-1)*17 to k*17-1. Before any header the buffer is
                    // empty, so the copy throws and is only logged.
                    System.arraycopy(byt, 3, allByte, (number - 1) * 17, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message counts as complete when the packet whose index equals the header
                // count arrives, so packets must come in order. Any slot not filled stays zero.
                if (bodyNum == number) {
                    String data = new String(allByte);
                    //解密密钥
                    String data2 = new String(allByte);

                    String data_dec = null;
                    try {
                        // The default key is tried first. A result that is empty, or that is not
                        // JSON starting with { and containing the key "a", is replaced by
                        // decrypting with the OaConstants pair.
                        data_dec = Aes.getInstance().decrypt(data);

                        if (TextUtils.isEmpty(data_dec)) {
                            data_dec = Aes.getInstance().decrypt(data2, OaConstants.key, OaConstants.iv);
                        } else {

                            if (data_dec.startsWith("{") && data_dec.contains("\"a\"")) {
                                NLogUtil.e("初始秘钥解密成功");

                            } else {
                                data_dec = Aes.getInstance().decrypt(data2, OaConstants.key, OaConstants.iv);
                            }

                        }
                        // a reply to a request sent with the set keys (deviceStatus 2) comes under them
                        if (TextUtils.isEmpty(data_dec) && oaKey != null) {
                            data_dec = Aes.getInstance().decrypt(data2, oaKey, oaIv);
                        }
                    } catch (Exception e) {
                        data_dec = null;
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(data_dec)) {
                        // Cuts off trailing padding after the last closing brace. For a decrypted
                        // value beginning {"a":1} the brace is at index 6, so substring(0, 7) is
                        // delivered. Without a brace lastVid becomes 0 and nothing is delivered.
                        int lastVid = data_dec.lastIndexOf("}");
                        lastVid = lastVid + 1; // 如果为 -1 说明是 异常
                        if (lastVid > 1) {
                            NLogUtil.e("  收到解密数据  = " + data_dec.substring(0, lastVid));
                            if (linkListener != null) {
                                linkListener.receiveData(data_dec.substring(0, lastVid));
                            }
                        }
                    }

                }
            }
        }
    }


}
