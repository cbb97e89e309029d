/*
 * Six-cell numeric password box that keeps EditText's input handling but draws everything itself.
 * onDraw never calls super, so the digits never render; instead each typed character fills the
 * next cell from the left with a dot. MAX_LENGTH ties the length filter to the cell count, and
 * onSelectionChanged pins the caret to the end so dots and text stay in step.
 */
package com.pelvaro.merchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelvaro.merchant.R;

/**
 * 6 位支付密码框：6 个格子，每输入一位数字在对应格子里画一个圆点。
 */
public class PasswordInputView extends EditText {

	private static final int MAX_LENGTH = 6;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dotRadius;

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(getResources().getDimension(R.dimen.password_border_width));
		borderPaint.setColor(getResources().getColor(R.color.password_border));
		dotPaint.setColor(getResources().getColor(R.color.password_dot));
		dotRadius = getResources().getDimension(R.dimen.password_dot_radius);

		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		setCursorVisible(false);
		setLongClickable(false);
		// 格子和圆点都自己画，不要输入框默认的背景和文字
		setBackgroundDrawable(null);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// 光标固定在末尾，输入只能追加、删除只能从后往前
		if (getText() != null && (selStart != length() || selEnd != length())) {
			// setSelection re-enters this method with both ends at length(), which then passes the
			// check and reaches super.
			setSelection(length());
			return;
		}
		super.onSelectionChanged(selStart, selEnd);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting by half the stroke keeps the border inside the view. For example, 300 px wide,
		// no padding and a 2 px stroke gives left 1, right 299 and cells of 298 / 6 ≈ 49.7 px.
		float half = borderPaint.getStrokeWidth() / 2;
		float left = getPaddingLeft() + half;
		float top = getPaddingTop() + half;
		float right = getWidth() - getPaddingRight() - half;
		float bottom = getHeight() - getPaddingBottom() - half;
		float cell = (right - left) / MAX_LENGTH;

		canvas.drawRect(left, top, right, bottom, borderPaint);
		// Only the five inner dividers; the outer edges come from drawRect above.
		for (int i = 1; i < MAX_LENGTH; i++) {
			canvas.drawLine(left + cell * i, top, left + cell * i, bottom, borderPaint);
		}
		float cy = (top + bottom) / 2;
		// The filter caps length() at MAX_LENGTH, so dot i always lands at the centre of cell i.
		for (int i = 0; i < length(); i++) {
			canvas.drawCircle(left + cell * i + cell / 2, cy, dotRadius, dotPaint);
		}
	}
}
