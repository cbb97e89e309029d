package com.pelvaro.merchant.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * unix时间戳转换为Date格式的日期 传入的时间戳为秒数
	 */
	public static String formatTime(long timestamp) {
		// The pattern uses the device's default locale and time zone, so the same timestamp can
		// print differently on different devices.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The input is in seconds. For example, 1500000000 becomes 1500000000000 ms for Date.
		return dateFormat.format(new Date(timestamp * 1000));// 乘1000，因为Date格式是毫秒的
	}
	
	/**
	 * Returns epoch milliseconds, unlike formatTime, which takes seconds. Text that does not match
	 * the pattern is logged and gives 0.
	 */
	@SuppressLint("SimpleDateFormat")
	public static long parseTime(String time) {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long millis = 0;
		try {
			 millis=sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}
}
