/*
 * Lists one product's ticks for the day. onCreateView reads the code, exchange and decimal
 * arguments, builds a ListView over ChartAdapter and starts ChartLoadTask. loadData turns the
 * fetched bars into row maps and hands them to TickListHandler as message 902, which sets tickData
 * and notifies the adapter.
 */
package com.fx678.finace.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fx678.finace.quote.DecimalFormats;
import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.util.ProgressHelper;
import com.fx678.finace.util.MarketDataClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明细: the day's ticks of one product, each with its time, price and volume. The price is
 * coloured by its change against the previous close.
 */
public class QuoteChart extends Fragment {
	private String code;
	private String exchange;
	private String decimal;
	List tickData;
	LayoutInflater inflater;
	ProgressHelper progressHelper;
	ProgressDialog progressDialog;
	private MarketDataClient quoteFetcher;
	ChartAdapter adapter;
	final Handler handler = new TickListHandler(this);

	void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * Runs on ChartLoadTask's background thread; 902 then shows the rows.
	 */
	void loadData(String code) {
		// replaceFirst swaps each placeholder once, so exchange must already be set by
		// onCreateView when this runs.
		String url = "http://quote.example/TickChart.aspx?ex=PM_ex&code=PM_code".replaceFirst("PM_ex", exchange)
				.replaceFirst("PM_code", code);
		List ticks = quoteFetcher.fetchHistoryBars(url);
		// decimal must parse to an int that indexes DecimalFormats.places; otherwise this throws
		// and no 902 is sent from here.
		DecimalFormat format = DecimalFormats.places[Integer.parseInt(decimal)];
		List rows = new ArrayList();
		for (int i = 0; i < ticks.size(); i++) {
			KLineBar tick = (KLineBar) ticks.get(i);
			float price = quoteFetcher.parseFloatOrZero(tick.getClose());
			Map row = new HashMap();
			// UpDown is the tick's price minus the previous close, e.g. 1805.5 - 1800 = 5.5; text
			// that does not parse counts as 0.
			row.put("UpDown", Float.valueOf(price - quoteFetcher.parseFloatOrZero(tick.getLastClose())));
			row.put("time", tick.getDate());
			row.put("fprice", format.format(price));
			row.put("fvolume", tick.getVolume());
			rows.add(row);
		}
		// The rows reach tickData on the handler's thread, where the list reads them.
		handler.obtainMessage(902, rows).sendToTarget();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		code = getArguments().getString("code");
		exchange = getArguments().getString("ex");
		decimal = getArguments().getString("decimal");
		quoteFetcher = new MarketDataClient();
		progressHelper = new ProgressHelper();
		progressDialog = new ProgressDialog(getActivity());
		ListView listView = new ListView(getActivity());
		// The adapter is set before the task starts, so a 902 that arrives later can notify it.
		adapter = new ChartAdapter(this);
		listView.setAdapter(adapter);
		new ChartLoadTask(this).execute(code);
		return listView;
	}
}
