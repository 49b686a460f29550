package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import sealserver.SealServer;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.account;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: when the server reports a newer version, the update dialog downloads the app from APP_UPDATE and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        SealServer server = server();
        // the server's released version is its own setting, not part of its store
        Field released = Class.forName("sealserver.Accounts").getDeclaredField("releasedVersion");
        released.setAccessible(true);
        Object before = released.get(null);
        released.set(null, "1.0.31");
        try {
            login(account(server, "13800003101", "赵六"));
            until(() -> "1031".equals(Constants.serverAppVersion));

            AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
            about.findViewById(R.id.layout_version).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(about.getString(R.string.need_update),
                    ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
            dialog.findViewById(R.id.btn_ok).performClick();

            Application app = RuntimeEnvironment.getApplication();
            final Intent[] install = new Intent[1];
            until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(app.getCacheDir(), app.getPackageName() + ".apk");
            try (ZipFile zip = new ZipFile(apk)) {
                String manifest = new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(manifest, manifest.contains("App-Version: 1.0.31"));
            }
        } finally {
            released.set(null, before);
        }
    }
}
