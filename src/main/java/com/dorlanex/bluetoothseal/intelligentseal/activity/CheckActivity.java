/*
 * Shows the approval list for the manager phone in Constants.user_phone in two tabs, pending
 * (eventType 1) and already approved (eventType 2), fetched from the server ten rows per page.
 * onResume, a tab click, the Notification_update broadcast and a pull-down reset page to 1, clear
 * dataList and call httpData; a pull-up asks for the next page instead. httpData posts the request
 * and appends the rows to dataList, which the CheckAdapter shares. loadGeneration ties each
 * response to the reload that issued it, so late answers are dropped. After a response
 * getRemindNumber refreshes the shared counters in Constants and the launcher badge, and tapping a
 * row opens ExamineDetailActivity with a CopyMe built from that row.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CheckAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMe;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ApplyCheckEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.UserEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApplyCheckModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 类作用:我的审批
 */

public class CheckActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvNoCheck;
    RelativeLayout layoutNo;
    TextView tvYesCheck;
    RelativeLayout layoutYes;
    View view2;
    PullToRefreshListView lvCheckList;
    RelativeLayout layoutLoad;
    ImageView noContent;

    /**
     * Rows of the current tab in server order. The adapter holds this same list, so it is cleared
     * and refilled in place and never reassigned after findviews.
     */
    private List<ApplyCheckModel> dataList;
    /**
     * 1-based page for the next request. Only a pull-up advances it; every other reload sets it
     * back to 1.
     */
    private int page = 1;
    CheckAdapter checkAdapter;
    private ObjectAnimator animator;
    /**
     * Screen width in pixels, read in binddata; half of it is the indicator's offset under the
     * second tab.
     */
    private int width;
    private int eventType = 1;                  //1:代表未签   2：代表已批
    /**
     * Set true in onNewIntent and cleared again in onPause and onStop.
     */
    private boolean flag=false;

    private ChangeReceiver changeReceiver;
    private IntentFilter intentFilter;
    /**
     * Time in ms of the last click that onClick accepted, used for its one-second guard.
     */
    private long lasttime=0;
    /**
     * Bumped by each page-1 request. A success response is applied only if its generation still
     * matches, so answers from a superseded reload are dropped.
     */
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view and bindings are set up before super.onCreate, so the view fields are
        // already filled for anything the base class runs during creation.
        setContentView(R.layout.activity_check);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        Log.e("BaseActivity", "onCreate: 启动");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the phone and tkingId from settings only when the static phone is null; missing
        // settings give empty strings.
        if (Constants.user_phone == null) {
            Constants.user_phone = SettingHelper.get(this, "user_phone", "");
            Constants.tkingId = SettingHelper.get(this, "tkingId", "");
        }
        // Each return to the screen reloads the current tab from page 1. The adapter is notified
        // right after clearing so the list never shows rows that dataList no longer has.
        page = 1;
        dataList.clear();
        checkAdapter.notifyDataSetChanged();
        Log.e("BaseActivity", "onResume: laile"+dataList.size());
        httpData(eventType);
    }


    @Override
    protected void onPause() {
        super.onPause();
        flag=false;
        Log.e("BaseActivity", "onPause: 启动");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("BaseActivity", "onNewIntent: 启动");
        flag=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        flag=false;
        Log.e("BaseActivity", "onStop: 启动");
    }

    //获取小红点
    private void getRemindNumber() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("tkingId", Constants.tkingId);
        // Sums the four counters into Constants.redNum and mirrors the sum on the launcher icon.
        // For example, 2 audits + 1 to-do + 0 + 0 gives a badge of 3, while a sum of 0 or less is
        // stored as 0 and the badge is removed.
        Loading.postHttpData(CheckActivity.this, Urls.getRemindNumber, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String results) {

                if (!TextUtils.isEmpty(results)) {
                    UserEntity userEntity = JsonUtils.GsonToBean(results, UserEntity.class);
                    if (userEntity != null) {

                        Constants.auditing = userEntity.getAuditing();//审批
                        Constants.applyPeopleNo = userEntity.getApplyPeopleNo();//待办
                        Constants.lockNumber = userEntity.getLockNumber();//印章提醒
                        Constants.videoNumber = userEntity.getVideoNumber();//视频提醒
                        Constants.redNum = Constants.auditing + Constants.applyPeopleNo + Constants.lockNumber + Constants.videoNumber;

                        if (Constants.redNum > 0) {
                            NLogUtil.e(" 桌面小红点   " + ShortcutBadger.applyCount(context, Constants.redNum));
                        } else {
                            Constants.redNum = 0;
                            NLogUtil.e(" 移除桌面小红点   " + ShortcutBadger.removeCount(context));
                        }
                    }
                }
            }

            // On failure the counters and badge keep their previous values.
            @Override
            public void onfail(String error) {

            }
        });
    }


    @Override
    protected void findviews() {

        tvTitle.setText(getString(R.string.main_item_check_seal));
        dataList = new ArrayList<>();

        // Only the pull from the list's end is enabled, so pulling loads the next page; the labels
        // below belong to that end's loading layout.
        lvCheckList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        ILoadingLayout endLabels = lvCheckList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getString(R.string.refresh));// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel(getString(R.string.loading));
        // 刷新时
        endLabels.setReleaseLabel(getString(R.string.out_fresh));
        // 下来达到一定距离时，显示的提示

        checkAdapter = new CheckAdapter(this, R.layout.check_list, dataList);
        // The adapter is given dataList itself, so later changes to that list reach the screen
        // once notifyDataSetChanged is called.
        lvCheckList.setAdapter(checkAdapter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("Notification_update");
        changeReceiver = new ChangeReceiver();
        // Registered here and unregistered in onDestroy. Each Notification_update broadcast
        // reloads the current tab from page 1.
        registerReceiver(changeReceiver, intentFilter);
    }

    @Override
    protected void binddata() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // width is read before any tab click can happen and is used as width / 2 for the
        // indicator; for example, 1080 px gives 540.
        width = size.x;

        // The hint dialog appears while the "check" setting is true, which is the default. Its
        // cancel callback stores false so the hint is not shown again, and onSure leaves the
        // setting unchanged.
        if (SettingHelper.get(this, "check", true)) {
            new MyDialog(CheckActivity.this, "不再提示", "确定", "末尾带有\"审\"字图标意思为当前事件正在等待您的审批，不带有\"审\"字标的代表您的上一级审批人还未审批，当前事件还没有到您审批。", new MyDialog.DialogClickListener() {
                @Override
                public void onCancle() {
                    SettingHelper.set(CheckActivity.this, "check", false);
                }

                @Override
                public void onSure() {

                }
            });
        }
    }

    @Override
    protected void setlisteners() {
        //列表的点击事件
        lvCheckList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one row ahead of the data, so position n reads dataList
                // index n - 1.
                ApplyCheckModel applyCheckModel = dataList.get(position - 1);
                if (applyCheckModel != null) {
                    CopyMe copyMe = new CopyMe();
                    copyMe.setApplyId(applyCheckModel.getApplyId());
                    copyMe.setApplyHeadImg(applyCheckModel.getPhotoUrl());
                    copyMe.setApplyName(applyCheckModel.getAdmin());
                    copyMe.setApplyReason(applyCheckModel.getUseReson());
                    copyMe.setApplySeal(applyCheckModel.getName());
                    copyMe.setApplyTime(applyCheckModel.getCreateTime());
                    // The detail screen gets status "0" for pending rows and "2" for approved
                    // ones, and Constants.activity_check records which tab the row came from.
                    if (eventType == 1) {
                        copyMe.setEndStatus("0");
                        copyMe.setStatus("0");
                    } else {
                        copyMe.setEndStatus("2");
                        copyMe.setStatus("2");
                    }
                    Constants.activity_flag = 1;
                    Constants.activity_check = eventType;
                    ActivityUtil.startObject(CheckActivity.this, ExamineDetailActivity.class, copyMe);

                }

            }
        });

        lvCheckList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                page = 1;
                dataList.clear();
                httpData(eventType);
                // The refresh indicator closes after a fixed 800 ms, not when the response
                // arrives; httpData handles the response on its own.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvCheckList.onRefreshComplete();
                    }
                }, 800);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps the current generation, so this page's rows are appended unless a page-1
                // reload starts before they arrive.
                page++;
                httpData(eventType);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvCheckList.onRefreshComplete();
                    }
                }, 800);
            }
        });
    }


    public void onClick(View v) {
        // Clicks within one second of the last accepted one are ignored, whichever of the three
        // views they hit.
        if (System.currentTimeMillis() - lasttime < 1000) {
            return;
        }
        lasttime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.iv_back:
                // Back opens MainActivity and finishes this activity rather than returning to the
                // previous screen.
                ActivityUtil.start(this, MainActivity.class);
                finish();
                break;
            case R.id.layout_no:
                eventType = 1;
                // The active tab is disabled so it cannot be clicked again, and the other tab is
                // re-enabled.
                layoutNo.setEnabled(false);
                layoutYes.setEnabled(true);
                noContent.setVisibility(View.GONE);
                // Slides the indicator back to an x offset of 0 over 500 ms.
                animator = ObjectAnimator.ofFloat(view2, "translationX", 0);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#1287f5"));
                tvYesCheck.setTextColor(Color.parseColor("#151414"));
                // Switching tabs starts a new page-1 load, which bumps loadGeneration, so a
                // success response still pending for the other tab is dropped.
                page = 1;
                dataList.clear();
                checkAdapter.notifyDataSetChanged();
                httpData(eventType);
                break;
            case R.id.layout_yes:
                eventType = 2;
                layoutNo.setEnabled(true);
                layoutYes.setEnabled(false);
                noContent.setVisibility(View.GONE);
                // width / 2 puts the indicator under the second tab; for example, 540 px on a 1080
                // px screen.
                animator = ObjectAnimator.ofFloat(view2, "translationX", width / 2);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#151414"));
                tvYesCheck.setTextColor(Color.parseColor("#1287f5"));
                page = 1;
                dataList.clear();
                checkAdapter.notifyDataSetChanged();
                httpData(eventType);
                break;
        }
    }

    private void httpData(final int type) {
        // Only page-1 loads start a new generation, and later pages share the current one so
        // pull-up responses are still accepted. For example, a pending-tab request is issued at
        // generation 3, then a tab click makes it 4, and the late pending answer (3 ≠ 4) is
        // ignored.
        if (page == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        if (layoutLoad != null) {
            layoutLoad.setVisibility(View.VISIBLE);
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("managerPhone", Constants.user_phone);
        httpParams.put("page", page + "");
        String url;
        // Both endpoints ask for ten rows per page, but the approved list names that parameter
        // "size" and the pending list "dataNum".
        if (type == 2) {
            url = Urls.selectListAlreadyApplyThings;
            httpParams.put("size", "10");
        } else {
            url = Urls.selectListNoApplyTimeByManagerPhone;
            httpParams.put("dataNum", "10");
        }
        Log.e("BaseActivity", "Constants.bossPhone" + Constants.bossPhone);
        httpParams.put("bossPhone", Constants.bossPhone);


        Loading.postHttpData(CheckActivity.this, url, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String results) {
                // Stale response: the spinner, list and badge are left to the newer request that
                // owns them.
                if (generation != loadGeneration) {
                    return;
                }
                if (layoutLoad != null) {
                    layoutLoad.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(results)) {
                    ApplyCheckEntity applyCheckEntity = JsonUtils.GsonToBean(results, ApplyCheckEntity.class);
                    if (applyCheckEntity != null) {
                        List<ApplyCheckModel> entityData = applyCheckEntity.getData();
                        // Rows are appended, never replaced. Whoever reset page to 1 has already
                        // cleared the list before the request.
                        if (entityData != null && entityData.size() > 0) {
                            noContent.setVisibility(View.GONE);
                            lvCheckList.setVisibility(View.VISIBLE);
                            dataList.addAll(entityData);
                            Log.e("BaseActivity", "onsuccess: " + dataList.size());
                            checkAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the empty-state image. An empty later page
                            // only means no more rows, so the rows already loaded stay visible.
                            if (page == 1) {
                                noContent.setVisibility(View.VISIBLE);
                                lvCheckList.setVisibility(View.GONE);
                            } else {
                                noContent.setVisibility(View.GONE);
                                lvCheckList.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Counters are refreshed after every success response that passes the generation
                // check, whether or not it held rows.
                getRemindNumber();
            }

            @Override
            public void onfail(String error) {
                // A failed request hides the spinner, keeps whatever rows are shown and still
                // refreshes the counters.
                if (layoutLoad != null) {
                    layoutLoad.setVisibility(View.GONE);
                }
                getRemindNumber();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in findviews.
        unregisterReceiver(changeReceiver);
        Log.e("BaseActivity", "onDestroy: 启动" );
    }

    private class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reset as onResume: page 1, cleared rows, then a reload of the tab that is
            // currently selected.
            page = 1;
            dataList.clear();
            checkAdapter.notifyDataSetChanged();
            httpData(eventType);
        }
    }
}
