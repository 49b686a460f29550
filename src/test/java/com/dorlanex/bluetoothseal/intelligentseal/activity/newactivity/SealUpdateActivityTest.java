/*
 * Runs the firmware update from ChoiceSealActivity through SealDeailActivity to
 * SealUpdateActivity. The stored seal's version is set to "1.5", and the detail screen then shows
 * seal_update_btn. SealUpdateActivity takes a wifi name and password and finishes with result code
 * 5 and isUpdate false. After that the bound SealDevice reports the version from
 * store.firmware.version. Feeding that result back into the detail screen hides the update button.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.SealDeailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Firmware update: a seal on an older version fetches the server's release through the app's fu and ends on it. */
@RunWith(RobolectricTestRunner.class)
public class SealUpdateActivityTest {

    @Test
    public void anOlderSealIsUpdatedToTheServersRelease() {
        SealServer server = server();
        String mac = "C0-4E-30-00-27-02";
        Store.User boss = owner("13800000272", "周八");
        Store.Seal stored = seal(boss.company, mac, "公章", boss.phone);
        // The version is set on the server's record before any screen reads it; the test relies on
        // "1.5" differing from store.firmware.version.
        stored.version = "1.5";
        signIn(boss);
        phone();
        SealDevice device = boundSeal(server, mac);

        // 印章管理 → the seal's detail, which offers the update the server reports with the seal
        ChoiceSealActivity choice = Robolectric.buildActivity(ChoiceSealActivity.class,
                new Intent().putExtra("data", "next")).setup().get();
        ListView seals = choice.findViewById(R.id.lv_seal);
        // Exactly one seal must load: the one this test seeded for the company.
        until(() -> seals.getAdapter().getCount() == 1);
        seals.performItemClick(null, 0, 0);
        // The detail screen is built from the Intent the list started, so it receives the seal's
        // extras.
        SealDeailActivity detail = Robolectric.buildActivity(SealDeailActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        // The main looper's clock is moved forward a second, so work the detail screen posts
        // within that second runs before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View updateButton = detail.findViewById(R.id.seal_update_btn);
        assertEquals(View.VISIBLE, updateButton.getVisibility());
        updateButton.performClick();
        // The update is started for a result, and the same Intent is passed back through
        // receiveResult below so the request matches.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SealUpdateActivity.class.getName(), started.intent.getComponent().getClassName());

        SealUpdateActivity update = Robolectric.buildActivity(SealUpdateActivity.class, started.intent).setup().get();
        ((EditText) update.findViewById(R.id.et_wifi_name)).setText("办公室");
        ((EditText) update.findViewById(R.id.et_wifi_pwd2)).setText("12345678");
        update.findViewById(R.id.btn_link_wifi).performClick();
        run(update::isFinishing);   // fu: "0" upgrading, then "22"

        // The device now reports the release the server holds, not "1.5".
        assertEquals(server.store.firmware.version, device.version);
        assertEquals(5, shadowOf(update).getResultCode());
        // The default is true, so the extra must be present and false.
        assertFalse(shadowOf(update).getResultIntent().getBooleanExtra("isUpdate", true));
        // The update's result Intent and code 5 are handed to the detail screen as its activity
        // result.
        shadowOf(detail).receiveResult(started.intent, 5, shadowOf(update).getResultIntent());
        // The button is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, updateButton.getVisibility());
    }
}
