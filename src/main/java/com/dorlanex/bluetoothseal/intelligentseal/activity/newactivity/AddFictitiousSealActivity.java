/*
 * Screen for creating a virtual seal: the user types a name, picks a type from a drop-down list
 * and taps add, which checks the input and posts the name and a type code to the server. The
 * drop-down is built once in binddata as a PopupWindow over a ListView backed by the datas list.
 * Picking an entry writes its label into tvFlag and the matching code into sealFlag, which the add
 * path then sends. A successful post shows a modal confirmation whose button closes the screen,
 * while a failure re-enables the add button.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.HideKeyboard;
import com.dorlanex.bluetoothseal.intelligentseal.util.IsChineseOrNumber;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

public class AddFictitiousSealActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    ImageView ivBack;
    TextView tvTitle;
    TextView sealName;
    EditText etSealName;
    View view;
    TextView tvFlag;
    RelativeLayout layoutChoice;
    Button btnAdd;
    RelativeLayout layoutLoad;


    /**
     * Type code sent as deviceType; it stays empty until a list entry is picked, and the add
     * checks rely on that.
     */
    String sealFlag = "";
    private String resultKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the fields are
        // already set if the base class calls findviews or binddata from its onCreate.
        setContentView(R.layout.activity_add_fictitious_seal);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setlisteners() {
    }


    @Override
    protected void findviews() {

        tvTitle.setText(getString(R.string.add_new_Fictitiousdevice));
        // The shared filter from Constants is applied first, then input is capped at 12
        // characters.
        etSealName.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(12)});

    }


    @Override
    protected void binddata() {
        // The popup is built here, so showPopupWindow works only after binddata has run.
        initListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_choice:
                // Hides the keyboard first so it does not cover the drop-down anchored under
                // tvFlag.
                HideKeyboard.hideSoftInput(this, etSealName);
                showPopupWindow();
                break;
            case R.id.btn_add:
                HideKeyboard.hideSoftInput(this, etSealName);
                String etName = etSealName.getText().toString();
                if (TextUtils.isEmpty(etName)) {
                    ToastUtil.showShortToast(getString(R.string.toast_edit_seal_name));
                    return;
                }
                if (TextUtils.isEmpty(tvFlag.getText().toString())) {
                    ToastUtil.showShortToast("请选择印章类型");
                    return;
                }

                // sealFlag is set only in onItemClick, so an empty value, or the placeholder label
                // still showing in tvFlag, means no type has been picked.
                if (TextUtils.isEmpty(sealFlag) || "请选择印章类型".equals(tvFlag.getText().toString())) {
                    ToastUtil.showShortToast("请选择印章类型");
                    return;
                }

                // A company id of "0" is treated as not belonging to a company, and adding is
                // refused.
                if ("0".equals(Constants.user.getCompanyId())) {
                    ToastUtil.showShortToast("添加印章需要先加入公司");
                    return;
                }


                if (TextUtils.isEmpty(tvFlag.getText().toString())) {
                    ToastUtil.showShortToast(getString(R.string.choice_seal_class));
                    return;
                }


                // The name checks run after the type checks, so a missing type is reported before
                // an invalid name.
                if (!IsChineseOrNumber.isChineseOrNumberString(etName)) {
                    ToastUtil.showShortToast(getString(R.string.toast_chinese_num));
                    return;

                }
                // A name equal to the no_name_seal string is also rejected.
                if (etName.equals(getString(R.string.no_name_seal))) {
                    ToastUtil.showShortToast(getString(R.string.name_err));
                    return;

                }
                add4GSeal(etName);
                break;

        }
    }

    /**
     * 添加虚拟印章
     */
    private void add4GSeal(String name) {


        // Disabled before the request so repeat taps cannot post twice; only the failure callback
        // re-enables it, because success leads to finish.
        btnAdd.setEnabled(false);

        showProgressDialog(this, "添加印章...");
        HttpParams params = new HttpParams();
        // Example: choosing the third list entry sends deviceType "2" along with the typed name.
        params.put("deviceType", sealFlag);
        params.put("deviceName", name);

        Loading.postHttpData(this, Urls.addFictitiousSeal, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                Log.e("BaseActivity", "虚拟印章onsuccess: " + result);
                disProgressDialog();

                // Apart from logging it, success ignores the response body.
                creatDialog();
            }

            @Override
            public void onfail(String result) {
                btnAdd.setEnabled(true);
                disProgressDialog();
                ToastUtil.showShortToast("添加失败");
            }
        });


    }

    private void creatDialog() {
        final Dialog dialog = new Dialog(AddFictitiousSealActivity.this, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(AddFictitiousSealActivity.this).inflate(R.layout.layout_dialog_sure, null);
        TextView tv_confirm_message = (TextView) view.findViewById(R.id.tv_confirm_message);
        TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        dialog.setContentView(view);
        btn_ok.setText("确定");

        tv_confirm_message.setText("添加成功，请到印章管理查看新添加的虚拟印章");
        dialog.show();
        // Back and outside touches cannot cancel the dialog, so the OK button is the only way out,
        // and it also finishes the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any progress dialog still open when the screen leaves view, for example if the
        // user goes away in the middle of a request.
        disProgressDialog();
    }

    private ArrayList<String> datas;
    private PopupWindow popupWindow;

    private void showPopupWindow() {
        // Opens the list just below tvFlag, 5 pixels lower; popupWindow stays null until
        // initListView runs.
        popupWindow.showAsDropDown(tvFlag, 0, 5);
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        //作为下拉的view
        ListView listView = new ListView(this);
        listView.setDividerHeight(1);
        listView.setBackgroundResource(R.color.white);
        listView.setOnItemClickListener(this);
        datas = new ArrayList<>();

        // Entry order matters: onItemClick maps these labels to codes 0 through 4 in this same
        // order.
        datas.add(getString(R.string.gong_seal));
        datas.add(getString(R.string.hetong_seal));
        datas.add(getString(R.string.caiwu_seal));
        datas.add(getString(R.string.faren_seal));
        datas.add(getString(R.string.qita));

        listView.setAdapter(new MyAdapter());

        // As wide as its parent allows and only as tall as its rows.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击popupwindow外的区域消失
        popupWindow.setOutsideTouchable(true);
        //设置背景图，使其点击外边取消popupwindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置焦点事件
        popupWindow.setFocusable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // The label text is compared against the same resources, so the fourth entry, faren_seal,
        // yields "3"; a label that matches none leaves sealFlag unchanged.
        String data = datas.get(position);
        tvFlag.setText(data);
        if (data.equals(getString(R.string.gong_seal))) {
            sealFlag = "0";
        } else if (data.equals(getString(R.string.hetong_seal))) {
            sealFlag = "1";
        } else if (data.equals(getString(R.string.caiwu_seal))) {
            sealFlag = "2";
        } else if (data.equals(getString(R.string.faren_seal))) {
            sealFlag = "3";
        } else if (data.equals(getString(R.string.qita))) {
            sealFlag = "4";
        }
    }

    /**
     * Adapter over datas; each row shows one label, and the item id is the row's position.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is supplied; otherwise the old view
                // is reused and only its text is rewritten.
                convertView = View.inflate(parent.getContext(), R.layout.item_seal_flag, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.et_wifi_name);
            textView.setText(datas.get(position));
            return convertView;
        }
    }

}
