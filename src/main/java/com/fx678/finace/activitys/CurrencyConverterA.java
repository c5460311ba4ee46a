/*
 * Lists currencies loaded in the background by RateLoadTask and lets a row be converted in
 * ConvertDialog. rates holds one Map per currency and is the very list the SimpleAdapter draws, so
 * RateLoadTask and updateRow change rows in place and then call notifyDataSetChanged. The receiver
 * is registered in onCreate before the load starts and is unregistered in onDestroy. updateRow
 * finds the rows to change by the broadcast's code extra.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.view.ConvertDialog;
import com.fx678.jindianbaojia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 汇率换算: each currency with its rate (units per 100 RMB). A row opens ConvertDialog, whose
 * confirm broadcast updates that row's two amounts.
 */
public class CurrencyConverterA extends Activity implements AdapterView.OnItemClickListener {
	static final String RATE_URL = "http://quote.example/ExchangeRate.aspx";

	/**
	 * Backing list of the adapter. Rows are added by RateLoadTask.onPostExecute and changed by
	 * updateRow, both on the main thread.
	 */
	List rates = new ArrayList(); // Maps: code, name, rate, amount, rmb, reversed
	SimpleAdapter adapter;
	AsyncTask loadTask;
	MarketDataClient dataHelper = new MarketDataClient();

	private BroadcastReceiver priceReceiver = new RmbPriceReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currencyconvertera);
		ListView listView = (ListView) findViewById(R.id.currencylist);
		adapter = new SimpleAdapter(this, rates, R.layout.currencyitem,
				new String[] { "name", "amount", "rmb" },
				new int[] { R.id.currency_name, R.id.currency_amount, R.id.currency_rmb });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		IntentFilter filter = new IntentFilter("android.intent.action.rmbpricechange");
		registerReceiver(priceReceiver, filter);
		loadTask = new RateLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(priceReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row's rate string must parse as a float. The row's rmb and amount strings and its
		// last direction go to the dialog, so it opens as the row was last left.
		Map row = (Map) rates.get(position);
		new ConvertDialog(this, R.style.ConvertDialogStyle, R.layout.convertdialog,
				(String) row.get("name"), Float.parseFloat((String) row.get("rate")),
				(String) row.get("rmb"), (String) row.get("amount"),
				Boolean.TRUE.equals(row.get("reversed")), (String) row.get("code")).show();
	}

	/**
	 * A reversed dialog ended with RMB in its first field, so exchange1_num is the RMB amount.
	 */
	void updateRow(Intent intent) {
		boolean reversed = intent.getBooleanExtra("exchange_bol", false);
		// Every row whose code equals the broadcast code is updated, so rows with duplicate codes
		// all change together.
		for (int i = 0; i < rates.size(); i++) {
			Map row = (Map) rates.get(i);
			if (row.get("code").equals(intent.getStringExtra("code"))) {
				// With reversed false, exchange1_num becomes the amount and exchange2_num the RMB.
				// Reversed true swaps the two.
				row.put("amount", intent.getStringExtra(reversed ? "exchange2_num" : "exchange1_num"));
				row.put("rmb", intent.getStringExtra(reversed ? "exchange1_num" : "exchange2_num"));
				row.put("reversed", reversed);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
