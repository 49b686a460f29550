package com.dorlanex.bluetoothseal.intelligentseal;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeManager;
import com.dorlanex.bluetoothseal.intelligentseal.bluetooth.BluetoothLeService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import sealdevice.SealDevice;
import sealserver.SealServer;

import static com.dorlanex.bluetoothseal.intelligentseal.Apps.until;
import static org.robolectric.Shadows.shadowOf;

/** What the Bluetooth tests share: the phone's Bluetooth and location on, the looper run with its clock. */
public final class SealSetup {

    private SealSetup() {
    }

    /**
     * Turns the phone's Bluetooth and location on. The app's Bluetooth singletons keep the adapter of the
     * test that made them, so they are dropped here: each test starts as a fresh app would.
     */
    public static void phone() {
        ReflectionHelpers.setStaticField(BluetoothLeManager.class, "bluetoothLeManager", null);
        ReflectionHelpers.setStaticField(BluetoothLeService.class, "bluetoothLeService", null);
        ReflectionHelpers.setStaticField(com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeManager.class, "bluetoothLeManager", null);
        ReflectionHelpers.setStaticField(com.dorlanex.bluetoothseal.intelligentseal.oa.ble.BluetoothLeService.class, "bluetoothLeService", null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The seal of that MAC on the server, switched on beside the phone and bound. */
    public static SealDevice boundSeal(SealServer server, String mac) {
        SealDevice seal = new SealDevice(mac, server.store.keyOf(mac)).switchOn();
        seal.bound = true;
        return seal;
    }

    /** Runs the main looper with its clock (the app's Bluetooth timers) until the condition holds. */
    public static void run(BooleanSupplier done) {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return done.getAsBoolean();
        });
    }
}
