package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server's 4G seal maintenance and the return of lent-out seals (the lend-out itself is in Applies). */
class Outs {

    static void register(SealServer server) {
        Store store = server.store;

        // 维护标志: 0 when the 4G seal is free to be maintained by this user, 1 while another has it out
        server.on("/sealdata/fourg/getRepairFlag.data", r -> {
            Store.Seal seal = Seals.managed(r, store, r.param("mac"));
            String holder = store.repairs.get(seal.mac);
            JsonObject o = new JsonObject();
            o.addProperty("flag", holder == null || holder.equals(r.user().phone) ? 0 : 1);
            return o;
        });
        // 开始维护: a maintenance record (eventType 7) where it is done
        server.on("/sealdata/fourg/repairDevice.data", r -> {
            Store.Seal seal = Seals.managed(r, store, r.param("mac"));
            Store.Use use = new Store.Use();
            use.seal = seal;
            use.user = r.user();
            use.phone = use.user.phone;
            use.useDevicePerson = use.user.phone;
            use.type = 7;
            use.reason = "维护印章";
            use.place = r.param("place");
            use.adress = r.param("adress");
            store.uses.add(use);
            return new JsonObject();
        });
        // status 1 伸出 (the seal is out for maintenance), 2 收回
        server.on("/sealdata/fourg/repairDeviceOutIn.data", r -> {
            Store.Seal seal = Seals.managed(r, store, r.param("mac"));
            String phone = r.user().phone;
            String holder = store.repairs.get(seal.mac);
            if (holder != null && !holder.equals(phone)) throw new SealServer.Fail(1, "device is useing");
            if ("1".equals(r.param("status"))) {
                store.repairs.put(seal.mac, phone);
            } else if ("2".equals(r.param("status"))) {
                store.repairs.remove(seal.mac);
            } else {
                throw new SealServer.Fail(1, "param is null");
            }
            return new JsonObject();
        });

        // 外借中的印章: those I asked for or lent out on my applications, or (ByManager) of the seals I manage
        server.on("/sealdata/getDeviceOutList.data", r -> {
            Store.User user = r.user();
            List<Store.Out> outs = new ArrayList<>();
            for (Store.Out out : lent(store)) {
                if (askedBy(store, out) == user) outs.add(out);
            }
            return list(store, outs);
        });
        server.on("/sealdata/getDeviceOutListByManager.data", r -> {
            Store.User user = r.user();
            List<Store.Out> outs = new ArrayList<>();
            for (Store.Out out : lent(store)) {
                if (Seals.manages(user, out.seal)) outs.add(out);
            }
            return list(store, outs);
        });
        // 归还: the lend-out ends; phone is the borrower's
        server.on("/sealdata/returnDeviceById.data", r -> {
            Store.User user = r.user();
            Store.Out out = store.outs.get(r.param("id"));
            if (out == null || out.returnTime != null || !out.phone.equals(r.param("phone"))) {
                throw new SealServer.Fail(1, "param is null");
            }
            if (askedBy(store, out) != user && !Seals.manages(user, out.seal)) {
                throw new SealServer.Fail(1, "power is not enough");
            }
            out.returnTime = Store.now();
            return new JsonObject();
        });
    }

    /** Lend-outs not yet returned, oldest first. */
    private static List<Store.Out> lent(Store store) {
        List<Store.Out> outs = new ArrayList<>();
        for (Store.Out out : store.outs.values()) {
            if (out.returnTime == null) outs.add(out);
        }
        outs.sort((a, b) -> Long.compare(Long.parseLong(a.id), Long.parseLong(b.id)));
        return outs;
    }

    /** The application that refers to the lend-out (isOut). */
    private static Store.Apply applyOf(Store store, Store.Out out) {
        for (Store.Apply apply : store.applies.values()) {
            if (out.id.equals(apply.isOut)) return apply;
        }
        return null;
    }

    /** Who asked for the lend-out: the applicant of the application that refers to it, else who made it at deviceOut. */
    private static Store.User askedBy(Store store, Store.Out out) {
        Store.Apply apply = applyOf(store, out);
        return apply != null ? apply.user : out.user;
    }

    /** ReturnDeviceEntity: the borrower (name, phone), who asked (admin) and the application (useReson, createTime). */
    private static JsonObject list(Store store, List<Store.Out> outs) {
        JsonArray data = new JsonArray();
        for (Store.Out out : outs) {
            Store.Apply apply = applyOf(store, out);
            Store.User asker = askedBy(store, out);
            JsonObject o = new JsonObject();
            o.addProperty("id", out.id);
            o.addProperty("name", out.name);
            o.addProperty("phone", out.phone);
            o.addProperty("beginTime", out.beginTime);
            o.addProperty("endTime", out.endTime);
            o.addProperty("admin", asker == null ? "" : asker.name);
            o.addProperty("photoUrl", asker == null ? "" : asker.photoUrl);
            o.addProperty("useReson", apply == null ? "" : apply.reason);
            o.addProperty("createTime", apply == null ? "" : apply.createTime);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }
}
