package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The stand-in server's about, version list, install videos and push settings, the server time and the app download. */
class Settings {

    static void register(SealServer server) {
        Store store = server.store;
        // the release this server hands out is the first of its version list
        Store.Version release = new Store.Version();
        release.android = Accounts.releasedVersion;
        release.text = "版本 " + Accounts.releasedVersion;
        store.versions.add(release);

        // 使用说明 only once the user's company has a seal
        server.on("/sealdata/showDeviceUseMessage.data", r -> {
            Store.User user = r.user();
            for (Store.Seal seal : store.seals.values()) {
                if (user.company != null && seal.company == user.company) return new JsonObject();
            }
            throw new SealServer.Fail(1, "device message is error");
        });
        // newest first, page from 1; android is the page of the release's notes
        server.on("/sealdata/versionShow.data", r -> {
            List<Store.Version> versions = new ArrayList<>(store.versions);
            versions.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
            JsonArray data = new JsonArray();
            for (Store.Version version : Seals.page(versions, Seals.number(r.param("pageNum")) - 1, Seals.number(r.param("pageSize")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", version.id);
                o.addProperty("android", r.server.base() + "/sealApp/version/" + version.id + ".html");
                o.addProperty("authorizeReson", version.android);
                o.addProperty("authorizeTime", version.time);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on("/sealApp/version/", r -> {
            String id = r.path.replaceFirst(".*/", "").replace(".html", "");
            for (Store.Version version : store.versions) {
                if (version.id.equals(id)) {
                    return new SealServer.Raw("text/html;charset=UTF-8", ("<html><body><h3>" + version.android + "</h3><p>"
                            + version.text + "</p><p>" + version.time + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                }
            }
            throw new SealServer.Fail(404, "no such version");
        });
        server.on("/sealdata/getDeviceVideoList.data", r -> {
            r.user();
            JsonArray data = new JsonArray();
            for (String[] video : store.installVideos) {
                JsonObject o = new JsonObject();
                o.addProperty("title", video[0]);
                o.addProperty("url", video[1]);
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on("/sealdata/getSmsPush.data", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("smsPush", r.user().smsPush);
            return o;
        });
        server.on("/sealdata/updateSmsPush.data", r -> {
            Store.User user = r.user();
            if (!r.param("smsPush").matches("[01]")) throw new SealServer.Fail(1, "param is null");
            user.smsPush = Seals.number(r.param("smsPush"));
            return new JsonObject();
        });

        // signed (valid/validMd5), no session: the server's time in epoch ms
        server.on("/sealApp/getTimeStamp", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis());
            return o;
        });
        server.on("/sealApp/file/downloadFile.download", r -> {
            if (!"android.apk".equals(r.param("filename"))) throw new SealServer.Fail(404, "no such file: " + r.param("filename"));
            return new SealServer.Raw("application/vnd.android.package-archive", apk(Accounts.releasedVersion));
        });
    }

    /**
     * The app package this server hands out: no build of the app is held here, so it is a small
     * archive it makes itself, naming the released version.
     */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nApp-Version: " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
