/*
 * Lets the image picker display pictures through Glide: displayImage loads a local file path into
 * the view, shows default_image both while loading and on error, and skips the disk cache. The
 * width and height hints are ignored, and clearMemoryCache does nothing.
 */
package com.dorlanex.bluetoothseal.intelligentseal.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(R.mipmap.default_image).placeholder(R.mipmap.default_image).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
