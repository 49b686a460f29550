/*
 * Lets the user pick a seal from a server-loaded list and then, depending on the mode in
 * whereFrom, posts it on EventBus, returns it as an activity result, or opens a follow-up screen.
 * On every resume it clears both lists and calls getDataByType, which picks questData or
 * questAdminData. Their callbacks refill list, assign head letters and sort it in setListData, and
 * rebuild sealTypes for the type drop-down. A choice in the drop-down is stored in deviceType and
 * starts a new filtered request. Search mode swaps lvSeal for searchSealList, which a TextWatcher
 * fills from list by pinyin match on name or remark.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.UseSealModelActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.VirtualSealDetailsActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ListDropDownAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.SealListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ComparaSeal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.eventbus.SealEvent;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.DateUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.yyydjk.library.DropDownMenu;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择印章
 * apply ：申请   return :归还  permission：授权   noUse：非本人使用   record：记录 next：下一步
 */

public class ChoiceSealActivity extends BaseActivity {


    /**
     * View fields filled by ChoiceSealActivity$$ViewBinder from activity_choice_seal; they are
     * null until ButterKnife.bind runs in onCreate.
     */
    ImageView ivBack;
    View zhanwei;
    ListView lvSeal;
    PinyinView pinYinView;
    RelativeLayout layoutSearchText;
    EditText etSearch;
    RelativeLayout layoutSearchEdt;
    RelativeLayout layoutSearch;
    TextView cancel_search;
    ImageView imageView;
    ListView searchSealList;
    TextView tvSearch_aleart;
    RelativeLayout layoutLoad;
    ImageView noContent;
    LinearLayout otherEvent;
    DropDownMenu dropDownMenu;



    /**
     * list holds the seals from the last request, sorted by setListData; searchList holds the
     * subset matching the search text. Both are created once in findviews and afterwards only
     * cleared and refilled, because the adapters keep these exact instances.
     */
    private List<Seal> list, searchList;
    SealListAdapter listAdapter, searchListAdapter;
    private boolean isTypeAndDepart = true;
    /**
     * Mode string from the class doc; it decides what an item click does and, in return mode,
     * which request is used. findviews replaces this default with the "data" extra.
     */
    private String whereFrom = "next";
    /**
     * Type filter from the drop-down; while empty, requests carry no deviceType parameter.
     */
    private String deviceType = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, so the fields are already
        // filled if the base class uses them while creating.
        setContentView(R.layout.activity_choice_seal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        list = new ArrayList<Seal>();
        searchList = new ArrayList<Seal>();
        whereFrom = getIntent().getStringExtra("data");
    }

    @Override
    protected void binddata() {
        // Each adapter gets the whereFrom mode and a reference to its backing list; later code
        // changes those lists in place and calls notifyDataSetChanged instead of creating new
        // adapters.
        searchListAdapter = new SealListAdapter(this, R.layout.layout_seal_list, searchList, whereFrom);
        searchSealList.setAdapter(searchListAdapter);
        listAdapter = new SealListAdapter(this, R.layout.layout_seal_list, list, whereFrom);
        lvSeal.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        initFilterData();
    }

    /**
     * Adapter for the type drop-down; the response handlers push a rebuilt sealTypes into it with
     * setData.
     */
    private ListDropDownAdapter typeAdapter;

