/*
 * Pages through a fixed list of fragments, using the list order as the page order. When a page is
 * created, its fragment is shown with a separate transaction. When a page is destroyed, the
 * fragment is only hidden. super.destroyItem is not called, so the base adapter never detaches it,
 * and its view and state stay in the fragment manager.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类的用途：menu菜单的adapter
 */


public class MenuAdapter extends FragmentPagerAdapter {

    /**
     * Holds the most recently instantiated fragment.
     */
    Fragment fragment;
    private FragmentManager fragmentManager;
    private List<Fragment> list;

    public MenuAdapter(FragmentManager fm,List<Fragment> list) {
        super(fm);
        this.fragmentManager=fm;
        this.list=list;
    }

    @Override
    public Fragment getItem(int position) {

        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class adds the fragment or reattaches an existing one. The show transaction
        // then makes it visible again if it had been hidden by destroyItem.
        fragment= (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment=list.get(position);
       fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
