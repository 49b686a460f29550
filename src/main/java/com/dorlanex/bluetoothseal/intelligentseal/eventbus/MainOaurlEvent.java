/*
 * Event wrapping one oaurl string, which the sole constructor requires and setOaurl can replace.
 * Null is not rejected.
 */
package com.dorlanex.bluetoothseal.intelligentseal.eventbus;

public class MainOaurlEvent {
    private String oaurl;
    public MainOaurlEvent(String oaurl){
        this.oaurl=oaurl;
    }

    public String getOaurl() {
        return oaurl;
    }

    public void setOaurl(String oaurl) {
        this.oaurl = oaurl;
    }
}
