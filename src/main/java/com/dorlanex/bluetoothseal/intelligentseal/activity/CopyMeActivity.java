/*
 * Shows the current user's copy messages for one company as a list that grows ten items per page.
 * binddata attaches the adapter to the shared list field and requests page 0. Each pull-up waits
 * half a second, bumps page and asks for the next page, and its results are appended to that list.
 * A "Notification_update" broadcast resets page to 0, clears the list and reloads. The receiver is
 * registered in findviews and unregistered in onDestroy.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CopyMeAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMe;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyMeActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    PullToRefreshListView lvCopyList;
    CopyMeAdapter adapter;
    private List<CopyMe> list;
    private ChangeReceiver changeReceiver;
    private IntentFilter intentFilter;
    /**
     * Page index sent to the server, starting at 0; it is lowered again when a request fails.
     */
    private int page = 0;
    RelativeLayout layoutLoad;
    ImageView noContent;
    private String companyId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The bound fields must be set before findviews, binddata and setlisteners read them.
        setContentView(R.layout.activity_copy_me);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.main_item_auditing_copy));
        list = new ArrayList<>();
        intentFilter = new IntentFilter();
        intentFilter.addAction("Notification_update");
        changeReceiver = new ChangeReceiver();
        registerReceiver(changeReceiver, intentFilter);
    }

    @Override
    protected void binddata() {
        // Only pull-up loading is enabled, so the list fetches further pages and never refreshes
        // from the top.
        lvCopyList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        ILoadingLayout endLabels = lvCopyList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getString(R.string.refresh));
        endLabels.setRefreshingLabel(getString(R.string.loading));// 刷新时
        endLabels.setReleaseLabel(getString(R.string.out_fresh));// 下来达到一定距离时，显示的提示
        adapter = new CopyMeAdapter(this, R.layout.copy_me_list, list);
        lvCopyList.setAdapter(adapter);
        // Falls back to an empty companyId when none is stored.
        companyId = SettingHelper.get(this, "companyId", "");
        // Both branches call httpData; the else branch first loads the phone from settings so the
        // request carries it.
        if (Constants.user_phone != null) {
            httpData();
        } else {
            Constants.user_phone = SettingHelper.get(this, "user_phone", "");
            httpData();
        }
    }

    @Override
    protected void setlisteners() {
        lvCopyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Constants.activity_flag = 0;
                // Row positions are offset by one from list indexes, so position 1 opens
                // list.get(0).
                ActivityUtil.startObject(CopyMeActivity.this, CopyMeDetailActivity.class, list.get(position - 1));
            }
        });
        lvCopyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up loads the next page rather than reloading the current one.
                new FinishRefresh().execute();
            }
        });
    }

    public void onClick() {
        ActivityUtil.start(this, MainActivity.class);
        finish();
    }

    /**
     * 解析网络数据
     */
    private void httpData() {
        HttpParams params = new HttpParams();
        params.put("copePhone", Constants.user_phone);
        params.put("companyId", companyId);
        params.put("pageNum", page + "");
        // Asks for ten records per page, so page 2 covers records 20 to 29.
        params.put("dataNum", 10 + "");
        new Loading().load(4, this, Urls.showCopeMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                progressbarCancle();
                List<CopyMe> c = new ArrayList<>();
                Gson gson = new Gson();
                Type type = new TypeToken<List<CopyMe>>() {
                }.getType();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The raw text is tested first: a "data is null" reply means no records, and
                    // the empty image appears only if nothing is shown and this was the first
                    // page.
                    if (s.contains("data")) {
                        if (s.contains("data is null")) {
                            if (list.size() == 0 && page == 0) {
                                noContent.setVisibility(View.VISIBLE);
                            }

                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // An empty array on a later page changes nothing, so the items already
                            // loaded stay visible.
                            if (jsonArray.length() < 1 && page == 0) {
                                noContent.setVisibility(View.VISIBLE);
                            } else {
                                c = gson.fromJson(jsonArray.toString(), type);
                                if (c.size() > 0) {
                                    // Appending keeps earlier pages on screen; the empty image is
                                    // hidden once any item arrives.
                                    list.addAll(c);
                                    noContent.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged and leaves the list unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String s) {
                progressbarCancle();
                // Rolling back lets the next pull-up retry the same page, for example a failed
                // page 2 resets page to 1 and the next pull-up asks for 2 again.
                if (page > 0) {
                    page--;
                }
                // The empty image appears only when nothing is loaded, so earlier pages stay
                // visible after a failure.
                if (list.size() < 1) {
                    noContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        // INVISIBLE hides the loading layout but keeps the space it takes in the layout.
        layoutLoad.setVisibility(View.INVISIBLE);

    }

    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // page and list are reset before the request so it fetches page 0 and the reload does
            // not duplicate old items.
            page = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            httpData();
        }

    }

    /**
     * 上拉刷新
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The half-second pause runs off the main thread, so the pull-up spinner stays
                // visible briefly without blocking the UI.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so page and the list are only changed from
            // that thread.
            page++;
            httpData();
            // The request has only been started here, so this redraw and onRefreshComplete show
            // the current items and hide the spinner before the new page arrives.
            adapter.notifyDataSetChanged();
            lvCopyList.onRefreshComplete();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in findviews.
        unregisterReceiver(changeReceiver);
    }
}
