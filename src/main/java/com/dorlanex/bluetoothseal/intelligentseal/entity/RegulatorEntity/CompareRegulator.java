/*
 * Orders Regulator objects by compare string, case-insensitively, by upper-casing both strings
 * before comparing them.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity.RegulatorEntity;

import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.Regulator;

import java.util.Comparator;

/**
 * 按比较字符（忽略大小写）排序监管者
 */

public class CompareRegulator implements Comparator<Regulator> {
    @Override
    public int compare(Regulator fruit, Regulator t1) {
        String s1 = fruit.getComparaChar().toUpperCase();
        String s2 = t1.getComparaChar().toUpperCase();

        // Example: "b" and "A" become "B" and "A", which gives a positive result, so "A" sorts
        // first.
        return s1.compareTo(s2);
    }
}
