package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's company permissions, photo policy and monitored seals, and the regulators
 * (监管者: the company's admins, type 2) with the use records they review.
 */
class Rights {

    static void register(SealServer server) {
        Store store = server.store;

        server.on("/sealdata/getCompanyRight.data", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("useDeviceRight", company(r).useDeviceRight);
            return o;
        });
        server.on("/sealdata/updateCompanyRefuseDevice.data", r -> {
            Store.Company company = company(r);
            if (company.typeOf(r.user()) == 0) throw new SealServer.Fail(1, "power is not enough");
            if (!r.param("status").matches("[01]")) throw new SealServer.Fail(1, "param is null");
            company.useDeviceRight = Seals.number(r.param("status"));
            return new JsonObject();
        });

        // 拍照方式 (photoType 0 自动, 1 手动) and 监控 (monitorFlag 1) of the seals the user manages
        server.on("/sealdata/getPhotoType.data", r -> seals(store, r, "data", false));
        server.on("/sealdata/updatePhotoType.data", r -> {
            for (Store.Seal seal : byIds(store, r, r.param("addIds"))) seal.photoType = 0;
            for (Store.Seal seal : byIds(store, r, r.param("delIds"))) seal.photoType = 1;
            return new JsonObject();
        });
        server.on("/sealdata/getMonitor.data", r -> seals(store, r, "data", false));
        server.on("/sealdata/updateMonitorFlag.data", r -> {
            for (Store.Seal seal : byIds(store, r, r.param("addIds"))) seal.monitorFlag = 1;
            for (Store.Seal seal : byIds(store, r, r.param("delIds"))) seal.monitorFlag = 0;
            return new JsonObject();
        });
        server.on("/sealdata/getMonitorDeviceList.data", r -> seals(store, r, "monitorDeviceList", true));

        // regulator 1: the regulators; 0: the staff who could become one (the owner is neither)
        server.on("/sealdata/getPersonListByUserCompany.data", r -> {
            Store.Company company = company(r);
            boolean regulators = "1".equals(r.param("regulator"));
            String search = r.param("search");
            List<Store.User> people = new ArrayList<>();
            for (Store.User member : company.members) {
                if (company.typeOf(member) == 1 || company.admins.contains(member) != regulators) continue;
                if (!search.isEmpty() && !member.name.contains(search) && !member.phone.contains(search)) continue;
                people.add(member);
            }
            JsonArray data = new JsonArray();
            for (Store.User member : Seals.page(people, Seals.number(r.param("page")) - 1, Seals.number(r.param("size")))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", member.name);
                o.addProperty("phoneNumber", member.phone);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // only the owner sets regulators: regulator 1 adds the phones, 0 takes them off
        server.on("/sealdata/updateRegulator.data", r -> {
            Store.Company company = company(r);
            if (company.typeOf(r.user()) != 1) throw new SealServer.Fail(1, "power is not enough");
            List<String> phones = Seals.phones(r.param("phone"));
            if (phones.isEmpty()) throw new SealServer.Fail(1, "param is null");
            for (String phone : phones) {
                Store.User member = store.users.get(phone);
                if (member == null || !company.members.contains(member)) throw new SealServer.Fail(1, "this phone message is null");
                if (company.typeOf(member) == 1) throw new SealServer.Fail(1, "userType Exception");
                company.admins.remove(member);
                if ("1".equals(r.param("regulator"))) company.admins.add(member);
                if (member.company == company) Companies.enter(member, company);
            }
            return new JsonObject();
        });

        // 监管者审阅记录: the records of the seals the user manages (all of the company's for its
        // admins), newest first, page from 1, with ScreenRegulatorActivity's filters
        server.on("/sealdata/getAllHistoryByCompanyAndManager.data", r -> {
            Store.User user = r.user();
            List<Store.Use> uses = new ArrayList<>();
            for (Store.Use use : Uses.newest(store)) {
                if (Seals.manages(user, use.seal) && matches(use, r)) uses.add(use);
            }
            JsonArray data = new JsonArray();
            for (Store.Use use : Seals.page(uses, Seals.number(r.param("page")) - 1, Seals.number(r.param("size")))) {
                JsonObject o = new JsonObject();
                o.addProperty("durId", use.id);
                o.addProperty("deviceName", use.seal.name);
                o.addProperty("durCreateTime", use.time);
                o.addProperty("durEventReason", use.apply == null ? use.reason : use.apply.reason);
                o.addProperty("eventTypeNumber", String.valueOf(use.type));
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on("/sealdata/getAllDepart.data", r -> {
            Store.Company company = company(r);
            JsonArray departs = new JsonArray();
            for (Store.Depart depart : company.departs) {
                JsonObject o = new JsonObject();
                o.addProperty("departCode", depart.id);
                o.addProperty("departName", depart.name);
                o.addProperty("name", depart.name);
                departs.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("departArr", departs);
            return o;
        });
    }

    private static Store.Company company(SealServer.Request r) throws SealServer.Fail {
        Store.User user = r.user();
        if (user.company == null) throw new SealServer.Fail(1, "userType Exception");
        return user.company;
    }

    /** MonitorModel of the seals the user manages (all of the company's with monitored, those monitored). */
    private static JsonObject seals(Store store, SealServer.Request r, String key, boolean monitored) throws SealServer.Fail {
        Store.User user = r.user();
        List<Store.Seal> seals = new ArrayList<>();
        for (Store.Seal seal : store.seals.values()) {
            if (monitored ? seal.company == user.company && seal.monitorFlag == 1 : Seals.manages(user, seal)) seals.add(seal);
        }
        seals.sort((a, b) -> Long.compare(Long.parseLong(a.id), Long.parseLong(b.id)));
        JsonArray data = new JsonArray();
        for (Store.Seal seal : seals) {
            JsonObject o = new JsonObject();
            o.addProperty("id", seal.id);
            o.addProperty("mac", seal.mac);
            o.addProperty("name", seal.name);
            o.addProperty("remark", seal.remark);
            o.addProperty("monitorFlag", seal.monitorFlag);
            o.addProperty("photoType", seal.photoType);
            o.addProperty("faceType", seal.faceType);
            o.addProperty("warnLock", seal.warnLock);
            o.addProperty("warnType", seal.warnType);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add(key, data);
        return o;
    }

    /** The seals of a comma list of ids, each one the user manages. */
    private static List<Store.Seal> byIds(Store store, SealServer.Request r, String ids) throws SealServer.Fail {
        List<Store.Seal> seals = new ArrayList<>();
        for (String id : Seals.phones(ids)) {
            Store.Seal found = null;
            for (Store.Seal seal : store.seals.values()) {
                if (seal.id.equals(id)) found = seal;
            }
            if (found == null) throw new SealServer.Fail(1, "device message is error");
            if (!Seals.manages(r.user(), found)) throw new SealServer.Fail(1, "power is not enough");
            seals.add(found);
        }
        return seals;
    }

    /** ScreenRegulatorActivity's filters: histroyUseType, mac, departCode, the phones, reason and remark. */
    private static boolean matches(Store.Use use, SealServer.Request r) {
        Store.Apply apply = use.apply;
        String departCode = r.param("departCode");
        if (!departCode.isEmpty()) {
            boolean in = false;
            for (Store.Depart depart : use.seal.company.departs) {
                if (depart.id.equals(departCode) && use.user != null && depart.members.contains(use.user)) in = true;
            }
            if (!in) return false;
        }
        return (r.param("histroyUseType").isEmpty() || r.param("histroyUseType").equals(String.valueOf(use.type)))
                && (r.param("mac").isEmpty() || r.param("mac").equals(use.seal.mac))
                && (r.param("useDevicePersonPhone").isEmpty() || use.useDevicePerson.contains(r.param("useDevicePersonPhone")))
                && (r.param("applyPhone").isEmpty() || apply != null && apply.user.phone.contains(r.param("applyPhone")))
                && (r.param("applyReson").isEmpty() || (apply == null ? use.reason : apply.reason).contains(r.param("applyReson")))
                && (r.param("remark").isEmpty() || apply != null && apply.remark.contains(r.param("remark")));
    }
}
