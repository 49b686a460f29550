package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's applications to use a seal, approval-flow templates, approving, forwarding,
 * revoking and copy-to, unfinished applications and the event lock.
 */
class Applies {

    static void register(SealServer server) {
        Store store = server.store;

        // 审批流模板
        server.on("/sealdata/getAllApplyFlowList.data", r -> flows(store, r, false));
        server.on("/sealdata/getApplyFlowList.data", r -> flows(store, r, true));
        server.on("/sealdata/getApplyFlow.data", r -> {
            r.user();
            Store.Flow flow = store.flows.get(r.param("applyFlowId"));
            if (flow == null) throw new SealServer.Fail(1, "param is null");
            JsonArray data = new JsonArray();
            for (int i = 0; i < flow.approvers.size(); i++) data.add(user(store, flow.approvers.get(i), i + 1));
            JsonArray copies = new JsonArray();
            for (String phone : flow.copies) copies.add(user(store, phone, 0));
            JsonObject o = new JsonObject();
            o.addProperty("expiryTime", flow.expiryTime);
            o.add("copyPhone", copies);
            o.add("data", data);
            return o;
        });
        server.on("/sealdata/setApplyFlow.data", r -> {
            Store.Flow flow = new Store.Flow();
            flow.seal = Seals.managed(r, store, r.param("mac"));
            flow.type = Seals.number(r.param("type"));
            fill(store, flow, r);
            store.flows.put(flow.id, flow);
            return new JsonObject();
        });
        server.on("/sealdata/updateApplyFlow.data", r -> {
            Store.Flow flow = store.flows.get(r.param("afId"));
            if (flow == null) throw new SealServer.Fail(1, "param is null");
            Seals.managed(r, store, flow.seal.mac);
            fill(store, flow, r);
            return new JsonObject();
        });
        server.on("/sealdata/delApplyFlow.data", r -> {
            Store.Flow flow = store.flows.get(r.param("afId"));
            if (flow == null) throw new SealServer.Fail(1, "param is null");
            Seals.managed(r, store, flow.seal.mac);
            store.flows.remove(flow.id);
            return new JsonObject();
        });

        // 申请用章: staffPeople = the application's fields, peopleArray = [{managerPhone, examineLevel}]
        server.on("/sealdata/examinationInsert.data", r -> {
            Map<String, String> fields = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r.param("staffPeople")).getAsJsonObject().entrySet()) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
            insert(store, r.user(), fields, r.param("peopleArray"));
            return new JsonObject();
        });
        // the same, legacy and signed, with flat fields, the applicant as staffPhone, the 封标 count as sealedBid
        server.on("/sealApp/exam/examinationInsert", r -> {
            Store.User user = store.users.get(r.param("staffPhone"));
            if (user == null) throw new SealServer.Fail(1, "this phone message is null");
            Map<String, String> fields = new HashMap<>(r.params);
            fields.put("useSealNumber", r.param("sealedBid"));
            insert(store, user, fields, r.param("peopleArray"));
            return new JsonObject();
        });
        // 外借: the lend-out period an application refers to by its id (isOut)
        server.on("/sealdata/deviceOut.data", r -> {
            Store.Out out = new Store.Out();
            out.user = r.user();
            for (Store.Seal seal : store.seals.values()) {
                if (seal.id.equals(r.param("deviceId"))) out.seal = seal;
            }
            if (out.seal == null) throw new SealServer.Fail(1, "device message is error");
            if (r.param("beginTime").isEmpty() || r.param("endTime").isEmpty() || r.param("phone").isEmpty()) {
                throw new SealServer.Fail(1, "param is null");
            }
            out.beginTime = r.param("beginTime");
            out.endTime = r.param("endTime");
            out.phone = r.param("phone");
            out.name = r.param("name");
            store.outs.put(out.id, out);
            JsonObject o = new JsonObject();
            o.addProperty("deviceOutId", out.id);
            return o;
        });
        server.on("/sealdata/getDeviceOutMessageById.data", r -> {
            r.user();
            Store.Out out = store.outs.get(r.param("deviceOutId"));
            if (out == null) throw new SealServer.Fail(1, "param is null");
            JsonObject o = new JsonObject();
            o.addProperty("name", out.name);
            o.addProperty("phone", out.phone);
            o.addProperty("beginTime", out.beginTime);
            o.addProperty("endTime", out.endTime);
            return o;
        });
        server.on("/sealdata/getMessageByApplyId.data", r -> {
            r.user();
            return record(store, apply(store, r.param("applyId")));
        });

        // 审批: waiting for me (applyFlag = my turn now) and already decided by me
        server.on("/sealdata/selectListNoApplyTimeByManagerPhone.data", r -> {
            String phone = r.user().phone;
            return checks(store, a -> a.status == 0 && a.reducePhone == null && waiting(a, phone) != null,
                    phone, Seals.number(r.param("page")) - 1, Seals.number(r.param("dataNum")));
        });
        server.on("/sealdata/selectListAlreadyApplyThings.data", r -> {
            String phone = r.user().phone;
            return checks(store, a -> {
                for (Store.Approver approver : a.approvers) {
                    if (approver.phone.equals(phone) && approver.status != 0) return true;
                }
                return false;
            }, phone, Seals.number(r.param("page")) - 1, Seals.number(r.param("size")));
        });
        server.on("/sealdata/applythingsMessage.data", r -> {
            r.user();
            return message(store, apply(store, r.param("applyId")));
        });
        server.on("/sealdata/copyThingsMessage.data", r -> {
            r.user();
            return message(store, apply(store, r.param("applyId")));
        });
        // examine 1 agree, 2 refuse, 3 forward to deliver (who takes the next level)
        server.on("/sealdata/auditingApplyThing.data", r -> {
            Store.User user = r.user();
            Store.Apply apply = apply(store, r.param("applyId"));
            synchronized (apply) {
                if (apply.status != 0 || apply.reducePhone != null) throw new SealServer.Fail(1, "this record exception");
                Store.Approver me = waiting(apply, user.phone);
                if (me == null || !turn(apply, me)) throw new SealServer.Fail(1, "power is not enough");
                String examine = r.param("examine");
                if ("3".equals(examine)) {
                    String deliver = r.param("deliver");
                    Store.User next = store.users.get(deliver);
                    if (next == null || next.company != user.company) throw new SealServer.Fail(1, "this phone message is null");
                    for (Store.Approver approver : apply.approvers) {
                        if (approver.phone.equals(deliver)) throw new SealServer.Fail(1, "the phone already exists");
                    }
                    for (Store.Approver approver : apply.approvers) {
                        if (approver.level > me.level) approver.level++;
                    }
                    Store.Approver approver = new Store.Approver();
                    approver.phone = deliver;
                    approver.level = me.level + 1;
                    apply.approvers.add(approver);
                } else if (!"1".equals(examine) && !"2".equals(examine)) {
                    throw new SealServer.Fail(1, "param is null");
                }
                me.status = Integer.parseInt(examine);
                me.reason = r.param("examineReson");
                me.time = Store.now();
                if (me.status == 2) apply.status = 2;
                decide(apply);
            }
            return new JsonObject();
        });
        // 撤销: by the applicant, one of its approvers or an admin
        server.on("/sealdata/reduceExamNo.data", r -> {
            Store.User user = r.user();
            Store.Apply apply = apply(store, r.param("applyId"));
            boolean approver = false;
            for (Store.Approver a : apply.approvers) approver |= a.phone.equals(user.phone);
            if (apply.user != user && !approver && !Seals.manages(user, apply.seal)) {
                throw new SealServer.Fail(1, "identity is wrong");
            }
            if (apply.reducePhone != null) throw new SealServer.Fail(1, "this record exception");
            apply.reducePhone = user.phone;
            apply.reduceReson = r.param("reduceReson");
            apply.reduceTime = Store.now();
            return new JsonObject();
        });
        // legacy, signed: my applications (pageNum from 0) and those copied to me
        server.on("/sealApp/showMessageApplyPeople", r -> {
            String phone = r.param("applyPhone");
            JsonArray data = new JsonArray();
            for (Store.Apply apply : Seals.page(select(store, a -> a.user.phone.equals(phone)),
                    Seals.number(r.param("pageNum")), Seals.number(r.param("dataNum")))) {
                JsonObject o = brief(apply);
                o.addProperty("applyHeadImg", apply.user.photoUrl);
                o.addProperty("applyName", apply.user.name);
                o.addProperty("reson", apply.reason);
                o.addProperty("createTime", apply.createTime);
                o.addProperty("useDevice", Uses.count(store, apply, 0) + Uses.count(store, apply, 1) > 0);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on("/sealApp/showCopeMessage", r -> {
            String phone = r.param("copePhone");
            JsonArray data = new JsonArray();
            for (Store.Apply apply : Seals.page(select(store, a -> a.copies.contains(phone)),
                    Seals.number(r.param("pageNum")), Seals.number(r.param("dataNum")))) {
                JsonObject o = brief(apply);
                o.addProperty("photoUrl", apply.user.photoUrl);
                o.addProperty("name", apply.user.name);
                o.addProperty("useReson", apply.reason);
                o.addProperty("time", apply.createTime);
                o.addProperty("applyType", String.valueOf(apply.applyType));
                o.addProperty("examineStatus", String.valueOf(apply.status));
                o.addProperty("mac", apply.seal.mac);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });

        // 未使用完的申请 (page from 0): mine, and those on the seals I manage
        server.on("/sealdata/getThingsByPhoneAndMessage.data", r -> {
            Store.User user = r.user();
            return records(store, a -> unfinished(store, a) && holds(a, user.phone), r);
        });
        server.on("/sealdata/getManagerDeviceNoFinished.data", r -> {
            Store.User user = r.user();
            return records(store, a -> unfinished(store, a) && Seals.manages(user, a.seal), r);
        });

        // 智能锁定: applications locked by a warning, for their first approvers and the seal's admins
        server.on("/sealdata/getLockThingsList.data", r -> {
            Store.User user = r.user();
            JsonArray data = new JsonArray();
            for (Store.Apply apply : locked(store, user)) {
                Store.User device = store.users.get(apply.useDevicePerson);
                JsonObject o = new JsonObject();
                o.addProperty("applyId", apply.id);
                o.addProperty("applyName", apply.user.name);
                o.addProperty("applyPhone", apply.user.phone);
                o.addProperty("lockTime", apply.lockTime);
                o.addProperty("useDeviceName", device == null ? "" : device.name);
                o.addProperty("useDevicePhone", apply.useDevicePerson);
                o.addProperty("useReson", apply.reason);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on("/sealdata/upLockThingByApplyId.data", r -> {
            Store.Apply apply = apply(store, r.param("applyId"));
            if (!locked(store, r.user()).contains(apply)) throw new SealServer.Fail(1, "power is not enough");
            apply.lockTime = null;
            return new JsonObject();
        });

        // 待用章事件: approved applications with uses left that I may stamp
        server.on("/sealdata/WXUseDeviceMessageList.data", r -> {
            Store.User user = r.user();
            List<Store.Apply> applies = select(store, a -> usable(store, a) && holds(a, user.phone));
            JsonArray data = new JsonArray();
            for (Store.Apply apply : Seals.page(applies, Seals.number(r.param("page")) - 1, Seals.number(r.param("size")))) {
                data.add(event(store, apply));
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("timeNow", Store.now());
            return o;
        });
        // 授权: hand an approved application to another user of the company
        server.on("/sealdata/authorizeUseThings.data", r -> {
            Store.User user = r.user();
            Store.Apply apply = apply(store, r.param("applyId"));
            if (!holds(apply, user.phone)) throw new SealServer.Fail(1, "power is not enough");
            Store.User to = store.users.get(r.param("authorizeId"));
            if (to == null || to.company != apply.seal.company) throw new SealServer.Fail(1, "this phone message is null");
            apply.authorPhone = to.phone;
            return new JsonObject();
        });
    }

    /** A new application of user, with the fields of staffPeople; with no approvers it is approved at once. */
    private static void insert(Store store, Store.User user, Map<String, String> f, String people) throws Exception {
        Store.Apply apply = new Store.Apply();
        apply.seal = Seals.seal(store, get(f, "deviceMac"));
        if (apply.seal.company != user.company) throw new SealServer.Fail(1, "power is not enough");
        if (get(f, "useReson").isEmpty()) throw new SealServer.Fail(1, "param is null");
        apply.user = user;
        apply.reason = get(f, "useReson");
        apply.useNumber = Seals.number(get(f, "useNumber"));
        apply.useSealNumber = Seals.number(get(f, "useSealNumber"));
        if (apply.useNumber < 0 || apply.useSealNumber < 0 || apply.useNumber + apply.useSealNumber == 0) {
            throw new SealServer.Fail(1, "useNumber error");
        }
        apply.applyType = Seals.number(get(f, "applyType"));
        if (Seals.number(get(f, "expiryTime")) > 0) {
            apply.expiryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() + Seals.number(get(f, "expiryTime")) * 86400000L));
        }
        apply.isOut = get(f, "isOut").isEmpty() ? "0" : get(f, "isOut");
        apply.remark = get(f, "remark");
        apply.copies.addAll(Seals.phones(get(f, "copePeoplePhone")));
        apply.useDevicePerson = get(f, "useDevicePerson").isEmpty() ? user.phone : get(f, "useDevicePerson");
        apply.beforeUrl = get(f, "beforeUrl");
        apply.document = get(f, "document");
        if (!people.isEmpty()) {
            for (JsonElement e : new JsonParser().parse(people).getAsJsonArray()) {
                Store.Approver approver = new Store.Approver();
                approver.phone = text(e.getAsJsonObject(), "managerPhone");
                approver.level = Seals.number(text(e.getAsJsonObject(), "examineLevel"));
                Store.User manager = store.users.get(approver.phone);
                if (manager == null || manager.company != user.company) throw new SealServer.Fail(1, "this phone message is null");
                apply.approvers.add(approver);
            }
        }
        decide(apply);
        store.applies.put(apply.id, apply);
    }

    /** Approved once every approver has agreed (or forwarded). */
    private static void decide(Store.Apply apply) {
        if (apply.status != 0) return;
        for (Store.Approver approver : apply.approvers) {
            if (approver.status == 0 || approver.status == 2) return;
        }
        apply.status = 1;
        apply.approvalTime = Store.now();
    }

    /** My entry that still waits for my decision, or null. */
    static Store.Approver waiting(Store.Apply apply, String phone) {
        for (Store.Approver approver : apply.approvers) {
            if (approver.phone.equals(phone) && approver.status == 0) return approver;
        }
        return null;
    }

    /** Every lower level has decided. */
    private static boolean turn(Store.Apply apply, Store.Approver me) {
        for (Store.Approver approver : apply.approvers) {
            if (approver.level < me.level && approver.status == 0) return false;
        }
        return true;
    }

    /** The applications waiting for this user's decision now (the auditing badge). */
    static int toAudit(Store store, Store.User user) {
        return select(store, a -> {
            Store.Approver me = waiting(a, user.phone);
            return a.status == 0 && a.reducePhone == null && me != null && turn(a, me);
        }).size();
    }

    static List<Store.Apply> locked(Store store, Store.User user) {
        return select(store, a -> {
            if (a.lockTime == null) return false;
            for (Store.Approver approver : a.approvers) {
                if (approver.level == 1 && approver.phone.equals(user.phone)) return true;
            }
            return Seals.manages(user, a.seal);
        });
    }

    /** The user stamps with it: its seal user, the one it was handed to, or its applicant. */
    private static boolean holds(Store.Apply apply, String phone) {
        if (!apply.authorPhone.isEmpty()) return apply.authorPhone.equals(phone);
        return phone.equals(apply.useDevicePerson) || phone.equals(apply.user.phone);
    }

    static boolean expired(Store.Apply apply) {
        return !apply.expiryTime.isEmpty() && Store.now().compareTo(apply.expiryTime) > 0;
    }

    /** Approved, not revoked, with uses left (expired or not). */
    private static boolean unfinished(Store store, Store.Apply apply) {
        return apply.status == 1 && apply.reducePhone == null && left(store, apply, 0) + left(store, apply, 1) > 0;
    }

    static boolean usable(Store store, Store.Apply apply) {
        return unfinished(store, apply) && !expired(apply);
    }

    /** Uses of the kind (0 normal, 1 封标) the application still allows; a refused or revoked one allows none. */
    static int left(Store store, Store.Apply apply, int useType) {
        if ((apply.status != 1 && apply.status != 9) || apply.reducePhone != null) return 0;
        return Math.max(0, (useType == 1 ? apply.useSealNumber : apply.useNumber) - Uses.count(store, apply, useType));
    }

    /** Newest first. */
    static List<Store.Apply> select(Store store, Predicate<Store.Apply> filter) {
        List<Store.Apply> list = new ArrayList<>();
        for (Store.Apply apply : store.applies.values()) {
            if (filter.test(apply)) list.add(apply);
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return list;
    }

    private static JsonObject flows(Store store, SealServer.Request r, boolean byType) throws SealServer.Fail {
        r.user();
        JsonArray data = new JsonArray();
        for (Store.Flow flow : store.flows.values()) {
            if (!flow.seal.mac.equals(r.param("mac"))) continue;
            if (byType && flow.type != Seals.number(r.param("type"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mac", flow.seal.mac);
            o.addProperty("flowId", flow.id);
            o.addProperty("afName", flow.name);
            o.addProperty("afRemark", flow.remark);
            o.addProperty("type", flow.type);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static void fill(Store store, Store.Flow flow, SealServer.Request r) throws SealServer.Fail {
        if (r.param("name").isEmpty()) throw new SealServer.Fail(1, "param is null");
        List<String> approvers = Seals.phones(r.param("applyPhone"));
        List<String> copies = Seals.phones(r.param("copyPhone"));
        for (String phone : approvers) {
            Store.User man = store.users.get(phone);
            if (man == null || man.company != flow.seal.company) throw new SealServer.Fail(1, "this phone message is null");
        }
        flow.name = r.param("name");
        flow.remark = r.param("remark");
        flow.expiryTime = r.param("expiryTime");
        flow.approvers.clear();
        flow.approvers.addAll(approvers);
        flow.copies.clear();
        flow.copies.addAll(copies);
    }

    /** A person as the app's User entity reads it (level 0: a copy-to person). */
    private static JsonObject user(Store store, String phone, int level) {
        Store.User user = store.users.get(phone);
        JsonObject o = new JsonObject();
        o.addProperty("id", user == null ? "" : user.id);
        o.addProperty("name", user == null ? phone : user.name);
        o.addProperty("phone", phone);
        o.addProperty("headImgUrl", user == null ? "" : user.photoUrl);
        o.addProperty("level", level);
        return o;
    }

    private static Store.Apply apply(Store store, String id) throws SealServer.Fail {
        Store.Apply apply = store.applies.get(id);
        if (apply == null) throw new SealServer.Fail(1, "param is null");
        return apply;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String get(Map<String, String> fields, String key) {
        String v = fields.get(key);
        return v == null ? "" : v;
    }

    /** ApplyCheckEntity: the approver's lists. */
    private static JsonObject checks(Store store, Predicate<Store.Apply> filter, String phone, int page, int size) {
        JsonArray data = new JsonArray();
        for (Store.Apply apply : Seals.page(select(store, filter), page, size)) {
            Store.Approver me = waiting(apply, phone);
            JsonObject o = new JsonObject();
            o.addProperty("applyId", apply.id);
            o.addProperty("name", apply.seal.name);
            o.addProperty("admin", apply.user.name);
            o.addProperty("photoUrl", apply.user.photoUrl);
            o.addProperty("useReson", apply.reason);
            o.addProperty("createTime", apply.createTime);
            o.addProperty("applyFlag", me != null && turn(apply, me));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The keys MyCheck and CopyMe share. */
    private static JsonObject brief(Store.Apply apply) {
        JsonObject o = new JsonObject();
        o.addProperty("applyId", apply.id);
        o.addProperty("deviceName", apply.seal.name);
        o.addProperty("deviceNameRemark", apply.seal.remark);
        o.addProperty("deviceVersion", apply.seal.version);
        o.addProperty("status", String.valueOf(apply.status));
        o.addProperty("expiryTime", apply.expiryTime);
        if (apply.reducePhone != null) o.addProperty("reducePhone", apply.reducePhone);
        return o;
    }

    /** ExamMessageEntity: the application, its approvers, copy-to people and uses. */
    private static JsonObject message(Store store, Store.Apply apply) {
        Store.User device = store.users.get(apply.useDevicePerson);
        Store.User reducer = apply.reducePhone == null ? null : store.users.get(apply.reducePhone);
        JsonObject m = new JsonObject();
        m.addProperty("applyId", apply.id);
        m.addProperty("mac", apply.seal.mac);
        m.addProperty("name", apply.seal.name);
        m.addProperty("deviceNameRemarks", apply.seal.remark);
        m.addProperty("staffPhone", apply.user.phone);
        m.addProperty("applyPhoneNumber", apply.user.phone);
        m.addProperty("applyAdmin", apply.user.name);
        m.addProperty("applyPhotoUrl", apply.user.photoUrl);
        m.addProperty("useUmPhoneNumber", apply.useDevicePerson);
        m.addProperty("useUmAdmin", device == null ? "" : device.name);
        m.addProperty("useUmPhotoUrl", device == null ? "" : device.photoUrl);
        m.addProperty("useReson", apply.reason);
        m.addProperty("remark", apply.remark);
        m.addProperty("useNumber", apply.useNumber);
        m.addProperty("useSealNumber", apply.useSealNumber);
        m.addProperty("applyType", apply.applyType);
        m.addProperty("createTime", apply.createTime);
        m.addProperty("expiryTime", apply.expiryTime);
        m.addProperty("isOut", Seals.number(apply.isOut));
        m.addProperty("status", apply.status);
        m.addProperty("document", apply.document);
        m.addProperty("beforePhotoUrl", apply.beforeUrl);
        m.addProperty("copePeoplePhone", String.join(",", apply.copies));
        if (apply.reducePhone != null) {
            m.addProperty("reduceUmPhoneNumber", apply.reducePhone);
            m.addProperty("reduceUmAdmin", reducer == null ? "" : reducer.name);
            m.addProperty("reduceUmPhotoUrl", reducer == null ? "" : reducer.photoUrl);
            m.addProperty("reduceReson", apply.reduceReson);
            m.addProperty("reduceTime", apply.reduceTime);
        }
        JsonArray data = new JsonArray();
        for (Store.Approver approver : apply.approvers) {
            Store.User man = store.users.get(approver.phone);
            JsonObject o = new JsonObject();
            o.addProperty("managerPhone", approver.phone);
            o.addProperty("admin", man == null ? "" : man.name);
            o.addProperty("photoUrl", man == null ? "" : man.photoUrl);
            o.addProperty("examineLevel", approver.level);
            o.addProperty("examineStatus", approver.status);
            o.addProperty("examineReson", approver.reason);
            o.addProperty("applyTime", approver.time);
            data.add(o);
        }
        JsonArray copies = new JsonArray();
        for (String phone : apply.copies) {
            Store.User man = store.users.get(phone);
            JsonObject o = new JsonObject();
            o.addProperty("phone", phone);
            o.addProperty("admin", man == null ? "" : man.name);
            o.addProperty("photoUrl", man == null ? "" : man.photoUrl);
            copies.add(o);
        }
        JsonArray uses = new JsonArray();
        for (Store.Use use : Uses.newest(store)) {
            if (use.apply != apply) continue;
            JsonObject o = new JsonObject();
            o.addProperty("useSealId", use.id);
            o.addProperty("normalNumber", Uses.total(use));
            o.addProperty("createTime", use.time);
            o.addProperty("afterImage", use.afterPhotoUrl);
            o.addProperty("place", use.place);
            uses.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("examMessage", m);
        o.add("data", data);
        o.add("copyArray", copies);
        o.add("useMessageList", uses);
        return o;
    }

    /** RecordModel of an application: asked, used and left of each kind. */
    private static JsonObject record(Store store, Store.Apply apply) {
        JsonObject o = new JsonObject();
        o.addProperty("applyId", apply.id);
        o.addProperty("mac", apply.seal.mac);
        o.addProperty("deviceName", apply.seal.name);
        o.addProperty("deviceType", Seals.number(apply.seal.type));
        o.addProperty("version", apply.seal.version);
        o.addProperty("deviceVersion", apply.seal.version);
        o.addProperty("name", apply.user.name);
        o.addProperty("phone", apply.user.phone);
        o.addProperty("photoUrl", apply.user.photoUrl);
        o.addProperty("usePhone", apply.useDevicePerson);
        o.addProperty("reson", apply.reason);
        o.addProperty("reason", apply.reason);
        o.addProperty("createTime", apply.createTime);
        o.addProperty("applyTime", apply.createTime);
        o.addProperty("status", apply.status);
        o.addProperty("type", apply.applyType);
        o.addProperty("useNumber", String.valueOf(apply.useNumber));
        o.addProperty("applyNum", apply.useNumber);
        o.addProperty("alreadyUsedNumber", Uses.count(store, apply, 0));
        o.addProperty("remainingUseNumber", left(store, apply, 0));
        o.addProperty("surplusUseNum", left(store, apply, 0));
        o.addProperty("applySealBidNum", apply.useSealNumber);
        o.addProperty("alreadyUsedSealBidNumber", Uses.count(store, apply, 1));
        o.addProperty("remainingUseSealBidNumber", left(store, apply, 1));
        o.addProperty("photoFlag", apply.seal.photoFlag);
        o.addProperty("second", apply.seal.second);
        o.addProperty("expiryTime", apply.expiryTime);
        o.addProperty("expiryFlag", !expired(apply));
        return o;
    }

    private static JsonObject records(Store store, Predicate<Store.Apply> filter, SealServer.Request r) {
        JsonArray data = new JsonArray();
        for (Store.Apply apply : Seals.page(select(store, filter), Seals.number(r.param("page")), Seals.number(r.param("dataNum")))) {
            data.add(record(store, apply));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** RecordEventModel: an application ready for stamping. */
    private static JsonObject event(Store store, Store.Apply apply) {
        Store.User device = store.users.get(apply.useDevicePerson);
        Store.User author = store.users.get(apply.authorPhone);
        JsonObject o = new JsonObject();
        o.addProperty("applyId", apply.id);
        o.addProperty("name", apply.seal.name);
        o.addProperty("deviceMac", apply.seal.mac);
        o.addProperty("admin", apply.user.name);
        o.addProperty("photoUrl", apply.user.photoUrl);
        o.addProperty("staffPhone", apply.user.phone);
        o.addProperty("phoneNubmer", apply.user.phone);
        o.addProperty("useReson", apply.reason);
        o.addProperty("createTime", apply.createTime);
        o.addProperty("expiryTime", apply.expiryTime);
        o.addProperty("applyType", apply.applyType);
        o.addProperty("useNumber", apply.useNumber);
        o.addProperty("useSealNumber", apply.useSealNumber);
        o.addProperty("Surplus", left(store, apply, 0));
        o.addProperty("SurplusSealBid", left(store, apply, 1));
        o.addProperty("useDevicePerson", apply.useDevicePerson);
        o.addProperty("useDevicePhone", apply.useDevicePerson);
        o.addProperty("useDeviceId", device == null ? "" : device.id);
        o.addProperty("useDeviceName", device == null ? "" : device.name);
        o.addProperty("authorId", author == null ? "" : author.id);
        o.addProperty("authorName", author == null ? "" : author.name);
        o.addProperty("authorPhone", apply.authorPhone);
        o.addProperty("photoFlag", apply.seal.photoFlag);
        o.addProperty("second", apply.seal.second);
        o.addProperty("warnLock", apply.seal.warnLock);
        o.addProperty("warnType", apply.seal.warnType);
        o.addProperty("faceType", apply.seal.faceType);
        o.addProperty("examWarnLock", apply.lockTime == null ? 0 : 1);
        return o;
    }
}
