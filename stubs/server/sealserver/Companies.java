package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stand-in server's company endpoints (see SealServer): create, list, switch, rename,
 * dissolve, join requests and their approval, owner transfer, leave. The owner is type 1
 * (bossPhone), admins type 2, staff type 0.
 */
class Companies {

    static void register(SealServer server) {
        Store store = server.store;
        server.on("/sealdata/createNewCompany.data", r -> {
            Store.User user = r.user();
            if (r.param("companyName").isEmpty()) throw new SealServer.Fail(1, "param is null");
            Store.Company company = new Store.Company();
            company.name = r.param("companyName");
            company.bossPhone = user.phone;
            company.members.add(user);
            store.companies.put(company.id, company);
            JsonObject o = new JsonObject();
            o.addProperty("companyId", Integer.parseInt(company.id));
            return o;
        });
        // the account's companies, the current one first with login "true"
        server.on("/sealdata/getCompanys.data", r -> {
            Store.User user = r.user();
            JsonArray data = new JsonArray();
            if (user.company != null) data.add(listed(user.company, true));
            for (Store.Company company : store.companies.values()) {
                if (company != user.company && company.members.contains(user)) data.add(listed(company, false));
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        server.on("/sealdata/changeCompany.data", r -> {
            Store.User user = r.user();
            Store.Company company = member(store, r, user);
            enter(user, company);
            JsonObject o = new JsonObject();
            o.addProperty("companyId", company.id);
            o.addProperty("companyName", company.name);
            return o;
        });
        server.on("/sealdata/changeCompanyName.data", r -> {
            Store.Company company = owned(store, r, r.user());
            if (r.param("companyName").isEmpty()) throw new SealServer.Fail(1, "param is null");
            company.name = r.param("companyName");
            return new JsonObject();
        });
        server.on("/sealdata/disMissCompany.data", r -> {
            Store.Company company = owned(store, r, r.user());
            store.companies.remove(company.id);
            for (Store.User member : company.members) {
                if (member.company == company) enter(member, null);
            }
            return new JsonObject();
        });
        // a request to join, made from the company's QR code
        server.on("/sealdata/addPeople.data", r -> {
            Store.User user = r.user();
            Store.Company company = store.companies.get(r.param("companyId"));
            if (company == null) throw new SealServer.Fail(1, "param is null");
            if (company.members.contains(user)) throw new SealServer.Fail(1, "userType Exception");
            if (company.applicants.contains(user)) throw new SealServer.Fail(1, "this phone  is being audited");
            company.applicants.add(user);
            return new JsonObject();
        });
        server.on("/sealdata/WXPeopleAddCompany.data", r -> {
            Store.Company company = admin(store, r, r.user());
            JsonArray data = new JsonArray();
            for (Store.User applicant : company.applicants) {
                JsonObject a = new JsonObject();
                a.addProperty("name", applicant.name);
                a.addProperty("phone", applicant.phone);
                a.addProperty("company", company.name);
                a.addProperty("url", applicant.photoUrl);
                data.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });
        // agree 1 takes the applicant in, 0 refuses
        server.on("/sealdata/WXAgreeAddCompany.data", r -> {
            Store.Company company = admin(store, r, r.user());
            Store.User staff = applicant(company, r.param("staffPhone"));
            decide(company, staff, "1".equals(r.param("agree")));
            return new JsonObject();
        });
        // the older pair: auditingPeople (agree 1 take in, 0 refuse, 2 delete the request) then addPerson
        server.on("/sealApp/person/auditingPeople", r -> {
            for (Store.Company company : store.companies.values()) {
                if (!company.bossPhone.equals(r.param("bossPhone"))) continue;
                for (Store.User staff : company.applicants) {
                    if (staff.phone.equals(r.param("staffPhone"))) {
                        decide(company, staff, "1".equals(r.param("agree")));
                        return new JsonObject();
                    }
                }
            }
            throw new SealServer.Fail(1, "this phone message is null");
        });
        server.on("/sealApp/person/addPerson", r -> {
            Store.User staff = store.users.get(r.param("personPhone"));
            if (staff == null) throw new SealServer.Fail(1, "this phone message is null");
            for (Store.Company company : store.companies.values()) {
                if (company.bossPhone.equals(r.param("bossPhone")) && company.name.equals(r.param("company"))) {
                    decide(company, staff, true);
                    return new JsonObject();
                }
            }
            throw new SealServer.Fail(1, "power is not enough");
        });
        server.on("/sealdata/changeBoss.data", r -> {
            Store.User boss = r.user();
            Store.Company company = owned(store, r, boss);
            Store.User next = store.users.get(r.param("changePhone"));
            if (next == null || !company.members.contains(next)) throw new SealServer.Fail(1, "this phone message is null");
            company.bossPhone = next.phone;
            company.admins.remove(next);
            if (boss.company == company) enter(boss, company);
            if (next.company == company) enter(next, company);
            return new JsonObject();
        });
        // leave the company (exitPhone is the caller) or, by an admin, remove a member; the owner stays
        server.on("/sealdata/exitCompany.data", r -> {
            Store.User user = r.user();
            Store.Company company = member(store, r, user);
            Store.User leaving = store.users.get(r.param("exitPhone"));
            if (leaving == null || !company.members.contains(leaving)) throw new SealServer.Fail(1, "this phone message is null");
            if (company.typeOf(leaving) == 1 || (leaving != user && company.typeOf(user) == 0)) {
                throw new SealServer.Fail(1, "power is not enough");
            }
            company.members.remove(leaving);
            company.admins.remove(leaving);
            for (Store.Depart depart : company.departs) depart.members.remove(leaving);
            if (leaving.company == company) enter(leaving, null);
            return new JsonObject();
        });
    }

    /** Makes company the account's current one (null: none), with its type there. */
    static void enter(Store.User user, Store.Company company) {
        user.company = company;
        user.type = company == null ? 0 : company.typeOf(user);
    }

    /** The request's companyId, of which user is a member. */
    static Store.Company member(Store store, SealServer.Request r, Store.User user) throws SealServer.Fail {
        Store.Company company = store.companies.get(r.param("companyId"));
        if (company == null) throw new SealServer.Fail(1, "param is null");
        if (!company.members.contains(user)) throw new SealServer.Fail(1, "power is not enough");
        return company;
    }

    /** The request's companyId, where user is an admin (type 1 or 2). */
    static Store.Company admin(Store store, SealServer.Request r, Store.User user) throws SealServer.Fail {
        Store.Company company = member(store, r, user);
        if (company.typeOf(user) == 0) throw new SealServer.Fail(1, "power is not enough");
        return company;
    }

    /** The request's companyId, owned by user (type 1). */
    static Store.Company owned(Store store, SealServer.Request r, Store.User user) throws SealServer.Fail {
        Store.Company company = member(store, r, user);
        if (company.typeOf(user) != 1) throw new SealServer.Fail(1, "power is not enough");
        return company;
    }

    private static Store.User applicant(Store.Company company, String phone) throws SealServer.Fail {
        for (Store.User user : company.applicants) {
            if (user.phone.equals(phone)) return user;
        }
        throw new SealServer.Fail(1, "this phone message is null");
    }

    /** Ends a join request: the applicant becomes staff when agreed; one without a company moves in. */
    private static void decide(Store.Company company, Store.User staff, boolean agree) {
        company.applicants.remove(staff);
        if (!agree || company.members.contains(staff)) return;
        company.members.add(staff);
        if (staff.company == null) enter(staff, company);
    }

    private static JsonObject listed(Store.Company company, boolean login) {
        JsonObject c = new JsonObject();
        c.addProperty("companyId", company.id);
        c.addProperty("companyName", company.name);
        c.addProperty("login", String.valueOf(login));
        return c;
    }
}
