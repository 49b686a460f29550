/*
 * Shows a 60-second countdown ring during a search, with a button that opens SealActivity.
 * findviews starts the timer only when none exists, then looks up cpv by id, and each tick lowers
 * cpv's progress to the seconds left. onPause cancels the timer, zeroes the ring and finishes the
 * activity, so leaving this screen for any reason, including opening SealActivity, ends it.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.ActivityUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView2;

public class SealSearchActivity extends BaseActivity {


    ImageView ivBack;
    TextView tvTitle;
    Button btnSet;

    private CircleProgressView2 cpv;
    private MyCountDownTimer1 mc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so they already exist for the base class's setup.
        setContentView(R.layout.activity_seal_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.search));

        if (mc == null) {
            mc = new MyCountDownTimer1(60 * 1000, 1000);
            mc.start();
        }

        // cpv is looked up directly rather than bound, and only after the timer starts.
        // CountDownTimer delivers its first tick through a Handler message, so cpv is assigned
        // before onTick runs.
        cpv = (CircleProgressView2) findViewById(R.id.cpv3);
        cpv.setProgress(60);

    }

    @Override
    protected void binddata() {

    }

    @Override
    protected void setlisteners() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_set:
                ActivityUtil.start(SealSearchActivity.this, SealActivity.class);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mc != null) {
            mc.cancel();
            mc = null;
            // The ring is zeroed only when a timer was still held, but the activity finishes in
            // every case.
            cpv.setProgress(0);
        }

        finish();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    private class MyCountDownTimer1 extends CountDownTimer{

        private MyCountDownTimer1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The ring is emptied at the end; nothing else happens on timeout.
            cpv.setProgress(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; for example, 42500 ms gives 42.
            cpv.setProgress((int) millisUntilFinished / 1000);
        }
    }
}
