/*
 * Shared core of the file picker pages. It builds the list, asks a subclass for entries through
 * loadFiles on a worker thread, and copies them into mData on the UI thread. Selection is kept in
 * PickerManager's list, outside the fragment, and is capped by its maxCount. Each toggle reports a
 * signed byte change to an optional listener. Helpers build entries, choose an icon type from the
 * file suffix and walk directories recursively.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.CommonFileAdapter;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.OnFileItemClickListener;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.OnUpdateDataListener;
import com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter.PickerManager;
import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileEntity;
import com.dorlanex.bluetoothseal.intelligentseal.model.file_picker_model.FileType;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util.FileComparator;
import com.dorlanex.bluetoothseal.intelligentseal.util.file_picker_util.FileSelectFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件选择页的公共部分：列表、选中/取消（存于 PickerManager）、大小回调。
 * 子类在后台线程里找出要列出的文件（loadFiles）。
 */
public abstract class FilePickerBaseFragment extends Fragment {
    //文档
    protected static final String[] DOC_TYPES = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"};
    //图片
    protected static final String[] IMG_TYPES = {"jpg", "jpeg", "png"};

    /**
     * The base class never changes this label's visibility; FileAllFragment makes it visible and
     * uses it.
     */
    protected TextView tvPath;
    private TextView tvEmpty;
    private CommonFileAdapter adapter;
    /**
     * Final and handed to the adapter, so refresh clears and refills it instead of assigning a new
     * list.
     */
    protected final List<FileEntity> mData = new ArrayList<>();
    private OnUpdateDataListener onUpdateDataListener;
    /**
     * Generation counter for refresh. A finished load is applied only if its number is still the
     * latest. For example, the first refresh takes 1 and a navigation takes 2; if load 1 finishes
     * after that, it is dropped.
     */
    private int loadId;

    public void setOnUpdateDataListener(OnUpdateDataListener onUpdateDataListener) {
        this.onUpdateDataListener = onUpdateDataListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_picker, container, false);
        tvPath = (TextView) view.findViewById(R.id.tv_path);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_file);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonFileAdapter(getActivity(), mData);
        adapter.setOnItemClickListener(new OnFileItemClickListener() {
            @Override
            public void click(int index) {
                // CommonFileAdapter reports the adapter position minus one.
                onFileClick(mData.get(index + 1));
            }
        });
        recyclerView.setAdapter(adapter);
        // The first load starts only after the adapter and the empty view exist, because the
        // UI-thread step uses both.
        refresh();
        return view;
    }

    /**
     * 在后台线程里重新找文件，找完后刷新列表
     */
    protected void refresh() {
        // The increment and the check below both run on the UI thread, so loadId needs no locking.
        final int id = ++loadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so a subclass's loadFiles must not touch views.
                final List<FileEntity> list = loadFiles();
                // If the fragment is detached by now, the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id != loadId) {
                            return;
                        }
                        mData.clear();
                        mData.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty view shows whenever the latest load found nothing.
                        tvEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    protected abstract List<FileEntity> loadFiles();

    /**
     * 选中或取消一个文件；目录由子类处理
     */
    protected void onFileClick(FileEntity entity) {
        ArrayList<FileEntity> files = PickerManager.getInstance().files;
        // Signed change for the listener: a 2048-byte file gives +2048 when added and -2048 when
        // removed. length() is 0 for a missing file.
        long size = entity.getFile().length();
        // Membership is decided by List.contains, which uses FileEntity.equals.
        if (files.contains(entity)) {
            files.remove(entity);
            size = -size;
        } else if (files.size() >= PickerManager.getInstance().maxCount) {
            ToastUtil.showShortToast("最多只能选择" + PickerManager.getInstance().maxCount + "个文件");
            return;
        } else {
            files.add(entity);
        }
        adapter.notifyDataSetChanged();
        if (onUpdateDataListener != null) {
            onUpdateDataListener.update(size);
        }
    }

    /**
     * 目录下（含子目录）符合类型的文件
     */
    protected static void collect(File dir, FileSelectFilter filter, List<FileEntity> out) {
        // listFiles returns null for a missing path, a non-directory or an I/O error, and such a
        // folder contributes nothing.
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return;
        }
        // Each directory is sorted on its own, so the output is depth-first in FileComparator
        // order.
        Arrays.sort(files, new FileComparator());
        for (File file : files) {
            // Dot-names are skipped, hidden folders included, so their contents are never walked.
            if (file.getName().startsWith(".")) {
                continue;
            }
            // Directories that pass the filter are descended rather than listed, so the output
            // holds only files.
            if (file.isDirectory()) {
                collect(file, filter, out);
            } else {
                out.add(toEntity(file));
            }
        }
    }

    protected static FileEntity toEntity(File file) {
        FileEntity entity = new FileEntity(file.getName(), file.getAbsolutePath(), file);
        entity.setFileType(getFileType(file));
        return entity;
    }

    private static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return new FileType("DIR", R.drawable.file_folder);
        }
        String name = file.getName().toLowerCase();
        // The suffix is the text after the last dot of the lowercased name; for example,
        // Report.PDF gives pdf. With no dot, lastIndexOf returns -1, so the whole name becomes the
        // suffix and usually falls to the default branch.
        String suffix = name.substring(name.lastIndexOf('.') + 1);
        for (String type : IMG_TYPES) {
            if (type.equals(suffix)) {
                // Images get icon id 0 instead of a drawable.
                return new FileType("IMG", 0);
            }
        }
        switch (suffix) {
            case "pdf":
                return new FileType("PDF", R.drawable.document_pdf);
            case "doc":
            case "docx":
                return new FileType("DOC", R.drawable.document_doc);
            case "ppt":
            case "pptx":
                return new FileType("PPT", R.drawable.document_ppt);
            case "xls":
            case "xlsx":
                return new FileType("XLS", R.drawable.document_xls);
            default:
                return new FileType("FILE", R.drawable.document_docx);
        }
    }

    protected static String[] concat(String[] a, String[] b) {
        // Copies a and pads it to the combined length, then fills the tail from b. For example,
        // the 7 document types and 3 image types become one 10-entry array, documents first.
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
