/*
 * Screen for creating or editing a fixed approval flow: an ordered list of approvers, a row of
 * copy recipients, a name, a remark and an optional expiry in days. binddata seeds both lists with
 * a please-choose placeholder row whose phone is "110". When the intent bundle carries an existing
 * flow id, getChecker fetches that flow and replaces the lists. Approver picks come back through
 * onActivityResult, which merges the chosen User into checkList and rebuilds the displayed list
 * with the placeholder last. The complete button runs savaChecker, which validates, joins phones
 * and ids into comma strings skipping placeholders, and posts a create or an update request,
 * closing the screen on code 0.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.AddCheckerListAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CopyManAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseEntity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.User;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.ApprovalModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.FullyLinearLayoutManager;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyListView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加固定审批流
 */
public class AddCheckerActivity extends BaseActivity {
    /**
     * View fields are package-private so the generated binder can assign them; they stay null
     * until ButterKnife.bind runs in onCreate and are nulled again by unbind.
     */
    ImageView ivBack;
    TextView tvTitle;
    MyListView addCheckerMylistview;
    TextView tvClear;
    ImageView ivClear;
    RelativeLayout layoutClear;
    RecyclerView addCheckerRecylcerview;
    EditText addCheckerEtName;
    EditText addCheckerEtRemark;
    EditText addCheckerEtExpiryTime;
    ImageView addCheckerImgExpiryTime;
    //添加审批人返回码
    private final int CHECK_MAN = 555;
    //添加抄送人返回码
    private final int COPY_MAN = 666;
    //抄送人适配器
    private CopyManAdapter copyAdapter;
    //抄送人集合
    private List<User> usersList = new ArrayList<>();
    //审批人适配器
    private AddCheckerListAdapter listAdapter;
    //审批人集合
    private List<User> lists = new ArrayList<>();
    //审批人集合
    private List<User> checkList = new ArrayList<>();
    //审批流Id
    private String applyFlowId;
    //审批流名称
    private String afName;
    //备注
    private String afRemark;


    //过期时间
    private String expiryTime = "";

    //索引
    private int index = -1;

    //印章mac地址
    private String mac;

    /**
     * The layout is set and the views are bound before super.onCreate, so the bound fields already
     * exist if the base class runs findviews, binddata or setlisteners during its onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_layout_add_checker);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reuses the shared title bar: the right-hand clear area is shown with its icon hidden and its
     * text set to complete, so tapping layout_clear acts as the save button handled in
     * onViewClicked.
     */
    @Override
    protected void findviews() {
        tvTitle.setText("设置固定审批流");
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText(getString(R.string.complete));
    }

