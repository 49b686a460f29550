// A small replacement, written for this app, of OkGo 2.1's OkGoException (only the members the app calls).
package com.lzy.okgo.exception;

/** The server answered 404 or 5xx. */
public class OkGoException extends Exception {

    public OkGoException(String message) {
        super(message);
    }
}
