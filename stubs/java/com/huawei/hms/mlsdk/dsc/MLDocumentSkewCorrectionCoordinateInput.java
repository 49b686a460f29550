// Stand-in for the Huawei ML Kit's MLDocumentSkewCorrectionCoordinateInput, written for this app:
// the corners to correct the document to.
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Point;

import java.util.List;

public class MLDocumentSkewCorrectionCoordinateInput {

    final List<Point> points;

    public MLDocumentSkewCorrectionCoordinateInput(List<Point> points) {
        this.points = points;
    }
}
