/*
 * ListView whose measured height covers all its rows instead of the space offered, so it does not
 * scroll by itself.
 */
package com.pelvaro.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class UnScrollListView  extends ListView
{
	public UnScrollListView(Context context)
	{
		super(context);
	}

	public UnScrollListView(Context context,
                            AttributeSet attrs) {
		super(context, attrs);
	}

	public UnScrollListView(Context context,
                            AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The right shift keeps the size inside the bits a MeasureSpec can hold, and AT_MOST lets
		// ListView size itself to its full content.
		int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, measureSpec);
	}
}
