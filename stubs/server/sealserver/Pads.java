package sealserver;

import com.google.gson.JsonObject;

/**
 * The stand-in server's seal-code (PAD) mode on DATA_URL_CODE (/pidCode): a pad logs in with a
 * 6-digit code for one seal event (Store.issuePad), then reports the seal's records, the photo
 * paths and the seal's answer. No session: the code is the credential.
 */
class Pads {

    static void register(SealServer server) {
        Store store = server.store;

        server.on("/pidCode/getUseDeviceByPadCode.pad", r -> {
            Store.Pad pad = store.pads.get(r.param("code"));
            if (pad == null) throw new SealServer.Fail(1, "无效的事件id");
            String pidDeviceMac = r.param("pidDeviceMac");
            if (pidDeviceMac.isEmpty()) throw new SealServer.Fail(1, "param is null");
            if (!pad.pidDeviceMac.isEmpty() && !pad.pidDeviceMac.equals(pidDeviceMac)) throw new SealServer.Fail(1, "device is useing");
            pad.pidDeviceMac = pidDeviceMac;
            JsonObject o = new JsonObject();
            o.addProperty("myId", pad.myId);
            o.addProperty("useType", pad.useType);
            o.addProperty("mac", pad.seal == null ? "" : pad.seal.mac);
            o.addProperty("deviceName", pad.seal == null ? "" : pad.seal.name);
            o.addProperty("second", String.valueOf(pad.second));
            o.addProperty("number", String.valueOf(Math.max(0, pad.number - pad.used)));
            o.addProperty("reallyUseNu", String.valueOf(pad.used));
            o.addProperty("thingsId", pad.thingsId);
            o.addProperty("useSealTime", "");
            // where the pad sends the photos and the records
            o.addProperty("photoUrl", r.server.base() + "/sealApp/file_upload");
            o.addProperty("dataUrl", r.server.base() + "/pidCode/updateUseMessage.pad");
            return o;
        });
        // a seal record (myId, number, place, data), or the photo paths (myId, photoUrl); the seal
        // may hand the same record again, which counts once
        server.on("/pidCode/updateUseMessage.pad", r -> {
            Store.Pad pad = pad(store, r.param("myId"));
            if (r.params.containsKey("photoUrl")) {
                if (r.param("photoUrl").isEmpty()) throw new SealServer.Fail(1, "param is null");
                pad.photoUrl = pad.photoUrl.isEmpty() ? r.param("photoUrl") : pad.photoUrl + "," + r.param("photoUrl");
            } else if (!pad.data.contains(r.param("data"))) {
                pad.data.add(r.param("data"));
                pad.used += Seals.number(r.param("number"));
            }
            return new JsonObject();
        });
        // the seal's answer (blueCode) to an add, rename or delete of the event
        server.on("/pidCode/callBackUrl.pad", r -> {
            Store.Pad pad = pad(store, r.param("myId"));
            if (!pad.thingsId.equals(r.param("oaThingsId")) || r.param("blueCode").isEmpty()) throw new SealServer.Fail(1, "param is null");
            pad.blueCode = r.param("blueCode");
            if (!r.param("mac").isEmpty()) pad.mac = r.param("mac");
            return new JsonObject();
        });
    }

    private static Store.Pad pad(Store store, String myId) throws SealServer.Fail {
        for (Store.Pad pad : store.pads.values()) {
            if (pad.myId.equals(myId)) return pad;
        }
        throw new SealServer.Fail(1, "无效的事件id");
    }
}