    @Override
    protected void binddata() {
        // Both edits use Constants.inputFilter plus a length cap: 30 characters for the name and
        // 200 for the remark.
        addCheckerEtName.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});
        addCheckerEtRemark.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(200)});
        // A mac passed directly as an intent extra wins; the one stored in the ApprovalModel is
        // used only when the extra is absent or empty.
        mac = getIntent().getStringExtra("mac");
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            // The bundle carries an existing flow when editing; its flow id later decides both
            // whether getChecker runs and whether savaChecker creates or updates.
            ApprovalModel approvalModel = (ApprovalModel) bundle.getSerializable("data");
            if (approvalModel != null) {
                applyFlowId = approvalModel.getFlowId();
                afName = approvalModel.getAfName();
                afRemark = approvalModel.getAfRemark();
                if (afName != null) {
                    addCheckerEtName.setText(afName);
                }
                if (afRemark != null) {
                    addCheckerEtRemark.setText(afRemark);
                }
                if (TextUtils.isEmpty(mac)) {
                    mac = approvalModel.getMac();
                }
            }
        }
        // The seal mac is handed to SelectManActivity through its static field; an empty mac
        // leaves whatever value that field already held.
        if (!TextUtils.isEmpty(mac)) {
            SelectManActivity.mac = mac;
        }
        // Each list starts with one placeholder row whose phone is "110". Tapping it means add,
        // and savaChecker skips any entry with that phone. lists is what the approver adapter
        // shows, while checkList holds only real approvers, so positions in the two match while
        // the placeholder stays last.
        lists.add(new User("0", getString(R.string.choice_please), false, "110"));
        listAdapter = new AddCheckerListAdapter(this, lists);
        addCheckerMylistview.setAdapter(listAdapter);
        //设置抄送人
        usersList.add(new User("0", getString(R.string.choice_please), false, "110"));
        addCheckerRecylcerview.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        addCheckerRecylcerview.setBackgroundResource(R.color.white);
        copyAdapter = new CopyManAdapter(this, usersList);
        addCheckerRecylcerview.setAdapter(copyAdapter);
        // Only an existing flow is fetched; a new flow keeps the lone placeholders until the user
        // picks people.
        if (!TextUtils.isEmpty(applyFlowId)) {
            getChecker();
        }
    }

    @Override
    protected void setlisteners() {
        // listAdapter is created in binddata, so this must run after binddata or the call
        // dereferences null.
        listAdapter.setCheckerCallback(new AddCheckerListAdapter.OnCheckerCallback() {
            // index -1 tells onActivityResult to append the picked person, while a real row's
            // position makes it overwrite that entry of checkList; both branches open the same
            // picker with CHECK_MAN.
            @Override
            public void onAddChecker(int mPosition) {
                //获取审批人集合
                if (getString(R.string.choice_please).equals(lists.get(mPosition).getName())) {
                    index = -1;
                    Intent intent = new Intent(AddCheckerActivity.this, SelectManActivity.class);
                    startActivityForResult(intent, CHECK_MAN);
                } else {
                    index = mPosition;
                    Intent intent = new Intent(AddCheckerActivity.this, SelectManActivity.class);
                    startActivityForResult(intent, CHECK_MAN);
                }
            }

            @Override
            public void onDeleteChecker(int mPosition) {
                // The same position is removed from checkList and lists, which relies on lists
                // mirroring checkList with the placeholder trailing. For seal type 3 a placeholder
                // is restored only once the list is empty; other types add nothing here.
                checkList.remove(mPosition);
                lists.remove(mPosition);
                //若数量小于1，添加请选择
                if (Constants.UseSealType == 3) {
                    if (lists.size() < 1)
                        lists.add(new User(getString(R.string.choice_please), false, "110"));
                }
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles the clicks wired by the generated binder: back closes the screen, the complete area
     * saves, and the expiry icon shows a dialog explaining that the expiry is counted from when an
     * employee applies to use the seal.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                //完成
                savaChecker();
                break;
            case R.id.add_checker_img_expiryTime:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("从员工申请用章的时间开始计时，到设定的时间点，该申请事件会失效");
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    //查询抄送人集合是否已经存在相同联系人
    private boolean isContainCopy(String phone) {
        // Matches by phone only and calls equals on the argument, so a stored entry with a null
        // phone is simply skipped.
        for (User user : usersList) {
            if (phone.equals(user.getPhone())) {
                return true;
            }
        }
        return false;
    }

    //查询审批人集合中是否已经存在相同的联系人
    private int isContain(String phone) {
        // Counts matching phones in the displayed list, placeholder included; the caller only
        // tests for a count above zero.
        int mCount = 0;
        for (User user : lists) {
            if (user.getPhone().equals(phone)) {
                mCount++;
            }
        }
        return mCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COPY_MAN) {
            if (data != null) {
                //添加抄送人
                if (usersList.size() > 10) {
                    ToastUtil.showShortToast(getString(R.string.toast_max_copyman_10));
                } else {
                    User user = (User) data.getSerializableExtra("user");
                    if (isContainCopy(user.getPhone())) {
                        ToastUtil.showShortToast(getString(R.string.toast_haved));
                    } else {
                        if (user != null) {
                            // The trailing placeholder is swapped out so the new person lands
                            // before a fresh placeholder: [A, choose] becomes [A, B, choose].
                            User mUser = usersList.get(usersList.size() - 1);
                            User user2 = new User(getString(R.string.choice_please), false, "110");
                            if (getString(R.string.choice_please).equals(mUser.getName())) {
                                usersList.remove(mUser);
                            }
                            usersList.add(user);
                            usersList.add(user2);
                        }
                        copyAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == CHECK_MAN) {
            if (data != null) {
                // A person already shown among the approvers is refused with a toast, but the
                // adapter is still refreshed below.
                User user = (User) data.getSerializableExtra("user");
                if (user != null) {
                    //添加审批人
                    if (isContain(user.getPhone()) > 0) {
                        ToastUtil.showShortToast(getString(R.string.toast_haved));
                    } else {
                        //新增或修改审批人
                        if (index == -1) {
                            // A new row appends to checkList; an existing row overwrites id, name,
                            // checked and phone on the User at index in place, leaving any other
                            // fields of that object as they were.
                            checkList.add(user);
                        } else {
                            checkList.get(index).setId(user.getId());
                            checkList.get(index).setName(user.getName());
                            checkList.get(index).setChecked(false);
                            checkList.get(index).setPhone(user.getPhone());
                        }
                        // lists is rebuilt from checkList rather than edited, so the placeholder
                        // is dropped and re-added at the end. With 3 approvers and a seal type
                        // other than 3 it shows 4 rows; at 10 approvers no placeholder is added,
                        // leaving no blank row to add an eleventh. Type 3 gets no placeholder
                        // after a pick.
                        lists.clear();
                        lists.addAll(checkList);
                        //若数量小于10，添加请选择
                        if (Constants.UseSealType != 3 && lists.size() < 10) {
                            lists.add(new User("0", getString(R.string.choice_please), false, "110"));
                        }
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 根据审批流ID获取审批流
     */
    private void getChecker() {
        // Progress stays visible until either callback dismisses it; the request carries only the
        // flow id and the app marker.
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("applyFlowId", applyFlowId);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.getApplyFlow, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Each key is looked for in the raw text before getString, because
                        // getString throws JSONException for a missing key and the catch would
                        // then skip every later section.
                        JSONObject object = new JSONObject(result);
                        //过期时间
                        if (result.contains("\"expiryTime\"")) {
                            expiryTime = object.getString("expiryTime");
                            addCheckerEtExpiryTime.setText(expiryTime);
                        }
                        //获取抄送人
                        if (result.contains("\"copyPhone\"")) {
                            String mData = object.getString("copyPhone");
                            // This local lists shadows the approver field inside this block, so
                            // the parsed recipients go into usersList only; an empty or unparsed
                            // array leaves the existing rows untouched.
                            List<User> lists = JsonUtils.jsonToList(mData, User.class);
                            if (lists != null && lists.size() > 0) {
                                usersList.clear();
                                usersList.addAll(lists);
                                usersList.add(new User(getString(R.string.choice_please), false, "110"));
                            }
                            copyAdapter.notifyDataSetChanged();
                        }
                        //获取审批人
                        if (result.contains("\"data\"")) {
                            String mData = object.getString("data");
                            // checkList is replaced by the parsed list, and the check below also
                            // covers a null result; with entries it is sorted and copied into
                            // lists.
                            checkList = JsonUtils.jsonToList(mData, User.class);
                            if (checkList != null && checkList.size() > 0) {
                                //按照审批流顺序，从低到高排列
                                Collections.sort(checkList, new Comparator<User>() {
                                    @Override
                                    public int compare(User arg0, User arg1) {
                                        // Ascending by level through subtraction: levels 3, 1, 2
                                        // come out as 1, 2, 3, the order in which approvers are
                                        // shown and later joined for saving.
                                        return arg0.getLevel() - arg1.getLevel();
                                    }
                                });
                                lists.clear();
                                lists.addAll(checkList);
                                //若数量小于10，添加请选择
                                if (Constants.UseSealType != 3 && lists.size() < 10) {
                                    lists.add(new User(getString(R.string.choice_please), false, "110"));
                                }
                            }
                            listAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onfail(String string) {
                disProgressDialog();
            }
        });
    }


    //保存审核人信息
    private void savaChecker() {
        // At least one real approver must exist in checkList; otherwise only a toast is shown and
        // nothing is sent.
        if (checkList != null && checkList.size() > 0) {
            //过期时间
            expiryTime = addCheckerEtExpiryTime.getText().toString();
            if (!TextUtils.isEmpty(expiryTime)) {
                try {
                    // The expiry is a day count: 1 to 7 passes, 0 or more than 7 stops the save
                    // with a toast, and text that does not parse as an integer is cleared so no
                    // expiryTime is sent.
                    int time = Integer.valueOf(expiryTime);
                    if (time == 0) {
                        ToastUtil.showShortToast("过期天数太少");
                        return;
                    }
                    if (time > 7) {
                        ToastUtil.showShortToast("过期天数不能大于7天");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    expiryTime = "";
                }
            }
            //名称
            String afName = addCheckerEtName.getText().toString();
            //备注
            String afRemark = addCheckerEtRemark.getText().toString();
            //判断名称是否不为空
            if (TextUtils.isEmpty(afName)) {
                ToastUtil.showShortToast("请输入审批流名称");
                return;
            }
            // afName and afRemark here are locals read from the edits, shadowing the fields loaded
            // from the model. Phones and ids are joined with commas in list order, skipping
            // placeholder rows, and the trailing comma is then cut: phones 111 and 222 with ids 5
            // and 7 give "111,222" and "5,7".
            StringBuilder strbuff_phone = new StringBuilder();
            StringBuilder strbuff_phoneId = new StringBuilder();
            String copy_phone = "";
            String copy_phoneId = "";
            String apply_phone = "";
            String apply_phoneId = "";
            //获取并拼接抄送人
            if (usersList == null || usersList.size() <= 0) {
                // With no copy recipients the copy strings stay empty and are still sent.
                NLogUtil.e("固定抄送人数据为空");
            } else {
                for (User user : usersList) {
                    if (!user.getPhone().equals("110")) {
                        strbuff_phone.append(user.getPhone()).append(",");
                        strbuff_phoneId.append(user.getId()).append(",");
                    }
                }
                copy_phone = strbuff_phone.toString();
                copy_phoneId = strbuff_phoneId.toString();
                if (!TextUtils.isEmpty(copy_phone))
                    copy_phone = copy_phone.substring(0, copy_phone.length() - 1);
                if (!TextUtils.isEmpty(copy_phoneId))
                    copy_phoneId = copy_phoneId.substring(0, copy_phoneId.length() - 1);
            }
            //获取审批人
            strbuff_phone = new StringBuilder();
            strbuff_phoneId = new StringBuilder();
            // Approvers are joined in checkList order, which is level order after loading and pick
            // order after additions.
            for (User user : checkList) {
                if (!user.getPhone().equals("110")) {
                    strbuff_phone.append(user.getPhone()).append(",");
                    strbuff_phoneId.append(user.getId()).append(",");
                }
            }
            apply_phone = strbuff_phone.toString();
            apply_phoneId = strbuff_phoneId.toString();
            if (!TextUtils.isEmpty(apply_phone))
                apply_phone = apply_phone.substring(0, apply_phone.length() - 1);
            if (!TextUtils.isEmpty(apply_phoneId))
                apply_phoneId = apply_phoneId.substring(0, apply_phoneId.length() - 1);
            showProgressDialog(this);
            // No flow id means create: setApplyFlow gets the seal mac, the current user's phone
            // and company, both phone and id lists, and the seal type. With an id, updateApplyFlow
            // receives afId plus the phone lists, name, remark and expiry only.
            if (TextUtils.isEmpty(applyFlowId)) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("mac", mac);
                httpParams.put("phone", Constants.user_phone);
                httpParams.put("companyId", Constants.user.getCompanyId());
                httpParams.put("applyPhone", apply_phone);
                httpParams.put("applyPhoneId", apply_phoneId);
                httpParams.put("copyPhone", copy_phone);
                httpParams.put("copyPhoneId", copy_phoneId);
                httpParams.put("name", afName);
                httpParams.put("type", Constants.UseSealType);
                // expiryTime is left out entirely when empty, so the server receives no such key
                // rather than a blank value.
                if (!TextUtils.isEmpty(expiryTime))
                    httpParams.put("expiryTime", expiryTime);
                if (afRemark != null) {
                    httpParams.put("remark", afRemark);
                }
                httpParams.put("app", "app");

                Loading.postHttpData(this, Urls.setApplyFlow, httpParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        disProgressDialog();
                        if (!TextUtils.isEmpty(result)) {
                            BaseEntity baseEntity = JsonUtils.GsonToBean(result,
                                    BaseEntity.class);
                            // Only code 0 closes the screen; any other code or a failed request
                            // just dismisses the progress dialog and leaves the form open.
                            if (baseEntity != null && baseEntity.getCode() == 0) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onfail(String string) {
                        disProgressDialog();
                    }
                });
            } else {
                HttpParams httpParams = new HttpParams();
                httpParams.put("afId", applyFlowId);
                httpParams.put("applyPhone", apply_phone);
                httpParams.put("copyPhone", copy_phone);
                httpParams.put("name", afName);
                if (!TextUtils.isEmpty(expiryTime))
                    httpParams.put("expiryTime", expiryTime);
                if (afRemark != null) {
                    httpParams.put("remark", afRemark);
                }
                httpParams.put("app", "app");

                Loading.postHttpData(this, Urls.updateApplyFlow, httpParams, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        disProgressDialog();
                        if (!TextUtils.isEmpty(result)) {
                            BaseEntity baseEntity = JsonUtils.GsonToBean(result,
                                    BaseEntity.class);
                            // Uses the same success rule as creation: code 0 closes the screen.
                            if (baseEntity != null && baseEntity.getCode() == 0) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onfail(String string) {
                        disProgressDialog();
                    }
                });
            }
        } else {
            ToastUtil.showShortToast("请选择固定审批人");
        }
    }

}
