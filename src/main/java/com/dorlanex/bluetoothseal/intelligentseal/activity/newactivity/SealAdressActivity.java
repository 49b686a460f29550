/*
 * Shows one seal's location history as a paged list, with a Baidu map above it that marks a chosen
 * entry. binddata reads the device identifier from the intent and getAdress posts it with the
 * current page. Each non-empty page is appended to modelList, the list the adapter shows.
 * Scrolling to the end calls onLoadMore, which advances page and fetches again. The first page's
 * first entry is marked on the map automatically, and tapping a row marks that row's place through
 * itemClick.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.SealAdressReAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.AdressEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.AdressModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SealAdressActivity extends BaseActivity implements PullToRefreshListener, SealAdressReAdapter.AdapterClickCallback {
    ImageView ivBack;
    TextView tvTitle;
    PullToRefreshRecyclerView sealAdressRecyclerView;
    TextView sealAdressNoData;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * The page counter starts at 1. onLoadMore raises it before each request and onfail lowers it
     * again. For example, if loading page 2 fails, page returns to 1, so the next scroll asks for
     * page 2 again.
     */
    private int page = 1;
    /**
     * The page size is sent to the server as the string "10", not as a number.
     */
    private String dataNum = "10";
    /**
     * This list is shared with the adapter and grows across pages. itemClick indexes it by row
     * position, so it must stay the same instance the adapter was built with.
     */
    private List<AdressModel> modelList;
    private String mac;
    private SealAdressReAdapter adressReAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获取全局context
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_seal_adress_layout);
        ButterKnife.bind(this);
        // The map SDK is initialized before setContentView because the layout inflates a MapView.
        // The fields are bound before super.onCreate runs.
        super.onCreate(savedInstanceState);

        mMapView = (MapView) findViewById(R.id.sealAdress_MapView);
        // showAdress uses mBaiduMap without a null check, so it depends on this assignment.
        mBaiduMap = mMapView.getMap();
    }

    @Override
    protected void findviews() {
        //列表布局
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        // 0-H  1-V
        linearLayoutManager.setOrientation(1);
        linearLayoutManager.setReverseLayout(false);
        sealAdressRecyclerView.setLayoutManager(linearLayoutManager);
        // Pull-down refresh is off and load-more is on, so onLoadMore is the only path that
        // fetches further pages.
        sealAdressRecyclerView.setPullRefreshEnabled(false);// 下拉刷新开启/或禁止
        sealAdressRecyclerView.setLoadingMoreEnabled(true);// 上拉加载更多开启/禁止
        sealAdressRecyclerView.displayLastRefreshTime(false);
        sealAdressRecyclerView.setPullToRefreshListener(this);
        sealAdressRecyclerView.onRefresh();

        //适配器
        modelList = new ArrayList<>();
        adressReAdapter = new SealAdressReAdapter(this, modelList);
        sealAdressRecyclerView.setAdapter(adressReAdapter);
        //点击事件
        adressReAdapter.setClickCallback(this);

        // Ends, 800 ms later, the refresh state that onRefresh above started. The null check
        // covers the field having been cleared by unbind in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 结束刷新状态
                if (sealAdressRecyclerView == null) {
                    return;
                }
                sealAdressRecyclerView.setRefreshComplete();
            }
        }, 800);
    }

    @Override
    protected void binddata() {
        tvTitle.setText("印章轨迹");

        // The identifier sits under the key "data" inside a bundle that is also stored under
        // "data". If it is absent or empty, getAdress sends nothing and the list stays empty.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            mac = bundle.getString("data", "");
        }

        getAdress();//获取位置
    }

    @Override
    protected void setlisteners() {
    }

    /**
     * 获取定位信息
     */
    private void getAdress() {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mac", mac);
        map.put("page", page);
        map.put("dataNum", dataNum);
        // Sends mac, page and dataNum. The callback writes into modelList and adressReAdapter,
        // which findviews creates.
        new Loading().newLoad(4, this, Urls.useDeviceAdress, map, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                if (sealAdressRecyclerView != null) {
                    // The load-more indicator is cleared on both success and failure, before the
                    // response is examined.
                    sealAdressRecyclerView.setLoadMoreComplete();
                }
                if (!TextUtils.isEmpty(s)) {
                    AdressEntity entity = JsonUtils.GsonToBean(s, AdressEntity.class);
                    if (entity != null) {
                        List<AdressModel> models = entity.getData();
                        if (models.size() > 0) {
                            modelList.addAll(models);
                            adressReAdapter.notifyDataSetChanged();
                            // Only the first page moves the map, centring it on the newest list
                            // entry, index 0.
                            if (page == 1) {
                                showAdress(modelList.get(0).getPlace());
                            }
                        } else {
                            if (sealAdressRecyclerView == null) {
                                return;
                            }
                            // An empty first page hides the list and shows the no-data text. An
                            // empty later page keeps the list visible and shows a "no more data"
                            // toast instead.
                            if (page == 1) {
                                sealAdressRecyclerView.setVisibility(View.GONE);
                                sealAdressNoData.setVisibility(View.VISIBLE);
                            } else {
                                sealAdressRecyclerView.setVisibility(View.VISIBLE);
                                sealAdressNoData.setVisibility(View.GONE);
                                ToastUtil.showShortToast("没有更多数据");
                            }
                        }
                    }
                }
            }

            @Override
            public void onfail(String s) {
                if (sealAdressRecyclerView != null) {
                    sealAdressRecyclerView.setLoadMoreComplete();
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, and onfail undoes the increment if the
        // request fails.
        page++;
        getAdress();
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void itemClick(int position) {
        // The row position maps directly into modelList because the adapter was built on this same
        // list.
        showAdress(modelList.get(position).getPlace());
    }

    /**
     * 显示位置
     *
     * @param place 经度,纬度
     */
    private void showAdress(String place) {
        if (TextUtils.isEmpty(place)) {
            return;
        }
        String[] split = place.split(",");
        String lon = split[0];
        String lat = split[1];

        LatLng llA = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
        // 先清除图层
        mBaiduMap.clear();
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(llA).zoom(18)
                        .build());
        mBaiduMap.setMapStatus(u);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.datouzhen2);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(llA)
                .icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }
}
