/*
 * Two-button dialog shown when face capture times out, built on the shared confirm layout with
 * fixed texts. Clicks are forwarded to an OnTimeoutDialogClickListener, which
 * CameraFaceDetectExpActivity implements.
 */
package com.dorlanex.bluetoothseal.intelligentseal.newbaiduface.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * 人脸采集超时提示：重新采集 / 返回，关闭由监听方处理
 */
public class TimeoutDialog extends Dialog implements View.OnClickListener {

    private OnTimeoutDialogClickListener mListener;
    private TextView mBtnReturn;

    public TimeoutDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle2);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_confirm, null);
        ((TextView) view.findViewById(R.id.tv_confirm_message)).setText("人脸采集超时");
        // The layout's cancel button becomes "return" and its ok button becomes "recollect";
        // onClick tells them apart by comparing against mBtnReturn.
        mBtnReturn = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnRecollect = (TextView) view.findViewById(R.id.btn_ok);
        mBtnReturn.setText("返回");
        btnRecollect.setText("重新采集");
        mBtnReturn.setOnClickListener(this);
        btnRecollect.setOnClickListener(this);
        setContentView(view);
    }

    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing and the dialog stays open.
        if (mListener == null) {
            return;
        }
        if (v == mBtnReturn) {
            mListener.onReturn();
        } else {
            mListener.onRecollect();
        }
    }

    public interface OnTimeoutDialogClickListener {
        void onRecollect();

        void onReturn();
    }
}
