/*
 * Lets the user choose which photo items are collected. binddata creates a list shared with
 * TakePicAdapter and fills it from Urls.getPhotoType. Tapping a row flips that item's photoType
 * between 0 and 1, and the two mode buttons set every item to 0 or to 1. Saving splits the items
 * by photoType into comma-separated addIds and delIds, posts them to Urls.updatePhotoType, and
 * closes the screen on success. Leaving through the back arrow with items loaded asks for
 * confirmation first, since unsaved changes are dropped.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.TakePicAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.MonitorEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.MonitorModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class TakePicActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;

    ListView takepicListView;
    ImageView takepicImgNodata;
    LinearLayout takepicBottomView;
    TextView takepicBtnZidong;
    TextView takepicBtnShoudong;

    private TakePicAdapter adapter;
    /**
     * Created once in binddata and passed to the adapter. Every later change clears, refills or
     * edits this same instance and then calls notifyDataSetChanged.
     */
    private List<MonitorModel> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_takepic_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("采集照片模式");
        tvClear.setText("保存");
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void binddata() {
        dataList = new ArrayList<>();
        adapter = new TakePicAdapter(this, dataList);
        takepicListView.setAdapter(adapter);
        getData();

    }

    @Override
    protected void setlisteners() {
        // The adapter is created in binddata, so this must run after it, or adapter would be null
        // here.
        adapter.setCheckerCallback(new TakePicAdapter.OnCheckerCallback() {
            @Override
            public void onItemSelect(int position) {
                // Any photoType other than 0 becomes 0, and 0 becomes 1; the list is then redrawn.
                if (dataList.get(position).getPhotoType() == 0) {
                    dataList.get(position).setPhotoType(1);
                } else {
                    dataList.get(position).setPhotoType(0);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                exit();
                break;

            case R.id.layout_clear://保存修改
                toSave();
                break;
            case R.id.takepic_btn_zidong://自动模式
                allAdd();
                break;
            case R.id.takepic_btn_shoudong://手动模式
                allDelete();
                break;
            default:
                break;
        }
    }

    /**
     * 获取照片数据
     */
    private void getData() {
        Loading.postHttpData(TakePicActivity.this, Urls.getPhotoType, new HttpParams(), new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                MonitorEntity takePicEntity = (MonitorEntity) JsonUtils.GsonToBean(data, MonitorEntity.class);
                if (takePicEntity == null) {
                    return;
                }
                // The list is cleared only after a parsable response, so an empty or unparsable
                // reply keeps the current items.
                dataList.clear();
                List<MonitorModel> list = takePicEntity.getData();
                // For an empty or missing list the bottom bar is hidden here; nothing in this
                // class makes it visible again.
                if (list != null && list.size() > 0) {
                    takepicImgNodata.setVisibility(View.GONE);
                    takepicListView.setVisibility(View.VISIBLE);
                    dataList.addAll(list);
                } else {
                    takepicImgNodata.setVisibility(View.VISIBLE);
                    takepicListView.setVisibility(View.GONE);
                    takepicBottomView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onfail(String data) {

            }
        });
    }

    /**
     * 退出
     */
    private void exit() {
        // With no items there is nothing to lose, so the screen closes at once. Otherwise MyDialog
        // is created, and finish runs only from onSure.
        if (dataList != null && dataList.size() > 0) {
            new MyDialog(this, "退出后不会保存设置", new MyDialog.DialogClickListener() {
                @Override
                public void onSure() {
                    finish();
                }

                @Override
                public void onCancle() {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * 保存修改
     */
    private void toSave() {
        // An empty or not yet created list needs no request, so the screen just closes.
        if (dataList == null || dataList.size() <= 0) {
            finish();
            return;
        }

        StringBuilder addBuilder = new StringBuilder();
        StringBuilder delBuilder = new StringBuilder();
        // Example: items with ids 3, 5 and 8 and photo types 0, 1 and 0 give "3,8," and "5,"
        // before trimming. After trimming, addIds is "3,8" and delIds is "5".
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getPhotoType() == 0) {//添加
                addBuilder.append(dataList.get(i).getId());
                addBuilder.append(",");
            } else {//删除
                delBuilder.append(dataList.get(i).getId());
                delBuilder.append(",");
            }
        }
        String addIds = addBuilder.toString();
        String delIds = delBuilder.toString();
        // Each id is followed by a comma, so one trailing comma is removed. An empty builder gives
        // an empty string, which is skipped below.
        if (addIds.endsWith(",")) {
            addIds = addIds.substring(0, addIds.length() - 1);
        }
        if (delIds.endsWith(",")) {
            delIds = delIds.substring(0, delIds.length() - 1);
        }
        NLogUtil.e(addIds);
        NLogUtil.e(delIds);

        HttpParams params = new HttpParams();
        // A parameter is sent only when it has ids, so saving with every item at type 1 posts
        // delIds alone.
        if (!TextUtils.isEmpty(addIds)) {
            params.put("addIds", addIds);
        }
        if (!TextUtils.isEmpty(delIds)) {
            params.put("delIds", delIds);
        }

        // On failure nothing happens, and the screen stays open with its edits.
        Loading.postHttpData(TakePicActivity.this, Urls.updatePhotoType, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                ToastUtil.showShortToast("设置成功");
                finish();
            }

            @Override
            public void onfail(String data) {

            }
        });
    }

    /**
     * 全部选
     */
    private void allAdd() {
        // Sets every item to type 0, which toSave sends in addIds; run from takepic_btn_zidong.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setPhotoType(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 全部不选
     */
    private void allDelete() {
        // Sets every item to type 1, which toSave sends in delIds; run from takepic_btn_shoudong.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setPhotoType(1);
        }
        adapter.notifyDataSetChanged();
    }
}
