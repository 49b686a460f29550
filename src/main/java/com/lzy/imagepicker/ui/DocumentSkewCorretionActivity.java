/*
 * Shows the document skew correction layout. On a click it returns the picker's selected images to
 * the caller with result code 1004, then closes.
 */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;

public class DocumentSkewCorretionActivity extends AppCompatActivity {
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_skew_corretion);
        imagePicker = ImagePicker.getInstance();
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // Sends the selection held by the shared ImagePicker; this screen does not change it.
        intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
        setResult(1004, intent);
        finish();
    }
}
