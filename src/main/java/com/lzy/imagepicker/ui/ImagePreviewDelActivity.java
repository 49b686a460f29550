/*
 * Shows a list of images one page at a time, starting at a given index, and lets the user delete
 * the current one after confirming. The list comes from the EXTRA_IMAGE_ITEMS extra and is the
 * only state the pager, title and delete dialog share; mCurrentPosition follows the visible page.
 * Every way out, including deleting the last image, goes through onBackPressed, which returns the
 * remaining list with RESULT_CODE_BACK.
 */
package com.lzy.imagepicker.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 预览 EXTRA_IMAGE_ITEMS 中的图片（本地路径或网络地址），从 EXTRA_SELECTED_IMAGE_POSITION 开始，可删除。
 * 返回时以 RESULT_CODE_BACK 把剩下的图片放在 EXTRA_IMAGE_ITEMS 中。
 */
public class ImagePreviewDelActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Missing extras leave this empty rather than null, so count and title code need no null
     * checks.
     */
    protected ArrayList<ImageItem> mImageItems;
    protected int mCurrentPosition;
    private TextView mTitleCount;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_del);
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (mImageItems == null) {
            mImageItems = new ArrayList<>();
        }
        // Defaults to the first image when no start index is given.
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        mTitleCount = (TextView) findViewById(R.id.tv_des);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new PreviewAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTitle();
            }
        });
        // Jumps without animation; the listener above is added first so mCurrentPosition and the
        // title follow later swipes.
        mViewPager.setCurrentItem(mCurrentPosition, false);
        updateTitle();
    }

    private void updateTitle() {
        // One-based for display: index 0 of 5 shows 1/5.
        mTitleCount.setText((mCurrentPosition + 1) + "/" + mImageItems.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_del) {
            showDeleteDialog();
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    private void showDeleteDialog() {
        // Nothing to delete on an empty list, so no dialog.
        if (mImageItems.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("要删除这张照片吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the item the user is looking at.
                        mImageItems.remove(mCurrentPosition);
                        if (mImageItems.isEmpty()) {
                            // Returns the now empty list to the caller instead of leaving a blank
                            // pager.
                            onBackPressed();
                            return;
                        }
                        // Stays on the same index, or steps back when the last item was removed:
                        // deleting index 2 of 3 leaves 2 items and moves to index 1.
                        mCurrentPosition = Math.min(mCurrentPosition, mImageItems.size() - 1);
                        // Rebuilds all pages, which getItemPosition requires; setCurrentItem then
                        // shows the chosen index.
                        mViewPager.getAdapter().notifyDataSetChanged();
                        mViewPager.setCurrentItem(mCurrentPosition, false);
                        updateTitle();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the list after any deletions, so the caller can replace its own list.
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide loads either a local path or a web address into the page.
            Glide.with(ImagePreviewDelActivity.this).load(mImageItems.get(position).path).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 删除后重新创建所有页面
            return POSITION_NONE;
        }
    }
}
