package sealserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The stand-in server's state, held in memory while it runs (see SealServer). */
public class Store {

    public static class User {
        public final String id = nextId();
        public String phone;
        public String pwd;          // MD5 of the password, as the app sends it
        public String name;
        public String pushId = "";
        public String job = "";
        public String gender = "";
        public String email = "";
        public String photoUrl = "";
        public Company company;
        public int type;            // 0 staff, 1/2 admins of the company
        public String faceId = "";  // "<uid>_<cid>" issued by FaceMessageIn for the face library
        public int smsPush;         // 0 短信推送开, 1 关
    }

    public static class Company {
        public final String id = nextId();    // the app reads it as an int (createNewCompany)
        public String name;
        public String bossPhone;
        public final List<User> members = new ArrayList<>();
        public final List<User> admins = new ArrayList<>();      // type 2
        public final List<User> applicants = new ArrayList<>();  // join requests waiting for approval
        public final List<Depart> departs = new ArrayList<>();
        public int useDeviceRight;  // 1: 用章记录审核失败后不可以继续用章

        /** The type the app reads for a member: 1 the owner (bossPhone), 2 an admin, 0 staff. */
        public int typeOf(User user) {
            return user.phone.equals(bossPhone) ? 1 : admins.contains(user) ? 2 : 0;
        }

        public String departName(User user) {
            for (Depart depart : departs) {
                if (depart.members.contains(user)) return depart.name;
            }
            return "";
        }
    }

    public static class Depart {
        public final String id = nextId();
        public String name;
        public final List<User> members = new ArrayList<>();
        public final List<Seal> seals = new ArrayList<>();
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    public final Map<String, Company> companies = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();        // uploads by path, e.g. "/upfiles/12/13.jpg"
    public final Map<String, String> faceLogins = new ConcurrentHashMap<>();   // padMac → time announced by FaceGetList

    private static final AtomicInteger ids = new AtomicInteger(100);

    /** The next id the server issues (users, companies, departments, uploads). */
    public static String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Adds an account, as register/user does (also used by tests to seed one). */
    public synchronized User addUser(String phone, String pwdMd5, String name) {
        User user = new User();
        user.phone = phone;
        user.pwd = pwdMd5;
        user.name = name;
        users.put(phone, user);
        return user;
    }

    public String login(User user) {
        String tkingId = UUID.randomUUID().toString().replace("-", "");
        sessions.values().remove(user);
        sessions.put(tkingId, user);
        return tkingId;
    }

    // 印章、审批流、用章申请和用章记录 (see Seals, Applies, Uses)

    /** A seal of a company. A Bluetooth seal's MAC holds "-"; a virtual seal has a MAC made here without it. */
    public static class Seal {
        public final String id = nextId();
        public String mac;
        public String name;
        public String remark = "";
        public String type = "0";       // 0 公章, 1 合同章, 2 财务章, 3 法人章, else 其他
        public String version = "";
        public int gprs;                // GPRSType: 1 = 4G seal
        public Company company;
        public String applyFlag = "0";
        public String photoFlag = "0";
        public int second;              // 封标 seconds
        public int faceType;
        public int warnLock;            // 1: a warning locks the application in use
        public int warnType;
        public int photoType;           // 0 自动拍照, 1 手动
        public int monitorFlag;         // 1 监控
        public final List<String> managers = new CopyOnWriteArrayList<>(); // phones of the seal's admins
    }

    /** An approval-flow template of a seal: approvers in level order, copy-to phones. */
    public static class Flow {
        public final String id = nextId();
        public Seal seal;
        public String name;
        public String remark = "";
        public String expiryTime = "";  // days
        public int type;
        public final List<String> approvers = new ArrayList<>();
        public final List<String> copies = new ArrayList<>();
    }

    /** An approver of an application; status 0 waiting, 1 agreed, 2 refused, 3 forwarded. */
    public static class Approver {
        public String phone;
        public int level;
        public int status;
        public String reason = "";
        public String time = "";
    }

