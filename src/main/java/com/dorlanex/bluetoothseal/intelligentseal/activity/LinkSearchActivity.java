/*
 * Shows a search screen whose circular progress bar fills over fifty seconds while the screen
 * waits for a MyEventBus message. onCreate binds the views and registers for events, and findviews
 * sets up the title bar and starts the timer whose ticks drive the progress view. A matching
 * message shows a success toast and closes the screen. Any pause cancels the timer and also closes
 * the screen, and onDestroy unregisters and unbinds.
 */
package com.dorlanex.bluetoothseal.intelligentseal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlanex.bluetoothseal.intelligentseal.R;
import com.dorlanex.bluetoothseal.intelligentseal.base.BaseActivity;
import com.dorlanex.bluetoothseal.intelligentseal.entity.MyEventBus;
import com.dorlanex.bluetoothseal.intelligentseal.util.ToastUtil;
import com.dorlanex.bluetoothseal.intelligentseal.view.CircleProgressView;

import de.greenrobot.event.EventBus;

public class LinkSearchActivity extends BaseActivity {

    ImageView ivBack;

    TextView tvCancle;

    private MyCountDownTimer mc;

    private CircleProgressView cpv;

    TextView tvTitle;

    RelativeLayout layoutLoad;

    /**
     * Set once the screen is paused, so a message that arrives after that no longer shows the
     * toast or calls finish.
     */
    private boolean isback = false;

    @Override
    protected void binddata() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before super.onCreate so the bound fields are already set when the base
        // class runs its setup.
        setContentView(R.layout.activity_link_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void findviews() {
        tvTitle.setText(getString(R.string.search));

        ivBack.setVisibility(View.GONE);
        tvCancle.setVisibility(View.VISIBLE);
        tvCancle.setText(getString(R.string.cancle));
        tvCancle.setTextColor(Color.argb(255,0,0,0));


        cpv = (CircleProgressView) this.findViewById(R.id.cpv1);
        // The null check keeps a repeated call from starting a second timer; onPause sets mc back
        // to null after cancelling it.
        if (mc==null){
            mc = new MyCountDownTimer(50000,500);
            mc.start();
        }
    }

    @Override
    protected void setlisteners() {

    }

    public void onClick() {
        finish();
    }

    private class MyCountDownTimer extends CountDownTimer{
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to the elapsed milliseconds before dividing, so each 500 ms tick
            // adds one step: with 25000 ms left, (50000-25000)/500 = 50, and the value nears 100
            // at the end.
            cpv.setProgress((int) (50000-millisUntilFinished)/500);
        }

        @Override
        public void onFinish() {
            cpv.setProgress(100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isback = true;
        if (mc != null) {
            mc.cancel();
            mc = null;
            cpv.setProgress(0);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    public void onEventMainThread(MyEventBus event) {
        // With EventBus's default handling, onEventMainThread receives each posted MyEventBus on
        // the main thread; only a message equal to "2" acts.
        if (!isback ){
            String msg = event.getMsg();
            if(msg.equals("2")){
                ToastUtil.showShortToast(getString(R.string.linked_success));
                finish();
            }
        }
    }

    /**
     * 显示加载进度条
     */
    private void progressbarShow() {

        layoutLoad.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏加载进度条
     */
    private void progressbarCancle() {
        layoutLoad.setVisibility(View.INVISIBLE);
    }
}
