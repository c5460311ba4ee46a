package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Shows QuoteChart's loaded ticks (902) on the handler's thread; 900, a failed load, changes nothing.
 */
class TickListHandler extends Handler {

	final QuoteChart owner;

	TickListHandler(QuoteChart quoteChart) {
		owner = quoteChart;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 902) {
			owner.tickData = (List) msg.obj;
			owner.adapter.notifyDataSetChanged();
		}
	}
}