    /**
     * Builds a one-tab drop-down menu: the tab shows the header text, its popup is a ListView over
     * sealTypes, and an empty centred TextView fills the menu's content area. sealTypes is
     * normally still empty here; entries appear once a response rebuilds it.
     */
    private void initFilterData() {
        String[] headers = {"类型"};
        List<View> popupViews = new ArrayList<>();
        ListView typeView = new ListView(this);
        typeView.setDividerHeight(0);
        typeAdapter = new ListDropDownAdapter(this, sealTypes);
        typeView.setAdapter(typeAdapter);
        popupViews.add(typeView);

        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder that every rebuild of sealTypes inserts first, so
                // picking it restores the plain header text while any other position shows the
                // chosen type's name.
                typeAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[0] :
                        sealTypes.get(position).getName());
                dropDownMenu.closeMenu();
                // Changing the filter empties both lists and notifies both adapters before the new
                // request, so rows of the previous type are gone while it loads.
                deviceType = sealTypes.get(position).getType();
                list.clear();
                searchList.clear();
                listAdapter.notifyDataSetChanged();
                searchListAdapter.notifyDataSetChanged();
                getDataByType();
            }
        });
        //init dropdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }


    @Override
    protected void onResume() {
        // Every resume returns the screen to browse mode with the search bar collapsed and the
        // result list hidden, discards both lists and reloads, so coming back from a follow-up
        // screen shows fresh data and drops any earlier matches.
        super.onResume();

        //自覚にキーボードを閉めて
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dropDownMenu.setVisibility(View.VISIBLE);
        zhanwei.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvSearch_aleart.setVisibility(View.GONE);
        noContent.setVisibility(View.GONE);
        cancel_search.setVisibility(View.GONE);
        layoutSearchEdt.setVisibility(View.GONE);
        layoutSearchText.setVisibility(View.VISIBLE);
        lvSeal.setVisibility(View.VISIBLE);
        searchSealList.setVisibility(View.GONE);
        searchList.clear();
        searchListAdapter.notifyDataSetChanged();
        list.clear();
        listAdapter.notifyDataSetChanged();
        getDataByType();
    }

    /**
     * Only return mode with Constants.loginLimit equal to 2 uses questAdminData and shows the
     * otherEvent entry; every other case uses questData. The two requests send the same parameters
     * and differ only in URL.
     */
    private void getDataByType(){
        if(whereFrom.equals("return")){
            if(Constants.loginLimit==2){
                otherEvent.setVisibility(View.VISIBLE);
                questAdminData();
            }else{
                questData();
            }
        }else{

            questData();
        }
    }

    /**
     * Time of the last accepted item click, shared by both lists, so a tap on either list within
     * 800 ms of an accepted tap on either one is ignored.
     */
    private long lastTime = 0;

    @Override
    protected void setlisteners() {
        //选中
        lvSeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: an accepted tap at 10000 ms sets lastTime; a tap at 10500 ms gives 500,
                // below 800, and returns; a tap at 10900 ms gives 900 and is handled.
                if ((System.currentTimeMillis() - lastTime) < 800) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                // A mode outside these cases matches nothing, so the tap only updates lastTime.
                switch (whereFrom){
                    case "return"://归还
                        // Return mode accepts only seals whose device version parses above 0: an
                        // empty version does nothing, 0 or below shows a toast, and a higher value
                        // is posted as a SealEvent before the screen closes.
                        if(!TextUtils.isEmpty(list.get(position).getDeviceVersion())){
                            if(Double.parseDouble(list.get(position).getDeviceVersion())>0){
                                EventBus.getDefault().post(
                                        new SealEvent(list.get(position)));finish();
                            }else{
                                ToastUtil.showShortToast("请选择二代蓝牙印章");
                            }
                        }
                        break;
                    case "apply"://申请
                        // Apply mode opens UseSealModelActivity with the seal and keeps this
                        // screen open.
                        ActivityUtil.startObject(ChoiceSealActivity.this, UseSealModelActivity.class, list.get(position));
                        break;
                    case "record"://记录查询
                        // Record and permission modes hand the seal back to the caller: the Seal
                        // goes into a Bundle under "result", that Bundle into the Intent under
                        // "result" again, with result code 2.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", list.get(position));
                        intent.putExtra("result", bundle);
                        setResult(2, intent);
                        finish();
                        break;
                    case "permission"://授权
                        Intent intent2 = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("result", list.get(position));
                        intent2.putExtra("result", bundle2);
                        setResult(2, intent2);
                        finish();
                        break;
                    case "noUse"://非本人使用
                        // noUse mode stores the seal in Constants.seal before opening
                        // NoUseListActivity with it, then closes this screen.
                        Constants.seal = list.get(position);
                        toNextActivity(position, NoUseListActivity.class);
                        finish();
                        break;
                    case "next":
                        // The Mac value picks the detail screen: one containing "-" opens
                        // SealDeailActivity, any other opens VirtualSealDetailsActivity.
                        if(list.get(position).getMac().contains("-")){
                            toNextActivity(position, SealDeailActivity.class);
                        }else{
                            ActivityUtil.startObject(ChoiceSealActivity.this, VirtualSealDetailsActivity.class, list.get(position));
                        }
                        break;
                }
            }
        });
        //搜索列表
        searchSealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if ((System.currentTimeMillis() - lastTime) < 800) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                switch (whereFrom){
                    case "return"://归还
                        if(!TextUtils.isEmpty(searchList.get(position).getDeviceVersion())){
                            if(Double.parseDouble(searchList.get(position).getDeviceVersion())>0){
                                EventBus.getDefault().post(
                                        new SealEvent(searchList.get(position)));finish();
                            }else{
                                    ToastUtil.showShortToast("请选择二代蓝牙印章");
                            }
                        }
                        break;
                    case "apply"://申请
                        ActivityUtil.startObject(ChoiceSealActivity.this, UseSealModelActivity.class, searchList.get(position));
                        break;
                    case "record":
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", searchList.get(position));
                        intent.putExtra("result", bundle);
                        setResult(2, intent);
                        finish();
                        break;
                    case "noUse"://非本人使用
                        ActivityUtil.startObject(ChoiceSealActivity.this, NoUseListActivity.class, searchList.get(position));
                        finish();
                        break;
                    case "permission":
                        Intent intent2 = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("result", searchList.get(position));
                        intent2.putExtra("result", bundle2);
                        setResult(2, intent2);
                        finish();
                        break;
                    case "next":
                        if(searchList.get(position).getMac().contains("-")){
                            ActivityUtil.startObject(ChoiceSealActivity.this, SealDeailActivity.class, searchList.get(position));
                        }else{
                            ActivityUtil.startObject(ChoiceSealActivity.this, VirtualSealDetailsActivity.class, searchList.get(position));
                        }
                        break;
                }

            }
        });
        //过滤指定首字母
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String scrollHead) {
                int totalHour = list.size();
                for (int i = 0; i < totalHour; i++) {
                    if (scrollHead.equals(list.get(i).getHeadChar())) {
                        lvSeal.setSelection(i);
                        break;
                    }
                }
            }
        });
        // Live search run on every text change; it scans only list, so matches are limited to the
        // seals the current type filter loaded.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared first so each change rebuilds the matches from scratch instead of
                // narrowing the previous ones.
                searchList.clear();
                // The query and each name or remark are all converted with getPinYinLine before a
                // substring test, so matching happens on the converted forms; the remark is tested
                // only when it is non-empty.
                String search = PinyinUtils.getPinYinLine(s.toString());
                if (!TextUtils.isEmpty(search)) {
                    tvSearch_aleart.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        String name = PinyinUtils.getPinYinLine(list.get(i).getName());
                        String remark = "";
                        if (TextUtils.isEmpty(list.get(i).getBeizhu())) {
                            if (name.contains(search)) {
                                searchList.add(list.get(i));
                            }
                        } else {
                            remark = PinyinUtils.getPinYinLine(list.get(i).getBeizhu());
                            if (name.contains(search) || remark.contains(search)) {
                                searchList.add(list.get(i));
                            }
                        }
                    }
                } else {
                    // An empty query leaves searchList empty and shows the hint view instead of
                    // results.
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Notified here, after onTextChanged has finished rebuilding searchList.
                searchListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts cls with the seal at position in list, not searchList; both calls come from lvSeal's
     * click handler.
     */
    private void toNextActivity(int position, Class cls){

        ActivityUtil.startObject(this, cls, list.get(position));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Click target for the four views given listeners by the view binder; it switches between
     * browse and search mode, closes the screen, or opens the event record screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                // An open drop-down is closed first so its popup does not stay over the restored
                // layout.
                if (dropDownMenu != null && dropDownMenu.isShowing()) {
                    dropDownMenu.closeMenu();
                }
                // Leaving search mode hides the keyboard and restores the browse views; searchList
                // and the typed text are kept, so reopening search shows the previous matches.
                HideKeyboard.hideSoftInput(this, etSearch);
                zhanwei.setVisibility(View.VISIBLE);
                dropDownMenu.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                cancel_search.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.VISIBLE);
                lvSeal.setVisibility(View.VISIBLE);
                searchSealList.setVisibility(View.GONE);
                tvSearch_aleart.setVisibility(View.GONE);

                try {
                    Thread.sleep(300);
                    // After the 300 ms pause, the empty-state image is shown only when list has no
                    // seals.
                    if (null == list || list.size() <= 0) {
                        noContent.setVisibility(View.VISIBLE);
                    } else {
                        noContent.setVisibility(View.GONE);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_search:
                if (dropDownMenu != null && dropDownMenu.isShowing()) {
                    dropDownMenu.closeMenu();
                }
                // Entering search mode hides the drop-down, back button and collapsed search bar,
                // and shows the edit field and cancel button.
                zhanwei.setVisibility(View.GONE);
                dropDownMenu.setVisibility(View.GONE);
                cancel_search.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                // A synthetic down and up pair at 5 px past the field's left and top is dispatched
                // straight to etSearch, acting like a tap on it; being sent to the view directly,
                // it does not pass through this activity's dispatchTouchEvent.
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop()
                        + 5, 0));
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop()
                        + 5, 0));
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                noContent.setVisibility(View.GONE);

                lvSeal.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                // The hint view shows when there are no current matches, as on the first entry
                // into search mode.
                if (searchList != null && searchList.size() > 0) {
                    tvSearch_aleart.setVisibility(View.GONE);
                } else {
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.other_event:

                // Opens RecordEventActivity with data set to event and closes this screen.
                ActivityUtil.start(this,RecordEventActivity.class,new KeyValuePair("data","event"));
                finish();
                break;
        }
    }


    /**
     * 获取所有印章
     */
    private void questAdminData() {

        // Posts the seal list request to WXGetDeviceListByPhone with the user's phone and company,
        // page 1 and page size 99999 so the list arrives in one page, plus deviceType when a
        // filter is set. The loading overlay stays up until onsuccess or onfail runs.
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", 1);
        params.put("pageSize", 99999);
        if(!TextUtils.isEmpty(deviceType)){
            params.put("deviceType",deviceType);
        }
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetDeviceListByPhone, params,new CallBackLinstener(){
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                list.clear();
                // The contains check is only a substring test; if dataArray is not a top-level
                // key, getJSONArray throws and the catch below skips the list update.
                if (result.contains("dataArray")) {
                    Gson gson = new Gson();

                    // 根据Json类型转换得到所需要的列表数据
                    List<Seal> warnLists = new ArrayList<Seal>();
                    Type type = new TypeToken<List<Seal>>() {}.getType();
                    try {
                        JSONObject jb = new JSONObject(result);
                        JSONArray ja = jb.getJSONArray("dataArray");
                        if (ja != null && ja.length() > 0){
                            warnLists = gson.fromJson(ja.toString(), type);
                            // Constants.nowTime takes the server's timeNow when the response has
                            // it, otherwise the device time from DateUtil.
                            if(result.contains("timeNow")){
                                Constants.nowTime = jb.getString("timeNow");
                            }else{
                                Constants.nowTime = DateUtil.getTime();
                            }
                            if(warnLists.size() > 0) {
                                lvSeal.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                                list.addAll(warnLists);
                                // setListData runs before the adapter is notified, so the rows
                                // appear already sorted.
                                setListData();
                                listAdapter.notifyDataSetChanged();
                            } else {
                                lvSeal.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
                            }
                            setListData();
                        }else{
                            // An empty dataArray still notifies the adapter, so rows removed by
                            // the clear above disappear, and the empty-state image is shown.
                            listAdapter.notifyDataSetChanged();
                            lvSeal.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The type list is rebuilt only when the response carries deviceTypeList;
                    // otherwise the drop-down keeps its earlier entries.
                    if (!result.contains("deviceTypeList")) {
                        return;
                    }
                    JSONArray jb = null;
                    try {
                        jb = new JSONObject(result)
                                .getJSONArray("deviceTypeList");
                        if (jb != null && jb.length() > 0) {
                            // sealTypes is cleared in place, each deviceType integer becomes one
                            // model, and the placeholder goes to index 0 so position 0 in the
                            // drop-down's click handler is always this placeholder.
                            sealTypes.clear();
                            for (int i = 0; i < jb.length(); i++) {
                                int type2 = jb.getJSONObject(i).getInt("deviceType");
                                //组装封装成一个数据对象
                                DepartmentEntity.DepartmentModel departmenttype = new DepartmentEntity.DepartmentModel(type2);
                                sealTypes.add(departmenttype);
                            }
                            sealTypes.add(0, new DepartmentEntity.DepartmentModel("", "全部类型", ""));
                            typeAdapter.setData(sealTypes);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response without dataArray hides the list and shows the empty-state image.
                    lvSeal.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onfail(String result) {
                // On failure only the overlay is removed; list keeps what it held before the call,
                // which after onResume or a filter change is nothing.
                progressbarCancle();
            }
        });
    }

    /**
     * Loads types from Urls.getDeviceByType for Constants.bossPhone, names each one with
     * Constants.returnSealType, prepends the placeholder and gives the list to typeAdapter. It
     * assigns a new list to sealTypes rather than clearing it, so the drop-down click handler,
     * which reads the field, sees the new list. Any exception while parsing is printed and
     * ignored.
     */
    private void getSealType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bossPhone",Constants.bossPhone);
        new Loading().newLoad(4, this, Urls.getDeviceByType, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                try {
                    JSONArray ja = new JSONObject(result).getJSONArray("data");
                    Gson gson = new Gson();
                    Type dataType = new TypeToken<List<DepartmentEntity.DepartmentModel>>() {
                    }.getType();
                    if (ja != null) {
                        sealTypes = gson.fromJson(ja.toString(), dataType);
                        for (DepartmentEntity.DepartmentModel type : sealTypes) {
                            type.setName(Constants.returnSealType(type.getType()));
                        }
                        sealTypes.add(0, new DepartmentEntity.DepartmentModel("", "全部类型", ""));
                        typeAdapter.setData(sealTypes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String result) {

            }
        });
    }

    private ListDropDownAdapter departmentAdapter;

    private String departId = "";
    /**
     * departments and sealTypes start as empty lists; whenever they are filled, entry 0 is a
     * placeholder placed before the server's entries.
     */
    private List<DepartmentEntity.DepartmentModel> departments = new ArrayList<>();
    private List<DepartmentEntity.DepartmentModel> sealTypes = new ArrayList<>();

    /**
     * Requests the company's departments from WXShowDepartment and, when the parsed data has at
     * least one entry, refills departments with an all-departments placeholder followed by them
     * and hands it to departmentAdapter. An empty result, a parse failure or empty data leaves
     * departments unchanged.
     */
    private void httpDepartData() {
        //获取部门列表
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        params.put("phone", Constants.user_phone);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXShowDepartment, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (TextUtils.isEmpty(result))
                    return;
                Gson gson = new Gson();
                DepartmentEntity departmentEntity = null;
                try {
                    departmentEntity = gson.fromJson(result, DepartmentEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (departmentEntity != null) {
                    List<DepartmentEntity.DepartmentModel> departmentModels = departmentEntity.getData();
                    if (departmentModels != null && departmentModels.size() > 0) {
                        departments.clear();
                        departments.add(0, new DepartmentEntity.DepartmentModel("", "所有部门", ""));
                        departments.addAll(departmentModels);
                        departmentAdapter.setData(departments);
                    }
                }
            }

            @Override
            public void onfail(String result) {

            }
        });
    }

    /**
     * 获取所有印章
     */
    private void questData() {

        // Same parameters and response handling as questAdminData, posted to WXGetDeviceList
        // instead.
        progressbarShow();
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", Constants.user.getCompanyId());
        params.put("pageNumber", 1);
        params.put("pageSize", 99999);
        if(!TextUtils.isEmpty(deviceType)){
            params.put("deviceType",deviceType);
        }
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXGetDeviceList, params,new CallBackLinstener(){
            @Override
            public void onsuccess(String result) {
                progressbarCancle();
                list.clear();
                if (result.contains("dataArray")) {
                    Gson gson = new Gson();

                    // 根据Json类型转换得到所需要的列表数据
                    List<Seal> warnLists = new ArrayList<Seal>();
                    Type type = new TypeToken<List<Seal>>() {}.getType();
                    try {
                        JSONObject jb = new JSONObject(result);
                        JSONArray ja = jb.getJSONArray("dataArray");
                        if (ja != null && ja.length() > 0){
                            warnLists = gson.fromJson(ja.toString(), type);
                            if(result.contains("timeNow")){
                                Constants.nowTime = jb.getString("timeNow");
                            }else{
                                Constants.nowTime = DateUtil.getTime();
                            }
                            if(warnLists.size() > 0) {
                                lvSeal.setVisibility(View.VISIBLE);
                                noContent.setVisibility(View.GONE);
                                list.addAll(warnLists);
                                // setListData runs before the adapter is notified, so the rows
                                // appear already sorted.
                                setListData();
                                listAdapter.notifyDataSetChanged();
                            } else {
                                lvSeal.setVisibility(View.GONE);
                                noContent.setVisibility(View.VISIBLE);
                            }
                            setListData();
                        }else{
                            listAdapter.notifyDataSetChanged();
                            lvSeal.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!result.contains("deviceTypeList")) {
                        return;
                    }
                    JSONArray jb = null;
                    try {
                        jb = new JSONObject(result)
                                .getJSONArray("deviceTypeList");
                        if (jb != null && jb.length() > 0) {
                            sealTypes.clear();
                            for (int i = 0; i < jb.length(); i++) {
                                int type2 = jb.getJSONObject(i).getInt("deviceType");
                                //组装封装成一个数据对象
                                DepartmentEntity.DepartmentModel departmenttype = new DepartmentEntity.DepartmentModel(type2);

                                sealTypes.add(departmenttype);
                            }
                            sealTypes.add(0, new DepartmentEntity.DepartmentModel("", "全部类型", ""));
                            typeAdapter.setData(sealTypes);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    lvSeal.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onfail(String result) {
                progressbarCancle();
            }
        });
    }

    /**
     * Gives every seal a head character for the letter index and a comparison string, then sorts
     * list with ComparaSeal. A name counts only when getUpPinyin returns exactly one letter from A
     * to Z, since matches needs the whole string to fit [A-Z]; then the head is that letter and
     * the comparison string is getPinYinLine of the name. A null or empty name, or a result such
     * as "AB" or "7", sets both to "A".
     */
    private void setListData() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName() == null || ("").equals(list.get(i).getName())) {
                list.get(i).setHeadChar("A");
                list.get(i).setComparaChar("A");
            } else if (PinyinUtils.getUpPinyin(list.get(i).getName()).matches("[A-Z]")) {
                list.get(i).setHeadChar(PinyinUtils.getUpPinyin(list.get(i).getName()));
                list.get(i).setComparaChar(PinyinUtils.getPinYinLine(list.get(i).getName()));
            } else {
                list.get(i).setHeadChar("A");
                list.get(i).setComparaChar("A");
            }
        }
        // Sorts list in place, which is the instance listAdapter wraps.
        Collections.sort(list, new ComparaSeal());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, HideKeyboard.hideKeyboard gets the event and current focus to
        // decide whether to hide the keyboard; the event is then passed on unchanged so views
        // still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            HideKeyboard.hideKeyboard(ev, getCurrentFocus(), this);// 调用方法判断是否需要隐藏键盘
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 滑动条召唤
     */
    private void progressbarShow() {

        // Disabling layoutSearch keeps search mode from opening while a request runs;
        // progressbarCancle enables it again.
        layoutSearch.setEnabled(false);
        layoutLoad.setVisibility(View.VISIBLE);
    }

    /**
     * 滑动条取消
     */
    private void progressbarCancle() {
        layoutSearch.setEnabled(true);
        // INVISIBLE hides the overlay while keeping its space in the layout.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a dialog at the bottom of the window with two choices and a cancel button; the first
     * opens ApplySealActivity and the second ApplySealActivity2, each with seal s, and every
     * button dismisses the dialog first.
     */
    private void selectTypeDialog(Seal s) {
        View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        TextView mTakePhoto = outerView.findViewById(R.id.takePhoto);
        TextView mChoosePhoto = (TextView) outerView
                .findViewById(R.id.choosePhoto);
        TextView mCancleButton = outerView.findViewById(R.id.diacancle);

        mTakePhoto.setText("自定义审批人");
        mChoosePhoto.setText("固定审批人");

        dialog.setContentView(outerView);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        dialog.show();
        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityUtil.startObject(ChoiceSealActivity.this, ApplySealActivity.class, s);
            }
        });
        mChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityUtil.startObject(ChoiceSealActivity.this, ApplySealActivity2.class, s);
            }
        });
        mCancleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
