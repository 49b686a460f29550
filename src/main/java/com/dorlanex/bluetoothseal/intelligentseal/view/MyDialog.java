/*
 * Confirmation dialog inflated from layout_dialog_confirm with a message, a cancel button and an
 * OK button. The short constructor takes both labels from string resources and delegates to the
 * full one. The full constructor wires the buttons and calls show() itself, so constructing the
 * dialog displays it. Each button dismisses the dialog first and then notifies the listener, which
 * may be null.
 */
package com.dorlanex.bluetoothseal.intelligentseal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * 确认对话框：构造后立即显示，点任一按钮先关闭再回调
 */
public class MyDialog extends Dialog {

    private DialogClickListener listener;

    public MyDialog(Context context, String message, DialogClickListener listener) {
        this(context, context.getString(R.string.cancle), context.getString(R.string.ok), message, listener);
    }

    public MyDialog(Context context, String cancelText, String sureText, String message, DialogClickListener listener) {
        super(context, R.style.ActionSheetDialogStyle2);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_confirm, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_confirm_message);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);
        tvMessage.setText(message);
        btnCancel.setText(cancelText);
        btnOk.setText(sureText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closed.
                dismiss();
                if (MyDialog.this.listener != null) {
                    MyDialog.this.listener.onCancle();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (MyDialog.this.listener != null) {
                    MyDialog.this.listener.onSure();
                }
            }
        });
        setContentView(view);
        // Because show() runs inside the constructor, the context must be able to show a window at
        // construction time.
        show();
    }

    public interface DialogClickListener {
        void onSure();

        void onCancle();
    }
}
