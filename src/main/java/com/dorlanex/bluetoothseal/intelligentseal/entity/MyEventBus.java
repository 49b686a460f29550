/*
 * Message object that pairs an optional text with an optional payload; whichever part a
 * constructor does not set stays null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

/**
 * EventBus message carrying a text and/or an object
 */
public class MyEventBus {
    private String mMsg;
    private Object object;

    public MyEventBus(String msg) {
        this.mMsg = msg;
    }

    /**
     * Overload resolution sends any String-typed argument to the String constructor, so only
     * arguments of another declared type reach this one.
     */
    public MyEventBus(Object msg) {
        this.object = msg;
    }

    public MyEventBus(String msg, Object object) {
        this.mMsg = msg;
        this.object = object;
    }

    public String getMsg() {
        return mMsg;
    }

    public Object getObject() {
        return object;
    }
}
