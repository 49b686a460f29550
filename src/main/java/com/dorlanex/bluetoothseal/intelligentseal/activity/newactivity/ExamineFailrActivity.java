/*
 * Shows a pull-to-refresh list of records fetched from Urls.getRefuseUseDevice, shows an
 * empty-state image when none come back, and opens RecordDetailActivity for a tapped row.
 * findviews builds the list and its adapter around dataList, and setlisteners wires the back
 * button and row taps. getRefuseUseDevice refills that same dataList from the server. The fetch
 * runs on every onResume and on each pull-down refresh, and load-more is turned off, so the whole
 * list comes from one request.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.RecordDetailActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ExamineFailAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.RefuseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.RefuseModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.view.CustomLinearLayoutManager;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class ExamineFailrActivity extends BaseActivity implements PullToRefreshListener {
    ImageView ivBack;
    TextView tvTitle;
    ImageView noContent;
    PullToRefreshRecyclerView examineRecyclerView;

    private List<RefuseModel> dataList;
    private ExamineFailAdapter examineFailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the view fields that findviews and setlisteners read, so the
        // layout is set and bound before super.onCreate.
        setContentView(R.layout.activity_examine_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and again on every return to this screen, so the list is
        // reloaded whenever the user comes back.
        getRefuseUseDevice();
    }

    @Override
    protected void findviews() {
        tvTitle.setText("审核失败");
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        examineRecyclerView.setLayoutManager(linearLayoutManager);
        examineRecyclerView.setPullRefreshEnabled(true);
        examineRecyclerView.setLoadingMoreEnabled(false);
        examineRecyclerView.displayLastRefreshTime(true);  //显示上次刷新的时间
        examineRecyclerView.setPullToRefreshListener(this);  //设置监听
        examineRecyclerView.setRefreshLimitHeight(100); //设置刷新多少距离才触发
        // dataList is the list given to the adapter. getRefuseUseDevice clears and refills it in
        // place rather than assigning a new list, and the row-click handler indexes into it by
        // position.
        dataList = new ArrayList<>();
        examineFailAdapter = new ExamineFailAdapter(this, dataList);
        examineRecyclerView.setAdapter(examineFailAdapter);
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        /**
         * 失败详情
         */
        examineFailAdapter.setClickCallback(new ExamineFailAdapter.AdapterClickCallback() {
            @Override
            public void itemClick(int position) {
                // Passes the tapped row's id under both the id and evenType keys, plus an empty
                // applyId, as extras to RecordDetailActivity.
                KeyValuePair pair=new KeyValuePair("id",dataList.get(position).getId());
                KeyValuePair pair1=new KeyValuePair("applyId","");
                KeyValuePair pair2=new KeyValuePair("evenType",dataList.get(position).getId());
                ActivityUtil.start(ExamineFailrActivity.this, RecordDetailActivity.class,pair,pair1,pair2);
            }
        });
    }

    @Override
    protected void binddata() {
    }

    @Override
    public void onRefresh() {
        getRefuseUseDevice();
        // The refresh spinner is stopped after a fixed 800 ms, whenever the request in
        // getRefuseUseDevice finishes. The null check skips the call if unbind has already cleared
        // the view field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(examineRecyclerView!=null){
                    examineRecyclerView.setRefreshComplete();
                }
            }
        }, 800);
    }

    @Override
    public void onLoadMore() {

    }

    private void getRefuseUseDevice() {
        // The dialog opened here is closed in both callbacks. A blank response, or one that parses
        // to null, closes it but leaves the list and both views as they were.
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        Loading.postHttpData(this, Urls.getRefuseUseDevice, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String back) {
                disProgressDialog();
                if(!TextUtils.isEmpty(back)){
                    RefuseEntity refuseEntity= JsonUtils.GsonToBean(back,RefuseEntity.class);
                    if(refuseEntity!=null){
                        List<RefuseModel> dataList1=refuseEntity.getData();
                        // The list is cleared before adding, so each load replaces the rows rather
                        // than appending. For example, a first load of 3 rows followed by a second
                        // of 2 leaves 2 rows. A second load with an empty or missing data list
                        // leaves 0 rows, hides the list and shows noContent.
                        dataList.clear();
                        if(dataList1!=null && dataList1.size()>0){
                            examineRecyclerView.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                            dataList.addAll(dataList1);
                        }else{
                            examineRecyclerView.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        }
                        examineFailAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onfail(String back) {
                disProgressDialog();
            }
        });
    }

}
