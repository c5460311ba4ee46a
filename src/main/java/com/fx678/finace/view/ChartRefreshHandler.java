/*
 * Any message, whatever it holds, makes the chart view redraw through postInvalidate.
 */
package com.fx678.finace.view;

import android.os.Handler;
import android.os.Message;

class ChartRefreshHandler extends Handler {
	final ChartView view;

	ChartRefreshHandler(ChartView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		view.postInvalidate();
	}
}
