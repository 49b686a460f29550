// Stand-in for the Baidu Location SDK's BDLocationListener, written for this app.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
