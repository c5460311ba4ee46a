package com.fx678.finace.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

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
		write("quotes/hjxh.json", "[{\"code\":\"XAU\",\"decimal\":\"2\",\"last\":\"103\",\"lastClose\":\"100\",\"open\":\"101\",\"time\":\"1001760\"}]");
		write("bars/2_XAU_1d.json", bars(200));
		write("bars/2_XAU_1w.json", bars(10));
		write("bars/2_XAU_tick.json", bars(30));
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause();
		server.stop();
	}

	private void write(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	/** Bars a minute apart, rising and falling in turn. */
	private static String bars(int n) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			int o = 100 + i % 7, c = o + (i % 2 == 0 ? 2 : -2);
			b.append(i > 0 ? "," : "").append("{\"time\":\"" + (1000000 + i * 60) + "\",\"open\":\"" + o + "\",\"high\":\""
					+ (o + 3) + "\",\"low\":\"" + (o - 3) + "\",\"close\":\"" + c + "\",\"volume\":\"" + (10 + i) + "\"}");
		}
		return b.append("]").toString();
	}

	private <T> T open(Class<T> type) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PriceFA.class).putExtra("code", "XAU")
				.putExtra("name", "现货黄金").putExtra("selected", "hjxh").putExtra("ex", "2").putExtra("decimal", "2");
		controller = Robolectric.buildActivity(PriceFA.class, i).setup();
		for (Fragment f : ((PriceFA) controller.get()).getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		return null;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Pixels of about the colour colorId once the view is drawn at 360x300. */
	private static int pixels(View v, int colorId) {
		v.layout(0, 0, 360, 300);
		Bitmap b = Bitmap.createBitmap(360, 300, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		int c = v.getResources().getColor(colorId), n = 0;
		for (int x = 0; x < 360; x++)
			for (int y = 0; y < 300; y++) {
				int p = b.getPixel(x, y);
				if (p != 0 && Math.abs((p >> 16 & 255) - (c >> 16 & 255)) + Math.abs((p >> 8 & 255) - (c >> 8 & 255))
						+ Math.abs((p & 255) - (c & 255)) < 40)
					n++;
			}
		return n;
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void kLineDrawsZoomsReloadsAndTakesPushes() throws Exception {
		KLineFragment k = open(KLineFragment.class);
		await(() -> !k.progressDialog.isShowing());
		assertEquals(180, k.bars.size());
		assertTrue(pixels(k.chartView, R.color.hong_s) > 50 && pixels(k.chartView, R.color.new_green) > 50);

		View in = k.getView().findViewById(R.id.zoomin), out = k.getView().findViewById(R.id.zoomout);
		for (int n : new int[] {36, 27, 27}) {
			in.performClick();
			assertEquals(n, k.barCount);
		}
		assertEquals("已放大至最大", ShadowToast.getTextOfLatestToast());
		// 180 bars: never more shown than lie beyond them, so 90; with 360, up to 153
		for (int n : new int[] {36, 45, 54, 63, 72, 81, 90, 90}) {
			out.performClick();
			assertEquals(n, k.barCount);
		}
		k.bars.addAll(new ArrayList(k.bars));
		for (int n : new int[] {99, 108, 117, 126, 135, 144, 153, 153}) {
			out.performClick();
			assertEquals(n, k.barCount);
		}
		assertEquals(153, field(k.chartView, "count"));

		Quote q = new Quote();
		q.setLast("150");
		q.setOpen("101");
		q.setTime("1011940");
		k.handler.obtainMessage(903, q).sendToTarget();
		shadowOf(getMainLooper()).idle();
		KLineBar last = (KLineBar) k.bars.get(k.bars.size() - 1);
		assertEquals("150", last.getClose());
		assertEquals("150", last.getHigh());

		k.getView().findViewById(R.id.indexSel).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("KDJ", field(k.chartView, "indexName"));

		k.getView().findViewById(R.id.timeSel).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		await(() -> !k.progressDialog.isShowing());
		assertEquals("1w", k.period);
		assertEquals(10, k.bars.size());
	}

	private static void push(KLineFragment k, String last, String time) {
		Quote q = new Quote();
		q.setLast(last);
		q.setTime(time);
		k.handler.obtainMessage(903, q).sendToTarget();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void minutePushAfterTheLastBarOpensABarReachingIt() throws Exception {
		write("bars/2_XAU_1m.json", bars(10)); // last bar at 1000540: high 105, low 99
		KLineFragment k = open(KLineFragment.class);
		await(() -> !k.progressDialog.isShowing());
		k.getView().findViewById(R.id.timeSel).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		await(() -> !k.progressDialog.isShowing() && k.bars.size() == 10);
		push(k, "120", "1000570");
		assertEquals(11, k.bars.size());
		assertEquals("120", ((KLineBar) k.bars.get(10)).getHigh());
		push(k, "100", "1000610"); // the next push within the new bar reloads
		await(() -> !k.progressDialog.isShowing() && k.bars.size() == 10);
		push(k, "80", "1000570");
		assertEquals("80", ((KLineBar) k.bars.get(10)).getLow());
	}

	@Test
	public void timeLineTakesAPush() throws Exception {
		LineTimeFragment t = open(LineTimeFragment.class);
		await(() -> !t.progressDialog.isShowing());
		Quote q = new Quote();
		q.setLast("110");
		q.setTime("1001800");
		t.handler.obtainMessage(903, q).sendToTarget();
		shadowOf(getMainLooper()).idle();
		assertEquals(10f, q.getUpDown(), 0.001);
		View view = ((ViewGroup) t.getView().findViewById(R.id.timeviewlayout)).getChildAt(0);
		assertEquals("110", ((KLineBar) field(view, "latest")).getClose());
		assertTrue(pixels(view, R.color.lan_s) > 50);
	}

	@Test
	public void kGameShowsSixtyCandles() throws Exception {
		controller = Robolectric.buildActivity(KGame.class).setup();
		await(() -> "k线数据加载完毕".equals(ShadowToast.getTextOfLatestToast()));
		View v = ((ViewGroup) controller.get().findViewById(R.id.kgamelayout)).getChildAt(0);
		assertEquals(60, field(v, "count"));
		assertTrue(pixels(v, R.color.hong_s) > 50);
	}

	@Test
	public void indexesComputeTheirKnownValues() {
		float[] c = {10, 10.5f, 10.2f, 10.8f, 11, 10.7f, 11.3f, 11.6f, 11.2f, 11.9f, 12.1f, 11.8f, 12.4f, 12, 12.6f, 12.9f,
				12.5f, 13.1f, 13.4f, 13, 13.6f, 13.3f, 13.9f, 14.2f, 13.8f, 14.5f, 14.1f, 14.7f, 15, 14.6f};
		float[] h = new float[30], l = new float[30], v = new float[30];
		for (int i = 0; i < 30; i++) {
			h[i] = c[i] + 0.3f;
			l[i] = c[i] - 0.4f;
			v[i] = 100 + 10 * i;
		}
		// the last bar's values of each line, by the standard formulas
		Object[][] known = {{"MACD", 0.93032f, 0.86289f, 0.13488f}, {"VOL", 390f, 370f, 345f},
				{"RSI", 61.8375f, 65.7523f, 67.977f}, {"BOLL", 13.375f, 15.2532f, 11.4968f},
				{"KDJ", 78.8573f, 80.2308f, 76.1103f}, {"OBV", 1570f}, {"CCI", 85.9438f}, {"PSY", 58.3333f, 61.1111f}};
		for (Object[] k : known) {
			float[][] lines = ChartView.index((String) k[0], h, l, c, v);
			assertEquals(k.length - 1, lines.length);
			for (int j = 1; j < k.length; j++)
				assertEquals((String) k[0], (Float) k[j], lines[j - 1][29], 0.002f);
		}
	}
}
