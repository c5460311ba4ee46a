/*
 * Handler that, for any message, asks the chart view to redraw on the UI thread through
 * postInvalidate.
 */
package com.fx678.finace.view;

import android.os.Handler;
import android.os.Message;

// 图表图形刷新
class ViewRefreshHandler extends Handler {
	final ChartView view;

	ViewRefreshHandler(ChartView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		view.postInvalidate();
	}
}
