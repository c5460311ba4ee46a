/*
 * Worker service that receives the alert list and code string, fetches quotes for all codes in one
 * request, and pairs each alert with quotes by code, ignoring case. For each pair it tests the
 * above-price, below-price and change-percent limits in that order. It broadcasts the first hit,
 * and because that broadcast returns from the whole method, at most one alert fires per intent.
 */
package com.fx678.finace.services;

import android.app.IntentService;
import android.content.Intent;

import com.fx678.finace.model.AlertPrice;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.util.MarketDataClient;

import java.util.ArrayList;

public class ChargeAlertPriceIS extends IntentService {

	private ArrayList alertList;
	private String listCode;
	private MarketDataClient fetcher;
	private ArrayList quotes;
	
	public ChargeAlertPriceIS() {
		super("ChargeAlertPriceIS");
	}

	public ChargeAlertPriceIS(String name) {
		super(name);
	}
	
	/**
	 * alertType is 0 for above, 1 for below and 2 for change percent. The "alertPrice" extra
	 * differs from "alertprice" only by case and carries the alert object itself.
	 */
	private void broadcastAlert(int alertType, String last, String chang100, String alertPrice, String time, AlertPrice alert) {
		Intent intent = new Intent();
		intent.setAction("com.fx678.jindianbaojia.broadcastreceiver.APR");
		
		intent.putExtra("alerttype", alertType);
		intent.putExtra("last", last);  //最新价
		intent.putExtra("chang100", chang100);  //涨跌幅
		intent.putExtra("alertprice", alertPrice); //预警价
		intent.putExtra("time", time); //时间
		intent.putExtra("alertPrice", alert); //预警对象
		
		sendBroadcast(intent);
	}

	/**
	 * 回收引用，释放内存
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		alertList = null; listCode = null; quotes = null; fetcher = null;
	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void onHandleIntent(Intent intent) {		
		alertList = (ArrayList)intent.getExtras().getSerializable("list");
		listCode = intent.getExtras().getString("list_code");

		fetcher = new MarketDataClient();
		quotes =  (ArrayList)fetcher.fetchQuotes("http://quote.example/diy.aspx?code=" + listCode);
		
		for (int j = 0; j < alertList.size(); j++) {
			AlertPrice alert = (AlertPrice)alertList.get(j);
			
			for (int i = 0; i < quotes.size(); i++) {
				Quote quote = (Quote)quotes.get(i);
				
				if (!(alert.getCode().equalsIgnoreCase(quote.getCode()))) continue;
					
				String last = quote.getLast();
				// A non-numeric last price throws NumberFormatException, which ends the run.
				Double lastPrice = Double.parseDouble(last);
				float changePercent = quote.getUpDownRate();
	
				if (alert.isAlertAboveState()) {
					String up = alert.getAlertAbove();
					Double abovePrice = Double.parseDouble(up);
					// Inclusive: a last price of 1200.0 against a limit of 1200 fires.
					if ((lastPrice.doubleValue() == abovePrice.doubleValue()) || (lastPrice > abovePrice)) {  //超过上限
						broadcastAlert(0, last, String.valueOf(changePercent), up, quote.getTime(), alert);
						return;
					}
				}
	
				if (alert.isAlertBelowState()) {
					String low = alert.getAlertBelow();
					Double belowPrice = Double.parseDouble(low);
					// Also inclusive: a last price equal to the lower limit fires.
					if ((lastPrice.doubleValue() == belowPrice.doubleValue()) || (lastPrice < belowPrice)) {  //低于下限
						broadcastAlert(1, last, String.valueOf(changePercent), low, quote.getTime(), alert);
						return;
					}
				}
	
				if (alert.isAlertChange100State()) {
					String percent = alert.getAlertChange100();
					Double percentLimit = Double.parseDouble(percent);
					// Compares magnitude, so a fall of -3.5 against a limit of 3 fires. The test
					// is strictly greater, so 3.0 does not fire. The broadcast still sends the
					// signed rate taken from the quote.
					if (changePercent < 0) changePercent = -changePercent;
					if (changePercent > percentLimit) {  //超过涨跌幅
						broadcastAlert(2, last, String.valueOf(quote.getUpDownRate()), percent, quote.getTime(), alert);
						return;
					}
				}
					
			}
			
		}

	}

}
