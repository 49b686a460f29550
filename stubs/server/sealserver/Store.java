package sealserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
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
    }

    public static class Company {
        public final String id = nextId();    // the app reads it as an int (createNewCompany)
        public String name;
        public String bossPhone;
        public final List<User> members = new ArrayList<>();
        public final List<User> admins = new ArrayList<>();      // type 2
        public final List<User> applicants = new ArrayList<>();  // join requests waiting for approval
        public final List<Depart> departs = new ArrayList<>();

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

    // 印章、审批流、用章申请和用章记录 (J09 to J19; see Seals, Applies, Uses)

    /** A seal of a company. A virtual seal has a MAC made here that holds "-". */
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
    }

    public final Map<String, Seal> seals = new ConcurrentHashMap<>();       // by MAC
    public final Map<String, String[]> keys = new ConcurrentHashMap<>();    // MAC → {key, iv}
    public final Map<String, String> results = new ConcurrentHashMap<>();   // 4G resultKey → result
    public final Map<String, User> codeLogins = new ConcurrentHashMap<>();  // document camera → user
    public final Map<String, Flow> flows = new ConcurrentHashMap<>();
    public final Map<String, Apply> applies = new ConcurrentHashMap<>();
    public final Map<String, Out> outs = new ConcurrentHashMap<>();
    public final List<Use> uses = new CopyOnWriteArrayList<>();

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
