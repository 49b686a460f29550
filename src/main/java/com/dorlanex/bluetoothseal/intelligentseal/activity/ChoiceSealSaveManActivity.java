/*
 * Shows the activity_choice_seal_save_man layout when created and defines no other state or
 * behavior. It extends AppCompatActivity directly rather than BaseActivity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class ChoiceSealSaveManActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_seal_save_man);
    }
}
