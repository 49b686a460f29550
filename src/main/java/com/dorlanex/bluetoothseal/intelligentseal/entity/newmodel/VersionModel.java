/*
 * Read-only row holding an id, an android version string, and an authorize reason and time, all as
 * text; unset fields read as null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

public class VersionModel {
    private String id;
    private String android;
    private String authorizeReson;
    private String authorizeTime;

    public String getId() {
        return id;
    }

    public String getAndroid() {
        return android;
    }

    public String getAuthorizeReson() {
        return authorizeReson;
    }

    public String getAuthorizeTime() {
        return authorizeTime;
    }
}
