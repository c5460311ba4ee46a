package com.fx678.finace.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.fx678.finace.quote.DecimalFormats;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.view.ConvertDialog;
import com.fx678.jindianbaojia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 汇率换算: each currency with its rate (RMB per 100 units). A row opens ConvertDialog, whose
 * confirm broadcast updates that row's two amounts.
 */
public class CurrencyConverterA extends Activity implements AdapterView.OnItemClickListener {
	static final String RATE_URL = "http://quote.example/ExchangeRate.aspx";

	List rates = new ArrayList(); // Maps: code, name, rate, amount, rmb, reversed
	SimpleAdapter adapter;
	AsyncTask loadTask;
	MarketDataClient dataHelper = new MarketDataClient();

	private BroadcastReceiver priceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateRow(intent);
		}
	};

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
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(priceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(priceReceiver, filter);
		}
		loadTask = new RateLoadTask().execute();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(priceReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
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
		for (int i = 0; i < rates.size(); i++) {
			Map row = (Map) rates.get(i);
			if (row.get("code").equals(intent.getStringExtra("code"))) {
				row.put("amount", intent.getStringExtra(reversed ? "exchange2_num" : "exchange1_num"));
				row.put("rmb", intent.getStringExtra(reversed ? "exchange1_num" : "exchange2_num"));
				row.put("reversed", reversed);
			}
		}
		adapter.notifyDataSetChanged();
	}

	class RateLoadTask extends AsyncTask<Void, Void, List> {
		@Override
		protected List doInBackground(Void... params) {
			try {
				return dataHelper.fetchExchangeRates(RATE_URL);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List result) {
			if (result == null) {
				Toast.makeText(CurrencyConverterA.this, "数据加载失败，请稍候重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each row starts at 100 units of its currency.
			for (int i = 0; i < result.size(); i++) {
				Map row = (Map) result.get(i);
				row.put("amount", "100");
				row.put("rmb", DecimalFormats.formatter.format(100 * Double.parseDouble((String) row.get("rate")) / 100));
				rates.add(row);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
