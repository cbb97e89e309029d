/*
 * Draws the scan overlay from CameraManager's framing rectangle, so nothing appears until the
 * camera is open. Each onDraw paints the mask, border, corners and laser, then schedules a redraw
 * of the frame area 30 ms later, which keeps the laser moving. Result points come from the decode
 * thread through addPossibleResultPoint. They reach the UI thread by a list swap under the view's
 * lock. Each batch is drawn large once, then small on the following frame.
 */
package com.pelvaro.merchant.widget.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.widget.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在预览上的取景框：框外半透明遮罩、白框加四角、上下移动的扫描线，以及解码时找到的定位点。
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 30L;
	/**
	 * Caps the pending list; the oldest point is dropped first.
	 */
	private static final int MAX_RESULT_POINTS = 20;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int cornerColor;
	private final int laserColor;
	private final int resultPointColor;
	private final int cornerLength;
	private final int cornerWidth;
	private final int laserHeight;

	/** 扫描线距框顶的距离 */
	private int laserOffset;
	/**
	 * Written by the decode thread and swapped out by onDraw, both under synchronized (this).
	 */
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
	private List<ResultPoint> lastPossibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		cornerColor = getResources().getColor(R.color.viewfinder_corner);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
		resultPointColor = getResources().getColor(R.color.possible_result_points);
		cornerLength = getResources().getDimensionPixelSize(R.dimen.viewfinder_corner_length);
		cornerWidth = getResources().getDimensionPixelSize(R.dimen.viewfinder_corner_width);
		laserHeight = getResources().getDimensionPixelSize(R.dimen.viewfinder_laser_height);
	}

	/** 重画取景框 */
	public void drawViewfinder() {
		invalidate();
	}

	/** 解码线程调用：记下一个可能的定位点 */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (this) {
			possibleResultPoints.add(point);
			if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
				possibleResultPoints.remove(0);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		Rect frame = manager == null ? null : manager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();

		// 框外遮罩
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(maskColor);
		// Full-width strips above and below, and side strips only between top and bottom, so no
		// area is painted twice.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 白框
		paint.setColor(frameColor);
		// Each edge is a 1 px filled rectangle just inside the frame bounds.
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 1, frame.bottom, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right, frame.bottom, paint);

		// 四角
		paint.setColor(cornerColor);
		// The signs point each L inward, e.g. (-1, 1) at top-right extends left and down.
		drawCorner(canvas, frame.left, frame.top, 1, 1);
		drawCorner(canvas, frame.right, frame.top, -1, 1);
		drawCorner(canvas, frame.left, frame.bottom, 1, -1);
		drawCorner(canvas, frame.right, frame.bottom, -1, -1);

		// 扫描线，从上到下循环
		paint.setColor(laserColor);
		// The laser jumps twice its height per frame. With a 300 px frame and 4 px laser it goes
		// 8, 16, … and wraps to 0 once the offset reaches 296.
		laserOffset += laserHeight * 2;
		if (laserOffset >= frame.height() - laserHeight) {
			laserOffset = 0;
		}
		int laserTop = frame.top + laserOffset;
		// Inset by cornerWidth so the laser does not overlap the corner marks.
		canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + laserHeight, paint);

		drawResultPoints(canvas, manager.getFramingRectInPreview(), frame);

		// Only the frame rectangle is invalidated, so the mask outside is not redrawn every 30 ms.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** 从角点 (x, y) 朝 dx、dy 方向画一个 L 形角 */
	private void drawCorner(Canvas canvas, int x, int y, int dx, int dy) {
		// First the horizontal arm (cornerLength by cornerWidth), then the vertical one; min/max
		// normalise bounds for negative directions.
		canvas.drawRect(Math.min(x, x + dx * cornerLength), Math.min(y, y + dy * cornerWidth),
				Math.max(x, x + dx * cornerLength), Math.max(y, y + dy * cornerWidth), paint);
		canvas.drawRect(Math.min(x, x + dx * cornerWidth), Math.min(y, y + dy * cornerLength),
				Math.max(x, x + dx * cornerWidth), Math.max(y, y + dy * cornerLength), paint);
	}

	/** 定位点的坐标相对取景框在预览图中的区域，按比例换到屏幕上；本轮的画大点，上一轮的画小点 */
	private void drawResultPoints(Canvas canvas, Rect previewFrame, Rect frame) {
		if (previewFrame == null || previewFrame.width() == 0 || previewFrame.height() == 0) {
			return;
		}
		// Points are relative to the crop from buildLuminanceSource, which has previewFrame's
		// size. Scaling by frame/previewFrame maps them to the screen, e.g. a 540 px crop in an
		// 810 px frame gives 1.5.
		float scaleX = frame.width() / (float) previewFrame.width();
		float scaleY = frame.height() / (float) previewFrame.height();
		List<ResultPoint> current;
		List<ResultPoint> last;
		// The decode thread gets a fresh list, so drawing iterates lists no longer being written.
		synchronized (this) {
			current = possibleResultPoints;
			last = lastPossibleResultPoints;
			possibleResultPoints = new ArrayList<ResultPoint>();
			lastPossibleResultPoints = current;
		}
		paint.setColor(resultPointColor);
		for (ResultPoint point : current) {
			canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 6f, paint);
		}
		// Dims only the older points; next frame's setColor calls replace this alpha.
		paint.setAlpha(0x60);
		for (ResultPoint point : last) {
			canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 3f, paint);
		}
	}
}
