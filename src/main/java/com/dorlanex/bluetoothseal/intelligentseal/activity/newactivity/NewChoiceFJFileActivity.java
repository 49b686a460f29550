/*
 * Hosts three file-list fragments under one title bar and shows the size and number of files
 * picked so far. The picked files live in the PickerManager singleton; onCreate sums their sizes
 * into currentSize, and each fragment reports later changes through update, which adjusts the
 * total and rereads the count. setFragment switches tabs by hiding every known fragment and then
 * adding or showing the chosen one, reusing tagged fragments that the fragment manager already
 * holds. Leaving with the back icon or the back key is refused while files are picked; tv_confirm
 * always ends the screen with RESULT_OK.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.OnUpdateDataListener;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.PickerManager;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.FileAllFragment;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.FileCommonFragment;
import com.dorlanex.bluetoothseal.intelligentseal.fragment.FileCommonOtherFragment;
import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileEntity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util.FileUtils;

public class NewChoiceFJFileActivity extends BaseActivity implements OnUpdateDataListener {

    ImageView ivBack;
    TextView tvTitle;
    Button btn_common;
    Button btn_all;
    Button btn_all_quan;
    TextView tv_size;
    TextView tv_confirm;

    /**
     * Cached tab fragments: each is null until its tab is first opened or found again by tag, and
     * hideFragment only hides the ones that are not null.
     */
    private Fragment commonFileFragment;
    private Fragment allFileFragment;
    private Fragment commonOtherFileFragment;

    /**
     * Running total in bytes of the picked files, used for the size label.
     */
    public long currentSize;
    private boolean isConfirm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so anything that super.onCreate runs
        // finds the bound views.
        setContentView(R.layout.activity_new_choice_fjfile);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // currentSize starts at zero, so this loop gives the total of the files already picked;
        // for example two files of 1024 and 2048 bytes give 3072.
        if (PickerManager.getInstance().files.size() > 0) {
            for (FileEntity fileEntity : PickerManager.getInstance().files) {
                if (fileEntity.getFile() != null) {
                    currentSize = currentSize + fileEntity.getFile().length();
                } else {
                    // Without a File object the size comes from the entity's size string; a string
                    // that is not a decimal number makes Long.parseLong throw
                    // NumberFormatException.
                    currentSize = currentSize + Long.parseLong(fileEntity.getSize());
                }
            }
            tv_size.setText(getString(R.string.already_select, FileUtils.getReadableFileSize(currentSize)));
            // Builds the count as "(picked/max)", for example "(2/9)" for two files and a maxCount
            // of 9, and passes it to the confirm text's format string.
            String sb = "(" + PickerManager.getInstance().files.size() + "/" + PickerManager.getInstance().maxCount + ")";
            tv_confirm.setText(getString(R.string.file_select_res,sb));
        } else {
            currentSize = 0;
            // With nothing picked the size label shows zero and the confirm text keeps its layout
            // value.
            tv_size.setText(getString(R.string.already_select, FileUtils.getReadableFileSize(currentSize)));
        }

        // This runs after super.onCreate, so it leaves the back icon visible even if findviews had
        // already made it invisible.
        ivBack.setVisibility(View.VISIBLE);

        setFragment(1);
    }

    @Override
    protected void findviews() {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("附件列表");
    }

    @Override
    protected void binddata() {

    }

    @Override
    protected void setlisteners() {

    }

    /**
     * flag 1, 2 or 3 picks the common, all or other tab; any other value only hides the current
     * tabs, so nothing is shown.
     */
    private void setFragment(int flag) {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the earlier tabs, so reuse them.
        if (commonFileFragment == null) {
            // Fragments found by tag get the listener again, because a fragment restored by the
            // fragment manager does not come back with the listener set on it before.
            commonFileFragment = fm.findFragmentByTag("common");
            if (commonFileFragment != null)
                ((FileCommonFragment)commonFileFragment).setOnUpdateDataListener(this);
        }
        if (allFileFragment == null) {
            allFileFragment = fm.findFragmentByTag("all");
            if (allFileFragment != null)
                ((FileAllFragment)allFileFragment).setOnUpdateDataListener(this);
        }
        if (commonOtherFileFragment == null) {
            commonOtherFileFragment = fm.findFragmentByTag("other");
            if (commonOtherFileFragment != null)
                ((FileCommonOtherFragment)commonOtherFileFragment).setOnUpdateDataListener(this);
        }
        //开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding every known tab first leaves only the chosen one visible after the commit.
        hideFragment(transaction);
        switch (flag) {
            case 1:
                if (commonFileFragment == null) {
                    commonFileFragment = FileCommonFragment.newInstance();
                    ((FileCommonFragment)commonFileFragment).setOnUpdateDataListener(this);
                    // A new fragment is added with its tag, so a later lookup by tag finds it and
                    // it is not added a second time.
                    transaction.add(R.id.fl_content, commonFileFragment, "common");
                } else {
                    transaction.show(commonFileFragment);
                }
                break;
            case 2:
                if (allFileFragment == null) {
                    allFileFragment = FileAllFragment.newInstance();
                    ((FileAllFragment)allFileFragment).setOnUpdateDataListener(this);
                    transaction.add(R.id.fl_content, allFileFragment, "all");
                } else {
                    transaction.show(allFileFragment);
                }
                break;
            case 3:
                if (commonOtherFileFragment == null) {
                    commonOtherFileFragment = FileCommonOtherFragment.newInstance();
                    ((FileCommonOtherFragment)commonOtherFileFragment).setOnUpdateDataListener(this);
                    transaction.add(R.id.fl_content, commonOtherFileFragment, "other");
                } else {
                    transaction.show(commonOtherFileFragment);
                }
                break;
            default:
                break;
        }
        // The transaction is only queued here; the fragment manager applies it afterwards.
        transaction.commit(); //提交
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (commonFileFragment != null)
            transaction.hide(commonFileFragment);
        if (allFileFragment != null)
            transaction.hide(allFileFragment);
        if (commonOtherFileFragment != null)
            transaction.hide(commonOtherFileFragment);
    }

    /**
     * Tab clicks switch the fragment and restyle the buttons; the back icon and confirm close the
     * screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_common:
                setFragment(1);
                // The selected tab gets the pressed background and white text, and the other two
                // get the plain background and blue text.
                btn_common.setBackgroundResource(R.mipmap.no_read_pressed);
                btn_common.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_all.setBackgroundResource(R.mipmap.already_read);
                btn_all.setTextColor(ContextCompat.getColor(this, R.color.blue));
                btn_all_quan.setBackgroundResource(R.mipmap.already_read);
                btn_all_quan.setTextColor(ContextCompat.getColor(this, R.color.blue));
                break;
            case R.id.btn_all:
                setFragment(2);
                btn_common.setBackgroundResource(R.mipmap.already_read);
                btn_common.setTextColor(ContextCompat.getColor(this, R.color.blue));
                btn_all.setBackgroundResource(R.mipmap.no_read_pressed);
                btn_all.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_all_quan.setBackgroundResource(R.mipmap.already_read);
                btn_all_quan.setTextColor(ContextCompat.getColor(this, R.color.blue));
                break;
            case R.id.btn_all_quan:
                setFragment(3);
                btn_all_quan.setBackgroundResource(R.mipmap.no_read_pressed);
                btn_all_quan.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_common.setBackgroundResource(R.mipmap.already_read);
                btn_common.setTextColor(ContextCompat.getColor(this, R.color.blue));
                btn_all.setBackgroundResource(R.mipmap.already_read);
                btn_all.setTextColor(ContextCompat.getColor(this, R.color.blue));
                break;
            case R.id.iv_back:
                // While any file is picked the back icon only shows a toast, so the selection can
                // only be kept by pressing confirm.
                if (PickerManager.getInstance().files.size() > 0) {
                    ToastUtil.showLongToast("已有选定文件，请按确认键退出");
                } else {
                    //获取要返回的Intent
                    Intent intent = new Intent();
                    // The same extra and RESULT_OK are set on every exit path in this class, so
                    // the caller gets the same result however the screen closes.
                    intent.putExtra("ture", "0");
                    this.setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_confirm:
                // Confirm closes the screen whether or not any file is picked.
                isConfirm = true;
                Intent intent = new Intent();
                intent.putExtra("ture", "0");
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * Adds fileSize to the running total, so a negative value lowers it; for example 3072 plus
     * minus 1024 leaves 2048.
     */
    @Override
    public void update(long fileSize) {
        currentSize = currentSize + fileSize;
        tv_size.setText(getString(R.string.already_select, FileUtils.getReadableFileSize(currentSize)));
        // The count is read from PickerManager when this runs, so it shows whatever the shared
        // list holds at that moment.
        String sb = "(" + PickerManager.getInstance().files.size() + "/" + PickerManager.getInstance().maxCount + ")";
        tv_confirm.setText(getString(R.string.file_select_res,sb));
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: with files picked the back key only shows a toast.
        if (PickerManager.getInstance().files.size() > 0) {
            ToastUtil.showLongToast("已有选定文件，请按确认键退出");
        } else {
            //获取要返回的Intent
            Intent intent = new Intent();
            intent.putExtra("ture", "0");
            this.setResult(RESULT_OK, intent);
            finish();
            // finish has already been called, so the superclass back handling runs on a screen
            // that is already finishing.
            super.onBackPressed();
        }
    }

}
