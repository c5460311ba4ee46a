/*
 * Holds one static Context for helpers; getContext fills it from ServiceContext only while it is
 * null, and setContext replaces it.
 */
package com.tencent.android.tpush.common.app;

import android.content.Context;

import com.tencent.android.tpush.service.ServiceContext;

import java.io.File;

public final class ContextUtil {

	private static Context context = null;

	/**
	 * 获取应用上下文
	 * 
	 * @return Context
	 */
	public static final Context getContext() {
		if (context == null) {
			context = ServiceContext.getContext();
		}
		return context;
	}

	public static final void setContext(Context context) {
		ContextUtil.context = context;
	}

	/**
	 * 获取Files目录
	 * 
	 * @return File
	 */
	public static final File getFilesDir() {
		// Throws NullPointerException when neither setContext nor ServiceContext has supplied a
		// Context.
		return getContext().getFilesDir();
	}
}
