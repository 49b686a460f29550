/*
 * Immutable holder for one JSON response string, set once in the constructor.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baidu.model;

/**
 * 人脸接口返回的原始 JSON
 */
public class RegResult {
    private String jsonRes;

    public RegResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
