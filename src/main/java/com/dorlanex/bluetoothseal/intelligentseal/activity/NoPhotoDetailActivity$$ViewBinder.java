/*
 * Binds the views of the NoPhotoDetailActivity layout to the activity's fields, and clears those
 * fields again on unbind. bind looks up each view by resource id with findRequiredView and casts
 * it to the field's type with castView. For ivBack, btCommit and layoutTakephoto it also attaches
 * a listener that forwards clicks to the activity's single onClick. unbind nulls the same 19
 * fields that bind assigns, so the activity stops holding views from the released layout.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class NoPhotoDetailActivity$$ViewBinder<T extends NoPhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. A click listener is attached only right after a lookup
        // whose description string names method 'onClick'.
        View view;
        // The description string is used when a required view is missing, so the failure names the
        // field and method instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops a click that follows another too closely before doClick
        // runs. The activity's onClick adds its own one-second guard on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view = finder.findRequiredView(source, R.id.layout_clear, "field 'layoutClear'");
        target.layoutClear = finder.castView(view, R.id.layout_clear, "field 'layoutClear'");
        view = finder.findRequiredView(source, R.id.tv_seal_name, "field 'tvSealName'");
        target.tvSealName = finder.castView(view, R.id.tv_seal_name, "field 'tvSealName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_no_number, "field 'tvNoNumber'");
        target.tvNoNumber = finder.castView(view, R.id.tv_no_number, "field 'tvNoNumber'");
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The commit button is the second of the three views routed to onClick, which tells them
        // apart by v.getId().
        view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
        target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_man_name, "field 'tvManName'");
        target.tvManName = finder.castView(view, R.id.tv_man_name, "field 'tvManName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
        target.layoutLoad = finder.castView(view, R.id.layout_load, "field 'layoutLoad'");
        // The field keeps the name layout_progressBar while its id is R.id.layout_progressbar. The
        // activity looks up its inner progress bar from this view.
        view = finder.findRequiredView(source, R.id.layout_progressbar, "field 'layout_progressBar'");
        target.layout_progressBar = finder.castView(view, R.id.layout_progressbar, "field 'layout_progressBar'");
        // layoutTakephoto is the third and last view wired to onClick. The activity ignores it
        // while an upload is running.
        view = finder.findRequiredView(source, R.id.layout_takephoto, "field 'layoutTakephoto' and method 'onClick'");
        target.layoutTakephoto = finder.castView(view, R.id.layout_takephoto, "field 'layoutTakephoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.icon_campture, "field 'iconCampture'");
        target.iconCampture = finder.castView(view, R.id.icon_campture, "field 'iconCampture'");
        view = finder.findRequiredView(source, R.id.tv_seal_beizhu, "field 'tvSealBeizhu'");
        target.tvSealBeizhu = finder.castView(view, R.id.tv_seal_beizhu, "field 'tvSealBeizhu'");
        view = finder.findRequiredView(source, R.id.tv_use_count, "field 'tvUseCount'");
        target.tvUseCount = finder.castView(view, R.id.tv_use_count, "field 'tvUseCount'");
    }

    /**
     * unbind releases the views by nulling fields only. It leaves the listeners set in bind on the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivClear = null;
        target.tvClear = null;
        target.layoutClear = null;
        target.tvSealName = null;
        target.tvTime = null;
        target.tvNoNumber = null;
        target.tvReason = null;
        target.recyclerView = null;
        target.btCommit = null;
        target.tvManName = null;
        target.tvPhone = null;
        target.layoutLoad = null;
        target.layout_progressBar = null;
        target.layoutTakephoto = null;
        target.iconCampture = null;
        target.tvSealBeizhu = null;
        target.tvUseCount = null;
    }
}
