/*
 * Reuses ScannerActivity's scanning and, once a code is decoded, returns its text wrapped in an
 * HmsScan built from that text.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.content.Intent;

import com.example.qrcode.ScannerActivity;
import com.google.zxing.Result;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * 扫印章二维码（自定义印章）：扫到后以 RESULT_OK 返回，结果是 "scanResult" 里的 HmsScan
 */
public class DefinedActivity extends ScannerActivity {

    @Override
    public void handDecode(Result result) {
        Intent intent = new Intent();
        // Only the decoded text is carried over. Other details of the ZXing Result are dropped.
        intent.putExtra("scanResult", new HmsScan(result.getText()));
        setResult(RESULT_OK, intent);
        finish();
    }
}
