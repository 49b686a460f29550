/*
 * Holds the picker settings and the current selection in one process-wide instance, so values set
 * before opening a screen remain until changed again. ImageGridActivity reads the loader, camera
 * switch and limit, adds and removes items in the shared selection list, and clears it when it
 * finishes. Extra keys and result codes here are the contract between the screens and their
 * callers.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * 图片选择的全局配置和当前选中的图片。单例，各页面的设置会一直保留到下次修改。
 */
public class ImagePicker {

    /**
     * Result codes set by the grid screen (picked items) and the preview screen (remaining items);
     * callers check them in onActivityResult.
     */
    public static final int RESULT_CODE_ITEMS = 1004;   //选择图片返回
    public static final int RESULT_CODE_BACK = 1005;    //预览页返回

    /**
     * Keys under which ArrayList<ImageItem> extras and the start index travel between screens.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static ImagePicker mInstance;

    private ImageLoader imageLoader;     //图片加载器
    private boolean showCamera = true;   //显示拍照按钮
    private boolean crop = false;        //裁剪
    private boolean isSaveRectangle = false;
    private int selectLimit = 9;         //最大选择数量
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();

    private ImagePicker() {
    }

    /**
     * Creates the instance on first use, checking again inside the lock so two threads entering
     * together still make only one.
     */
    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    // 裁剪相关的设置只做保存，选择页不裁剪
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean isSaveRectangle) {
        this.isSaveRectangle = isSaveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /**
     * Returns the live list itself, not a copy: the grid screen changes it directly and clears it
     * on finish.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }
}
