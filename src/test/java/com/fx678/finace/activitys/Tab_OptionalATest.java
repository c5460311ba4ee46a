/*
 * Tests the 自选 tab on saved codes, names and exchange keys kept comma-joined in preferences, with
 * quotes for two market lists, hjxh and shgold, served from a temporary folder. Each test writes
 * the preferences before building the activity, then waits until the background load fills the
 * name list and the price list with the same row count. The tests cover listing, removing one code
 * through the select dialog, opening PriceFA from a row, and the toast shown when nothing is
 * saved.
 */
package com.fx678.finace.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.fx678.finace.TestSupport.write;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

/** The 自选 tab on codes saved in "optionaldata" the way PriceFA saves them. */
@RunWith(RobolectricTestRunner.class)
public class Tab_OptionalATest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	private ActivityController<Tab_OptionalA> controller;

	@Before
	public void setUp() throws Exception {
		server = DataServer.start(tmp.getRoot().toPath());
		// XAU is in the hjxh list and AUTD in shgold, so both lists are read to fill the two rows.
		write(tmp.getRoot(), "quotes/hjxh.json", "[{\"code\":\"XAU\",\"name\":\"现货黄金\",\"decimal\":\"2\",\"last\":\"2650.10\","
				+ "\"lastClose\":\"2640.00\",\"upDown\":10.1,\"upDownRate\":0.38}]");
		write(tmp.getRoot(), "quotes/shgold.json", "[{\"code\":\"AUTD\",\"name\":\"黄金T+D\",\"decimal\":\"2\",\"last\":\"560.20\","
				+ "\"lastClose\":\"561.00\",\"upDown\":-0.8,\"upDownRate\":-0.14}]");
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause();
		server.stop();
	}

	/**
	 * codes, names and exs are parallel comma-joined lists matched by position, and
	 * optional_selected gives the market list for each position, which a row click passes on as
	 * selected.
	 */
	private Tab_OptionalA open(String codes, String names, String exs) {
		RuntimeEnvironment.getApplication().getSharedPreferences("optionaldata", Context.MODE_PRIVATE).edit()
				.putString("prefoptional", codes).putString("prefoptionalname", names)
				.putString("prefex", exs).putString("optional_selected", "hjxh,shgold").commit();
		controller = Robolectric.buildActivity(Tab_OptionalA.class).setup();
		return controller.get();
	}

	/** Waits for the background load to fill the lists with n rows. */
	private void awaitRows(Tab_OptionalA activity, int n) throws Exception {
		// Polls up to 250 times at 20 ms, idling the looper each time; the count checks below then
		// fail if the rows never arrived.
		for (int i = 0; i < 250 && (activity.priceRows == null || activity.priceRows.size() != n); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(n, ((ListView) activity.findViewById(R.id.optional_namelist)).getAdapter().getCount());
		assertEquals(n, ((ListView) activity.findViewById(R.id.optional_pricelist)).getAdapter().getCount());
	}

	private String text(Tab_OptionalA activity, int list, int row, int id) {
		ListView listView = activity.findViewById(list);
		// A fresh row view from the adapter shows that row's current data.
		return ((TextView) listView.getAdapter().getView(row, null, listView).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheSavedCodesAndRemovesOne() throws Exception {
		Tab_OptionalA activity = open("XAU,AUTD", "现货黄金,黄金T+D", "2,1");
		awaitRows(activity, 2);
		assertEquals("现货黄金", text(activity, R.id.optional_namelist, 0, R.id.pricename));
		assertEquals("2650.10", text(activity, R.id.optional_pricelist, 0, R.id.last));
		assertEquals("560.20", text(activity, R.id.optional_pricelist, 1, R.id.last));

		activity.findViewById(R.id.btn_optional_select).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picking item 0, XAU, and confirming removes it and leaves AUTD.
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitRows(activity, 1);
		assertEquals("黄金T+D", text(activity, R.id.optional_namelist, 0, R.id.pricename));
		// All three preference lists drop the same position, which keeps names and exchanges
		// aligned with codes.
		assertEquals("AUTD", activity.prefs.getString("prefoptional", null));
		assertEquals("黄金T+D", activity.prefs.getString("prefoptionalname", null));
		assertEquals("1", activity.prefs.getString("prefex", null));
	}

	@Test
	public void rowOpensPriceFAWithItsMarketKey() throws Exception {
		Tab_OptionalA activity = open("XAU,AUTD", "现货黄金,黄金T+D", "2,1");
		awaitRows(activity, 2);
		ListView names = activity.findViewById(R.id.optional_namelist);
		// Row 1 in the name list opens PriceFA with that row's code AUTD, exchange 1 and market
		// key shgold.
		names.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PriceFA.class.getName(), intent.getComponent().getClassName());
		assertEquals("AUTD", intent.getStringExtra("code"));
		assertEquals("1", intent.getStringExtra("ex"));
		assertEquals("shgold", intent.getStringExtra("selected"));
	}

	@Test
	public void nothingSavedSelectGivesToast() throws Exception {
		// Empty preferences mean no saved codes, so the select button shows a toast.
		Tab_OptionalA activity = open("", "", "");
		activity.findViewById(R.id.btn_optional_select).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("您还没有添加过自选行情", ShadowToast.getTextOfLatestToast());
	}
}
