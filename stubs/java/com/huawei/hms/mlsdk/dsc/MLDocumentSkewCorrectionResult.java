// Stand-in for the Huawei ML Kit's MLDocumentSkewCorrectionResult, written for this app.
package com.huawei.hms.mlsdk.dsc;

import android.graphics.Bitmap;

public class MLDocumentSkewCorrectionResult {

    private final int resultCode;
    private final Bitmap corrected;

    MLDocumentSkewCorrectionResult(int resultCode, Bitmap corrected) {
        this.resultCode = resultCode;
        this.corrected = corrected;
    }

    /** 0 when the image was corrected. */
    public int getResultCode() {
        return resultCode;
    }

    public Bitmap getCorrected() {
        return corrected;
    }
}
