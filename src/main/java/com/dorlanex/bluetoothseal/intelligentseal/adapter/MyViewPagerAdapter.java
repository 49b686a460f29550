/*
 * Pages through a fixed list of ImageViews, adding the view for a position to the container when
 * the pager instantiates it and removing the same view when it is destroyed. The view itself is
 * returned as the page key, which is why isViewFromObject can match pages by reference.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 介绍界面Viewpager的适配器
 */
public class MyViewPagerAdapter extends PagerAdapter {


    private ArrayList<ImageView> imageViews;

    public MyViewPagerAdapter(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
