/*
 * Shows one quote's header and three chart tabs, fed by a one-off load and then by pushed quotes.
 * onCreate reads the extras, picks the number format from the decimal extra, adds one fragment per
 * tab in a single transaction and starts PriceLoadTask. loadPrices stores the fetched list in
 * priceList, and showPriceList keeps the first quote's previous close in lastClose. Pushed text is
 * parsed in onDataReceived off the main thread and sent to PriceHandler as message 913, or 914 on
 * failure. showQuote is where both the loaded and the pushed quotes are drawn.
 */
package com.fx678.finace.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.fx678.finace.listener.UdpListener;
import com.fx678.finace.model.AlertPrice;
import com.fx678.finace.quote.DecimalFormats;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.storage.PriceAlertDao;
import com.fx678.finace.ui.KLineFragment;
import com.fx678.finace.ui.LineTimeFragment;
import com.fx678.finace.ui.QuoteChart;
import com.fx678.finace.util.AnimationFactory;
import com.fx678.finace.util.ProgressHelper;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.jindianbaojia.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 价格详情: the quote of one code over the tabs 分时, K线 and 明细. Started with the extras code,
 * name, selected, ex and decimal; the fragments of the tabs read code, name, ex and decimal.
 */
public class PriceFA extends FragmentActivity implements UdpListener, View.OnClickListener {

	/**
	 * Set in onCreate from the extras; addTab passes code, name, ex and decimal on to every tab
	 * fragment.
	 */
	String priceCode;
	String priceName;
	String priceExchange;
	String optionalSelected;
	String priceDecimal;
	SharedPreferences prefs;
	List priceList;
	ProgressHelper progressHelper;
	ProgressDialog progressDialog;
	MarketDataClient dataClient;
	TabHost tabHost;
	View currentView;
	View previousView;
	/**
	 * Its messages carry work from the load and push threads back to the main thread.
	 */
	final Handler handler = new PriceHandler(this);
	/**
	 * Stays 0 until showPriceList has a quote. While it is 0, applyPricePush keeps the pushed
	 * change fields as they arrived.
	 */
	private float lastClose = 0;
	/**
	 * Indexes DecimalFormats.places by the decimal extra, so that extra must parse and lie within
	 * the array.
	 */
	private DecimalFormat format;
	private TextView lastView, upDownView, upDownRateView, openView, highView, lowView, lastCloseView, timeView;

	void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	Animation inAnimation() {
		return new AnimationFactory().createInAnimation();
	}

	Animation outAnimation() {
		return new AnimationFactory().createOutAnimation();
	}

	/**
	 * Runs on PriceLoadTask's background thread.
	 */
	void loadPrices(String code) {
		priceList = dataClient.fetchQuotes("http://quote.example/diy.aspx?code=" + code);
	}

	/**
	 * A null or empty list changes neither the header nor lastClose. Only the quote at index 0 is
	 * used.
	 */
	void showPriceList(List list) {
		if (list == null || list.size() == 0)
			return;
		Quote quote = (Quote) list.get(0);
		lastClose = dataClient.parseFloatOrZero(quote.getLastClose());
		showQuote(quote);
	}

	/**
	 * A pushed quote: its change is computed against the loaded previous close, as LineTimeFragment
	 * does, once that close is known.
	 */
	void applyPricePush(Quote quote) {
		// Example: with lastClose 1200 and last 1212, change is 12 and the rate is 12 / 1200 * 100
		// = 1.0. The guard also keeps the division away from a zero close.
		if (lastClose != 0) {
			float change = dataClient.parseFloatOrZero(quote.getLast()) - lastClose;
			quote.setUpDown(change);
			quote.setUpDownRate(change / lastClose * 100);
			// Writing the loaded close back makes the 昨收 line match the close the change was
			// computed from.
			quote.setLastClose(String.valueOf(lastClose));
		}
		showQuote(quote);
	}

	void handlePushError() {
		Log.w("PriceFA", "push for " + priceCode + " not understood");
	}

	private void showQuote(Quote quote) {
		float upDown = quote.getUpDown();
		// Red for a rise, new_green for a fall and white for no change. The same colour goes on
		// the last price, the change and the rate.
		int color = upDown > 0 ? Color.RED : upDown < 0 ? getResources().getColor(R.color.new_green) : Color.WHITE;
		lastView.setText(format.format(dataClient.parseFloatOrZero(quote.getLast())));
		upDownView.setText(format.format(upDown));
		// The rate always shows two places, whatever the quote's decimal count.
		upDownRateView.setText(DecimalFormats.places2.format(quote.getUpDownRate()) + "%");
		lastView.setTextColor(color);
		upDownView.setTextColor(color);
		upDownRateView.setTextColor(color);
		openView.setText("开 " + format.format(dataClient.parseFloatOrZero(quote.getOpen())));
		highView.setText("高 " + format.format(dataClient.parseFloatOrZero(quote.getHigh())));
		lowView.setText("低 " + format.format(dataClient.parseFloatOrZero(quote.getLow())));
		lastCloseView.setText("昨收 " + format.format(dataClient.parseFloatOrZero(quote.getLastClose())));
		timeView.setText(dataClient.formatDateTime(quote.getTime()));
	}

