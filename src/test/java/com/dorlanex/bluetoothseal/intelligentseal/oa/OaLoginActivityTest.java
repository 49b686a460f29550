package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.oa.utils.UploadPicRunnable;
import com.dorlanex.bluetoothseal.intelligentseal.util.MD5Util;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.aMinuteLater;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** OA mode: the portal's login opens the OA home, an event of its list starts a session on the seal in OA mode, a press stamps. */
@RunWith(RobolectricTestRunner.class)
public class OaLoginActivityTest {

    /** What the OA pages' script post() does: a form POST to the portal, its JSON reply. */
    private static JSONObject post(URL url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
        }
        return new JSONObject(reply.toString("UTF-8"));
    }

    /** Calls a method of the page's "android" bridge, as the page's script does. */
    private static void call(WebView page, String method, String arg) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    private SealServer server;
    private SealDevice seal;
    private JSONObject listed;
    private Store.OaEvent event;

    /** The OA user's event on the seal, the portal's login, the OA home with the event listed. */
    private OaMainActivity home() throws Exception {
        server = server();
        String mac = "C0-4E-30-00-26-01";
        Store.OaUser user = new Store.OaUser();
        user.account = "oa2601";
        user.pwd = MD5Util.getMD5("oa123456");
        user.name = "钱二";
        server.store.oaUsers.put(user.id, user);
        Store.OaSeal oaSeal = new Store.OaSeal();
        oaSeal.mac = mac;
        oaSeal.name = "云印一号";
        oaSeal.owner = user;
        server.store.oaSeals.put(mac, oaSeal);
        event = new Store.OaEvent();
        event.seal = oaSeal;
        event.user = user;
        event.useReason = "盖采购合同";
        event.number = 1;
        server.store.oaEvents.put(event.id, event);
        // the privacy consent given (JumpActivity): the SDKs set up, as MyAppliaction does at each start after it
        SettingHelper.set(RuntimeEnvironment.getApplication(), "first", "1");
        MyAppliaction.getIntance().getApplication();
        phone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        seal = boundSeal(server, mac);

        // the login page: the account's form posted, then AndroidOAloginSuccess with the reply
        OaLoginActivity login = Robolectric.buildActivity(OaLoginActivity.class).setup().get();
        WebView loginPage = login.findViewById(R.id.login_webView);
        assertEquals(ApiUrls.login, shadowOf(loginPage).getLastLoadedUrl());
        JSONObject account = post(new URL(new URL(ApiUrls.login), "../api/login"), "account", "oa2601", "password", "oa123456");
        call(loginPage, "AndroidOAloginSuccess", account.toString());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(OaMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(user.id, OaConstants.userId);

        // the event list page; the seal is in OA mode, given the event by the portal
        OaMainActivity main = Robolectric.buildActivity(OaMainActivity.class, home).setup().get();
        assertEquals(ApiUrls.chapter_event_list, shadowOf((WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl());
        listed = post(new URL(ApiUrls.deviceEventList), "userId", OaConstants.userId).getJSONArray("data").getJSONObject(0);
        seal.oaMode = true;
        seal.oaKey = listed.getString("eventId");
        seal.oaIv = new StringBuilder(seal.oaKey).reverse().toString();
        return main;
    }

    /** The event tapped, 手动拍照: the app reads the seal's kept records first, then the seal takes the session. */
    private void useTheEvent(OaMainActivity main) throws Exception {
        call(main.findViewById(R.id.mWebView), "AndroidUseDevice", listed.toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
    }

    @Test
    public void anEventOfThePortalIsStampedOnTheSealInOaMode() throws Exception {
        OaMainActivity main = home();
        useTheEvent(main);
        run(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent stamping = shadowOf(main).getNextStartedActivity();
        assertEquals(OaSealActivity.class.getName(), stamping.getComponent().getClassName());
        assertEquals(1, seal.remaining);

        // 盖章: the app's ptk presses the seal; no stamps left, the session is stopped and the record shown
        OaSealActivity sealing = Robolectric.buildActivity(OaSealActivity.class, stamping).setup().get();
        aMinuteLater();
        sealing.findViewById(R.id.btn_seal).performClick();
        run(sealing::isFinishing);
        assertNull(seal.session);
        assertEquals(1, seal.records.size());
        Intent record = shadowOf(sealing).getNextStartedActivity();
        assertEquals(OaRecordDetailActivity.class.getName(), record.getComponent().getClassName());
        OaRecordDetailActivity detail = Robolectric.buildActivity(OaRecordDetailActivity.class, record).setup().get();
        assertEquals("1", ((TextView) detail.findViewById(R.id.record_tv_count)).getText().toString());
    }

    @Test
    public void aPhotoUploadedAfterTheNextUseBeganIsFiledUnderItsOwnUse() throws Exception {
        OaMainActivity main = home();
        useTheEvent(main);
        run(() -> shadowOf(main).peekNextStartedActivity() != null);
        // a photo of this use queued as OaAutoSealActivity does; a new use begins before it uploads
        String use = OaConstants.useSealId;
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zhijian2601.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        UploadPicRunnable upload = new UploadPicRunnable(photo);
        OaConstants.useSealId = "h2602";
        OaConstants.useTime = "2026-12-17 10:00:00";
        upload.run();
        run(() -> !event.images.isEmpty());
        assertEquals(use, event.images.get(0).split("/")[2]);
    }

    @Test
    public void aRecordKeptOnTheSealIsClearedOnlyOnceTheServerHasIt() throws Exception {
        OaMainActivity main = home();
        // a use of the event that the seal kept, and the portal out of reach when the app hands it on
        seal.records.add(new JSONObject().put("m", seal.mac).put("p", OaConstants.userId).put("pp", "")
                .put("re", "盖采购合同").put("ti", "2026-12-17 09:30:00").put("ui", "h2601").put("un", "1"));
        String upload = ApiUrls.uploadUseRecord;
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ApiUrls.uploadUseRecord = "http://127.0.0.1:" + closed + "/oa/api/uploadUseRecord";
        useTheEvent(main);
        long until = System.currentTimeMillis() + 3000;
        run(() -> System.currentTimeMillis() > until);
        assertEquals(1, seal.records.size());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // in reach again, a second try hands the record on; then the seal is cleared and the use starts
        ApiUrls.uploadUseRecord = upload;
        ShadowDialog.getLatestDialog().cancel();
        useTheEvent(main);
        run(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(OaSealActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, seal.records.size());
        assertEquals("h2601", server.store.oaSeals.get(seal.mac).records.get(0).historyId);
    }

    @Test
    public void theSealButtonIsFreedWhenTheLinkDropsBeforeTheSealAnswers() throws Exception {
        OaMainActivity main = home();
        useTheEvent(main);
        run(() -> shadowOf(main).peekNextStartedActivity() != null);
        OaSealActivity sealing = Robolectric.buildActivity(OaSealActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        aMinuteLater();
        View button = sealing.findViewById(R.id.btn_seal);
        button.performClick();
        seal.dropLink();
        run(button::isEnabled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
