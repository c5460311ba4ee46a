/*
 * Tests PriceFA opened with the extras a price row sends, against quote and bar files written to a
 * temporary folder that DataServer serves. The header test waits for the background load and then
 * reads the formatted quote. The add test confirms the add dialog twice and checks that only one
 * entry is stored. The detail test switches to the third tab and reads its tick rows. tearDown
 * pauses the activity before stopping the server.
 */
package com.fx678.finace.activitys;

import static org.junit.Assert.assertEquals;
import static com.fx678.finace.TestSupport.await;
import static com.fx678.finace.TestSupport.write;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** PriceFA for one code, as a price row starts it, on the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PriceFATest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	private ActivityController<PriceFA> controller;

	@Before
	public void setUp() throws Exception {
		server = DataServer.start(tmp.getRoot().toPath());
		// One XAU quote in the hjxh list, 10.1 (0.38%) above its previous close, which the header
		// shows with two decimals and in red.
		write(tmp.getRoot(), "quotes/hjxh.json", "[{\"code\":\"XAU\",\"name\":\"现货黄金\",\"decimal\":\"2\",\"last\":\"2650.1\","
				+ "\"lastClose\":\"2640\",\"open\":\"2641\",\"high\":\"2655\",\"low\":\"2638.5\",\"time\":\"1797451200\","
				+ "\"upDown\":10.1,\"upDownRate\":0.38}]");
		// Two bars, the first closing above the 2640 previous close and the second below it; they
		// fill both the tick file and the daily file for exchange 2 and code XAU.
		String bars = "[" + bar("1797449460", "2641.5") + "," + bar("1797449520", "2638.25") + "]";
		write(tmp.getRoot(), "bars/2_XAU_tick.json", bars);
		write(tmp.getRoot(), "bars/2_XAU_1d.json", bars);
	}

	@After
	public void tearDown() {
		// controller stays null when open never ran, so the pause is skipped then.
		if (controller != null)
			controller.pause();
		server.stop();
	}

	private static String bar(String time, String close) {
		return "{\"time\":\"" + time + "\",\"open\":\"2640\",\"high\":\"2642\",\"low\":\"2637\",\"close\":\"" + close
				+ "\",\"lastClose\":\"2640\",\"volume\":\"207\",\"amount\":\"0\"}";
	}

	/**
	 * The extras carry code XAU, market key hjxh, ex 2 and decimal 2; ex and code match the 2_XAU
	 * bar file names.
	 */
	private PriceFA open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceFA.class).putExtra("code", "XAU")
				.putExtra("name", "现货黄金").putExtra("selected", "hjxh").putExtra("ex", "2").putExtra("decimal", "2");
		controller = Robolectric.buildActivity(PriceFA.class, intent).setup();
		return controller.get();
	}

	@Test
	public void headerShowsTheQuoteRiseInRed() throws Exception {
		PriceFA activity = open();
		TextView last = activity.findViewById(R.id.pricefa_last);
		// The quote arrives in the background, so the test waits until the text is filled before
		// reading it.
		await(() -> last.getText().length() > 0);
		assertEquals("2650.10", last.getText().toString());
		assertEquals(Color.RED, last.getCurrentTextColor());
		assertEquals("0.38%", ((TextView) activity.findViewById(R.id.pricefa_updownrate)).getText().toString());
		assertEquals("现货黄金", ((TextView) activity.findViewById(R.id.pricefa_name)).getText().toString());
	}

	/**
	 * Each add click opens a confirmation dialog; the toast that follows tells whether the code
	 * was added or was already there.
	 */
	private static void confirmAdd(PriceFA activity, String toast) throws Exception {
		activity.findViewById(R.id.btn_pricefa_add).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addingTwiceStoresItOnce() throws Exception {
		PriceFA activity = open();
		confirmAdd(activity, "已添加到我的自选中。");
		confirmAdd(activity, "我的自选中已有此项。");
		// After two adds, each preference holds a single value with no repeated entry.
		SharedPreferences prefs = activity.getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
		assertEquals("XAU", prefs.getString("prefoptional", ""));
		assertEquals("现货黄金", prefs.getString("prefoptionalname", ""));
		assertEquals("2", prefs.getString("prefex", ""));
		assertEquals("hjxh", prefs.getString("optional_selected", ""));
	}

	@Test
	public void detailTabListsTheTicksRiseRedFallGreen() throws Exception {
		PriceFA activity = open();
		// Tab index 2 is the detail tab, whose fragment view is the tick ListView.
		activity.tabHost.setCurrentTab(2);
		ListView ticks = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.tab_detail).getView();
		ListAdapter rows = ticks.getAdapter();
		await(() -> rows.getCount() == 2);
		assertEquals(2, rows.getCount());
		// The first tick, 2641.50, is above the 2640 previous close and shows red; the second,
		// 2638.25, is below it and shows green.
		TextView up = rows.getView(0, null, ticks).findViewById(R.id.fenbi_price);
		TextView down = rows.getView(1, null, ticks).findViewById(R.id.fenbi_price);
		assertEquals("2641.50", up.getText().toString());
		assertEquals(Color.RED, up.getCurrentTextColor());
		assertEquals("2638.25", down.getText().toString());
		assertEquals(Color.GREEN, down.getCurrentTextColor());
	}
}
