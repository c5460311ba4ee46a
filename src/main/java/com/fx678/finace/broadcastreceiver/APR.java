/*
 * Turns a price-alert broadcast into a stored message plus a status-bar notification. It builds
 * the message text from the intent's extras according to "alerttype" and saves it through
 * AlertMsgDao. The new row id is used as the notification id, and tapping the notification opens
 * MessageBoxFA.
 */
package com.fx678.finace.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fx678.finace.activitys.MessageBoxFA;
import com.fx678.finace.model.AlertMessage;
import com.fx678.finace.model.AlertPrice;
import com.fx678.finace.storage.AlertMsgDao;
import com.fx678.finace.util.MarketDataClient;

/**
 * Receives ChargeAlertPriceIS's alert: stores it as a message of the message box and notifies.
 */
public class APR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlertPrice alert = (AlertPrice) intent.getSerializableExtra("alertPrice");
		int alertType = intent.getIntExtra("alerttype", 0);
		String alertPrice = intent.getStringExtra("alertprice");
		String msg;
		// 0 means the price rose above the alert price, 1 means it fell below it, and any other
		// value is a change-percent alert built from "chang100". For example, alerttype 1 with
		// last 1200 and alertprice 1210 gives "最新价1200，已低于预警价1210".
		if (alertType == 0)
			msg = "最新价" + intent.getStringExtra("last") + "，已高于预警价" + alertPrice;
		else if (alertType == 1)
			msg = "最新价" + intent.getStringExtra("last") + "，已低于预警价" + alertPrice;
		else
			msg = "涨跌幅" + intent.getStringExtra("chang100") + "%，已超过" + alertPrice + "%";

		AlertMessage alertMsg = new AlertMessage();
		alertMsg.setTitle(alert.getName() + " 价格预警");
		alertMsg.setMsg(msg);
		alertMsg.setTime(new MarketDataClient().formatDateTime(intent.getStringExtra("time")));
		alertMsg.setAlertType(String.valueOf(alertType));
		AlertMsgDao dao = new AlertMsgDao(context);
		long id = dao.insertMessage(alertMsg);
		dao.close();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MessageBoxFA.class), 0);
		// Using the row id as the notification id gives each stored message its own notification,
		// and the long id is narrowed to int here. Auto-cancel removes the notification once it is
		// tapped.
		manager.notify((int) id, new NotificationCompat.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(alertMsg.getTitle())
				.setContentText(msg).setContentIntent(open).setAutoCancel(true).build());
	}
}
