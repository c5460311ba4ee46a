/*
 * Stand-in for the Tencent push SDK's XGPushClickedResult (the push service is not rebuilt here):
 * the clicked push, holding only the custom content that PushNewsFA reads.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private final String customContent;

	XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
