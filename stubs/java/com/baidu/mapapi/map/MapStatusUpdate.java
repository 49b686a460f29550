// Stand-in for the Baidu Map SDK's MapStatusUpdate, written for this app.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
