/*
 * Runs SealFragment, the seal tab, hosted alone in a plain FragmentActivity, against the
 * in-process server and a SealDevice bound through SealSetup. A manual stamping session is
 * followed from the tab into SealActivity and on to the use the server stores. Another test
 * destroys the host while the connection is still under way and runs thirty seconds of main-looper
 * time. It passes if nothing throws. Two more tests check the toast for a missing seal choice on
 * the real main screen, and that RecordEventAdapter keeps neither the name nor a working name
 * click in a reused row.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.RecordEventAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.SealEvent;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.SealFragment;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordEventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import de.greenrobot.event.EventBus;
import sealdevice.SealDevice;
import sealserver.SealServer;
import sealserver.Store;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.server;
import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.owner;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.seal;
import static com.dorlanex.bluetoothseal.intelligentseal.Seeds.signIn;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.login;
import static com.dorlanex.bluetoothseal.intelligentseal.Sessions.mainScreen;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.boundSeal;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.phone;
import static com.dorlanex.bluetoothseal.intelligentseal.SealSetup.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stamping over Bluetooth: the seal takes the session, counts the stamps down, and its record reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SealActivityTest {

    @Test
    public void aManualSessionCountsDownAndTheRecordIsUploadedThenDeleted() {
        SealServer server = server();
        String mac = "C0-4E-30-00-15-01";
        Store.User boss = owner("13800000151", "赵六");
        Store.Seal stored = seal(boss.company, mac, "公章一号", boss.phone);
        signIn(boss);
        // phone() is called before the seal is bound.
        phone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SealDevice seal = boundSeal(server, mac);
        // The device carries the same name as the stored seal and the SealEvent posted below.
        seal.name = "公章一号";

        // the seal tab (MainActivity's bottom bar does not inflate here, so the tab is hosted alone),
        // with the seal the admin picked in UseDeviceListActivity (it posts a SealEvent)
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SealFragment tab = new SealFragment();
        // commitNow attaches the fragment at once, so its view exists before the event is posted
        // and its fields are filled.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Posting the event sets the tab's chosen seal; its mac is the same as the bound device's.
        EventBus.getDefault().post(new SealEvent(new Seal("公章一号", false, false, mac)));
        ((EditText) tab.getView().findViewById(R.id.et_number)).setText("2");
        // Two stamps are requested, and the device's remaining count must then be 2.
        tab.getView().findViewById(R.id.btn_seal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();   // 手动盖章
        final Intent[] next = new Intent[1];
        // The session opens through the exchange with the device, so run keeps going until the tab
        // has started the next activity.
        run(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(SealActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, seal.remaining);

        SealActivity stamping = Robolectric.buildActivity(SealActivity.class, next[0]).setup().get();
        TextView left = stamping.findViewById(R.id.tv_left_number);
        // Each press lowers the count: the screen's text ends in 2, then 1 after the first press,
        // then 0 after the second.
        assertTrue(seal.press());
        run(() -> left.getText().toString().endsWith("1"));
        assertTrue(seal.press());
        run(stamping::isFinishing);   // no stamps left: sd, rur, insertHistory, rurc

        assertTrue(left.getText().toString().endsWith("0"));
        // No session and no records left on the device mean that the record was deleted after its
        // upload.
        assertNull(seal.session);
        assertTrue(seal.records.isEmpty());
        Store.Use use = null;
        // The last use on this seal is kept; if there is none, use stays null and the next line
        // throws.
        for (Store.Use u : server.store.uses) {
            if (u.seal == stored) use = u;
        }
        assertEquals(boss, use.user);
        // The first value in counts must equal the 2 stamps pressed.
        assertEquals(Integer.valueOf(2), use.counts.values().iterator().next());
    }

    @Test
    public void aLinkThatAnswersAfterTheTabIsGoneTouchesNoView() {
        SealServer server = server();
        String mac = "C0-4E-30-00-15-03";
        Store.User boss = owner("13800000154", "孙九");
        seal(boss.company, mac, "公章三号", boss.phone);
        signIn(boss);
        phone();
        SealDevice device = boundSeal(server, mac);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        SealFragment tab = new SealFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        EventBus.getDefault().post(new SealEvent(new Seal("公章三号", false, false, mac)));
        ((EditText) tab.getView().findViewById(R.id.et_number)).setText("1");
        tab.getView().findViewById(R.id.btn_seal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        // The progress dialog shows that the connection has started.
        run(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // 正在连接
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));   // the scan for the seal has begun

        // The host is torn down in the middle of the connection; the 30 seconds that follow let
        // late answers from the link arrive with no views left.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void theOwnerMustChooseASealBeforeStamping() {
        server();
        Store.User boss = owner("13800000152", "钱七");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = mainScreen(login(boss));
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);   // 用印
        // The tab's views appear after the switch, so the button is waited for.
        until(() -> main.findViewById(R.id.btn_seal) != null);
        TextView chosen = main.findViewById(R.id.tv_seal);
        // Until a seal is chosen, tv_seal shows the seal_fragment_text placeholder.
        assertEquals(main.getString(R.string.seal_fragment_text), chosen.getText().toString());

        // a reason and a count, but no seal chosen
        ((EditText) main.findViewById(R.id.et_reason)).setText("盖合同");
        ((EditText) main.findViewById(R.id.et_number)).setText("1");
        main.findViewById(R.id.btn_seal).performClick();
        // A reason and a count alone are not enough: the toast_seal_name message must appear.
        until(() -> ShadowToast.showedToast(main.getString(R.string.toast_seal_name)));
    }

    @Test
    public void aReusedEventRowKeepsNoOtherGranteesNameOrPhone() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordEventAdapter adapter = new RecordEventAdapter(host, R.layout.record_choice_event,
                Arrays.asList(granted("王一", "13800000161"), granted("", "13800000162")));
        ListView list = new ListView(host);
        // The first row is built without a recycled view; row keeps that same view object for
        // reuse.
        View row = adapter.getView(0, null, list);
        // the list hands the row back for the next event, as it does while scrolling
        adapter.getView(1, row, list);
        // The second event's name is empty, so the reused row must show empty text rather than the
        // first event's name.
        TextView name = row.findViewById(R.id.event_tv_authorName);
        assertEquals("", name.getText().toString());
        // Clicking the cleared name must start nothing, so the first event's phone is not acted
        // on.
        name.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** RecordEventActivity's row of an event handed to another user. */
    private static RecordEventModel granted(String name, String phone) {
        // Only the fields the row uses are set: the mac, authorize id 1, the name and the phone.
        RecordEventModel event = new RecordEventModel();
        event.setDeviceMac("C0-4E-30-00-15-02");
        event.setAuthorizeId(1);
        event.setAuthorName(name);
        event.setAuthorPhone(phone);
        return event;
    }
}
