/*
 * Shows a vertical list of function entries and opens the matching screen when one is tapped.
 * getData builds the list from the static name and icon arrays in Constants. It leaves out the
 * indices stored in the comma-separated "functiontype" setting, or indices 0 to 7 when that
 * setting is empty. Each entry's type is its array index as a string, and the click listener
 * switches on that string to choose the activity. init runs on each view creation, and
 * onHiddenChanged rebuilds the same list and replaces the adapter contents whenever the fragment
 * is shown again.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CallPoliceActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CheckActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.ChoiceSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.CopyMeActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.EmpPermissionActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.MyCheckActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.NoUploadPhotoActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.NoUseListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.AddFictitiousSealActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.EventLockListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.ExamineFailrActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.GuiDangListAvtivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NotnetListActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.NotnetListUseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.RegulatorUsageRecordActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity.YuanChengActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.BaseAdapter.RecyclerAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.application.MyAppliaction;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.Function;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionFragment extends Fragment {

    /**
     * Package-private and not final because the generated ViewBinder assigns it on bind and sets
     * it to null on unbind.
     */
    RecyclerView RecyHomeChangeFunction;

    /**
     * Shared by getData and the adapter; getData only appends, so a rebuild must clear it first.
     */
    private List<Function> list;
    /**
     * Scratch reference reused by each loop pass in getData; afterwards it holds only the last
     * entry built.
     */
    private Function function;
    private RecyclerAdapter<Function> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_layout, container, false);
        // Binding has to come before init, which dereferences RecyHomeChangeFunction straight
        // away.
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    private void init(View view) {
        // The list is filled before the adapter exists, then handed to it in a single add call
        // below.
        list = new ArrayList<>();
        getData();
        RecyHomeChangeFunction.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyHomeChangeFunction.setAdapter(mAdapter = new HomeFunctionChangeAdapter());
        mAdapter.add(list);
        mAdapter.setListener(new RecyclerAdapter.AdapterListener<Function>() {

            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Function list) {

                // Cases "0" to "16" match the index-based types set in getData; any other type
                // string matches no case and the tap does nothing.
                switch (list.getType()) {
                    case "0"://印章申请
                        // This entry and the next both open ChoiceSealActivity and differ only in
                        // the "data" extra, "apply" here and "next" below.
                        KeyValuePair pair = new KeyValuePair("data", "apply");
                        ActivityUtil.start(getActivity(), ChoiceSealActivity.class, pair);
                        break;
                    case "1"://印章使用申请
                        KeyValuePair pair1 = new KeyValuePair("data", "next");
                        ActivityUtil.start(getActivity(), ChoiceSealActivity.class, pair1);
                        break;
                    case "2"://员工授权
                        ActivityUtil.start(getActivity(), EmpPermissionActivity.class);
                        break;
                    case "3"://我的印章审核
                        ActivityUtil.start(getActivity(), MyCheckActivity.class);
                        break;
                    case "4"://抄送我的
                        ActivityUtil.start(getActivity(), CopyMeActivity.class);
                        break;
                    case "5"://远程关锁
                        ActivityUtil.start(getActivity(), YuanChengActivity.class);
                        break;
                    case "6"://事件锁列表
                        ActivityUtil.start(getActivity(), EventLockListActivity.class);
                        break;
                    case "7"://印章审核
                        // Constants.auditing is static state shared across the app; this tap
                        // resets it to 0 before CheckActivity is started.
                        Constants.auditing = 0;
                        ActivityUtil.start(getActivity(), CheckActivity.class);
                        break;
                    case "8"://呼叫警方
                        KeyValuePair pair3 = new KeyValuePair("data", "allSeal");
                        ActivityUtil.start(getActivity(), CallPoliceActivity.class, pair3);
                        break;
                    case "9"://站点审核未通过列表
                        ActivityUtil.start(getActivity(), ExamineFailrActivity.class);
                        break;

                    case "10"://未上传照片列表
                        ActivityUtil.start(getActivity(), NoUploadPhotoActivity.class);
                        break;
                    case "11"://长时间未使用列表
                        ActivityUtil.start(getActivity(), NoUseListActivity.class);
                        break;
                    case "12"://印章归档记录
                        // A loginLimit of 0 blocks this entry with a toast instead of opening the
                        // list; case "16" applies the same check.
                        if (Constants.loginLimit == 0) {
                            ToastUtil.showShortToast("无权限查看归档记录");
                        } else {
                            ActivityUtil.start(getActivity(), GuiDangListAvtivity.class);
                        }
                        break;
                    case "13"://离线列表
                        ActivityUtil.start(getActivity(), NotnetListActivity.class);
                        break;
                    case "14":// 离线使用
                        ActivityUtil.start(getActivity(), NotnetListUseActivity.class);
                        break;
                    case "15":// 印章使用记录
                        ActivityUtil.start(getActivity(), RegulatorUsageRecordActivity.class);
                        break;
                    case "16":// 虚拟印章
                        if (Constants.loginLimit == 0) {
                            ToastUtil.showShortToast("无权限添加虚拟印章");
                        } else {
                            ActivityUtil.start(getActivity(), AddFictitiousSealActivity.class);
                        }
                        break;
                }
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, Function list) {

            }
        });
    }

    private void getData() {
        // The setting defaults to an empty string, so a missing key takes the first branch.
        String functiontype = SettingHelper.get(MyAppliaction.getContext(), "functiontype", "");
        if (TextUtils.isEmpty(functiontype)) {
            // Starting at 8 leaves out indices 0 to 7, the same set a stored "0,1,2,3,4,5,6,7"
            // would exclude. Constants.mImgIds must be at least as long as function_list.
            for (int i = 8; i < Constants.function_list.length; i++) {
                function = new Function();
                function.setName(Constants.function_list[i]);
                function.setPic(Constants.mImgIds[i]);
                function.setType(i + "");
                list.add(function);
            }
        } else {
            String substring = functiontype.substring(0, functiontype.length());
            // Assumes at least eight comma-separated integers. Fewer parts throw
            // ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and
            // parts past the eighth are ignored.
            String[] split = substring.split(",");
            // skip the eight function indices stored in the setting
            for (int i = 0; i < Constants.function_list.length; i++) {
                // Example: with "2,5,8,9,10,11,12,13", indices 2, 5 and 8 through 13 are skipped.
                // That leaves types "0", "1", "3", "4", "6", "7" and every index from 14 to the
                // array end. Repeated values simply exclude fewer indices.
                if (i != Integer.parseInt(split[0]) &&
                        i != Integer.parseInt(split[1]) &&
                        i != Integer.parseInt(split[2]) &&
                        i != Integer.parseInt(split[3]) &&
                        i != Integer.parseInt(split[4])
                        && i != Integer.parseInt(split[5])
                        && i != Integer.parseInt(split[6])
                        && i != Integer.parseInt(split[7])
                        ) {
                    function = new Function();
                    function.setName(Constants.function_list[i]);
                    function.setPic(Constants.mImgIds[i]);
                    // Storing the index as the type ties each entry to its switch case in
                    // onItemClick, whatever its position in the list.
                    function.setType(i + "");
                    list.add(function);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field through the ViewBinder, so the fragment keeps no
        // reference to the destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. The list is cleared first because getData
        // appends, then rebuilt so a changed "functiontype" setting takes effect without
        // recreating the view.
        if (!hidden) {
            list.clear();
            getData();
            mAdapter.replace(list);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds one row's label and icon views, looked up once per created row and refilled in onBind
     * for each Function shown.
     */
    class MyViewHolder extends RecyclerAdapter.ViewHolder<Function> {

        private TextView tv;
        private ImageView iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_function);
            iv = (ImageView) itemView.findViewById(R.id.iv_function);
        }

        @Override
        protected void onBind(Function list) {
            tv.setText(list.getName());
            iv.setImageResource(list.getPic());
        }
    }

    private class HomeFunctionChangeAdapter extends RecyclerAdapter<Function> {

        @Override
        protected ViewHolder<Function> onCreateViewHolder(View root, int viewType) {
            return new MyViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Function function) {
            // Every position returns the same layout id as its view type, so all rows share one
            // layout and one holder class.
            return R.layout.fragment_function_item;
        }
    }
}
