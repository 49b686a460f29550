package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for Baidu's OCR cloud (a vendor service, not this app's backend), served by the
 * stand-in server at the paths the app's BaiduOCRService calls: it issues access tokens and, for a
 * valid token and an image that decodes, answers that it found no words (it reads no text). Its
 * replies are the cloud's own JSON, without the app's envelope.
 */
class Ocr {

    static void register(SealServer server) {
        Store store = server.store;
        server.on("/oauth/2.0/token", r -> {
            JsonObject o = new JsonObject();
            if (!"client_credentials".equals(r.param("grant_type")) || r.param("client_id").isEmpty()
                    || r.param("client_secret").isEmpty()) {
                o.addProperty("error", "invalid_client");
                o.addProperty("error_description", "unknown client id");
                return json(o);
            }
            String token = UUID.randomUUID().toString();
            store.ocrTokens.add(token);
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 2592000);
            return json(o);
        });
        // 通用文字识别: image is the Base64 of a JPEG/PNG
        server.on("/rest/2.0/ocr/v1/general_basic", r -> {
            JsonObject o = new JsonObject();
            if (!store.ocrTokens.contains(r.param("access_token"))) {
                o.addProperty("error_code", 110);
                o.addProperty("error_msg", "Access token invalid or no longer valid");
                return json(o);
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(r.param("image"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (ImageIO.read(new ByteArrayInputStream(image)) == null) {
                o.addProperty("error_code", 216201);
                o.addProperty("error_msg", "image format error");
                return json(o);
            }
            o.addProperty("log_id", System.currentTimeMillis());
            o.addProperty("words_result_num", 0);
            o.add("words_result", new JsonArray());
            return json(o);
        });
    }

    private static SealServer.Raw json(JsonObject o) {
        return new SealServer.Raw("application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
