/*
 * Shows the staff list for editing permissions, with a letter index and an in-memory search. On
 * each resume it resets the screen to list mode, clears both lists and requests the staff list and
 * the apply-reminder count again. The staff response is split and sorted on a background thread in
 * setListData and handed back through reHandler. reHandler appends to the shared list only if
 * listLoadId still matches the request that produced it. Typing in the search field filters that
 * list into searchList by pinyin, and tapping an entry in either list opens the edit screen for
 * that entry.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.EmpLimitAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ListDropDownAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUser;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUserLimit;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.StaffEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.UserEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.dorlanex.bluetoothseal.intelligentseal.view.PopWinShare;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EmpPermissionActivity extends BaseActivity {

    ImageView ivBack;
    View zhanwei;
    ListView lvUser;
    PinyinView pinYinView;
    ImageView imageView3;
    RelativeLayout layoutSearchText;
    ImageView imageView;
    EditText etSearch;
    RelativeLayout layoutSearchEdt;
    RelativeLayout layoutSearch;
    TextView cancelSearch;
    ListView searchSealList;
    TextView tvSearch_aleart;
    RelativeLayout layoutLoad;
    ImageView noContent;
    LinearLayout newUser;
    ImageView redApply;
    /**
     * searchListAdapter shows searchList and listAdapter shows list; both lists are only cleared
     * and refilled in place and then the adapter is notified, so the list objects must not be
     * replaced after binddata.
     */
    EmpLimitAdapter searchListAdapter, listAdapter;
    DropDownMenu dropDownMenu;

    private List<StaffModel> searchList;
    private List<StaffModel> list;
    /**
     * Counts list requests; each httpQuestList increments it, and results tagged with an older
     * value are dropped both in the network callback and in reHandler.
     */
    private int listLoadId = 0;
    private ListDropDownAdapter departmentAdapter;
    private String departId = "";
    private List<DepartmentEntity.DepartmentModel> departments = new ArrayList<>();

    @Override
    protected void findviews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate runs, so any of this
        // class's overrides invoked from there already see non-null views.
        setContentView(R.layout.activity_emp_permission);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void binddata() {
        // The two lists are created here rather than at declaration, so this method must run
        // before onResume, setlisteners callbacks or reHandler touch them.
        searchList = new ArrayList<>();
        list = new ArrayList<>();
        searchListAdapter = new EmpLimitAdapter(this, R.layout.layout_user_list, searchList);
        searchSealList.setAdapter(searchListAdapter);

        listAdapter = new EmpLimitAdapter(this, R.layout.layout_user_list, list);
        lvUser.setAdapter(listAdapter);
    }

    private void initFilterData() {
        final String headers[] = {"部门"};
        List<View> popupViews = new ArrayList<>();
        ListView listView = new ListView(this);
        listView.setDividerHeight(0);
        departmentAdapter = new ListDropDownAdapter(this, departments);
        listView.setAdapter(departmentAdapter);
        popupViews.add(listView);
        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                departmentAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[0] : departments.get(position).getName());
                dropDownMenu.closeMenu();
                departId = position == 0 ? "" : departments.get(position).getId();
                list.clear();
                listAdapter.notifyDataSetChanged();
                httpQuestList();
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        httpDepartData();

    }

    /**
     * 获取部门信息
     */
    private void httpDepartData() {
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        params.put("phone", Constants.user_phone);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.WXShowDepartment, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    DepartmentEntity departmentModel = null;
                    try {
                        departmentModel = gson.fromJson(s, DepartmentEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (departmentModel != null) {
                        List<DepartmentEntity.DepartmentModel> models = departmentModel.getData();
                        if (models != null && models.size() > 0) {
                            departments.clear();
                            departments.add(0, new DepartmentEntity.DepartmentModel("", "所有部门", ""));
                            departments.addAll(models);
                            departmentAdapter.setData(departments);
                        }
                    }
                }
            }

            @Override
            public void onfail(String s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the non-search state, in the same view-by-view arrangement as the cancel_search
        // branch of onClick.
        newUser.setVisibility(View.VISIBLE);
        noContent.setVisibility(View.GONE);
        zhanwei.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        cancelSearch.setVisibility(View.GONE);
        layoutSearchEdt.setVisibility(View.GONE);
        layoutSearchText.setVisibility(View.VISIBLE);
        lvUser.setVisibility(View.VISIBLE);
        searchSealList.setVisibility(View.GONE);
        searchList.clear();
        searchListAdapter.notifyDataSetChanged();
        // The list is emptied before the reload because reHandler appends with addAll; without
        // this, every resume would duplicate the entries.
        list.clear();
        listAdapter.notifyDataSetChanged();

        httpQuestList();
        getRemindNumber();
    }

    /**
     * Shared by both list click listeners, so a tap on either list blocks the other for the same
     * 800 ms window.
     */
    private long lastTime = 0L;
    PopWinShare popWinShare = null;

    @Override
    protected void setlisteners() {
        searchSealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long currentTime = System.currentTimeMillis();

                // ignore clicks that follow the previous one within 800 ms
                if ((currentTime - lastTime) < 800) {
                    return;
                }
                // lastTime is updated only on accepted taps: with taps at 1000, 1500 and 1900 ms,
                // the second is ignored (500 < 800) and the third opens (900 ≥ 800).
                lastTime = currentTime;
                // position indexes searchList directly, which holds because the search adapter was
                // built on that same list.
                ActivityUtil.startObject(EmpPermissionActivity.this, EmpPermissionEditActivity.class, searchList.get(position));

            }
        });
        lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long currentTime = System.currentTimeMillis();

                if ((currentTime - lastTime) < 800) {
                    return;
                }
                lastTime = currentTime;
                ActivityUtil.startObject(EmpPermissionActivity.this, EmpPermissionEditActivity.class, list.get(position));

            }
        });
        // Jumps to the first entry whose head character equals the tapped letter. Entries with "*"
        // are sorted first, so letter groups start after them. When no entry matches, the loop
        // ends without moving the list.
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {

            @Override
            public void onItemListener(String s) {
                // The loop stops at the first match because list is sorted with equal head
                // characters grouped, so the first hit starts the group.
                for (int i = 0; i < list.size(); i++) {
                    if (s.equals(list.get(i).getHeadChar())) {
                        lvUser.setSelection(i);
                        break;
                    }
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                // searchList is rebuilt from scratch on every change. Both the typed text and each
                // name are converted with getPinYinLine before the substring test, so matching
                // works on the converted form of names.
                searchList.clear();
                String key = PinyinUtils.getPinYinLine(s.toString());
                if (!TextUtils.isEmpty(key)) {
                    tvSearch_aleart.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        if (PinyinUtils.getPinYinLine(list.get(i).getName()).contains(key)) {
                            searchList.add(list.get(i));
                        }
                    }
                } else {
                    // An empty key leaves searchList empty and shows the prompt instead of
                    // results.
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // The adapter is notified here rather than in onTextChanged; the TextWatcher calls
            // onTextChanged first, so searchList is already rebuilt by this point.
            @Override
            public void afterTextChanged(Editable s) {
                searchListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The Handler is created with the activity, so its messages from the sorting thread run on
     * that thread, and list and listAdapter are changed only there.
     */
    private Handler reHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // arg1 carries the listLoadId captured in setListData; a sort that finishes
                    // after a newer request has started is discarded, so it is not mixed into the
                    // new list.
                    if (msg.arg1 == listLoadId) {
                        list.addAll((List<StaffModel>) msg.obj);
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EmpPermissionActivity.this.finish();
                break;
            // Switches to search mode: the header controls and the new-user row are hidden, the
            // edit field is shown and focused, and the result list replaces the full list.
            case R.id.layout_search:
                zhanwei.setVisibility(View.GONE);
                newUser.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);

                // simulate a tap on the search field so it takes focus
                etSearch.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5,
                        etSearch.getTop() + 5, 0));
                etSearch.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, etSearch.getLeft() + 5,
                        etSearch.getTop() + 5, 0));
                // Touch-mode focusability and requestFocus after the simulated tap keep the field
                // focused.
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();

                lvUser.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                // Results from an earlier search are kept in searchList, so reopening search shows
                // them instead of the prompt.
                if (searchList == null || searchList.size() <= 0) {
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                } else {
                    tvSearch_aleart.setVisibility(View.GONE);
                }

                break;
            case R.id.cancel_search:
                // The keyboard is hidden before the layout changes back; searchList is not
                // cleared, so the last results reappear on the next search.
                HideKeyboard.hideSoftInput(this, etSearch);
                zhanwei.setVisibility(View.VISIBLE);
                newUser.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                cancelSearch.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.VISIBLE);
                lvUser.setVisibility(View.VISIBLE);
                searchSealList.setVisibility(View.GONE);
                tvSearch_aleart.setVisibility(View.GONE);
                break;
            case R.id.new_user:
                // The reminder count is zeroed before the apply screen opens. getRemindNumber runs
                // again on the next resume and sets the count and the red dot from the server.
                Constants.applyPeopleNo = 0;
                ActivityUtil.start(this, ApplyUserActivity.class);
                break;
        }
    }

    /**
     * 获取全部人员列表
     */

    private void httpQuestList() {
        // The search prompt is hidden while loading, because it would otherwise overlay the list
        // during a reload.
        tvSearch_aleart.setVisibility(View.GONE);
        showProgressDialog(this);
        // Each call takes a new id, for example 1 on the first resume and 2 on the next; a late
        // response for id 1 is then ignored below.
        final int loadId = ++listLoadId;
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        Loading.postHttpData(this, Urls.getPersonMessageByCompanyId, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                disProgressDialog();
                // The progress dialog is dismissed before the id check, so an outdated response
                // still closes the dialog its request opened.
                if (loadId != listLoadId) {
                    return;
                }
                StaffEntity staffEntity = JsonUtils.GsonToBean(s, StaffEntity.class);
                if (staffEntity != null) {
                    List<StaffModel> staff = staffEntity.getData();
                    // An empty data array shows the no-content image; a null entity (unparseable
                    // response) changes nothing.
                    if (staff != null && staff.size() > 0) {
                        noContent.setVisibility(View.GONE);
                        setListData(staff);
                    } else {
                        noContent.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onfail(String s) {
                disProgressDialog();
                // Any failure shows the no-content image, and list remains empty because it was
                // cleared before the request.
                noContent.setVisibility(View.VISIBLE);
            }
        });
    }

    private void progressbarShow() {
        layoutSearch.setEnabled(false);
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutSearch.setEnabled(true);
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取申请消息提醒数目
     */
    private void getRemindNumber() {
        // Refreshes the global counters in Constants from the server and shows the red dot on the
        // new-user row when applyPeopleNo is above zero; a failure leaves the previous state.
        HttpParams params = new HttpParams();
        params.put("tkingId", Constants.tkingId);
        Loading.postHttpData(this, Urls.getRemindNumber, params, new CallBackLinstener() {

            @Override
            public void onsuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    UserEntity userEntity = JsonUtils.GsonToBean(s, UserEntity.class);
                    if (userEntity != null) {
                        Constants.auditing = userEntity.getAuditing();
                        Constants.lockNumber = userEntity.getLockNumber();
                        Constants.videoNumber = userEntity.getVideoNumber();
                        Constants.applyPeopleNo = userEntity.getApplyPeopleNo();
                        if (Constants.applyPeopleNo > 0) {
                            redApply.setVisibility(View.VISIBLE);
                        } else {
                            redApply.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onfail(String s) {

            }
        });

    }

    /**
     * 排序人员
     */
    public void setListData(List<StaffModel> mList) {
        // Splits the staff into two groups: type "0" entries, indexed by letter, and all other
        // types, which get "*". Each group is sorted with its own comparator, and the result is
        // posted to reHandler with the limit group first.
        final List<StaffModel> limit = new ArrayList<>();
        final List<StaffModel> pinyin = new ArrayList<>();
        // The id is captured on the calling thread before the background work starts, so reHandler
        // compares against the request that delivered this data.
        final int loadId = listLoadId;

        // The sorting runs off the UI thread and touches only local lists and the passed entries;
        // list itself is changed only in reHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getType().equals("0")) {
                        pinyin.add(mList.get(i));
                        // A blank name gets "#" for both the head character and the sort key.
                        if (TextUtils.isEmpty(mList.get(i).getName())) {
                            mList.get(i).setHeadChar("#");
                            mList.get(i).setComparaChar("#");
                        } else {
                            // Only a result that is exactly one letter A–Z becomes the head
                            // character, with the full pinyin line as the sort key; anything else,
                            // such as a digit or a longer string, falls back to "#".
                            if (PinyinUtils.getUpPinyin(mList.get(i).getName()).matches("[A-Z]")) {
                                mList.get(i).setHeadChar(PinyinUtils.getUpPinyin(mList.get(i).getName()));
                                mList.get(i).setComparaChar(PinyinUtils.getPinYinLine(mList.get(i).getName()));
                            } else {
                                mList.get(i).setHeadChar("#");
                                mList.get(i).setComparaChar("#");
                            }

                        }
                    } else {
                        mList.get(i).setHeadChar("*");
                        mList.get(i).setComparaChar("*");
                        limit.add(mList.get(i));
                    }

                }
                Collections.sort(limit, new CompareUserLimit());
                Collections.sort(pinyin, new CompareUser());
                // When both groups are empty nothing is posted, so list stays cleared and no
                // adapter update happens.
                if (limit.size() > 0||pinyin.size()>0) {
                    List<StaffModel> sorted = new ArrayList<>(limit);
                    sorted.addAll(pinyin);
                    // obtainMessage(what, arg1, arg2, obj) puts 0 in what, which selects the only
                    // case in reHandler, and the load id in arg1.
                    Message message = reHandler.obtainMessage(0, loadId, 0, sorted);
                    reHandler.sendMessage(message);
                }


            }
        }).start();

    }
}
