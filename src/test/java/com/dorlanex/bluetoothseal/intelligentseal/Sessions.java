package com.dorlanex.bluetoothseal.intelligentseal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static org.robolectric.Shadows.shadowOf;

/** What the account, company, profile and staff tests share: accounts and companies on the server, a login through the login screen, SMS codes, shown texts. */
public final class Sessions {

    private Sessions() {
    }

    /** An account (password "abc12345") in the server's store, not yet logged in. */
    public static Store.User account(SealServer server, String phone, String name) {
        return server.store.addUser(phone, MD5Util.getMD5("abc12345"), name);
    }

    /** A company owned by owner (type 1), made owner's current one. */
    public static Store.Company company(SealServer server, Store.User owner, String name) {
        Store.Company company = new Store.Company();
        company.name = name;
        company.bossPhone = owner.phone;
        company.members.add(owner);
        server.store.companies.put(company.id, company);
        owner.company = company;
        owner.type = 1;
        return company;
    }

    /** Logs user in on LoginActivity, as the user does, and returns the MainActivity intent it opens. */
    public static Intent login(Store.User user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(user.phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc12345");
        login.findViewById(R.id.bt_login).performClick();
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    private static ActivityController<MainActivity> main;

    /** MainActivity as LoginActivity opens it with intent. */
    public static MainActivity mainScreen(Intent intent) {
        // a device has its shared storage volume (Environment.isExternalStorageManager reads it); Robolectric has none
        ShadowEnvironment.addExternalDir("emulated");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main.get();
    }

    /**
     * Pauses the main screen an earlier test left open: its home tab polls the server from a timer
     * thread until it is paused, and the replies would flood the main looper of the tests after it.
     */
    static void leaveMainScreen() {
        if (main != null) {
            main.pause();
            main = null;
        }
    }

    /** The last SMS code the stand-in SMSSDK issued to phone (it logs the code instead of texting it). */
    public static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            if (item.msg.contains(phone)) code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
        }
        return code;
    }

    /** The texts of the visible TextViews under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
