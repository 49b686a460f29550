/*
 * Shows a paged list of offline seal-use requests fetched from the server. Tapping a row fetches
 * that request's authorization password and shows it in a dialog. binddata creates the list and
 * its adapter and requests page 1. Each pull-up increments pageNum and appends the next page to
 * the same dataList that the adapter reads. When the password response is flagged by isFisrt, the
 * entity, together with the tapped row's reason, is written to the local database.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.NotnetAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbManger;
import com.dorlanex.bluetoothseal.intelligentseal.db.DbNonet;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NotnetEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.VersionEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.VersionModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 无网络用章列表
 */

public class NotnetListActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    PullToRefreshListView lvVersionData;
    ImageView noContent;
    /**
     * The adapter reads this same list, so responses are appended to it and then
     * notifyDataSetChanged redraws the rows. Rows are never removed while the screen is open.
     */
    private List<VersionModel> dataList;
    /**
     * pageNum is a 1-based page index. It is raised before each pull-up request and lowered again
     * when that request fails.
     */
    private int pageNum = 1;
    private NotnetAdapter notnetAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // This layout is shared with NotnetListUseActivity; only the title and the request differ
        // between the two screens.
        setContentView(R.layout.activity_version_list_layout);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews()
    {
        tvTitle.setText("无网络用章");
    }

    @Override
    protected void binddata()
    {
        // Only pull-up is enabled, so the list can load further pages but cannot reload page 1 by
        // pulling down.
        lvVersionData.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // getLoadingLayoutProxy(false, true) selects only the end labels, which are the ones shown
        // in pull-up mode.
        ILoadingLayout startLabels = lvVersionData
                .getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel(getString(R.string.refresh));// 刚上拉时，显示的提示
        startLabels.setRefreshingLabel(getString(R.string.loading));// 刷新时
        startLabels.setReleaseLabel(getString(R.string.out_fresh));// 上拉达到一定距离时，显示的提示

        // The list must exist before the adapter wraps it and before the first request, because
        // onsuccess appends to it.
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
                // The clicked position is offset by one because the list counts its header at
                // position 0. For example, the first data row arrives as position 1 and maps to
                // dataList index 0.
                getNoWifiPwd(dataList.get(position - 1).getAuthorizeReson(), dataList.get(position - 1).getId());
            }
        });

        lvVersionData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is incremented before the request goes out. After the initial load
                // pageNum is 1, so the first pull-up asks for page 2.
                pageNum++;
                getNewVersionDesc();
                // The refresh indicator is closed after a fixed 800 ms, whether or not the page
                // request has returned by then.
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
        // page is sent as a number, while pageSize is always the string "10", so each page carries
        // at most ten rows.
        params.put("page", pageNum);
        params.put("pageSize", "10");
        Loading.postHttpData(NotnetListActivity.this, Urls.getNoWifiListMessageByUseDeviceId, params,
                new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result)
                    {
                        // An empty body, or a null parse result, leaves both the list and the
                        // visibility state untouched.
                        if (!TextUtils.isEmpty(result))
                        {
                            VersionEntity entity = JsonUtils.GsonToBean(result, VersionEntity.class);
                            if (entity != null)
                            {
                                List<VersionModel> models = entity.getData();
                                // There are three outcomes. If rows arrive, the list is shown and
                                // the rows are appended. If no rows come for page 1, the empty
                                // image replaces the list. If no rows come for a later page, the
                                // earlier rows stay visible, and pageNum is not lowered, so the
                                // next pull-up asks for the page after that.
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
                        // A failed page is requested again on the next pull-up.
                        if (pageNum > 1)
                        {
                            // pageNum is only lowered above 1, so a failed first load leaves it at
                            // 1.
                            pageNum--;
                        }
                    }
                });
    }

    /**
     * 获取无网用章授权密码
     *
     * @param authorizeReson
     * @param id
     */
    private void getNoWifiPwd(final String authorizeReson, String id)
    {
        // The tapped row's id is the only parameter; the reason is held back to be stored locally.
        HttpParams params = new HttpParams();
        params.put("id", id);
        Loading.postHttpData(this, Urls.getNoWifiPwd, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result)
            {
                // Unlike the list request, the body is parsed here without checking for empty
                // first.
                NotnetEntity entity = JsonUtils.GsonToBean(result, NotnetEntity.class);
                if (entity != null)
                {
                    // The dialog is shown for every parsed response, before and regardless of the
                    // isFisrt check.
                    saveInfo(entity.getDeviceName(), entity.getPwd());

                    // Only a response flagged by isFisrt is stored, with the tapped row's reason
                    // copied onto it; otherwise nothing is written locally.
                    if (entity.isFisrt())
                    {
                        entity.setReason(authorizeReson);

                        // A writable database is opened for this single insert and closed right
                        // after it.
                        SQLiteDatabase database = DbManger.getIntance(context).getWritableDatabase();
                        DbNonet.insert(database, entity);
                        database.close();
                    }
                }
            }

            @Override
            public void onfail(String result)
            {

            }
        });
    }

    private void saveInfo(String name, String pwd)
    {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        mDialog.setTitle("无网络用章");
        // Without a seal name the message holds only the password line. For example, name "A" and
        // pwd "123" give two lines: the seal line, then the password line.
        if (TextUtils.isEmpty(name))
        {
            mDialog.setMessage("授权密码：" + pwd);
        } else
        {
            mDialog.setMessage("授权印章：" + name + "\n授权密码：" + pwd);
        }
        mDialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        mDialog.create().show();
    }
}
