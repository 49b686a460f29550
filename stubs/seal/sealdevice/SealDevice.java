// A plain stand-in for the seal device, written for this app (not the device's own firmware): it answers
// the app's Bluetooth LE protocol (the commands of the app's bluetooth/BluetoothParms, framed and encoded as
// bluetooth/BluetoothLeService sends them) through Robolectric's Bluetooth shadows.
package sealdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * 印章替身：在 Robolectric 的蓝牙影子里广播自己的 MAC，接受 GATT 连接，提供 abf2(通知)和 abf3(写)特征，
 * 收 20 字节分包的命令，按命令的加密方式解密、回复，状态(绑定、名称、秘钥、用章会话、用印记录、模式)都在这里。
 * 按一下印章盖在纸上是 press()；远程按键是 app 的 ptk。
 * 测试这样配置：new SealDevice("AA-BB-CC-DD-EE-01", store.keyOf(mac)).switchOn()，再改 bound、name 等初始状态。
 */
public class SealDevice {

    /** 服务 UUID 是替身自己的：app 只按特征 UUID 里的 0000abf2 / 0000abf3 找特征 */
    static final UUID SERVICE = UUID.fromString("0000abf0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000abf2-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000abf3-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 命令的加密方式，回复用同一种：-1 明文，0 默认秘钥，1 印章秘钥，2 OA 秘钥 */
    private static final int PLAIN = -1, DEFAULT = 0, OWN = 1, OA = 2;

    public final String mac;          // 带 "-"，和 app 保存的一样
    public final String key;
    public final String iv;
    public boolean bound;
    public String name = "";
    public String version = "1.5";    // 两段式，app 把它当数字读 (deviceVersion、去掉点 >= 15 才可升级固件)
    public String ssid = "";
    public String wifiPwd = "";
    public boolean oaMode;
    public String oaKey;
    public String oaIv;
    public String ra = "";            // rmnr 的随机码，印章上显示
    /** 正在进行的用章会话(us/fi 命令)，null 表示空闲 */
    public JSONObject session;
    public int remaining;
    public int used;
    public boolean paused;
    /** 存着的用印记录，rur 读最早的一条，rurc 删掉它 */
    public final List<JSONObject> records = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;
    private byte[] buffer = new byte[0];
    private int frames;
    private int sessionMode;   // us/fi 命令的加密方式，usr 用它

    public SealDevice(String mac, String[] keyIv) {
        this.mac = mac;
        this.key = keyIv[0];
        this.iv = keyIv[1];
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.replace("-", ":"));
    }

    /** 开机：开始广播，手机连上来时接管这条 GATT 连接 */
    public SealDevice switchOn() {
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        handler.post(advertise);
        return this;
    }

