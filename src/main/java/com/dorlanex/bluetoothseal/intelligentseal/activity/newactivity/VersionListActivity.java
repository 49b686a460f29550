/*
 * Shows a paged list of version notes from Urls.versionShow, twenty per page. It loads page 1 on
 * open and the next page on each pull-up. Results are appended to dataList, which the
 * NotnetAdapter also holds, and notifyDataSetChanged redraws the list. Tapping a row opens
 * HtmlActivity with that version's getAndroid() value. Opening the screen also stores false under
 * Constants.isShowRedDesc through SettingHelper.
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
import com.dorlanex.bluetoothseal.intelligentseal.activity.HtmlActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.NotnetAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.VersionEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.VersionModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class VersionListActivity extends BaseActivity {


    ImageView ivBack;
    TextView tvTitle;

    PullToRefreshListView lvVersionData;

    private NotnetAdapter versionAdapter;
    ImageView noContent;
    private List<VersionModel> dataList;
    /**
     * The page last requested. It starts at 1, is raised before each pull-up request and is
     * stepped back by one on failure.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and bindings are set before super.onCreate, so the fields exist if the base
        // class calls the setup hooks there.
        setContentView(R.layout.activity_version_list_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        SettingHelper.set(this, Constants.isShowRedDesc, Boolean.valueOf(false));
        tvTitle.setText(getString(R.string.about_new_function));


    }

    @Override
    protected void setlisteners() {
        lvVersionData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one ahead of dataList, so the first version row
                // arrives as position 1 and is read from index 0.
                HtmlActivity.actionStart(VersionListActivity.this, 1001, dataList.get(position - 1).getAndroid());
            }
        });

        lvVersionData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is raised before the request so getNewVersionDesc asks for the next
                // page, for example page 2 on the first pull.
                pageNum++;
                getNewVersionDesc();
                // The refresh indicator closes after a fixed 1000 ms, whether or not the response
                // has arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvVersionData.onRefreshComplete();
                    }
                }, 1000);
            }

        });
    }

    @Override
    protected void binddata() {
        lvVersionData.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // getLoadingLayoutProxy(false, true) returns only the end layout, so these labels apply to
        // the pull-up footer that this mode uses.
        ILoadingLayout endLabels = lvVersionData.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getString(R.string.refresh));// 刚下拉时
        endLabels.setRefreshingLabel(getString(R.string.loading));
        endLabels.setReleaseLabel(getString(R.string.out_fresh));// 松开时
        dataList = new ArrayList<>();
        // The adapter gets this same list object, which is why addAll on dataList followed by
        // notifyDataSetChanged makes new pages appear.
        versionAdapter = new NotnetAdapter(VersionListActivity.this, dataList);
        lvVersionData.setAdapter(versionAdapter);
        getNewVersionDesc();
    }

    public void onViewClicked() {
        finish();
    }


    private void getNewVersionDesc() {
        HttpParams params = new HttpParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        params.put("app", "app");
        Loading.postHttpData(this, Urls.versionShow, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    VersionEntity entity = JsonUtils.GsonToBean(data, VersionEntity.class);
                    if (entity != null) {
                        List<VersionModel> models = entity.getData();
                        // A non-empty page always shows the list and is appended below the earlier
                        // pages; nothing already shown is replaced.
                        if (models != null && models.size() > 0) {
                            lvVersionData.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                            dataList.addAll(models);
                            versionAdapter.notifyDataSetChanged();
                        } else {
                            // An empty reply shows the empty-state image only on page 1; on later
                            // pages the list stays visible. pageNum is not stepped back here, so
                            // after an empty page 3 the next pull asks for page 4.
                            if (pageNum == 1) {
                                lvVersionData.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
                            } else {
                                lvVersionData.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // On failure pageNum steps back, so the next pull asks for the same page again.
            @Override
            public void onfail(String data) {
                // The guard keeps pageNum from dropping below 1 when the first page fails.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });

    }
}
