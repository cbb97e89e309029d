/*
 * Vertical picker whose whole scroll state is one position, currentItem * itemHeight + offset,
 * which both drags and the Scroller feed through setPosition. setPosition clamps to the item range
 * and splits the position into the nearest item plus a remainder. It notifies listeners whenever
 * that nearest item changes, even mid-scroll. After release, ScrollTask runs each animation frame:
 * it plays out any fling, then scrolls the remainder away so an item ends centred. setCurrentItem
 * and setViewAdapter cancel that animation first.
 */
package com.pelvaro.merchant.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.pelvaro.merchant.R;
import com.pelvaro.merchant.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：中间一行是当前项，拖动或甩动切换，停下时对齐到最近的一项。
 * 当前项每次变化（包括 setCurrentItem）都通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	/**
	 * Duration of the settle scroll that removes the leftover offset after a drag or fling.
	 */
	private static final int SETTLE_MILLIS = 200;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int textColor;
	private final int selectedTextColor;
	private final int itemHeight;
	private final Scroller scroller;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * One shared instance, so removeCallbacks in stopScrolling can cancel whatever frame is
	 * pending.
	 */
	private final Runnable scrollTask = new ScrollTask();

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	/** 当前项中心偏离中线的距离，向下一项为正，范围 (-itemHeight/2, itemHeight/2] */
	private int offset;
	private boolean dragging;
	private float lastY;
	private VelocityTracker velocityTracker;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(getResources().getDimension(R.dimen.wheel_text_size));
		textColor = getResources().getColor(R.color.wheel_text);
		selectedTextColor = getResources().getColor(R.color.wheel_text_selected);
		linePaint.setColor(getResources().getColor(R.color.wheel_line));
		itemHeight = getResources().getDimensionPixelSize(R.dimen.wheel_item_height);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	/** 换数据源；当前项超出新数据时移到最后一项 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		stopScrolling();
		offset = 0;
		// An empty adapter gives setCurrentItem(-1), which clamps back to 0.
		if (currentItem >= itemsCount()) {
			setCurrentItem(itemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	/** 显示的行数，决定 wrap_content 时的高度 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 选中第 index 项（超出范围时取最近的一项），停止滚动 */
	public void setCurrentItem(int index) {
		stopScrolling();
		offset = 0;
		changeCurrentItem(Math.max(0, Math.min(index, itemsCount() - 1)));
		invalidate();
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Iterating a copy lets a listener register listeners during the callback without a
		// ConcurrentModificationException.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changedListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	/** 滚动位置：第 0 项在中线时为 0，每项 itemHeight */
	private int position() {
		return currentItem * itemHeight + offset;
	}

	private void setPosition(int pos) {
		// max is the position with the last item centred; with no items it is 0.
		int max = Math.max(0, itemsCount() - 1) * itemHeight;
		pos = Math.max(0, Math.min(pos, max));
		// Rounds to the nearest item. With itemHeight 40, pos 70 gives index (70 + 20) / 40 = 2
		// and offset 70 - 80 = -10, so the rows draw 10 px lower.
		int index = (pos + itemHeight / 2) / itemHeight;
		offset = pos - index * itemHeight;
		changeCurrentItem(index);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int textWidth = 0;
		for (int i = 0; i < itemsCount(); i++) {
			// Width follows the widest item text, measured with the paint used for drawing.
			textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(adapter.getItemText(i).toString())));
		}
		int width = Math.max(textWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
		// For wrap_content this is visibleItems rows, e.g. 5 × 40 = 200 px plus padding;
		// resolveSize lets an exact or at-most spec override it.
		int height = Math.max(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative, so this shift centres the glyphs vertically on the row line instead
		// of sitting them on it.
		float baselineShift = -(fm.ascent + fm.descent) / 2;
		// One extra row each side covers partly visible rows: a 200 px view with 40 px items gives
		// half 3, so rows -3 to 3 are drawn.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			if (index < 0 || index >= itemsCount()) {
				continue;
			}
			textPaint.setColor(k == 0 ? selectedTextColor : textColor);
			float y = centerY + k * itemHeight - offset + baselineShift;
			canvas.drawText(adapter.getItemText(index).toString(), centerX, y, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopScrolling();
			dragging = true;
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the gesture once the wheel is touched.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up makes lastY - y positive, advancing toward later items.
			setPosition(position() + Math.round(lastY - event.getY()));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setPosition(position() + Math.round(lastY - event.getY()));
			dragging = false;
			// Pixels per second, capped at the system maximum.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A cancelled gesture never flings; both release paths still post ScrollTask so the
			// wheel settles.
			if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
				// The sign flips because a downward finger (positive velocity) must lower the
				// position; the range matches setPosition's clamp.
				scroller.fling(0, position(), 0, -velocity, 0, 0, 0, (itemsCount() - 1) * itemHeight);
			}
			ViewCompat.postOnAnimation(this, scrollTask);
			break;
		default:
			break;
		}
		return true;
	}

	private void stopScrolling() {
		scroller.forceFinished(true);
		removeCallbacks(scrollTask);
	}

	/** 逐帧推进甩动，停下后再对齐到最近的一项 */
	private final class ScrollTask implements Runnable {
		@Override
		public void run() {
			// While the Scroller runs, its current value becomes the position, clamped again by
			// setPosition.
			if (scroller.computeScrollOffset()) {
				setPosition(scroller.getCurrY());
			} else if (dragging || offset == 0) {
				return;
			} else {
				scroller.startScroll(0, position(), 0, -offset, SETTLE_MILLIS);
			}
			ViewCompat.postOnAnimation(WheelView.this, this);
		}
	}
}
