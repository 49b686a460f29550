// Stand-in for the Huawei ML Kit's MLDocumentSkewDetectResult, written for this app: the four
// corners of a document found in an image.
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Point;

public class MLDocumentSkewDetectResult {

    private final int resultCode;
    private final Point leftTop, rightTop, leftBottom, rightBottom;

    MLDocumentSkewDetectResult(int resultCode, Point leftTop, Point rightTop, Point leftBottom, Point rightBottom) {
        this.resultCode = resultCode;
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    /** 0 when the corners were found. */
    public int getResultCode() {
        return resultCode;
    }

    public Point getLeftTopPosition() {
        return leftTop;
    }

    public Point getRightTopPosition() {
        return rightTop;
    }

    public Point getLeftBottomPosition() {
        return leftBottom;
    }

    public Point getRightBottomPosition() {
        return rightBottom;
    }
}
