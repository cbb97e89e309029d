/*
 * Read-only array source for WheelView. A null array counts as empty, and out-of-range or null
 * entries give an empty string, so WheelView can call toString() on every result. The context
 * argument is not stored.
 */
package com.pelvaro.merchant.widget.wheel.adapter;

import android.content.Context;

/**
 * 滚轮的数组数据源，每项显示 toString()。
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;

	/** context 只为与调用方的写法一致，文字样式由 WheelView 决定 */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/** 第 index 项的文字；越界或为 null 时为空串 */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount() || items[index] == null) {
			return "";
		}
		return items[index].toString();
	}
}
