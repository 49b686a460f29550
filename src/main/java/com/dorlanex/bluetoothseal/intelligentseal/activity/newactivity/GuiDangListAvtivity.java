/*
 * Shows archived records page by page from the getPlaceOnFile endpoint in a pull-up-to-load list,
 * ten records per page, appending each page to dataList. page holds the last page requested: a
 * pull-up advances it and fetches, and a failed fetch steps it back so the next pull asks for the
 * same page again. Tapping a record opens GuiDangDetailAvtivity with its pofId and pofName, and
 * the header's "查看" area opens GuiDangFileActivity. An empty first page replaces the list with the
 * noContent image.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.GuiDangAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.OnMultiClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.GuiDangEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.GuiDangModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class GuiDangListAvtivity extends BaseActivity {

    TextView tvTitle;
    PullToRefreshListView guidangLvRecord;
    ImageView noContent;
    TextView tvClear;
    RelativeLayout layoutClear;
    ImageView ivClear;

    private List<GuiDangModel> dataList;
    private GuiDangAdapter adapter;
    /**
     * 1-based page number sent with each request; it is never reset here, so records only
     * accumulate.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guidang_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("记录归档");
        // The clear area is reused as a text button: the icon is hidden and the text is set to
        // "查看".
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
        tvClear.setText("查看");

    }

    @Override
    protected void binddata() {
        // Only pull-up loading is enabled, and the labels below apply to the end (bottom) loading
        // layout.
        guidangLvRecord.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        ILoadingLayout end = guidangLvRecord.getLoadingLayoutProxy(false, true);
        end.setPullLabel(getString(R.string.refresh));
        end.setRefreshingLabel(getString(R.string.loading));
        end.setReleaseLabel(getString(R.string.out_fresh));
        // dataList is the adapter's backing list, so getData appends to it and calls
        // notifyDataSetChanged instead of building a new list.
        dataList = new ArrayList<>();
        adapter = new GuiDangAdapter(this, dataList);
        guidangLvRecord.setAdapter(adapter);
        getData();
    }

    @Override
    protected void setlisteners() {
        guidangLvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header loading row as position 0, so
                // subtracting 1 gives the dataList index; e.g. the first record arrives as 1 and
                // reads dataList.get(0).
                position = position - 1;
                KeyValuePair pair = new KeyValuePair("pofId", dataList.get(position).getPofId());
                KeyValuePair pair2 = new KeyValuePair("pofName", dataList.get(position).getPofName());
                ActivityUtil.start(GuiDangListAvtivity.this, GuiDangDetailAvtivity.class, pair, pair2);
            }
        });
        guidangLvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The load runs 500 ms later; if onDestroy has unbound the views in the meantime,
                // guidangLvRecord is null and the runnable does nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (guidangLvRecord == null) {
                            return;
                        }
                        page++;
                        getData();
                        // onRefreshComplete is called as soon as getData starts its request, not
                        // when the response arrives, so the loading footer closes before the new
                        // rows appear.
                        guidangLvRecord.onRefreshComplete();
                    }
                }, 500);
            }
        });

        layoutClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //查看 已归档列表
                ActivityUtil.start(GuiDangListAvtivity.this, GuiDangFileActivity.class);
            }
        });
    }

    public void onViewClicked() {
        finish();
    }

    private void getData() {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        // Parameters are sent as strings, e.g. page 3 gives page=3 and pageSize=10.
        params.put("page", page + "");
        params.put("pageSize", 10 + "");
        Loading.postHttpData(this, Urls.getPlaceOnFile, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String data) {
                disProgressDialog();
                // An empty response body changes nothing on screen, whatever the page.
                if (!TextUtils.isEmpty(data)) {
                    GuiDangEntity entity = JsonUtils.GsonToBean(data, GuiDangEntity.class);
                    if (entity != null) {
                        List<GuiDangModel> temp = entity.getData();
                        // Only a non-empty page hides the placeholder; an empty or unparsed later
                        // page leaves the rows already shown, e.g. page 4 returning no data keeps
                        // pages 1 to 3 visible.
                        if (temp != null && temp.size() > 0) {
                            noContent.setVisibility(View.GONE);
                            guidangLvRecord.setVisibility(View.VISIBLE);
                            dataList.addAll(temp);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (page == 1) {
                                noContent.setVisibility(View.VISIBLE);
                                guidangLvRecord.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (page == 1) {
                            noContent.setVisibility(View.VISIBLE);
                            guidangLvRecord.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
                // Stepping back keeps page at the last page that loaded, e.g. a failed page 3
                // returns it to 2 so the next pull-up asks for 3 again; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The unbind comes after super.onDestroy and nulls the view fields that the delayed
        // pull-up runnable checks.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
