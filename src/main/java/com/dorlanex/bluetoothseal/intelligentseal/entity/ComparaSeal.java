/*
 * Orders Seal objects by their comparison text, ignoring case by upper-casing both sides; a null
 * comparison text throws NullPointerException.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.util.Comparator;

public class ComparaSeal implements Comparator<Seal> {
    @Override
    public int compare(Seal s1, Seal s2) {
        String s1Char = s1.getComparaChar().toUpperCase();
        String s2Char = s2.getComparaChar().toUpperCase();
        return s1Char.compareTo(s2Char);
    }
}