	/**
	 * Runs on the push receiver's thread: the text is parsed here and shown through 913.
	 */
	@Override
	public void onDataReceived(String data) {
		try {
			// The parsed quote rides as the message object of 913. Any exception thrown while
			// parsing becomes 914 with no payload.
			handler.obtainMessage(913, dataClient.parseQuote(data)).sendToTarget();
		} catch (Exception e) {
			sendMessage(914);
		}
	}

	/**
	 * Every fragment gets the same four arguments. replace goes into the caller's transaction, so
	 * nothing shows until it commits. The tab's content is the container id, and its tag and
	 * indicator are both the label.
	 */
	private void addTab(String label, int containerId, Fragment fragment, FragmentTransaction ft) {
		Bundle args = new Bundle();
		args.putString("code", priceCode);
		args.putString("name", priceName);
		args.putString("ex", priceExchange);
		args.putString("decimal", priceDecimal);
		fragment.setArguments(args);
		ft.replace(containerId, fragment);
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(containerId));
	}

	@Override
	public void onClick(View v) {
		// Used only by the add button, which onCreate wires to this activity.
		new AlertDialog.Builder(this)
				.setMessage("添加 " + priceName + " 到我的自选？")
				.setPositiveButton("确认", new PriceAddOptionalListener(this))
				.setNegativeButton("取消", new PriceDismissListener(this))
				.create().show();
	}

	/**
	 * The alert dialog of this quote: 高于, 低于 and 涨跌幅% rows, from the stored alert if there is one.
	 */
	void showAlertDialog() {
		// Inflated with no parent so it can be the dialog's view. The same instance goes to
		// PriceAlertSaveListener, which reads the edited fields from it.
		View view = getLayoutInflater().inflate(R.layout.pricealert, null);
		PriceAlertDao dao = new PriceAlertDao(this);
		// With no stored alert for the code, the fields keep the layout's defaults.
		if (dao.hasPrice(priceCode)) {
			AlertPrice ap = dao.getPrice(priceCode);
			((CheckBox) view.findViewById(R.id.alert_above_state)).setChecked(ap.isAlertAboveState());
			((EditText) view.findViewById(R.id.alert_above)).setText(ap.getAlertAbove());
			((CheckBox) view.findViewById(R.id.alert_below_state)).setChecked(ap.isAlertBelowState());
			((EditText) view.findViewById(R.id.alert_below)).setText(ap.getAlertBelow());
			((CheckBox) view.findViewById(R.id.alert_change100_state)).setChecked(ap.isAlertChange100State());
			((EditText) view.findViewById(R.id.alert_change100)).setText(ap.getAlertChange100());
		}
		// This dao is closed before the dialog shows; the save listener makes its own.
		dao.close();
		new AlertDialog.Builder(this).setTitle(priceName + " 价格预警").setView(view)
				.setPositiveButton("确认", new PriceAlertSaveListener(this, view))
				.setNegativeButton("取消", new PriceDismissListener(this))
				.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricefa);

		priceCode = getIntent().getStringExtra("code");
		priceName = getIntent().getStringExtra("name");
		priceExchange = getIntent().getStringExtra("ex");
		optionalSelected = getIntent().getStringExtra("selected");
		priceDecimal = getIntent().getStringExtra("decimal");
		prefs = getSharedPreferences("optionaldata", MODE_PRIVATE);
		dataClient = new MarketDataClient();
		progressHelper = new ProgressHelper();
		progressDialog = new ProgressDialog(this);
		// The decimal extra must be present and numeric, or parseInt throws here and onCreate
		// stops.
		format = DecimalFormats.places[Integer.parseInt(priceDecimal)];

		((TextView) findViewById(R.id.pricefa_name)).setText(priceName);
		lastView = (TextView) findViewById(R.id.pricefa_last);
		upDownView = (TextView) findViewById(R.id.pricefa_updown);
		upDownRateView = (TextView) findViewById(R.id.pricefa_updownrate);
		openView = (TextView) findViewById(R.id.pricefa_open);
		highView = (TextView) findViewById(R.id.pricefa_high);
		lowView = (TextView) findViewById(R.id.pricefa_low);
		lastCloseView = (TextView) findViewById(R.id.pricefa_lastclose);
		timeView = (TextView) findViewById(R.id.pricefa_time);
		findViewById(R.id.btn_pricefa_close).setOnClickListener(new PriceCloseListener(this));
		findViewById(R.id.btn_pricefa_add).setOnClickListener(this);
		findViewById(R.id.btn_pricefa_alert).setOnClickListener(new PriceAlertClickListener(this));

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup is needed before addTab on a TabHost found by id rather than hosted by a
		// TabActivity.
		tabHost.setup();
		// A single transaction holds all three fragments and is committed after the tabs exist.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		addTab("分时", R.id.tab_linetime, new LineTimeFragment(), ft);
		addTab("K线", R.id.tab_kline, new KLineFragment(), ft);
		addTab("明细", R.id.tab_detail, new QuoteChart(), ft);
		ft.commit();
		tabHost.setOnTabChangedListener(new PriceTabChangeListener(this));

		// A String[] is passed as the argument array itself, as PriceLoadTask's cast needs.
		new PriceLoadTask(this).execute(new String[] { priceCode });
	}
}