    /** 每 500 ms 广播一次，正在 BLE 扫描的手机就会看到它 */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            for (BluetoothAdapter.LeScanCallback scan
                    : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                scan.onLeScan(device, -60, new byte[0]);
            }
            handler.postDelayed(this, 500);
        }
    };

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(link);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        notifying = false;
        final BluetoothGatt connected = gatt;
        handler.post(() -> app.onConnectionStateChange(connected, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** 影子把手机的操作回调到这里：看到写入的数据和通知开关，其余转给 app */
    private final BluetoothGattCallback link = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (WRITE.equals(c.getUuid())) receive(c.getValue());
            app.onCharacteristicWrite(g, c, status);
        }
    };

    /** 首包 [4,0,N]，数据包 [4,1,i,17 字节]，收齐 N 包后处理 */
    private void receive(byte[] frame) {
        if (frame == null || frame.length < 3 || frame[0] != 4) return;
        if (frame[1] == 0) {
            frames = frame[2];
            buffer = new byte[frames * 17];
        } else if (frame[1] == 1 && frame[2] >= 1 && frame[2] <= frames) {
            System.arraycopy(frame, 3, buffer, (frame[2] - 1) * 17, Math.min(17, frame.length - 3));
            if (frame[2] == frames) {
                String text = new String(buffer, StandardCharsets.UTF_8).trim();
                handler.post(() -> command(text));
            }
        }
    }

    /** 解密命令(明文、默认秘钥、印章秘钥、OA 秘钥依次试)，回复同样加密 */
    private void command(String text) {
        try {
            int mode = PLAIN;
            String json = text;
            if (!text.startsWith("{")) {
                json = null;
                for (int m : new int[]{DEFAULT, OWN, OA}) {
                    String plain = decrypt(m, text);
                    if (plain != null && plain.startsWith("{")) {
                        json = plain;
                        mode = m;
                        break;
                    }
                }
                if (json == null) return;   // 解不开的数据不回
            }
            JSONObject cmd = new JSONObject(json);
            if (cmd.has("APPData")) {       // OA 模式: {APPId, APPData = OA 秘钥加密的命令}
                mode = OA;
                cmd = new JSONObject(decrypt(OA, cmd.getString("APPData")));
            }
            send(mode, answer(cmd, mode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject answer(JSONObject cmd, int mode) throws Exception {
        String a = cmd.optString("a");
        JSONObject reply = new JSONObject().put("a", a).put("e", "0");
        switch (a) {
            case "si":
                return reply.put("key", key).put("iv", iv).put("v", version).put("s", bound ? "1" : "0");
            case "as":
            case "nnas":
                if (bound) return reply.put("e", "1");
                bound = true;
                name = "nnas".equals(a) ? URLDecoder.decode(cmd.optString("dn"), "GBK") : cmd.optString("dn");
                if (cmd.has("ss")) {
                    ssid = cmd.optString("ss");
                    wifiPwd = cmd.optString("ak");
                }
                return reply;
            case "de":
            case "nnde":
                bound = false;
                name = "";
                session = null;
                records.clear();
                return reply;
            case "cn":
                ssid = cmd.optString("ss");
                wifiPwd = cmd.optString("ak");
                return reply;
            case "o4G":
                return reply;
            case "ptk":
            case "rs":
                if (session == null) return reply.put("e", "1");
                handler.post(this::press);  // 远程按键和按在纸上一样
                return reply;
            case "us":
            case "fi":
                if (!bound) return reply.put("e", "1");
                if (session != null && "fi".equals(a) && "fi".equals(session.optString("a"))) {
                    if (used > 0) records.add(record());   // 第二次 fi: 收回印章，维护结束
                    session = null;
                    return reply.put("e", "18");
                }
                if (session != null) return reply.put("e", "12");
                session = cmd;
                sessionMode = mode;
                remaining = "fi".equals(a) ? Integer.MAX_VALUE : cmd.optInt("tn");
                used = 0;
                paused = false;
                return "fi".equals(a) ? reply.put("e", "17") : reply;
            case "sd":
                if (session == null) return reply.put("e", "1");
                if (used > 0) records.add(record());
                session = null;
                return reply;
            case "pa":
            case "re":
                paused = "pa".equals(a);
                return reply;
            case "rmnr":
                ra = cmd.optString("ra");
                return reply.put("ra", ra);
            case "rur":
                if (records.isEmpty()) return reply.put("e", "1");
                return reply.put("data", new JSONArray().put(records.get(0)));   // 一次读一条
            case "rurc":
                if (!records.isEmpty()) records.remove(0);                       // 删掉读过的那条
                return reply;
            case "cene":
                name = URLDecoder.decode(cmd.optString("dn"), "GBK");
                return reply;
            case "fu":
                if (cmd.optString("v").compareTo(version) <= 0) return reply.put("e", "21");
                // 印章自己连 Wi-Fi 从服务器取固件(同一进程，直接读服务器的发布版本)，MD5 对不上就不升级
                sealserver.Store.Firmware release = sealserver.SealServer.start().store.firmware;
                if (!release.md5.equals(cmd.optString("md5"))) return reply.put("e", "23");
                send(mode, new JSONObject().put("a", a).put("e", "0"));   // 升级中
                version = release.version;
                return reply.put("e", "22");
            case "oaen":
                oaMode = true;
                oaKey = cmd.optString("key");
                oaIv = cmd.optString("iv");
                return reply;
            case "sden":
                oaMode = false;   // OA 秘钥留着：这条回复还要用它加密
                return reply;
            default:
                return reply.put("e", "2");
        }
    }

    /** 印章按在纸上盖一次：会话中且未暂停、还有次数时计数并通知剩余次数 */
    public boolean press() {
        if (session == null || paused || remaining <= 0) return false;
        remaining--;
        used++;
        try {
            send(sessionMode, new JSONObject().put("a", "usr").put("e", "0").put("rem", remaining));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** 连接断开(信号中断)：手机收到 STATE_DISCONNECTED，status 8 是连接超时；之后的回复不再发出 */
    public void dropLink() {
        final BluetoothGatt connected = gatt;
        gatt = null;
        if (connected != null) {
            handler.post(() -> app.onConnectionStateChange(connected, 8, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    /** 会话结束时存下的一条用印记录 (BleDataModel 的键) */
    private JSONObject record() throws JSONException {
        boolean maintain = "fi".equals(session.optString("a"));
        return new JSONObject().put("m", mac).put("p", session.optString("p")).put("pp", session.optString("pp"))
                .put("re", session.optString("re")).put("ti", session.optString("ti"))
                .put("ui", session.optString("ui")).put("ai", session.optString("ai"))
                .put("un", String.valueOf(used)).put("et", maintain ? "7" : "6")
                .put("dt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
    }

    private String decrypt(int mode, String text) {
        if (mode == DEFAULT) return Aes.getInstance().decrypt(text);
        if (mode == OWN) return Aes.getInstance().decrypt(text, key, iv);
        return oaKey == null ? null : Aes.getInstance().decrypt(text, oaKey, oaIv);
    }

    private String encrypt(int mode, String text) {
        if (mode == DEFAULT) return Aes.getInstance().encrypt(text);
        if (mode == OWN) return Aes.getInstance().encrypt(text, key, iv);
        if (mode == OA) return Aes.getInstance().encrypt(text, oaKey, oaIv);
        return text;
    }

    /** 按 app 的分包格式作为通知发回去 */
    private void send(int mode, JSONObject reply) {
        if (gatt == null) return;
        byte[] data = encrypt(mode, reply.toString()).getBytes(StandardCharsets.UTF_8);
        int n = (data.length + 16) / 17;
        notifyFrame(new byte[]{4, 0, (byte) n});
        for (int i = 1; i <= n; i++) {
            byte[] frame = new byte[20];
            frame[0] = 4;
            frame[1] = 1;
            frame[2] = (byte) i;
            System.arraycopy(data, (i - 1) * 17, frame, 3, Math.min(17, data.length - (i - 1) * 17));
            notifyFrame(frame);
        }
    }

    private void notifyFrame(final byte[] frame) {
        final BluetoothGatt target = gatt;
        handler.post(() -> {
            if (!notifying || target != gatt) return;
            notify.setValue(frame);
            app.onCharacteristicChanged(target, notify, frame);
        });
    }
}
