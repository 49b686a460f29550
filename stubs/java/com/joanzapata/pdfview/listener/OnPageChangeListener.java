// A small replacement, written for this app, of PDFView 1.0.4's OnPageChangeListener (only the members
// the app calls).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** page 从 1 开始 */
    void onPageChanged(int page, int pageCount);
}
