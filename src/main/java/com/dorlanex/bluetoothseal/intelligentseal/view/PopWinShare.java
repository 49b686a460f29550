package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.widget.PopupWindow;

/**
 * 权限列表页的分享弹窗（页面目前只持有引用，未弹出）
 */
public class PopWinShare extends PopupWindow {
}
