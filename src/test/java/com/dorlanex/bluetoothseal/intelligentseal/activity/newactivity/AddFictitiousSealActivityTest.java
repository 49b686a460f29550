/*
 * Exercises virtual seals through the app's screens. The first test adds one through
 * AddFictitiousSealActivity, finds it by name in the server store, and checks its company and
 * type. It then uses the delete helper, which opens the seal from ChoiceSealActivity and confirms
 * deletion with a password. The second test seeds a seal directly and shows that a wrong password
 * leaves it stored and its details screen open. delete returns the details activity so that each
 * test chooses which toast and store state to wait for.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceSealActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.PWD;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A virtual seal is added, found in the seal list, opened and deleted with the account's password. */
@RunWith(RobolectricTestRunner.class)
public class AddFictitiousSealActivityTest {

    @Test
    public void aVirtualSealIsAddedListedAndDeleted() {
        Store.User boss = owner("13800001101", "钱二");
        signIn(boss);

        AddFictitiousSealActivity add = Robolectric.buildActivity(AddFictitiousSealActivity.class).setup().get();
        // The choice row opens a popup list, and clicking position 1 picks the entry whose stored
        // type is later asserted to be "1".
        add.findViewById(R.id.layout_choice).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 1, 1);
        ((EditText) add.findViewById(R.id.et_seal_name)).setText("虚拟合同章");
        // Idling the main looper runs work posted by the popup selection and the text change
        // before the add button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.btn_add).performClick();
        // The test waits for a dialog that actually holds an ok button, not just any dialog, so an
        // earlier dialog cannot satisfy the wait.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // This is checked right after the ok click with no wait, so the ok handler must finish the
        // screen before returning.
        assertTrue(add.isFinishing());

        Store.Seal stored = null;
        // Seals are keyed by mac, which the test never chose, so the new seal is found by name. If
        // two seals shared the name, the last one iterated would be kept.
        for (Store.Seal s : server().store.seals.values()) {
            if ("虚拟合同章".equals(s.name)) stored = s;
        }
        assertNotNull(stored);
        assertSame(boss.company, stored.company);
        assertEquals("1", stored.type);

        // PWD is the correct password, while the other test passes a different string to provoke
        // the refusal.
        VirtualSealDetailsActivity detail = delete(PWD);
        until(() -> ShadowToast.showedToast("删除成功"));
        assertTrue(detail.isFinishing());
        // The missing mac key shows that the server removed the seal, not just the screen.
        assertFalse(server().store.seals.containsKey(stored.mac));
    }

    @Test
    public void aWrongPasswordKeepsTheVirtualSeal() {
        Store.User boss = owner("13800001102", "孙三");
        // Seeding the seal straight into the store skips the add flow, and the owner's phone is
        // the seal's last argument.
        Store.Seal stored = seal(boss.company, "XN9001102", "虚拟公章", boss.phone);
        signIn(boss);
        VirtualSealDetailsActivity detail = delete("wrong-pw");
        until(() -> ShadowToast.showedToast("password is error"));
        // The open screen and the kept mac key together show that the refused delete changed
        // nothing.
        assertFalse(detail.isFinishing());
        assertTrue(server().store.seals.containsKey(stored.mac));
    }

    /** Opens the only seal of the seal list (F1, "next"), which must be virtual, and deletes it with the password. */
    private static VirtualSealDetailsActivity delete(String password) {
        // The "next" extra selects the list mode whose row click opens a details screen, and the
        // class check below confirms a virtual seal leads to VirtualSealDetailsActivity.
        ChoiceSealActivity choice = Robolectric.buildActivity(ChoiceSealActivity.class,
                new Intent().putExtra("data", "next")).setup().get();
        ListView seals = choice.findViewById(R.id.lv_seal);
        // Exactly one listed seal means position 0 is the seal to delete.
        until(() -> seals.getAdapter().getCount() == 1);
        seals.performItemClick(null, 0, 0);
        Intent intent = shadowOf(choice).getNextStartedActivity();
        assertEquals(VirtualSealDetailsActivity.class.getName(), intent.getComponent().getClassName());

        VirtualSealDetailsActivity detail = Robolectric.buildActivity(VirtualSealDetailsActivity.class, intent).setup().get();
        detail.findViewById(R.id.layout_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.tv_confirm_message)).setText(password);
        ask.findViewById(R.id.btn_ok).performClick();
        // The activity is returned before any reply arrives, so callers wait for their own toast.
        return detail;
    }
}
