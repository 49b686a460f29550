// A small replacement, written for this app, of PDFView 1.0.4's OnDrawListener (only the members the app
// calls).
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    /** 页面画完后调用，可在 canvas 上继续画；displayedPage 从 1 开始 */
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
