package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server's archive (归档): the use records an admin confirmed under an archive name (ManagerConfirm.pofName). */
class Archive {

    static void register(SealServer server) {
        Store store = server.store;

        server.on("/sealdata/getPlaceOnFile.data", r -> {
            Store.User user = r.user();
            List<Store.Use> filed = new ArrayList<>();
            for (Store.Use use : Uses.newest(store)) {
                if (use.status == 1 && !use.pofName.isEmpty() && Seals.manages(user, use.seal)) filed.add(use);
            }
            JsonArray data = new JsonArray();
            for (Store.Use use : Seals.page(filed, Seals.number(r.param("page")) - 1, Seals.number(r.param("pageSize")))) {
                JsonObject o = new JsonObject();
                o.addProperty("pofId", use.id);
                o.addProperty("pofName", use.pofName);
                o.addProperty("mac", use.seal.mac);
                o.addProperty("useTime", use.time);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // GuiDangDetailEntity: the application, the use and the approvers of the filed record
        server.on("/sealdata/getPlaceOnFileDetails.data", r -> {
            Store.User user = r.user();
            Store.Use use = null;
            for (Store.Use u : store.uses) {
                if (u.id.equals(r.param("pofId")) && !u.pofName.isEmpty()) use = u;
            }
            if (use == null) throw new SealServer.Fail(1, "param is null");
            if (!Seals.manages(user, use.seal)) throw new SealServer.Fail(1, "power is not enough");
            Store.Apply apply = use.apply;
            Store.User using = store.users.get(use.useDevicePerson);
            JsonObject o = new JsonObject();
            o.addProperty("applyAdmin", apply == null ? "" : apply.user.name);
            o.addProperty("applyPhone", apply == null ? "" : apply.user.phone);
            o.addProperty("applyPhotoUrl", apply == null ? "" : apply.beforeUrl);
            o.addProperty("useDeviceAdmin", using == null ? "" : using.name);
            o.addProperty("useDevicePerson", use.useDevicePerson);
            o.addProperty("mac", use.seal.mac);
            o.addProperty("deviceName", use.seal.name);
            o.addProperty("eventReason", apply == null ? use.reason : apply.reason);
            o.addProperty("normalNumber", String.valueOf(Uses.total(use)));
            o.addProperty("createTime", use.time);
            o.addProperty("place", use.place);
            o.addProperty("adress", use.adress);
            o.addProperty("afterImage", use.afterPhotoUrl);
            o.addProperty("fillUpPhotoUrl", use.fillUpPhotoUrl);
            JsonArray managers = new JsonArray();
            if (apply != null) {
                for (Store.Approver approver : apply.approvers) {
                    Store.User man = store.users.get(approver.phone);
                    JsonObject m = new JsonObject();
                    m.addProperty("examineLevel", approver.level);
                    m.addProperty("applyTime", approver.time);
                    m.addProperty("name", man == null ? "" : man.name);
                    m.addProperty("phoneNumber", approver.phone);
                    m.addProperty("examineReson", approver.reason);
                    managers.add(m);
                }
            }
            o.add("ManagerMessage", managers);
            return o;
        });
    }
}
