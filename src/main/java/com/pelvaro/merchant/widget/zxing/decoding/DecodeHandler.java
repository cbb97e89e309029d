/*
 * Runs on the decode thread and answers every DECODE with one reply. It sends DECODE_SUCCEEDED
 * with the Result, or DECODE_FAILED when no code is found or no framing region exists yet.
 */
package com.pelvaro.merchant.widget.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelvaro.merchant.widget.zxing.camera.CameraManager;

import java.util.Map;

/**
 * 解码线程上的 Handler：对一帧的取景框区域解码，结果发回 CaptureHandler。
 */
final class DecodeHandler extends Handler {

	private final CaptureHandler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
		// Binds to the constructing thread's looper, so this must be built in DecodeThread.run
		// after Looper.prepare.
		super(Looper.myLooper());
		this.captureHandler = captureHandler;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureHandler.QUIT:
			// Ends Looper.loop in run, letting the thread finish so quitSynchronously's join
			// returns.
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		LuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		if (source != null) {
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// 这一帧没有码
			} finally {
				// Clears reader state between frames whether decoding succeeded or threw.
				reader.reset();
			}
		}
		if (result != null) {
			Message.obtain(captureHandler, CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			Message.obtain(captureHandler, CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
