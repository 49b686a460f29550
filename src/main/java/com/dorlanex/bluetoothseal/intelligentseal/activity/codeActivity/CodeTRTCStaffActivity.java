/*
 * Displays the activity_code_t_r_t_c_staff layout when it is created. Apart from inflating that
 * layout it adds no logic to AppCompatActivity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.codeActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class CodeTRTCStaffActivity  extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_t_r_t_c_staff);
    }
}
