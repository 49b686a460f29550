/*
 * Lets the user pick up to three attachment files from a copy folder, with files the caller
 * already chose shown as ticked, and hands the picks back. findviews reads the folder listing and
 * the incoming selection, flags matching items on a background thread, then builds the adapter on
 * the UI thread. setlisteners toggles selection on tap and deletes a file after confirmation on
 * long press. fileList is the shared state: its select flags drive both the adapter and
 * getChecked, whose result onClick returns with result code 146.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.FjFileAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;
import com.dorlanex.bluetoothseal.intelligentseal.entity.FuJianItem;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChoiceFJFileActivity extends BaseActivity {


    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    ListView lvFile;
    TextView lookAddFile;
    LinearLayout viewContent;
    /**
     * Holds the folder listing; each item's select flag is what records whether it is chosen.
     */
    private List<FuJianItem> fileList;
    private FjFileAdapter fileAdapter;
    /**
     * Selection passed in under the "data" extra; it is null when the caller sends none.
     */
    private List<FuJianItem> selectFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before the base onCreate, so the view fields are already set for
        // whatever that call goes on to run.
        setContentView(R.layout.activity_choice_fjfile);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void binddata() {
    }

    @Override
    protected void findviews() {
        // 设置标题
        tvTitle.setText("附件列表");
        layoutClear.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setText("完成");
        selectFile=new ArrayList<>();

        fileList=new ArrayList<>();
        // Replaces the empty list created above; the extra is cast unchecked, so the caller must
        // send a list of FuJianItem.
        selectFile=(List<FuJianItem>)getIntent().getSerializableExtra("data");
        fileList= FileUtil.showFilePathAll(Constants.copyFilePath);

        if (fileList!=null&&fileList.size()>0){
            viewContent.setVisibility(View.GONE);

            // Every selected item is compared with every listed one by file id; a selected id 7,
            // for example, sets the flag on each listed item with id 7. The adapter is built only
            // after this loop, on the UI thread, so the list first appears with those ticks
            // already in place.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (selectFile!=null&&selectFile.size()>0){
                        for (int i = 0; i < selectFile.size(); i++) {
                            for (int j = 0; j < fileList.size(); j++) {
                                if (selectFile.get(i).getFileId()==fileList.get(j).getFileId()){
                                    fileList.get(j).setFileSelect(true);
                                }
                            }
                        }
                    }



                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fileAdapter=new FjFileAdapter(fileList,ChoiceFJFileActivity.this);
                            lvFile.setAdapter(fileAdapter);

                        }
                    });
                }
            }).start();
        }else{
            // No files found, so the empty-content view is shown instead of the list.
            viewContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setlisteners() {
        lvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row's tag is the adapter's view holder, which gives direct access to that
                // row's checkbox.
                FjFileAdapter.FjViewHolder holder=(FjFileAdapter.FjViewHolder) view.getTag();
                if (holder.checkBox.isChecked()){
                    holder.checkBox.setChecked(false);
                    fileList.get(position).setFileSelect(false);
                    // The adapter's count is kept in step with the flags by adding or subtracting
                    // one per toggle.
                    fileAdapter.setCounts(fileAdapter.getCounts()-1);
                }else{
                    // The files still listed and selected are counted, so a fourth pick is
                    // refused here.
                    if (getChecked().size()>=3){
                        ToastUtil.showShortToast("附件最多选择3个");
                        return;
                    }
                    // The name check runs only when selecting, so deselecting never checks the
                    // name.
                    if (!regexFileName(fileList.get(position).getFileName())){
                        ToastUtil.showShortToast("文件名称不允许有特殊字符");
                        return;
                    }
                    holder.checkBox.setChecked(true);
                    fileList.get(position).setFileSelect(true);
                    fileAdapter.setCounts(fileAdapter.getCounts()+1);

                }
            }
        });

        lvFile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Deletion waits for the dialog's confirm; cancel leaves both the file and the
                // list unchanged.
                new MyDialog(ChoiceFJFileActivity.this, "确认删除该文件吗？", new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        try {
                            // The file is deleted by the name stored on the item; if that throws,
                            // the catch skips the removal and the row stays listed.
                            FileUtil.DeleteFolder(fileList.get(position).getFileName());
                            fileList.remove(fileList.get(position));
                            fileAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                // Returning true consumes the long press so the ordinary item click does not also
                // fire.
                return true;
            }
        });

    }

    private boolean regexFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)){
            return false;
        }
        // Keeps the text after the last slash; with no slash, lastIndexOf gives -1, so the whole
        // name is kept. For "/docs/报告(1).pdf" the tested part is "报告(1).pdf", which passes, while
        // "my file.pdf" fails on its space.
        fileName = fileName.substring(fileName.lastIndexOf("/")+1,fileName.length());
        // Allowed characters are CJK ideographs, letters, digits, full-width and ASCII
        // parentheses, @, $, & and dots; matches() requires the whole name to consist of them.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5a-zA-Z\\d\\（\\）\\@\\$\\&\\.\\()]+$" , Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher m=p.matcher(fileName);
        if (!m.matches()){
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh list in display order from the select flags, so it reflects deletions and
     * toggles as they happen.
     */
    private ArrayList<FuJianItem> getChecked(){
        ArrayList<FuJianItem> list=new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).isFileSelect()){
                list.add(fileList.get(i));
            }
        }
        return list;
    }


    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
               intent=new Intent();
               // An ArrayList is Serializable, so the picks travel in the result under the same
               // "data" key this screen reads on entry.
               intent.putExtra("data",getChecked());
                setResult(146,intent);
                finish();
                break;
            case R.id.look_add_file:
                HtmlActivity.actionStart(ChoiceFJFileActivity.this,4);
                break;
            default:
                break;
        }
    }
}
