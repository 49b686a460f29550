// Stand-in for the Baidu Map SDK's BaiduMap, written for this app: keeps the map status and the
// overlays of a MapView and tells the listener when the status changes. No map tiles are drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private MapStatus mapStatus = new MapStatus.Builder().build();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
