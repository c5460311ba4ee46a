/*
 * Each timer tick posts message 927 to the service's handler, so the work moves off the timer
 * thread.
 */
package com.fx678.finace.services;

import java.util.TimerTask;

class AlertPriceTask extends TimerTask {
	
	final AlertPriceS service;
	
	AlertPriceTask(AlertPriceS service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.handler.sendEmptyMessage(927);
	}
}
