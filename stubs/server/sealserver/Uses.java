package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in server's stamping sessions, their uses and warnings, the photos after use, the use
 * records with their filters and the export. A record's durId is its useSealId.
 */
class Uses {

    static void register(SealServer server) {
        Store store = server.store;

        // 是否有被拒绝的用章记录要先处理
        server.on("/sealdata/getUseRight.data", r -> {
            JsonObject o = new JsonObject();
            Store.User user = r.user();
            // 公司设置 useDeviceRight 为 1 时，审核失败的用章记录才阻止继续用章
            o.addProperty("refuse", user.company != null && user.company.useDeviceRight == 1 && !refused(store, user).isEmpty());
            return o;
        });
        server.on("/sealdata/getRefuseUseDevice.data", r -> {
            JsonArray data = new JsonArray();
            for (Store.Use use : refused(store, r.user())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", use.id);
                o.addProperty("useSealId", use.id);
                o.addProperty("refuseReson", use.refuseReson);
                o.addProperty("time", use.time);
                o.addProperty("useReson", use.reason);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });

        // 开始用章: an approved application with uses left, or an admin's own use (maintenance too)
        server.on("/sealdata/insertUseSeal.data", r -> {
            Store.User user = r.user();
            Store.Use use = new Store.Use();
            use.seal = Seals.seal(store, r.param("mac"));
            use.useType = Seals.number(r.param("useType"));
            use.apply = store.applies.get(r.param("applyId"));
            if (use.apply != null) {
                if (use.apply.seal != use.seal) throw new SealServer.Fail(1, "device message is error");
                if (use.apply.lockTime != null) throw new SealServer.Fail(1, "power is not enough");
                if (!Applies.usable(store, use.apply) || Applies.left(store, use.apply, use.useType) <= 0) {
                    throw new SealServer.Fail(1, "useNumber error");
                }
            } else if (!Seals.manages(user, use.seal)) {
                throw new SealServer.Fail(1, "power is not enough");
            }
            use.user = user;
            use.phone = r.param("phone").isEmpty() ? user.phone : r.param("phone");
            use.useDevicePerson = r.param("useDevicePerson").isEmpty() ? user.phone : r.param("useDevicePerson");
            use.reason = r.param("reson");
            use.place = r.param("place");
            store.uses.add(use);
            JsonObject o = new JsonObject();
            o.addProperty("useSealId", use.id);
            o.addProperty("time", use.time);
            return o;
        });
        // 用章历史, signed, no session: {place, adress, mac, useTime, useDeviceNum, useSealId?, eventType,
        // afterPhotoUrl?}. The app and the seal's own records both report a session's count under the
        // session's time, so a report with the same useTime replaces the earlier one.
        server.on("/sealApp/record/insertHistory", r -> {
            Store.Use use = byId(store, r.param("useSealId"));
            if (use == null) {
                use = new Store.Use();
                use.seal = Seals.seal(store, r.param("mac"));
                store.uses.add(use);
            }
            if (!r.param("eventType").isEmpty()) use.type = Seals.number(r.param("eventType"));
            if (!r.param("place").isEmpty()) use.place = r.param("place");
            if (!r.param("adress").isEmpty()) use.adress = r.param("adress");
            use.counts.put(r.param("useTime").isEmpty() ? use.time : r.param("useTime"), Seals.number(r.param("useDeviceNum")));
            if (!r.param("afterPhotoUrl").isEmpty()) use.afterPhotoUrl = add(use.afterPhotoUrl, r.param("afterPhotoUrl"));
            Store.Apply apply = use.apply;
            if (apply != null && apply.status == 1 && Applies.left(store, apply, 0) + Applies.left(store, apply, 1) == 0) {
                apply.status = 9;
            }
            return new JsonObject();
        });
        // 预警 (eventType 3): a record of its own; on a seal with warnLock it locks the application in use
        server.on("/sealdata/setWarningHistory.data", r -> {
            Store.User user = r.user();
            Store.Use use = new Store.Use();
            use.seal = Seals.seal(store, r.param("mac"));
            Store.User who = store.users.get(r.param("phone"));
            use.user = who == null ? user : who;
            use.phone = use.user.phone;
            use.type = r.param("eventType").isEmpty() ? 3 : Seals.number(r.param("eventType"));
            if (!r.param("time").isEmpty()) use.time = r.param("time");
            use.place = r.param("place");
            use.adress = r.param("adress");
            Store.Apply apply = store.applies.get(r.param("lockApplyId"));
            for (Store.Use last : newest(store)) {
                if (apply == null && last.seal == use.seal && last.user == use.user && last.apply != null) apply = last.apply;
            }
            store.uses.add(use);
            if (use.seal.warnLock == 1 && apply != null) apply.lockTime = use.time;
            return new JsonObject();
        });

        // photos: column afterUse (after the use) or again (filled up later); status puts the record back
        SealServer.Handler photo = r -> {
            Store.Use use = byId(store, r.param("useSealId"));
            if (use == null || r.param("photoUrl").isEmpty()) throw new SealServer.Fail(1, "param is null");
            if ("afterUse".equals(r.param("column"))) {
                use.afterPhotoUrl = add(use.afterPhotoUrl, r.param("photoUrl"));
            } else {
                use.fillUpPhotoUrl = add(use.fillUpPhotoUrl, r.param("photoUrl"));
            }
            if (!r.param("status").isEmpty()) use.status = Seals.number(r.param("status"));
            return new JsonObject();
        };
        server.on("/sealdata/updatePhotoUrl.data", photo);
        // an upload to file_upload?useSealId=..&chooseColumn=device_use_record.afterImage (or .fillUpPhotoUrl)
        // is put on that record at once
        for (String path : Arrays.asList("/sealApp/file_upload", "/sealApp/photo_upload")) {
            SealServer.Handler upload = server.route(path);
            server.on(path, r -> {
                Object reply = upload.handle(r);
                Store.Use use = byId(store, r.param("useSealId"));
                if (use != null && reply instanceof JsonObject) {
                    for (JsonElement e : ((JsonObject) reply).getAsJsonArray("jsonArray")) {
                        String url = e.getAsJsonObject().get("fileUrl").getAsString();
                        if (r.param("chooseColumn").endsWith(".afterImage")) use.afterPhotoUrl = add(use.afterPhotoUrl, url);
                        if (r.param("chooseColumn").endsWith(".fillUpPhotoUrl")) use.fillUpPhotoUrl = add(use.fillUpPhotoUrl, url);
                    }
                }
                return reply;
            });
        }
        server.on("/sealdata/WXGetNoUploadPhotoThings.data", r -> {
            Store.User user = r.user();
            return noPhoto(store, select(store, u -> u.user == user && lacksPhoto(u)), r);
        });
        server.on("/sealdata/WXGetManagerNoUploadPhotoThings.data", r -> {
            Store.User user = r.user();
            return noPhoto(store, select(store, u -> Seals.manages(user, u.seal) && lacksPhoto(u)), r);
        });
        server.on("/sealdata/getByDurId.data", r -> {
            r.user();
            Store.Use use = byId(store, r.param("durId"));
            if (use == null) throw new SealServer.Fail(1, "param is null");
            return detail(use);
        });
        // 审核用章记录: status 1 with an archive name, else refused with a reason
        server.on("/sealdata/ManagerConfirm.data", r -> {
            Store.Use use = byId(store, r.param("useSealId"));
            if (use == null) throw new SealServer.Fail(1, "param is null");
            if (!Seals.manages(r.user(), use.seal)) throw new SealServer.Fail(1, "power is not enough");
            use.status = Seals.number(r.param("status"));
            if (use.status == 1) {
                use.pofName = r.param("pofName");
            } else {
                use.refuseReson = r.param("refuseReson");
            }
            return new JsonObject();
        });

        // 使用记录, legacy and signed: all of the company's (pageNum from 0), or a staff member's own
        // (pageNum from 1); filters mac, beginTime, endTime, type ("6" or "'6','5'"), macType
        server.on("/sealApp/showAllDeviceRecord", r -> {
            Store.User user = store.users.get(r.param("personPhone"));
            if (user == null) throw new SealServer.Fail(1, "this phone message is null");
            return records(store, r, u -> u.seal.company != null && u.seal.company == user.company, 0);
        });
        server.on("/sealApp/record/person", r -> {
            String phone = r.param("personPhone");
            if (phone.isEmpty()) throw new SealServer.Fail(1, "param is null");
            return records(store, r, u -> u.user != null && u.user.phone.equals(phone) || phone.equals(u.useDevicePerson), 1);
        });
        // 导出: a CSV of the company's records in the period, for the owner's company mail
        server.on("/sealdata/exportUseRecord", r -> {
            Store.User user = r.user();
            if (user.company == null) throw new SealServer.Fail(1, "userType Exception");
            Store.User boss = store.users.get(user.company.bossPhone);
            if (boss == null || boss.email.isEmpty()) throw new SealServer.Fail(1, "no email");
            StringBuilder csv = new StringBuilder("时间,印章,类型,使用人,手机号,事由,次数,地址\n");
            int count = 0;
            for (Store.Use use : select(store, u -> u.seal.company == user.company)) {
                if (!r.param("beginTime").isEmpty() && use.time.compareTo(r.param("beginTime")) < 0) continue;
                if (!r.param("endTime").isEmpty() && use.time.compareTo(r.param("endTime")) > 0) continue;
                csv.append(String.join(",", use.time, use.seal.name, String.valueOf(use.type), use.user == null ? "" : use.user.name,
                        use.phone, use.reason.replace(",", " "), String.valueOf(total(use)), use.adress.replace(",", " "))).append('\n');
                count++;
            }
            String name = r.param("excelFileName").isEmpty() ? "record" : r.param("excelFileName");
            String url = Profiles.DIR + Store.nextId() + "/" + name + ".csv";
            store.files.put(url, csv.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject o = new JsonObject();
            o.addProperty("data", true);    // the app takes a reply holding "true" for sent, "false" for not
            o.addProperty("email", boss.email);
            o.addProperty("fileUrl", url);
            o.addProperty("count", count);
            return o;
        });
    }

    /** The stamps of a record. */
    static int total(Store.Use use) {
        int total = 0;
        for (int n : use.counts.values()) total += n;
        return total;
    }

    /** The stamps made on an application, of one kind (0 normal, 1 封标). */
    static int count(Store store, Store.Apply apply, int useType) {
        int count = 0;
        for (Store.Use use : store.uses) {
            if (use.apply == apply && use.useType == useType) count += total(use);
        }
        return count;
    }

    static List<Store.Use> newest(Store store) {
        return select(store, u -> true);
    }

    private static List<Store.Use> select(Store store, Predicate<Store.Use> filter) {
        List<Store.Use> list = new ArrayList<>();
        for (Store.Use use : store.uses) {
            if (filter.test(use)) list.add(use);
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return list;
    }

    private static Store.Use byId(Store store, String id) {
        for (Store.Use use : store.uses) {
            if (use.id.equals(id)) return use;
        }
        return null;
    }

    private static List<Store.Use> refused(Store store, Store.User user) {
        return select(store, u -> u.user == user && u.status == 2);
    }

    private static boolean lacksPhoto(Store.Use use) {
        return use.type == 6 && use.afterPhotoUrl.isEmpty() && total(use) > 0;
    }

    /** Adds a URL to a comma list. */
    private static String add(String list, String url) {
        if (list.isEmpty()) return url;
        return Arrays.asList(list.split(",")).contains(url) ? list : list + "," + url;
    }

    private static int photos(String list) {
        return list.isEmpty() ? 0 : list.split(",").length;
    }

    /** NoUploadPicEntity (page from 1). */
    private static JsonObject noPhoto(Store store, List<Store.Use> uses, SealServer.Request r) {
        JsonArray data = new JsonArray();
        for (Store.Use use : Seals.page(uses, Seals.number(r.param("page")) - 1, Seals.number(r.param("size")))) {
            JsonObject o = new JsonObject();
            o.addProperty("durId", use.id);
            o.addProperty("useSealId", use.id);
            o.addProperty("eventType", use.type);
            o.addProperty("imageNumber", photos(use.afterPhotoUrl));
            o.addProperty("normalNumber", total(use));
            o.addProperty("photoUrl", use.user == null ? "" : use.user.photoUrl);
            o.addProperty("admin", use.user == null ? "" : use.user.name);
            o.addProperty("applyPhone", use.phone);
            o.addProperty("time", use.time);
            o.addProperty("mac", use.seal.mac);
            o.addProperty("deviceName", use.seal.name);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** UseRecordDetailEntity, and deviceInfo/userInfo as the warning screen reads them. */
    private static JsonObject detail(Store.Use use) {
        Store.Apply apply = use.apply;
        Store.User user = use.user;
        JsonObject after = new JsonObject();
        after.addProperty("useSealId", use.id);
        after.addProperty("normalNumber", total(use));
        after.addProperty("place", use.place);
        after.addProperty("useTime", use.time);
        after.addProperty("useDevicePerson", use.useDevicePerson);
        after.addProperty("photoUrl", user == null ? "" : user.photoUrl);
        after.addProperty("afterPhotoUrl", use.afterPhotoUrl);
        after.addProperty("fillUpPhotoUrl", use.fillUpPhotoUrl);
        after.addProperty("refuseReson", use.refuseReson);
        after.addProperty("status", use.status);
        JsonObject before = new JsonObject();
        before.addProperty("mac", use.seal.mac);
        before.addProperty("deviceName", use.seal.name);
        before.addProperty("deviceNameRemark", use.seal.remark);
        before.addProperty("useType", use.useType);
        before.addProperty("applyType", apply == null ? 0 : apply.applyType);
        before.addProperty("applyTime", apply == null ? use.time : apply.createTime);
        before.addProperty("approvalTime", apply == null ? "" : apply.approvalTime);
        before.addProperty("reason", apply == null ? use.reason : apply.reason);
        before.addProperty("remark", apply == null ? "" : apply.remark);
        before.addProperty("document", apply == null ? "" : apply.document);
        before.addProperty("beforPhotoUrl", apply == null ? "" : apply.beforeUrl);
        before.addProperty("useNumber", apply == null ? "" : String.valueOf(apply.useNumber));
        before.addProperty("useSealNumber", apply == null ? "" : String.valueOf(apply.useSealNumber));
        before.addProperty("photoNumber", String.valueOf(photos(use.afterPhotoUrl)));
        JsonObject info = new JsonObject();
        info.addProperty("name", user == null ? "" : user.name);
        info.addProperty("phone", use.phone);
        info.addProperty("photoUrl", user == null ? "" : user.photoUrl);
        info.addProperty("place", use.place);
        info.addProperty("adress", use.adress);
        info.addProperty("createTime", use.time);
        info.addProperty("useTime", use.time);
        info.addProperty("normalNumber", String.valueOf(total(use)));
        info.addProperty("afterPhotoUrl", use.afterPhotoUrl);
        info.addProperty("photoNumber", String.valueOf(photos(use.afterPhotoUrl)));
        JsonObject device = new JsonObject();
        device.addProperty("deviceName", use.seal.name);
        device.addProperty("mac", use.seal.mac);
        JsonObject o = new JsonObject();
        o.add("afterUse", after);
        o.add("applyBefore", before);
        o.add("userInfo", info);
        o.add("deviceInfo", device);
        return o;
    }

    /** UseRecordEntity of records, newest first, filtered as ChoiceDateActivity sends. */
    private static JsonObject records(Store store, SealServer.Request r, Predicate<Store.Use> whose, int firstPage) {
        String mac = r.param("mac").replace("'", "");
        List<String> types = Arrays.asList(r.param("type").replace("'", "").split(","));
        List<Store.Use> uses = select(store, u -> whose.test(u)
                && (mac.isEmpty() || mac.equals(u.seal.mac))
                && (r.param("beginTime").isEmpty() || u.time.compareTo(r.param("beginTime")) >= 0)
                && (r.param("endTime").isEmpty() || u.time.compareTo(r.param("endTime")) <= 0)
                && (r.param("type").isEmpty() || types.contains(String.valueOf(u.type)))
                && (r.param("macType").isEmpty() || r.param("macType").equals(u.seal.type)));
        JsonArray data = new JsonArray();
        for (Store.Use use : Seals.page(uses, Seals.number(r.param("pageNum")) - firstPage, Seals.number(r.param("dataNum")))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", use.id);
            o.addProperty("useSealId", use.id);
            o.addProperty("applyId", use.apply == null ? "" : use.apply.id);
            o.addProperty("mac", use.seal.mac);
            o.addProperty("deviceName", use.seal.name);
            o.addProperty("deviceType", Seals.number(use.seal.type));
            o.addProperty("type", use.type);
            o.addProperty("status", use.status);
            o.addProperty("reson", use.reason);
            o.addProperty("name", use.user == null ? "" : use.user.name);
            o.addProperty("phone", use.phone);
            o.addProperty("usePhone", use.useDevicePerson);
            o.addProperty("photoUrl", use.user == null ? "" : use.user.photoUrl);
            o.addProperty("createTime", use.time);
            o.addProperty("useTime", use.time);
            o.addProperty("useNumber", String.valueOf(total(use)));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }
}
