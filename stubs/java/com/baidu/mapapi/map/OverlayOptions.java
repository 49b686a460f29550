// Stand-in for the Baidu Map SDK's OverlayOptions, written for this app.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
