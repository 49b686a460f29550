/*
 * Shows a list of operation videos fetched from the server and opens a tapped entry in
 * WebviewActivity. binddata wraps videoList in the adapter and starts the request, and the success
 * callback fills that same list in place. The adapter and the item click handler therefore read
 * whatever was loaded last. Once a response or failure arrives, the list view or the noContent
 * image is shown, never both.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.WebviewActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.VideoAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Video;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallVideoActivity extends BaseActivity {


    ImageView ivBack;
    TextView tvTitle;
    ImageView noContent;
    ListView lvList;
    /**
     * Backing list shared with VideoAdapter. It is filled in place and not reassigned after
     * binddata, so the adapter keeps seeing the updates.
     */
    private List<Video> videoList;
    private VideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding precede super.onCreate, so the view fields are set when the base
        // onCreate runs.
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    public void onClick() {
        finish();
    }

    @Override
    protected void findviews() {
        tvTitle.setText("操作视频列表");

    }

    @Override
    protected void binddata() {
        videoList = new ArrayList<Video>();
        videoAdapter = new VideoAdapter(this, videoList);
        lvList.setAdapter(videoAdapter);
        getVideoData();
    }

    @Override
    protected void setlisteners() {
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes videoList directly, matching the adapter built on that list.
                // The title and url go to WebviewActivity under the keys "title" and "data".
                KeyValuePair title = new KeyValuePair("title", videoList.get(i).getTitle());
                KeyValuePair data = new KeyValuePair("data", videoList.get(i).getUrl());
                ActivityUtil.start(InstallVideoActivity.this, WebviewActivity.class, title, data);
            }
        });
    }

    //获取视频列表
    private void getVideoData() {
        // An empty parameter set, so the request posts no fields.
        HttpParams httpParams = new HttpParams();
        Loading.postHttpData(this, Urls.getDeviceVideoList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // An empty response leaves the screen as it was. A JSON error is only printed,
                // which also leaves it unchanged.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString throws JSONException when the "data" key is missing, and that
                        // case lands in the catch.
                        String data = object.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            List<Video> baselist = (List<Video>) JsonUtils.jsonToList(data, Video.class);
                            // For a non-empty result, old entries are cleared before adding so a
                            // repeated load does not duplicate them. An empty list or empty data
                            // shows noContent but keeps any earlier entries in videoList.
                            if (baselist.size() > 0) {
                                videoList.clear();
                                noContent.setVisibility(View.GONE);
                                lvList.setVisibility(View.VISIBLE);
                                videoList.addAll(baselist);
                                videoAdapter.notifyDataSetChanged();
                            } else {
                                noContent.setVisibility(View.VISIBLE);
                                lvList.setVisibility(View.GONE);
                            }

                        } else {
                            noContent.setVisibility(View.VISIBLE);
                            lvList.setVisibility(View.GONE);
                        }
                        videoAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onfail(String error) {
                // On failure the list stays visible if an earlier load left entries; otherwise the
                // empty image shows.
                if (videoList.size() > 0) {
                    noContent.setVisibility(View.GONE);
                    lvList.setVisibility(View.VISIBLE);
                } else {
                    noContent.setVisibility(View.VISIBLE);
                    lvList.setVisibility(View.GONE);
                }

            }

        });

    }
}
