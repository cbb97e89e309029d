/*
 * Main-thread coordinator of one scan, moving between PREVIEW (waiting on a frame), SUCCESS
 * (result given to the activity) and DONE (shut down). It asks CameraManager for single frames
 * addressed to the decode thread, whose DecodeHandler replies here. A failure reply requests the
 * next frame, so frames are decoded one at a time. Messages handled outside PREVIEW are ignored,
 * which ends the loop after a success or quit.
 */
package com.pelvaro.merchant.widget.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelvaro.merchant.activity.CaptureActivity;
import com.pelvaro.merchant.widget.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * 扫码界面的主线程 Handler：开预览、把帧交给解码线程，解出后回调 activity.handleDecode，
 * 解不出就再要一帧。
 */
public final class CaptureHandler extends Handler {

	/**
	 * Shared with DecodeHandler, which handles DECODE and QUIT on its own thread.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;
	static final int AUTO_FOCUS = 4;
	static final int QUIT = 5;

	private enum State { PREVIEW, SUCCESS, DONE }

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private State state;

	/** decodeFormats 为空时用默认的商品条码和二维码；characterSet 可为 null */
	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new DecodeThread(this, decodeFormats, characterSet, activity.getViewfinderView());
		decodeThread.start();
		// Starting in SUCCESS lets restartPreviewAndDecode move to PREVIEW; the preview must
		// already run or its frame and focus requests are dropped.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// 预览中每隔约 1.5 秒对焦一次
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			if (state == State.PREVIEW) {
				state = State.SUCCESS;
				activity.handleDecode((Result) message.obj, null);
			}
			break;
		case DECODE_FAILED:
			if (state == State.PREVIEW) {
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			}
			break;
		default:
			break;
		}
	}

	/** 停预览、结束解码线程并丢掉未处理的结果，之后不会再回调 handleDecode */
	public void quitSynchronously() {
		// Set first so any message handled from here on is ignored.
		state = State.DONE;
		CameraManager.get().stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// Joining guarantees no result is posted after the removeMessages calls below.
			decodeThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}

	/** 解出一个码之后重新开始：要一帧、对焦、重画取景框 */
	public void restartPreviewAndDecode() {
		// Only after a success, so a call mid-scan issues no second frame request.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}
}
