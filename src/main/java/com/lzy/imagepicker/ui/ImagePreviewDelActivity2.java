package com.lzy.imagepicker.ui;

/**
 * 申请用章页使用的预览删除页，行为与 ImagePreviewDelActivity 相同
 */
public class ImagePreviewDelActivity2 extends ImagePreviewDelActivity {
}
