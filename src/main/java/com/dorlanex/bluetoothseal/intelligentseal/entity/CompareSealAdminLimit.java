/*
 * Orders EditSealAdmin entries by the text form of their type.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.util.Comparator;

public class CompareSealAdminLimit implements Comparator<EditSealAdmin> {
    @Override
    public int compare(EditSealAdmin s1, EditSealAdmin s2) {
        // The comparison is on text, so a numeric type sorts digit by digit, e.g. 10 before 9.
        String s1Char = String.valueOf(s1.getType()).toUpperCase();
        String s2Char = String.valueOf(s2.getType()).toUpperCase();
        return s1Char.compareTo(s2Char);
    }
}
