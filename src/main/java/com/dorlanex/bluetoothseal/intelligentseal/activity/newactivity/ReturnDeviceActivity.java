/*
 * Lists lent-out seals and lets the user release a loan. The selected tab picks the list endpoint:
 * position 1 queries by manager and any other position loads the general list. Each load clears
 * and refills dataList, which the adapter was built with. Tapping a row shows its borrower and
 * times in a confirm dialog. Confirming posts that row's id and phone to the return endpoint, and
 * on success the current tab's list is loaded again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ReturnDeviceReAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.ReturnDeviceEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ReturnDeviceModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 物品归还
 */

public class ReturnDeviceActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    TabLayout returnDeviceTabLayout;
    RecyclerView returnDeviceRecycleView;
    ImageView returnDeviceImage;
    private ReturnDeviceReAdapter returnDeviceReAdapter;
    /**
     * Position of the selected tab. It starts at 0, so the first load uses the general list, and
     * it is read again after a return to reload the same tab.
     */
    private int index=0;
    /**
     * Stays the same list object for the activity's lifetime, because the adapter was built with
     * it and row clicks read positions from it.
     */
    private List<ReturnDeviceModel> dataList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_return_device_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("归还印章");
//        外借印章归还列表
        returnDeviceRecycleView.setLayoutManager(new LinearLayoutManager(this));
        returnDeviceRecycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is created here, and setlisteners registers its click callback, so this
        // method must run before setlisteners.
        returnDeviceReAdapter = new ReturnDeviceReAdapter(this, dataList);
        returnDeviceRecycleView.setAdapter(returnDeviceReAdapter);
    }

    @Override
    protected void binddata() {


        getData(index);
    }

    @Override
    protected void setlisteners() {
//        选卡点击
        returnDeviceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                index = tab.getPosition();
                getData(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so it does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
//        item点击
        returnDeviceReAdapter.setClickCallback(new ReturnDeviceReAdapter.AdapterClickCallback() {
            @Override
            public void itemClick(int position) {
                // position indexes dataList directly, so it must match the rows the adapter is
                // showing.
                String name="外借人："+dataList.get(position).getName();
                String phone="外借人手机号："+dataList.get(position).getPhone();
                String beginTime="外借时间："+dataList.get(position).getBeginTime();
                String endTime="归还时间："+dataList.get(position).getEndTime();
                AlertDialog.Builder builder = new AlertDialog.Builder(ReturnDeviceActivity.this);
                builder.setTitle("外借信息");
                builder.setMessage(name+"\n"+phone+"\n"+beginTime+"\n"+endTime+"\n确定释放当前外借时间吗?");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Only the positive button starts the return; the captured position selects the
                // row whose id and phone are sent.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
//                        归还当前印章
                        returnDeviceByPerson(position);
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 按键监听
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取外借印章列表，index为1时按管理者查询
     * @param index 当前选中的选项卡
     */
    private void getData(int index){
        showProgressDialog(this,"请稍后...");
        // No parameters are sent; the endpoint alone decides which list comes back.
        HttpParams params = new HttpParams();
        Loading.postHttpData(this, index==1?Urls.getDeviceOutListByManager:Urls.getDeviceOutList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                if(!TextUtils.isEmpty(result)){
                    ReturnDeviceEntity returnDeviceEntity = JsonUtils.GsonToBean(result, ReturnDeviceEntity.class);
                    if(returnDeviceEntity!=null){
                        // Clearing only after a non-null parsed response keeps the old rows when
                        // the body is empty or parses to null. An empty data list leaves the list
                        // empty and shows the placeholder image.
                        dataList.clear();
                        List<ReturnDeviceModel> data = returnDeviceEntity.getData();
                        if(data!=null&&data.size()>0){
                            returnDeviceImage.setVisibility(View.GONE);
                            dataList.addAll(data);
                        }else{
                            returnDeviceImage.setVisibility(View.VISIBLE);
                        }
                        returnDeviceReAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onfail(String error) {
                // A failure only hides the dialog; the rows from the previous load stay.
                disProgressDialog();
            }
        });
    }

    /**
     * 根据外借记录归还印章
     */
    private void returnDeviceByPerson(int position) {
        showProgressDialog(this,"归还印章...");
        HttpParams params = new HttpParams();
        params.put("id",dataList.get(position).getId());
        params.put("phone",dataList.get(position).getPhone());
        Loading.postHttpData(this, Urls.returnDeviceById, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // The response body is not read: any success callback counts as returned, and the
                // list is reloaded for the tab in index.
                ToastUtil.showShortToast("归还成功");
                ReturnDeviceActivity.this.getData(index);
            }

            @Override
            public void onfail(String error) {
                // On failure the row stays and no message is shown.
                disProgressDialog();
            }
        });
    }
}
