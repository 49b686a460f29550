/*
 * Image loading supplied by the app; the grid calls displayImage with each cell's square size.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片加载器，由使用者实现（例如用 Glide 加载）
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
