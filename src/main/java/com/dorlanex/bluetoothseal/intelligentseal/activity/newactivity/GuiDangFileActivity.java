/*
 * Lists the files stored under dorlanex/guidang on device storage. A tap opens a file in
 * FileDisplayActivity, and a long press offers deletion through a confirmation dialog. fileList is
 * the single list shared by the adapter, the click handlers and the deletion, so removing an entry
 * and then calling notifyDataSetChanged keeps rows and positions aligned. When the folder yields
 * no files, the viewContent placeholder shows instead of the list.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.GdFjFileAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.FuJianItem;
import com.dorlanex.bluetoothseal.intelligentseal.model.tenctScanFile.FileDisplayActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.FileUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class GuiDangFileActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivClear;
    TextView tvClear;
    RelativeLayout layoutClear;
    ListView lvFile;
    TextView lookAddFile;
    LinearLayout viewContent;
    private List<FuJianItem> fileList;
    private GdFjFileAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_fjfile);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        // The add-file link in this layout is hidden; this screen has no add action.
        lookAddFile.setVisibility(View.GONE);
        tvTitle.setText("已归档列表");
        fileList = new ArrayList<>();
        // Reads every file under <storage>/dorlanex/guidang/. The result may be null, and it
        // replaces the empty list assigned above.
        List<FuJianItem> list = FileUtil.showFilePathAll(FileUtil.getStoragePath() + "/dorlanex/" + "guidang" + "/");
        fileList = list;
        // On a null result or zero files, no adapter is set and only viewContent is shown.
        if (fileList != null && fileList.size() > 0) {
            viewContent.setVisibility(View.GONE);
            fileAdapter = new GdFjFileAdapter(fileList, this);
            lvFile.setAdapter(fileAdapter);
        } else {
            viewContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void binddata() {
    }

    @Override
    protected void setlisteners() {
        lvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fileList directly, and the entry's file name is what
                // FileDisplayActivity receives.
                FileDisplayActivity.show(GuiDangFileActivity.this, fileList.get(position).getFileName(), 1);
            }
        });

        lvFile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position,
                                           long arg3) {
                // onSure runs only on confirmation; onCancle leaves both the file and the list
                // untouched.
                MyDialog dialog = new MyDialog(GuiDangFileActivity.this, "确认删除该文件吗？", new MyDialog.DialogClickListener() {
                    @Override
                    public void onSure() {
                        try {
                            // The file is deleted on disk first, so if that throws, the entry
                            // stays in the list and the adapter is not refreshed.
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
                // Returning true consumes the long press, so the item click listener does not also
                // open the file.
                return true;
            }
        });
    }

    // 判断是否选中
    private ArrayList<FuJianItem> getChecked() {
        // Collects the entries whose isFileSelect flag is set, in list order, and returns an empty
        // list when none are set; e.g. flags false, true, false give a one-item list holding the
        // second entry.
        ArrayList<FuJianItem> list = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            boolean checkd = fileList.get(i).isFileSelect();
            if (checkd) {
                list.add(fileList.get(i));
            }
        }
        return list;
    }

    public void onClick(View view) {
        // Only iv_back has a case; a click on tv_clear also reaches this switch and matches
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
