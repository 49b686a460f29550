/*
 * Wires MainActivity's nine view fields to the views that carry the matching resource ids, and
 * clears them again. bind looks up each id in the given source through the ButterKnife finder and
 * casts the result to the field's type. unbind nulls the same fields so the activity stops holding
 * its views.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * The type bound T is MainActivity or a subclass, so the binder can assign the activity's
 * package-private view fields directly from the same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails for an id that is absent from the source and reports the quoted
        // field name. The id and label are passed again so castView can name the field if the view
        // found has another type.
        target.mainCompanyList = finder.castView((ListView) finder.findRequiredView(source, R.id.main_company_list, "field 'mainCompanyList'"), R.id.main_company_list, "field 'mainCompanyList'");
        target.mainCompanyView = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.main_company_view, "field 'mainCompanyView'"), R.id.main_company_view, "field 'mainCompanyView'");
        target.tvTitle = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivClear = finder.castView((ImageView) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        target.layoutClear = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'"), R.id.layout_clear, "field 'layoutClear'");
        target.layoutTitle = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
        target.fragmentList = finder.castView((FrameLayout) finder.findRequiredView(source, R.id.fragment_list, "field 'fragmentList'"), R.id.fragment_list, "field 'fragmentList'");
        target.bottomNavigationBar = finder.castView((BottomNavigationBar) finder.findRequiredView(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'"), R.id.bottom_navigation_bar, "field 'bottomNavigationBar'");
        target.mainTvRedDesc = finder.castView((TextView) finder.findRequiredView(source, R.id.main_tv_redDesc, "field 'mainTvRedDesc'"), R.id.main_tv_redDesc, "field 'mainTvRedDesc'");
    }

    @Override
    public void unbind(T target) {
        // This list must match the fields assigned in bind. A field added to only one of the two
        // methods either stays null or keeps a reference to a destroyed view.
        target.mainCompanyList = null;
        target.mainCompanyView = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.layoutClear = null;
        target.layoutTitle = null;
        target.fragmentList = null;
        target.bottomNavigationBar = null;
        target.mainTvRedDesc = null;
    }
}
