/*
 * Lets the user search regulators by text, tick the ones to add, and submit the ticked phone
 * numbers to the server. Typing calls getRegulator, which merges the reply with the current
 * selections and passes the result to setListData. setListData computes head characters and sorts
 * on a background thread, then posts the rows to reHandler, which appends them to list and the
 * adapter on the main thread. Every text change raises generation, and both the network callback
 * and the handler discard work tagged with an older value. Selections live in addlsit, which is
 * the same list object that RegulatorManager holds.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.BaseAdapter.RecyclerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.RegulatorEntity.CompareRegulator;
import com.dorlanex.bluetoothseal.intelligentseal.entity.RegulatorEntity.RegulatorEntity;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.model.regulator.Regulator;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.PinyinUtils;
import com.dorlanex.bluetoothseal.intelligentseal.view.RegulatorManager.RegulatorManager;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRegulatorActivity extends BaseActivity {
    RecyclerView lvRegulator;
    EditText et_search;
    RelativeLayout layoutSearch;
    RelativeLayout layoutSearchText;
    RelativeLayout layoutSearchEdt;
    TextView cancel_search;
    TextView cancel_complte;
    private RecyclerAdapter<Regulator> mAdapter;
    /**
     * Assigned the very list object held at RegulatorManager.getInstance().lists, so ticks and
     * unticks made here are visible through the manager, and clearing one clears the other.
     */
    private ArrayList<Regulator> addlsit;//搜索控制员 添加的控制员
    /**
     * Head char of the row bound just before. Reset to 0 before each reload.
     */
    private char flag;
    /**
     * Rows currently handed to the adapter, in display order; onBind reads the entry before the
     * bound position to decide whether to show a letter header.
     */
    private List<Regulator> list;
    /**
     * Scratch list rebuilt on each usable search reply, holding the server rows followed by the
     * selections.
     */
    private List<Regulator> Alllist;
    /**
     * Raised on every text change; async work records the value when it starts and is dropped if
     * the value no longer matches when it finishes.
     */
    private int generation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_regulator);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the edit layout and focuses the search box by dispatching a synthetic down and up
     * touch 5 pixels inside its left and top edges, then requesting focus. It also creates list,
     * the adapter and addlsit, which binddata and the text watcher both use, so it has to run
     * before them.
     */
    @Override
    protected void findviews() {
        layoutSearchText.setVisibility(View.GONE);
        layoutSearchEdt.setVisibility(View.VISIBLE);
        et_search.setFocusable(true);
        et_search.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, et_search.getLeft() + 5, et_search.getTop() + 5, 0));
        et_search.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, et_search.getLeft() + 5, et_search.getTop() + 5, 0));
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        list = new ArrayList<>();
        lvRegulator.setLayoutManager(new LinearLayoutManager(this));
        lvRegulator.setAdapter(mAdapter = new ExhibitionRegulatorAdapter());
        addlsit = RegulatorManager.getInstance().lists;
        Alllist = new ArrayList<>();
    }

    @Override
    protected void binddata() {
        // Before any text is typed, the list shows only the regulators already selected.
        setListData(addlsit);
    }

    @Override
    protected void setlisteners() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Raised first so that replies and handler messages started for the previous text
                // count as stale.
                generation++;
                if (editable.toString().length() > 0) {
                    // Both branches empty list and the adapter first, because reHandler appends
                    // rather than replaces; without the clear, results from successive queries
                    // would pile up.
                    list.clear();
                    mAdapter.clear();
                    flag = 0;
                    getRegulator(editable.toString());
                } else {
                    // An emptied box falls back to showing only the selections.
                    list.clear();
                    mAdapter.clear();
                    flag = 0;
                    setListData(addlsit);
                }
            }
        });
    }

    /**
     * Shared click target for the two views wired by the view binder: cancel_search closes the
     * screen and cancel_complte submits the selections.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_search:
                finish();
                break;
            case R.id.cancel_complte:
                addRegulator();
                break;

        }
    }

    //    /setRegulatorList   regulator=1(添加的用户类型)  phone 控制员手机号,逗号隔开
    public void addRegulator() {
        // Joins the selected phone numbers with commas, e.g. selections with numbers p1, p2 and p3
        // give "p1,p2,p3"; the single-item branch yields the same string the loop would. With no
        // selections the loop never runs and the phone parameter carries no numbers.
        StringBuilder stringBuilder = new StringBuilder();
        if (addlsit.size() == 1) {
            stringBuilder.append(addlsit.get(0).getPhoneNumber());
        } else {
            for (int i = 0; i < addlsit.size(); i++) {
                if (i == addlsit.size() - 1) {
                    stringBuilder.append(addlsit.get(i).getPhoneNumber());
                } else {
                    stringBuilder.append(addlsit.get(i).getPhoneNumber() + ",");
                }
            }
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("regulator", "1");
        httpParams.put("phone", stringBuilder.toString());
        Loading.postHttpData(this, Urls.setRegulatorList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                mAdapter.add();
                // Clearing the manager's list also empties addlsit, since both name the same
                // object, before the screen moves on to ExhibitionRegulatorActivity and closes.
                RegulatorManager.getInstance().lists.clear();
                startActivity(new Intent(SearchRegulatorActivity.this, ExhibitionRegulatorActivity.class));
                finish();

            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
            }
        });
    }

    //查询自己控制员列表
    //    参数 regulator=0  page=1  size=50 search = 搜索条件
    public void getRegulator(final String s) {
        // Generation at call time; a reply that arrives after further typing fails the check below
        // and is ignored, e.g. a reply for "ab" that returns after "abc" was typed.
        final int gen = generation;
        HttpParams httpParams = new HttpParams();
        httpParams.put("search", s);
        httpParams.put("regulator", "0");
        httpParams.put("page", "1");
        // Only page 1 with size 50 is requested, so matches beyond that first page are never asked
        // for.
        httpParams.put("size", "50");
        Loading.postHttpData(this, Urls.getRegulatorList, httpParams, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                if (gen != generation) {
                    return;
                }
                RegulatorEntity regulatorEntity = JsonUtils.GsonToBean(result, RegulatorEntity.class);
                if (regulatorEntity != null) {
                    // Server rows go first and selections after; each row is kept only if no equal
                    // one (by Regulator's equals) is already in linkedHashSet. A selected
                    // regulator that also matched appears once, and a selected one that did not
                    // match still stays visible.
                    Alllist.clear();
                    List<Regulator> linkedHashSet = new ArrayList<>();
                    Log.e("BaseActivity", "onsuccess: " + linkedHashSet.size());
                    List<Regulator> lists = regulatorEntity.getData();
                    // A missing or empty data list posts nothing, so the view stays as the text
                    // watcher cleared it.
                    if (lists != null && lists.size() > 0) {
                        Alllist.addAll(lists);
                        Alllist.addAll(addlsit);
                        Log.e("BaseActivity", "Alllist: " + Alllist.size());
                        for (Regulator s : Alllist
                        ) {
                            if (!linkedHashSet.contains(s)) {
                                linkedHashSet.add(s);
                            }
                        }
                        Log.e("BaseActivity", "onsuccess: " + addlsit.size());
                        Log.e("BaseActivity", "onsuccess: " + linkedHashSet.size());
                        setListData(linkedHashSet);
                    }
                }
            }

            @Override
            public void onfail(String error) {
                disProgressDialog();
            }
        });

    }

    public void setListData(final List<Regulator> mList) {
        // Runs the pinyin work on a new thread and hands the sorted copy to reHandler, tagged with
        // the generation captured here. Head and compare characters are written into the Regulator
        // objects themselves, so items shared with addlsit are updated too.
        final List<Regulator> pinyinList = new ArrayList<>();
        final int gen = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mList.size(); i++) {
                    pinyinList.add(mList.get(i));
                    // A blank name, or one whose getUpPinyin result is not a single letter from A
                    // to Z, gets "#" as both head and compare character; otherwise the head is
                    // that letter and the compare character comes from getPinYinLine.
                    if (TextUtils.isEmpty(mList.get(i).getName())) {
                        mList.get(i).setHeadChar("#");
                        mList.get(i).setComparaChar("#");
                        continue;
                    }
                    if (PinyinUtils.getUpPinyin(mList.get(i).getName()).matches("[A-Z]")) {
                        mList.get(i).setHeadChar(PinyinUtils.getUpPinyin(mList.get(i).getName()));
                        mList.get(i).setComparaChar(PinyinUtils.getPinYinLine(mList.get(i).getName()));
                    } else {
                        mList.get(i).setHeadChar("#");
                        mList.get(i).setComparaChar("#");
                    }
                }
                // Only the copy is sorted, so the order of mList itself is unchanged.
                Collections.sort(pinyinList, new CompareRegulator());
                // Empty input sends no message, so the adapter stays as it was cleared.
                if (pinyinList.size() > 0) {
                    Message message = reHandler.obtainMessage(0, gen, 0, pinyinList);
                    reHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch list and the adapter. A message is applied only while its arg1 still equals
     * generation; its rows are appended to list, and list is what the adapter receives.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && msg.arg1 == generation) {
                list.addAll((List<Regulator>) msg.obj);
                mAdapter.add(list);
            }
        }
    };

    /**
     * Every row uses the same layout id, which also serves as the view type.
     */
    private class ExhibitionRegulatorAdapter extends RecyclerAdapter<Regulator> {

        @Override
        protected ViewHolder<Regulator> onCreateViewHolder(View root, int viewType) {
            return new MyViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Regulator position1) {
            return R.layout.layout_user_list_regulator;
        }
    }

    class MyViewHolder extends RecyclerAdapter.ViewHolder<Regulator> {
        private TextView textView_name;
        private TextView char_text;
        private RelativeLayout relativeLayout;
        private CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView_name = itemView.findViewById(R.id.regulator_name);
            char_text = itemView.findViewById(R.id.char_text);
            relativeLayout = itemView.findViewById(R.id.layout_grey);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

        /**
         * Binds one row: shows a letter header only on the first row of each head character, and
         * syncs the checkbox with addlsit.
         */
        @Override
        protected void onBind(final Regulator regulator) {
            textView_name.setText(regulator.getName());
            // Compares with the row above in list, which holds the adapter's rows in sorted order.
            int pos = getAdapterPosition();
            // E.g. sorted rows with heads A, A, B: the second row hides its header and the third
            // shows "B". The bound pos <= list.size() keeps the lookup inside list when list is
            // shorter than the adapter.
            if (pos > 0 && pos <= list.size() && list.get(pos - 1).getHeadChar().charAt(0) == ((Regulator) regulator).getHeadChar().charAt(0)) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                char_text.setVisibility(View.VISIBLE);
                char_text.setText(((Regulator) regulator).getHeadChar());
                flag = ((Regulator) regulator).getHeadChar().charAt(0);
            }
            Log.e("BaseActivity", "onCheckedChanged: " + addlsit.size());
            if (addlsit.size() > 0) {
                Log.e("BaseActivity", "onCheckedChanged: " + addlsit.get(0).getName());
            }
            checkBox.setVisibility(View.VISIBLE);
            // The checked state is restored from addlsit on every bind, since a recycled holder
            // would otherwise keep the previous row's tick.
            if (addlsit.contains(regulator)) {
                checkBox.setChecked(true);
                ((Regulator) regulator).setSelected(true);
            } else {
                checkBox.setChecked(false);
                ((Regulator) regulator).setSelected(false);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a user tap changes addlsit; setChecked during a later bind still
                    // reaches this old listener on a recycled holder, and without the isPressed
                    // check it would add or remove the previous row's regulator.
                    if (compoundButton.isPressed()) {
                        if (b) {
                            ((Regulator) regulator).setSelected(true);
                            addlsit.add(regulator);
                            Log.e("BaseActivity", "onCheckedChanged: 加入");
                        } else {
                            ((Regulator) regulator).setSelected(false);
                            addlsit.remove(regulator);
                            Log.e("BaseActivity", "onCheckedChanged: 结束");
                        }
                    }
                }
            });
            Log.e("BaseActivity", "onCheckedChanged: " + addlsit.size());
            if (addlsit.size() > 0) {
                Log.e("BaseActivity", "onCheckedChanged: " + addlsit.get(0).getName());
            }
        }
    }
}