    /** An application to use a seal; status 0 in approval, 1 approved, 2 refused, 9 all used. */
    public static class Apply {
        public final String id = nextId();
        public Seal seal;
        public User user;
        public String reason;
        public String remark = "";
        public String useDevicePerson;
        public String beforeUrl = "";
        public String document = "";
        public String expiryTime = "";  // a time, empty = no expiry
        public String createTime = now();
        public String approvalTime = "";
        public String isOut = "0";      // lend-out id
        public int applyType;           // 0 normal, 1 封标, 2 video, 3 offline, 4 normal + 封标
        public int useNumber;
        public int useSealNumber;
        public int status;
        public final List<Approver> approvers = new CopyOnWriteArrayList<>();
        public final List<String> copies = new ArrayList<>();
        public String reducePhone;      // set when revoked
        public String reduceReson = "";
        public String reduceTime = "";
        public String authorPhone = ""; // the user it was handed to
        public String lockTime;         // set while locked by a warning
    }

    /** A use record (durId = useSealId): a stamping session opened by insertUseSeal, or a warning. */
    public static class Use {
        public final String id = nextId();
        public Seal seal;
        public Apply apply;
        public User user;
        public String phone = "";
        public String useDevicePerson = "";
        public String reason = "";
        public String place = "";
        public String adress = "";
        public String time = now();
        public int type = 6;            // eventType: 6 stamp, 7 maintenance, 3 warning...
        public int useType;             // 0 normal, 1 封标
        public final Map<String, Integer> counts = new ConcurrentHashMap<>(); // the seal's useTime → stamps
        public String afterPhotoUrl = "";
        public String fillUpPhotoUrl = "";
        public int status;              // 0 to confirm, 1 confirmed, 2 refused
        public String refuseReson = "";
        public String pofName = "";
    }

    /** A lend-out of a seal (deviceOut). */
    public static class Out {
        public final String id = nextId();
        public Seal seal;
        public String phone;
        public String name;
        public String beginTime;
        public String endTime;
        public String returnTime;       // set by returnDeviceById
        public User user;               // who asked for it at deviceOut
    }

    public final Map<String, Seal> seals = new ConcurrentHashMap<>();       // by MAC
    public final Map<String, String[]> keys = new ConcurrentHashMap<>();    // MAC → {key, iv}
    public final Map<String, String> results = new ConcurrentHashMap<>();   // 4G resultKey → result
    public final Map<String, User> codeLogins = new ConcurrentHashMap<>();  // document camera → user
    public final Set<String> ocrTokens = ConcurrentHashMap.newKeySet();     // access tokens of the OCR cloud (see Ocr)
    public final Map<String, Flow> flows = new ConcurrentHashMap<>();
    public final Map<String, Apply> applies = new ConcurrentHashMap<>();
    public final Map<String, Out> outs = new ConcurrentHashMap<>();
    public final List<Use> uses = new CopyOnWriteArrayList<>();

    // 远程视频用章、无网用章、维护、盖章码、OA、版本 (see Videos, Offline, Outs, Pads, Oa, Settings)

    /** A request for video-supervised sealing (WXInsertVideoList), listed for the seal's admins until one takes it. */
    public static class Video {
        public final String id = nextId();
        public Seal seal;
        public User staff;
        public String useSealId;        // also the video room
        public String useDevicePerson = "";
        public String place = "";
        public String createTime = now();
        public boolean listed = true;   // delVideoMessage takes it off the list; the session stays
        public int status;              // 0 waiting, 1 admin in the room, 2 stamp, 3 封标, 4 截屏
    }

    /** A permit to use a seal offline, given by an admin to a staff member (authorizeNoWifiMessage). */
    public static class NoWifi {
        public final String id = nextId();
        public Seal seal;
        public User user;
        public User authorizer;
        public String reason;
        public String time = now();
        public String pwd;              // the offline login password, made when granted
        public boolean fetched;         // getNoWifiPwd answers fisrt until it was fetched once
    }

    /** An offline use, reported after the next login (insertNoWifiHistory). */
    public static class NoWifiUse {
        public final String id = nextId();
        public NoWifi permit;
        public int useNumber;
        public String photoUrl = "";
        public String time = now();
    }

