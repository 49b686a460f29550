/*
 * Orders StaffModel entries by their type text, ignoring case.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;

import java.util.Comparator;

public class CompareUserLimit implements Comparator<StaffModel> {
    @Override
    public int compare(StaffModel s1, StaffModel s2) {
        // The type is used as a String directly, so a null type throws NullPointerException, and
        // numeric-looking types compare as text, e.g. "10" before "9".
        String s1Char = s1.getType().toUpperCase();
        String s2Char = s2.getType().toUpperCase();
        return s1Char.compareTo(s2Char);
    }
}
