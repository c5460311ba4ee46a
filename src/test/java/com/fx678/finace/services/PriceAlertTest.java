/*
 * Runs the price-alert flow under Robolectric: PriceFA's alert dialog saves thresholds, which
 * stops and restarts AlertPriceS; the test creates the service from the restart intent, waits for
 * the intent it starts, runs ChargeAlertPriceIS on it once against the XAU quote in hjxh.json,
 * then reads MessageBoxFA's list and the notification count. Another test checks the dialog's
 * validation and that a reopened dialog shows the stored alert through PriceAlertDao. The last
 * inserts messages through AlertMsgDao and deletes them through the list's context menu. The
 * PriceFA controller field is shared so repeated dialog opens reuse one activity, and tearDown
 * pauses it before stopping the server.
 */
package com.fx678.finace.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fx678.finace.TestSupport.write;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.activitys.MessageBoxFA;
import com.fx678.finace.activitys.PriceFA;
import com.fx678.finace.model.AlertMessage;
import com.fx678.finace.storage.AlertMsgDao;
import com.fx678.finace.storage.PriceAlertDao;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The alert chain: AlertPriceS, ChargeAlertPriceIS on the stand-in's quote, APR, MessageBoxFA. */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	/**
	 * Used to build intents, inspect started and stopped services and reach the notification
	 * manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<PriceFA> price;

	@Before
	public void setUp() throws Exception {
		server = DataServer.start(tmp.getRoot().toPath());
		// XAU last 2650.10: an alert above 2600 is passed, one above 2700 is not.
		write(tmp.getRoot(), "quotes/hjxh.json", "[{\"code\":\"XAU\",\"name\":\"现货黄金\",\"decimal\":\"2\",\"last\":\"2650.10\","
				+ "\"lastClose\":\"2640.00\",\"time\":\"1797451200\",\"upDown\":10.1,\"upDownRate\":0.38}]");
	}

	@After
	public void tearDown() {
		if (price != null)
			price.pause();
		server.stop();
	}

	/** PriceFA of XAU, as a 行情 row opens it, with its 预警 dialog open. */
	private AlertDialog alertDialog() {
		// The extras match what a price-list row click sends for XAU.
		Intent intent = new Intent(app, PriceFA.class).putExtra("code", "XAU").putExtra("name", "现货黄金")
				.putExtra("selected", "hjxh").putExtra("ex", "2").putExtra("decimal", "2");
		// Built only once per test, so later calls open the dialog again on the same activity.
		if (price == null)
			price = Robolectric.buildActivity(PriceFA.class, intent).setup();
		price.get().findViewById(R.id.btn_pricefa_alert).performClick();
		// The dialog the click just opened is the latest one shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void setRow(AlertDialog dialog, int stateId, int valueId, boolean ticked, String value) {
		((CheckBox) dialog.findViewById(stateId)).setChecked(ticked);
		((EditText) dialog.findViewById(valueId)).setText(value);
	}

	private static void confirm(AlertDialog dialog) {
		// idle() runs the work the click posted, such as the toast and the service restart.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Sets an alert above the given price through the dialog, then runs the restarted service's check once. */
	private void check(String above) throws Exception {
		AlertDialog dialog = alertDialog();
		setRow(dialog, R.id.alert_above_state, R.id.alert_above, true, above);
		// The change100 row is ticked with 5 beside the above row.
		setRow(dialog, R.id.alert_change100_state, R.id.alert_change100, true, "5");
		confirm(dialog);
		assertEquals("预警已保存", ShadowToast.getTextOfLatestToast());
		// Saving stops AlertPriceS and starts it again; Robolectric does not run started services,
		// so the restart intent is used to create the service by hand.
		Intent restarted = shadowOf(app).getNextStartedService();
		assertEquals(AlertPriceS.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		ServiceController<AlertPriceS> service = Robolectric.buildService(AlertPriceS.class, restarted).create();
		Intent started = null;
		// Polls up to 250 times at 20 ms for the next service the created AlertPriceS starts.
		for (int i = 0; i < 250 && started == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
			started = shadowOf(app).getNextStartedService();
		}
		// Destroyed before the assertion so the service ends even when no intent arrived.
		service.destroy();
		assertNotNull(started);
		// handleIntent runs the intent on the test thread; idle() then flushes what it posted.
		Robolectric.buildIntentService(ChargeAlertPriceIS.class, started).create().handleIntent();
		shadowOf(getMainLooper()).idle();
	}

	private ListView messages() {
		// A new MessageBoxFA each call, so its list shows the database as it is now.
		MessageBoxFA box = Robolectric.setupActivity(MessageBoxFA.class);
		shadowOf(getMainLooper()).idle();
		return box.findViewById(R.id.newslistview);
	}

	@Test
	public void passedUpperPriceEndsAsOneMessage() throws Exception {
		check("2600");
		ListView list = messages();
		// One message holding the quote price 2650.10, and one notification.
		assertEquals(1, list.getAdapter().getCount());
		TextView msg = list.getAdapter().getView(0, null, list).findViewById(R.id.msg_tv);
		assertTrue(msg.getText().toString().contains("2650.10"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
	}

	@Test
	public void aTickedRowWithoutValueIsNotSavedAndTheDialogStartsFromTheStoredAlert() throws Exception {
		AlertDialog dialog = alertDialog();
		// A ticked below row with no value is refused with a toast and nothing is stored for XAU.
		setRow(dialog, R.id.alert_below_state, R.id.alert_below, true, "");
		confirm(dialog);
		assertEquals("请填写勾选的预警数值", ShadowToast.getTextOfLatestToast());
		PriceAlertDao dao = new PriceAlertDao(app);
		assertFalse(dao.hasPrice("XAU"));

		dialog = alertDialog();
		setRow(dialog, R.id.alert_below_state, R.id.alert_below, true, "2500");
		confirm(dialog);
		// The reopened dialog starts from the stored alert: below ticked with 2500, above
		// unticked.
		dialog = alertDialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.alert_below_state)).isChecked());
		assertEquals("2500", ((EditText) dialog.findViewById(R.id.alert_below)).getText().toString());
		assertFalse(((CheckBox) dialog.findViewById(R.id.alert_above_state)).isChecked());
		setRow(dialog, R.id.alert_below_state, R.id.alert_below, true, "2400");
		confirm(dialog);
		// Saving again for XAU replaces the alert: one stored row, below 2400.
		assertEquals(1, dao.getAllPrices().size());
		assertEquals("2400", dao.getPrice("XAU").getAlertBelow());
		dao.close();
	}

	@Test
	public void alertNotReachedStoresNothing() throws Exception {
		check("2700");
		assertEquals(0, messages().getAdapter().getCount());
	}

	@Test
	public void deleteAndDeleteAll() throws Exception {
		AlertMsgDao dao = new AlertMsgDao(app);
		// Messages t0 to t2 go straight into the database, and the dao is closed before the
		// activity opens its own.
		for (int i = 0; i < 3; i++) {
			AlertMessage message = new AlertMessage();
			message.setTitle("t" + i);
			message.setMsg("m" + i);
			message.setTime("2026-12-16 20:0" + i);
			message.setAlertType("0");
			dao.insertMessage(message);
		}
		dao.close();
		ListView list = messages();
		// The list runs t2, t1, t0, so deleting row 1 removes t1 and leaves t0 at row 1.
		longPress(list, 1, 0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("t0", ((AlertMessage) list.getAdapter().getItem(1)).getTitle());
		// Item 1 deletes all, leaving the list empty.
		longPress(list, 0, 1);
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Long-presses a row and picks an item of its context menu. */
	private void longPress(ListView list, int row, int item) {
		// The listener is called directly to mark the row, then the context menu opens as the
		// latest AlertDialog, and its item is checked by title before it is clicked.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		list.showContextMenu();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(item == 0 ? "删除" : "删除全部", menu.getListView().getAdapter().getItem(item).toString());
		shadowOf(menu).clickOnItem(item);
		shadowOf(getMainLooper()).idle();
	}
}
