/*
 * Serializable bean holding five strings (id, refuseReson, time, useReson and useSealId), each
 * behind a plain getter and setter with no checks. Only the implicit no-argument constructor
 * exists, so every field stays null until it is set.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel;

import java.io.Serializable;

public class RefuseModel implements Serializable {

    private String id;
    private String refuseReson;
    private String time;
    private String useReson;
    private String useSealId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRefuseReson() {
        return refuseReson;
    }

    public void setRefuseReson(String refuseReson) {
        this.refuseReson = refuseReson;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUseReson() {
        return useReson;
    }

    public void setUseReson(String useReson) {
        this.useReson = useReson;
    }

    public String getUseSealId() {
        return useSealId;
    }

    public void setUseSealId(String useSealId) {
        this.useSealId = useSealId;
    }
}
