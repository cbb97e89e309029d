/*
 * Splash activity that fades its background image from 0.3 to full alpha over 1.5 seconds, keeping
 * the end state, and runs WelcomeRedirectTask two seconds after onReady. JPush is notified on
 * every pause and resume, and the pending task is removed on destroy so it cannot run after the
 * activity is gone.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.cydavio.library.activity.BaseActivity;
import com.pelvaro.merchant.R;

public class WelcomeActivity extends BaseActivity {
	
	private Handler handler = null;
	private ImageView bgView = null;
	private AlphaAnimation fadeAnimation = null;
	private Runnable delayedStarter = new WelcomeRedirectTask(this);
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(activity);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		JPushInterface.onResume(activity);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacks(delayedStarter);
		}
	}

	@Override
	public void onInit(Bundle savedInstanceState, String activityName) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_activity);
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward rather than
		// started fresh, so the splash finishes instead of showing again.
		if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		}
	}

	@Override
	public void onPrepare() {
		bgView = (ImageView)findViewById(R.id.bg);
		fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeAnimation.setDuration(1500);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new WelcomeAnimationListener(this));
		bgView.startAnimation(fadeAnimation);
	}

	@Override
	public void onReady() {
		handler = new Handler();
		handler.postDelayed(delayedStarter, 2000);
	}
	
}
