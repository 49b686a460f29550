/*
 * Orders StaffModel entries alphabetically by their comparison text, ignoring case by upper-casing
 * both values; both values must be non-null or toUpperCase throws NullPointerException.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;

import java.util.Comparator;

public class CompareUser implements Comparator<StaffModel> {
    @Override
    public int compare(StaffModel s1, StaffModel s2) {
        String s1Char = s1.getComparaChar().toUpperCase();
        String s2Char = s2.getComparaChar().toUpperCase();
        return s1Char.compareTo(s2Char);
    }
}
