// Stand-in for the Huawei ML Kit's MLDocumentSkewCorrectionAnalyzer, written for this app. It finds
// no document edges: the corners it gives are those of the whole image, and the correction crops the
// image to the bounding box of the given corners.
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLDocumentSkewCorrectionAnalyzer {

    MLDocumentSkewCorrectionAnalyzer() {
    }

    public SparseArray<MLDocumentSkewDetectResult> analyseFrame(MLFrame frame) {
        Bitmap bitmap = frame.readBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        SparseArray<MLDocumentSkewDetectResult> results = new SparseArray<>();
        results.put(0, new MLDocumentSkewDetectResult(0, new Point(0, 0), new Point(w, 0),
                new Point(0, h), new Point(w, h)));
        return results;
    }

    public SparseArray<MLDocumentSkewCorrectionResult> syncDocumentSkewCorrect(MLFrame frame,
            MLDocumentSkewCorrectionCoordinateInput input) {
        Bitmap bitmap = frame.readBitmap();
        Rect box = null;
        for (Point p : input.points) {
            if (box == null) {
                box = new Rect(p.x, p.y, p.x, p.y);
            } else {
                box.union(p.x, p.y);
            }
        }
        SparseArray<MLDocumentSkewCorrectionResult> results = new SparseArray<>();
        if (box == null || !box.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || box.isEmpty()) {
            results.put(0, new MLDocumentSkewCorrectionResult(-1, null));
        } else {
            results.put(0, new MLDocumentSkewCorrectionResult(0,
                    Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height())));
        }
        return results;
    }

    public void stop() throws IOException {
    }
}