    /** A seal code of the PAD mode: one seal event that the company's own system hands out as a 6-digit code. */
    public static class Pad {
        public final String myId = nextId();
        public String code;
        public Seal seal;
        public String useType;          // 0 auto, 1 封标, 2 maintain, 3 add, 4 rename, 5 delete, 6 manual, 7 remote
        public int number;              // stamps granted
        public int used;                // stamps reported
        public int second;              // 封标 seconds
        public String thingsId = "";
        public String pidDeviceMac = "";// the pad that logged in with the code
        public String photoUrl = "";    // photo paths reported, comma joined
        public final List<String> data = new CopyOnWriteArrayList<>(); // the seal's records reported
        public String blueCode = "";    // the seal's answer to an add, rename or delete
        public String mac = "";         // the seal an add reported
    }

    /** An account of the OA (cloud seal portal) mode, with its seals and sealing events. */
    public static class OaUser {
        public final String id = nextId();
        public String account;
        public String pwd;
        public String name;
        public String companyName = "";
        public boolean online;
    }

    public static class OaSeal {
        public String mac;
        public String name;
        public OaUser owner;
        public String version = "";
        public final List<OaRecord> records = new CopyOnWriteArrayList<>();
    }

    public static class OaEvent {
        public final String id = nextId();
        public OaSeal seal;
        public OaUser user;
        public String useReason = "";
        public int number;
        public int applyType;           // 0 normal, else 封标
        public int photoFlag;           // 0 photos taken by hand
        public String time = now();
        public final List<String> images = new CopyOnWriteArrayList<>();
    }

    /** A use or maintenance record of a seal, sent on by the OA app. */
    public static class OaRecord {
        public OaEvent event;           // null for a maintenance
        public String historyId;
        public OaUser user;
        public String time;
        public String point;
        public String adress;
        public String reason = "";
        public int useNumber;
    }

    /** A release of the app (versionShow); android is its version name. */
    public static class Version {
        public final String id = nextId();
        public String android;
        public String text;
        public String time = now();
    }

    /**
     * The seal firmware release the seals fetch over Wi-Fi after the app's fu: no real firmware is held
     * here, so it is a small blob made here, labelled as firmware, its MD5 computed from its bytes.
     */
    public static class Firmware {
        public static final String PATH = "/sealApp/file/firmware.bin";
        public final String version;
        public final byte[] bin;
        public final String md5;

        public Firmware(String version) {
            this.version = version;
            bin = ("seal firmware " + version + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            try {
                md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bin)));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final Firmware firmware = new Firmware("1.6");
    public final List<Video> videos = new CopyOnWriteArrayList<>();
    public final Map<String, NoWifi> noWifis = new ConcurrentHashMap<>();
    public final List<NoWifiUse> noWifiUses = new CopyOnWriteArrayList<>();
    public final Map<String, Pad> pads = new ConcurrentHashMap<>();           // by code
    public final Map<String, OaUser> oaUsers = new ConcurrentHashMap<>();     // by id
    public final Map<String, OaSeal> oaSeals = new ConcurrentHashMap<>();     // by MAC
    public final Map<String, OaEvent> oaEvents = new ConcurrentHashMap<>();
    public final Map<String, String> repairs = new ConcurrentHashMap<>();     // 4G MAC → phone of who has it out for maintenance
    public final List<Version> versions = new CopyOnWriteArrayList<>();
    public final List<String[]> installVideos = new CopyOnWriteArrayList<>(); // {title, url}

    /** Issues a seal code for one event on a seal, as the company's own system does (also used by tests). */
    public synchronized Pad issuePad(Seal seal, String useType, int number) {
        Pad pad = new Pad();
        pad.seal = seal;
        pad.useType = useType;
        pad.number = number;
        do {
            pad.code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        } while (pads.containsKey(pad.code));
        pads.put(pad.code, pad);
        return pad;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The seal's own AES key and iv (16 characters each), made once per MAC ("-" and ":" alike). */
    public synchronized String[] keyOf(String mac) {
        mac = mac.replace("-", ":").toUpperCase();
        String[] key = keys.get(mac);
        if (key == null) {
            String a = UUID.randomUUID().toString().replace("-", "");
            String b = UUID.randomUUID().toString().replace("-", "");
            keys.put(mac, key = new String[]{a.substring(0, 16), b.substring(0, 16)});
        }
        return key;
    }
}
