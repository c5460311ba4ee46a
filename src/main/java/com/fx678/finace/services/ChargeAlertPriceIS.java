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
			AlertPrice apo = (AlertPrice)alertList.get(j);
			
			for (int i = 0; i < quotes.size(); i++) {
				Quote quote = (Quote)quotes.get(i);
				
				if (!(apo.getCode().equalsIgnoreCase(quote.getCode()))) continue;
					
				String last = quote.getLast();
				Double lasts = Double.parseDouble(last);
				float f100 = quote.getUpDownRate();
	
				if (apo.isAlertAboveState()) {
					String up = apo.getAlertAbove();
					Double ups = Double.parseDouble(up);
					if ((lasts.doubleValue() == ups.doubleValue()) || (lasts > ups)) {  //超过上限
						broadcastAlert(0, last, String.valueOf(f100), up, quote.getTime(), apo);
						return;
					}
				}
	
				if (apo.isAlertBelowState()) {
					String low = apo.getAlertBelow();
					Double lows = Double.parseDouble(low);
					if ((lasts.doubleValue() == lows.doubleValue()) || (lasts < lows)) {  //低于下限
						broadcastAlert(1, last, String.valueOf(f100), low, quote.getTime(), apo);
						return;
					}
				}
	
				if (apo.isAlertChange100State()) {
					String percent = apo.getAlertChange100();
					Double percents = Double.parseDouble(percent);
					if (f100 < 0) f100 = -f100;
					if (f100 > percents) {  //超过涨跌幅
						broadcastAlert(2, last, String.valueOf(quote.getUpDownRate()), percent, quote.getTime(), apo);
						return;
					}
				}
					
			}
			
		}

	}

}
