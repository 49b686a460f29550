/*
 * Shows the company's departments, fetched from the server every time the screen resumes, with a
 * loading overlay and an empty-state image. binddata creates the entities list and hands the same
 * instance to DepartmentAdapter; httpData clears and refills that list in place and notifies the
 * adapter, and the item listeners read from it by position. A tap opens DepartmentInfoActivity
 * with the department's id and name, and a long press asks for confirmation, sends a delete
 * request and on success returns to MainActivity. Pending OkGo requests tagged with this activity
 * are cancelled in onPause.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.department;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MainActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.DepartmentAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：部门管理
 */

public class DepartmentManagerActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;
    ListView lvDepartment;
    ImageView noContent;
    RelativeLayout layoutLoad;
    private List<DepartmentEntity.DepartmentModel> entities;
    private DepartmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_department_manager_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not just in onCreate, means returning from the add or detail
        // screens shows the current list; it relies on binddata having created entities and
        // mAdapter first.
        httpData();
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.department_manager));
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        // The smaller text size lets the longer add-department label fit the header slot.
        tvClear.setTextSize(13.0f);
        tvClear.setText(getString(R.string.add_department));
    }

    @Override
    protected void binddata() {
        // This list instance is shared with the adapter, so later updates must mutate it in place;
        // assigning a new list would leave the adapter showing the old rows.
        entities = new ArrayList<>();
        layoutLoad.setVisibility(View.GONE);
        mAdapter = new DepartmentAdapter(this, R.layout.department_item_view, entities);
        lvDepartment.setAdapter(mAdapter);
    }

    @Override
    protected void setlisteners() {
        lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's id and name travel as the departId and departName extras that
                // DepartmentInfoActivity reads in findviews.
                KeyValuePair keyValuePair = new KeyValuePair("departId", entities.get(position).getId());
                KeyValuePair keyValuePair1 = new KeyValuePair("departName", entities.get(position).getName());
                ActivityUtil.start(DepartmentManagerActivity.this, DepartmentInfoActivity.class, keyValuePair, keyValuePair1);
            }
        });

        lvDepartment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                showDeleteDialog(entities.get(position).getId());
                // Returning true consumes the long press so the normal item click does not also
                // open the detail screen.
                return true;
            }
        });
    }

    /**
     * 删除提示弹窗器
     */
    private void showDeleteDialog(final String departId) {
        new MyDialog(DepartmentManagerActivity.this, "确认删除部门吗？", new MyDialog
                .DialogClickListener() {
            @Override
            public void onSure() {
                // A department without an id closes the confirmation without sending any request.
                if (TextUtils.isEmpty(departId)) {
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("departId", departId);
                params.put("companyId", Constants.user.getCompanyId());
                params.put("phone", Constants.user_phone);
                params.put("app", "app");
                Loading.postHttpData(DepartmentManagerActivity.this, Urls.delDepart, params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String response) {
                        // On a successful delete the screen does not refresh its own list; it
                        // starts MainActivity and finishes itself.
                        ActivityUtil.start(DepartmentManagerActivity.this, MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onfail(String response) {

                    }
                });
            }

            @Override
            public void onCancle() {
            }
        });
    }


    /**
     * 从服务端获取部门列表
     */
    private void httpData() {
        // The overlay stays visible until one of the callbacks below hides it.
        layoutLoad.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        params.put("phone", Constants.user_phone);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXShowDepartment, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String response) {
                layoutLoad.setVisibility(View.GONE);
                // An empty response only hides the overlay; the rows already shown are kept.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                Gson gson = new Gson();
                DepartmentEntity entity = null;
                // A parse failure is printed and leaves entity null, which falls through to
                // showing the empty-state image.
                try {
                    entity = gson.fromJson(response, DepartmentEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity != null) {
                    // Clearing before adding keeps repeated resumes from duplicating rows: with 3
                    // departments on the server, two resumes still show 3, not 6.
                    entities.clear();
                    List<DepartmentEntity.DepartmentModel> datas = entity.getData();
                    if (datas != null && datas.size() > 0) {
                        noContent.setVisibility(View.GONE);
                        entities.addAll(datas);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Notifying even when the server returns no departments removes the rows
                        // that were shown before the list was cleared.
                        mAdapter.notifyDataSetChanged();
                        noContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    noContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onfail(String response) {
                // A failed request shows the empty image but leaves entities untouched, so any
                // earlier rows remain in the list beneath it.
                layoutLoad.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Receives the two clicks wired by the binder; the header action opens the add-department
     * screen without extras.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                ActivityUtil.start(DepartmentManagerActivity.this, AddDepartmentActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here drops responses that would otherwise update views while the screen is
        // paused; onResume fetches again, so the list is reloaded on return.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is started explicitly with a slide-right
        // transition instead of just revealing the previous screen.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
