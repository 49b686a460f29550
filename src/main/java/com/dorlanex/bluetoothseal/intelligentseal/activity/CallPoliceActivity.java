/*
 * Shows a paged list of seal usage records loaded from a server, with pull-up to load more, a date
 * filter and an export screen. httpData sends the shared httpParams together with the page counter
 * through Loading. Each non-empty result is appended to list, which RecordAdapter displays, and
 * only then does page advance. Choosing a date range replaces httpParams entirely and resets list
 * and page before fetching again. A pull-up waits 500 ms in FinishRefresh and then calls httpData
 * for the next page.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.WaringRecordDetailActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.RecordAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.UseRecordEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CallPoliceActivity extends BaseActivity{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.layout_clear)
    RelativeLayout layoutClear;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.lv_record)
    PullToRefreshListView lvRecord;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.layout_load)
    RelativeLayout layoutLoad;
    @Bind(R.id.no_content)
    ImageView noContent;
    @Bind(R.id.tv_export)
    TextView tvExport;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Page number sent as pageNum. For users with loginLimit 0 it starts at 1, because httpData
     * raises 0 to 1 on the first request.
     */
    private int page = 0;//页数
    /**
     * Backing list shared with adapter; every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<RecordModel> list;
    private RecordAdapter adapter;
    /**
     * Replaced wholesale by the date filter in onActivityResult, so it is not always the instance
     * filled in binddata.
     */
    HttpParams httpParams = new HttpParams();
    /**
     * findviews overwrites this default with the intent extra "data". onsuccess compares it with
     * "allSeal" to decide whether to filter by MAC.
     */
    private String whereFrom = "allSeal";//判断数据来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate runs, so they are already set if the base class
        // uses them during its own onCreate.
        setContentView(R.layout.activity_call_police);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.use_seal_record));
        layoutClear.setVisibility(View.VISIBLE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.choice));
        tvClear.setTextColor(Color.parseColor("#1287f5"));
        tvExport.setTextColor(Color.parseColor("#1287f5"));
        // Users with loginLimit 0 cannot see export. INVISIBLE keeps the button's space in the
        // title bar, and the same check chooses the personal URL in httpData.
        if (Constants.loginLimit == 0){
            tvExport.setVisibility(View.INVISIBLE);
        }
        whereFrom = getIntent().getStringExtra("data");
    }

    @Override
    protected void binddata() {
        list = new ArrayList<>();
        noContent.setVisibility(View.GONE);
        // Only pull-up is enabled, which is why onPullDownToRefresh is left empty.
        lvRecord.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // The arguments (false, true) pick the end (footer) loading layout and not the start one,
        // matching pull-up mode.
        ILoadingLayout proxy = lvRecord.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel(getString(R.string.refresh));
        proxy.setRefreshingLabel(getString(R.string.loading));
        proxy.setReleaseLabel(getString(R.string.out_fresh));
        adapter = new RecordAdapter(this,list);
        lvRecord.setAdapter(adapter);
        httpParams.put("personPhone", Constants.user_phone);
        httpParams.put("bossPhone", Constants.bossPhone);
        // httpData sets dataNum to "20" before every request, so 20 is the size actually sent.
        httpParams.put("dataNum","10");
        httpData();
    }

    @Override
    protected void setlisteners() {
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexes list at i-1, treating position 0 as the pull-to-refresh header row.
                // Types other than 3, 6 and 7 open nothing.
                switch (list.get(i-1).getType()){
                    case 3:                                     //告警事件
                        KeyValuePair key = new KeyValuePair("id",list.get(i-1).getId());
                        // For warnings, the event type is passed as a string. The 6/7 branch below
                        // passes the type's own value instead.
                        KeyValuePair keyEvenType = new KeyValuePair("evenType",list.get(i-1).getType()+"");
                        ActivityUtil.start(CallPoliceActivity.this, WaringRecordDetailActivity.class,key,keyEvenType);
                        break;
                    case 6:
                    case 7:
                        KeyValuePair key2 = new KeyValuePair("id",list.get(i-1).getId());
                        KeyValuePair key3 = new KeyValuePair("applyId",list.get(i-1).getApplyId());
                        KeyValuePair key4 = new KeyValuePair("evenType",list.get(i-1).getType());
                        ActivityUtil.start(CallPoliceActivity.this,RecordDetailActivity.class,key2,key3,key4);
                        break;
                }
            }
        });
        lvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up loads the next page after a short delay, through FinishRefresh.
                new FinishRefresh().execute();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_clear,R.id.tv_export})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Request code 1 is matched in onActivityResult, which also requires result code 2
                // from the date screen.
                startActivityForResult(new Intent(this, ChoiceDateActivity.class), 1);
                break;
            case R.id.tv_export:
                ActivityUtil.start(CallPoliceActivity.this,ExportRecordActivity.class);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the date screen, leaves the current list and
        // params as they are.
        if (requestCode == 1 && resultCode == 2) {
            // 过滤日期
            // 第一步：隐藏无内容提示 将列表数据清空
            noContent.setVisibility(View.GONE);
            list.clear();
            // Resetting page means the filtered query starts again from the first page; httpData
            // then raises 0 to 1 where needed.
            page = 0;
            adapter.notifyDataSetChanged();
            // 第二步：解析数据 调用网络请求
            Bundle bundle = data.getBundleExtra("result");
            // The date screen's serialized params become the new request base. httpData then adds
            // only the paging keys on top of them.
            httpParams = (HttpParams) bundle.getSerializable("result");
            httpData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are nulled after the base teardown. FinishRefresh checks lvRecord for null for
        // this reason.
        ButterKnife.unbind(this);
    }
    /**
     * 根据是否管理员权限的不同获取数据的不同
     */
    private void httpData() {
        progressbarShow();
        String url;
        // Example: with loginLimit 0, the first call sends pageNum 1 and a successful page makes
        // it 2. Any other limit uses the all-device URL and sends 0, then 1.
        if (Constants.loginLimit == 0){
            url = Urls.person;
            if (page == 0)
                page++;
        }else{
            url = Urls.showAllDeviceRecord;
        }
        // These keys are written on every call, so they survive httpParams being replaced by the
        // date filter.
        httpParams.put("pageNum",""+page);
        httpParams.put("dataNum","20");
        httpParams.put("isNewRequest","1");
        new Loading().load(4, this, url, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // The loader is hidden before the empty check, so an empty response does not leave
                // it showing.
                progressbarCancle();
                if (TextUtils.isEmpty(result)) return;
                Gson gson = new Gson();
                try {
                    UseRecordEntity entity = gson.fromJson(result, UseRecordEntity.class);
                    if (entity != null) {
                        List<RecordModel> models = entity.getData();
                        if (models != null && models.size() > 0) {
                            // page advances only when the server returned rows. An empty page is
                            // therefore asked for again on the next pull.
                            page++;
                            if(whereFrom.equals("allSeal")){//全部记录
                                list.addAll(models);
                                adapter.notifyDataSetChanged();
                            }else{//去掉mac中含有"-"的记录
                                // Walks backwards so that removing an item does not shift the next
                                // one past the index. With [A-x, B], index 1 keeps B, then index 0
                                // removes A-x.
                                for (int i =models.size()-1;i>=0;i--){
                                    if(models.get(i).getMac().contains("-")){
                                        Log.e("BaseActivity", "onsuccess: 地址"+models.get(i).getMac() );
                                        models.remove(models.get(i));
                                    }else{
                                        Log.e("BaseActivity", "onsuccess: 需要的地址"+models.get(i).getMac() );
                                    }
                                }
                                list.addAll(models);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            // The empty placeholder appears only when nothing has ever loaded. An
                            // empty later page keeps the rows already shown.
                            if(list.size()==0)
                                noContent.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are printed and swallowed, leaving list and page unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String result) {
                progressbarCancle();
                // A failure shows the placeholder only if there are no rows; rows already loaded
                // stay visible.
                if(list.size()==0)
                    noContent.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 加载
     */
    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // INVISIBLE, not GONE, keeps the loading area's space in the layout.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    /**
     * Sleeps 500 ms on a background thread, then on the main thread requests the next page and
     * ends the pull indicator.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // lvRecord is null after unbind in onDestroy, so nothing runs if the activity was
            // closed during the delay.
            if (lvRecord == null) return;
            httpData();
            // The refresh indicator is ended right after the request is started, without waiting
            // for its callback. onsuccess notifies the adapter again once rows are added.
            adapter.notifyDataSetChanged();
            // Call onRefreshComplete when the list has been refreshed.
            lvRecord.onRefreshComplete();
        }
    }
}
