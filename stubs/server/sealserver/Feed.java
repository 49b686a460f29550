package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's home feed (see SealServer): the newest use records (Store.uses) of the
 * current company's seals; staff see their own, admins all of them.
 */
class Feed {

    static void register(SealServer server) {
        Store store = server.store;
        // HomeRecordEntity {data:[HomeRecordModel]}; page from 1 of size records
        server.on("/sealdata/WXShowHistory.data", r -> {
            Store.User user = r.user();
            int page, size;
            try {
                page = Integer.parseInt(r.param("page"));
                size = Integer.parseInt(r.param("size"));
            } catch (NumberFormatException e) {
                throw new SealServer.Fail(1, "pageNum or dataNum is null");
            }
            List<Store.Use> uses = new ArrayList<>();
            for (int i = store.uses.size() - 1; i >= 0; i--) {
                Store.Use use = store.uses.get(i);
                if (use.seal != null && user.company != null && use.seal.company == user.company
                        && (user.type != 0 || use.user == user)) {
                    uses.add(use);
                }
            }
            JsonArray data = new JsonArray();
            for (int i = Math.max(0, (page - 1) * size); i < Math.min(uses.size(), page * size); i++) {
                Store.Use use = uses.get(i);
                JsonObject h = new JsonObject();
                h.addProperty("id", use.id);
                h.addProperty("auditingId", use.apply == null ? "" : use.apply.id);
                h.addProperty("name", use.seal.name);
                h.addProperty("eventReason", use.reason);
                h.addProperty("createTime", use.time);
                h.addProperty("eventType", use.type);
                h.addProperty("status", use.status);
                data.add(h);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
    }
}
