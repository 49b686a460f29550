/*
 * Shows a paged list of staff loaded from the server and lets the user either delete selected
 * staff or pick staff to import. binddata reads the intent extras and sets up the list, then
 * requestPost chooses the department or company-wide request. Each page that comes back is
 * appended to entities, which is the same list the adapter draws, and a pull-up raises beginNum to
 * fetch the next page. Row taps toggle each model's select flag. The header action either returns
 * or imports the selection in "add" mode, or toggles a delete mode whose bottom bar posts the
 * selected phones and then reloads from page 1.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.StaffManagerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.StaffEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工管理
 */
public class StaffManagerActivity extends BaseActivity {
    // 视图由 StaffManagerActivity$$ViewBinder 绑定
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout layoutClear;
    TextView tvClear;
    PullToRefreshListView lvSealManager;
    ImageView noContent;
    Button BtnAllSelect;
    Button BtnAllDelete;
    LinearLayout viewBottom;
    ImageView ivClear;
    RelativeLayout layoutLoad;

    /**
     * Built over the entities list itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private StaffManagerAdapter mAdapter;
    // 是否全选
    private boolean isSelect = false;
    // 是否处于删除状态
    private boolean isDelete = false;
    /**
     * Holds every row loaded so far, with pages in request order. It is cleared when page 1
     * arrives with rows or after a successful delete.
     */
    private List<StaffModel> entities;
    // 返回页面的参数(add:添加员工)
    private String actSata = "";
    /**
     * Department whose staff are listed; when empty or missing, the company-wide list is requested
     * instead. It is also sent as the receiving department on import.
     */
    private String departId = "";
    private String importStaff = "";
    /**
     * Only the exact value "false" makes the import action post the selection to the server; any
     * other value returns it to the caller.
     */
    private String isBack = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding come before super.onCreate, so the view fields are
        // already set if the base class calls findviews, binddata or setlisteners from there.
        setContentView(R.layout.activity_seal_manager_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the eleven view fields the binder set.
        ButterKnife.unbind(this);
    }

