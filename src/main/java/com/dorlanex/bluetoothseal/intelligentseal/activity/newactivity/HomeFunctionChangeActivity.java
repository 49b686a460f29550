/*
 * Lets the user pick which eight functions appear as home-screen tiles and stores the choice as a
 * comma-separated list of type indexes under the "functiontype" setting. onCreate rebuilds the
 * tiles from that setting, or from indexes 0 to 7 when it is empty. Tapping a tile sends the
 * current list to FunctionActivity, and onActivityResult swaps the returned Function into the
 * tapped position. Save writes the list back only when no index repeats, reset writes the default
 * order, and back asks before discarding changes.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.FunctionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.BaseAdapter.RecyclerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Function;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeFunctionChangeActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    RecyclerView RecyHomeChangeFunction;
    TextView tvClear;
    RelativeLayout layoutClear;
    Button butn_settings;
    /**
     * The eight tiles in display order; each Function's type is an index string into
     * Constants.function_list and Constants.mImgIds.
     */
    private List<Function> list;
    private Function function;
    private RecyclerAdapter<Function> mAdapter;
    /**
     * Adapter position of the last tapped tile, read in onActivityResult to know which entry to
     * replace.
     */
    private int number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the view fields are already set when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_home_function_change);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        String string = SettingHelper.get(MyAppliaction.getContext(), "functiontype", "");
        if (TextUtils.isEmpty(string)) {
            // With no saved setting the tiles use the default order, so tile i takes its name,
            // icon and type from index i.
            for (int i = 0; i < 8; i++) {
                function = new Function();
                function.setName(Constants.function_list[i]);
                function.setPic(Constants.mImgIds[i]);
                function.setType(i + "");
                list.add(function);
            }
        } else {

            String substring = string.substring(0, string.length());
            String[] split = substring.split(",");

            // Each stored index picks both name and icon. For example, the setting
            // "3,0,1,2,4,5,6,7" makes the first tile use function_list[3], mImgIds[3] and type
            // "3". The loop reads exactly eight entries.
            for (int i = 0; i < 8; i++) {
                function = new Function();
                function.setName(Constants.function_list[Integer.parseInt(split[i])]);
                function.setPic(Constants.mImgIds[Integer.parseInt(split[i])]);
                function.setType(split[i]);
                list.add(function);
            }

        }

        RecyHomeChangeFunction.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new HomeFunctionChangeAdapter();
        RecyHomeChangeFunction.setAdapter(mAdapter);
        mAdapter.add(list);
        mAdapter.setListener(new RecyclerAdapter.AdapterListener<Function>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Function item) {
                // Kept in a field because the chosen function arrives later through
                // onActivityResult, not in this callback.
                number = holder.getAdapterPosition();
                // Joins the current types with a comma between entries but none after the last,
                // e.g. "0,1,2,3,4,5,6,7", and passes the result to FunctionActivity as the
                // functionString extra.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (i != (list.size() - 1)) {
                        stringBuffer.append(list.get(i).getType() + ",");
                    } else {
                        stringBuffer.append(list.get(i).getType());
                    }
                }
                String functionString = new String(stringBuffer);
                Intent intent = new Intent(HomeFunctionChangeActivity.this, FunctionActivity.class);
                intent.putExtra("functionString", functionString);
                // Request code 100 is what onActivityResult checks before applying the returned
                // Function.
                startActivityForResult(intent, 100);

            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, Function item) {

            }
        });
    }


    @Override
    protected void binddata() {

    }

    @Override
    protected void findviews() {
        tvTitle.setText("更改首页图标设置");
        tvClear.setText("保存");
        tvClear.setVisibility(View.VISIBLE);
        layoutClear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setlisteners() {

    }

    /**
     * Dispatches the three clicks wired in the view binder by view id; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exit();
                break;
            case R.id.layout_clear:
                toSave();
                break;
            case R.id.my_butn_initialization_settings:
                settings();
                break;
        }
    }

    private void exit() {
        // After onCreate the list always holds eight entries, because it is only changed through
        // set. Back therefore goes through the confirmation dialog, and confirming drops unsaved
        // tile changes.
        if (list != null && list.size() > 0) {
            new MyDialog(HomeFunctionChangeActivity.this, "退出后不会保存设置", new MyDialog.DialogClickListener() {

                @Override
                public void onSure() {
                    finish();
                }

                @Override
                public void onCancle() {

                }
            });
        } else {
            finish();
        }

    }

    private void settings() {
        new MyDialog(HomeFunctionChangeActivity.this, "初始化还原默认设置", new MyDialog.DialogClickListener() {

            @Override
            public void onSure() {
                // Writes the default order straight to the setting and finishes; the tiles shown
                // on this screen are left as they were.
                SettingHelper.set(MyAppliaction.getContext(), "functiontype", "0,1,2,3,4,5,6,7");
                ToastUtil.showShortToast("初始化成功");
                finish();
            }

            @Override
            public void onCancle() {

            }
        });

    }

    private void toSave() {
        if (list != null && list.size() > 0) {
            // Builds the same comma-joined type string as the tile tap handler, and this string
            // becomes the stored setting.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (i != (list.size() - 1)) {
                    stringBuffer.append(list.get(i).getType() + ",");
                } else {
                    stringBuffer.append(list.get(i).getType());
                }
            }
            String functionString = new String(stringBuffer);

            Log.e("BaseActivity", "toSave: " + stringBuffer);
            // isRepeat returns true when every index is distinct, so only a list without
            // duplicates is saved. A duplicate keeps the screen open and shows a warning toast.
            if (isRepeat(functionString)) {
                SettingHelper.set(MyAppliaction.getContext(), "functiontype", functionString);
                ToastUtil.showShortToast("自定义成功");
                finish();
            } else {
                ToastUtil.showShortToast("不能有重复的图标");
                return;
            }
        } else {
            finish();
        }
    }

    /**
     * Compares the count of distinct comma-separated entries with the total count. "0,0,2" gives a
     * set of 2 against 3 entries and returns false, while "0,1,2" returns true.
     */
    private boolean isRepeat(String string) {
        String substring = string.substring(0, string.length());
        String[] split = substring.split(",");
        Set<String> set = new HashSet<>();
        for (String s : split) {
            set.add(s);
        }
        if (set.size() == split.length) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Reads the Serializable Function from the "function" extra and puts it at the tapped
            // position. The adapter is then given the whole list again.
            Function explain = (Function) data.getSerializableExtra("function");
            //更改数据
            list.set(number, explain);
            mAdapter.replace(list);
        }
    }

    /**
     * Fills one tile from a Function: its name as text and its pic as a drawable resource id.
     */
    class MyViewHolder extends RecyclerAdapter.ViewHolder<Function> {
        private ImageView iv;
        private TextView tv;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_function);
            iv = (ImageView) itemView.findViewById(R.id.iv_function);
        }

        @Override
        protected void onBind(Function item) {
            tv.setText(item.getName());
            iv.setImageResource(item.getPic());
        }
    }

    private class HomeFunctionChangeAdapter extends RecyclerAdapter<Function> {
        @Override
        protected ViewHolder<Function> onCreateViewHolder(View root, int viewType) {
            return new MyViewHolder(root);
        }

        /**
         * The tile layout id is returned as the view type for every item, so all tiles share one
         * layout.
         */
        @Override
        protected int getItemViewType(int position, Function item) {

            return R.layout.layout_function;
        }


    }
}
