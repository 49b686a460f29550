/*
 * Shows a paged list of offline seal-use records loaded from the server. Tapping a row opens
 * NotnetUseDetailActivity with that row's id. binddata sets up the list and its adapter and asks
 * for page 1. Each pull-up raises pageNum and appends the returned rows to dataList, which the
 * adapter shares. A failed request lowers pageNum again so that the same page can be asked for
 * once more.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.NotnetAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.VersionEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.VersionModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 无网络用章记录列表
 */

public class NotnetListUseActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    PullToRefreshListView lvVersionData;
    ImageView noContent;

    /**
     * pageNum is a 1-based page counter. It is raised before each pull-up request and lowered
     * after a failure, never going below 1.
     */
    private int pageNum = 1;
    /**
     * The adapter reads this list directly, so new rows are appended to it and the adapter is then
     * told to redraw.
     */
    private List<VersionModel> dataList;
    private NotnetAdapter notnetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view must be set before ButterKnife.bind, which looks up the required ids in
        // it.
        setContentView(R.layout.activity_version_list_layout);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews()
    {
        tvTitle.setText("无网络用章记录");
    }

    @Override
    protected void binddata()
    {
        // Only pull-up is enabled, so loading more pages is the only refresh gesture; page 1 is
        // never reloaded while the screen is open.
        lvVersionData.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // The (false, true) arguments select the end labels that pull-up mode displays.
        ILoadingLayout startLabels = lvVersionData
                .getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel(getString(R.string.refresh));// 刚上拉时，显示的提示
        startLabels.setRefreshingLabel(getString(R.string.loading));// 刷新时
        startLabels.setReleaseLabel(getString(R.string.out_fresh));// 上拉达到一定距离时，显示的提示

        // The list and adapter must be ready before getNewVersionDesc, whose callback appends to
        // dataList.
        dataList = new ArrayList<>();
        notnetAdapter = new NotnetAdapter(this, dataList);
        lvVersionData.setAdapter(notnetAdapter);

        getNewVersionDesc();
    }

    @Override
    protected void setlisteners()
    {
        lvVersionData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position - 1 skips the list's header at position 0, so tapping the first row
                // passes dataList.get(0).getId() to the detail screen.
                ActivityUtil.startObject(NotnetListUseActivity.this, NotnetUseDetailActivity.class,
                        dataList.get(position - 1).getId());
            }
        });

        lvVersionData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raising pageNum before the call means the first pull-up after the initial load
                // requests page 2.
                pageNum++;
                getNewVersionDesc();
                // The indicator is closed after 800 ms, independent of when the request completes.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        lvVersionData.onRefreshComplete();
                    }
                }, 800);
            }
        });
    }

    public void onViewClicked()
    {
        finish();
    }

    /**
     * 查询无网用章记录列表
     */
    private void getNewVersionDesc()
    {
        HttpParams params = new HttpParams();
        params.put("page", pageNum);
        // pageSize is a fixed string "10", so each request returns at most ten records.
        params.put("pageSize", "10");
        Loading.postHttpData(this, Urls.getNoWifiListMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result)
            {
                // An empty body or a null parse result changes neither the list nor the visibility
                // state.
                if (!TextUtils.isEmpty(result))
                {
                    VersionEntity entity = JsonUtils.GsonToBean(result, VersionEntity.class);
                    if (entity != null)
                    {
                        List<VersionModel> models = entity.getData();
                        // If rows arrive, they are appended and shown. If page 1 is empty, the
                        // empty image replaces the list. If a later page is empty, the existing
                        // rows stay visible, and pageNum stays advanced.
                        if (models != null && models.size() > 0)
                        {
                            lvVersionData.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);

                            dataList.addAll(models);

                            notnetAdapter.notifyDataSetChanged();
                        } else if (pageNum == 1)
                        {
                            lvVersionData.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        } else
                        {
                            lvVersionData.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onfail(String result)
            {
                // Lowering pageNum after a failure makes the next pull-up ask for the same page
                // again. The guard keeps a failed first load at page 1.
                if (pageNum > 1)
                {
                    pageNum--;
                }
            }
        });
    }
}
