/*
 * Background service that loads every saved price alert and the joined code string once at
 * creation. It then schedules a timer task that posts message 927 every 20 seconds, and the
 * handler forwards the list to ChargeAlertPriceIS. The handler reads the package-private fields
 * directly. onDestroy cancels the timer and nulls those fields.
 */
package com.fx678.finace.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.fx678.finace.storage.PriceAlertDao;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AlertPriceS extends Service {
	
	/**
	 * Built along with the service object, so messages are handled on that thread's looper rather
	 * than on the timer thread.
	 */
	Handler handler = new AlertPriceHandler(this);
	
	private Timer timer;
	private TimerTask timerTask;

	ArrayList alerts;
	String codes;
	Intent serviceIntent;
	Bundle extras;
	
	private PriceAlertDao dao;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		serviceIntent = new Intent(this, ChargeAlertPriceIS.class);
		extras = new Bundle();	
		
		dao = new PriceAlertDao(this);
	  	alerts = dao.getAllPrices();
	  	codes = dao.getAllCodes();
	  	// The data is read once and the DAO is closed, so alerts saved later are not seen until
	  	// the service is created again.
	  	dao.close();
	  	dao = null;
	  	
		timerTask = new AlertPriceTask(this);
		timer = new Timer();
		// Runs first with no delay, then every 20000 ms.
		timer.schedule(timerTask, 0, 20000);
		
	}
	
	/**
	 * 服务销毁，释放资源
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		timerTask.cancel();
		timer.cancel();
		timer = null; timerTask = null;
		dao = null; alerts = null; codes = null; 
		serviceIntent = null; extras = null;
	}

	/**
	 * 服务启动
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}
	
	
}
