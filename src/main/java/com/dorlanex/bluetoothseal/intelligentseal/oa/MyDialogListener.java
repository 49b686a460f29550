package com.dorlanex.bluetoothseal.intelligentseal.oa;

/**
 * MyButtomDialog 两个选项的回调：第一项 onTakePhtot，第二项 onChiocePic
 */
public interface MyDialogListener {
    void onTakePhtot();

    void onChiocePic();
}
