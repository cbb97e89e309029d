/*
 * Finishes the activity after five minutes with no onActivity() call, via a main-looper handler;
 * the countdown starts in the constructor.
 */
package com.pelvaro.merchant.widget.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面闲置约 5 分钟就关掉。创建时开始计时，onActivity() 重新计时，shutdown() 停止。
 */
public final class ScanIdleTimer {

	private static final long IDLE_MILLIS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;

	public ScanIdleTimer(Activity activity) {
		finishTask = new FinishTask(activity);
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps at most one pending task, so each call restarts the full five
		// minutes.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, IDLE_MILLIS);
	}

	public void shutdown() {
		// Without this the queued task still calls finish() when it fires.
		handler.removeCallbacks(finishTask);
	}

	private static final class FinishTask implements Runnable {
		private final Activity activity;

		FinishTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
