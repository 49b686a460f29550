/*
 * Lists the companies for the user in Constants.user_phone and lets the user switch to one, delete
 * one, or create one through EditInfoActivity. getCompanyData fills dataList for the adapter and
 * marks the first row selected when the server flags it as the logged-in company; a tap asks to
 * switch and a long press asks to delete. A confirmed switch posts changeCompany and stores the
 * returned company and image hosts in Constants, SettingHelper and Urls. When a custom upload host
 * comes back, it fetches an address list and probes each entry in turn with checkIp before
 * finishing. A confirmed delete sends the user back to LoginActivity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.activity.EditInfoActivity;
import com.dorlanex.bluetoothseal.intelligentseal.activity.LoginActivity;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.CompanyReAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.CompanyEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newentity.IpEntity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.CompanyModel;
import com.dorlanex.bluetoothseal.intelligentseal.entity.newmodel.IpModel;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.JsonUtils;
import com.dorlanex.bluetoothseal.intelligentseal.util.KeyValuePair;
import com.dorlanex.bluetoothseal.intelligentseal.util.NLogUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyListActivity extends BaseActivity {

    ListView companyListView;
    TextView companyListNoData;
    ImageView ivBack;
    ImageView ivClear;
    RelativeLayout layoutClear;
    TextView tvClear;
    TextView tvTitle;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference, and each item's select flag drives the highlighted row.
     */
    private List<CompanyModel> dataList = new ArrayList<>();
    private CompanyReAdapter adapter;

    /**
     * Company id of the last tapped row, set before the switch dialog opens.
     */
    private String companyId = "";

    /**
     * Candidate addresses from getIpList, walked by checkIp with index as the cursor; index is
     * reset to 0 each time a non-empty list arrives.
     */
    private List<IpModel> ipModels = new ArrayList<>();
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before the base onCreate runs, so the bound fields
        // are already filled while it runs.
        setContentView(R.layout.activity_companylist_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText("公司管理");
        // The title bar's right-hand area is reused as a text button for creating a company: the
        // icon is hidden and the text shown.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setTextSize(13);
        tvClear.setText("创建公司");

        // The adapter holds dataList itself, so later changes only need notifyDataSetChanged.
        adapter = new CompanyReAdapter(this, dataList);
        companyListView.setAdapter(adapter);

    }

    @Override
    protected void binddata() {
        getCompanyData();
    }

    @Override
    protected void setlisteners() {
        companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The id is stored even on the row 0 branch where no switch is offered.
                companyId = dataList.get(position).getCompanyId();
                // Row 0 is the only row getCompanyData may pre-select, so it is checked against
                // the login flag instead of having its selection moved.
                if (position == 0) {
                    //判断是否可以切换
                    if ("true".equals(dataList.get(position).getLogin())) {//current company
                        ToastUtil.showShortToast("当前所在公司不允许切换");
                    } else {
                        dialogChangeCompany(2, companyId);
                    }
                } else {
                    // Any other row takes the highlight before the dialog opens; cancelling the
                    // dialog restores it to row 0.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(false);
                    }
                    dataList.get(position).setSelect(true);
                    dialogChangeCompany(2, companyId);
                }
                adapter.notifyDataSetChanged();
            }

        });
        companyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                dialogDelCompany(dataList.get(position).getCompanyId());
                // Returning true consumes the long press so it does not also fire the item click.
                return true;
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                // Both the shared flag and the intent extra carry 11 to the edit screen.
                Constants.editFlag = 11;
                ActivityUtil.startResult(this, EditInfoActivity.class, new KeyValuePair<String, String>
                        ("flag", "11"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 is handled: the list is emptied on screen at once
        // and reloaded, and a non-empty result extra is taken as a company id to offer switching
        // to, using the new-company prompt.
        if (requestCode == 1 && resultCode == 2) {
            String provider = data.getStringExtra("result");
            dataList.clear();
            adapter.notifyDataSetChanged();
            getCompanyData();
            if (!TextUtils.isEmpty(provider)) {
                dialogChangeCompany(1, provider);
            }
        }
    }

    /**
     * Deletion runs only after the user confirms; cancelling does nothing.
     */
    private void dialogDelCompany(final String companyId) {
        new MyDialog(this, "公司删除后，员工默认解散，确定删除吗？", new MyDialog.DialogClickListener() {

            @Override
            public void onSure() {
                delCompany(companyId);
            }

            @Override
            public void onCancle() {

            }
        });
    }

    private void delCompany(final String companyId) {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", companyId);
        params.put("app", "app");
        // The progress dialog shown above is dismissed in both callbacks.
        Loading.postHttpData(this, Urls.disMissCompany, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                // The company name is cleared only when the deleted id is the current one, but the
                // login flag is turned off and LoginActivity opened in every case, so the user
                // signs in again whichever company was removed.
                if (TextUtils.equals(companyId, Constants.user.getCompanyId())) {
                    Constants.user.setCompany("");
                }
                SettingHelper.set(CompanyListActivity.this, "loginFlg", false);
                ActivityUtil.start(CompanyListActivity.this, LoginActivity.class);
                finish();
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }

    /**
     * type 1 picks the prompt for a freshly created company; any other value uses the generic
     * switch prompt.
     */
    private void dialogChangeCompany(int type, final String companyId) {
        String tempStr = "是否切换到当前所选公司？";
        if (type == 1) {
            tempStr = "新公司创建成功，确认切换吗？";
        }
        new MyDialog(this, tempStr, new MyDialog.DialogClickListener() {

            @Override
            public void onSure() {
                changeCompany(companyId);
            }

            @Override
            public void onCancle() {
                // On cancel every highlight is cleared and row 0 is reselected only when it is the
                // logged-in company, matching the state getCompanyData sets; with an empty list
                // nothing is reselected.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(false);
                }
                if (dataList.size() > 0) {
                    if ("true".equals(dataList.get(0).getLogin())) {
                        dataList.get(0).setSelect(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void changeCompany(final String companyId) {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyId", companyId);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.changeCompany, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    // The code key is checked in the raw text first, so a reply without it is
                    // ignored silently, with the progress dialog already dismissed.
                    if (result.contains("\"code\"")) {
                        int code = object.getInt("code");
                        if (code == 0) {
                            // getString throws JSONException when companyName or companyId is
                            // absent, which lands in the catch and shows the generic failure
                            // toast.
                            String newCompanyName = object.getString("companyName");
                            String newCompanyId = object.getString("companyId");
                            Constants.user.setCompany(newCompanyName);
                            Constants.user.setCompanyId(newCompanyId);
                            SettingHelper.set(CompanyListActivity.this, "companyId", newCompanyId);
                            //切换公司后，拿到专属IP，然后请求checkIp，若通，则跳转，若不通，则继续请求
                            if (result.contains("\"oaPhotoUrl\"") || result.contains("\"oaReadPhotoUrl\"")) {
                                // Both keys are read with optString, so a missing one reads as
                                // empty.
                                String oaPhotoUrl = object.optString("oaPhotoUrl");
                                String oaReadPhotoUrl = object.optString("oaReadPhotoUrl");
                                // Only oaPhotoUrl decides the branch: when it is set, both hosts
                                // are stored and the address list is fetched, so finishing waits
                                // for checkIp; an empty oaReadPhotoUrl is still stored as it is.
                                if (!TextUtils.isEmpty(oaPhotoUrl)) {
                                    SettingHelper.set(CompanyListActivity.this, "oaPhotoUrl", oaPhotoUrl);
                                    SettingHelper.set(CompanyListActivity.this, "oaReadPhotoUrl", oaReadPhotoUrl);
                                    Urls.IMAGE_URL_HOST = oaReadPhotoUrl;
                                    Urls.file_upload = oaPhotoUrl;
                                    getIpList();
                                } else {
                                    // Without a custom upload host both hosts fall back to
                                    // Urls.URL_HOST, with file_upload becoming URL_HOST followed
                                    // by /file_upload, and the screen closes at once.
                                    SettingHelper.set(CompanyListActivity.this, "oaPhotoUrl", "");
                                    SettingHelper.set(CompanyListActivity.this, "oaReadPhotoUrl", "");
                                    Urls.IMAGE_URL_HOST = Urls.URL_HOST;
                                    Urls.file_upload = Urls.URL_HOST + "/file_upload";
                                    finish();
                                }
                            } else {
                                // Same fallback as above when neither key appears in the reply.
                                SettingHelper.set(CompanyListActivity.this, "oaPhotoUrl", "");
                                SettingHelper.set(CompanyListActivity.this, "oaReadPhotoUrl", "");
                                Urls.IMAGE_URL_HOST = Urls.URL_HOST;
                                Urls.file_upload = Urls.URL_HOST + "/file_upload";
                                finish();
                            }
                        } else {
                            // A non-zero code shows the server's m message; a missing m also
                            // throws into the catch below.
                            String resMsg = object.getString("m");
                            if (!TextUtils.isEmpty(resMsg)) {
                                ToastUtil.showShortToast(resMsg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("切换公司失败");
                }
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }

    private void getCompanyData() {
        showProgressDialog(this);
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.getCompanys, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                disProgressDialog();
                if (!TextUtils.isEmpty(result)) {
                    // An empty reply leaves the list as it was; a non-empty one clears it before
                    // parsing.
                    dataList.clear();
                    CompanyEntity companyEntity = JsonUtils.GsonToBean(result, CompanyEntity.class);
                    if (companyEntity != null) {
                        List<CompanyModel> list = companyEntity.getData();
                        // An empty company list swaps the list view for the no-data view.
                        if (list.size() > 0) {
                            companyListView.setVisibility(View.VISIBLE);
                            companyListNoData.setVisibility(View.GONE);
                            dataList.addAll(list);
                            if (dataList.size() > 0) {
                                // The server's login flag is a string; only the exact value true
                                // on row 0 pre-selects it.
                                if (!TextUtils.isEmpty(dataList.get(0).getLogin())) {
                                    if ("true".equals(dataList.get(0).getLogin())) {
                                        dataList.get(0).setSelect(true);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            companyListView.setVisibility(View.GONE);
                            companyListNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
            }
        });
    }

    private void getIpList() {
        // This progress dialog stays open while checkIp runs and is dismissed on whichever path
        // finishes the screen.
        showProgressDialog(CompanyListActivity.this, "切换公司，正在为您选择最优路径...");
        HttpParams params = new HttpParams();
        // The request carries no parameters.
        Loading.postHttpData(this, Urls.getIpList, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    IpEntity ipEntity = JsonUtils.GsonToBean(result, IpEntity.class);
                    if (ipEntity != null) {
                        ipModels = ipEntity.getData();
                        // Every outcome other than a non-empty list dismisses the dialog and
                        // finishes without probing, keeping the hosts set by changeCompany.
                        if (ipModels.size() > 0) {
                            index = 0;
                            checkIp();
                        } else {
                            disProgressDialog();
                            finish();
                        }
                    } else {
                        disProgressDialog();
                        finish();
                    }
                } else {
                    disProgressDialog();
                    finish();
                }
            }

            @Override
            public void onfail(String result) {
                disProgressDialog();
                finish();
            }
        });
    }

    /**
     * Probes ipModels from index onward, one request at a time: each failure advances index and
     * recurses from the callback, so index does not change while a request is in flight. For
     * example, with three entries where the first fails and the second answers, the second entry's
     * write and read addresses become the stored and active hosts and the screen closes.
     */
    private void checkIp() {
        if (index < ipModels.size()) {
            String checkUrl = ipModels.get(index).getReadIp();
            if (!TextUtils.isEmpty(checkUrl)) {
                HttpParams params = new HttpParams();
                // The probe URL is the read address with checkIp appended directly; any success
                // callback counts, and the body is not read.
                Loading.postHttpData3(this, (checkUrl + "checkIp"), params, new CallBackLinstener() {
                    @Override
                    public void onsuccess(String result) {
                        NLogUtil.e("获取到正确的IP");
                        SettingHelper.set(CompanyListActivity.this, "oaPhotoUrl", ipModels.get(index).getWriteIp());
                        SettingHelper.set(CompanyListActivity.this, "oaReadPhotoUrl", ipModels.get(index).getReadIp());
                        Urls.IMAGE_URL_HOST = ipModels.get(index).getReadIp();
                        Urls.file_upload = ipModels.get(index).getWriteIp();
                        disProgressDialog();
                        finish();
                    }

                    @Override
                    public void onfail(String result) {
                        index = index + 1;
                        checkIp();
                    }
                });
            } else {
                // skip entries without an address so the progress dialog is not left open
                index = index + 1;
                checkIp();
            }
        } else {
            // When every entry fails or is skipped, the hosts set by changeCompany stay in place
            // and the screen still closes.
            disProgressDialog();
            finish();
        }
    }

}
