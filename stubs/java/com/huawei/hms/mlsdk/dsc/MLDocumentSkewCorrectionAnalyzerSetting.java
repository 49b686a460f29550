// Stand-in for the Huawei ML Kit's MLDocumentSkewCorrectionAnalyzerSetting, written for this app.
package com.huawei.hms.mlsdk.dsc;

public class MLDocumentSkewCorrectionAnalyzerSetting {

    private MLDocumentSkewCorrectionAnalyzerSetting() {
    }

    public static class Factory {
        public MLDocumentSkewCorrectionAnalyzerSetting create() {
            return new MLDocumentSkewCorrectionAnalyzerSetting();
        }
    }
}
