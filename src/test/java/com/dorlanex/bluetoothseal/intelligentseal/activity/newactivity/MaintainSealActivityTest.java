/*
 * Runs MaintainSealActivity against the test SealServer through its two-click cycle. The first
 * click puts the seal into maintenance, and the button's text then turns to 收回印章. The second click
 * takes the seal back, finishes the screen and starts MainActivity. The Bluetooth test binds a
 * SealDevice and fetches the seal's key before it builds the screen, then reads the state from the
 * device's session. The 4G test passes type "4G", binds no device, and reads the state from
 * server.store.repairs instead.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.widget.Button;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.GetKeyByMac;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.aMinuteLater;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.untilStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The owner puts the seal into maintenance over Bluetooth (维护) and takes it back (收回); the seal is free again. */
@RunWith(RobolectricTestRunner.class)
public class MaintainSealActivityTest {

    @Test
    public void theMaintenanceEndsWhenTheSealIsTakenBack() {
        SealServer server = server();
        String mac = "AA-BB-CC-DD-22-03";
        Store.User boss = owner("13800002203", "冯三");
        seal(boss.company, mac, "公章", boss.phone);
        signIn(boss);
        phone();
        SealDevice device = boundSeal(server, mac);

        // the seal's detail (SealDeailActivity) fetches the seal's key when it opens, and its 维护 opens the screen
        GetKeyByMac.getKeyByMac(RuntimeEnvironment.getApplication(), mac);
        // The screen is built only after the static Constants.key has been set, so it opens with
        // the key that the fetch stored.
        until(() -> Constants.key != null);
        MaintainSealActivity screen = Robolectric.buildActivity(MaintainSealActivity.class, new Intent().putExtra("mac", mac)).setup().get();
        Button button = screen.findViewById(R.id.maintain_btn_seal);
        button.performClick();
        // The label changing to 收回印章 is the sign that the first click took effect; the device's
        // session is checked only after that.
        run(() -> "收回印章".equals(button.getText().toString()));
        // A non-null session on the SealDevice is how this test sees that maintenance started over
        // Bluetooth.
        assertNotNull(device.session);

        aMinuteLater();
        button.performClick();
        run(screen::isFinishing);
        // After the screen finishes, the device's session is null again, which means the seal can
        // be used again.
        assertNull(device.session);
        // untilStarted returns the Intent of the started MainActivity, and its class name confirms
        // that the screen handed over to the main screen.
        assertEquals(MainActivity.class.getName(), untilStarted(MainActivity.class).getComponent().getClassName());
    }

    @Test
    public void a4GSealIsTakenBackWhileTheScreenKeepsRunning() {
        SealServer server = server();
        String mac = "AA-BB-CC-DD-22-04";
        Store.User boss = owner("13800002204", "冯四");
        seal(boss.company, mac, "合同章", boss.phone);
        signIn(boss);
        // This test calls neither phone() nor boundSeal, so the screen must work only through the
        // server when "type" is "4G".
        MaintainSealActivity screen = Robolectric.buildActivity(MaintainSealActivity.class,
                new Intent().putExtra("mac", mac).putExtra("type", "4G")).setup().get();
        Button button = screen.findViewById(R.id.maintain_btn_seal);
        // The button is clicked only once it is enabled; a click before that could be ignored.
        run(button::isEnabled);
        button.performClick();
        // repairs is keyed by mac, and here it must hold the boss's phone, the one who started the
        // maintenance.
        run(() -> boss.phone.equals(server.store.repairs.get(mac)));
        aMinuteLater();
        run(() -> "收回印章".equals(button.getText().toString()));

        // the 8 s before leaving pass on the screen's clock, not by holding the main thread
        long begin = System.currentTimeMillis();
        button.performClick();
        run(screen::isFinishing);
        assertTrue(System.currentTimeMillis() - begin < 8000);
        // Taking the seal back removes the mac's entry from repairs, so get returns null.
        assertNull(server.store.repairs.get(mac));
        assertEquals(MainActivity.class.getName(), untilStarted(MainActivity.class).getComponent().getClassName());
    }
}
