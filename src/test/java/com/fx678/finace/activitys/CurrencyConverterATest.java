/*
 * Checks the currency converter against two rates served from a temporary folder. It covers the
 * list rows, the conversion dialog in both directions, writing a dialog result back into its row,
 * and how empty or partial input converts. The activity's loadTask must finish and the looper must
 * idle before rows are read, because the rates arrive in the background.
 */
package com.fx678.finace.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The currency converter on rates from the data server stand-in (units per 100 RMB). */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterATest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;

	@Before
	public void setUp() throws Exception {
		// With 12.5 dollars to 100 RMB, 100 dollars shows as 100 × 100 / 12.5 = 800.00 RMB.
		Files.write(tmp.getRoot().toPath().resolve("rates.json"), ("[{\"code\":\"EUR\",\"name\":\"欧元\",\"rate\":\"11\"},"
				+ "{\"code\":\"USD\",\"name\":\"美元\",\"rate\":\"12.5\"}]").getBytes(StandardCharsets.UTF_8));
		server = DataServer.start(tmp.getRoot().toPath());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row view from the adapter on each call, so it shows the adapter's current
	 * data.
	 */
	private static String row(CurrencyConverterA activity, int position, int id) {
		return ((TextView) activity.adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void rowConvertsInTheDialogAndConfirmUpdatesTheRow() throws Exception {
		CurrencyConverterA activity = Robolectric.buildActivity(CurrencyConverterA.class).setup().get();
		activity.loadTask.get(5, TimeUnit.SECONDS);
		shadowOf(getMainLooper()).idle();
		assertEquals("美元", row(activity, 1, R.id.currency_name));
		assertEquals("100", row(activity, 1, R.id.currency_amount));
		assertEquals("800.00", row(activity, 1, R.id.currency_rmb));

		// Position 1 opens the dialog for the USD row; 200 dollars then converts to 200 × 8 =
		// 1600.00 RMB.
		activity.onItemClick(null, null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("美元", text(dialog, R.id.exchange1));
		EditText amount = dialog.findViewById(R.id.exchange1_num);
		amount.setText("200");
		assertEquals("1600.00", text(dialog, R.id.exchange2_num));

		dialog.findViewById(R.id.change).performClick(); // 人民币 first, converted back into dollars
		assertEquals("人民币", text(dialog, R.id.exchange1));
		assertEquals("200", text(dialog, R.id.exchange2_num));
		// After the swap the input is RMB: 400 × 12.5 / 100 = 50.00 dollars.
		amount.setText("400");
		assertEquals("50.00", text(dialog, R.id.exchange2_num));

		// Confirming writes the dialog's pair into row 1 only; row 0 keeps its 100.
		dialog.findViewById(R.id.changeall).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("50.00", row(activity, 1, R.id.currency_amount));
		assertEquals("400", row(activity, 1, R.id.currency_rmb));
		assertEquals("100", row(activity, 0, R.id.currency_amount));

		activity.onItemClick(null, null, 1, 1); // reopens reversed, 人民币 first
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("人民币", text(dialog, R.id.exchange1));
		((EditText) dialog.findViewById(R.id.exchange1_num)).setText("");
		// An empty input gives a bare "0", while "." below gives "0.00".
		assertEquals("0", text(dialog, R.id.exchange2_num));
		((EditText) dialog.findViewById(R.id.exchange1_num)).setText("."); // a number being typed
		assertEquals("0.00", text(dialog, R.id.exchange2_num));
	}
}
