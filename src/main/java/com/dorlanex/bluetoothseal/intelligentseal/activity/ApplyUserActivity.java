/*
 * Lists pending requests to join the current user's company and lets the reviewer approve or
 * reject each one. binddata attaches the adapter to addList and fetches the requests from
 * WXPeopleAddCompany. Tapping a row stores its index in position and opens a bottom sheet whose
 * two choices call agreeApplyUser with 1 or 0. On success the entry is removed, the empty view
 * appears when none remain, and getRemindNumber refreshes the shared pending counts and the
 * launcher badge. A receiver for "Notification_update" refetches the list until onDestroy
 * unregisters it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.EmpLimitAddAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ApplyUser;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.UserEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工申请加入公司的审批界面
 */

public class ApplyUserActivity extends BaseActivity {

    ListView lvNeedAdd;
    ImageView ivBack;
    TextView tvTitle;
    ImageView noContent;
    RelativeLayout layoutLoad;

    //需要被添加列表
    private List<ApplyUser> addList;
    /**
     * The activity changes addList in place and then calls notifyDataSetChanged on this adapter,
     * which binddata built over that list.
     */
    private EmpLimitAddAdapter addAdapter;
    /**
     * Index into addList of the row last tapped. agreeApplyUser reads it when the request is
     * sent.
     */
    private int position;

