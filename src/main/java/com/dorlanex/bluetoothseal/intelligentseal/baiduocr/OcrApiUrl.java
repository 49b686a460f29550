/*
 * Declares an empty class that has no fields or methods.
 */
package com.dorlanex.bluetoothseal.intelligentseal.baiduocr;

public class OcrApiUrl {
}
