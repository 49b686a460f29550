package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The stand-in server's seal endpoints: adding, the list, detail and settings, virtual seals. */
class Seals {

    static void register(SealServer server) {
        Store store = server.store;

        // 印章自己的秘钥 (ack = key, ivp = iv), kept by the app in its mackey table
        server.on("/sealApp/init/appMessage", r -> {
            if (r.param("mac").isEmpty()) throw new SealServer.Fail(1, "param is null");
            String[] key = store.keyOf(r.param("mac"));
            JsonObject o = new JsonObject();
            o.addProperty("ack", key[0]);
            o.addProperty("ivp", key[1]);
            return o;
        });
        // Bluetooth add: data {mac, type, name, phone, version}, sent without a session
        server.on("/sealApp/noWifiAddDevice", r -> {
            Store.User user = store.users.get(r.param("phone"));
            if (user == null) throw new SealServer.Fail(1, "this phone message is null");
            add(store, user, r.param("mac"), r.param("name"), r.param("type"), 0).version = r.param("version");
            return new JsonObject();
        });
        // 4G add and delete: the answer is fetched with getResultKey; "1" means still waiting
        server.on("/sealdata/fourg/addDevice.data", r -> {
            add(store, r.user(), r.param("mac"), r.param("deviceName"), r.param("deviceType"), 1);
            return resultKey(store);
        });
        server.on("/sealdata/fourg/delDevice.data", r -> {
            delete(store, managed(r, store, r.param("mac")));
            return resultKey(store);
        });
        server.on("/sealdata/fourg/getResultKey.data", r -> {
            r.user();
            String result = store.results.get(r.param("resultKey"));
            if (result == null) throw new SealServer.Fail(1, "param is null");
            JsonObject o = new JsonObject();
            o.addProperty("result", result);
            return o;
        });
        // 高拍仪扫码登录: the camera's Identification is logged in as this user
        server.on("/sealdata/appCodeLogin.data", r -> {
            Store.User user = r.user();
            if (r.param("Identification").isEmpty()) throw new SealServer.Fail(1, "param is null");
            store.codeLogins.put(r.param("Identification"), user);
            return new JsonObject();
        });
        // 虚拟印章: no hardware, so the server makes its MAC (without "-": the app takes a "-" MAC for a Bluetooth seal)
        server.on("/sealdata/insertFalseDevice.data", r -> {
            add(store, r.user(), "XN" + Store.nextId(), r.param("deviceName"), r.param("deviceType"), 0);
            return new JsonObject();
        });

        server.on("/sealdata/WXGetDeviceList.data", r -> list(store, r, false));
        server.on("/sealdata/WXGetDeviceListByPhone.data", r -> list(store, r, true));
        server.on("/sealApp/device/getDeviceByType", r -> {
            JsonArray data = new JsonArray();
            for (String type : types(store, companyOfBoss(store, r.param("bossPhone")))) {
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });

        server.on("/sealdata/renameApp.data", r -> {
            Store.Seal seal = managed(r, store, r.param("mac"));
            if (r.params.containsKey("newName")) seal.name = r.param("newName");
            if (r.params.containsKey("deviceNameRemark")) seal.remark = r.param("deviceNameRemark");
            return new JsonObject();
        });
        server.on("/sealdata/WXCheckPwd.data", r -> {
            if (!r.user().pwd.equals(r.param("password"))) throw new SealServer.Fail(1, "password is error");
            return new JsonObject();
        });
        server.on("/sealdata/blueDelDevice.data", r -> {
            delete(store, managed(r, store, r.param("mac")));
            return new JsonObject();
        });
        server.on("/sealdata/sealedBid.data", r -> {
            managed(r, store, r.param("mac")).second = number(r.param("second"));
            return new JsonObject();
        });
        server.on("/sealdata/setFaceType.data", r -> {
            Store.Seal seal = null;
            for (Store.Seal s : store.seals.values()) {
                if (s.id.equals(r.param("deviceId"))) seal = s;
            }
            if (seal == null) throw new SealServer.Fail(1, "device message is error");
            managed(r, store, seal.mac).faceType = number(r.param("faceType"));
            return new JsonObject();
        });
        server.on("/sealdata/setUseLock.data", r -> {
            managed(r, store, r.param("mac")).warnLock = number(r.param("lock"));
            return new JsonObject();
        });
        server.on("/sealdata/updateWarnType.data", r -> {
            managed(r, store, r.param("mac")).warnType = number(r.param("warnType"));
            return new JsonObject();
        });
        server.on("/sealdata/updateDeviceMessage.data", r -> {
            Store.Seal seal = managed(r, store, r.param("mac"));
            if (r.params.containsKey("applyFlag")) seal.applyFlag = r.param("applyFlag");
            if (r.params.containsKey("photoFlag")) seal.photoFlag = r.param("photoFlag");
            return new JsonObject();
        });
        // legacy, signed: phone, mac, type (the seal type)
        server.on("/sealApp/device/updateDeviceMessage", r -> {
            Store.Seal seal = seal(store, r.param("mac"));
            if (!manages(store.users.get(r.param("phone")), seal)) throw new SealServer.Fail(1, "power is not enough");
            seal.type = r.param("type");
            return new JsonObject();
        });
        // the company's people, typed for this seal: 1 the owner (bPhone), 2 the seal's admins, 0 others;
        // with no seal (forwarding from the approval list, which knows no MAC) the user's company, typed by role
        server.on("/sealdata/getAllPersonListByMac.data", r -> {
            Store.User user = r.user();
            Store.Seal seal = store.seals.get(r.param("mac"));
            Store.Company company = seal != null ? seal.company : user.company;
            if (company == null) throw new SealServer.Fail(1, "userType Exception");
            JsonArray data = new JsonArray();
            for (Store.User member : company.members) {
                JsonObject o = Accounts.person(member);
                o.addProperty("id", member.id);
                o.addProperty("url", member.photoUrl);
                o.addProperty("admin", member.name);
                o.addProperty("type", member.phone.equals(company.bossPhone) ? 1
                        : seal == null ? company.typeOf(member) : seal.managers.contains(member.phone) ? 2 : 0);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("bPhone", company.bossPhone);
            o.add("data", data);
            return o;
        });
        server.on("/sealdata/updateManager.data", r -> {
            Store.User user = r.user();
            Store.Seal seal = seal(store, r.param("mac"));
            if (seal.company != user.company || user.company.typeOf(user) == 0) throw new SealServer.Fail(1, "power is not enough");
            for (String phone : phones(r.param("delPhone"))) seal.managers.remove(phone);
            for (String phone : phones(r.param("addPhone"))) {
                Store.User man = store.users.get(phone);
                if (man == null || man.company != seal.company) throw new SealServer.Fail(1, "this phone message is null");
                if (!seal.managers.contains(phone)) seal.managers.add(phone);
            }
            return new JsonObject();
        });
        // where the seal was used, newest first: data {mac, page (from 1), dataNum}
        server.on("/sealApp/seal/useDeviceAdress", r -> {
            Store.Seal seal = seal(store, r.param("mac"));
            List<Store.Use> uses = new ArrayList<>();
            for (Store.Use use : Uses.newest(store)) {
                if (use.seal == seal && (use.type == 6 || use.type == 7) && !use.place.isEmpty()) uses.add(use);
            }
            JsonArray data = new JsonArray();
            for (Store.Use use : page(uses, number(r.param("page")) - 1, number(r.param("dataNum")))) {
                JsonObject o = new JsonObject();
                o.addProperty("place", use.place);
                o.addProperty("address", use.adress);
                o.addProperty("time", use.time);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // the firmware file itself, fetched by the seal over Wi-Fi (not by the app)
        server.on(Store.Firmware.PATH, r -> new SealServer.Raw("application/octet-stream", store.firmware.bin));
        // 更换印章: the seal record moves to the new hardware's MAC
        server.on("/sealdata/deviceChange.data", r -> {
            Store.Seal seal = managed(r, store, r.param("oldMac"));
            String mac = r.param("newMac");
            if (mac.isEmpty()) throw new SealServer.Fail(1, "param is null");
            if (store.seals.containsKey(mac)) throw new SealServer.Fail(1, "device message is error");
            store.seals.remove(seal.mac);
            seal.mac = mac;
            store.seals.put(mac, seal);
            return new JsonObject();
        });
    }

    /** A new seal of the user's company, its adder its first admin; a seal of another company is refused. */
    static Store.Seal add(Store store, Store.User user, String mac, String name, String type, int gprs) throws SealServer.Fail {
        if (mac.isEmpty() || name.isEmpty()) throw new SealServer.Fail(1, "param is null");
        if (user.company == null) throw new SealServer.Fail(1, "userType Exception");
        if (user.company.typeOf(user) == 0) throw new SealServer.Fail(1, "power is not enough");
        Store.Seal seal = store.seals.get(mac);
        if (seal != null && seal.company != user.company) throw new SealServer.Fail(1, "device message is error");
        if (seal == null) seal = new Store.Seal();
        seal.mac = mac;
        seal.name = name;
        seal.type = type.isEmpty() ? "0" : type;
        seal.gprs = gprs;
        seal.company = user.company;
        if (!seal.managers.contains(user.phone)) seal.managers.add(user.phone);
        store.seals.put(mac, seal);
        return seal;
    }

    static void delete(Store store, Store.Seal seal) {
        store.seals.remove(seal.mac);
        store.flows.values().removeIf(flow -> flow.seal == seal);
    }

    /** The 4G seal reports through the server; with no 4G link here, the change is done at once. */
    private static JsonObject resultKey(Store store) {
        String key = Store.nextId();
        store.results.put(key, "0");
        JsonObject o = new JsonObject();
        o.addProperty("resultKey", key);
        return o;
    }

    /** WXGetDeviceList: every seal of the user's company; ...ByPhone: those the user manages. */
    private static JsonObject list(Store store, SealServer.Request r, boolean mine) throws SealServer.Fail {
        Store.User user = r.user();
        List<Store.Seal> seals = new ArrayList<>();
        for (Store.Seal seal : store.seals.values()) {
            if (seal.company == null || seal.company != user.company) continue;
            if (mine && !manages(user, seal)) continue;
            if (!r.param("deviceType").isEmpty() && !r.param("deviceType").equals(seal.type)) continue;
            seals.add(seal);
        }
        seals.sort((a, b) -> Long.compare(Long.parseLong(a.id), Long.parseLong(b.id)));
        JsonArray dataArray = new JsonArray();
        for (Store.Seal seal : page(seals, number(r.param("pageNumber")) - 1, number(r.param("pageSize")))) {
            dataArray.add(json(store, seal, user));
        }
        JsonArray typeList = new JsonArray();
        for (String type : types(store, user.company)) {
            JsonObject o = new JsonObject();
            o.addProperty("deviceType", number(type));
            typeList.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("dataArray", dataArray);
        o.add("deviceTypeList", typeList);
        o.addProperty("timeNow", Store.now());
        return o;
    }

    /** The keys the app reads of a seal (entity/Seal). */
    static JsonObject json(Store store, Store.Seal seal, Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", seal.id);
        o.addProperty("mac", seal.mac);
        o.addProperty("name", seal.name);
        o.addProperty("deviceNameRemark", seal.remark);
        o.addProperty("deviceType", seal.type);
        o.addProperty("version", seal.version);
        o.addProperty("deviceVersion", seal.version);
        o.addProperty("GPRSType", seal.gprs);
        o.addProperty("ManangerFlag", manages(user, seal) ? 1 : 0);
        o.addProperty("bossPhone", seal.company == null ? "" : seal.company.bossPhone);
        o.addProperty("managerNumber", String.valueOf(seal.managers.size()));
        o.addProperty("applyFlag", seal.applyFlag);
        o.addProperty("photoFlag", seal.photoFlag);
        o.addProperty("sealedBid", seal.second > 0 ? "1" : "0");
        o.addProperty("second", seal.second);
        o.addProperty("faceType", seal.faceType);
        o.addProperty("warnLock", seal.warnLock);
        o.addProperty("warnType", seal.warnType);
        // 固件: the release the seal would fetch, and whether it is newer than the seal's own version
        o.addProperty("serverBinVersion", store.firmware.version);
        o.addProperty("serverMD5Value", store.firmware.md5);
        o.addProperty("update", store.firmware.version.compareTo(seal.version) > 0);
        o.addProperty("timeNow", Store.now());
        String lastTime = "";
        for (Store.Use use : store.uses) {
            if (use.seal == seal && use.time.compareTo(lastTime) > 0) lastTime = use.time;
        }
        o.addProperty("lastTime", lastTime);
        return o;
    }

    private static Set<String> types(Store store, Store.Company company) {
        Set<String> types = new LinkedHashSet<>();
        for (Store.Seal seal : store.seals.values()) {
            if (company != null && seal.company == company) types.add(seal.type);
        }
        return types;
    }

    private static Store.Company companyOfBoss(Store store, String bossPhone) {
        for (Store.Company company : store.companies.values()) {
            if (company.bossPhone != null && company.bossPhone.equals(bossPhone)) return company;
        }
        return null;
    }

    static Store.Seal seal(Store store, String mac) throws SealServer.Fail {
        Store.Seal seal = store.seals.get(mac);
        if (seal == null) throw new SealServer.Fail(1, "device message is error");
        return seal;
    }

    /** The owner, the company's admins and the seal's own admins manage a seal. */
    static boolean manages(Store.User user, Store.Seal seal) {
        if (user == null || seal.company == null || user.company != seal.company) return false;
        return seal.managers.contains(user.phone) || seal.company.typeOf(user) != 0;
    }

    /** The seal under mac, when the session's user manages it. */
    static Store.Seal managed(SealServer.Request r, Store store, String mac) throws SealServer.Fail {
        Store.Seal seal = seal(store, mac);
        if (!manages(r.user(), seal)) throw new SealServer.Fail(1, "power is not enough");
        return seal;
    }

    /** A comma (or "~") joined phone list. */
    static List<String> phones(String joined) {
        List<String> phones = new ArrayList<>();
        for (String phone : joined.split("[,~]")) {
            if (!phone.trim().isEmpty()) phones.add(phone.trim());
        }
        return phones;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page (counted from 0) of size rows; size 0 means all. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return all;
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }
}
