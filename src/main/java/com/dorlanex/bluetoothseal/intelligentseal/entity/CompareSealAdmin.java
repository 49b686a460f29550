/*
 * Orders EditSealAdmin entries alphabetically by their comparison text, case-insensitively through
 * upper-casing; a null comparison text throws NullPointerException.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.util.Comparator;

public class CompareSealAdmin implements Comparator<EditSealAdmin> {
    @Override
    public int compare(EditSealAdmin s1, EditSealAdmin s2) {
        String s1Char = s1.getComparaChar().toUpperCase();
        String s2Char = s2.getComparaChar().toUpperCase();
        return s1Char.compareTo(s2Char);
    }
}
