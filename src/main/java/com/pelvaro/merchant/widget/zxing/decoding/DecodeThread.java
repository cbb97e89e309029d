/*
 * Owns the decode thread: the constructor assembles decode hints on the caller's thread, and run()
 * prepares a looper, creates the DecodeHandler and loops until QUIT. getHandler blocks until that
 * handler exists, so callers can send messages right after start().
 */
package com.pelvaro.merchant.widget.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.pelvaro.merchant.widget.zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：自带 Looper，由 DecodeHandler 逐帧解码。
 */
final class DecodeThread extends Thread {

	private final CaptureHandler captureHandler;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureHandler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet,
			ViewfinderView viewfinderView) {
		super("DecodeThread");
		this.captureHandler = captureHandler;
		// Null or empty falls back to this fixed list of retail barcodes plus QR.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// 商品条码加二维码
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.UPC_E);
			decodeFormats.add(BarcodeFormat.CODE_128);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		if (viewfinderView != null) {
			// The reader then reports candidate points from the decode thread; ViewfinderView
			// stores them under its own lock.
			hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderPointCallback(viewfinderView));
		}
	}

	/** 等线程的 Looper 就绪后返回它的 Handler */
	Handler getHandler() {
		try {
			// The latch also makes the handler written in run visible here; on interrupt it
			// returns without waiting and restores the interrupt flag.
			handlerReady.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(captureHandler, hints);
		// Counted down only after the handler is assigned, so waiters never see it unset.
		handlerReady.countDown();
		Looper.loop();
	}

	/** 把解码中找到的定位点交给取景框画出来 */
	private static final class ViewfinderPointCallback implements ResultPointCallback {
		private final ViewfinderView viewfinderView;

		ViewfinderPointCallback(ViewfinderView viewfinderView) {
			this.viewfinderView = viewfinderView;
		}

		@Override
		public void foundPossibleResultPoint(ResultPoint point) {
			viewfinderView.addPossibleResultPoint(point);
		}
	}
}
