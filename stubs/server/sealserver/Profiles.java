package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.List;

/**
 * The stand-in server's profile endpoints and uploads (see SealServer). Uploaded files are kept
 * in memory under "/upfiles/<folder>/<id>.<ext>", the fileUrl the app puts after Urls.IMAGE_URL_HOST
 * (URL_HOST, i.e. /sealApp) to show them.
 */
class Profiles {

    static final String DIR = "/upfiles/";

    static void register(SealServer server) {
        Store store = server.store;
        // name or photoUrl, whichever is sent
        server.on("/sealdata/updataPersonMessage.data", r -> {
            Store.User user = r.user();
            if (!r.params.containsKey("name") && !r.params.containsKey("photoUrl")) throw new SealServer.Fail(1, "param is null");
            if (r.params.containsKey("name")) user.name = r.param("name");
            if (r.params.containsKey("photoUrl")) user.photoUrl = r.param("photoUrl");
            return new JsonObject();
        });
        server.on("/sealdata/updateJob.data", r -> {
            r.user().job = r.param("job");
            return new JsonObject();
        });
        server.on("/sealdata/updateGender.data", r -> {
            r.user().gender = r.param("gender");
            return new JsonObject();
        });
        server.on("/sealdata/changeEmail.data", r -> {
            r.user().email = r.param("mail");
            return new JsonObject();
        });

        // multipart "files"; fiii names the folder of an earlier upload to add to (the photos of one use)
        SealServer.Handler upload = r -> {
            List<SealServer.Upload> files = r.files.get("files");
            if (files == null) throw new SealServer.Fail(1, "param is null");
            String folder = r.param("fiii").startsWith(DIR) ? r.param("fiii") : DIR + Store.nextId();
            JsonArray urls = new JsonArray();
            String url = null;
            for (SealServer.Upload file : files) {
                int dot = file.name.lastIndexOf('.');
                url = folder + "/" + Store.nextId() + (dot < 0 ? "" : file.name.substring(dot));
                store.files.put(url, file.bytes);
                JsonObject u = new JsonObject();
                u.addProperty("fileUrl", url);
                urls.add(u);
            }
            JsonObject o = new JsonObject();
            o.addProperty("fileUrl", url);
            o.add("jsonArray", urls);
            return o;
        };
        server.on("/sealApp/file_upload", upload);
        server.on("/sealApp/photo_upload", upload);
        server.on("/sealApp" + DIR, r -> {
            String path = r.path.substring("/sealApp".length());
            byte[] bytes = store.files.get(path);
            if (bytes == null) throw new SealServer.Fail(404, "no such file: " + path);
            String type = URLConnection.guessContentTypeFromName(path);
            return new SealServer.Raw(type == null ? "application/octet-stream" : type, bytes);
        });
    }
}
