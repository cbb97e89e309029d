/*
 * Process-wide holder of the legacy camera for portrait scanning; init() builds it per application
 * context, and get() returns null before that. openDriver sets preview size, NV21 format and 90°
 * display rotation, then derives the on-screen framing rectangle and the same region in the
 * rotated preview. startPreview must run before requestPreviewFrame or requestAutoFocus do
 * anything, and each of those delivers one message to its handler. buildLuminanceSource cuts the
 * region out of a delivered frame; closeDriver clears the rectangles so overlays stop drawing.
 */
package com.pelvaro.merchant.widget.zxing.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的摄像头（旧版 android.hardware.Camera）。竖屏使用：预览旋转 90°，
 * 取景框以屏幕坐标给出，解码时把取景框内的 Y 平面转成竖屏方向。
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	/** 摄像头输出的预览尺寸（横向，宽 > 高） */
	private Point previewSize;
	/** 屏幕坐标中的取景框 */
	private Rect framingRect;
	/** 取景框在竖屏预览图（previewSize.y × previewSize.x）中的位置 */
	private Rect framingRectInPreview;

	/**
	 * Target of the next frame; cleared after one delivery and by stopPreview, so a stale request
	 * never fires.
	 */
	private Handler previewHandler;
	private int previewMessage;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	private final Camera.PreviewCallback previewCallback = new FramePreviewCallback();
	private final Camera.AutoFocusCallback autoFocusCallback = new FocusCallback();

	/** 用 Application 初始化；换了 Application 时关掉旧的摄像头再重建 */
	public static void init(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Repeated init with the same application reuses the instance and its open camera.
		if (cameraManager == null || cameraManager.context != app) {
			if (cameraManager != null) {
				cameraManager.closeDriver();
			}
			cameraManager = new CameraManager(app);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	/** 打开摄像头并设好预览；已打开时什么也不做 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		// Camera.open() returns null when the device has no back-facing camera.
		Camera c = Camera.open();
		if (c == null) {
			throw new IOException("没有可用的摄像头");
		}
		try {
			c.setPreviewDisplay(holder);
			configure(c);
		} catch (IOException | RuntimeException e) {
			c.release();
			throw e;
		}
		// configure above set previewSize, which computeFramingRects needs.
		camera = c;
		computeFramingRects();
	}

	/** 停止预览并释放摄像头；未打开时什么也不做 */
	public void closeDriver() {
		if (camera == null) {
			return;
		}
		stopPreview();
		camera.release();
		camera = null;
		framingRect = null;
		framingRectInPreview = null;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback first keeps a frame arriving during stop from being
			// sent.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/** 要一帧预览：送到 handler 的消息 what=message，arg1/arg2 为宽高，obj 为 NV21 数据 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** 对焦一次，完成后约 1.5 秒再向 handler 发 message */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = message;
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// 定焦镜头不支持对焦，忽略
				autoFocusHandler = null;
			}
		}
	}

	/** 屏幕坐标中的取景框；摄像头未打开时为 null */
	public Rect getFramingRect() {
		return framingRect;
	}

	/** 取景框在竖屏预览图中的位置；摄像头未打开时为 null */
	public Rect getFramingRectInPreview() {
		return framingRectInPreview;
	}

	/**
	 * 取 NV21 帧（横向 width × height）中取景框内的亮度，转成竖屏方向（顺时针 90°），
	 * 即与屏幕上看到的方向一致。取景框未知或数据不足时返回 null。
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = framingRectInPreview;
		// Only the Y plane, width × height bytes at the start of NV21 data, is read.
		if (rect == null || data == null || data.length < width * height) {
			return null;
		}
		int w = rect.width();
		int h = rect.height();
		byte[] crop = new byte[w * h];
		// Example: in a 1280 × 720 frame, the portrait top-left pixel (px 0, py 0) reads index
		// (720 - 1 - 0) × 1280 + 0, row 719, column 0 of the sensor image.
		for (int y = 0; y < h; y++) {
			int py = rect.top + y;
			for (int x = 0; x < w; x++) {
				int px = rect.left + x;
				// 竖屏 (px, py) 对应横向帧 (py, height - 1 - px)
				crop[y * w + x] = data[(height - 1 - px) * width + py];
			}
		}
		// Coordinates in this source, and so in reported result points, are relative to the crop,
		// which ViewfinderView relies on when scaling.
		return new PlanarYUVLuminanceSource(crop, w, h, 0, 0, w, h, false);
	}

	private void configure(Camera c) {
		Camera.Parameters params = c.getParameters();
		Point screen = screenResolution();
		Camera.Size size = choosePreviewSize(params.getSupportedPreviewSizes(),
				Math.max(screen.x, screen.y), Math.min(screen.x, screen.y));
		if (size != null) {
			params.setPreviewSize(size.width, size.height);
		}
		params.setPreviewFormat(ImageFormat.NV21);
		List<String> focusModes = params.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		c.setParameters(params);
		c.setDisplayOrientation(90);
		// Read back so previewSize matches the frames actually delivered.
		Camera.Size actual = c.getParameters().getPreviewSize();
		previewSize = new Point(actual.width, actual.height);
	}

	/** 能盖住屏幕（横向 longSide × shortSide）的最小尺寸；都盖不住时取最大的 */
	private static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int longSide, int shortSide) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		Camera.Size best = null;
		Camera.Size largest = null;
		// Example: for a 1920 × 1080 screen, among 1280×720, 1920×1080 and 2560×1440 this picks
		// 1920×1080; with only 1280×720 and 800×480 it falls back to 1280×720.
		for (Camera.Size s : sizes) {
			int area = s.width * s.height;
			if (largest == null || area > largest.width * largest.height) {
				largest = s;
			}
			if (s.width >= longSide && s.height >= shortSide
					&& (best == null || area < best.width * best.height)) {
				best = s;
			}
		}
		return best != null ? best : largest;
	}

	/** 取景框：屏幕宽的 3/4，高为宽的 3/4，居中；再按比例换到竖屏预览图 */
	private void computeFramingRects() {
		Point screen = screenResolution();
		int width = screen.x * 3 / 4;
		// Example: a 1080 × 1920 screen gives width 810, height 607, left 135, top 656.
		int height = Math.min(width * 3 / 4, screen.y);
		int left = (screen.x - width) / 2;
		int top = (screen.y - height) / 2;
		framingRect = new Rect(left, top, left + width, top + height);
		// 竖屏预览图宽为 previewSize.y，高为 previewSize.x
		int pw = previewSize.y;
		int ph = previewSize.x;
		// Proportional scaling: with a 1280 × 720 preview (pw 720, ph 1280) that rectangle becomes
		// 90, 437, 630, 842.
		framingRectInPreview = new Rect(framingRect.left * pw / screen.x, framingRect.top * ph / screen.y,
				framingRect.right * pw / screen.x, framingRect.bottom * ph / screen.y);
	}

	private Point screenResolution() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	private final class FramePreviewCallback implements Camera.PreviewCallback {
		@Override
		public void onPreviewFrame(byte[] data, Camera c) {
			// Read and cleared before sending, so each requestPreviewFrame yields at most one
			// message.
			Handler handler = previewHandler;
			// 每次请求只送一帧
			previewHandler = null;
			if (handler != null && previewSize != null) {
				// arg1/arg2 are the landscape width and height, matching buildLuminanceSource's
				// parameters.
				handler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
			}
		}
	}

	private final class FocusCallback implements Camera.AutoFocusCallback {
		@Override
		public void onAutoFocus(boolean success, Camera c) {
			Handler handler = autoFocusHandler;
			autoFocusHandler = null;
			if (handler != null) {
				// CaptureHandler answers this with another requestAutoFocus while previewing, so
				// the delay spaces out focusing.
				handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), 1500L);
			}
		}
	}
}
