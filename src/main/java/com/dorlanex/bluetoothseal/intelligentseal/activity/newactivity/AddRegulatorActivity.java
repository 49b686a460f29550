/*
 * Shows regulators fetched from the server as a list grouped by head letter, each row with a
 * checkbox, and submits the phone numbers of the checked ones. On each resume, getRegulator
 * requests the list. setListData then derives a head letter and comparison key per name on a
 * background thread and sorts the entries, and reHandler loads the sorted result into list and the
 * adapter. Checked entries live in addlsit, which is the lists field of the RegulatorManager
 * singleton, so the selection lasts until a successful submission clears it. The create button
 * posts the selection, or just closes the screen when nothing is checked.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorlanex.bluetoothseal.intelligentseal.view.PinyinView;
import com.dorlanex.bluetoothseal.intelligentseal.view.RegulatorManager.RegulatorManager;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddRegulatorActivity extends BaseActivity {

    // Views are bound by AddRegulatorActivity$$ViewBinder
    ImageView ivBack;
    TextView tvCancle;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    RecyclerView lvRegulator;
    PinyinView pinYinView;
    RelativeLayout layoutSearchText;
    EditText etSearch;
    RelativeLayout layoutSearchEdt;
    RelativeLayout layoutSearch;
    RelativeLayout layout_include;
    TextView cancel_search;
    TextView tvClear;
    RecyclerView searchList;
    ImageView no_content;

    /**
     * onBind looks up rows by their index in this list to place group headers, so it must hold
     * exactly what the adapter shows, in the same order.
     */
    private List<Regulator> list;//总的集合
    private char flag;
    /**
     * Not created here: onResume points it at RegulatorManager's shared list, so checkbox changes
     * write straight into that singleton.
     */
    private ArrayList<Regulator> addlsit;
    private RecyclerAdapter<Regulator> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_regulator);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns the title bar's right slot into a text button in place of the clear icon, and creates
     * list and the adapter. onResume calls clear on both, so they have to exist by then.
     */
    @Override
    protected void findviews() {
        tvTitle.setText("创建监管者");
        tvClear.setText("创建");
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        lvRegulator.setLayoutManager(new LinearLayoutManager(this));
        lvRegulator.setAdapter(mAdapter = new ExhibitionRegulatorAdapter());

    }

    /**
     * RecycleView的Adapter
     */
    private class ExhibitionRegulatorAdapter extends RecyclerAdapter<Regulator> {

        @Override
        protected RecyclerAdapter.ViewHolder<Regulator> onCreateViewHolder(View root, int viewType) {
            return new MyViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Regulator regulator) {
            return R.layout.layout_user_list_regulator;// 返回每一个item的布局，这里只有一个，所以直接写死，但是可以做其他操作
        }
    }

    class MyViewHolder extends RecyclerAdapter.ViewHolder<Regulator> {

        private TextView char_text;
        private TextView textView_name;
        private RelativeLayout relativeLayout;
        private CheckBox checkBox;

        public MyViewHolder(View root) {//找到初始化
            super(root);
            textView_name = (TextView) root.findViewById(R.id.regulator_name);
            char_text = (TextView) root.findViewById(R.id.char_text);
            relativeLayout = (RelativeLayout) root.findViewById(R.id.layout_grey);
            checkBox = (CheckBox) root.findViewById(R.id.checkbox);
        }

        @Override
        protected void onBind(final Regulator regulator) {//赋值
            textView_name.setText(regulator.getName());
            // The position comes from an equality lookup in list, not from the holder. A header
            // shows only on the first row of each head letter: for heads A, A, B, rows 0 and 2
            // show headers "A" and "B", and row 1 hides its grey header.
            int position = list.indexOf(regulator);
            if (position > 0 && list.get(position - 1).getHeadChar().charAt(0) == regulator.getHeadChar().charAt(0)) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                char_text.setVisibility(View.VISIBLE);
                char_text.setText(regulator.getHeadChar());
                flag = regulator.getHeadChar().charAt(0);
            }
//        初始化checkbox的状态
            checkBox.setVisibility(View.VISIBLE);
            // A recycled row resets both the checkbox and the model's selected flag from addlsit,
            // so what is shown follows the shared selection rather than the row's previous
            // content.
            if (addlsit.contains(regulator)) {
                checkBox.setChecked(true);
                regulator.setSelected(true);
            } else {
                checkBox.setChecked(false);
                regulator.setSelected(false);
            }
            // The setChecked calls above run while the listener from the row's previous binding is
            // still attached. The isPressed check keeps those programmatic changes from adding or
            // removing the wrong regulator, so only user taps change addlsit.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            regulator.setSelected(true);
                            addlsit.add(regulator);
                            Log.e("BaseActivity", "onCheckedChanged: 加入");
                        } else {
                            regulator.setSelected(false);
                            addlsit.remove(regulator);
                            Log.e("BaseActivity", "onCheckedChanged: 结束");

                        }
                    }
                }
            });
        }
    }

    @Override
    protected void binddata() {
        // The dialog shown here is dismissed by the callbacks of the request that onResume starts.
        showProgressDialog(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied before refetching, so each resume rebuilds the rows from the
        // server instead of appending to them. addlsit is read again in case the singleton's list
        // has changed.
        list.clear();
        mAdapter.clear();
        addlsit = RegulatorManager.getInstance().lists;
        Log.e("BaseActivity", "onResume: " + addlsit.size());
        getRegulator();
    }

    @Override
    protected void setlisteners() {
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String str) {
                // Scrolls to the first entry whose head letter matches the tapped one, which is
                // the row carrying that group's header. If no entry matches, the list does not
                // move.
                for (int i = 0; i < list.size(); i++) {
                    if (str.equals(list.get(i).getHeadChar())) {
                        lvRegulator.smoothScrollToPosition(i);
                        break;
                    }
                }

            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, the screen closes without a request. Otherwise the dialog
                // stays up until addRegulator's callback dismisses it.
                if (addlsit == null || addlsit.size() <= 0) {
                    finish();
                } else {
                    showProgressDialog(AddRegulatorActivity.this);
                    addRegulator();
                }
            }
        });

    }


    public void getRegulator() {
        // Asks for page 1 with size 999, so up to 999 entries arrive in one response and no
        // further pages are requested.
        HttpParams params = new HttpParams();
        params.put("regulator", "0");
        params.put("page", "1");
        params.put("size", "999");
        Loading.postHttpData(this, Urls.getRegulatorList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                RegulatorEntity dataBean = JsonUtils.GsonToBean(result, RegulatorEntity.class);
                // If parsing yields null, neither branch runs and no_content keeps its previous
                // visibility. An empty or missing data list shows the empty image and leaves the
                // list as it was.
                if (dataBean != null) {
                    List<Regulator> resultData = dataBean.getData();
                    if (resultData != null && resultData.size() > 0) {
                        setListData(resultData);
                        no_content.setVisibility(View.INVISIBLE);
                    } else {
                        no_content.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }

    public void addRegulator() {
        StringBuilder sb = new StringBuilder();
        // Phone numbers are joined with commas and no trailing separator: three selections with
        // numbers a, b and c give "a,b,c". The single-item branch yields the same string the loop
        // would. addlsit must not be empty, which the create button checks before calling.
        if (addlsit.size() == 1) {
            sb.append(addlsit.get(0).getPhoneNumber());
        } else {
            for (int i = 0; i < addlsit.size(); i++) {
                if (i == addlsit.size() - 1) {
                    sb.append(addlsit.get(i).getPhoneNumber());
                } else {
                    sb.append(addlsit.get(i).getPhoneNumber() + ",");
                }
            }
        }
        HttpParams params = new HttpParams();
        params.put("regulator", "1");
        params.put("phone", sb.toString());
        Loading.postHttpData(this, Urls.setRegulatorList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                // On success the shared selection is cleared before the screen closes, so the list
                // starts with nothing checked next time. On failure the selection is kept and the
                // screen stays open.
                disProgressDialog();
                mAdapter.add();
                RegulatorManager.getInstance().lists.clear();
                finish();
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }


    /**
     * Receives clicks from the two views that the view binder makes clickable. Any other id
     * matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_search:
                Intent intent = new Intent(this, SearchRegulatorActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 开启一个线程开始进行排序
     */
    public void setListData(final List<Regulator> mList) {
        // Names are resolved on a worker thread. An entry with an empty name, or one whose
        // PinyinUtils.getUpPinyin result is not a single letter A to Z, gets "#" as both head char
        // and comparison key, so such entries form one "#" group. CompareRegulator decides the
        // sort order.
        final List pinyinList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mList.size(); i++) {
                    pinyinList.add(mList.get(i));
//                    根据汉字的首字母来给每个对象设置首字母的值
                    if (TextUtils.isEmpty(mList.get(i).getName())) {
                        mList.get(i).setHeadChar("#");
                        mList.get(i).setComparaChar("#");
                    } else {
                        if (PinyinUtils.getUpPinyin(mList.get(i).getName()).matches("[A-Z]")) {//不为空且为首字母
                            mList.get(i).setHeadChar(PinyinUtils.getUpPinyin(mList.get(i).getName()));
                            mList.get(i).setComparaChar(PinyinUtils.getPinYinLine(mList.get(i).getName()));
                        } else {
                            mList.get(i).setHeadChar("#");
                            mList.get(i).setComparaChar("#");
                        }
                    }
                }
                Collections.sort(pinyinList, new CompareRegulator());
                // An empty input never posts a message, so the adapter keeps what it had, which
                // after onResume is nothing.
                if (pinyinList.size() > 0) {
                    Message message = reHandler.obtainMessage(0, pinyinList);
                    reHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * A Handler built without a Looper argument uses the looper of the thread that creates it,
     * here the thread constructing the activity. It replaces list with the sorted result and
     * reloads the adapter from that list, so onBind's index lookups match the rows.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                list.clear();
                list.addAll((List<Regulator>) msg.obj);
                mAdapter.clear();
                mAdapter.add(list);
            }
        }
    };
}
