/*
 * Sorts CopyMeDetailList items by level in ascending order.
 */
package com.dorlanex.bluetoothseal.intelligentseal.entity;

import java.util.Comparator;

public class CompareCheck implements Comparator<CopyMeDetailList> {
    @Override
    public int compare(CopyMeDetailList c1, CopyMeDetailList c2) {
        int l1 = c1.getLevel();
        int l2 = c2.getLevel();
        // Branches instead of returning l1 - l2 cannot overflow; e.g. levels 3 and 1 return 1, so
        // level 1 sorts first.
        if (l1 > l2) {
            return 1;
        } else if (l1 < l2) {
            return -1;
        } else {
            return 0;
        }
    }
}
