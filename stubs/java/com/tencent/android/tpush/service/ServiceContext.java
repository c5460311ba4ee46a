/*
 * Stand-in for the Tencent push SDK's service context (the SDK and its push service are not rebuilt
 * here): no push service runs, so there is no service context; ContextUtil.setContext gives one.
 */
package com.tencent.android.tpush.service;

import android.content.Context;

public final class ServiceContext {

	public static Context getContext() {
		return null;
	}
}
