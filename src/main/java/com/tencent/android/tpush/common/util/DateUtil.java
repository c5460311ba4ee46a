package com.tencent.android.tpush.common.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
	/**
	 * 格式化日期
	 * 
	 * @param milliseconds
	 *            时间
	 * @return 返回格式化日期，格式"%Y%m%d"
	 */
	public static String formatDate(long milliseconds) {
		Time time = new Time();
		time.set(milliseconds);
		// Gives eight digits, year then month then day, in the device time zone.
		return time.format("%Y%m%d");
	}

	/**
	 * 获取时间格式
	 * 
	 * @param formatStr
	 *            时间格式化字符串
	 * @return 返回SimpleDateFormat实例
	 */
	public static SimpleDateFormat getDateFormat(String formatStr) {
		// Locale.US keeps digits independent of the device locale.
		return new SimpleDateFormat(formatStr, Locale.US);
	}
}
