/*
 * Validates an email address with a regex that needs at least one dot after the @; null fails.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

/**
 * 输入检查
 */
public class EditCheck {

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
