// Stand-in for the Baidu Location SDK's LocationClient, written for this app. It hands on to the
// framework's LocationManager: on start() the newest last known fix of the GPS and network providers,
// then every update of those providers, goes to the listeners on the main thread. The positions are
// passed on as the providers give them (no conversion to the Baidu coordinate types).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LocationClient {

    private static final String TAG = "LocationClient";
    private static final List<String> PROVIDERS =
            Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
    private static boolean agreePrivacy;

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Throws until the privacy agreement has been set, as the SDK does from 9.2.9 on. */
    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("not agree privacyMode");
        }
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        try {
            for (String provider : manager.getProviders(true)) {
                if (!PROVIDERS.contains(provider)) {
                    continue;
                }
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission", e);
        }
        if (last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        BDLocation bdLocation = new BDLocation(location);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
