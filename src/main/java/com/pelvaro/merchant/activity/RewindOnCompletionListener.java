/*
 * Rewinds a MediaPlayer to its start when playback completes, so the same sound can be started
 * again.
 */
package com.pelvaro.merchant.activity;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	RewindOnCompletionListener(CaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
