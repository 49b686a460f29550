package sealserver;

import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/** The stand-in server's start, login, registration and session endpoints (see SealServer). */
class Accounts {

    /** The app version this server hands out at APP_UPDATE and reports to the app. */
    static String releasedVersion = "1.0.30";

    static void register(SealServer server) {
        Store store = server.store;
        String[][] pages = {{"/sealApp/init/negotiate", "服务协议"}, {"/sealApp/init/privacy", "隐私政策"},
                {"/sealApp/init/shareDocument", "文件上传说明"}, {"/website/page/instructions.html", "使用说明"}};
        for (final String[] page : pages) {
            server.on(page[0], r -> new SealServer.Raw("text/html;charset=UTF-8",
                    ("<html><body><h3>" + page[1] + "</h3></body></html>").getBytes(StandardCharsets.UTF_8)));
        }

        server.on("/sealApp/register/check", r -> {
            if (store.users.containsKey(r.param("phone"))) throw new SealServer.Fail(1, "phone is used");
            return new JsonObject();
        });
        server.on("/sealApp/register/user", r -> {
            if (r.param("phone").isEmpty() || r.param("pwd").isEmpty()) throw new SealServer.Fail(1, "param is null");
            if (store.users.containsKey(r.param("phone"))) throw new SealServer.Fail(1, "phone is used");
            store.addUser(r.param("phone"), r.param("pwd"), r.param("name")).pushId = r.param("pushId");
            return new JsonObject();
        });
        // data = Aes(JSON): {phone, newPwd, forget:"true"} after an SMS check, or {phone, oldPwd, newPwd}
        server.on("/sealApp/updatePwd", r -> {
            String json = Aes.getInstance().decrypt(r.param("data"));
            if (json == null) throw new SealServer.Fail(1, "param is null");
            JsonObject data = new JsonParser().parse(json).getAsJsonObject();
            Store.User user = store.users.get(data.get("phone").getAsString());
            if (user == null) throw new SealServer.Fail(1, "this phone message is null");
            if (!data.has("forget") && !user.pwd.equals(data.get("oldPwd").getAsString())) {
                throw new SealServer.Fail(1, "password is error");
            }
            user.pwd = data.get("newPwd").getAsString();
            return new JsonObject();
        });

        server.on("/sealdata/appLogin", r -> {
            Store.User user = store.users.get(r.param("phone"));
            if (user == null) throw new SealServer.Fail(1, "this phone message is null");
            if (!user.pwd.equals(r.param("pwd"))) throw new SealServer.Fail(1, "password is error");
            // 强制更新: an app older than the release is not let in
            if (older(r.param("phoneVersion"), releasedVersion)) throw new SealServer.Fail(5, "please update the app");
            user.pushId = r.param("pushId");
            JsonObject o = person(user);
            o.addProperty("tkingId", store.login(user));
            o.addProperty("oaPhotoUrl", "");
            o.addProperty("oaReadPhotoUrl", "");
            return o;
        });
        server.on("/sealdata/getPersonMessage.data", r -> {
            Store.User user = r.user();
            JsonObject o = person(user);
            o.addProperty("email", user.email);
            o.addProperty("companyId", user.company == null ? "0" : user.company.id);
            o.addProperty("bossPhone", user.company == null ? "" : user.company.bossPhone);
            o.addProperty("androidVersion", releasedVersion);
            return o;
        });
        server.on("/sealdata/getRemindNumber.data", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.addProperty("logo", "");
            o.addProperty("auditing", Applies.toAudit(store, r.user()));
            Store.User user = r.user();
            o.addProperty("applyPeopleNo", user.company == null || user.type == 0 ? 0 : user.company.applicants.size());
            o.addProperty("lockNumber", Applies.locked(store, r.user()).size());
            o.addProperty("videoNumber", Videos.waiting(store, user).size());
            o.addProperty("serverAppVersion", releasedVersion);
            return o;
        });
        server.on("/sealdata/getIpList.data", r -> {
            JsonObject o = new JsonObject();
            o.add("data", new com.google.gson.JsonArray());
            return o;
        });
        server.on("/sealdata/loginOut.data", r -> {
            store.sessions.remove(r.param("tkingId"));
            return new JsonObject();
        });
    }

    /** The keys the app reads of a person (PersonEntity / UserEntity). */
    static JsonObject person(Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("name", user.name);
        o.addProperty("phone", user.phone);
        o.addProperty("showPhone", user.phone);
        o.addProperty("photoUrl", user.photoUrl);
        o.addProperty("job", user.job);
        o.addProperty("gender", user.gender);
        o.addProperty("departName", user.company == null ? "" : user.company.departName(user));
        o.addProperty("companyName", user.company == null ? "" : user.company.name);
        o.addProperty("type", String.valueOf(user.type));
        return o;
    }

    /** Whether the dotted version a comes before b, e.g. 1.0.9 before 1.0.30. */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Seals.number(x[i]) : 0, q = i < y.length ? Seals.number(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }
}
