package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's offline use: an admin permits a staff member to use a seal without a
 * network; the staff member fetches the permit's password and the seal's keys beforehand, and
 * reports the offline uses at the next login.
 */
class Offline {

    static void register(SealServer server) {
        Store store = server.store;

        // deviceId: the seal's id, useDeviceId: the staff member's id
        server.on("/sealdata/authorizeNoWifiMessage.data", r -> {
            Store.User admin = r.user();
            Store.NoWifi permit = new Store.NoWifi();
            for (Store.Seal seal : store.seals.values()) {
                if (seal.id.equals(r.param("deviceId"))) permit.seal = seal;
            }
            for (Store.User user : store.users.values()) {
                if (user.id.equals(r.param("useDeviceId"))) permit.user = user;
            }
            if (permit.seal == null) throw new SealServer.Fail(1, "device message is error");
            if (permit.user == null || !permit.seal.company.members.contains(permit.user)) throw new SealServer.Fail(1, "this phone message is null");
            if (!Seals.manages(admin, permit.seal)) throw new SealServer.Fail(1, "power is not enough");
            permit.authorizer = admin;
            permit.reason = r.param("authorizeReson");
            permit.pwd = String.valueOf(100000 + new SecureRandom().nextInt(900000));
            store.noWifis.put(permit.id, permit);
            return new JsonObject();
        });
        // my permits, newest first, page from 1
        server.on("/sealdata/getNoWifiListMessageByUseDeviceId.data", r -> {
            Store.User user = r.user();
            List<Store.NoWifi> permits = new ArrayList<>();
            for (Store.NoWifi permit : store.noWifis.values()) {
                if (permit.user == user) permits.add(permit);
            }
            permits.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
            JsonArray data = new JsonArray();
            for (Store.NoWifi permit : Seals.page(permits, Seals.number(r.param("page")) - 1, Seals.number(r.param("pageSize")))) {
                data.add(item(permit.id, permit.reason, permit.time));
            }
            return data(data);
        });
        // NotnetEntity: the offline password and the seal's own key and iv; fisrt the first time
        server.on("/sealdata/getNoWifiPwd.data", r -> {
            Store.User user = r.user();
            Store.NoWifi permit = store.noWifis.get(r.param("id"));
            if (permit == null) throw new SealServer.Fail(1, "param is null");
            if (permit.user != user) throw new SealServer.Fail(1, "power is not enough");
            String[] key = store.keyOf(permit.seal.mac);
            JsonObject o = new JsonObject();
            o.addProperty("nowifiId", permit.id);
            o.addProperty("mac", permit.seal.mac);
            o.addProperty("deviceName", permit.seal.name);
            o.addProperty("pwd", permit.pwd);
            o.addProperty("ascKey", key[0]);
            o.addProperty("ivp", key[1]);
            o.addProperty("phone", user.phone);
            o.addProperty("reason", permit.reason);
            o.addProperty("fisrt", !permit.fetched);
            permit.fetched = true;
            return o;
        });
        server.on("/sealdata/insertNoWifiHistory.data", r -> {
            Store.User user = r.user();
            Store.NoWifi permit = store.noWifis.get(r.param("nowifiId"));
            if (permit == null) throw new SealServer.Fail(1, "param is null");
            if (permit.user != user) throw new SealServer.Fail(1, "power is not enough");
            Store.NoWifiUse use = new Store.NoWifiUse();
            use.permit = permit;
            use.useNumber = Seals.number(r.param("useNumber"));
            use.photoUrl = r.param("photoUrl");
            store.noWifiUses.add(use);
            return new JsonObject();
        });
        // 无网络记录: the offline uses of my seals (all I manage) and my own, newest first
        server.on("/sealdata/getNoWifiListMessage.data", r -> {
            Store.User user = r.user();
            List<Store.NoWifiUse> uses = new ArrayList<>();
            for (Store.NoWifiUse use : store.noWifiUses) {
                if (use.permit.user == user || Seals.manages(user, use.permit.seal)) uses.add(use);
            }
            uses.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
            JsonArray data = new JsonArray();
            for (Store.NoWifiUse use : Seals.page(uses, Seals.number(r.param("page")) - 1, Seals.number(r.param("pageSize")))) {
                data.add(item(use.id, use.permit.reason, use.time));
            }
            return data(data);
        });
        // NowifiDetailEntity
        server.on("/sealdata/getNoWifiHistoryMessage.data", r -> {
            Store.User user = r.user();
            for (Store.NoWifiUse use : store.noWifiUses) {
                if (!use.id.equals(r.param("id"))) continue;
                Store.NoWifi permit = use.permit;
                if (permit.user != user && !Seals.manages(user, permit.seal)) throw new SealServer.Fail(1, "power is not enough");
                JsonObject o = new JsonObject();
                o.addProperty("useNumber", String.valueOf(use.useNumber));
                o.addProperty("photoUrl", use.photoUrl);
                o.addProperty("deviceName", permit.seal.name);
                o.addProperty("authorizeAdmin", permit.authorizer.name);
                o.addProperty("authorizePhone", permit.authorizer.phone);
                o.addProperty("authorizeReson", permit.reason);
                o.addProperty("authorizeTime", permit.time);
                o.addProperty("useAdmin", permit.user.name);
                o.addProperty("usePhone", permit.user.phone);
                return o;
            }
            throw new SealServer.Fail(1, "param is null");
        });
    }

    /** A VersionModel row, as the offline lists read it. */
    private static JsonObject item(String id, String reason, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("authorizeReson", reason);
        o.addProperty("authorizeTime", time);
        return o;
    }

    private static JsonObject data(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }
}
