/*
 * Edits one profile value chosen by the "flag" intent extra and saves it to the server. binddata
 * maps the flag to an input filter or numeric input type, a title, and a starting value from
 * Constants.user or the stored email; the confirm button then checks the text for that flag and
 * picks one of five request methods. Each request shows the loading layer first and hides it in
 * both callbacks; on success (for a new company, only when the reply's code is 0) the activity
 * returns result code 2 with a "result" extra and finishes, while a failure leaves the screen open
 * for another try.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Urls;
import com.dorlanex.bluetoothseal.intelligentseal.internet.CallBackLinstener;
import com.dorlanex.bluetoothseal.intelligentseal.internet.Loading;
import com.dorlanex.bluetoothseal.intelligentseal.util.EditCheck;
import com.dorlanex.bluetoothseal.intelligentseal.util.SettingHelper;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInfoActivity extends BaseActivity {

    /**
     * Set by the generated view binder in onCreate and cleared in onDestroy.
     */
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    LinearLayout layoutTitle;
    ImgEditText etContent;
    RelativeLayout layoutLoad;

    /**
     * Text read from the input when confirm is pressed; checked before any request is sent.
     */
    private String changeContent = null;
    /**
     * Which value is edited: "0" name, "1" phone, "2" company, "3" job, "4" the gonghao value, "5"
     * email, "11" a new company; read once in binddata and reused by onClick.
     */
    private String flag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, so the fields are already
        // non-null if the base class's onCreate runs the findviews and binddata hooks.
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化View
     */
    @Override
    protected void findviews() {
        // Turns the title bar's clear slot into a confirm button by showing it with the blue ok
        // icon; onClick treats a tap on layout_clear as save.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.ok_blue);

        // Tapping the input's right-side drawable empties the text; for flag "5" a save after that
        // sends an empty email.
        etContent.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                etContent.getText().clear();
            }
        });
    }


    /**
     * 根据flag初始化编辑内容和标题
     */
    @Override
    protected void binddata() {
        // There is no default branch, so an unlisted flag leaves the input unfiltered, empty and
        // without a title.
        flag = getIntent().getStringExtra("flag");
        switch (flag) {
            case "0":
                etContent.setFilters(new InputFilter[]{Constants.inputFilter3});
                // The stored value is shown only when non-empty, so otherwise the field starts
                // blank.
                if (!TextUtils.isEmpty(Constants.user.getName())) {
                    etContent.setText(Constants.user.getName());
                }
                tvTitle.setText(getString(R.string.mine_info_name));
                break;
            case "1":
                // Phone and gonghao switch to a numeric keyboard instead of a character filter.
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!TextUtils.isEmpty(Constants.user.getPhone())) {
                    etContent.setText(Constants.user.getPhone());
                }
                tvTitle.setText(getString(R.string.mine_info_phone));
                break;
            case "2":
                etContent.setFilters(new InputFilter[]{Constants.inputFilter});
                if (!TextUtils.isEmpty(Constants.user.getCompany())) {
                    // Only the part before the first "&" is put into the field, e.g. "abc&12"
                    // splits to ["abc", "12"] and shows "abc".
                    if (Constants.user.getCompany().contains("&")) {
                        etContent.setText(Constants.user.getCompany().split("&")[0]);
                    } else {
                        etContent.setText(Constants.user.getCompany());
                    }
                }
                tvTitle.setText(getString(R.string.mine_info_company));
                break;
            case "3":
                etContent.setFilters(new InputFilter[]{Constants.inputFilter3});
                if (!TextUtils.isEmpty(Constants.user.getJob())) {
                    etContent.setText(Constants.user.getJob());
                }
                tvTitle.setText(getString(R.string.mine_info_zhiwu));
                break;
            case "4":
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!TextUtils.isEmpty(Constants.user.getGonghao())) {
                    etContent.setText(Constants.user.getGonghao());
                }
                tvTitle.setText(getString(R.string.mine_info_gonghao));
                break;
            case "5":
                etContent.setFilters(new InputFilter[]{Constants.inputFilter});
                // Email comes from local settings rather than Constants.user and is read twice; an
                // empty stored string still passes this null check.
                if (SettingHelper.getString(EditInfoActivity.this, "email") != null) {
                    etContent.setText(SettingHelper.getString(EditInfoActivity.this, "email"));
                }
                tvTitle.setText(getString(R.string.mine_info_email));
                break;
            case "11":
                etContent.setFilters(new InputFilter[]{Constants.inputFilter});
                // Flag "11" starts empty because it names a new company instead of editing an
                // existing value.
                tvTitle.setText("创建新公司");
                break;
        }
        etContent.requestFocus();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                changeContent = etContent.getText().toString();
                // Empty input is handled before the per-flag checks: email may be saved empty to
                // clear it, a new company must have a name, and every other flag only shows a
                // change-needed message.
                if (changeContent.isEmpty() || changeContent == null) {
                    if (flag.equals("5")) {
                        // 邮箱允许清空
                        httpChangeEmail();
                    } else if (flag.equals("11")) {
                        ToastUtil.showShortToast("公司名称不能为空");
                    } else {
                        ToastUtil.showShortToast(getString(R.string.edit_need_changed));
                    }
                    return;
                }
                switch (flag) {
                    case "0":
                        // Name, company, job and new company name must be under 30 characters: 29
                        // passes, 30 shows the max-length message.
                        if (changeContent.length() < 30) {
                            httpChange();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.name_max));
                        }
                        break;
                    case "1":
                        // Phone must be exactly 11 characters; the numeric input type limits the
                        // keys but not the length, so 10 or 12 digits are refused here.
                        if (changeContent.length() == 11) {
                            httpChange();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.edit_correct_phone));
                        }
                        break;
                    case "2":
                        if (changeContent.length() < 30) {
                            httpChangeCompany();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.company_max));
                        }
                        break;
                    case "3":
                        if (changeContent.length() < 30) {
                            httpChangeJob();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.zhiwu_max));
                        }
                        break;
                    case "5":
                        // A non-empty email must pass EditCheck.isEmail before it is sent.
                        if (EditCheck.isEmail(changeContent)) {
                            httpChangeEmail();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.email_err));
                        }
                        break;
                    case "11":
                        if (changeContent.length() < 30) {
                            httpCreateCompany();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.company_max));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 设置监听
     */
    @Override
    protected void setlisteners() {

    }

    /**
     * activity退出时处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound only after the base class has run its own teardown.
        ButterKnife.unbind(this);
    }

    /**
     * 修改职务
     */
    private void httpChangeJob() {
        progressbarShow();
        final String content = etContent.getText().toString();
        HttpParams params = new HttpParams();
        // The stored job is put first as a fallback for empty input, and non-empty text is then
        // put under the same key; onClick only calls this with non-empty text.
        params.put("job", Constants.user.getJob());
        if (!TextUtils.isEmpty(content)) {
            params.put("job", content);
        }
        Loading.postHttpData(this, Urls.updateJob, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String str) {
                progressbarCancle();
                Intent intent = new Intent();
                intent.putExtra("result", content);
                // Result code 2 with the new text under "result" is what the calling screen
                // receives; leaving through iv_back sets no result.
                setResult(2, intent);
                finish();
            }

            @Override
            public void onfail(String str) {
                progressbarCancle();
            }
        });
    }

    /**
     * 修改姓名
     */
    private void httpChange() {
        progressbarShow();
        final String content = etContent.getText().toString();
        HttpParams params = new HttpParams();
        // Same fallback pattern as httpChangeJob, using the name key.
        params.put("name", Constants.user.getName());
        if (!TextUtils.isEmpty(content)) {
            params.put("name", content);
        }
        Loading.postHttpData(this, Urls.updataPersonMessage, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String str) {
                progressbarCancle();
                Intent intent = new Intent();
                intent.putExtra("result", content);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onfail(String str) {
                progressbarCancle();
            }
        });
    }

    /**
     * 修改公司名称
     */
    private void httpChangeCompany() {
        progressbarShow();
        String content = etContent.getText().toString();
        HttpParams params = new HttpParams();
        // The company is identified by the user's companyId together with the phone in
        // Constants.user_phone, and the fixed "app" value goes with every rename.
        params.put("companyId", Constants.user.getCompanyId());
        params.put("phone", Constants.user_phone);
        params.put("companyName", content);
        params.put("app", "app");
        Loading.postHttpData(this, Urls.changeCompanyName, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String str) {
                progressbarCancle();
                try {
                    Intent intent = new Intent();
                    // The result re-reads the input at reply time instead of keeping the text that
                    // was sent.
                    intent.putExtra("result", etContent.getText().toString());
                    setResult(2, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String str) {
                progressbarCancle();
            }
        });
    }

    /**
     * 修改邮箱
     */
    private void httpChangeEmail() {
        progressbarShow();
        String content = etContent.getText().toString();
        HttpParams params = new HttpParams();
        // The text goes out as is; onClick has already checked its format or let it through empty.
        params.put("mail", content);
        Loading.postHttpData(this, Urls.changeEmail, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String str) {
                progressbarCancle();
                try {
                    Intent intent = new Intent();
                    intent.putExtra("result", etContent.getText().toString());
                    setResult(2, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String str) {
                progressbarCancle();
            }
        });
    }

    /**
     * 创建新公司
     */
    private void httpCreateCompany() {
        progressbarShow();
        String content = etContent.getText().toString();
        HttpParams params = new HttpParams();
        params.put("phone", Constants.user_phone);
        params.put("companyName", content);
        Loading.postHttpData(this, Urls.createNewCompany, params, new CallBackLinstener() {
            @Override
            public void onsuccess(String str) {
                progressbarCancle();
                try {
                    // A reply that is not JSON, or has code 0 but no companyId, throws
                    // JSONException, which is caught and logged while the screen stays open.
                    JSONObject object = new JSONObject(str);
                    // Finishes only when the reply has a code field equal to 0; the result is the
                    // new companyId as text, e.g. 17 becomes "17", not the typed name.
                    if (str.contains("\"code\"")) {
                        if (object.getInt("code") == 0) {
                            int companyId = object.getInt("companyId");
                            Intent intent = new Intent();
                            intent.putExtra("result", String.valueOf(companyId));
                            setResult(2, intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onfail(String str) {
                progressbarCancle();
            }
        });
    }

    /**
     * 开启请求动画
     */
    private void progressbarShow() {
        // Shows the loading layer over the form while a request is pending.
        layoutLoad.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭请求动画
     */
    private void progressbarCancle() {
        // INVISIBLE hides the layer but keeps its space in the layout, unlike GONE.
        layoutLoad.setVisibility(View.INVISIBLE);
    }

}
