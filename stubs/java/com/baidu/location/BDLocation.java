// Stand-in for the Baidu Location SDK's BDLocation, written for this app: a fix taken from the
// framework's LocationManager. No address service is behind it, so getAddrStr() gives null.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return null;
    }
}
