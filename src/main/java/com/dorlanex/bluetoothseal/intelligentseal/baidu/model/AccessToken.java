/*
 * Immutable pair of an access token string and its expiresIn value, both fixed by the constructor
 * and only readable afterwards.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu.model;

/**
 * 百度云 access_token
 */
public class AccessToken {
    private String accessToken;
    private long expiresIn;

    public AccessToken(String accessToken, long expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
