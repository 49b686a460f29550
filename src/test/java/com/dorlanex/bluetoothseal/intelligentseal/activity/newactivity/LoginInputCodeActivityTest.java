/*
 * Runs the seal-code entry screen, LoginInputCodeActivity. @Before gives Robolectric an external
 * storage directory and a fixed ANDROID_ID, then calls phone(). One test issues a rename code for
 * a seal, binds a seal device carrying an older name, and types the code. It waits for the success
 * toast and the pad's blueCode of "0", then checks the device's new name and the cleared box. The
 * other test types a code no pad holds and waits for the box to empty.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorlanex.bluetoothseal.intelligentseal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;

/** Seal-code (pad) mode: a code issued for a seal event drives the seal; an unknown code is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginInputCodeActivityTest {

    @Before
    public void pad() {
        // a device has its shared storage volume (Environment.isExternalStorageManager reads it); Robolectric has none
        ShadowEnvironment.addExternalDir("emulated");
        // A fixed ANDROID_ID is written into the secure settings so the screen reads the same
        // device id on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0000c0de2501");
        phone();
    }

    @Test
    public void aRenameCodeRenamesTheSeal() {
        SealServer server = server();
        String mac = "C0-4E-30-00-25-01";
        Store.Seal sealed = seal(owner("13800002501", "周一").company, mac, "新合同章");
        // The pad holds the code typed below, for the seal stored under the name the device should
        // take.
        Store.Pad code = server.store.issuePad(sealed, "4", 0);   // the company's system renames the seal
        SealDevice seal = boundSeal(server, mac);
        // The device starts under a different name so that the rename shows on it.
        seal.name = "合同章";

        LoginInputCodeActivity activity = Robolectric.buildActivity(LoginInputCodeActivity.class).setup().get();
        EditText input = input(activity);
        input.setText(code.code);
        // The condition needs both the success toast and the pad's blueCode at "0".
        run(() -> ShadowToast.showedToast("印章重命名成功") && "0".equals(code.blueCode));
        assertEquals("新合同章", seal.name);
        // The box is cleared after a code is used, and the other test expects the same empty text.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void anUnknownCodeIsCleared() {
        server();
        LoginInputCodeActivity activity = Robolectric.buildActivity(LoginInputCodeActivity.class).setup().get();
        EditText input = input(activity);
        input.setText("000000");   // codes are issued from 100000 on
        // An emptied box is the refusal this test checks.
        until(() -> input.getText().length() == 0);
    }

    /** The code box takes the typed digits in its one EditText. */
    private static EditText input(LoginInputCodeActivity activity) {
        // The first EditText among the code view's children is returned.
        ViewGroup box = activity.findViewById(R.id.verificationCodeView);
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
        }
        // A layout without an EditText in the box fails here with a named error rather than a
        // later null pointer.
        throw new AssertionError("no input in the code box");
    }
}
