/*
 * Shows the home screen list: a banner row, a button row, then up to ten history records or an
 * empty placeholder row. Every count refresh goes through getRemindNumber: on resume, on being
 * shown again, on five-second polling, on pull-to-refresh, and once after a delay for a
 * RedNoticeEvent. getRemindNumber fetches reminder counts, may show an update dialog, and updates
 * the shared Constants counters and the launcher badge. Then, on success or failure, it calls
 * httpData to reload the records. A "Notification_update" broadcast calls httpData directly, and
 * recordList is shared between the record loader and the item click handler, which opens a detail
 * screen chosen by event type.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.RecordDetailActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.WaringRecordDetailActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.HomeReAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.HomeRecordEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.UserEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.HomeRecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.RedNoticeEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.BannerModel;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.ButtonModel;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.EmptyModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.view.CustomLinearLayoutManager;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.dorlanex.bluetoothseal.intelligentseal.view.banner.RecycleViewItemData;
import com.lzy.okgo.model.HttpParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

public class HomeFragment extends Fragment implements PullToRefreshListener {


    /**
     * Set by the view binder in onCreateView and set back to null on unbind, so it is only usable
     * between onCreateView and onDestroyView.
     */
    PullToRefreshRecyclerView homeRecyclerView ;

    /**
     * Bound to the looper of the thread that builds the fragment; the polling TimerTask sends
     * messages here so that getRemindNumber runs on this handler's thread rather than on the
     * timer's background thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            getRemindNumber();
            super.handleMessage(msg);
        }
    };
    private TimerTask task;
    private Timer timer;
    /**
     * Records from the last load that returned data; itemClick reads it to resolve a clicked
     * position, and httpData's failure path redraws the list from it.
     */
    private List<HomeRecordModel> recordList;
    private List<RecycleViewItemData> dataList;
    private HomeReAdapter adapter;
    private IntentFilter intentFilter;
    private ChangeReceiver changeReceiver;
    /**
     * Time of the last accepted click, shared by all three adapter callbacks for a one-second
     * debounce.
     */
    private long lastTime = 0;
    /**
     * Set once the update dialog has been shown, so polling does not open it again for this
     * fragment instance.
     */
    private boolean updatePrompted = false;
    /**
     * Binding must come before initView, which configures homeRecyclerView; the EventBus
     * registration here is paired with the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    /**
     * Configures a vertical list with pull-to-refresh on and load-more off, seeds it with the
     * banner (type 0) and button (type 1) rows, attaches the click callbacks and registers the
     * update receiver.
     */
    private void initView() {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
        manager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        manager.setReverseLayout(false);
        homeRecyclerView.setLayoutManager(manager);
        homeRecyclerView.setPullRefreshEnabled(true);
        homeRecyclerView.setLoadingMoreEnabled(false);
        homeRecyclerView.displayLastRefreshTime(true);
        homeRecyclerView.setPullToRefreshListener(this);
        homeRecyclerView.setRefreshLimitHeight(100);
        recordList = new ArrayList<>();
        dataList = new ArrayList<>();
        dataList.add(new RecycleViewItemData(new BannerModel("BannerModel"), 0));
        dataList.add(new RecycleViewItemData(new ButtonModel("ButtonModel"), 1));
        adapter = new HomeReAdapter(getActivity(), dataList);
        homeRecyclerView.setAdapter(adapter);

        setListener();
        intentFilter = new IntentFilter();
        intentFilter.addAction("Notification_update");
        changeReceiver = new ChangeReceiver();
        // Registered on the application context, so it has to be unregistered on that same
        // context, which onDestroyView does.
        getActivity().getApplicationContext().registerReceiver(changeReceiver, intentFilter);
    }


    /**
     * Fetches counts at once, then every 5000 ms after an initial 5000 ms delay. A new Timer is
     * built on each resume because onPause cancels the previous one, and a cancelled Timer cannot
     * accept new tasks.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRemindNumber();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 5000, 5000);//5秒轮询一次

    }

    /**
     * Hide and show transactions do not call onResume, so counts are refreshed here when the
     * fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getRemindNumber();
        }
    }

    /**
     * Each callback drops a click that comes less than 1000 ms after the last accepted one of any
     * kind: with an accepted click at 10000 ms, a click at 10600 ms is ignored (600 < 1000) and
     * one at 11200 ms passes.
     */
    private void setListener() {
        adapter.setClickCallback(new HomeReAdapter.AdapterClickCallback() {

            @Override
            public void bannerClick(int pos) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime < 1000) {
                    return;
                }
                lastTime = nowTime;

            }

            @Override
            public void channelClick(int id) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime < 1000) {
                    return;
                }
                lastTime = nowTime;
            }

            @Override
            public void itemClick(int pos) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime < 1000) {
                    return;
                }
                lastTime = nowTime;
                // Without loaded records there is nothing to open.
                if (recordList == null || recordList.size() <= 0){
                    return;
                }
                // Event type 3 opens the warning detail screen with id and type; types 6 and 7
                // open the record detail screen and also pass the auditing id as applyId; any
                // other type does nothing.
                switch (recordList.get(pos).getEventType()){
                    case 3:
                        KeyValuePair pair2 = new KeyValuePair("id", recordList.get(pos).getId());
                        KeyValuePair evenType2 = new KeyValuePair("evenType", recordList.get(pos).getEventType());
                        ActivityUtil.start(getActivity(), WaringRecordDetailActivity.class, pair2, evenType2);
                        break;
                    case 6:
                    case 7:
                        KeyValuePair pair = new KeyValuePair("id", recordList.get(pos).getId());
                        KeyValuePair applyId = new KeyValuePair("applyId", recordList.get(pos).getAuditingId());
                        KeyValuePair evenType = new KeyValuePair("evenType", recordList.get(pos).getEventType());
                        ActivityUtil.start(getActivity(), RecordDetailActivity.class, pair, applyId , evenType);
                        break;
                }

            }

        });
    }
    /**
     * Counts delayed refreshes triggered by RedNoticeEvent; it is only bumped when the delayed
     * task runs, and after that later events no longer schedule one.
     */
    public int refreshNum = 0;
    /**
     * Called by EventBus on the main thread; for a quest event it refreshes the counts after 1500
     * ms.
     */
    public void onEventMainThread(RedNoticeEvent event) {
        if (event.isQuest() && refreshNum<1) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    refreshNum++;
                    getRemindNumber();
                }
            }, 1500);
        }
    }

    /**
     * Requests page 1 of the history with size 10 and rebuilds the whole list from a fresh copy
     * that starts with the banner and button rows. It then appends each record as type 2, or a
     * single empty row of type 3.
     */
    private void httpData() {

        List<RecycleViewItemData> newDataList = new ArrayList<>();
        newDataList.add(new RecycleViewItemData(new BannerModel("BannerModel"), 0));
        newDataList.add(new RecycleViewItemData(new ButtonModel("ButtonModel"), 1));
        HttpParams param = new HttpParams();
        param.put("page", 1);
        param.put("size", "10");
        Loading.postHttpData(getActivity(), Urls.WXShowHistory, param, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                // An empty response leaves the current list as it is.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                HomeRecordEntity data = JsonUtils.GsonToBean(json, HomeRecordEntity.class);
                if (data != null) {
                    // Replaces the shared records even with null, so a later failure or item click
                    // sees the server's latest answer.
                    recordList = data.getData();
                    if (recordList != null && recordList.size() > 0) {
                        for (HomeRecordModel recModel : recordList) {
                            newDataList.add(new RecycleViewItemData(recModel, 2));
                        }
                    } else {
                        newDataList.add(new RecycleViewItemData(new EmptyModel("EmptyModel"), 3));
                    }
                    adapter.notifyData(newDataList);
                }
            }

            @Override
            public void onfail(String s) {
                NLogUtil.e(s);
                // On failure the list is redrawn from the records kept from the last load, or with
                // the empty row when there are none.
                if (recordList == null) {
                    NLogUtil.e(" recordList  is   null");
                    newDataList.add(new RecycleViewItemData(new EmptyModel("EmptyModel"), 3));
                } else {
                    NLogUtil.e(recordList.size());
                    if (recordList.size() == 0) {
                        newDataList.add(new RecycleViewItemData(new EmptyModel("EmptyModel"), 3));
                    } else {
                        for (HomeRecordModel recModel : recordList) {
                            newDataList.add(new RecycleViewItemData(recModel, 2));
                        }
                    }
                }
                adapter.notifyData(newDataList);
            }
        });
    }

    /**
     * Stops polling while the fragment is not in the foreground; the matching start is in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
    }

    /**
     * Undoes the view binding, the EventBus registration and the receiver registration made in
     * onCreateView and initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        getActivity().getApplicationContext().unregisterReceiver(changeReceiver);
    }


    /**
     * Reloads counts and records; the refresh indicator closes after a fixed 1000 ms, not when the
     * requests finish.
     */
    @Override
    public void onRefresh() {
        getRemindNumber();
        homeRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                homeRecyclerView.setRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Load-more is disabled in initView, so nothing is needed here.
     */
    @Override
    public void onLoadMore() {
    }


    /**
     * Reacts to the "Notification_update" broadcast by reloading only the records, without the
     * count request.
     */
    private class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            httpData();
        }
    }

    /**
     * Posts the current tkingId to fetch reminder counts and update info; whatever the outcome, it
     * ends by calling httpData, so each count refresh also reloads the records.
     */
    private void getRemindNumber() {
        HttpParams params = new HttpParams();
        params.put("tkingId", Constants.tkingId);
        Loading.postHttpData(getActivity(), Urls.getRemindNumber, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    UserEntity data = JsonUtils.GsonToBean(json, UserEntity.class);
                    if (data != null) {
                        // The stored toUpdate setting defaults to 1. The dialog's cancel button
                        // stores 2, which stops later prompts, while a server answer other than 1
                        // stores 0, so a later update is prompted again.
                        if (data.getToUpdate()==1){
                            int toUpdate = SettingHelper.get(getActivity(), Constants.toUpdate, 1);
                            if (!updatePrompted && (toUpdate==1||toUpdate==0)){
                                updatePrompted = true;
                                // An empty update text is replaced by a default message.
                                new MyDialog(getActivity(), "不再显示", "确定", "更新提示"+"\n\n"+(data.getUpdateContent().isEmpty()?"修复了已知BUG":data.getUpdateContent()), new MyDialog.DialogClickListener() {
                                    @Override
                                    public void onSure() {


                                    }

                                    @Override
                                    public void onCancle() {
                                        SettingHelper.set(getActivity(),Constants.toUpdate,2);
                                    }
                                });
                            }
                        }else {
                            SettingHelper.set(getActivity(),Constants.toUpdate,0);
                        }

                        Constants.logo = data.getLogo();
                        Constants.auditing = data.getAuditing();
                        Constants.applyPeopleNo = data.getApplyPeopleNo();
                        Constants.lockNumber = data.getLockNumber();
                        Constants.videoNumber = data.getVideoNumber();
                        // The badge is the sum of four pending counts, e.g. auditing 2,
                        // applyPeopleNo 0, lockNumber 1 and videoNumber 0 give 3. A sum of zero or
                        // below is stored as 0 and the badge is removed.
                        Constants.redNum = Constants.auditing + Constants.applyPeopleNo + Constants.lockNumber + Constants.videoNumber;
                        if (Constants.redNum > 0) {
                            ShortcutBadger.applyCount(getActivity(), Constants.redNum);
                        } else {
                            Constants.redNum = 0;
                            ShortcutBadger.removeCount(getActivity());
                        }
                    }


                }
                httpData();
            }

            @Override
            public void onfail(String s) {
                httpData();
            }

        });
    }

}
