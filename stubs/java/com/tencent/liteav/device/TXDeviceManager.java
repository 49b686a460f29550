// Stand-in for the Tencent TRTC SDK's TXDeviceManager, written for this app: keeps which camera is chosen.
package com.tencent.liteav.device;

public class TXDeviceManager {

    private boolean frontCamera = true;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
