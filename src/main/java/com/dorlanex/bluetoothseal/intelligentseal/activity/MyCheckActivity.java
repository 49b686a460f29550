/*
 * Shows the application records filed under the stored user phone as a paged list that loads more
 * when pulled up, and opens a detail screen for a tapped record. Each resume clears the list,
 * resets page to 0 and bumps loadGeneration before httpData fetches ten records. A pull-up waits
 * 500 ms in FinishRefresh, advances page and fetches the next ten. Replies are appended to list,
 * which the adapter shows, while replies stamped with an older generation are ignored and a failed
 * fetch moves page back by one.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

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
import com.dorlanex.bluetoothseal.intelligentseal.adapter.MyCheckAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CopyMe;
import com.dorlanex.bluetoothseal.intelligentseal.entity.MyCheck;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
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

public class MyCheckActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    PullToRefreshListView lvCopyList;
    RelativeLayout layoutLoad;
    ImageView noContent;

    private List<MyCheck> list;
    MyCheckAdapter adapter;
    /**
     * Zero-based page index sent as pageNum: it grows only on pull-up, shrinks only on a failed
     * fetch and returns to 0 on resume.
     */
    private int page = 0;
    /**
     * Counter stamped on each request. onResume increments it, so a reply to a request sent before
     * the last resume compares unequal and is dropped: for example, a request sent at generation 1
     * whose reply lands after a resume raised the counter to 2 is not added to the cleared list.
     */
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the view fields are
        // already filled when the base class's onCreate runs.
        setContentView(R.layout.activity_my_check);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        progressbarShow();
        list.clear();
        page = 0;
        loadGeneration++;
        adapter.notifyDataSetChanged();
        httpData();
    }


    public void onClick() {
        this.finish();
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.main_item_mine_check));
        // The adapter created in binddata wraps this same instance, so the clear and addAll calls
        // elsewhere change what the list shows.
        list = new ArrayList<MyCheck>();
    }

    @Override
    protected void binddata() {
        lvCopyList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // Takes the proxy for the end layout only, which is the footer used by pull-up loading.
        ILoadingLayout iLoadingLayout = lvCopyList.getLoadingLayoutProxy(false, true);
        iLoadingLayout.setPullLabel(getString(R.string.refresh));
        iLoadingLayout.setRefreshingLabel(getString(R.string.loading));
        iLoadingLayout.setReleaseLabel(getString(R.string.out_fresh));

        adapter = new MyCheckAdapter(this, R.layout.my_check_list, list);
        lvCopyList.setAdapter(adapter);
    }

    @Override
    protected void setlisteners() {
        lvCopyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Constants.activity_flag = 2;
                // Positions count the pull-to-refresh header row, so position - 1 is the index
                // into list.
                MyCheck item = list.get(position - 1);
                // The detail screen gets a CopyMe that mixes the record's own fields with the name
                // and avatar of Constants.user.
                CopyMe copyMe = new CopyMe();
                copyMe.setStatus(item.getStatus());
                copyMe.setApplyHeadImg(Constants.user.getHeadImgUrl());//头像
                copyMe.setApplyId(item.getApplyId());
                copyMe.setApplyName(Constants.user.getName());
                copyMe.setApplyReason(item.getApplyReason());
                copyMe.setApplySeal(item.getApplySeal());
                copyMe.setApplyTime(item.getApplyTime());
                copyMe.setExpiryTime(item.getExpiryTime());
                ActivityUtil.startObject(MyCheckActivity.this, ExamineDetailActivity.class, copyMe);
            }
        });

        lvCopyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new FinishRefresh().execute();
            }
        });
    }

    /**
     * Runs the 500 ms wait off the UI thread; onPostExecute then runs on the UI thread, where it
     * can change page and touch the views.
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // page is advanced before the request so that it asks for the next page: going from 0
            // to 1 sends pageNum 1, and onfail moves it back to 0.
            page++;
            httpData();
            adapter.notifyDataSetChanged();
            // The footer is closed as soon as the request is sent; the rows arrive later through
            // onsuccess, which notifies the adapter itself.
            lvCopyList.onRefreshComplete();
        }
    }


    private void httpData() {
        // Without a stored phone number no request is made; the app returns to MainActivity and
        // this screen closes.
        if (Constants.user_phone != null) {
            final int generation = loadGeneration;
            HttpParams params = new HttpParams();
            params.put("applyPhone", Constants.user_phone);
            params.put("pageNum", "" + page);
            params.put("dataNum", "10");
            params.put("bossPhone", Constants.bossPhone);
            new Loading().load(4, MyCheckActivity.this, Urls.showMessageApplyPeople, params, new CallBackLinstener() {
                        @Override
                        public void onsuccess(String result) {
                            if (generation != loadGeneration) {
                                return;
                            }
                            progressbarCancle();
                            List<MyCheck> copyMe = new ArrayList<MyCheck>();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<MyCheck>>() {
                            }.getType();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The body is checked as raw text. A reply without data leaves
                                // everything as it is, and a data is null reply shows the empty
                                // image only when nothing is loaded and page is 0.
                                if (result.contains("data")) {
                                    if (result.contains("data is null")) {
                                        if (list.size() == 0 && page == 0) {
                                            noContent.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        JSONArray array = jsonObject.getJSONArray("data");
                                        // An empty array on a later page falls through to the else
                                        // branch, parses to an empty list and changes nothing.
                                        if (array.length() < 1 && page == 0) {
                                            noContent.setVisibility(View.VISIBLE);
                                        } else {
                                            // The TypeToken carries the generic List<MyCheck> type
                                            // that Gson needs, which a plain class literal cannot
                                            // express.
                                            copyMe = gson.fromJson(array.toString(), type);
                                            if (copyMe.size() > 0) {
                                                list.addAll(copyMe);
                                                noContent.setVisibility(View.GONE);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onfail(String error) {
                            if (generation != loadGeneration) {
                                return;
                            }
                            progressbarCancle();
                            if (page > 0) {
                                page--;
                            }
                            // The empty image is shown only when no rows at all are loaded, so a
                            // failed later page keeps the earlier rows visible.
                            if (list.size() < 1) {
                                noContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }
            );
        } else {
            ActivityUtil.start(this, MainActivity.class);
            finish();
        }
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }
}
