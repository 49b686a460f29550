/*
 * Shows the company's staff in a list, lets the user narrow it by typing a name matched on its
 * pinyin form, and opens ChangeBossActivity for the chosen person. Each onResume resets the screen
 * to list mode, clears both lists and calls httpQuestList, whose result goes through setListData.
 * In setListData a worker thread tags and sorts the entries, then reHandler swaps them into list
 * and refreshes listAdapter. The search box filters list into searchList on every keystroke, and
 * onClick toggles between the full list and the search results. A department drop-down, built by
 * initFilterData and filled by httpDepartData, clears and reloads the list on each choice.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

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
import com.dorlanex.bluetoothseal.intelligentseal.adapter.EmpLimitAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ListDropDownAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUser;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUserLimit;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.StaffEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SelectPersonActivity extends BaseActivity {


    RelativeLayout layoutLoad;
    ImageView imageView3;
    RelativeLayout layoutSearchText;
    ImageView imageView;
    EditText etSearch;
    RelativeLayout layoutSearchEdt;
    RelativeLayout layoutSearch;
    TextView cancelSearch;

    ImageView ivBack;

    ListView searchSealList;
    TextView tvSearch_aleart;
    PinyinView pinYinView;
    View zhanwei;
    ImageView noContent;
    LinearLayout newUser;
    ImageView redApply;
    DropDownMenu dropDownMenu;
    ListView lvUser;
    /**
     * list backs lvUser and searchList backs searchSealList; searchList only ever holds entries
     * taken from list, added by the text watcher.
     */
    private List<StaffModel> list, searchList;
    EmpLimitAdapter listAdapter, searchListAdapter;
    private ListDropDownAdapter departmentAdapter;
    /**
     * An empty string means no department filter; the drop-down sets it, with position 0 mapping
     * back to empty.
     */
    private String departId = "";
    /**
     * Once httpDepartData succeeds, index 0 holds the synthetic all-departments entry, so indexes
     * line up with the drop-down rows.
     */
    private List<DepartmentEntity.DepartmentModel> departments = new ArrayList<>();
    /**
     * Time of the last accepted item click; both list listeners share it, so a single 800 ms
     * window spans both lists.
     */
    private long lastTime = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so any overridden hook the
        // base class invokes from there already finds the bound fields.
        setContentView(R.layout.activity_emp_permission);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // Nothing else in this class changes the visibility of these two views, so they stay
        // hidden on this screen.
        newUser.setVisibility(View.GONE);
        redApply.setVisibility(View.GONE);
    }

    @Override
    protected void binddata() {
        // The adapters receive these list objects directly, so both list views are updated by
        // clearing and refilling these same lists and then calling notifyDataSetChanged.
        searchList = new ArrayList<>();
        list = new ArrayList<>();
        searchListAdapter = new EmpLimitAdapter(SelectPersonActivity.this, R.layout.layout_user_list, searchList);
        searchSealList.setAdapter(searchListAdapter);
        listAdapter = new EmpLimitAdapter(SelectPersonActivity.this, R.layout.layout_user_list, list);
        lvUser.setAdapter(listAdapter);
    }

    private void initFilterData() {
        // A single tab; its header also becomes the tab text again when the all-departments row at
        // position 0 is chosen.
        final String[] headers = {"部门"};
        List<View> popupViews = new ArrayList<>();
        ListView departmentListView = new ListView(this);
        departmentListView.setDividerHeight(0);
        departmentAdapter = new ListDropDownAdapter(this, departments);
        departmentListView.setAdapter(departmentAdapter);
        popupViews.add(departmentListView);
        //init dropView
        TextView contentView = new TextView(this);
        // -1 is MATCH_PARENT for width and height; the empty, centred text view fills the content
        // area that setDropDownMenu takes.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        departmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 restores the header text and clears departId; for position 2 the tab
                // shows departments.get(2)'s name and departId takes its id.
                departmentAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[0] : departments.get(position).getName());
                dropDownMenu.closeMenu();
                departId = position == 0 ? "" : departments.get(position).getId();
                // The list is cleared first so stale entries are not shown meanwhile.
                list.clear();
                listAdapter.notifyDataSetChanged();
                httpQuestList();
            }
        });
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        // Departments are fetched after the menu is built; the adapter starts with the current
        // departments list and receives the filled one through setData.
        httpDepartData();
    }

    /**
     * 请求部门信息
     */
    private void httpDepartData() {
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        params.put("phone", Constants.user_phone);
        params.put("app", "app");
        Loading.postHttpData(SelectPersonActivity.this, Urls.WXShowDepartment, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String s) {
                // An empty body, unparsable JSON or an empty data list each return early and leave
                // the previous departments untouched.
                if (TextUtils.isEmpty(s)) return;
                DepartmentEntity entity = null;
                Gson gson = new Gson();
                try {
                    entity = gson.fromJson(s, DepartmentEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entity == null) return;
                // This local list shadows the field of the same name and holds only the server's
                // departments.
                List<DepartmentEntity.DepartmentModel> list = entity.getData();
                if (list == null || list.size() <= 0) return;
                departments.clear();
                // The all-departments row goes ahead of the server entries so that drop-down
                // position 0 means no filter.
                DepartmentEntity.DepartmentModel allModel = new DepartmentEntity.DepartmentModel("", "所有部门", "");
                departments.add(0, allModel);
                departments.addAll(list);
                departmentAdapter.setData(departments);
            }

            @Override
            public void onfail(String s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard stays hidden and the screen returns to list mode on every resume, even if
        // it was left in search mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        noContent.setVisibility(View.GONE);
        zhanwei.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        cancelSearch.setVisibility(View.GONE);
        layoutSearchEdt.setVisibility(View.GONE);
        layoutSearchText.setVisibility(View.VISIBLE);
        lvUser.setVisibility(View.VISIBLE);
        searchSealList.setVisibility(View.GONE);
        // Search results are dropped as well, since they refer to entries of the list that is
        // about to be reloaded.
        searchList.clear();
        searchListAdapter.notifyDataSetChanged();
        // The list is cleared before the request so stale entries are not shown meanwhile.
        list.clear();
        listAdapter.notifyDataSetChanged();
        httpQuestList();
    }

    @Override
    protected void setlisteners() {

        //搜索listview
        searchSealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks within 800 ms of the last accepted click on either list are ignored and
                // do not move lastTime.
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime < 800) {
                    return;
                } else {
                    lastTime = nowTime;
                }
                // An entry of type "1" whose phone equals Constants.user_phone is refused with a
                // toast and does not open ChangeBossActivity.
                if ("1".equals(searchList.get(position).getType()) && Constants.user_phone.equals(searchList.get(position).getPhone())) {
                    ToastUtil.showShortToast("当前 BOSS 不允许选择变更");
                    return;
                }

                // The chosen entry itself is passed to ChangeBossActivity through
                // ActivityUtil.startObject.
                ActivityUtil.startObject(SelectPersonActivity.this, ChangeBossActivity.class, searchList.get(position));
            }
        });
        //员工
        lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same guard as the search list: a tap 500 ms after an accepted tap on either list
                // returns here, while one after 900 ms is accepted and becomes the new lastTime.
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime < 800) {
                    return;
                } else {
                    lastTime = nowTime;
                }
                if ("1".equals(list.get(position).getType()) && Constants.user_phone.equals(list.get(position).getPhone())) {
                    ToastUtil.showShortToast("当前 BOSS 不允许选择变更");
                    return;
                }
                ActivityUtil.startObject(SelectPersonActivity.this, ChangeBossActivity.class, list.get(position));
            }
        });
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String str) {
                // Scrolls to the first entry whose headChar equals the tapped letter; setListData
                // puts the "*" entries first, so letters only match in the pinyin group, and a
                // letter with no entries leaves the position unchanged.
                for (int i = 0; i < list.size(); i++) {
                    if (str.equals(list.get(i).getHeadChar())) {
                        lvUser.setSelection(i);
                        break;
                    }
                }
            }
        });

        //搜索
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The results are rebuilt from scratch on each change and read from list, so they
                // search whatever was last loaded; the adapter is notified later in
                // afterTextChanged.
                searchList.clear();
                // The query and each name are both reduced by getPinYinLine and compared with
                // contains, so a name matches when its converted form includes the converted query
                // anywhere.
                String temp = PinyinUtils.getPinYinLine(s.toString());
                if (!TextUtils.isEmpty(temp)) {
                    tvSearch_aleart.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        if (PinyinUtils.getPinYinLine(list.get(i).getName()).contains(temp)) {
                            searchList.add(list.get(i));
                        }
                    }
                } else {
                    // An empty converted query shows the prompt and leaves searchList empty.
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to search mode: back and the placeholder hide, the edit box appears and
            // takes focus, and the result list replaces the full list.
            case R.id.layout_search:
                zhanwei.setVisibility(View.GONE);
                cancelSearch.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);// 设置输入框可聚集
                // 向et发个DOWN事件,事件坐标为(left+5,top+5)
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));
                // 向et发个UP事件,事件坐标为(left+5,top+5)
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));

                etSearch.setFocusableInTouchMode(true);// 设置输入框可聚集
                etSearch.requestFocus();// 请求焦点
                lvUser.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                // The prompt shows only when no results remain from an earlier query.
                if (searchList != null && searchList.size() > 0) {
                    tvSearch_aleart.setVisibility(View.GONE);
                } else {
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.cancel_search:
                // Leaving search mode keeps the typed text and searchList, so reopening search
                // shows the previous results again.
                HideKeyboard.hideSoftInput(SelectPersonActivity.this, etSearch);
                zhanwei.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                cancelSearch.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.VISIBLE);
                lvUser.setVisibility(View.VISIBLE);
                searchSealList.setVisibility(View.GONE);
                tvSearch_aleart.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Search cannot be entered while the loading overlay is shown; progressbarCancle re-enables it
     * and uses INVISIBLE, so the overlay keeps its layout space.
     */
    private void progressbarShow() {
        layoutSearch.setEnabled(false);
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutSearch.setEnabled(true);
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    /*************
     * 获取服务器数据
     **************/
    private void httpQuestList() {
        // The search prompt is hidden and a progress dialog is shown; both callbacks dismiss the
        // dialog.
        tvSearch_aleart.setVisibility(View.GONE);
        showProgressDialog(SelectPersonActivity.this);
        HttpParams p = new HttpParams();
        p.put("phone", Constants.user_phone);
        Loading.postHttpData(SelectPersonActivity.this, Urls.getPersonMessageByCompanyId, p, new CallBackLinstener() {

            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // A null parse result only dismisses the dialog, so noContent keeps whatever state
                // it had.
                StaffEntity entity = JsonUtils.GsonToBean(result, StaffEntity.class);
                if (entity != null) {
                    List<StaffModel> mList = entity.getData();
                    if (mList != null && mList.size() > 0) {
                        noContent.setVisibility(View.GONE);
                        // Non-empty data goes to setListData, which updates list asynchronously
                        // after this callback returns.
                        setListData(mList);
                    } else {
                        noContent.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
                noContent.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Created while the activity is constructed, so its posts and messages run on the activity's
     * thread; what 0 means refresh listAdapter.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Sorts mList on a worker thread, then on the activity's thread replaces the contents of
     * list with it and posts what 0 so the adapter refreshes.
     */
    public void setListData(List<StaffModel> mList) {
        // The two groups are filled only on the worker thread and read by the posted runnable
        // after the thread has finished filling them.
        List<StaffModel> limitList = new ArrayList<>();
        List<StaffModel> pinyinList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mList.size(); i++) {
                    // Type "0" entries go to pinyinList with a letter index; every other type goes
                    // to limitList, tagged "*".
                    if (mList.get(i).getType().equals("0")) {
                        pinyinList.add(mList.get(i));
                        if (TextUtils.isEmpty(mList.get(i).getName())) {
                            mList.get(i).setHeadChar("#");
                            mList.get(i).setComparaChar("#");
                        } else {
                            // The index must be exactly one letter A–Z: an upper pinyin of "Z"
                            // gives headChar "Z" and comparaChar the full pinyin line, while a
                            // digit or a two-letter result falls back to "#".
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
                        limitList.add(mList.get(i));
                    }

                }
                // Each group is sorted by its own comparator before joining, and limitList is
                // placed ahead of pinyinList.
                Collections.sort(pinyinList, new CompareUser());
                Collections.sort(limitList, new CompareUserLimit());
                // When both groups are empty nothing is posted, so list keeps its previous
                // contents; the callers clear it before requesting.
                if (limitList.size() > 0 || pinyinList.size() > 0) {
                    // The replacement is posted before the refresh message on the same handler, so
                    // it runs first and the adapter sees the new contents.
                    reHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            list.clear();
                            list.addAll(limitList);
                            list.addAll(pinyinList);
                        }
                    });
                    Message msg = reHandler.obtainMessage(0);
                    reHandler.sendMessage(msg);
                }
            }
        }).start();
    }
}
