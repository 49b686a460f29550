/*
 * Shows a list of seals, lets the user tick them one by one or all at once, search them by pinyin,
 * and returns the ticked ones to the caller. findviews creates the three lists, binddata attaches
 * one adapter to the full list and another to the search results, and setlisteners wires the
 * letter index, the select-all box, the search field and the done button. The search results hold
 * the same Seal objects as the full list, so a change made through either list is seen in both.
 * Tapping done puts every checked seal from the full list into the result intent and closes the
 * screen.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.SealListPermissionAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.ComparaSeal;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Seal;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmpPermissionSealCountActivity extends BaseActivity {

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
    RelativeLayout layoutLoad;
    ImageView noContent;

    SealListPermissionAdapter listAdapter;
    private List<Seal> list;
    private List<Seal> searchList;
    SealListPermissionAdapter searchListAdapter;
    CheckBox checkbox;
    LinearLayout allCheck;
    private ArrayList<Seal> isCheckedeList;

    /**
     * Result code sent back with the checked seals. 0x401 is 1025.
     */
    public static final int RESULT_EDIT_SEAL = 0x401;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the view fields are already filled
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_emp_permission_seal_count);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.can_use_seal));
        searchList = new ArrayList<>();
        list = new ArrayList<>();
        isCheckedeList = new ArrayList<>();
        // The right side of the title bar shows a text button instead of the clear icon. It is
        // relabelled as the done action, and its click is handled in setlisteners.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setTextColor(Color.parseColor("#403f3f"));
        tvClear.setText(getString(R.string.complete));
    }

    @Override
    protected void binddata() {
        // Both adapters wrap their lists by reference, so later changes to searchList or list only
        // need notifyDataSetChanged, not a new adapter.
        searchListAdapter = new SealListPermissionAdapter(searchList, this);
        searchSealList.setAdapter(searchListAdapter);
        listAdapter = new SealListPermissionAdapter(list, this);
        lvSeal.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setlisteners() {
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String str) {
                ToastUtil.showLongToast(str + "");
                //跳到首字母匹配的第一项
                for (int i = 0; i < list.size(); i++) {
                    // Scrolls to the first seal whose head letter equals the tapped letter; if no
                    // seal matches, the list stays where it is. Head letters are set in
                    // setListData.
                    if (str.equals(list.get(i).getHeadChar())) {
                        lvSeal.setSelection(i);
                        break;
                    }
                }
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCheckedeList is only ever appended to here. It is sent whole in the "data"
                // extra before the activity finishes.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        isCheckedeList.add(list.get(i));
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("data",isCheckedeList);
                setResult(RESULT_EDIT_SEAL,intent);
                finish();
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box marks every seal in the full list as checked, and unticking
                // clears every one, including seals the user ticked by hand.
                if (isChecked) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(true);
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(false);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start, int before,
                                      int count) {
                // The results are rebuilt on each edit. The typed text and each seal name go
                // through the same pinyin conversion, and a seal matches when its converted name
                // contains the converted text. The adapter is notified once per edit, in
                // afterTextChanged.
                searchList.clear();
                final String searchStr = PinyinUtils.getPinYinLine(s.toString());
                int count1 = list.size();
                for (int i = 0; i < count1; i++) {
                    if (PinyinUtils.getPinYinLine(list.get(i).getName()).contains(searchStr)) {
                        searchList.add(list.get(i));
                    }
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

    private void progressbarShow() {
        layoutLoad.setVisibility(View.VISIBLE);
    }

    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }

    private void questData() {
    }

    private void setListData() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName() != null && !"".equals(list.get(i).getName())) {
                // matches needs the whole string to be one capital letter, so an initial such as
                // "Z" is used as it is. Anything else, and also a null or empty name, falls back
                // to "A" for both the head letter and the sort key.
                if (PinyinUtils.getUpPinyin(list.get(i).getName()).matches("[A-Z]")) {
                    list.get(i).setHeadChar(PinyinUtils.getUpPinyin(list.get(i).getName()));
                    list.get(i).setComparaChar(PinyinUtils.getPinYinLine(list.get(i).getName()));
                } else {
                    list.get(i).setHeadChar("A");
                    list.get(i).setComparaChar("A");
                }

            } else {
                list.get(i).setHeadChar("A");
                list.get(i).setComparaChar("A");
            }
        }
        ComparaSeal pinyinComparator = new ComparaSeal();
        // ComparaSeal then orders the whole list, so seals that were appended after a search go
        // back into sorted order.
        Collections.sort(list, pinyinComparator);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_search:
                // ADJUST_RESIZE lets the window shrink to sit above the soft keyboard while the
                // search field is shown.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                cancel_search.setVisibility(View.VISIBLE);
                layout_include.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                // 模拟点击输入框以弹出软键盘
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));
                etSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, etSearch.getLeft() + 5, etSearch.getTop() + 5, 0));
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                lvSeal.setVisibility(View.GONE);
                searchSealList.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel_search:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                layout_include.setVisibility(View.VISIBLE);
                cancel_search.setVisibility(View.GONE);
                layoutSearchEdt.setVisibility(View.GONE);
                layoutSearchText.setVisibility(View.VISIBLE);
                lvSeal.setVisibility(View.VISIBLE);
                searchSealList.setVisibility(View.GONE);
                // Each seal in the full list whose MAC equals a search result's MAC is removed,
                // and that search result is appended at the end. Seals with a null MAC are never
                // matched. setListData then rebuilds the head letters and re-sorts the list.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < searchList.size(); j++) {
                        String s = list.get(i).getMac();
                        String ss = searchList.get(j).getMac();
                        if (s != null && ss != null) {
                            if (s.equals(ss)) {
                                list.remove(i);
                                list.add(searchList.get(j));
                            }
                        }
                    }
                }
                setListData();
                listAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down in the window first asks HideKeyboard to hide the keyboard for the
        // focused view. The event is then dispatched as usual, so touches still reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏键盘
            HideKeyboard.hideKeyboard(ev, getCurrentFocus(), this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
