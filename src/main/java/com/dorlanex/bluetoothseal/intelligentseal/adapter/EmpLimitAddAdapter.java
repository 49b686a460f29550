/*
 * Lists pending join requests and lets the viewer approve each one through two server calls made
 * in order. Tapping agree sends an audit request with agree set to 1, the boss phone from
 * Constants and the applicant's phone. Only when that succeeds does addPersion send a second
 * request that adds the applicant to the company of Constants.user. When the second call succeeds,
 * the applicant is removed from userList, the same list the superclass displays, and the list is
 * refreshed.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.CommonAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.ViewHolder;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ApplyUser;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * 待同意列表
 */

public class EmpLimitAddAdapter extends CommonAdapter<ApplyUser> {


    private List<ApplyUser> userList;

    public EmpLimitAddAdapter(Context context, int layoutId, List<ApplyUser> datas) {
        super(context, layoutId, datas);
        this.userList = datas;
    }

    @Override
    protected void convert(ViewHolder holder, final ApplyUser user, int position) {
        final TextView agree = holder.getView(R.id.tv_agree);
        RoundImageView imageView = holder.getView(R.id.imageView2);
        holder.setText(R.id.name, user.getName());
        holder.setText(R.id.phone, user.getPhone());
        // With an empty URL no image is loaded, so the view shows the default icon.
        if (!TextUtils.isEmpty(user.getUrl())) {
            Glide.with(mContext).load(Urls.IMAGE_URL_HOST + user.getUrl()).error(R.drawable.ic_user).placeholder(R.drawable.ic_user).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_user);
        }
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled while the audit request is in flight, so a second tap
                // cannot resend it, and it is re-enabled on either result.
                agree.setEnabled(false);
                HttpParams params = new HttpParams();
                params.put("bossPhone", Constants.bossPhone);
                params.put("staffPhone", user.getPhone());
                params.put("agree", "1");
                Loading loading = new Loading();
                loading.load(4, mContext, Urls.auditingPeople, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        agree.setEnabled(true);
                        // The success toast shows as soon as the audit succeeds, before the
                        // company request starts; that second request shows its own failure toast
                        // if it fails.
                        ToastUtil.showShortToast(mContext.getString(R.string.added_success));
                        addPersion(user);
                    }

                    @Override
                    public void onfail(String response) {
                        agree.setEnabled(true);
                        ToastUtil.showShortToast(mContext.getString(R.string.added_fail));
                    }
                });


            }
        });
    }

    //通过后将联系人添加到公司中
    private void addPersion(final ApplyUser user) {
        // Constants.user must be set when this runs, because its company is read for the request.
        HttpParams params = new HttpParams();
        params.put("bossPhone", Constants.bossPhone);
        params.put("personPhone", user.getPhone());
        params.put("company", Constants.user.getCompany());
        Loading loading = new Loading();
        loading.load(4, mContext, Urls.addPerson, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // Removing the applicant from userList removes the row, since this is the list the
                // superclass holds; notifyDataSetChanged then redraws it. On failure the applicant
                // stays in the list.
                userList.remove(user);
                notifyDataSetChanged();
            }

            @Override
            public void onfail(String result) {
                ToastUtil.showShortToast(mContext.getString(R.string.added_fail));
            }
        });
    }
}
