/*
 * Shows a staff list fetched for the current mac and returns the chosen person to the caller as a
 * User extra with result code 667. onResume clears both lists and calls httpQuestList, and its
 * success passes the records to setListData. setListData classifies and sorts them on a worker
 * thread, then refills list and refreshes listAdapter through reHandler. The search box filters
 * that same list into searchList by pinyin substring, and the letter side bar jumps lvSeal to the
 * first matching head character. A department drop-down and its loader are also defined, with
 * position 0 meaning all departments.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ChoiceManAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.ListDropDownAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUser;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareUserLimit;
import com.dorlanex.bluetoothseal.intelligentseal.entity.DepartmentEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.StaffEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.StaffModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Both list views sit in one layout and only one is visible at a time: lvSeal with the full list,
 * or searchSealList with search hits. onClick switches between them and onResume resets the view.
 */
public class ChoiceManActivity extends BaseActivity {
    ImageView ivBack;

    View zhanwei;

    ChoiceManAdapter listAdapter;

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


    ChoiceManAdapter searchListAdapter;

    /**
     * Result code passed to setResult when a person is picked, so the caller must check for 667
     * rather than RESULT_OK.
     */
    private int RESULT_COPY_MAN = 667;

    DropDownMenu dropDownMenu;

    private ListDropDownAdapter departmentAdapter ;

    /**
     * Empty means all departments. The drop-down click handler sets it from the chosen entry's id.
     */
    private String departId = "";

