package com.dorlanex.bluetoothseal.intelligentseal;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static org.robolectric.Shadows.shadowOf;

/** What the seal, application and use tests start from: companies, people and seals on the server, and a session. */
public final class Seeds {

    public static final String PWD = "abc12345";

    private Seeds() {
    }

    /** A new company with its owner (type 1). */
    public static Store.User owner(String phone, String name) {
        Store store = server().store;
        Store.User user = store.addUser(phone, MD5Util.getMD5(PWD), name);
        Store.Company company = new Store.Company();
        company.name = name + "的公司";
        company.bossPhone = phone;
        company.members.add(user);
        store.companies.put(company.id, company);
        user.company = company;
        user.type = 1;
        return user;
    }

    /** A member of the company: an admin (type 2) or staff (type 0). */
    public static Store.User member(Store.Company company, String phone, String name, boolean admin) {
        Store.User user = server().store.addUser(phone, MD5Util.getMD5(PWD), name);
        company.members.add(user);
        if (admin) company.admins.add(user);
        user.company = company;
        user.type = admin ? 2 : 0;
        return user;
    }

    /** A seal of the company, managed by the given phones. */
    public static Store.Seal seal(Store.Company company, String mac, String name, String... managers) {
        Store.Seal seal = new Store.Seal();
        seal.mac = mac;
        seal.name = name;
        seal.company = company;
        for (String phone : managers) seal.managers.add(phone);
        server().store.seals.put(mac, seal);
        return seal;
    }

    /** An approval-flow template of the seal for normal use (type 1), with its approvers in level order. */
    public static Store.Flow flow(Store.Seal seal, String name, String... approvers) {
        Store.Flow flow = new Store.Flow();
        flow.seal = seal;
        flow.name = name;
        flow.type = 1;
        for (String phone : approvers) flow.approvers.add(phone);
        server().store.flows.put(flow.id, flow);
        return flow;
    }

    /** An application of the user to use the seal for count stamps, waiting for the approvers in level order (none: approved). */
    public static Store.Apply apply(Store.Seal seal, Store.User user, String reason, int count, String... approvers) {
        Store.Apply apply = new Store.Apply();
        apply.seal = seal;
        apply.user = user;
        apply.reason = reason;
        apply.useNumber = count;
        apply.useDevicePerson = user.phone;
        for (int i = 0; i < approvers.length; i++) {
            Store.Approver approver = new Store.Approver();
            approver.phone = approvers[i];
            approver.level = i + 1;
            apply.approvers.add(approver);
        }
        if (approvers.length == 0) {
            apply.status = 1;
            apply.approvalTime = Store.now();
        }
        server().store.applies.put(apply.id, apply);
        return apply;
    }

    /** A finished stamping session of the application's applicant with the given number of stamps, no photo after it yet. */
    public static Store.Use use(Store.Apply apply, int stamps) {
        Store.Use use = new Store.Use();
        use.seal = apply.seal;
        use.apply = apply;
        use.user = apply.user;
        use.phone = apply.user.phone;
        use.useDevicePerson = apply.user.phone;
        use.reason = apply.reason;
        use.counts.put(Store.now(), stamps);
        server().store.uses.add(use);
        return use;
    }

    /**
     * Lets a minute pass on the app's clock, as between two taps of the user, and a second on the wall clock:
     * OnMultiClickListener ignores a tap within a second of the last one on any screen, by System.currentTimeMillis,
     * which Robolectric leaves to the wall clock.
     */
    public static void aMinuteLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits until the app starts the screen (after its server reply) and returns the intent; the started intents
     * before it (one queue for all activities under Robolectric) are passed over.
     */
    public static Intent untilStarted(Class<?> screen) {
        final Intent[] started = new Intent[1];
        until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Apps.until for the people lists, whose first sorting in a run loads the pinyin tables (up to 20 s). */
    public static void untilSorted(BooleanSupplier done) {
        try {
            until(done);
        } catch (AssertionError slow) {
            until(done);
        }
    }

    /**
     * Signs the user in as the app stands after the privacy consent (JumpActivity), a login (LoginActivity) and
     * the main screen (MainActivity): the SDKs set up, the session, the settings, Constants and the upload hosts.
     */
    public static void signIn(Store.User account) {
        String tkingId = server().store.login(account);
        Context context = RuntimeEnvironment.getApplication();
        SettingHelper.set(context, "first", "1");
        MyAppliaction.getIntance().getApplication();
        int type = account.company == null ? 0 : account.company.typeOf(account);
        Constants.user_phone = account.phone;
        Constants.user_pwd = PWD;
        Constants.tkingId = tkingId;
        Constants.loginLimit = type;
        Constants.bossPhone = account.company == null ? "" : account.company.bossPhone;
        User user = new User(account.name, account.phone);
        user.setId(account.id);
        user.setCompany(account.company == null ? "" : account.company.name);
        user.setCompanyId(account.company == null ? "" : account.company.id);
        user.setLimit(String.valueOf(type));
        user.setBossPhone(Constants.bossPhone);
        Constants.user = user;
        SettingHelper.set(context, "user_phone", account.phone);
        SettingHelper.set(context, "user_pwd", PWD);
        SettingHelper.set(context, "tkingId", tkingId);
        SettingHelper.set(context, "companyId", user.getCompanyId());
        SettingHelper.set(context, "loginFlg", true);
        // as MainActivity.onResume sets them with no OA photo host
        Urls.IMAGE_URL_HOST = Urls.URL_HOST;
        Urls.file_upload = Urls.URL_HOST + "/file_upload";
    }
}
