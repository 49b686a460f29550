/*
 * Base activity for OA screens that keeps one progress dialog in a field, shown by
 * showProgressDialog and dropped by dissProgressDialog and in onDestroy.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

/**
 * OA 页面的基类，提供和 OaBaseFragment 相同的等待框
 */
public abstract class OaBaseActivity extends FragmentActivity {
    private ProgressDialog progressDialog = null;

    /**
     * Reuses one dialog until it is dismissed, as OaBaseFragment does.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void dissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so the next showProgressDialog builds a fresh dialog; a dialog that exists
            // but is not showing is left as it is.
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the activity's window still exists, which avoids a leaked
        // window.
        dissProgressDialog();
        super.onDestroy();
    }
}
