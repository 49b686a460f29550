/*
 * Lets the user change which people are managers of a seal, identified by a MAC address passed in
 * the intent. binddata fetches everyone linked to that MAC and filters them into list. setListData
 * then reorders list on a worker thread, putting non-type-0 people first and type-0 people after,
 * grouped by pinyin initial. The pinyin side bar scrolls lvSeal to a letter group. The search box
 * fills searchList, a second list with its own adapter, by pinyin substring. Tapping "complete"
 * sends the adapter's added and removed phones to the server and returns to MainActivity on
 * success.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.EditSealAdminAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareSealAdmin;
import com.dorlanex.bluetoothseal.intelligentseal.entity.CompareSealAdminLimit;
import com.dorlanex.bluetoothseal.intelligentseal.entity.EditSealAdmin;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its view fields are package-private and set by EditSealAdminActivity$$ViewBinder.
 */
public class EditSealAdminActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvCancle;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    ListView lvSeal;
    PinyinView pinYinView;
    RelativeLayout layoutSearchText;
    EditText etSearch;
    RelativeLayout layoutSearchEdt;
    RelativeLayout layoutSearch;
    RelativeLayout layout_include;
    TextView cancel_search;
    TextView tvClear;
    ListView searchSealList;

    /**
     * listAdapter backs lvSeal over list; searchListAdapter backs searchSealList over searchList.
     * Each list is cleared and refilled in place, never replaced, so its adapter keeps seeing the
     * current contents.
     */
    EditSealAdminAdapter listAdapter;
    EditSealAdminAdapter searchListAdapter;
    //数据大集合
    private List<EditSealAdmin> list;
    //输入框搜索后筛选出来的子集合
    private List<EditSealAdmin> searchList;

    private List<EditSealAdmin> isCheckedeList;
    /**
     * MAC from the intent extra "mac". It stays null when the extra is absent, and then neither
     * request sends a "mac" parameter.
     */
    private String mac = null;
    public final static int RESULT_EDIT_SEAL = 1025;
    RelativeLayout layoutLoad;

    /**
     * The no-argument Handler runs on the looper of the thread that builds the activity. Message
     * what 0 refreshes the main list, other codes do nothing, and setListData posts its list swap
     * to this handler.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and fields are bound before super.onCreate runs, so every bound
        // field is already set when the base class takes over.
        setContentView(R.layout.activity_edit_seal_admin);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // Reuses the title bar's clear area as a "complete" text button. The icon is hidden and
        // tvClear is shown, and tvClear's click submits the changes.
        tvTitle.setText(getString(R.string.admin));
        list = new ArrayList<>();
        isCheckedeList = new ArrayList<>();
        searchList = new ArrayList<>();
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setTextColor(Color.parseColor("#403f3f"));
        tvClear.setText(getString(R.string.complete));
    }

    @Override
    protected void binddata() {
        mac = getIntent().getStringExtra("mac");
        // Adapters are created before httpQuest starts, because its callback notifies listAdapter.
        searchListAdapter = new EditSealAdminAdapter(searchList, this);
        searchSealList.setAdapter(searchListAdapter);
        listAdapter = new EditSealAdminAdapter(list, EditSealAdminActivity.this);
        lvSeal.setAdapter(listAdapter);
        httpQuest();
    }

    @Override
    protected void setlisteners() {
        // Scrolls to the first entry whose head char matches the tapped letter. If no entry
        // matches, the list does not move. This only makes sense because setListData keeps each
        // head-char group together.
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String word) {
                ToastUtil.showLongToast(word + "");
                for (int i = 0; i < list.size(); i++) {
                    if (word.equals(list.get(i).getHeadChar())) {
                        lvSeal.setSelection(i);
                        break;
                    }
                }
            }
        });
        // Each tap sends a new request; nothing here blocks a second tap while the first is
        // pending.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpCommit();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query and every name are turned into pinyin strings before the substring
                // test, so matching works on pinyin rather than on the raw characters typed.
                searchList.clear();
                //输入框中的转拼音字符
                String pin = PinyinUtils.getPinYinLine(s.toString());
                for (int i = 0; i < list.size(); i++) {
                    String name = PinyinUtils.getPinYinLine(list.get(i).getName());
                    if (name.contains(pin)) {
                        searchList.add(list.get(i));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so searchList is already refilled
                // when the adapter is told to redraw.
                searchListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取管理员数据
     */
    public void httpQuest() {
        HttpParams params = new HttpParams();
        if (mac != null)
            params.put("mac", mac);
        // Both callbacks hide the loading layer. On failure nothing else happens, and list keeps
        // whatever it held before.
        Loading.postHttpData(this, Urls.getAllPersonListByMac, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                progressbarCancle();
                List<CompareSealAdmin> textlist = new ArrayList<>();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        String bPhone = "";
                        // The raw text is checked for the quoted key before getString, so a reply
                        // without "bPhone" or "data" does not throw. That check is a substring
                        // test on the whole JSON, not a key lookup.
                        if (json.contains("\"bPhone\"")) {
                            bPhone = object.getString("bPhone");
                        }
                        if (json.contains("\"data\"")) {
                            String data = object.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                List<EditSealAdmin> jsonList = JsonUtils.jsonToList(data, EditSealAdmin.class);
                                // An empty "data" array leaves list untouched; list is cleared
                                // only when at least one entry arrived.
                                if (jsonList.size() > 0) {
                                    list.clear();
                                    for (int i = 0; i < jsonList.size(); i++) {
                                        jsonList.get(i).setManager(false);
                                        // Types 1 and 2 are marked as managers. With a non-empty
                                        // bPhone, only the person whose phone equals bPhone is
                                        // dropped. With an empty bPhone, type 1 is dropped and
                                        // every other type is kept. Example: types [1, 2, 0] with
                                        // an empty bPhone give list [2, 0].
                                        if (jsonList.get(i).getType() == 1 || jsonList.get(i).getType() == 2) {
                                            jsonList.get(i).setManager(true);
                                            if (!TextUtils.isEmpty(bPhone)) {
                                                if (!bPhone.equals(jsonList.get(i).getPhone())) {
                                                    list.add(jsonList.get(i));
                                                }
                                            } else {
                                                if (jsonList.get(i).getType() == 2)
                                                    list.add(jsonList.get(i));
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(bPhone)) {
                                                if (!bPhone.equals(jsonList.get(i).getPhone())) {
                                                    list.add(jsonList.get(i));
                                                }
                                            } else {
                                                list.add(jsonList.get(i));
                                            }
                                        }
                                    }
                                    // Shows the filtered list at once; setListData later replaces
                                    // it with the sorted order.
                                    listAdapter.notifyDataSetChanged();
                                    setListData();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String message) {
                progressbarCancle();
            }
        });
    }

    /**
     * 提交修改后的管理员
     */
    public void httpCommit() {
        // The loading layer stays visible until one of the callbacks below hides it.
        progressbarShow();
        // Every entry still marked as a manager is appended to isCheckedeList.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isManager())
                isCheckedeList.add(list.get(i));
        }
        HttpParams params = new HttpParams();
        params.put("companyId", Constants.user.getCompanyId());
        if (mac != null)
            params.put("mac", mac);
        params.put("bossPhone", Constants.bossPhone);
        // Only the phones the adapter reports as added or removed are sent; either parameter is
        // left out when the adapter returns null.
        if (listAdapter.getAdd() != null)
            params.put("addPhone", listAdapter.getAdd());
        if (listAdapter.getDel() != null)
            params.put("delPhone", listAdapter.getDel());
        Loading.postHttpData(this, Urls.addManager, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String json) {
                progressbarCancle();
                // On success this screen is closed and MainActivity opened; on failure the user
                // stays here with edits intact.
                ActivityUtil.start(EditSealAdminActivity.this, MainActivity.class);
                finish();
            }

            @Override
            public void onfail(String message) {
                progressbarCancle();
            }
        });
    }

    public void setListData() {
        final List<EditSealAdmin> limitList = new ArrayList<>();
        final List<EditSealAdmin> pinyinList = new ArrayList<>();
        // The worker thread reads a copy of list's references, so adding to or clearing list does
        // not disturb the loop. The entries themselves are shared, so the head and compare chars
        // set below show up in list right away.
        final List<EditSealAdmin> source = new ArrayList<>(list);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < source.size(); i++) {
                    // Type-0 entries get a head char from the upper-case pinyin initial if that is
                    // a single letter A–Z, else "#". Every other type gets "*" and goes to
                    // limitList, kept apart from the alphabet groups.
                    if (source.get(i).getType() == 0) {
                        pinyinList.add(source.get(i));
                        // An empty name skips pinyin conversion and falls into the "#" group.
                        if (TextUtils.isEmpty(source.get(i).getName())) {
                            source.get(i).setHeadChar("#");
                            source.get(i).setComparaChar("#");
                        } else if (PinyinUtils.getUpPinyin(source.get(i).getName()).matches("[A-Z]")) {
                            source.get(i).setHeadChar(PinyinUtils.getUpPinyin(source.get(i).getName()));
                            source.get(i).setComparaChar(PinyinUtils.getPinYinLine(source.get(i).getName()));
                        } else {
                            source.get(i).setHeadChar("#");
                            source.get(i).setComparaChar("#");
                        }
                    } else {
                        source.get(i).setHeadChar("*");
                        source.get(i).setComparaChar("*");
                        limitList.add(source.get(i));
                    }
                }
                // Each group is sorted by its own comparator, then limitList goes before
                // pinyinList. For example, a type-2 entry is followed by type-0 entries in
                // CompareSealAdmin order.
                Collections.sort(limitList, new CompareSealAdminLimit());
                Collections.sort(pinyinList, new CompareSealAdmin());
                // If both groups are empty, list is left unchanged and nothing is posted.
                if (limitList.size() > 0 || pinyinList.size() > 0) {
                    // The worker thread must not touch the adapter or its list; reHandler
                    // refills list and notifies it on the thread that created the Handler.
                    reHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            list.clear();
                            list.addAll(limitList);
                            list.addAll(pinyinList);
                            listAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Search mode hides the header and shows the edit box and searchSealList. A synthetic
            // down/up tap just inside the field's top-left corner focuses it as a real touch
            // would.
            case R.id.layout_search:
                EditSealAdminActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                cancel_search.setVisibility(View.VISIBLE);
                layout_include.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop() + 5,
                        0));
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop() + 5,
                        0));
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                lvSeal.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                break;
            // Leaving search mode restores the header and main list; the typed text and searchList
            // are kept as they are.
            case R.id.cancel_search:
                EditSealAdminActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                layout_include.setVisibility(View.VISIBLE);
                cancel_search.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.VISIBLE);
                lvSeal.setVisibility(View.VISIBLE);
                searchSealList.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every ACTION_DOWN before normal dispatch. The focused view may be null when
        // nothing has focus, and the event is always passed on to super, so taps still reach their
        // views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            HideKeyboard.hideKeyboard(ev, v, EditSealAdminActivity.this);// 调用方法判断是否需要隐藏键盘
        }
        return super.dispatchTouchEvent(ev);
    }

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the loading layer but keeps its space in the layout.
     */
    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }
}
