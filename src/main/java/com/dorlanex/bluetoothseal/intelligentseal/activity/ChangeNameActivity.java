/*
 * Edits one line of text, either a seal name or a remark, and returns it to the caller without
 * saving it anywhere. binddata reads the "flag" extra first. The title, the length limit, whether
 * empty text is allowed and the result code all branch on that flag. The "name" extra pre-fills
 * the field, and tapping the field's right-hand drawable empties it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.ImgEditText;

/**
 * 修改印章名称 / 备注
 * flag "0" 名称、"1" 备注（印章详情，返回 2 / 4）；flag "2" 名称、"3" 备注（虚拟印章详情，返回 5 / 6）。
 * The new text goes back in the "data" extra; the caller does the renaming itself.
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    RelativeLayout layoutClear;
    ImgEditText etContent;

    /**
     * Set once in binddata from the intent. isName and the result-code switch in onClick both read
     * it.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        layoutClear = (RelativeLayout) findViewById(R.id.layout_clear);
        etContent = (ImgEditText) findViewById(R.id.et_content);
        // The header's right-hand area is the confirm button on this screen, so it is made visible
        // and given the ok icon.
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setImageResource(R.drawable.ok_blue);
    }

    @Override
    protected void binddata() {
        flag = getIntent().getStringExtra("flag");
        if (isName()) {
            tvTitle.setText("修改印章名称");
            // Seal names are as long as when adding a seal.
            etContent.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(12)});
        } else {
            // Remarks allow up to 30 characters, compared with 12 for names.
            tvTitle.setText("修改印章备注");
            etContent.setFilters(new InputFilter[]{Constants.inputFilter, new InputFilter.LengthFilter(30)});
        }
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            etContent.setText(name);
            // The cursor is placed at the end of the pre-filled text so typing continues after it.
            etContent.setSelection(etContent.getText().length());
        }
        etContent.requestFocus();
    }

    @Override
    protected void setlisteners() {
        ivBack.setOnClickListener(this);
        layoutClear.setOnClickListener(this);
        etContent.setDrawableClick(new ImgEditText.IMyRightDrawableClick() {
            @Override
            public void rightDrawableClick() {
                // Clears the text in place. The length and character filters stay on the field.
                etContent.getText().clear();
            }
        });
    }

    /**
     * Flags "0" and "2" mean a name. Every other value, including a missing flag, is handled as a
     * remark.
     */
    private boolean isName() {
        return "0".equals(flag) || "2".equals(flag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_clear:
                // Trimmed text is what gets returned, so leading and trailing spaces never reach
                // the caller.
                String content = etContent.getText().toString().trim();
                // A remark may be cleared, a name may not.
                if (isName() && TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast("印章名称不能为空");
                    return;
                }
                // Maps the flag to the code the caller expects. For example, flag "1" gives 4 and
                // flag "3" falls to the default and gives 6.
                int resultCode;
                switch (flag) {
                    case "0":
                        resultCode = 2;
                        break;
                    case "1":
                        resultCode = 4;
                        break;
                    case "2":
                        resultCode = 5;
                        break;
                    default:
                        resultCode = 6;
                        break;
                }
                Intent intent = new Intent();
                intent.putExtra("data", content);
                setResult(resultCode, intent);
                finish();
                break;
        }
    }
}
