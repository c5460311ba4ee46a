/*
 * Builds one text record per log call: a one-letter level tag, local date and time with
 * zero-padded milliseconds, the thread name and tag in brackets, the message, and an optional
 * stack trace block.
 */
package com.tencent.android.tpush.common.log;

import android.text.format.Time;
import android.util.Log;

public final class LogFormatter {
	public String formatRecord(int level, Thread thread, long now, String tag, String message, Throwable e) {

		final long millis = now % 1000;
		Time time = new Time();
		time.set(now);

		StringBuilder sb = new StringBuilder();
		sb.append(levelTag(level)).append('/').append(time.format("%Y-%m-%d %H:%M:%S")).append('.');
		// Pads milliseconds to three digits, so 7 becomes 007 and 45 becomes 045.
		if (millis < 10) {
			sb.append("00");
		} else if (millis < 100) {
			sb.append('0');
		}
		sb.append(millis).append(' ');

		sb.append('[');
		// A null thread is printed as N/A rather than causing an exception.
		if (thread == null) {
			sb.append("N/A");
		} else {
			sb.append(thread.getName());
		}
		sb.append(']');
		sb.append('[');
		sb.append(tag);
		sb.append(']');
		sb.append(' ');
		sb.append(message).append('\n');
		if (e != null) {
			sb.append("* Exception : \n").append(Log.getStackTraceString(e)).append('\n');
		}

		return sb.toString();
	}

	/**
	 * Maps the single level bits used by BaseLogger to letters; combined or unknown values such as
	 * 3 give a dash.
	 */
	public final String levelTag(int level) {
		switch (level) {
		case 16:
			return "E";
		case 8:
			return "W";
		case 4:
			return "I";
		case 2:
			return "D";
		case 1:
			return "V";
		case 32:
			return "A";
		default:
			return "-";
		}
	}

	public static final LogFormatter instance = new LogFormatter();
}
