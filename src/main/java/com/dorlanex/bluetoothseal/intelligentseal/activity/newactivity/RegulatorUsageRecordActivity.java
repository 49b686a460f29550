/*
 * Shows a paged list of regulator review records, loaded twenty at a time by POST and appended to
 * one list that backs the adapter. The first page is requested while binding data. Each pull-up
 * waits briefly on a background thread and then asks for the next page. A result from the filter
 * screen replaces the request parameters, resets paging and reloads from page 1. The page counter,
 * the shared params object and the list are the state these paths share. Tapping a row opens a
 * detail screen chosen by the record's event type.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.RegulatorHistoryAdapter.RegulatorHistoryAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.RegulatorEntity.EntityRegulatorHistory;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.RegulatorHistory;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 监管者审阅记录
 */

public class RegulatorUsageRecordActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    PullToRefreshListView lvRecord;
    ImageView noContent;
    RelativeLayout layoutLoad;

    private RegulatorHistoryAdapter adapter;
    /**
     * Handed to the adapter in binddata; it is appended to on each page and cleared on filter,
     * never reassigned.
     */
    private List<RegulatorHistory> list;
    /**
     * Page number sent with every request. It starts at 1, goes up by one on each pull-up, and
     * returns to 1 whenever the filter screen returns a filter.
     */
    private int page = 1;
    /**
     * Reused for every request, so the filter fields set by the filter screen stay in each later
     * page request alongside page and size.
     */
    private HttpParams params = new HttpParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the view fields are
        // already filled if the base class uses them during its own creation.
        setContentView(R.layout.activity_regulator_usage_record);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("监管者审阅记录");
        tvClear.setText("筛选");
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void binddata() {
        list = new ArrayList<RegulatorHistory>();
        noContent.setVisibility(View.GONE);
        // Only pull-up is enabled; getLoadingLayoutProxy(false, true) returns the end-layout
        // proxy, which holds the labels shown at the bottom while loading more.
        lvRecord.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        ILoadingLayout startLabels = lvRecord.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel(getString(R.string.refresh));// 刚上拉时，显示的提示

        startLabels.setRefreshingLabel(getString(R.string.loading));// 刷新时

        startLabels.setReleaseLabel(getString(R.string.out_fresh));// 上拉达到一定距离时，显示的提示
        adapter = new RegulatorHistoryAdapter(this, list);
        lvRecord.setAdapter(adapter);
        httpData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setlisteners() {
        // 监听
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // 列表头部占一个位置
                switch (list.get(i - 1).getEventTypeNumber()) {
                    case "3":
                        ActivityUtil.start(RegulatorUsageRecordActivity.this, WaringRecordDetailActivity.class,
                                new KeyValuePair("id", list.get(i - 1).getDurId()),
                                new KeyValuePair("evenType", list.get(i - 1).getEventTypeNumber())
                        );
                        break;
                    case "6":
                    case "7":
                        ActivityUtil.start(RegulatorUsageRecordActivity.this, RegulatorRecordDetailActivity.class,
                                new KeyValuePair("id", list.get(i - 1).getDurId()),
                                new KeyValuePair("applyId","1"),
                                new KeyValuePair("evenType", list.get(i - 1).getEventTypeNumber())
                        );
                        break;
                }
            }
        });

        // 上拉加载更多
        lvRecord.setOnRefreshListener(new PullToRefreshBase.
                OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                new FinishRefresh().execute();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
//             返回
            case R.id.iv_back:
                finish();
                break;
//            筛选
            case R.id.tv_clear:
                {
                    Intent intent = new Intent(RegulatorUsageRecordActivity.this, ScreenRegulatorActivity.class);
                    // Request code 1 is the value onActivityResult checks to recognise the filter
                    // screen's reply.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * 网络请求
     */
    private void httpData() {
        progressbarShow();
        // Putting page and size into the shared params on each call makes the request carry the
        // current page; size is sent as the string "20".
        params.put("page", page);
        params.put("size", "20");
        Loading.postHttpData(this, Urls.setRegulatorHistoryList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                // An empty body only hides the loader and leaves the list as it is.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Gson gson = new Gson();
                try {

                    EntityRegulatorHistory entity = gson.fromJson(result, EntityRegulatorHistory.class);
                    if (entity != null) {
                        List<RegulatorHistory> data = entity.getData();
                        // A non-empty page is appended. An empty page shows the placeholder only
                        // when nothing has loaded yet, so running past the last page keeps the
                        // existing rows.
                        if (data != null && data.size() > 0) {
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (list.size() == 0) {
                                noContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String error) {
                // Undoes the pull-up increment so the next pull-up asks for the same page. If page
                // 3 fails, page drops to 2 and the next pull-up retries 3; page 1 never goes
                // lower.
                if (page > 1) {
                    page--;
                }
                disProgressDialog();
                progressbarCancle();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
//            筛选页面返回
            if (resultCode == 2) {
                page = 1;
                noContent.setVisibility(View.GONE);
                list.clear();
                adapter.notifyDataSetChanged();
                Bundle bundle = data.getBundleExtra("result");
                params = (HttpParams) bundle.getSerializable("result");
                httpData();
            } else if (resultCode == 3) {
                page = 1;
                noContent.setVisibility(View.GONE);
                list.clear();
                adapter.notifyDataSetChanged();
                Bundle bundle = data.getBundleExtra("result");
                params = (HttpParams) bundle.getSerializable("result");
                httpData();
            }

        }
    }

    /**
     * Delays the next-page request by 500 ms on a background thread, then runs the rest on the
     * main thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 加载下一页
            page++;
            // httpData returns before the response arrives, so this notify and onRefreshComplete
            // run at once and the pull indicator closes while the request is in flight; the new
            // rows appear later from onsuccess.
            httpData();
            adapter.notifyDataSetChanged();
            lvRecord.onRefreshComplete();

        }
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // INVISIBLE rather than GONE keeps the loading layout's space in the screen.
        layoutLoad.setVisibility(View.INVISIBLE);
    }
}
