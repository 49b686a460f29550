/*
 * Shows a paged list of records fetched from one of two server endpoints, chosen by two tabs, and
 * opens a detail screen for a tapped record. ButterKnife binds the views in onCreate. findviews
 * sets up the list, adapter and footer labels, binddata stores the screen width, and setlisteners
 * wires item taps and paging. page, DataType and dataList are shared by the request path: onResume
 * and each tab tap clear the list and reset page to 0, pull-up raises page, and httpData sends
 * page to the endpoint chosen by DataType, then appends to or replaces dataList in its callback.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.NoUseAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.UseRecordEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.datamodel.RecordModel;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/***
 * 未完结列表
 *
 */
public class NoUseListActivity extends BaseActivity {

    // Views are bound by NoUseListActivity$$ViewBinder
    LinearLayout layoutDay;
    TextView tvNoCheck;
    RelativeLayout layoutNo;
    TextView tvYesCheck;
    RelativeLayout layoutYes;
    View view2;
    ImageView ivBack;
    TextView tvTitle;
    ImageView noContent;
    PullToRefreshListView lvNoUseList;
    RelativeLayout layoutLoad;
    /**
     * The adapter is given this list. It is only ever cleared and refilled in place, so the
     * adapter keeps showing the same list object.
     */
    private List<RecordModel> dataList;
    private NoUseAdapter adapter = null;
    /**
     * Zero-based page index sent to the server. It is stepped back when a later page comes back
     * empty or fails.
     */
    private int page = 0;
    /**
     * Screen width in pixels, set in binddata. The tab indicator slides to half of this value.
     */
    private int width;
    /**
     * Any value other than 1 selects the second URL in httpData.
     */
    private int DataType = 1;// 1 或 2，决定请求的接口
    /**
     * Time of the last accepted item tap, used by the 800 ms tap guard.
     */
    private long lastTime = 0;
    ObjectAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and bound before super.onCreate, so the fields are already
        // filled if the base class calls the setup hooks from there.
        setContentView(R.layout.activity_no_use_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(this.getString(R.string.no_use));
        // With loginLimit 0 the tab strip and its indicator are hidden, so only the default
        // DataType 1 list can be shown.
        if (Constants.loginLimit == 0) {
            view2.setVisibility(View.GONE);
            layoutDay.setVisibility(View.GONE);
        } else {
            view2.setVisibility(View.VISIBLE);
            layoutDay.setVisibility(View.VISIBLE);
        }

        // Only pull-up is enabled. The labels are therefore set on the end (footer) loading layout
        // through getLoadingLayoutProxy(false, true).
        lvNoUseList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        ILoadingLayout startLabelss = lvNoUseList
                .getLoadingLayoutProxy(false, true);
        startLabelss.setPullLabel(this.getString(R.string.refresh));// 刚下拉时，显示的提示
        startLabelss.setRefreshingLabel(this.getString(R.string.loading));// 刷新时
        startLabelss.setReleaseLabel(this.getString(R.string.out_fresh));// 下来达到一定距离时，显示的提示

        dataList = new ArrayList<>();
        adapter = new NoUseAdapter(this, R.layout.for_choice_event,
                dataList);
        lvNoUseList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, including the first time and on return from the detail
        // screen, it reloads from page 0. This keeps the list in step with the server.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        httpData();
    }

    @Override
    protected void binddata() {

        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        width = outSize.x;
    }

    @Override
    protected void setlisteners() {
        lvNoUseList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Taps within 800 ms of the last accepted one are ignored. For example,
                        // taps at 1000 ms and 1500 ms are 500 ms apart, so the second does
                        // nothing.
                        if (System.currentTimeMillis() - lastTime < 800) {
                            return;
                        }
                        lastTime = System.currentTimeMillis();
                        // position counts one row ahead of the data, so position 1 reads dataList
                        // index 0.
                        String applyId = dataList.get(position - 1).getApplyId();
                        KeyValuePair<String, String> pair = new KeyValuePair<String, String>(
                                "applyId", applyId);
                        ActivityUtil.start(NoUseListActivity.this,
                                NoUseDetailActivity.class, pair);
                    }

                });
        lvNoUseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // After 500 ms this reloads page 0. The pull indicator closes as soon as the
                // request is sent, and layoutLoad covers the wait for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        httpData();
                        lvNoUseList.onRefreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Asks for the next page. If that page comes back empty or fails, the
                        // callback steps page back, so the next pull asks for the same page again.
                        page++;
                        httpData();
                        lvNoUseList.onRefreshComplete();
                    }
                }, 500);

            }
        });

    }

    /**
     * Target of the three bound click listeners. The view id picks the action, and any other id
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.layout_no:
                // Dropping OkGo requests tagged with this activity keeps a late reply for the
                // other tab from landing in the freshly cleared list.
                OkGo.getInstance().cancelTag(NoUseListActivity.this);
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                // Slides the indicator to x 0 under the first tab. layout_yes moves it to width /
                // 2 instead, e.g. 540 px on a 1080 px wide screen.
                animator = ObjectAnimator.ofFloat(view2,
                        "translationX", 0);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#1287f5"));
                tvYesCheck.setTextColor(Color.parseColor("#151414"));
                DataType = 1;
                httpData();

                break;
            case R.id.layout_yes:
                OkGo.getInstance().cancelTag(NoUseListActivity.this);
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                animator = ObjectAnimator.ofFloat(view2,
                        "translationX", width / 2);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#151414"));
                tvYesCheck.setTextColor(Color.parseColor("#1287f5"));
                DataType = 2;
                httpData();
                break;
        }
    }

    /**
     * 请求数据
     */
    private void httpData() {
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        // page is sent as a string, and dataNum is fixed at 10 for every request.
        params.put("page", "" + page);
        params.put("dataNum", "10");
        String url;
        if (DataType == 1) {
            url = Urls.getThingsByPhoneAndMessage;
        } else {
            url = Urls.getManagerDeviceNoFinished;
        }
        // Shows the loading overlay. Both callbacks hide it again.
        progressbarShow();
        Loading.postHttpData(this, url, params,
                new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        progressbarCancle();
                        // An empty reply leaves both the list and page as they are.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        UseRecordEntity useRecordEntity = JsonUtils.GsonToBean(
                                result, UseRecordEntity.class);
                        if (useRecordEntity != null) {
                            List<RecordModel> data = useRecordEntity.getData();
                            if (data != null && data.size() > 0) {
                                lvNoUseList.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                                // A page above 0 appends its records. Page 0 replaces the whole
                                // list, so a repeated reload does not double it.
                                if (page > 0) {
                                    dataList.addAll(data);
                                } else {
                                    dataList.clear();
                                    dataList.addAll(data);
                                }
                            } else {
                                // An empty later page is stepped back while the list stays
                                // visible. An empty page 0 swaps the list for the noContent image.
                                if (page > 0) {
                                    page--;
                                    lvNoUseList.setVisibility(View.VISIBLE);
                                    noContent.setVisibility(View.GONE);
                                } else {
                                    lvNoUseList.setVisibility(View.GONE);
                                    noContent.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs for every reply that parses, after dataList has been changed.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onfail(String msg) {
                        // On failure the loading overlay is hidden and a later page is stepped
                        // back, so the next pull-up asks for it again. The list stays as it was.
                        progressbarCancle();
                        if (page > 0) {
                            page--;
                        }
                    }
                });
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // INVISIBLE hides the overlay but keeps its space in the layout.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
