package sealserver;

import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The stand-in server's OA mode: the portal's pages under /website/app-OA/page, whose scripts
 * call the app's JavaScript interface "android" (OaLoginActivity, ConfigActivity, UseSealFragment,
 * PersonFragment, OaSealDetailActivity), and the endpoints the login hands the app in interFaces,
 * on OA accounts with their seals and sealing events (Store.oaUsers, oaSeals, oaEvents).
 */
class Oa {

    static final String PAGES = "/website/app-OA/page/";
    static final String API = "/website/app-OA/api/";

    /** The pages' shared script: a form POST answered in the server's envelope, and the account logged in. */
    private static final String SCRIPT = "function post(url, data, done) {\n"
            + "  var x = new XMLHttpRequest(); x.open('POST', url);\n"
            + "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
            + "  x.onload = function () { var o = JSON.parse(x.responseText); if (o.code == 0) done(o); else alert(o.m); };\n"
            + "  x.send(Object.keys(data).map(function (k) { return k + '=' + encodeURIComponent(data[k]); }).join('&'));\n"
            + "}\n"
            + "function user() { var u = localStorage.getItem('oaUser'); if (!u) android.BackLoginAndroid(''); return JSON.parse(u); }\n"
            + "function row(text, click) { var d = document.createElement('div'); d.className = 'row'; d.textContent = text;"
            + " d.onclick = click; document.getElementById('list').appendChild(d); }\n";

