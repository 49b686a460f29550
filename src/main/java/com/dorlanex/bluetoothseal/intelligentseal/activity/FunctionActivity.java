/*
 * Picker screen that lists every entry of Constants.function_list with its icon and returns the
 * tapped entry to the caller. onCreate builds one Function per index and feeds the list to a
 * RecyclerAdapter whose view holder shows name and icon. A tap attaches that Function to the
 * launching intent as the result. The back icon closes the screen without setting a result.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FunctionActivity extends BaseActivity {


    ImageView ivBack;
    TextView tvTitle;
    RecyclerView RecyHomeChangeFunction;

    /**
     * Comma-split pieces of the 'functionString' extra; only isRepeat reads them.
     */
    private String[] paramArr;

    private RecyclerAdapter<Function> mAdapter;

    private List<Function> list;
    private Function function;
    /**
     * The launching intent, reused as the result intent, so the caller's own extras travel back
     * along with the choice.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The caller must supply this extra, because a null string would throw at length().
        String functionString = intent.getStringExtra("functionString");
        int length = functionString.length();
        functionString = functionString.substring(0, length);
        // Example: '1,3,5' gives paramArr {'1','3','5'}.
        paramArr = functionString.split(",");
        list = new ArrayList<>();
        // Constants.mImgIds is indexed by the same i, so it needs at least as many entries as
        // function_list. The type is the index as text, for example '0' for the first entry.
        for (int i = 0; i < Constants.function_list.length; i++) {
            function = new Function();
            function.setName(Constants.function_list[i]);
            function.setPic(Constants.mImgIds[i]);
            function.setType(i + "");
            list.add(function);
        }
        RecyHomeChangeFunction.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeFunctionChangeAdapter();
        RecyHomeChangeFunction.setAdapter(mAdapter);
        mAdapter.add(list);
        //添加监听事件
        mAdapter.setListener(new RecyclerAdapter.AdapterListener<Function>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Function data) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("function", data);
                intent.putExtras(bundle);
                // The Function is stored as a Serializable under 'function'. setResult comes
                // before finish so the caller receives RESULT_OK together with it.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, Function data) {

            }
        });


    }

    @Override
    protected void findviews() {
        tvTitle.setText("图标列表");
    }

    @Override
    protected void binddata() {

    }

    @Override
    protected void setlisteners() {

    }

    public void onViewClicked() {
        finish();
    }

    /**
     * Returns true only when every entry of paramArr is distinct, because the set drops
     * duplicates. Example: '1,3,1' gives a set of size 2 against a length of 3, so the result is
     * false. The type argument is not read.
     */
    private boolean isRepeat(String type) {
        //利用set集合, 如果添加重复元素不会保存的特点
        Set<String> set = new HashSet<>();
        for (String str : paramArr) {
            set.add(str);
        }
        return set.size() == paramArr.length;
    }


    class MyViewHolder extends RecyclerAdapter.ViewHolder<Function> {

        private TextView tv;
        private ImageView iv;

        private RelativeLayout rt_function;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv_function);
            iv = itemView.findViewById(R.id.iv_function);

            rt_function = itemView.findViewById(R.id.rt_function);

        }

        /**
         * Pic holds a drawable resource id taken from Constants.mImgIds.
         */
        @Override
        protected void onBind(Function data) {
            tv.setText(data.getName());
            iv.setImageResource(data.getPic());
        }
    }

    private class HomeFunctionChangeAdapter extends RecyclerAdapter<Function> {

        @Override
        protected ViewHolder<Function> onCreateViewHolder(View root, int viewType) {
            return new FunctionActivity.MyViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Function data) {

            // Every position returns the same layout id, so all rows share one view type.
            return R.layout.layout_function_l;
        }
    }
}
