/*
 * Bottom-anchored choice dialog built from dialog_layout: the first two rows get the caller's text
 * and the third row cancels. Each of the two options dismisses the dialog and then calls its
 * MyDialogListener method, while cancel only dismisses.
 */
package com.dorlanex.bluetoothseal.intelligentseal.oa;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlanex.bluetoothseal.intelligentseal.R;

/**
 * 底部弹出的两项选择框（另有取消），构造后立即显示
 */
public class MyButtomDialog extends Dialog {

    public MyButtomDialog(Context context, String firstText, String secondText, final MyDialogListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        TextView first = (TextView) contentView.findViewById(R.id.takePhoto);
        TextView second = (TextView) contentView.findViewById(R.id.choosePhoto);
        TextView cancle = (TextView) contentView.findViewById(R.id.diacancle);
        first.setText(firstText);
        second.setText(secondText);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
        // With bottom gravity, y moves the window up from the bottom edge, here by 20 px.
        lParams.y = 20;
        dialogWindow.setAttributes(lParams);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so anything the listener opens is not covered by
                // this dialog; the listener must be non-null or the click throws.
                dismiss();
                listener.onTakePhtot();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onChiocePic();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }
}
