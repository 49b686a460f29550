/*
 * Wires BluetoothLinkWifiActivity's views. bind finds each required view by id, casts it into the
 * matching activity field, and gives the back icon and the link-Wi-Fi button debouncing listeners.
 * Both listeners forward to the activity's single onClick, which tells them apart by view id.
 * unbind clears the three fields.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class BluetoothLinkWifiActivity$$ViewBinder<T extends BluetoothLinkWifiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The view variable is reused here, so the listener below attaches to the link button, not
        // to the back icon.
        view = finder.findRequiredView(source, R.id.zxing_btn_link_wifi, "field 'zxingBtnLinkWifi' and method 'onClick'");
        target.zxingBtnLinkWifi = finder.castView(view, R.id.zxing_btn_link_wifi, "field 'zxingBtnLinkWifi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.zxingBtnLinkWifi = null;
    }
}
