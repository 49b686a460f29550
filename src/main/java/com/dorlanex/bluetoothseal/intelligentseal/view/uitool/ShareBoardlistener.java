/*
 * Callback that receives the tapped platform and its mKeyword value.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view.uitool;

/**
 * 分享面板点击回调，platform 为平台名（如 Wechat.Name）
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, String platform);
}
