/*
 * Drives MainActivity under Robolectric against the in-process SealServer from Apps.server. The
 * first test opens the scanner through the scan button, then feeds four kinds of scanned content
 * back through that one request and checks what each produces: a code login on the server, a
 * started screen, or a dialog. The second test raises the server's released version by reflection,
 * then follows the forced-update dialog to the install intent and the downloaded package.
 * assertOpened takes the next started activity, so each call must follow exactly one dispatch. The
 * static helpers scanner, scanned and find are package-visible.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.example.qrcode.ScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the main screen a scanned code is dispatched by its kind; a newer version on the server forces the update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theScannedCodeIsDispatchedByItsKind() {
        SealServer server = server();
        Store.User user = account(server, "13800002901", "孙七");
        MainActivity main = mainScreen(login(user));
        // scan is reused for every result below, and receiveResult routes each one back by this
        // intent, so all four contents arrive as answers to the same request.
        ShadowActivity.IntentForResult scan = scanner(main);

        // a document camera: it is logged in as this user
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, scanned("{\"Identification\":\"GPY-2901\"}"));
        // The code login reaches the server asynchronously, so the test polls until the store maps
        // the identification to this very user object, compared by reference.
        until(() -> server.store.codeLogins.get("GPY-2901") == user);

        // JSON carrying companyName and companyId must be passed on unchanged, as the data extra,
        // to ApplyAddCompanyActivity.
        String company = "{\"companyName\":\"扫码公司\",\"companyId\":\"2901\"}";
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, scanned(company));
        assertOpened(main, ApplyAddCompanyActivity.class, company);

        // A plain URL must open WebviewActivity with the URL itself as its data extra.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, scanned("https://www.example.com/seal"));
        assertOpened(main, WebviewActivity.class, "https://www.example.com/seal");

        // a seal not yet added: its menu offers to set up its network or to add it
        String seal = Aes.getInstance().encrypt("{\"s\":\"0\",\"m\":\"C4:7F:29:01:00:01\",\"v\":\"2.1\",\"add4G\":0}");
        // The content is the JSON encrypted with the Aes helper; the later check of
        // Constants.bluetoothMac shows that the screen reads the m field out of it.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, scanned(seal));
        // The menu is the latest dialog, and find returns the first ListView met in a depth-first
        // walk of its decor view.
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        List<Object> names = new ArrayList<>();
        // The adapter items are collected in order, so the comparison checks both entries and
        // their positions: index 0 is 配网 and index 1 is 添加印章.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) names.add(menu.getAdapter().getItem(i));
        assertEquals(List.of("配网", "添加印章"), names);
        assertEquals("C4:7F:29:01:00:01", Constants.bluetoothMac);
        // Clicking position 1 picks the second entry, which must start AddSealActivity.
        shadowOf(menu).performItemClick(1);
        assertEquals(AddSealActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOnTheServerForcesTheUpdateAndDownloadsIt() throws Exception {
        SealServer server = server();
        // the server's released version is its own setting, not part of its store
        Field released = Class.forName("sealserver.Accounts").getDeclaredField("releasedVersion");
        released.setAccessible(true);
        // The old value is kept so that the finally block restores this shared static even when an
        // assertion fails.
        Object before = released.get(null);
        Intent signedIn = login(account(server, "13800000131", "赵六"));
        // The raised version is set after signing in and before the main screen is created.
        released.set(null, "1.0.31");
        try {
            MainActivity main = mainScreen(signedIn);
            String needUpdate = main.getString(R.string.need_update);
            // The check is polled because the version answer arrives asynchronously; the message
            // view must exist and hold need_update, since another dialog may be the latest one in
            // the meantime.
            until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message) != null && needUpdate.equals(
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message)).getText().toString()));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            // get is given true as its default, so a missing loginFlg key would also fail this
            // check; only a stored false passes.
            assertEquals(false, SettingHelper.get(main, "loginFlg", true));

            Application app = RuntimeEnvironment.getApplication();
            // A one-element array lets the lambda keep the intent it finds, because a local
            // captured by a lambda must be effectively final.
            final Intent[] install = new Intent[1];
            until(() -> {
                // Every poll drains all started activities and keeps one whose type is the
                // package-archive MIME type; any other intents started on the way are skipped.
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if ("application/vnd.android.package-archive".equals(next.getType())) install[0] = next;
                }
                return install[0] != null;
            });
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // The download is expected in the cache directory as the package name plus .apk; it is
            // read as a zip, and its manifest must carry the version set above.
            try (ZipFile apk = new ZipFile(new File(app.getCacheDir(), app.getPackageName() + ".apk"))) {
                String manifest = new String(apk.getInputStream(apk.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(manifest, manifest.contains("App-Version: 1.0.31"));
            }
        } finally {
            released.set(null, before);
        }
    }

    /** The scanner as the main screen's scan button opens it, the camera allowed. */
    static ShadowActivity.IntentForResult scanner(MainActivity main) {
        // The location, camera and audio permissions are granted before the click, so permission
        // checks cannot hold back the start of the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.layout_clear).performClick();
        ShadowActivity.IntentForResult scan;
        // Activities started for result before the scanner are skipped; if the scanner is never
        // started, scan becomes null and reading its intent throws a NullPointerException.
        do {
            scan = shadowOf(main).getNextStartedActivityForResult();
        } while (!ScannerActivity.class.getName().equals(scan.intent.getComponent().getClassName()));
        // Results sent back through this IntentForResult reach the screen with request code 101.
        assertEquals(101, scan.requestCode);
        return scan;
    }

    /**
     * Builds the scanner's answer: the scanned text under the result_content extra, with no action
     * or component.
     */
    static Intent scanned(String content) {
        return new Intent().putExtra("result_content", content);
    }

    /**
     * Consumes the next started activity, so any earlier start that was not consumed would be
     * compared instead; both the class name and the data extra must match.
     */
    private static void assertOpened(Activity main, Class<?> screen, String data) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(data, next.getStringExtra("data"));
    }

    /**
     * Depth-first search of a view tree, the root included, for the first view of the given type;
     * returns null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
