/*
 * Lists events that still lack an uploaded photo, twenty per page, with two tabs that pick between
 * two server lists. DataType 1 fetches from the manager list URL and DataType 2 from the other;
 * when loginLimit is 0 the tabs are hidden and DataType stays 2. Resume, a tab switch and
 * pull-down all restart at page 1, while pull-up fetches the next page and appends it. Rows whose
 * mac has no dash are dropped from every reply, and a tapped row opens NoUploadDetailActivity with
 * its id, DataType and event type.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.NoPhotoExpandAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.NoUploadPicEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.NoUploadPicModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class NoUploadPhotoActivity extends BaseActivity {
    LinearLayout layoutDay;
    TextView tvNoCheck;
    RelativeLayout layoutNo;
    TextView tvYesCheck;
    RelativeLayout layoutYes;
    View view2;
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    PullToRefreshListView lvNoPhoto;
    ImageView noContent;

    private List<NoUploadPicModel> dataList;
    NoPhotoExpandAdapter noPhotoAdapter;
    /**
     * Screen width in pixels, read in binddata; the tab indicator slides by half of it.
     */
    private int width;

    /**
     * One-based page sent as page. It is reset to 1 at each restart, so page > 1 in the reply
     * handler means append.
     */
    private int page = 1; //请求标记
    /**
     * In getData, 1 selects the manager URL and 2 the other; the value is also passed to the
     * detail screen as dataType.
     */
    private int DataType = 1; //请求标记
    ObjectAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_no_upload_photo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.no_report_photo));
        // With loginLimit 0 only the DataType 2 list is reachable, so the tab strip and its
        // indicator are hidden. Otherwise the screen starts on the first tab with DataType 1.
        if (Constants.loginLimit == 0) {
            DataType = 2;
            view2.setVisibility(View.GONE);
            layoutDay.setVisibility(View.GONE);
        } else {
            DataType = 1;
            view2.setVisibility(View.VISIBLE);
            layoutDay.setVisibility(View.VISIBLE);
        }
        // Both pull-down and pull-up are enabled on this list.
        lvNoPhoto.setMode(PullToRefreshBase.Mode.BOTH);
        // Labels are set on the end layout only, so the pull-up footer shows them and the
        // pull-down header keeps its default text.
        ILoadingLayout iLoadingLayout = lvNoPhoto.getLoadingLayoutProxy(false, true);
        iLoadingLayout.setPullLabel(getString(R.string.refresh));
        iLoadingLayout.setRefreshingLabel(getString(R.string.loading));
        iLoadingLayout.setReleaseLabel(getString(R.string.out_fresh));

        dataList = new ArrayList<>();
        noPhotoAdapter = new NoPhotoExpandAdapter(this, dataList);
        lvNoPhoto.setAdapter(noPhotoAdapter);

    }

    @Override
    protected void binddata() {

        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point ponit = new Point();
        display.getSize(ponit);
        width = ponit.x;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with an empty list, so returning from the detail screen
        // shows current data.
        dataList.clear();
        noPhotoAdapter.notifyDataSetChanged();
        page = 1;
        getData();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_no:
                // OkGo requests tagged with this activity are cancelled and the list is emptied
                // before the switch; then page 1 of the other list is fetched.
                OkGo.getInstance().cancelTag(this);
                dataList.clear();
                noPhotoAdapter.notifyDataSetChanged();
                page = 1;
                // The indicator moves to half the screen width, under the second tab, over 500 ms:
                // for example, 540 px on a screen 1080 px wide.
                animator = ObjectAnimator.ofFloat(view2, "translationX",
                        width / 2);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#1287f5"));
                tvYesCheck.setTextColor(Color.parseColor("#151414"));
                DataType = 2;
                getData();
                break;
            case R.id.layout_yes:
                OkGo.getInstance().cancelTag(this);
                dataList.clear();
                noPhotoAdapter.notifyDataSetChanged();
                page = 1;
                // Translation 0 returns the indicator under the first tab.
                animator = ObjectAnimator.ofFloat(view2, "translationX",
                        0);
                animator.setDuration(500);
                animator.setStartDelay(0);
                animator.start();
                tvNoCheck.setTextColor(Color.parseColor("#151414"));
                tvYesCheck.setTextColor(Color.parseColor("#1287f5"));
                DataType = 1;
                getData();
                break;
        }
    }

    @Override
    protected void setlisteners() {
        lvNoPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the pull-to-refresh header row, so position - 1 indexes
                // dataList.
                String durId = dataList.get(position - 1).getDurId();
                KeyValuePair pair = new KeyValuePair("id", durId);
                KeyValuePair type = new KeyValuePair("dataType", DataType + "");
                // The event type is passed under the key evenType, spelled as here, and all three
                // values are passed as strings.
                KeyValuePair eventType = new KeyValuePair("evenType", dataList.get(position - 1).getEventType() + "");
                ActivityUtil.start(NoUploadPhotoActivity.this, NoUploadDetailActivity.class, pair, type, eventType);
            }
        });

        lvNoPhoto.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down fetches page 1 at once, and the header is closed after a fixed second
                // whether or not the reply has come.
                page=1;
                getData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvNoPhoto.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up waits a second, then advances page, sends the request and closes the
                // footer without waiting for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getData();
                        lvNoPhoto.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        // Replaces the back listener set by the binder; both end by finishing the activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getData() {
        // The progress dialog opened here is closed in both callbacks.
        showProgressDialog(NoUploadPhotoActivity.this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        // Constants.user must be set before this runs, since its company id is read for every
        // request.
        params.put("companyId", Constants.user.getCompanyId());
        params.put("page", "" + page);
        params.put("size", "20");
        params.put("app", "app");
        String url;
        if (DataType == 1) {
            url = Urls.WXGetManagerNoUploadPhotoThings;
        } else {
            url = Urls.WXGetNoUploadPhotoThings;
        }
        Loading.postHttpData(NoUploadPhotoActivity.this, url, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // An empty body closes the dialog and leaves the list and views unchanged.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                NoUploadPicEntity entity = JsonUtils.GsonToBean(result, NoUploadPicEntity.class);
                if (entity != null) {
                    List<NoUploadPicModel> data = entity.getData();
                    if (data != null && data.size() > 0) {
                        lvNoPhoto.setVisibility(View.VISIBLE);
                        noContent.setVisibility(View.GONE);
                        if (page > 1) {
                            // Walking from the end lets a removal happen without shifting rows not
                            // yet visited. For example, [a without dash, b with dash] keeps b at i
                            // = 1 and removes a at i = 0, leaving [b]. getMac must not return null
                            // here.
                            for (int i = data.size() - 1; i >= 0; i--) {
                                if (data.get(i).getMac().contains("-")) {
                                    Log.e("BaseActivity", "onsuccess: 需要的地址" + data.get(i).getMac());
                                } else {
                                    Log.e("BaseActivity", "onsuccess: 地址" + data.get(i).getMac());
                                    data.remove(data.get(i));
                                }
                            }
                            dataList.addAll(data);
                        } else {
                            // The first page replaces the rows, so a pull-down refresh does not
                            // duplicate them; the same dash filter as above then runs.
                            dataList.clear();
                            for (int i = data.size() - 1; i >= 0; i--) {
                                if (data.get(i).getMac().contains("-")) {
                                    Log.e("BaseActivity", "onsuccess: 需要的地址" + data.get(i).getMac());
                                } else {
                                    Log.e("BaseActivity", "onsuccess: 地址" + data.get(i).getMac());
                                    data.remove(data.get(i));
                                }
                            }
                            dataList.addAll(data);
                        }

                        noPhotoAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page keeps the rows already shown; an empty first page
                        // hides the list and shows the empty image.
                        if (page > 1) {
                            lvNoPhoto.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                        } else {
                            lvNoPhoto.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onfail(String error) {
                // A failure only closes the dialog; rows and page stay as they were.
                disProgressDialog();
            }
        });
    }
}
