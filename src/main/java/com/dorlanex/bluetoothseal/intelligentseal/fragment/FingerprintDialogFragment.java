/*
 * Shows a fingerprint prompt that listens only while the dialog is resumed: onResume starts
 * authentication with a fresh CancellationSignal and onPause cancels it. System help and error
 * text, and a fixed message for an unmatched finger, go to the tip label. A match calls the host
 * activity's onAuthenticated and then dismisses; the cancel label only dismisses.
 */
package com.dorlanex.bluetoothseal.intelligentseal.fragment;

import android.app.DialogFragment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;

/**
 * 指纹验证对话框。调用方已确认有指纹硬件且录入了指纹；验证通过后回调宿主的 onAuthenticated()。
 */
public class FingerprintDialogFragment extends DialogFragment {

    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private TextView tvTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Getting the service by class requires API level 23 or later.
        fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fingerprint, container, false);
        tvTip = (TextView) view.findViewById(R.id.tv_fingerprint_tip);
        view.findViewById(R.id.tv_fingerprint_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    private void startListening() {
        // A new signal is created on each start, because a cancelled CancellationSignal stays
        // cancelled.
        cancellationSignal = new CancellationSignal();
        // No crypto object and flags 0. With a null handler, callbacks arrive on the main looper,
        // so setting tvTip is allowed.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling in onPause also ends here; only a real error is shown.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    tvTip.setText(errString);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                tvTip.setText(helpString);
            }

            // The host activity must be a BaseActivity, or the cast below throws
            // ClassCastException when the match arrives.
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                ((BaseActivity) getActivity()).onAuthenticated();
                dismiss();
            }

            @Override
            public void onAuthenticationFailed() {
                // Called for a finger that does not match; listening continues, so the user can
                // try again.
                tvTip.setText("指纹验证失败，请再试一次");
            }
        }, null);
    }

    private void stopListening() {
        // Guards a pause that comes before any start, and nulling makes repeated calls do nothing.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