    //广播
    private ChangeReceiver changeReceiver;
    /**
     * Kept as a field only to hold the single "Notification_update" action used when the receiver
     * is registered.
     */
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the fields are set
        // for any view access made during BaseActivity's onCreate.
        setContentView(R.layout.activity_apply_user);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 获取待处理的消息的数量
     */
    private void getRemindNumber() {

        // The request uses Constants.tkingId, which must already be set for the server to return
        // counts.
        HttpParams params = new HttpParams();
        params.put("tkingId", Constants.tkingId);

        Loading.postHttpData(ApplyUserActivity.this, Urls.getRemindNumber, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String backdata) {

                if (!TextUtils.isEmpty(backdata)) {

                    UserEntity userEntity = JsonUtils.GsonToBean(backdata, UserEntity.class);

                    if (null != userEntity) {

                        Constants.auditing = userEntity.getAuditing();
                        Constants.applyPeopleNo = userEntity.getApplyPeopleNo();
                        Constants.lockNumber = userEntity.getLockNumber();
                        Constants.videoNumber = userEntity.getVideoNumber();

                        // The badge total is the sum of four counts. For example, auditing 2,
                        // applyPeopleNo 1, lockNumber 0 and videoNumber 0 give a badge of 3.
                        Constants.redNum = Constants.auditing + Constants.applyPeopleNo + Constants.lockNumber + Constants.videoNumber;

                        // A sum of zero, or a negative sum, resets redNum to 0 and removes the
                        // badge instead of showing a number.
                        if (Constants.redNum > 0) {
                            boolean badgeCount = ShortcutBadger.applyCount(context, Constants.redNum);
                            NLogUtil.e(" 桌面小红点   " + badgeCount);
                        } else {
                            Constants.redNum = 0;
                            boolean removeCount = ShortcutBadger.removeCount(context);
                            NLogUtil.e(" 移除桌面小红点   " + removeCount);
                        }
                    }
                }
            }
            // On failure the shared counts and the badge keep their previous values.
            @Override
            public void onfail(String backdata) {

            }
        });
    }

    @Override
    protected void findviews() {
        // addList is created here and binddata passes it to the adapter, so findviews has to run
        // before binddata.
        addList = new ArrayList<>();


        tvTitle.setText(getString(R.string.emp_apply));


        /**Notification_update 广播*/
        intentFilter = new IntentFilter();
        intentFilter.addAction("Notification_update");

        changeReceiver = new ChangeReceiver();
        // The receiver stays registered until onDestroy. Each "Notification_update" broadcast
        // refetches the list.
        registerReceiver(changeReceiver, intentFilter);
    }

    @Override
    protected void binddata() {
        addAdapter = new EmpLimitAddAdapter(this, R.layout.layout_user_add_list, addList);
        lvNeedAdd.setAdapter(addAdapter);

        // The first fetch starts as soon as the adapter is in place, and it shows the progress
        // dialog.
        httpQuestAddList();
    }

    @Override
    protected void setlisteners() {

        lvNeedAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parameter shadows the field, so the index is stored through the outer
                // instance. Later requests read it from there.
                ApplyUserActivity.this.position = position;

                showCheckDialog();

            }
        });
    }

    public void onClick() {
        this.finish();
    }


    /**
     * 请求需要被添加的列表
     */
    private void httpQuestAddList() {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        // Constants.user must already hold the signed-in user, otherwise this line throws before
        // the request is sent.
        params.put("companyId", Constants.user.getCompanyId());
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXPeopleAddCompany, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String backdata) {
                disProgressDialog();

                /**用来存放列表的数据*/
                List<ApplyUser> list = new ArrayList<>();

                Gson gson = new Gson();
                Type type = new TypeToken<List<ApplyUser>>() {
                }.getType();

                try {
                    JSONObject jsonObject = new JSONObject(backdata);
                    // The checks test the raw response text, not the parsed keys. The "data is
                    // null" case is tested first because that text also contains "data".
                    if (backdata.contains("data")) {
                        // The server's "data is null" text means no pending applicants; the list
                        // is cleared and the empty view shown.
                        if (backdata.contains("data is null")) {
                            addList.clear();
                            addAdapter.notifyDataSetChanged();
                            noContent.setVisibility(View.VISIBLE);
                        } else {

                            // Gson turns the "data" array into ApplyUser objects using the List
                            // type token built above.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            list = gson.fromJson(jsonArray.toString(), type);
                            // A non-empty result replaces the whole list. An empty array clears it
                            // and shows the empty view, the same as "data is null".
                            if (list.size() > 0) {
                                addList.clear();
                                addList.addAll(list);
                                addAdapter.notifyDataSetChanged();
                                noContent.setVisibility(View.GONE);
                            } else {
                                addList.clear();
                                addAdapter.notifyDataSetChanged();
                                noContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // When the response has no "data" at all, only the empty view is shown,
                        // and rows already in addList stay on screen.
                        noContent.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged. The progress dialog was already
                    // dismissed at the top, and the list is left unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onfail(String backdata) {
                disProgressDialog();
            }
        });
    }

    /**
     * 确认对话框
     */
    private void showDialog() {

        // Builds a confirm dialog. When OK is tapped, it posts a rejection ("agree" set to "2")
        // for the row at position to auditingPeople.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle2);
        View inflate_content = LayoutInflater.from(this).inflate(R.layout.layout_dialog_confirm, null);
        TextView tv_confirm_message = (TextView) inflate_content.findViewById(R.id.tv_confirm_message);  //消息内容
        TextView btnCancel = (TextView) inflate_content.findViewById(R.id.btn_cancel);    //取消
        TextView btnOk = (TextView) inflate_content.findViewById(R.id.btn_ok);        //确认

        dialog.setContentView(inflate_content);
        tv_confirm_message.setText(getString(R.string.toast_delete_record));

        dialog.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpParams params = new HttpParams();

                params.put("bossPhone", Constants.bossPhone);
                params.put("agree", "2");
                // position is read when OK is tapped, so it names the row most recently tapped in
                // the list.
                params.put("staffPhone", addList.get(position).getPhone());

                Loading loading = new Loading();
                loading.load(4, ApplyUserActivity.this, Urls.auditingPeople, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String backdata) {
                        // Removal is by index, so it relies on addList not having changed since
                        // position was stored.
                        addList.remove(position);

                        if (addList.size() > 0) {
                            addAdapter.notifyDataSetChanged();
                        } else {
                            noContent.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();

                        /**刷新数量*/
                        getRemindNumber();
                    }

                    @Override
                    public void onfail(String backdata) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    public void showCheckDialog() {
        // Reuses the photo-picker dialog layout and relabels its first two entries. The first
        // entry approves with 1 and the second rejects with 0.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        TextView take = (TextView) contentView.findViewById(R.id.takePhoto);
        TextView choose = (TextView) contentView.findViewById(R.id.choosePhoto);
        TextView cancle = (TextView) contentView.findViewById(R.id.diacancle);
        take.setText("同意");
        choose.setText("拒绝");

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity, y moves the sheet 20 pixels up from the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
        lParams.y = 20;
        dialogWindow.setAttributes(lParams);

        dialog.show();

        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice closes the sheet before starting its request, so a second tap cannot
                // reach the same dialog.
                dialog.dismiss();
                agreeApplyUser(1);
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                agreeApplyUser(0);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void agreeApplyUser(int agree) {
        // Uses the inline loading overlay instead of the progress dialog. Both callbacks hide it
        // again.
        progressbarShow();

        // The entry is captured now, and the success callback removes this object rather than the
        // index, so a position change before the reply does not remove a different row.
        final ApplyUser applyUser = addList.get(position);
        HttpParams params = new HttpParams();
        params.put("staffPhone", applyUser.getPhone());
        params.put("companyId", Constants.user.getCompanyId());
        params.put("operatorPhone", Constants.user_phone);
        params.put("agree", agree);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXAgreeAddCompany, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String backdata) {
                progressbarCancle();

                addList.remove(applyUser);
                addAdapter.notifyDataSetChanged();

                // When rows remain, the adapter is notified again. When the last row is gone, the
                // empty view is shown.
                if (addList.size() > 0) {
                    /**刷新列表*/
                    addAdapter.notifyDataSetChanged();
                } else {
                    noContent.setVisibility(View.VISIBLE);
                }

                // After any handled request the shared counts and the badge are fetched again.
                getRemindNumber();
            }

            @Override
            public void onfail(String backdata) {
                // On failure only the overlay is hidden, and the entry stays in the list.
                progressbarCancle();
            }
        });
    }

    /**
     * 显示progressbar
     */
    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    /**
     * 取消progressbar
     */
    private void progressbarCancle() {
        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    /**
     * 接收广播的内部类
     */
    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Every broadcast triggers a full refetch, which shows the progress dialog again.
            httpQuestAddList();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in findviews.
        super.onDestroy();
        /**注销广播*/
        unregisterReceiver(changeReceiver);
    }
}
