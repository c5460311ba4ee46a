/*
 * Turns each 927 message from the timer into a check run: it packs the service's alerts and codes
 * into its intent, then starts the checker service or stops itself.
 */
package com.fx678.finace.services;

import android.os.Handler;
import android.os.Message;

class AlertPriceHandler extends Handler {
	
	final AlertPriceS service;
	
	AlertPriceHandler(AlertPriceS service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 927:
				// After onDestroy the alerts are null, so a late message does nothing.
				if (service.alerts == null) break;
				service.extras.putSerializable("list", service.alerts);
				service.extras.putString("list_code", service.codes);
				service.serviceIntent.putExtras(service.extras);
				if (service.alerts.size() > 0) {
					service.startService(service.serviceIntent);
				} else {
					service.stopSelf();
				}
				break;
		}
		
	}
}
