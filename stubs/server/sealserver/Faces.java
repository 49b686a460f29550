package sealserver;

import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * The stand-in server's face endpoints (see SealServer). The face library itself is the app's
 * (Baidu) side: the server only issues the face user id "<uid>_<cid>" it is registered under, and
 * knows an account again by it.
 */
class Faces {

    static void register(SealServer server) {
        Store store = server.store;
        // the id a face is registered under: the account's uid and its current company's cid
        server.on("/sealdata/FaceMessageIn.data", r -> {
            Store.User user = r.user();
            String cid = user.company == null ? "0" : user.company.id;
            user.faceId = user.id + "_" + cid;
            JsonObject o = new JsonObject();
            o.addProperty("uid", user.id);
            o.addProperty("cid", cid);
            return o;
        });
        // baiduFaceId: the face users matched on the device, comma separated
        server.on("/sealdata/checkFace.data", r -> {
            Store.User user = r.user();
            if (r.param("baiduFaceId").isEmpty()) throw new SealServer.Fail(1, "param is null");
            if (user.faceId.isEmpty() || !Arrays.asList(r.param("baiduFaceId").split(",")).contains(user.faceId)) {
                throw new SealServer.Fail(1, "userType Exception");
            }
            return new JsonObject();
        });
        // a face login announced by the device (padMac) at time, then made with the matched "uid,cid"
        server.on("/sealdata/FaceGetList", r -> {
            if (r.param("padMac").isEmpty() || r.param("time").isEmpty()) throw new SealServer.Fail(1, "param is null");
            store.faceLogins.put(r.param("padMac"), r.param("time"));
            return new JsonObject();
        });
        server.on("/sealdata/FaceLogin", r -> {
            if (!r.param("time").equals(store.faceLogins.remove(r.param("padMac")))) throw new SealServer.Fail(1, "time out");
            String faceId = r.param("uid").replace(",", "_");
            for (Store.User user : store.users.values()) {
                if (!user.faceId.isEmpty() && user.faceId.equals(faceId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("phone", user.phone);
                    o.addProperty("tkingId", store.login(user));
                    o.addProperty("oaPhotoUrl", "");
                    o.addProperty("oaReadPhotoUrl", "");
                    return o;
                }
            }
            throw new SealServer.Fail(1, "this user is exception ,his message not unique");
        });
    }
}
