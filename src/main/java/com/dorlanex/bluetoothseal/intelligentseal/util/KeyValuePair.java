/*
 * Holds one key and one value fixed at construction; the class has no setters.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

/**
 * 页面跳转时携带的一个参数，由 ActivityUtil 放入 Intent
 */
public class KeyValuePair<K, V> {
    private K key;
    private V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
