/*
 * Switches a bound seal between modes on SealVersionActivity. The test types the mac, key and iv,
 * then saves, which uses OA mode because it is the default. It then picks change_normal and saves
 * again. Each switch is confirmed by its toast text and by the oaMode, oaKey and oaIv fields of
 * the bound SealDevice.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.widget.EditText;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sealdevice.SealDevice;
import sealserver.SealServer;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.aMinuteLater;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Seal-mode switching: the seal is put into OA mode with the typed key and iv, then back into standard mode. */
@RunWith(RobolectricTestRunner.class)
public class SealVersionActivityTest {

    @Test
    public void theSealGoesIntoOaModeAndBack() {
        SealServer server = server();
        String mac = "C0-4E-30-00-27-01";
        // No seal record is seeded for the owner; only the device bound by its mac takes part.
        signIn(owner("13800000271", "孙七"));
        phone();
        SealDevice seal = boundSeal(server, mac);

        SealVersionActivity screen = Robolectric.buildActivity(SealVersionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.sealVersion_change_mac)).setText(mac);
        ((EditText) screen.findViewById(R.id.sealVersion_change_key)).setText("1234567890abcdef");
        ((EditText) screen.findViewById(R.id.sealVersion_change_iv)).setText("fedcba0987654321");
        screen.findViewById(R.id.butn_save_change).performClick();   // OA 版 is the default
        run(() -> ShadowToast.showedToast("OA版切换成功，请保存好秘钥"));
        // oaMode is checked only after the toast, so the device has already answered by then.
        assertTrue(seal.oaMode);
        assertEquals("1234567890abcdef", seal.oaKey);
        assertEquals("fedcba0987654321", seal.oaIv);

        aMinuteLater();
        // change_normal only picks standard mode; nothing is sent until the next save.
        screen.findViewById(R.id.change_normal).performClick();
        aMinuteLater();
        screen.findViewById(R.id.butn_save_change).performClick();   // still linked: sden at once
        run(() -> ShadowToast.showedToast("标准版切换成功"));
        // After the second save the device has left OA mode.
        assertFalse(seal.oaMode);
    }
}
