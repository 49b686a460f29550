/*
 * Returns a random int from 0 to Integer.MAX_VALUE minus one as a decimal string.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import java.util.Random;

/**
 * 请求校验用的随机数
 */
public class RandomYao {

    public static String randomInt() {
        return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
    }
}