    /**
     * After a successful load, index 0 holds a synthetic all-departments entry. Drop-down
     * positions therefore line up with this list.
     */
    private List<DepartmentEntity.DepartmentModel> departments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_man);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * list holds the full sorted staff and backs listAdapter. searchList holds references taken
     * from list and backs searchListAdapter. Both are changed in place so the adapters keep
     * pointing at them.
     */
    private List<StaffModel> list;
    private List<StaffModel> searchList;
    /**
     * Static and shared by every instance, empty by default. httpQuestList sends whatever value it
     * holds at call time.
     */
    public static String mac = "";

    @Override
    protected void findviews() {
        list = new ArrayList<>();
        searchList = new ArrayList<>();
    }

    /**
     * Needs findviews to have created both lists first. The adapters wrap those exact list
     * objects, so later clear or addAll calls appear after notifyDataSetChanged.
     */
    @Override
    protected void binddata() {
        searchListAdapter = new ChoiceManAdapter(this, searchList);
        searchSealList.setAdapter(searchListAdapter);
        listAdapter = new ChoiceManAdapter(this, list);
        lvSeal.setAdapter(listAdapter);

    }

    /**
     * Builds a one-tab drop-down whose popup is a department list and whose content is an empty
     * centered text, then starts the department load. departments is still empty at this point, so
     * rows appear only once httpDepartData calls setData.
     */
    private void initFilterData() {
        final String[] headers = {"部门"};
        List<View> popupViews = new ArrayList<>();

        final ListView departmentView = new ListView(this);
        departmentView.setDividerHeight(0);
        departmentAdapter = new ListDropDownAdapter(this, departments);
        departmentView.setAdapter(departmentAdapter);
        popupViews.add(departmentView);
        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        departmentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                departmentAdapter.setCheckItem(position);
                // Position 0 restores the header text, and any other position shows that
                // department's name. For example, tapping position 2 labels the tab with
                // departments.get(2)'s name and sets departId to its id before staff is reloaded.
                dropDownMenu.setTabText(position == 0 ? headers[0] : departments.get(position).getName());
                dropDownMenu.closeMenu();
                departId = position == 0 ? "" : departments.get(position).getId() ;
                httpQuestList();
            }
        });

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        httpDepartData();
    }

    /**
     * Posts the company id, phone and app flag, and replaces departments only when the reply holds
     * a non-empty list. An empty body, a parse error that is caught, a null payload or a failure
     * all leave the current list as it was.
     */
    private void httpDepartData() {
        HttpParams params = new HttpParams();
        params.put("companyId" , Constants.user.getCompanyId());
        params.put("phone" , Constants.user_phone);
        params.put("app" , "app");
        Loading.postHttpData(this, Urls.WXShowDepartment, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                DepartmentEntity data = null;
                Gson gson = new Gson();
                if (TextUtils.isEmpty(json)){
                    return;
                }
                try{
                    data = gson.fromJson(json , DepartmentEntity.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (data != null){
                    List<DepartmentEntity.DepartmentModel> list = data.getData();
                    if (list != null && list.size() > 0){
                        departments.clear();
                        // Inserted right after clear, so index 0 is always the all-departments row
                        // that the click handler maps to an empty departId.
                        departments.add(0, new DepartmentEntity.DepartmentModel("" , "所有部门" , ""));
                        departments.addAll(list);
                        departmentAdapter.setData(departments);
                    }
                }
            }

            @Override
            public void onfail(String msg) {

            }
        });
    }

    /**
     * Puts the screen back in browse mode on every resume, including a return from another
     * activity: the search UI is hidden, both lists are emptied and a fresh fetch starts. The
     * soft-input mode asks for the keyboard to stay hidden when the window takes focus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        noContent.setVisibility(View.GONE);

        zhanwei.setVisibility(View.VISIBLE);
        cancelSearch.setVisibility(View.GONE);
        layoutSearchEdt.setVisibility(View.GONE);
        layoutSearchText.setVisibility(View.VISIBLE);
        lvSeal.setVisibility(View.VISIBLE);
        searchSealList.setVisibility(View.GONE);

        // Each clear is followed by its adapter's notify so row counts stay in sync. The screen
        // stays empty until the new fetch fills list.
        searchList.clear();
        searchListAdapter.notifyDataSetChanged();
        list.clear();
        listAdapter.notifyDataSetChanged();
        httpQuestList();
    }

    @Override
    protected void setlisteners() {
        // Indexes list directly because lvSeal is backed by it. A row of type "0" becomes limit
        // "0", and any other type becomes limit "2". The User goes back as the "user" extra with
        // RESULT_COPY_MAN, and the activity finishes.
        lvSeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                StaffModel staffModel = list.get(position);
                User user = new User();
                user.setName(staffModel.getName());
                user.setPhone(staffModel.getPhone());
                user.setHeadImgUrl(staffModel.getPhotoUrl());
                if (staffModel.getType().equals("0")){
                    user.setLimit("0");
                }else {
                    user.setLimit("2");
                }
                intent.putExtra("user",user);
                setResult(RESULT_COPY_MAN,intent);
                finish();
            }
        });

        // Uses the same mapping as the full list, but reads from searchList because this view
        // shows search results.
        searchSealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                StaffModel staffModel = searchList.get(position);
                User user = new User();
                user.setName(staffModel.getName());
                user.setPhone(staffModel.getPhone());
                user.setHeadImgUrl(staffModel.getPhotoUrl());
                if (staffModel.getType().equals("0")){
                    user.setLimit("0");
                }else {
                    user.setLimit("2");
                }
                intent.putExtra("user",user);
                setResult(RESULT_COPY_MAN,intent);
                finish();
            }
        });

        // Scans list from the top and selects the first row whose head character equals the tapped
        // letter. A letter with no rows leaves the scroll position unchanged.
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String letter) {
                for (int i = 0; i < list.size(); i++) {
                    if (letter.equals(list.get(i).getHeadChar())) {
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

            // Rebuilds searchList from scratch on each edit. The query and every name both go
            // through getPinYinLine, and a row matches when the converted name contains the
            // converted query. Empty converted text shows the hint and leaves searchList empty.
            // The adapter refresh happens in afterTextChanged, which runs after this method.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchList.clear();
                String strTxt = PinyinUtils.getPinYinLine(s.toString());
                if (TextUtils.isEmpty(strTxt)){
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }else {
                    tvSearch_aleart.setVisibility(View.GONE);
                    for (int i = 0; i < list.size(); i++) {
                        StaffModel staffModel1 = list.get(i);
                        String strName = PinyinUtils.getPinYinLine(staffModel1.getName());
                        if (strName.contains(strTxt)){
                            searchList.add(list.get(i));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One handler serves the three debounced views from the binder, and the cases are told apart
     * by view id.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_search:
                zhanwei.setVisibility(View.GONE);
                //点击搜索
                cancelSearch.setVisibility(View.VISIBLE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);


                etSearch.setFocusable(true);
                // A synthesized down/up pair at the field's left and top plus 5 makes it behave as
                // if tapped, and focus is requested afterwards.
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();

                lvSeal.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                // The hint shows only when no results are held. Reopening search after an earlier
                // query therefore shows the earlier hits.
                if (searchList != null && searchList.size() > 0){
                    tvSearch_aleart.setVisibility(View.GONE);
                }else {
                    tvSearch_aleart.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cancel_search:
                // The text and searchList are left as they are, so opening search again shows the
                // same results.
                HideKeyboard.hideSoftInput(ChoiceManActivity.this, etSearch);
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
     * Shows a progress dialog and posts the mac. On success it parses a StaffEntity: a non-empty
     * data list hides the empty image and goes to setListData, while an empty list shows the
     * image. A failure also shows it, and a body that parses to null only dismisses the dialog.
     */
    public void httpQuestList(){
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("mac",mac);
        Loading.postHttpData(this, Urls.getAllPersonListByMac, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                disProgressDialog();
                StaffEntity staffEntity = JsonUtils.GsonToBean(json,StaffEntity.class);
                if (staffEntity != null){
                    List<StaffModel> mList = staffEntity.getData();
                    if (mList != null && mList.size() > 0){
                        noContent.setVisibility(View.GONE);
                        setListData(mList);
                    }else {
                        noContent.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String msg) {
                disProgressDialog();
                noContent.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Works on a new thread and modifies the passed records in place. Type "0" rows get a head and
     * compare character from their name's pinyin and go to pinyinList. All other rows get "*" and
     * go to limitList. Each group is then sorted with its own comparator.
     */
    public void setListData(final List<StaffModel> mList){
        final List<StaffModel> limitList = new ArrayList<>();
        final List<StaffModel> pinyinList = new ArrayList<>();


        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mList.size(); i++) {
                    // For example, a type "0" row whose phone equals bossPhone becomes type "1"
                    // here. It then lands in limitList under "*" instead of under a letter.
                    if(Constants.bossPhone != null && Constants.bossPhone.equals(mList.get(i).getPhone())){
                        mList.get(i).setType("1");
                    }
                    if (mList.get(i).getType().equals("0")){
                        pinyinList.add(mList.get(i));
                        if (TextUtils.isEmpty(mList.get(i).getName())){
                            mList.get(i).setHeadChar("#");
                            mList.get(i).setComparaChar("#");
                        }else {
                            String firstPinyin = PinyinUtils.getUpPinyin(mList.get(i).getName());
                            // Only a result that is exactly one letter from A to Z becomes the
                            // head character. Any other result, like an empty name, files the row
                            // under "#".
                            if (firstPinyin.matches("[A-Z]")) {
                                mList.get(i).setHeadChar(PinyinUtils.getUpPinyin(mList.get(i).getName()));
                                mList.get(i).setComparaChar(PinyinUtils.getPinYinLine(mList.get(i).getName()));
                            } else {
                                mList.get(i).setHeadChar("#");
                                mList.get(i).setComparaChar("#");
                            }
                        }
                    }else {
                        mList.get(i).setHeadChar("*");
                        mList.get(i).setComparaChar("*");
                        limitList.add(mList.get(i));
                    }
                }
                Collections.sort(limitList,new CompareUserLimit());
                Collections.sort(pinyinList,new CompareUser());

                // When both groups are empty nothing is posted, so list keeps its previous
                // contents.
                if (limitList.size() > 0 || pinyinList.size() > 0){
                    // The contents of list are replaced inside a runnable posted to reHandler, not
                    // on the worker thread. Limit rows come before pinyin rows, which is why "*"
                    // rows head the list.
                    reHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            list.clear();
                            list.addAll(limitList);
                            list.addAll(pinyinList);
                            // The adapter refresh is sent as a separate what-0 message and is
                            // handled in handleMessage.
                            Message message = reHandler.obtainMessage(0);
                            reHandler.sendMessage(message);
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper. Only what 0 is acted on, and it refreshes listAdapter.
     */
    private Handler reHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers HideKeyboard. Every event still goes on to normal dispatch, so
        // the tap reaches its target.
        if (ev.getAction() ==MotionEvent.ACTION_DOWN) {
            HideKeyboard.hideKeyboard(ev, getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);

    }


}
