/*
 * Shows a fixed layout and writes one error-level log line when the activity is created; it binds
 * no views and reads no intent data.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity.newactivity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlanex.bluetoothseal.intelligentseal.R;

public class OpenClickActivity  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_click);
        Log.e("推送来了","onCreate: " );
    }
}
