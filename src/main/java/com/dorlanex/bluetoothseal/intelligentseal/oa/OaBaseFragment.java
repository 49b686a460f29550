/*
 * Gives subclasses one lazily created progress dialog. showProgressDialog builds it against the
 * host activity when there is none and shows a fixed wait message that outside taps can't dismiss.
 * dissProgressDialog dismisses a visible dialog and drops the instance.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class OaBaseFragment extends Fragment {
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void dissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
