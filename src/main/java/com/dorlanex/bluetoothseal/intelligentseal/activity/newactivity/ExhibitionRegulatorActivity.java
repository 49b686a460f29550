/*
 * Lists regulators fetched from the server, sorted by the pinyin initial of their names, with a
 * letter header before each group. The user can jump to a letter, delete a regulator by phone
 * number, or go create a new one. getRegulator loads the data, setListData assigns head and
 * compare characters and sorts on a worker thread, and reHandler adds the sorted rows to both list
 * and the adapter on the main thread. list and the adapter must stay in the same order, because
 * the header logic in MyViewHolder and the letter jump both index list by adapter position.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class ExhibitionRegulatorActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    RecyclerView mRecycler;
    ImageView no_content;
    PinyinView pinYinView;
    private List<Regulator> list;
    /**
     * Head letter of the row before the one being bound. A row shows a header only when its letter
     * differs from this value. Set to 0 for the first row so it always gets a header.
     */
    private char flag;
    private RecyclerAdapter<Regulator> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind come first because findviews and setlisteners read
        // the bound view fields.
        setContentView(R.layout.activity_exhibition_regulator);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findviews() {
        tvTitle.setText("监管者");
        tvClear.setText("创建监管者");
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExhibitionRegulatorAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void binddata() {
        // The dialog shown here is dismissed by the callback of the getRegulator call started from
        // onResume.
        showProgressDialog(this);
    }

    @Override
    protected void setlisteners() {
        pinYinView.setOnItemClickListener(new PinyinView.OnItemClickListener() {
            @Override
            public void onItemListener(String s) {
                // Scrolls to the first row whose head letter equals the tapped one, and does
                // nothing if no regulator has that letter. For example, with heads A, A, B, D, a
                // tap on B scrolls to position 2.
                for (int i = 0; i < list.size(); i++) {
                    if (s.equals(list.get(i).getHeadChar())) {
                        mRecycler.smoothScrollToPosition(i);
                        break;
                    }
                }

            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is reset and the RegulatorManager singleton's lists are emptied before
                // AddRegulatorActivity opens. On return, onResume reloads the list here.
                flag = 0;
                RegulatorManager.getInstance().lists.clear();
                startActivity(new Intent(ExhibitionRegulatorActivity.this, AddRegulatorActivity.class));
            }
        });

    }

    /**
     * A Handler created with no looper argument binds to the thread constructing the activity,
     * which is the main thread, so message 0 from the sorting thread is handled where views may be
     * touched.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                @SuppressWarnings("unchecked")
                List<Regulator> sorted = (List<Regulator>) msg.obj;
                // Adding the same sorted rows to list and to the adapter keeps their positions
                // matched, which onBind and the letter jump rely on.
                list.addAll(sorted);
                mAdapter.add(sorted);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Both are emptied before the fetch so that returning to this screen does not append a
        // second copy of the rows.
        list.clear();
        mAdapter.clear();
        getRegulator();
    }

    public void getRegulator() {
        HttpParams params = new HttpParams();
        // Requests a single page of up to 999 entries, so everything shown comes from one call.
        // regulator is sent as 1 here and as 0 in deleteRegulator.
        params.put("regulator", 1 + "");
        params.put("page", 1 + "");
        params.put("size", 999 + "");
        Loading.postHttpData(this, Urls.getRegulatorList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String back) {
                disProgressDialog();
                RegulatorEntity regulatorEntity = JsonUtils.GsonToBean(back, RegulatorEntity.class);
                if (regulatorEntity != null) {
                    List<Regulator> mList = regulatorEntity.getData();
                    if (mList != null && mList.size() > 0) {
                        setListData(mList);
                        // no_content is hidden as soon as data arrives, while the rows appear
                        // later, when the sorting thread posts to reHandler. An empty or missing
                        // data list shows no_content and leaves the list as it was cleared.
                        no_content.setVisibility(View.INVISIBLE);
                    } else {
                        no_content.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onfail(String back) {
                disProgressDialog();
            }
        });
    }

    public void deleteRegulator(String phone) {
        HttpParams params = new HttpParams();
        params.put("regulator", 0 + "");
        params.put("phone", phone);
        Loading.postHttpData(this, Urls.setRegulatorList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String back) {
                // On success both copies of the rows are cleared and the list is reloaded. The
                // progress dialog opened by the delete tap stays up until getRegulator's callback
                // dismisses it.
                mAdapter.clear();
                list.clear();
                flag = '\0';
                getRegulator();
            }

            @Override
            public void onfail(String back) {
                disProgressDialog();
            }
        });
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            startActivity(new Intent(this, SetPermisionActivity.class));
            finish();
        }
    }

    public void setListData(final List<Regulator> mList) {
        final List<Regulator> pinyinList = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each row is copied into pinyinList before its characters are set. Both lists
                // hold the same Regulator objects, so values set through mList also show in the
                // sorted list.
                for (int i = 0; i < mList.size(); i++) {
                    pinyinList.add(mList.get(i));
                    if (TextUtils.isEmpty(mList.get(i).getName())) {
                        mList.get(i).setHeadChar("#");
                        mList.get(i).setComparaChar("#");
                    } else if (PinyinUtils.getUpPinyin(mList.get(i).getName()).matches("[A-Z]")) {
                        mList.get(i).setHeadChar(PinyinUtils.getUpPinyin(mList.get(i).getName()));
                        mList.get(i).setComparaChar(PinyinUtils.getPinYinLine(mList.get(i).getName()));
                    } else {
                        mList.get(i).setHeadChar("#");
                        mList.get(i).setComparaChar("#");
                    }

                }
                // CompareRegulator sets the display order. Headers group correctly only if it
                // places rows with the same head letter next to each other.
                Collections.sort(pinyinList, new CompareRegulator());

                if (pinyinList.size() > 0) {
                    Message msg = reHandler.obtainMessage(0, pinyinList);
                    reHandler.sendMessage(msg);
                }

            }
        }).start();


    }


    private class ExhibitionRegulatorAdapter extends RecyclerAdapter<Regulator> {


        @Override
        protected ViewHolder<Regulator> onCreateViewHolder(View itemView, int type) {
            return new MyViewHolder(itemView);
        }

        @Override
        protected int getItemViewType(int position, Regulator regulator) {
            return R.layout.layout_user_list_regulator;
        }
    }

    //中部item的viewholder
    class MyViewHolder extends RecyclerAdapter.ViewHolder<Regulator> {
        private TextView textView_name;
        private TextView char_text;
        private RelativeLayout relativeLayout;
        private TextView tv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView_name = (TextView) itemView.findViewById(R.id.regulator_name);
            char_text = itemView.findViewById(R.id.char_text);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.layout_grey);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }

        @Override
        protected void onBind(final Regulator regulator) {
            textView_name.setText(regulator.getName());
            int pos = getAdapterPosition();
            // flag is taken from the previous row in list, not from the last bind, so headers stay
            // right in whatever order rows are bound while scrolling. For example, heads A, A, B
            // give header A at 0, no header at 1 and header B at 2. Position 0 compares against 0,
            // which matches no head character.
            flag = pos > 0 ? list.get(pos - 1).getHeadChar().charAt(0) : 0;
            if (flag == regulator.getHeadChar().charAt(0)) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                char_text.setVisibility(View.VISIBLE);
                char_text.setText(regulator.getHeadChar());
                flag = regulator.getHeadChar().charAt(0);
            }
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays up through the delete and through the reload that follows a
                    // success. deleteRegulator's failure callback also dismisses it.
                    showProgressDialog(ExhibitionRegulatorActivity.this);
                    deleteRegulator(regulator.getPhoneNumber());
                }
            });
        }
    }

}