    static void register(SealServer server) {
        Store store = server.store;

        page(server, "login.html", "云印登录",
                "<input id='account' placeholder='账号'><input id='pwd' type='password' placeholder='密码'>"
                        + "<button onclick='login()'>登录</button>"
                        + "<p><a href='negotiate.html'>服务协议</a> <a href='privacy.html'>隐私政策</a>"
                        + " <button onclick=\"android.AndroidGoConfig('')\">配置</button></p>",
                "var loginUrl = '';\n"
                        + "function getAndroidLoginBack(url) { loginUrl = url; }\n"
                        + "function login() {\n"
                        + "  post(loginUrl || '../api/login', {account: account.value, password: pwd.value}, function (o) {\n"
                        + "    localStorage.setItem('oaUser', JSON.stringify(o)); android.AndroidOAloginSuccess(JSON.stringify(o)); });\n"
                        + "}\n"
                        + "android.AndroidGetLoginUrl('');\n");
        page(server, "chapter-config.html", "配置",
                "<input id='url' placeholder='登录地址'><button onclick=\"android.AndroidSaveloginUrl(data())\">保存</button>"
                        + "<button onclick=\"android.goLoginAndroid(data())\">去登录</button>"
                        + "<button onclick=\"android.AndroidCreateCode(data())\">生成二维码</button>",
                "function data() { return JSON.stringify({loginUrl: url.value}); }\n");
        page(server, "chapter-event-list.html", "用章事件",
                "<div id='list'></div><button onclick=\"android.BackLoginAndroid('')\">退出登录</button>",
                "var u = user();\n"
                        + "post(u.interFaces.deviceEventList, {userId: u.userId}, function (o) {\n"
                        + "  o.data.forEach(function (e) { row(e.sealName + '  ' + e.useReason + '  剩余' + e.restNumber + '次',"
                        + " function () { android.AndroidUseDevice(JSON.stringify(e)); }); });\n"
                        + "});\n");
        page(server, "chapter-list.html", "我的印章",
                "<div id='list'></div><button onclick=\"android.BackLoginAndroid('')\">退出登录</button>",
                "var u = user();\n"
                        + "post(u.interFaces.deviceList, {userId: u.userId}, function (o) {\n"
                        + "  o.data.forEach(function (s) { row(s.name + '  ' + s.mac,"
                        + " function () { localStorage.setItem('oaMac', s.mac); android.AndroidToDetail(s.mac); }); });\n"
                        + "});\n");
        page(server, "chapter-detail.html", "印章详情",
                "<div id='list'></div><button onclick=\"android.AndroidToUpdate(JSON.stringify(detail))\">固件升级</button>"
                        + "<button onclick=\"android.AndroidToRename('')\">重命名</button>"
                        + "<button onclick=\"android.AndroidToDepend('')\">维护</button>"
                        + "<button onclick=\"android.AndroidToInit('')\">重置印章</button>"
                        + "<button onclick=\"android.BackLoginAndroid('')\">退出登录</button>",
                "var u = user(), detail = {};\n"
                        + "post(u.interFaces.deviceDetail, {userId: u.userId, deviceMac: localStorage.getItem('oaMac')}, function (o) {\n"
                        + "  detail = o; row(o.name); row(o.mac); row('固件 ' + o.currentVersion); row('用章 ' + o.useNumber + '次');\n"
                        + "});\n");
        page(server, "privacy.html", "隐私政策", "<p>云印只在用章时读取位置与照片，用于用章记录。</p>", "");
        page(server, "negotiate.html", "服务协议", "<p>使用云印即同意按企业的用章制度用章。</p>", "");
        server.on(PAGES + "oa.js", r -> new SealServer.Raw("application/javascript;charset=UTF-8", SCRIPT.getBytes(StandardCharsets.UTF_8)));

        server.on(API + "login", r -> {
            Store.OaUser user = null;
            for (Store.OaUser u : store.oaUsers.values()) {
                if (u.account.equals(r.param("account"))) user = u;
            }
            if (user == null) throw new SealServer.Fail(1, "this phone message is null");
            if (!user.pwd.equals(MD5Util.getMD5(r.param("password")))) throw new SealServer.Fail(1, "password is error");
            user.online = true;
            JsonObject faces = new JsonObject();
            String[] names = {"loginUrl", "login", "deviceEventList", "deviceEventList", "deviceList", "deviceList",
                    "deviceDetail", "deviceDetail", "changeDeviceName", "changeDeviceName", "uploadMaintainRecord", "uploadMaintainRecord",
                    "uploadUseRecord", "uploadUseRecord", "loginOut", "loginOut", "uploadImage", "uploadImage", "deleteDevice", "deleteDevice"};
            for (int i = 0; i < names.length; i += 2) faces.addProperty(names[i], r.server.base() + API + names[i + 1]);
            JsonObject o = new JsonObject();
            o.addProperty("userId", user.id);
            o.addProperty("admin", user.name);
            o.addProperty("companyName", user.companyName);
            o.add("interFaces", faces);
            return o;
        });
        server.on(API + "loginOut", r -> {
            user(store, r).online = false;
            return new JsonObject();
        });
        // the events with uses left (EventRecordModel), the records counted
        server.on(API + "deviceEventList", r -> {
            Store.OaUser user = user(store, r);
            JsonArray data = new JsonArray();
            for (Store.OaEvent event : store.oaEvents.values()) {
                int rest = event.number - used(event);
                if (event.user != user || rest <= 0 || !store.oaSeals.containsKey(event.seal.mac)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("eventId", eventId(event));
                o.addProperty("sealName", event.seal.name);
                o.addProperty("mac", event.seal.mac);
                o.addProperty("useReason", event.useReason);
                o.addProperty("phone", user.account);
                o.addProperty("applyType", event.applyType);
                o.addProperty("photoFlag", event.photoFlag);
                o.addProperty("useNumber", String.valueOf(event.number));
                o.addProperty("restNumber", String.valueOf(rest));
                o.addProperty("time", event.time);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on(API + "deviceList", r -> {
            Store.OaUser user = user(store, r);
            JsonArray data = new JsonArray();
            for (Store.OaSeal seal : store.oaSeals.values()) {
                if (seal.owner != user) continue;
                JsonObject o = new JsonObject();
                o.addProperty("mac", seal.mac);
                o.addProperty("name", seal.name);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on(API + "deviceDetail", r -> {
            Store.OaSeal seal = seal(store, r);
            int uses = 0;
            for (Store.OaRecord record : seal.records) uses += record.useNumber;
            JsonObject o = new JsonObject();
            o.addProperty("mac", seal.mac);
            o.addProperty("name", seal.name);
            o.addProperty("currentVersion", seal.version);
            o.addProperty("useNumber", uses);
            return o;
        });
        server.on(API + "changeDeviceName", r -> {
            Store.OaSeal seal = seal(store, r);
            if (r.param("deviceName").isEmpty()) throw new SealServer.Fail(1, "name is null");
            seal.name = r.param("deviceName");
            return new JsonObject();
        });
        server.on(API + "deleteDevice", r -> {
            store.oaSeals.remove(seal(store, r).mac);
            return new JsonObject();
        });
        // a seal record: a use on an event, or (uploadMaintainRecord) a maintenance; the seal may
        // hand the same record (historyId) again, which counts once
        server.on(API + "uploadUseRecord", r -> {
            record(store, r, event(store, r));
            return new JsonObject();
        });
        server.on(API + "uploadMaintainRecord", r -> {
            record(store, r, null);
            return new JsonObject();
        });
        // a photo of a use, filed under the use's record (historyId)
        server.on(API + "uploadImage", r -> {
            Store.OaEvent event = event(store, r);
            if (!r.files.containsKey("file")) throw new SealServer.Fail(1, "param is null");
            for (SealServer.Upload upload : r.files.get("file")) {
                String url = Profiles.DIR + r.param("historyId") + "/" + Store.nextId() + "/" + upload.name;
                store.files.put(url, upload.bytes);
                event.images.add(url);
            }
            return new JsonObject();
        });
    }

    private static void page(SealServer server, String name, String title, String body, String script) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title><style>.row{padding:12px;border-bottom:1px solid #ddd}</style></head><body>"
                + "<h3>" + title + "</h3>" + body + (script.isEmpty() ? "" : "<script src='oa.js'></script><script>" + script + "</script>")
                + "</body></html>";
        server.on(PAGES + name, r -> new SealServer.Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8)));
    }

    /** The logged-in OA account of userId. */
    private static Store.OaUser user(Store store, SealServer.Request r) throws SealServer.Fail {
        Store.OaUser user = store.oaUsers.get(r.param("userId"));
        if (user == null || !user.online) throw new SealServer.Fail(-2, "userType Exception");
        return user;
    }

    /** The user's seal of deviceMac. */
    private static Store.OaSeal seal(Store store, SealServer.Request r) throws SealServer.Fail {
        Store.OaUser user = user(store, r);
        Store.OaSeal seal = store.oaSeals.get(r.param("deviceMac"));
        if (seal == null) throw new SealServer.Fail(1, "device message is error");
        if (seal.owner != user) throw new SealServer.Fail(1, "power is not enough");
        return seal;
    }

    /** The user's event of eventId. */
    private static Store.OaEvent event(Store store, SealServer.Request r) throws SealServer.Fail {
        Store.OaUser user = user(store, r);
        Store.OaEvent event = store.oaEvents.get(r.param("eventId").replaceFirst("^0+", ""));
        if (event == null) throw new SealServer.Fail(1, "param is null");
        if (event.user != user) throw new SealServer.Fail(1, "power is not enough");
        return event;
    }

    private static void record(Store store, SealServer.Request r, Store.OaEvent event) throws SealServer.Fail {
        Store.OaSeal seal = seal(store, r);
        if (event != null && event.seal != seal) throw new SealServer.Fail(1, "device message is error");
        for (Store.OaRecord record : seal.records) {
            if (!record.historyId.isEmpty() && record.historyId.equals(r.param("historyId"))) return;
        }
        Store.OaRecord record = new Store.OaRecord();
        record.event = event;
        record.user = user(store, r);
        record.historyId = r.param("historyId");
        record.time = r.param("time");
        record.point = r.param("point");
        record.adress = r.param("adress");
        record.reason = r.param("reason");
        record.useNumber = Seals.number(r.param("useNumber"));
        seal.records.add(record);
    }

    /** The event's id as the app reads it: its AES key for the seal (iv: reversed), so 16 characters. */
    static String eventId(Store.OaEvent event) {
        return String.format("%016d", Long.parseLong(event.id));
    }

    private static int used(Store.OaEvent event) {
        int used = 0;
        for (Store.OaRecord record : event.seal.records) {
            if (record.event == event) used += record.useNumber;
        }
        return used;
    }
}
