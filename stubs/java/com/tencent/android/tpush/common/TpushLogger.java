/*
 * Stand-in for the Tencent push SDK's logger (the SDK is not rebuilt here): it hands each record to
 * a BaseLogger that writes it, formatted by LogFormatter, to the Android log.
 */
package com.tencent.android.tpush.common;

import android.util.Log;

import com.tencent.android.tpush.common.log.BaseLogger;

public final class TpushLogger {

	private static final BaseLogger logger = new BaseLogger() {
		@Override
		protected void emit(int level, Thread t, long now, String tag, String message, Throwable e) {
			Log.println(level == 16 ? Log.ERROR : Log.DEBUG, tag,
					getFormatter().formatRecord(level, t, now, tag, message, e));
		}
	};

	public static void debug(String tag, String message) {
		logger.log(2, Thread.currentThread(), System.currentTimeMillis(), tag, message, null);
	}

	public static void error(String tag, String message) {
		logger.log(16, Thread.currentThread(), System.currentTimeMillis(), tag, message, null);
	}
}
