/*
 * Shows the staff list for the device whose mac is held in the static field, lets the user jump by
 * initial letter or filter by pinyin, and returns the chosen person as a User result. onResume
 * resets the screen and calls httpQuestList. A successful response goes to setListData, which
 * groups and sorts on a worker thread and hands the sorted list to reHandler. reHandler appends it
 * to list on the main thread. loadGeneration tags each request, its background work and its
 * handler message, so results from an older request are dropped. The adapters wrap the list
 * objects made in findviews, so those lists are only ever cleared and refilled, never replaced.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ChoiceManAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUser;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUserLimit;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.StaffEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.lzy.okgo.model.HttpParams;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectManActivity extends BaseActivity{

    ImageView ivBack;
    View zhanwei;
    ListView lvSeal;
    PinyinView pinYinView;
    RelativeLayout layoutSearchText;
    EditText etSearch;
    RelativeLayout layoutSearchEdt;
    RelativeLayout layoutSearch;
    TextView cancelSearch;
    ListView searchSealList;
    TextView tvSearch_aleart;
    RelativeLayout layoutLoad;
    ImageView noContent;
    DropDownMenu dropDownMenu;//下拉菜单
    private List<StaffModel> searchList;
    ChoiceManAdapter searchListAdapter;
    ChoiceManAdapter listAdapter;
    /**
     * Result code passed to setResult with every pick, whether it comes from the full list or the
     * search list.
     */
    private int RESULT_COPY_MAN = 667;
    private List<StaffModel> list;
    /**
     * Static, so a value assigned here outlives any one activity instance. httpQuestList posts it
     * as the "mac" parameter.
     */
    public static String mac = "";
    private String departId = "";
    /**
     * Incremented once per request. Callbacks and messages carrying an older value are ignored.
     */
    private int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be inflated and bound before super.onCreate, so the fields are set before the
        // base class's creation logic runs.
        setContentView(R.layout.activity_choice_man);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // These list objects are handed to the adapters in binddata. Later code changes them in
        // place so the adapters keep seeing the same data.
        list = new ArrayList<>();
        searchList = new ArrayList<>();
    }

    @Override
    protected void binddata() {
        searchListAdapter = new ChoiceManAdapter(this, searchList);
        searchSealList.setAdapter(searchListAdapter);
        listAdapter = new ChoiceManAdapter(this, list);
        lvSeal.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground goes back to browse mode and reloads. Both lists are
        // cleared first because reHandler appends with addAll, and skipping the clear would
        // duplicate entries.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        noContent.setVisibility(View.GONE);
        zhanwei.setVisibility(View.VISIBLE);
        cancelSearch.setVisibility(View.GONE);
        layoutSearchEdt.setVisibility(View.GONE);
        layoutSearchText.setVisibility(View.VISIBLE);
        lvSeal.setVisibility(View.VISIBLE);
        searchSealList.setVisibility(View.GONE);
        searchList.clear();
        searchListAdapter.notifyDataSetChanged();
        list.clear();
        listAdapter.notifyDataSetChanged();
        httpQuestList();
    }

    @Override
    protected void setlisteners() {
        //item点击事件
        lvSeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list directly, because lvSeal's adapter is backed by that same
                // list.
                StaffModel staffModel = list.get(position);
                User user = new User();
                user.setId(staffModel.getId());
                user.setName(staffModel.getName());
                user.setPhone(staffModel.getPhone());
                user.setHeadImgUrl(staffModel.getPhotoUrl());
                // Type "0" maps to limit "0"; any other type maps to limit "2".
                if (staffModel.getType().equals("0")) {
                    user.setLimit("0");
                } else {
                    user.setLimit("2");
                }
                intent.putExtra("user", user);
                // The result is set before finish() so the caller receives it.
                setResult(RESULT_COPY_MAN, intent);
                finish();
            }
        });
        searchSealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Same mapping as the main list, but indexed into searchList, which backs
                // searchSealList's adapter.
                StaffModel staffModel = searchList.get(position);
                User user = new User();
                user.setId(staffModel.getId());
                user.setName(staffModel.getName());
                user.setPhone(staffModel.getPhone());
                user.setHeadImgUrl(staffModel.getPhotoUrl());
                if (staffModel.getType().equals("0")) {
                    user.setLimit("0");
                } else {
                    user.setLimit("2");
                }
                intent.putExtra("user", user);
                setResult(RESULT_COPY_MAN, intent);
                finish();
            }
        });

        //右边拼音选择器congfiguration
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String str) {
                // Scrolls to the first entry whose head character equals the tapped letter. If no
                // entry matches, the scroll position stays where it is.
                for (int i = 0; i < list.size(); i++) {
                    if (str.equals(list.get(i).getHeadChar())) {//如果有相同的字母，则找到该字母开头的listview位置索引
                        lvSeal.setSelection(i);
                        break;
                    }
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // searchList is rebuilt from scratch on every change; the adapter is notified
                // afterwards in afterTextChanged.
                searchList.clear();
                // Both the input and each name pass through getPinYinLine, so the substring test
                // compares them in the same form.
                String input = PinyinUtils.getPinYinLine(s.toString());
                // Empty input leaves searchList empty and shows the hint text.
                if (TextUtils.isEmpty(input)) {//输入是空
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                } else {//如果非空的输入
                    tvSearch_aleart.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {//循环遍历总表
                        String nameCompara = PinyinUtils.getPinYinLine(list.get(i).getName());
                        if (nameCompara.contains(input)) {//判断输入的值是不是匹配姓名的模糊查询
                            searchList.add(list.get(i));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Notifying here, after onTextChanged has finished rebuilding searchList, lets the
                // list redraw once per edit.
                searchListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Switches to search mode by hiding the browse list and its header, and showing the
            // edit box and the search results.
            case R.id.layout_search:
                zhanwei.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.VISIBLE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                //使etSearch获得焦点
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                lvSeal.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                // The hint shows only when no earlier search results are still held.
                if (searchList != null && searchList.size() > 0) {
                    tvSearch_aleart.setVisibility(View.GONE);
                } else {
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cancel_search:
                // Hides the keyboard and restores browse mode. searchList and the typed text are
                // kept, so reopening search shows the previous results.
                HideKeyboard.hideSoftInput(SelectManActivity.this, etSearch);
                cancelSearch.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.VISIBLE);
                lvSeal.setVisibility(View.VISIBLE);
                searchSealList.setVisibility(View.GONE);
                zhanwei.setVisibility(View.VISIBLE);
                tvSearch_aleart.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 《获取该印章下的所有用户列表》
     **/
    public void httpQuestList() {
        // The dialog is dismissed in both callbacks.
        showProgressDialog(this);
        // Captures this request's number; the success callback compares it to the latest one.
        final int generation = ++loadGeneration;
        HttpParams params = new HttpParams();
        params.put("mac", mac);
        Loading.postHttpData(this, Urls.getAllPersonListByMac, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                disProgressDialog();
                // A response to an older request is dropped after closing the dialog.
                if (generation != loadGeneration) {
                    return;
                }
                StaffEntity bean = JsonUtils.GsonToBean(json, StaffEntity.class);
                // An unparsable response (null bean) changes nothing on screen; empty data shows
                // the no-content view.
                if (bean != null) {
                    List<StaffModel> beanData = bean.getData();
                    if (beanData != null && beanData.size() > 0) {
                        noContent.setVisibility(View.GONE);
                        setListData(beanData);
                    } else {
                        noContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String errer) {
                disProgressDialog();
                noContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Splits staff into a privileged group (type other than "0") and a normal group, sorts each,
     * and posts privileged followed by normal to reHandler.
     */
    public void setListData(final List<StaffModel> mList) {
        final List<StaffModel> msList = new ArrayList<>();//存放特权操作人
        final List<StaffModel> firstList = new ArrayList<>();//🐵存放普通操作人

        // Reads without incrementing, so the work is tagged with the request that delivered mList.
        final int generation = loadGeneration;
        // Runs off the main thread; list is filled and the adapter told only through reHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mList.size(); i++) {
                    // A staff member whose phone matches the boss phone is set to type "1", which
                    // places them in the privileged group.
                    if (Constants.bossPhone != null && Constants.bossPhone.equals(mList.get(i).getPhone())) {
                        mList.get(i).setType("1");
                    }
                    if (mList.get(i).getType().equals("0")) {
                        firstList.add(mList.get(i));
                        // A normal entry takes its upper-case initial as head character only when
                        // that is a single letter A-Z; otherwise it gets "#". Privileged entries
                        // get "*", so the letter index can also land on "#" or "*".
                        if (!TextUtils.isEmpty(mList.get(i).getName())&&PinyinUtils.getUpPinyin(mList.get(i).getName()).matches("[A-Z]")) {
                            mList.get(i).setHeadChar(PinyinUtils.getUpPinyin(mList.get(i).getName()));
                            mList.get(i).setComparaChar(PinyinUtils.getPinYinLine(mList.get(i).getName()));
                        } else {
                            mList.get(i).setHeadChar("#");
                            mList.get(i).setComparaChar("#");
                        }
                    } else {
                        mList.get(i).setHeadChar("*");
                        mList.get(i).setComparaChar("*");
                        msList.add(mList.get(i));
                    }
                }
                // Each group uses its own comparator.
                Collections.sort(msList, new CompareUserLimit());
                Collections.sort(firstList, new CompareUser());

                if (msList.size() > 0 || firstList.size() > 0) {
                    // The combined list is built on the worker thread; list itself is touched only
                    // on the main thread, in reHandler.
                    List<StaffModel> sorted = new ArrayList<>(msList);
                    sorted.addAll(firstList);
                    // arg1 carries the generation, so handleMessage can discard results from an
                    // older request.
                    Message message = reHandler.obtainMessage(0, generation, 0, sorted);
                    reHandler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * Created during activity construction, so it runs handleMessage on that thread's looper,
     * where list and the adapters are used.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Appends only for message 0 from the latest request. onResume cleared list
            // beforehand, so the append fills an empty list.
            if (msg.what == 0 && msg.arg1 == loadGeneration) {
                list.addAll((List<StaffModel>) msg.obj);
                listAdapter.notifyDataSetChanged();
            }
        }
    };


    //点击空白处隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, HideKeyboard decides from the event and the focused view whether to
        // hide the keyboard; the event is always passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            HideKeyboard.hideKeyboard(ev, getCurrentFocus(), this);//调用方法判断是否需要隐藏键盘
        }
        return super.dispatchTouchEvent(ev);
    }


}
