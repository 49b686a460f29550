// A small replacement, written for this app, of PDFView 1.0.4's OnLoadCompleteListener (only the members
// the app calls).
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
