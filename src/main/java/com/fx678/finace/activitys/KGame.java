/*
 * Adds a ChartView to the layout and starts KGameLoadTask with "2", "XAU" and "1d". loadCandles
 * builds the candle request from those three values with a fixed count of 180 and stores the
 * parsed bars in chartData. sendMessage posts an empty message with the given code to
 * KGameHandler.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.view.ChartView;
import com.fx678.jindianbaojia.R;

import java.util.List;

/**
 * K线游戏: the daily candles of 国际黄金 from the chart server, 60 of them on a ChartView.
 */
public class KGame extends Activity {
	ChartView chartView;
	List chartData;
	final Handler handler = new KGameHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kgame);
		chartView = new ChartView(this, "2");
		((LinearLayout) findViewById(R.id.kgamelayout)).addView(chartView);
		new KGameLoadTask(this).execute(new String[] {"2", "XAU", "1d"});
	}

	/**
	 * Each call replaces chartData rather than adding to it. The three parts are joined into the
	 * query string without encoding.
	 */
	void loadCandles(String ex, String code, String type) {
		chartData = new MarketDataClient().fetchHistoryBars("http://mhth.app.example/CandleChart.aspx?ex="
				+ ex + "&code=" + code + "&type=" + type + "&count=180");
	}

	void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}
}
