/*
 * Stand-in for the Tencent push SDK's XGPushManager (the push service is not rebuilt here): only
 * onActivityStarted, which PushNewsFA calls. The clicked push's custom content comes from the
 * starting Intent's extra "custom_content"; without it the activity was not opened by a push.
 */
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {
	public static final String CUSTOM_CONTENT = "custom_content";

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		if (activity.getIntent() == null) return null;
		String content = activity.getIntent().getStringExtra(CUSTOM_CONTENT);
		return content == null ? null : new XGPushClickedResult(content);
	}
}
