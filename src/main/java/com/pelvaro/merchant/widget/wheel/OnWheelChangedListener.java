package com.pelvaro.merchant.widget.wheel;

/**
 * 滚轮当前项变化的回调。
 */
public interface OnWheelChangedListener {

	/** 当前项从 oldValue 变为 newValue */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
