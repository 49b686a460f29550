package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server's staff and department endpoints (see SealServer). */
class Staff {

    static void register(SealServer server) {
        Store store = server.store;
        // the members of the account's current company
        server.on("/sealdata/getPersonMessageByCompanyId.data", r -> {
            Store.User user = r.user();
            return staff(user.company, user.company == null ? new ArrayList<>() : user.company.members);
        });
        server.on("/sealdata/WXShowOtherPersonMessage.data", r -> {
            Store.Company company = Companies.member(store, r, r.user());
            Store.User shown = store.users.get(r.param("showPhone"));
            if (shown == null || !company.members.contains(shown)) throw new SealServer.Fail(1, "this phone message is null");
            JsonObject o = Accounts.person(shown);
            o.addProperty("companyName", company.name);
            o.addProperty("departName", company.departName(shown));
            o.addProperty("type", company.typeOf(shown));
            return o;
        });

        server.on("/sealdata/WXShowDepartment.data", r -> {
            Store.Company company = Companies.member(store, r, r.user());
            JsonArray data = new JsonArray();
            for (Store.Depart depart : company.departs) {
                JsonObject d = new JsonObject();
                d.addProperty("id", depart.id);
                d.addProperty("name", depart.name);
                data.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // in the account's current company
        server.on("/sealdata/addDepart.data", r -> {
            Store.User user = r.user();
            if (user.company == null || user.type == 0) throw new SealServer.Fail(1, "power is not enough");
            if (r.param("departName").isEmpty()) throw new SealServer.Fail(1, "param is null");
            Store.Depart depart = new Store.Depart();
            depart.name = r.param("departName");
            user.company.departs.add(depart);
            return new JsonObject();
        });
        server.on("/sealdata/changeDepartName.data", r -> {
            Store.Depart depart = depart(Companies.admin(store, r, r.user()), r);
            if (r.param("departName").isEmpty()) throw new SealServer.Fail(1, "param is null");
            depart.name = r.param("departName");
            return new JsonObject();
        });
        server.on("/sealdata/delDepart.data", r -> {
            Store.Company company = Companies.admin(store, r, r.user());
            company.departs.remove(depart(company, r));
            return new JsonObject();
        });

        server.on("/sealdata/WXGetPersonBydepart.data", r -> {
            Store.Company company = Companies.member(store, r, r.user());
            return staff(company, page(depart(company, r).members, r));
        });
        server.on("/sealdata/WXGetPersonByNoDepart.data", r -> {
            Store.Company company = Companies.member(store, r, r.user());
            List<Store.User> free = new ArrayList<>();
            for (Store.User member : company.members) {
                if (company.departName(member).isEmpty()) free.add(member);
            }
            return staff(company, page(free, r));
        });
        // phones: comma separated; a member is in one department at a time
        server.on("/sealdata/WXAddPeopleToDepart.data", r -> {
            Store.Company company = Companies.admin(store, r, r.user());
            Store.Depart depart = depart(company, r);
            for (Store.User user : members(store, company, r.param("phones"))) {
                for (Store.Depart d : company.departs) d.members.remove(user);
                depart.members.add(user);
            }
            return new JsonObject();
        });
        server.on("/sealdata/WXExitDepart.data", r -> {
            Store.Company company = Companies.admin(store, r, r.user());
            for (Store.User user : members(store, company, r.param("phones"))) {
                for (Store.Depart d : company.departs) d.members.remove(user);
            }
            return new JsonObject();
        });

        // the company's seals by department (SealEntity); macs: comma separated
        server.on("/sealdata/WXGetDeviceByDepart.data", r -> {
            Store.Company company = Companies.member(store, r, r.user());
            return seals(page(depart(company, r).seals, r));
        });
        server.on("/sealdata/WXGetDeviceByNoDepart.data", r -> {
            Store.Company company = Companies.member(store, r, r.user());
            List<Store.Seal> free = new ArrayList<>();
            for (Store.Seal seal : store.seals.values()) {
                if (seal.company == company && departOf(company, seal) == null) free.add(seal);
            }
            return seals(page(free, r));
        });
        server.on("/sealdata/WXAddDeviceToDepart.data", r -> {
            Store.User user = r.user();
            if (user.company == null || user.type == 0) throw new SealServer.Fail(1, "power is not enough");
            Store.Depart depart = depart(user.company, r);
            for (Store.Seal seal : seals(store, user.company, r.param("macs"))) {
                for (Store.Depart d : user.company.departs) d.seals.remove(seal);
                depart.seals.add(seal);
            }
            return new JsonObject();
        });
        server.on("/sealdata/WXDelDeviceToDepart.data", r -> {
            Store.User user = r.user();
            if (user.company == null || user.type == 0) throw new SealServer.Fail(1, "power is not enough");
            for (Store.Seal seal : seals(store, user.company, r.param("macs"))) {
                for (Store.Depart d : user.company.departs) d.seals.remove(seal);
            }
            return new JsonObject();
        });
    }

    private static JsonObject seals(List<Store.Seal> seals) {
        JsonArray data = new JsonArray();
        for (Store.Seal seal : seals) {
            JsonObject s = new JsonObject();
            s.addProperty("mac", seal.mac);
            s.addProperty("name", seal.name);
            s.addProperty("remark", seal.remark);
            s.addProperty("deviceNameRemark", seal.remark);
            data.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static Store.Depart departOf(Store.Company company, Store.Seal seal) {
        for (Store.Depart depart : company.departs) {
            if (depart.seals.contains(seal)) return depart;
        }
        return null;
    }

    private static List<Store.Seal> seals(Store store, Store.Company company, String macs) {
        List<Store.Seal> seals = new ArrayList<>();
        for (String mac : macs.split(",")) {
            Store.Seal seal = store.seals.get(mac.trim());
            if (seal != null && seal.company == company) seals.add(seal);
        }
        return seals;
    }

    /** StaffEntity: {data:[StaffModel]}; type as a string, admin the name shown when name is empty. */
    static JsonObject staff(Store.Company company, List<Store.User> users) {
        JsonArray data = new JsonArray();
        for (Store.User user : users) {
            JsonObject s = new JsonObject();
            s.addProperty("id", user.id);
            s.addProperty("name", user.name);
            s.addProperty("admin", user.name);
            s.addProperty("phone", user.phone);
            s.addProperty("photoUrl", user.photoUrl);
            s.addProperty("type", String.valueOf(company.typeOf(user)));
            data.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The request's pageNumber (from 1) of pageSize items. */
    static <T> List<T> page(List<T> all, SealServer.Request r) throws SealServer.Fail {
        int number, size;
        try {
            number = Integer.parseInt(r.param("pageNumber"));
            size = Integer.parseInt(r.param("pageSize"));
        } catch (NumberFormatException e) {
            throw new SealServer.Fail(1, "pageNum or dataNum is null");
        }
        int from = Math.max(0, (number - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Store.Depart depart(Store.Company company, SealServer.Request r) throws SealServer.Fail {
        for (Store.Depart depart : company.departs) {
            if (depart.id.equals(r.param("departId"))) return depart;
        }
        throw new SealServer.Fail(1, "param is null");
    }

    private static List<Store.User> members(Store store, Store.Company company, String phones) {
        List<Store.User> users = new ArrayList<>();
        for (String phone : phones.split(",")) {
            Store.User user = store.users.get(phone.trim());
            if (user != null && company.members.contains(user)) users.add(user);
        }
        return users;
    }
}
