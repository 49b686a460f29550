// Stand-in for the Baidu Map SDK's BitmapDescriptor, written for this app: names the drawable of an icon.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
