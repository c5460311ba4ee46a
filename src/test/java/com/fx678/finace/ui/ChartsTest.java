/*
 * Exercises PriceFA's chart fragments and KGame under Robolectric with native graphics, so views
 * draw into real bitmaps whose pixels can be counted. setUp writes an hjxh quote for XAU and bar
 * files named by ex, code and period (1d 200 bars, 1w 10, tick 30); one test adds 1m. open()
 * builds PriceFA with the intent a list row sends and returns its fragment of the requested type.
 * Tests wait on each fragment's progressDialog, drive zoom buttons and the period and index
 * pickers, and feed quotes through the fragment's handler as message 903, reading fields directly
 * or by reflection. The last test checks ChartView.index against fixed values.
 */
package com.fx678.finace.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fx678.finace.TestSupport.await;
import static com.fx678.finace.TestSupport.write;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fx678.finace.activitys.KGame;
import com.fx678.finace.activitys.PriceFA;
import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.view.ChartView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** PriceFA's 分时 and K线 charts and KGame on the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	private ActivityController<?> controller;

	@Before
	public void setUp() throws Exception {
		server = DataServer.start(tmp.getRoot().toPath());
		write(tmp.getRoot(), "quotes/hjxh.json", "[{\"code\":\"XAU\",\"decimal\":\"2\",\"last\":\"103\",\"lastClose\":\"100\",\"open\":\"101\",\"time\":\"1001760\"}]");
		write(tmp.getRoot(), "bars/2_XAU_1d.json", bars(200));
		write(tmp.getRoot(), "bars/2_XAU_1w.json", bars(10));
		write(tmp.getRoot(), "bars/2_XAU_tick.json", bars(30));
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause();
		server.stop();
	}

	/** Bars a minute apart, rising and falling in turn. */
	private static String bars(int n) {
		// Bar i has time 1000000+60i, open 100+i%7, close open+2 on even i and open-2 on odd i,
		// high open+3, low open-3, volume 10+i; for i=9 that is time 1000540, open 102, close 100,
		// high 105, low 99.
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			int openPrice = 100 + i % 7, closePrice = openPrice + (i % 2 == 0 ? 2 : -2);
			json.append(i > 0 ? "," : "").append("{\"time\":\"" + (1000000 + i * 60) + "\",\"open\":\"" + openPrice + "\",\"high\":\""
					+ (openPrice + 3) + "\",\"low\":\"" + (openPrice - 3) + "\",\"close\":\"" + closePrice + "\",\"volume\":\"" + (10 + i) + "\"}");
		}
		return json.append("]").toString();
	}

	/**
	 * Returns null if no fragment is of the type; the controller is kept for tearDown.
	 */
	private <T> T open(Class<T> type) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceFA.class).putExtra("code", "XAU")
				.putExtra("name", "现货黄金").putExtra("selected", "hjxh").putExtra("ex", "2").putExtra("decimal", "2");
		controller = Robolectric.buildActivity(PriceFA.class, intent).setup();
		for (Fragment fragment : ((PriceFA) controller.get()).getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return type.cast(fragment);
		return null;
	}

	/** Pixels of about the colour colorId once the view is drawn at 360x300. */
	private static int pixels(View v, int colorId) {
		// Laid out at a fixed size, since the view has no window, then drawn into an ARGB bitmap.
		v.layout(0, 0, 360, 300);
		Bitmap bitmap = Bitmap.createBitmap(360, 300, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		int color = v.getResources().getColor(colorId), count = 0;
		for (int x = 0; x < 360; x++)
			for (int y = 0; y < 300; y++) {
				int pixel = bitmap.getPixel(x, y);
				// Counts non-transparent pixels whose summed red, green and blue distance from the
				// colour is under 40; alpha is not compared.
				if (pixel != 0 && Math.abs((pixel >> 16 & 255) - (color >> 16 & 255)) + Math.abs((pixel >> 8 & 255) - (color >> 8 & 255))
						+ Math.abs((pixel & 255) - (color & 255)) < 40)
					count++;
			}
		return count;
	}

	private static Object field(Object target, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, not at fields declared in a
		// superclass.
		Field declared = target.getClass().getDeclaredField(name);
		declared.setAccessible(true);
		return declared.get(target);
	}

	@Test
	public void kLineDrawsZoomsReloadsAndTakesPushes() throws Exception {
		KLineFragment kLine = open(KLineFragment.class);
		await(() -> !kLine.progressDialog.isShowing());
		// The 1d file holds 200 bars and the fragment keeps 180.
		assertEquals(180, kLine.bars.size());
		// Both the rise colour hong_s and the fall colour new_green must cover more than 50
		// pixels.
		assertTrue(pixels(kLine.chartView, R.color.hong_s) > 50 && pixels(kLine.chartView, R.color.new_green) > 50);

		View in = kLine.getView().findViewById(R.id.zoomin), out = kLine.getView().findViewById(R.id.zoomout);
		// Zoom-in goes to 36, then 27, then stays at 27 with the maximum-zoom toast.
		for (int expected : new int[] {36, 27, 27}) {
			in.performClick();
			assertEquals(expected, kLine.barCount);
		}
		assertEquals("已放大至最大", ShadowToast.getTextOfLatestToast());
		// 180 bars: never more shown than lie beyond them, so 90; with 360, up to 153
		for (int expected : new int[] {36, 45, 54, 63, 72, 81, 90, 90}) {
			out.performClick();
			assertEquals(expected, kLine.barCount);
		}
		// Appending a copy doubles the bars to 360, so zoom-out keeps adding 9 per click up to
		// 153.
		kLine.bars.addAll(new ArrayList(kLine.bars));
		for (int expected : new int[] {99, 108, 117, 126, 135, 144, 153, 153}) {
			out.performClick();
			assertEquals(expected, kLine.barCount);
		}
		assertEquals(153, field(kLine.chartView, "count"));

		Quote quote = new Quote();
		quote.setLast("150");
		quote.setOpen("101");
		quote.setTime("1011940");
		// Time 1011940 equals the last bar's (1000000+199*60, copied by the doubling), so that bar
		// is updated: close 150, and high 150 because 150 exceeds its high of 106.
		kLine.handler.obtainMessage(903, quote).sendToTarget();
		shadowOf(getMainLooper()).idle();
		KLineBar last = (KLineBar) kLine.bars.get(kLine.bars.size() - 1);
		assertEquals("150", last.getClose());
		assertEquals("150", last.getHigh());

		kLine.getView().findViewById(R.id.indexSel).performClick();
		// Item 4 of the index picker selects KDJ.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("KDJ", field(kLine.chartView, "indexName"));

		kLine.getView().findViewById(R.id.timeSel).performClick();
		// Item 1 of the period picker selects 1w, which reloads from the 10-bar file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		await(() -> !kLine.progressDialog.isShowing());
		assertEquals("1w", kLine.period);
		assertEquals(10, kLine.bars.size());
	}

	/**
	 * Only last and time are set on the pushed quote.
	 */
	private static void push(KLineFragment kLine, String last, String time) {
		Quote quote = new Quote();
		quote.setLast(last);
		quote.setTime(time);
		kLine.handler.obtainMessage(903, quote).sendToTarget();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void minutePushAfterTheLastBarOpensABarReachingIt() throws Exception {
		write(tmp.getRoot(), "bars/2_XAU_1m.json", bars(10)); // last bar at 1000540: high 105, low 99
		KLineFragment kLine = open(KLineFragment.class);
		await(() -> !kLine.progressDialog.isShowing());
		kLine.getView().findViewById(R.id.timeSel).performClick();
		// Item 2 selects the 1m period; the wait ends when its 10 bars have loaded.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		await(() -> !kLine.progressDialog.isShowing() && kLine.bars.size() == 10);
		// 1000570 is later than the last bar's 1000540, so an eleventh bar is appended whose high
		// is the pushed 120.
		push(kLine, "120", "1000570");
		assertEquals(11, kLine.bars.size());
		assertEquals("120", ((KLineBar) kLine.bars.get(10)).getHigh());
		push(kLine, "100", "1000610"); // the next push within the new bar reloads
		await(() -> !kLine.progressDialog.isShowing() && kLine.bars.size() == 10);
		// After the reload back to 10 bars, the same time again opens bar 10, whose low is now the
		// pushed 80.
		push(kLine, "80", "1000570");
		assertEquals("80", ((KLineBar) kLine.bars.get(10)).getLow());
	}

	@Test
	public void timeLineTakesAPush() throws Exception {
		LineTimeFragment timeLine = open(LineTimeFragment.class);
		await(() -> !timeLine.progressDialog.isShowing());
		// Last 110 against the hjxh lastClose of 100.
		Quote quote = new Quote();
		quote.setLast("110");
		quote.setTime("1001800");
		timeLine.handler.obtainMessage(903, quote).sendToTarget();
		shadowOf(getMainLooper()).idle();
		// The fragment sets upDown on the quote: 110 minus lastClose 100 gives 10.
		assertEquals(10f, quote.getUpDown(), 0.001);
		View view = ((ViewGroup) timeLine.getView().findViewById(R.id.timeviewlayout)).getChildAt(0);
		// The time view's latest point closes at the pushed 110, and its line draws in lan_s.
		assertEquals("110", ((KLineBar) field(view, "latest")).getClose());
		assertTrue(pixels(view, R.color.lan_s) > 50);
	}

	@Test
	public void kGameShowsSixtyCandles() throws Exception {
		controller = Robolectric.buildActivity(KGame.class).setup();
		// Waits for KGame's loaded toast before reading its chart.
		await(() -> "k线数据加载完毕".equals(ShadowToast.getTextOfLatestToast()));
		View chart = ((ViewGroup) controller.get().findViewById(R.id.kgamelayout)).getChildAt(0);
		assertEquals(60, field(chart, "count"));
		assertTrue(pixels(chart, R.color.hong_s) > 50);
	}

	@Test
	public void indexesComputeTheirKnownValues() {
		// Thirty closes trending upward from 10 to about 15.
		float[] closes = {10, 10.5f, 10.2f, 10.8f, 11, 10.7f, 11.3f, 11.6f, 11.2f, 11.9f, 12.1f, 11.8f, 12.4f, 12, 12.6f, 12.9f,
				12.5f, 13.1f, 13.4f, 13, 13.6f, 13.3f, 13.9f, 14.2f, 13.8f, 14.5f, 14.1f, 14.7f, 15, 14.6f};
		float[] highs = new float[30], lows = new float[30], volumes = new float[30];
		for (int i = 0; i < 30; i++) {
			// Each high is close+0.3, each low close-0.4, and volume is 100+10i.
			highs[i] = closes[i] + 0.3f;
			lows[i] = closes[i] - 0.4f;
			volumes[i] = 100 + 10 * i;
		}
		// the last bar's values of each line, by the standard formulas
		Object[][] known = {{"MACD", 0.93032f, 0.86289f, 0.13488f}, {"VOL", 390f, 370f, 345f},
				{"RSI", 61.8375f, 65.7523f, 67.977f}, {"BOLL", 13.375f, 15.2532f, 11.4968f},
				{"KDJ", 78.8573f, 80.2308f, 76.1103f}, {"OBV", 1570f}, {"CCI", 85.9438f}, {"PSY", 58.3333f, 61.1111f}};
		for (Object[] row : known) {
			float[][] lines = ChartView.index((String) row[0], highs, lows, closes, volumes);
			// Each index returns as many lines as it has known values; each line's value at the
			// last bar, index 29, must match within 0.002.
			assertEquals(row.length - 1, lines.length);
			for (int j = 1; j < row.length; j++)
				assertEquals((String) row[0], (Float) row[j], lines[j - 1][29], 0.002f);
		}
	}
}
