/*
 * Lets the user pick up to selectLimit images from the device's MediaStore in a three-column grid,
 * or take a new photo. onCreate asks for the read permission suited to the OS level and then loads
 * all images on a background thread, handing the list to the adapter on the UI thread. Taps add or
 * remove items in ImagePicker's shared selection list, which the adapter reads to check boxes and
 * refreshOk reads for the button label. Finishing returns a copy of that list under
 * EXTRA_RESULT_ITEMS with RESULT_CODE_ITEMS, and onDestroy then empties it for the next session. A
 * photo taken with the camera is added to the selection and returned at once.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 从手机相册（MediaStore）选择图片，最多 selectLimit 张；第一格可拍照。
 * 完成后以 RESULT_CODE_ITEMS 返回，图片在 EXTRA_RESULT_ITEMS 中。
 */
public class ImageGridActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes telling apart the two permission replies and the camera result.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_CODE_TAKE = 1001;

    private ImagePicker imagePicker;
    /**
     * Replaced as a whole, never modified, once the query finishes; empty until then, so the grid
     * first shows only the camera cell.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();   //相册中的所有图片
    private GridAdapter adapter;
    private Button btnOk;
    private File takeImageFile;
    /**
     * Cell edge in pixels, a third of the screen width: 1080 px wide gives 360 px square cells.
     */
    private int itemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        itemSize = getResources().getDisplayMetrics().widthPixels / 3;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter();
        recyclerView.setAdapter(adapter);
        refreshOk();

        // From API 33 image access is READ_MEDIA_IMAGES; older versions need
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePicture();
            } else {
                Toast.makeText(this, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 在子线程中查询相册，按添加时间倒序
     */
    private void loadImages() {
        // The query runs off the UI thread; the result is published only through runOnUiThread,
        // since the adapter must change on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> list = new ArrayList<>();
                // The cursor columns are read below by index, so this order must match the
                // getString and getLong positions.
                String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ImageItem item = new ImageItem();
                        item.name = cursor.getString(0);
                        item.path = cursor.getString(1);
                        item.size = cursor.getLong(2);
                        item.mimeType = cursor.getString(3);
                        // For example 1000 seconds becomes 1,000,000 ms, the unit of
                        // System.currentTimeMillis used for photos.
                        item.addTime = cursor.getLong(4) * 1000;   //DATE_ADDED 单位为秒
                        list.add(item);
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images = list;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            returnResult();
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    private void refreshOk() {
        // Label shows selected and limit, e.g. 2 of 9 as 完成(2/9); the button stays disabled while
        // nothing is selected.
        int count = imagePicker.getSelectedImages().size();
        btnOk.setText("完成(" + count + "/" + imagePicker.getSelectLimit() + ")");
        btnOk.setEnabled(count > 0);
    }

    private boolean reachLimit() {
        // Shows the limit message as a side effect, so callers only need to test the result.
        if (imagePicker.getSelectedImages().size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void returnResult() {
        Intent data = new Intent();
        // Passes a copy rather than the shared list, which onDestroy clears once this screen
        // finishes.
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * 调用系统相机拍照，照片存到应用的外部图片目录
     */
    private void takePicture() {
        // Without the permission it requests it and returns; onRequestPermissionsResult calls this
        // method again when granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stops with a message when no app can handle ACTION_IMAGE_CAPTURE.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // A time-stamped name such as IMG_yyyyMMdd_HHmmss.jpg in the app's own external Pictures
        // directory, which needs no storage permission.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        takeImageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + time + ".jpg");
        // FileProvider needs a provider declared with this exact authority; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", takeImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照完成后直接加入已选并返回
        if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK && takeImageFile != null && takeImageFile.exists()) {
            // Proceeds only if the camera returned OK and the file now exists; the item is built
            // from the file because the photo is not in MediaStore's list.
            ImageItem item = new ImageItem();
            item.path = takeImageFile.getAbsolutePath();
            item.name = takeImageFile.getName();
            item.size = takeImageFile.length();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis();
            imagePicker.getSelectedImages().add(item);
            returnResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 选中的图片已经返回给调用页，清空以便下次重新选择；重建（如旋转屏幕）时保留
        if (isFinishing()) {
            // isFinishing is false when the screen is only recreated, such as on rotation, so the
            // selection survives that case.
            imagePicker.getSelectedImages().clear();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<GridHolder> {

        /**
         * Position 0 is the camera cell when enabled, shifting every image one place.
         */
        private int cameraCount() {
            return imagePicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return images.size() + cameraCount();
        }

        @NonNull
        @Override
        public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.item_image_grid, parent, false);
            // Forces square cells using the width from onCreate.
            view.getLayoutParams().height = itemSize;
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GridHolder holder, int position) {
            // Only position 0 can be the camera cell; it also checks the limit before opening the
            // camera.
            if (position < cameraCount()) {
                holder.tvCamera.setVisibility(View.VISIBLE);
                holder.cbCheck.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!reachLimit()) {
                            takePicture();
                        }
                    }
                });
                return;
            }
            // With the camera shown, position 1 maps to images[0]; without it, position 0 does.
            final ImageItem item = images.get(position - cameraCount());
            holder.tvCamera.setVisibility(View.GONE);
            holder.cbCheck.setVisibility(View.VISIBLE);
            // ImageItem has no equals of its own, so contains matches only the same instance.
            holder.cbCheck.setChecked(imagePicker.getSelectedImages().contains(item));
            if (imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, holder.ivThumb, itemSize, itemSize);
            }
            // Captured so the tap rebinds just this cell, updating its check box.
            final int pos = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageItem> selected = imagePicker.getSelectedImages();
                    // A tap on a selected item removes it; otherwise it is added unless the limit
                    // is reached.
                    if (selected.contains(item)) {
                        selected.remove(item);
                    } else if (!reachLimit()) {
                        selected.add(item);
                    }
                    notifyItemChanged(pos);
                    refreshOk();
                }
            });
        }
    }

    private static class GridHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvCamera;
        CheckBox cbCheck;

        GridHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tvCamera = (TextView) itemView.findViewById(R.id.tv_camera);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