    @Override
    protected void findviews() {
        // Default header: manager title, and a text action in place of the clear icon. binddata
        // may relabel both.
        tvTitle.setText(getString(R.string.emp_manager));
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void binddata() {
        // getStringExtra returns null when the caller sent no value, so this default keeps the
        // later isBack.equals call from failing.
        isBack = getIntent().getStringExtra("isBack");
        if (TextUtils.isEmpty(isBack)) {
            isBack = "true";
        }
        importStaff = getIntent().getStringExtra("selectData");
        departId = getIntent().getStringExtra("departId");
        actSata = getIntent().getStringExtra("data");
        // "add" switches to import mode labels. Any other non-empty value shows the delete labels,
        // and a missing value keeps the findviews title and the layout's action text.
        if (!TextUtils.isEmpty(actSata)) {
            if (actSata.equals("add")) {
                tvTitle.setText("导入员工");
                tvClear.setText(getString(R.string.Import));
            } else {
                tvTitle.setText(getString(R.string.emp_manager));
                tvClear.setText(getString(R.string.delete));
            }
        }
        // The list is created before the adapter wraps it and keeps that identity afterwards;
        // later code only clears and refills it.
        entities = new ArrayList<>();
        layoutLoad.setVisibility(View.GONE);
        // Only pull-up is enabled, so onPullDownToRefresh is never reached.
        // getLoadingLayoutProxy(false, true) sets these labels on the end loading layout only, not
        // the header.
        lvSealManager.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        ILoadingLayout endLabels = lvSealManager.getLoadingLayoutProxy(false,
                true);
        endLabels.setPullLabel(getString(R.string.refresh));// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel(getString(R.string.loading));// 刷新时
        endLabels.setReleaseLabel(getString(R.string.out_fresh));// 上拉达到一定距离时，显示的提示
        mAdapter = new StaffManagerAdapter(this, R.layout.seal_manager_item_view, entities);
        lvSealManager.setAdapter(mAdapter);
        // Loads page 1, since beginNum starts at 1.
        requestPost();
    }

    @Override
    protected void setlisteners() {
        lvSealManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions offset by one leading header row, so position 1 maps
                // to entities index 0.
                position = position - 1;
                CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.sealManager_checkbox);
                // The toggle reads the row's on-screen checkbox rather than the model flag, then
                // writes the inverse into the model.
                if (mCheckBox.isChecked()) {
                    entities.get(position).setSelect(false);
                } else {
                    entities.get(position).setSelect(true);
                }
                // Refreshes the select-all label before the redraw, so tapping the last unselected
                // row flips the button to its cancel state.
                getSelectData();
                mAdapter.notifyDataSetChanged();
            }
        });
        lvSealManager.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        lvSealManager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up asks for the next page of 20. A non-empty page is appended to the
                // shown rows.
                beginNum++;
                requestPost();
            }
        });
    }

    /**
     * Page number sent to the server. It starts at 1, steps back after a failed or empty page,
     * and is reset to 1 after a successful delete.
     */
    private int beginNum = 1;

    /**
     * Steps back one page, never below 1. Example: page 3 comes back empty, beginNum drops to 2,
     * and the next pull-up asks for page 3 again.
     */
    private void undoPage() {
        if (beginNum > 1) {
            beginNum--;
        }
    }

    /**
     * Receives clicks from the four views the binder wires: the back icon, the header action area,
     * and the select-all and delete buttons.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                // The constant comes first in equals, so a null actSata takes the delete-mode
                // branch without failing.
                if ("add".equals(actSata)) {
                    // 重选员工数据并返回
                    getIsSelectData();
                } else {
                    // 弹出删除按钮,编辑按钮
                    editDepartment();
                }
                break;
            //全选
            case R.id.sealManager_btn_allSelect:
                // isSelect is flipped before setAllSelete, which copies the new value into every
                // row.
                if (isSelect) {
                    BtnAllSelect.setText("全选");
                    isSelect = false;
                    setAllSelete();
                } else {
                    BtnAllSelect.setText("取消全选");
                    isSelect = true;
                    setAllSelete();
                }
                break;
            //确定
            case R.id.sealManager_btn_allDelete:
                deletePersons();
                break;
            default:
                break;
        }
    }

    /**
     * 编辑按钮
     */
    private void editDepartment() {
        // With no rows there is nothing to delete, so delete mode cannot be entered.
        if (entities.size() < 1) {
            return;
        }
        // The bottom bar with select-all and delete is shown only while isDelete is true, and the
        // header text then offers to cancel.
        if (isDelete) {
            isDelete = false;
            viewBottom.setVisibility(View.GONE);
            tvClear.setText(getString(R.string.delete));
        } else {
            isDelete = true;
            viewBottom.setVisibility(View.VISIBLE);
            tvClear.setText(getString(R.string.cancle));
        }
    }

    /**
     * 获取当前选中的数据
     */
    private void getSelectData() {
        // Only the count of selected rows matters here. isSelect becomes true exactly when every
        // row is selected: with 3 rows and 3 selected it is true, with 2 selected false. An empty
        // list also counts as all selected, since 0 equals 0.
        List<StaffModel> selectData = new ArrayList<>();
        for (int k = 0; k < entities.size(); k++) {
            if (entities.get(k).isSelect()) {
                selectData.add(entities.get(k));
            }
        }
        if (selectData.size() == entities.size()) {
            BtnAllSelect.setText("取消全选");
            isSelect = true;
        } else {
            BtnAllSelect.setText("全选");
            isSelect = false;
        }
    }

    /**
     * 获取当前选中的数据
     */
    private void getIsSelectData() {
        List<StaffModel> selectData = new ArrayList<>();
        for (int k = 0; k < entities.size(); k++) {
            if (entities.get(k).isSelect()) {
                selectData.add(entities.get(k));
            }
        }
        // isBack "false" posts the selection to the server and stays on this screen; otherwise the
        // selection is handed back to the caller.
        if (isBack.equals("false")) {
            importPersons(selectData);
        } else {
            // 返回当前已经选择的数据
            String selectString = "";
            // No selection returns an empty string rather than a JSON array, so the caller
            // receives an empty extra.
            if (selectData.size() > 0) {
                Gson gson = new Gson();
                selectString = gson.toJson(selectData);
            }
            Intent intent = new Intent();
            intent.putExtra("selectData", selectString);
            // The caller gets result code 101 and the extra "selectData", which holds the selected
            // StaffModel list as Gson JSON.
            setResult(101, intent);
            finish();
        }

    }

    /**
     * 全选,全不选
     */
    private void setAllSelete() {
        // Applies the current isSelect to each row; the adapter then redraws every checkbox.
        for (int i = 0; i < entities.size(); i++) {
            if (isSelect) {
                entities.get(i).setSelect(true);
            } else {
                entities.get(i).setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 根据判断参数,设置不同的请求地址
     */
    private void requestPost() {
        // Import mode or a missing department uses the company-wide request. Both requests send
        // pageNumber = beginNum and pageSize 20.
        if ("add".equals(actSata) || TextUtils.isEmpty(departId)) {
            httpData();
        } else {
            httpNewData();
        }
    }

    /**
     * 获取部门下面的员工列表
     */
    private void httpNewData() {
        // The loading overlay stays visible until one of the callbacks hides it.
        layoutLoad.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("departId", departId);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", beginNum);
        params.put("pageSize", 20);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetPersonBydepart, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                // 关闭刷新控件
                lvSealManager.onRefreshComplete();
                // 去掉加载中
                layoutLoad.setVisibility(View.GONE);
                // An empty body changes nothing beyond closing the refresh and loading views; the
                // rows and beginNum stay as they are.
                if (!TextUtils.isEmpty(data)) {
                    StaffEntity mData = (StaffEntity) JsonUtils.GsonToBean(data,
                            StaffEntity.class);
                    if (mData != null) {
                        List<StaffModel> messageData = mData.getData();
                        // A non-empty page is appended (page 1 clears the list first). An empty
                        // page keeps any rows already shown and shows the empty image only if
                        // there are none.
                        if (messageData != null && messageData.size() > 0) {
                            // Example: page 1 returns 20 rows and the list holds 20. A pull-up
                            // sends page 2, which returns 5 rows, so the list holds 25. Page 3
                            // comes back empty, beginNum returns to 2 and the 25 rows stay.
                            if (beginNum == 1) {
                                entities.clear();
                            }
                            lvSealManager.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                            entities.addAll(messageData);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            undoPage();
                            // 显示暂无内容
                            if (entities.size() > 0) {
                                lvSealManager.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                            } else {
                                lvSealManager.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A null parse result hides the list even when earlier pages are loaded.
                        undoPage();
                        // 显示暂无内容
                        lvSealManager.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String fail) {
                // Failure rolls back the page number and hides the list, whatever rows it already
                // held.
                undoPage();
                // 关闭刷新控件
                lvSealManager.onRefreshComplete();
                lvSealManager.setVisibility(View.GONE);
                // 去掉加载中
                layoutLoad.setVisibility(View.GONE);
                // 显示没有内容图片
                noContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取全部员工
     */
    private void httpData() {
        // Same flow as httpNewData, without departId and against the company-wide endpoint; the
        // paging and visibility rules described there apply here too.
        layoutLoad.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", beginNum);
        params.put("pageSize", 20);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetPersonByNoDepart, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                // 关闭刷新控件
                lvSealManager.onRefreshComplete();
                // 去掉加载中
                layoutLoad.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data)) {
                    StaffEntity mData = (StaffEntity) JsonUtils.GsonToBean(data,
                            StaffEntity.class);
                    if (mData != null) {
                        List<StaffModel> messageData = mData.getData();
                        if (messageData != null && messageData.size() > 0) {
                            if (beginNum == 1) {
                                entities.clear();
                            }
                            lvSealManager.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                            entities.addAll(messageData);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            undoPage();
                            // 显示暂无内容
                            if (entities.size() > 0) {
                                lvSealManager.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                            } else {
                                lvSealManager.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        undoPage();
                        // 显示暂无内容
                        lvSealManager.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String fail) {
                undoPage();
                // 关闭刷新控件
                lvSealManager.onRefreshComplete();
                lvSealManager.setVisibility(View.GONE);
                // 去掉加载中
                layoutLoad.setVisibility(View.GONE);
                // 显示没有内容图片
                noContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 导入员工
     */
    private void importPersons(final List<StaffModel> selectData) {
        // Each phone is followed by a comma, so two staff with phones p1 and p2 give "p1,p2," with
        // a trailing comma, unlike the list built in deletePersons.
        StringBuilder staffNos = new StringBuilder();// 员工电话号码
        if (selectData != null && selectData.size() > 0) {
            // 获取电话号码
            for (int i = 0; i < selectData.size(); i++) {
                staffNos.append(selectData.get(i).getPhone());
                staffNos.append(",");
            }
        } else {
            // No selection sends nothing and leaves the overlay hidden.
            return;
        }
        layoutLoad.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("phones", staffNos.toString());
        params.put("companyId", Constants.user.getCompanyId());
        // departId names the department that receives the imported staff.
        params.put("departId", departId);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXAddPeopleToDepart, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                layoutLoad.setVisibility(View.GONE);
                // Imported rows are dropped locally without reloading. Loading calls onsuccess
                // only for code 0.
                entities.removeAll(selectData);
                // selectData holds the same instances taken from entities, so removeAll takes
                // those rows off the shown list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onfail(String fail) {
                // On failure the rows and their selection stay as they were.
                layoutLoad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除员工,可多选删除
     */
    private void deletePersons() {
        // Collects the selected rows in list order, the same way getIsSelectData does.
        List<StaffModel> selectData = new ArrayList<>();
        for (int k = 0; k < entities.size(); k++) {
            if (entities.get(k).isSelect()) {
                selectData.add(entities.get(k));
            }
        }
        StringBuilder staffNos = new StringBuilder();// 员工电话号码
        if (selectData.size() > 0) {
            // 获取以逗号分隔的电话号码
            if (selectData.size() == 1) {
                staffNos.append(selectData.get(0).getPhone());
            } else {
                for (int j = 0; j < selectData.size(); j++) {
                    if (j == selectData.size() - 1) {
                        staffNos.append(selectData.get(j).getPhone());
                    } else {
                        staffNos.append(selectData.get(j).getPhone());
                        staffNos.append(",");
                    }
                }
            }
        } else {
            // With nothing selected, no request is sent and delete mode stays open.
            return;
        }
        layoutLoad.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("phones", staffNos.toString());
        params.put("companyId", Constants.user.getCompanyId());
        // Unlike import, no departId is sent; only the phones and the company identify the staff.
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXExitDepart, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                layoutLoad.setVisibility(View.GONE);
                // 关闭删除按钮
                isDelete = false;
                viewBottom.setVisibility(View.GONE);
                tvClear.setText(getString(R.string.delete));
                // Delete mode is closed on every success callback before the body is checked, so
                // an empty body still closes it, just without a reload.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // The body is parsed only for its code. A code of 0 restarts paging at page 1
                    // and clears the rows, so requestPost reloads the list from scratch.
                    BaseEntity response = gson.fromJson(data, StaffEntity.class);
                    if (response.getCode() == 0) {
                        beginNum = 1;
                        entities.clear();
                        // 刷新数据
                        requestPost();
                    }
                } catch (Exception e) {
                    // A body Gson cannot parse is only logged; delete mode is already closed and
                    // the list is not reloaded.
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String fail) {
                // Failure only hides the overlay, so delete mode and the selection remain for
                // another try.
                layoutLoad.setVisibility(View.GONE);
            }
        });
    }

}
