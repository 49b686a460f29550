package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.AddSealBlueActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.LinkSearchByBluetoothActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.Aes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.mainScreen;
import static com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivityTest.scanned;
import static com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivityTest.scanner;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a seal registers it on the server and binds the seal over Bluetooth under its name; a 4G seal is added through the server; the network is set up over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class AddSealActivityTest {

    /** An owner signed in, the phone ready and the seal switched on next to it. */
    private SealDevice ready(SealServer server, String phone, String mac) {
        // signIn sets the session up directly, without LoginActivity; phone() then enables the
        // adapter and drops the app's Bluetooth singletons before the seal is switched on.
        signIn(owner(phone, "赵六"));
        phone();
        // The device gets the key the server store holds for its MAC, so the seal and the server
        // agree.
        return new SealDevice(mac, server.store.keyOf(mac)).switchOn();
    }

    /** As MainActivity does after scanning the seal's code (the MAC is kept, then "添加印章"): name, type, add. */
    private AddSealBlueActivity add(String mac, String name) {
        // The add form and the Bluetooth search read the MAC from this static, as MainActivity
        // leaves it after a scan, so it must be set before the form is built.
        Constants.bluetoothMac = mac;
        AddSealActivity form = fill(new Intent(RuntimeEnvironment.getApplication(), AddSealActivity.class), name);
        form.findViewById(R.id.btn_add).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        // The click only records the started intent; Robolectric launches nothing, so the search
        // screen is built from that intent below.
        assertEquals(AddSealBlueActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddSealBlueActivity.class, next).setup().get();
    }

    /** The add form opened with intent, the name typed and the type 合同章 picked. */
    private AddSealActivity fill(Intent intent, String name) {
        AddSealActivity form = Robolectric.buildActivity(AddSealActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_seal_name)).setText(name);
        form.findViewById(R.id.layout_choice).performClick();
        // The type choice opens a popup whose content is a ListView; position 1 is 合同章, which the
        // first test finds stored as type "1".
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.performItemClick(null, 1, 1);   // 合同章
        // Runs the work the item click posted, so the choice is in the form before the caller
        // clicks add.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void theSealIsRegisteredAndBoundUnderItsName() {
        SealServer server = server();
        SealDevice seal = ready(server, "13800000091", "C0-4E-30-00-09-01");

        AddSealBlueActivity search = add(seal.mac, "合同章一号");
        // run advances the looper in 250 ms steps, firing the app's Bluetooth timers, until the
        // search screen finishes on its own.
        run(search::isFinishing);

        // On success the search opens MainActivity, the device is bound under the typed name, and
        // the server record carries the name, the type and the owner's company.
        assertEquals(MainActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertTrue(seal.bound);
        assertEquals("合同章一号", seal.name);
        Store.Seal stored = server.store.seals.get(seal.mac);
        assertEquals("合同章一号", stored.name);
        assertEquals("1", stored.type);
        assertEquals("13800000091", stored.company.bossPhone);
    }

    @Test
    public void a4GSealScannedIsAddedThroughTheServer() {
        SealServer server = server();
        Store.User owner = owner("13800000093", "赵六");
        MainActivity main = mainScreen(login(owner));
        // Feeds MainActivity the scanner's result as if it returned: the payload is the
        // Aes-encrypted JSON of a seal with add4G set to 1.
        shadowOf(main).receiveResult(scanner(main).intent, Activity.RESULT_OK,
                scanned(Aes.getInstance().encrypt("{\"s\":\"0\",\"m\":\"C4:7F:29:00:09:03\",\"v\":\"2.1\",\"add4G\":1}")));
        // The scan shows a dialog menu; position 1 is expected to be the 4G entry.
        ListView menu = MainActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("4G添加印章", menu.getAdapter().getItem(1));
        shadowOf(menu).performItemClick(1);
        // All activities share one queue of started intents, so the loop passes over earlier ones
        // until AddSealActivity's.
        Intent next;
        while (!AddSealActivity.class.getName().equals((next = shadowOf(main).getNextStartedActivity()).getComponent().getClassName())) ;

        // The form is built from the intent MainActivity made, not from a plain one as in add.
        AddSealActivity form = fill(next, "四号章");
        form.findViewById(R.id.btn_add).performClick();
        run(form::isFinishing);

        // The 4G path ends on the server alone: a toast, and a record in the owner's company.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Store.Seal stored = server.store.seals.get("C4:7F:29:00:09:03");
        assertEquals("四号章", stored.name);
        assertEquals(owner.company, stored.company);
    }

    @Test
    public void theNetworkIsSetUpAfterTheSearchIsPausedAndResumed() {
        SealServer server = server();
        SealDevice seal = ready(server, "13800000094", "C0-4E-30-00-09-04");
        // The seal is already bound, as after adding; the Wi-Fi name and password in Constants are
        // what the device is expected to end up holding.
        seal.bound = true;
        Constants.bluetoothMac = seal.mac;
        Constants.wifi_name = "办公室";
        Constants.wifi_pwd = "12345678";

        // a system dialog covers the search for a moment
        LinkSearchByBluetoothActivity search = Robolectric.buildActivity(LinkSearchByBluetoothActivity.class)
                .setup().pause().resume().get();
        // The search has been paused and resumed before the looper runs, so setup must still
        // complete after that cycle.
        run(search::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("办公室", seal.ssid);
        assertEquals("12345678", seal.wifiPwd);
    }

    @Test
    public void aSealBoundElsewhereRefusesAndTheServerRecordIsRolledBack() {
        SealServer server = server();
        SealDevice seal = ready(server, "13800000092", "C0-4E-30-00-09-02");
        // A seal already bound under another name stands for one bound to another phone.
        seal.bound = true;
        seal.name = "别人的章";

        AddSealBlueActivity search = add(seal.mac, "合同章二号");
        run(search::isFinishing);

        // No next screen, the device keeps its name, and the record that add had created on the
        // server is gone.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("别人的章", seal.name);
        assertFalse(server.store.seals.containsKey(seal.mac));
    }
}
