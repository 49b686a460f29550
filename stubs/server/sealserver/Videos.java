package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's remote video sealing: a staff member's request is listed for the
 * seal's admins; the admin who takes it joins the video room (the use's useSealId) and sends the
 * staff member the steps (status) to do. hahaGetToken signs a user into a room for the TRTC stand-in.
 */
class Videos {

    /** The video service's application id and the key its user signatures are made with. */
    static final int SDK_APP_ID = 1400000001;
    private static final byte[] SECRET = new byte[32];

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    static void register(SealServer server) {
        Store store = server.store;

        server.on("/sealdata/WXInsertVideoList.data", r -> {
            Store.User user = r.user();
            Store.Video video = new Store.Video();
            video.seal = Seals.seal(store, r.param("mac"));
            if (video.seal.company != user.company) throw new SealServer.Fail(1, "power is not enough");
            if (r.param("useSealId").isEmpty()) throw new SealServer.Fail(1, "param is null");
            video.staff = user;
            video.useSealId = r.param("useSealId");
            video.useDevicePerson = r.param("useDevicePerson");
            video.place = r.param("place");
            store.videos.removeIf(v -> v.useSealId.equals(video.useSealId));
            store.videos.add(video);
            return new JsonObject();
        });
        // YuanCEntity: the requests waiting for this admin
        server.on("/sealdata/WXGetVideoList.data", r -> {
            JsonArray data = new JsonArray();
            for (Store.Video video : waiting(store, r.user())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", video.id);
                o.addProperty("admin", video.staff.name);
                o.addProperty("arrivePhone", video.staff.phone);
                o.addProperty("photoUrl", video.staff.photoUrl);
                // in ms: the list shows how long the request has waited
                o.addProperty("createTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(video.createTime).getTime()));
                o.addProperty("useSealId", video.useSealId);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // taken by an admin: off the list, the session goes on
        server.on("/sealdata/delVideoMessage.data", r -> {
            Store.User user = r.user();
            for (Store.Video video : store.videos) {
                if (video.id.equals(r.param("vid"))) {
                    if (!Seals.manages(user, video.seal)) throw new SealServer.Fail(1, "power is not enough");
                    video.listed = false;
                    return new JsonObject();
                }
            }
            throw new SealServer.Fail(1, "param is null");
        });
        server.on("/sealdata/WXGetVideoStatus.data", r -> {
            r.user();
            Store.Video video = video(store, r.param("useSealId"));
            JsonObject o = new JsonObject();
            o.addProperty("status", video.status);
            if (video.status > 1) video.status = 1;   // a step is done once: the staff phone has it now
            return o;
        });
        // the admin's step: 1 in the room, 2 stamp, 3 封标, 4 截屏
        server.on("/sealdata/WXChangeVideoStatus.data", r -> {
            Store.Video video = video(store, r.param("useSealId"));
            if (!Seals.manages(r.user(), video.seal)) throw new SealServer.Fail(1, "power is not enough");
            if (!r.param("status").matches("[0-4]")) throw new SealServer.Fail(1, "param is null");
            video.status = Seals.number(r.param("status"));
            return new JsonObject();
        });
        server.on("/sealdata/WXDelVideoListByStaffExit.data", r -> {
            Store.User user = r.user();
            store.videos.removeIf(v -> v.useSealId.equals(r.param("useSealId")) && v.staff == user);
            return new JsonObject();
        });
        // no session: userId (a phone) and roomId (a useSealId) of a session the user takes part in
        server.on("/sealdata/hahaGetToken", r -> {
            Store.User user = store.users.get(r.param("userId"));
            if (user == null) throw new SealServer.Fail(1, "this phone message is null");
            Store.Video video = video(store, r.param("roomId"));
            if (video.staff != user && !Seals.manages(user, video.seal)) throw new SealServer.Fail(1, "power is not enough");
            JsonObject o = new JsonObject();
            o.addProperty("userID", user.phone);
            o.addProperty("sdkAppID", String.valueOf(SDK_APP_ID));
            o.addProperty("roomID", video.useSealId);
            o.addProperty("userSig", sign(user.phone, video.useSealId));
            return o;
        });
    }

    /** The listed requests on seals the user manages, from others. */
    static List<Store.Video> waiting(Store store, Store.User user) {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video video : store.videos) {
            if (video.listed && video.staff != user && Seals.manages(user, video.seal)) list.add(video);
        }
        return list;
    }

    private static Store.Video video(Store store, String useSealId) throws SealServer.Fail {
        for (Store.Video video : store.videos) {
            if (video.useSealId.equals(useSealId)) return video;
        }
        throw new SealServer.Fail(1, "param is null");
    }

    /** The user's signature for the room: HMAC-SHA256 of the app id, user, room and time with the service's key. */
    static String sign(String userId, String roomId) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        String content = "TLS.sdkappid:" + SDK_APP_ID + "\nTLS.identifier:" + userId + "\nTLS.roomid:" + roomId + "\nTLS.time:" + time + "\n";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
        String sig = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        return Base64.getUrlEncoder().withoutPadding().encodeToString((time + ":" + sig).getBytes(StandardCharsets.UTF_8));
    }
}
