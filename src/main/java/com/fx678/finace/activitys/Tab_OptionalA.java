/*
 * Shows the user's saved quote codes as two side-by-side lists, names on one side and prices on
 * the other. The codes, names and exchanges come from comma-separated strings in the
 * "optionaldata" preferences. onResume splits those strings, hands the codes to OptionalLoadTask
 * and starts an OptionalRefreshThread, and onPause stops that thread. Fetched quotes are stored in
 * the quotes field, and refreshData turns them into the row maps that both lists show. The delete
 * dialog records its ticks in the checked array, which must always be as long as codes.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.fx678.finace.quote.DecimalFormats;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.jindianbaojia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选: the codes that PriceFA saved in "optionaldata", with their quotes.
 */
public class Tab_OptionalA extends Activity {

	SharedPreferences prefs;
	/**
	 * The comma-separated codes last read from "prefoptional". An empty string means nothing is
	 * saved.
	 */
	String savedSelection = "";
	/**
	 * Set by splitting "prefoptional" in onResume, and null when nothing is saved. Every other use
	 * of codes depends on that null check.
	 */
	String[] codes;
	/**
	 * Split from "prefoptionalname" and "prefex" in onResume. These are also the labels shown in
	 * the delete dialog.
	 */
	String[] names;
	String[] exchanges;
	/**
	 * One flag per code for the delete dialog. It is rebuilt at codes.length on each resume and
	 * each time the dialog opens.
	 */
	boolean[] checked;
	// market keys of Tab_PriceListA, indexed by exchange number less one
	String[] selections = new String[] { "shgold", "hjxh", "stockindex", "wh", "nymex", "comex", "ipe",
			"ttj", "shqh", "ygy", "", "", "hxce", "", "qdce", "hf", "bo", "nybot", "bs", "dyyt", "tks",
			"lme", "xhdz", "", "", "bsy" };
	List<Quote> quotes;
	List<Map<String, String>> nameRows;
	List<Map<String, String>> priceRows;
	ListView nameList;
	ListView priceList;
	LayoutInflater inflater;
	int[] rowColors = new int[] { -518712043, -519106801 };
	MarketDataClient numberParser = new MarketDataClient();
	/**
	 * Set true in onResume and false in onPause, just before the refresh thread is interrupted.
	 */
	boolean running;
	private OptionalRefreshThread refreshThread;
	/**
	 * Receives status codes such as 918, which is sent when no code is saved.
	 */
	Handler handler = new OptionalHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_optional);
		inflater = getLayoutInflater();
		prefs = getSharedPreferences("optionaldata", MODE_PRIVATE);
		nameList = (ListView) findViewById(R.id.optional_namelist);
		priceList = (ListView) findViewById(R.id.optional_pricelist);
		// The price list keeps this one adapter for the life of the activity and is only notified
		// of changes, while the name list gets a new adapter on every refresh.
		priceList.setAdapter(new OptionalPriceAdapter(this));
		nameList.setOnItemClickListener(new OptionalItemClickListener(this));
		priceList.setOnItemClickListener(new OptionalItemClickListener(this));
		findViewById(R.id.btn_optional_select).setOnClickListener(new OptionalSelectListener(this));
		findViewById(R.id.btn_optional_close).setOnClickListener(new OptionalCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so that a selection saved while this screen was paused shows
		// up.
		savedSelection = prefs.getString("prefoptional", "");
		if (!"".equals(savedSelection)) {
			codes = savedSelection.split(",");
			names = prefs.getString("prefoptionalname", "").split(",");
			exchanges = prefs.getString("prefex", "").split(",");
			checked = new boolean[codes.length];
			loadQuotes(savedSelection);
		} else {
			// With codes null, loadQuotes does nothing, and message 918 goes to the handler
			// instead.
			codes = null;
			sendMessage(918);
		}
		running = true;
		// A new thread is made on each resume, because a Thread that has already been started
		// cannot be started again.
		refreshThread = new OptionalRefreshThread(this);
		refreshThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		refreshThread.interrupt();
	}

	void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * Loads the quotes of the given comma-separated codes in the background.
	 */
	void loadQuotes(String selection) {
		if (codes != null)
			new OptionalLoadTask(this).execute(selection);
	}

	void loadData(String selection) {
		// Blocking network fetch, so it belongs off the main thread. The selection is appended as
		// it is, so "A,B" asks for code=A,B, and the result replaces quotes as a whole.
		quotes = numberParser.fetchQuotes("http://quote.example/diy.aspx?code=" + selection);
	}

	void refreshData() {
		// Nothing to show before the first load completes, or when the fetch gave null.
		if (quotes == null)
			return;
		nameRows = new ArrayList<Map<String, String>>();
		priceRows = new ArrayList<Map<String, String>>();
		for (Quote quote : quotes) {
			// Decimal must be "0" to "4" because it indexes DecimalFormats.places. For example,
			// "2" selects places2, so 1234.5 shows as "1234.50".
			DecimalFormat format = DecimalFormats.places[Integer.parseInt(quote.getDecimal())];
			Map<String, String> name = new HashMap<String, String>();
			name.put("Name", quote.getName());
			nameRows.add(name);
			Map<String, String> row = new HashMap<String, String>();
			row.put("Code", quote.getCode());
			row.put("Last", format.format(numberParser.parseFloatOrZero(quote.getLast())));
			row.put("Open", format.format(numberParser.parseFloatOrZero(quote.getOpen())));
			row.put("High", format.format(numberParser.parseFloatOrZero(quote.getHigh())));
			row.put("Low", format.format(numberParser.parseFloatOrZero(quote.getLow())));
			row.put("LastClose", format.format(numberParser.parseFloatOrZero(quote.getLastClose())));
			row.put("UpDown", format.format(quote.getUpDown()));
			// The percent always has two places, whatever Decimal is. For example, 1.234 shows as
			// "1.23".
			row.put("UpDownRate", DecimalFormats.places2.format(quote.getUpDownRate()));
			priceRows.add(row);
		}
		nameList.setAdapter(new OptionalRowAdapter(this, this, nameRows, R.layout.pricenameitem,
				new String[] { "Name" }, new int[] { R.id.pricename }));
		((OptionalPriceAdapter) priceList.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Lets the user tick the entries to remove.
	 */
	void showDeleteDialog() {
		// Cleared so that ticks from an earlier dialog do not carry over. It needs codes and names
		// to be non-null, so the dialog may only open when something is saved.
		checked = new boolean[codes.length];
		new AlertDialog.Builder(this).setTitle("删除自选")
				.setMultiChoiceItems(names, checked, new OptionalChoiceListener(this))
				.setPositiveButton("删除", new OptionalSaveListener(this))
				.setNegativeButton("取消", new OptionalDismissListener(this))
				.create().show();
	}
}
