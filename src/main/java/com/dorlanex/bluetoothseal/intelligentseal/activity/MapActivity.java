/*
 * Shows one location on a map with a marker, taking the coordinates as the string extras "lat" and
 * "lon" from the starting intent. onCreate initialises the map SDK, binds the views, centres the
 * map on the point at zoom 18 and adds the marker. If either coordinate is missing, it shows a
 * toast instead and the map keeps its default view. The activity's resume, pause and destroy are
 * forwarded to the map view, and the back icon closes the screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

/**
 * 百度地图显示印章位置
 */

public class MapActivity extends BaseActivity {



    /**
     * Assigned in onCreate; onResume, onPause and onDestroy all use it and rely on onCreate having
     * run first.
     */
    MapView mMapView = null;

    BaiduMap mBaiduMap = null;

    ImageView ivBack;


    TextView tvTitle;

    private String lat;
    private String lon;
    @Override
    protected void binddata() {

    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        // Binding comes before super.onCreate so that tvTitle and ivBack are set before the base
        // class runs its setup.
        super.onCreate(savedInstanceState);

        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);

        mBaiduMap = mMapView.getMap();



        tvTitle.setText(getString(R.string.seal_location));

        // Extras are read as strings, and a missing key gives null, which the checks below handle.
        Intent intent = getIntent();
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");

        // Latitude is checked first, so when both extras are missing only the wei_null message
        // appears.
        if(lat!=null){
            // Both strings must parse as decimals, because Double.valueOf throws
            // NumberFormatException on other text; the parsed point then serves as both the camera
            // target and the marker position.
            if(lon!=null){

                //定义Maker坐标点
                LatLng point = new LatLng(Double.valueOf(lat),Double.valueOf(lon));

                //构建地图状态
                MapStatus mMapStatus = new MapStatus.Builder().target(point)
                        .zoom(18).build();
                //构建MapStatusUpdate
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                mBaiduMap.setMapStatus(mMapStatusUpdate);

                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.datouzhen2);


                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);

                //在地图上添加Marker，并显示
                  mBaiduMap.addOverlay(option);



            }else{
                ToastUtil.showLongToast(getString(R.string.jing_null));
            }
        }else{
            ToastUtil.showLongToast(getString(R.string.wei_null));
        }


       // The listener only logs each stage of a pan or zoom and changes no state; it is registered
       // even when no marker was placed.
       BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                Log.e("onMapStatusChangeStart","");
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                Log.e("onMapStatusChangeStart","_mapStatus_i");
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                Log.e("onMapStatusChange","mapStatus");
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                Log.e("onMapStatusChangeFinish","");
            }
        };
        //设置地图监听事件
        mBaiduMap.setOnMapStatusChangeListener(listener);





    }

    @Override
    protected void setlisteners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }


    /**
     * Called through the back icon's click listener that the binder sets up.
     */
    public void onClick() {

        finish();
    }
}
