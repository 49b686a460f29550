/*
 * A BottomNavigationView in which every constructor turns off the shifting mode through
 * reflection. It sets the private boolean mShiftingMode on the menu view to false and then
 * re-applies each item's current checked state. If the material library in use has no such field,
 * the exception is printed and the default behaviour remains.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class MBottomNavigationView extends BottomNavigationView {

    public MBottomNavigationView(Context context) {
        super(context);
        disableShiftMode();
    }

    public MBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableShiftMode();
    }

    public MBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableShiftMode();
    }

    /**
     * 去掉底部动画
     */
    @SuppressLint("RestrictedApi")
    private void disableShiftMode() {
        //这是ButtomNavigationView中包含NavigationMenuView的一个类;
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) this.getChildAt(0);  //因为获取的childAt(0)是mMenuView;

        try {
            // getDeclaredField looks only at fields declared on the menu view's own class, by this
            // exact name.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode"); //得到mShiftingMode的变量；
            shiftingMode.setAccessible(true);    //允许访问;
            shiftingMode.setBoolean(menuView, false);   //给这个变量赋值；
            // Restores the access check once the value has been written.
            shiftingMode.setAccessible(false);         //恢复访问检查;
            // The cast assumes every child is a BottomNavigationItemView. A ClassCastException
            // would not be caught by either catch block.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                //取出每一个item;
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                // Passing the item's own checked state keeps the selection unchanged while each
                // item is set again under the new mode.
                item.setChecked(item.getItemData().isChecked()); //设置是否被选中;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
