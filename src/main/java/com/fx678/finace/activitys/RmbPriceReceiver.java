/*
 * Gets the RMB price broadcast that CurrencyConverterA registers for and hands the whole intent to
 * updateRow, on the main thread where the receiver runs.
 */
package com.fx678.finace.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RmbPriceReceiver extends BroadcastReceiver {
	final CurrencyConverterA activity;

	RmbPriceReceiver(CurrencyConverterA activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateRow(intent);
	}
}
