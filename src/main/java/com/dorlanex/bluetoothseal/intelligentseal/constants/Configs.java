/*
 * Holds one public, non-final static string of user-facing text that any class can read or
 * reassign.
 */
package com.dorlanex.bluetoothseal.intelligentseal.constants;

public class Configs {
    //升级后更新的内容

    public static String updataContent = "1、申请盖章时可使用普通+封标盖章模式,来申请普通盖章和封标盖章。";
}
