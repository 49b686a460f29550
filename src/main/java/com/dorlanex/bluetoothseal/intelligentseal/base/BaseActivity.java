/*
 * Gives every screen shared setup, a shared wait dialog and a background timeout. onCreate runs
 * the three abstract hooks and registers the activity with AppManager. onStop starts a one-hour
 * timer when the app is no longer in the foreground. onStart then relaunches JumpActivity and
 * closes all registered activities if that timer has run out. onDestroy dismisses the dialog and
 * cancels OkGo requests tagged with this activity.
 */
package com.dorlanex.bluetoothseal.intelligentseal.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.dorlanex.bluetoothseal.intelligentseal.activity.JumpActivity;
import com.dorlanex.bluetoothseal.intelligentseal.util.AppManager;
import com.lzy.okgo.OkGo;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	public static final String TAG = "BaseActivity";
	/**
	 * Set in onCreate and later used as the OkGo cancel tag in onDestroy.
	 */
	protected Activity context;
	/**
	 * Starts true, so the first onStart skips the timeout check, before any timer exists.
	 */
	private boolean isCurrentRunningForeground = true;
	private MyCountDownTimer countDownTimer = null;
	private Boolean isOutTime = false; 
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = BaseActivity.this;
		// The hooks run in this order, and before super.onCreate.
		findviews();
		binddata();
		setlisteners();
		super.onCreate(savedInstanceState);
		// Registration lets finishAllActivity in onStart close this screen too.
		AppManager.getAppManager().addActivity(this);
	}
	
	protected abstract void findviews();
	protected abstract void binddata();
	protected abstract void setlisteners();
	
	/**
	 * 显示等待框
	 * @param contextt
	 */
	protected void showProgressDialog(Context contextt) {
		// Builds and shows a dialog only when none exists; otherwise the call does nothing.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(contextt);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("请稍后...");
			progressDialog.show();
		}
	}
	/**
	 * Unlike the one-argument version, this reuses an existing dialog, updates its message and
	 * shows it again. It never calls setCancelable(false).
	 */
	protected void showProgressDialog(Context contextt,String noticeMsg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(contextt);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (TextUtils.isEmpty(noticeMsg)) {
			progressDialog.setMessage("请稍后...");
		}else {
			progressDialog.setMessage(noticeMsg);
		}
		
		progressDialog.show();
	}
	/**
	 * 关闭等待框
	 */
	protected void disProgressDialog(){
		// A dialog that was created but is not showing keeps its reference and is reused.
		if (progressDialog != null && progressDialog.isShowing() == true) {		
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * 重启APP
	 */
	private void restartApp(){
		Intent intent = new Intent(this, JumpActivity.class);
		intent.putExtra("start_launch_action", -1);
		startActivity(intent);
	}
	
	/**
	 * 清任务栈启动APP
	 */
	public static void startClearLastTask(Activity activity){
		Intent intent = new Intent(activity, JumpActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reached only after onStop saw the app in the background and created countDownTimer.
		if(isCurrentRunningForeground == false){
			countDownTimer.cancel();
			if(isOutTime) {
			   startActivity(new Intent(context, JumpActivity.class));
			   AppManager.getAppManager().finishAllActivity();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Checked after every stop, so switching between this app's own screens leaves the flag
		// true.
		isCurrentRunningForeground = isRunningForeground();
		if(!isCurrentRunningForeground){
			// 60*60*1000 = 3,600,000 ms, which is one hour, with 10 ms ticks; only onFinish acts.
			countDownTimer = new MyCountDownTimer(60*60*1000,10);
			countDownTimer.start();
			// Cleared so that only this new timer's finish counts as a timeout.
			isOutTime = false;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void onAuthenticated() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		disProgressDialog();
		// Cancels pending OkGo requests tagged with this activity.
		OkGo.getInstance().cancelTag(context);
	}
	/**
	 * Inner class, so onFinish writes this activity's own isOutTime.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		/**
		 * @param millisInFuture 总计时时长
		 * @param countDownInterval 时间间隔
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
		}
		
		@Override
		public void onFinish() {
			isOutTime = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {


		}
	}
	/**
	 * 点击空白处收起键盘
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When a view has focus, the touch only hides the keyboard and returns that call's result;
		// super never sees the event.
		if(getCurrentFocus() != null){
			return ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
    	return super.onTouchEvent(event);
	}
	
	@Override
	public Resources getResources() {
		return super.getResources();
	}
	/**
	 * 判断当前应用程序处于前台还是后台
	 * false:后台 true:前台
	 * @return
	 */
	public boolean isRunningForeground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) 
		{
			// Any process with this app's process name at foreground importance counts as
			// foreground.
			if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
					&& appProcessInfo.processName.equals(getApplicationInfo().processName))
				return true;
		}
		return false;
	}
}
