/*
 * Drives the market-list activity Tab_PriceListA under Robolectric against a DataServer rooted in
 * a temporary folder, where setUp writes one JSON quote file per market key (hjxh, lme,
 * stockindex). Each test builds the activity through open(), which keeps the controller so
 * tearDown can pause it before stopping the server. awaitList polls the main looper until the name
 * list's first row shows the expected name, then returns the price list, whose rows are read by
 * inflating them through the adapter. The tests cover the default gold market, switching market by
 * radio tab and by drawer entry, the ad button, and the intent a row click sends to PriceFA.
 */
package com.fx678.finace.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fx678.finace.TestSupport.write;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.jindianbaojia.R;
import com.fx678.stubs.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 行情 tab on its own (no getParent() needed): market lists from the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Tab_PriceListATest {

	/**
	 * A fresh root per test, so each test's quote files and server start from nothing.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	private ActivityController<Tab_PriceListA> controller;

	@Before
	public void setUp() throws Exception {
		// The quote files are written after the server starts but before any test calls open(), so
		// they are in place by the time the list loads.
		server = DataServer.start(tmp.getRoot().toPath());
		// The gold market holds two rows: XAU last 2650.10 over lastClose 2640.00 is a rise, and
		// XAG 30.51 under 30.80 is a fall, which the first test expects in red and green.
		write(tmp.getRoot(), "quotes/hjxh.json", "[" + quote("XAU", "现货黄金", "2650.10", "2640.00") + ","
				+ quote("XAG", "现货白银", "30.51", "30.80") + "]");
		// CU's lastClose is empty, so quote() also leaves its open and low empty.
		write(tmp.getRoot(), "quotes/lme.json", "[" + quote("CU", "伦铜", "9000.00", "") + "]");
		write(tmp.getRoot(), "quotes/stockindex.json", "[" + quote("DJI", "道琼斯", "44000.00", "44100.00") + "]");
	}

	@After
	public void tearDown() {
		// controller stays null when a test fails before open(), so only a built activity is
		// paused.
		if (controller != null)
			controller.pause();
		server.stop();
	}

	/**
	 * Builds one quote object where open and low copy lastClose and high copies last; decimal,
	 * time, upDown and upDownRate are fixed. For example quote("XAU", "现货黄金", "2650.10",
	 * "2640.00") gives open 2640.00, high 2650.10, low 2640.00.
	 */
	private static String quote(String code, String name, String last, String lastClose) {
		return "{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"decimal\":\"2\",\"last\":\"" + last
				+ "\",\"lastClose\":\"" + lastClose + "\",\"open\":\"" + lastClose + "\",\"high\":\"" + last
				+ "\",\"low\":\"" + lastClose + "\",\"time\":\"1797451200\",\"upDown\":1,\"upDownRate\":0.1}";
	}

	private Tab_PriceListA open() {
		// setup() takes the activity through create, start and resume; the controller is kept in
		// the field for tearDown.
		controller = Robolectric.buildActivity(Tab_PriceListA.class).setup();
		return controller.get();
	}

	/** Waits until the shown market's name list holds firstName in its first row. */
	private ListView awaitList(Tab_PriceListA activity, String firstName) throws Exception {
		// Up to 250 rounds of 20 ms, about five seconds; the sleep gives the background load time
		// and idle() runs the work it posted to the main looper. The loop ends early once the
		// first name matches.
		for (int i = 0; i < 250 && !firstName.equals(firstName(activity)); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		// On timeout this fails showing the expected and the actual first name rather than failing
		// later on a null list.
		assertEquals(firstName, firstName(activity));
		return activity.findViewById(R.id.priceListView);
	}

	/**
	 * Returns null while the name list is absent or empty, so awaitList keeps polling.
	 */
	private static String firstName(Tab_PriceListA activity) {
		ListView names = activity.findViewById(R.id.priceNameListView);
		if (names == null || names.getAdapter().getCount() == 0)
			return null;
		// A fresh row from the adapter with no convertView reflects the bound data, without
		// needing a laid-out screen.
		View row = names.getAdapter().getView(0, null, names);
		return ((TextView) row.findViewById(R.id.pricename)).getText().toString();
	}

	private static TextView last(ListView prices, int row) {
		return prices.getAdapter().getView(row, null, prices).findViewById(R.id.last);
	}

	@Test
	public void opensOnGoldWithRiseRedAndFallGreen() throws Exception {
		Tab_PriceListA activity = open();
		ListView prices = awaitList(activity, "现货黄金");
		assertEquals("国际黄金", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(2, prices.getAdapter().getCount());
		assertEquals("2650.10", last(prices, 0).getText().toString());
		// XAU rose, so its last price is Color.RED; XAG fell, so it takes new_green; no ad is
		// configured for hjxh, so btn_ad stays gone.
		assertEquals(Color.RED, last(prices, 0).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.new_green), last(prices, 1).getCurrentTextColor());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_ad).getVisibility());
	}

	@Test
	public void radioTabLoadsItsKeyAndShowsItsAd() throws Exception {
		// One ad (num 1) bound to key lme with its url and title; commit() writes synchronously,
		// so the values are there before open().
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("ht_ad2_num", "1")
				.putString("ht_ad2_key0", "lme").putString("ht_ad2_url0", "http://ad.example/lme")
				.putString("ht_ad2_title0", "开户").commit();
		Tab_PriceListA activity = open();
		awaitList(activity, "现货黄金");
		// Radio text2 selects the lme market, whose only row is 伦铜.
		activity.findViewById(R.id.text2).performClick();
		awaitList(activity, "伦铜");
		assertEquals("伦敦金属", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		TextView ad = activity.findViewById(R.id.btn_ad);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("开户", ad.getText().toString());
		ad.performClick();
		// The ad click starts WebView_baseA carrying the stored url and title as extras.
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebView_baseA.class.getName(), web.getComponent().getClassName());
		assertEquals("http://ad.example/lme", web.getStringExtra("web_url"));
		assertEquals("开户", web.getStringExtra("web_title"));
	}

	@Test
	public void drawerEntryLoadsItsKeyAndChecksItsTab() throws Exception {
		Tab_PriceListA activity = open();
		awaitList(activity, "现货黄金");
		// onClick is called directly with the drawer view, without opening the drawer.
		activity.onClick(activity.findViewById(R.id.marketlist_draw_03));
		awaitList(activity, "道琼斯");
		assertEquals("全球股指", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.text3)).isChecked());
	}

	@Test
	public void rowClickStartsPriceFA() throws Exception {
		Tab_PriceListA activity = open();
		ListView prices = awaitList(activity, "现货黄金");
		// Position 1 is the second row, XAG.
		prices.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PriceFA.class.getName(), intent.getComponent().getClassName());
		assertEquals("XAG", intent.getStringExtra("code"));
		assertEquals("现货白银", intent.getStringExtra("name"));
		// selected carries the market key; ex and decimal are both "2".
		assertEquals("hjxh", intent.getStringExtra("selected"));
		assertEquals("2", intent.getStringExtra("ex"));
		assertEquals("2", intent.getStringExtra("decimal"));
	}
}
