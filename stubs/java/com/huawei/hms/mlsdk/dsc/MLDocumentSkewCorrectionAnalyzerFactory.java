// Stand-in for the Huawei ML Kit's MLDocumentSkewCorrectionAnalyzerFactory, written for this app.
package com.huawei.hms.mlsdk.dsc;

public class MLDocumentSkewCorrectionAnalyzerFactory {

    private static final MLDocumentSkewCorrectionAnalyzerFactory INSTANCE = new MLDocumentSkewCorrectionAnalyzerFactory();

    public static MLDocumentSkewCorrectionAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public MLDocumentSkewCorrectionAnalyzer getDocumentSkewCorrectionAnalyzer(
            MLDocumentSkewCorrectionAnalyzerSetting setting) {
        return new MLDocumentSkewCorrectionAnalyzer();
    }
}
