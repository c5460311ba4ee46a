/*
 * Drives the live news screen and the two-page ETF screen under Robolectric. A local DataServer
 * serves the article list and ETF XML written into a temporary folder, and a PushServer on
 * ChartPusher.PORT sends live messages. setUp writes all data before starting the servers, and
 * tearDown stops both, so each test starts from the same files. The live test first waits for the
 * page loaded over HTTP, then pushes messages and checks the list, the notifications and the
 * preference that mutes them.
 */
package com.fx678.finace.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fx678.finace.TestSupport.await;
import static com.fx678.finace.TestSupport.write;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.activitys.FreshNewsFA;
import com.fx678.finace.activitys.GoldPriceSelectA;
import com.fx678.finace.push.ChartPusher;
import com.fx678.jindianbaojia.R;
import com.fx678.stubs.DataServer;
import com.fx678.stubs.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live news room (FreshNewsFA) and the ETF pages (GoldPriceSelectA) on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class FreshNewsAndEtfTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;
	private PushServer push;

	@Before
	public void setUp() throws Exception {
		// Two articles in file order. DataServer answers .asp requests on its app host from
		// articles/<name>.json, so these are the two rows the live list must show before any push.
		write(tmp.getRoot(), "articles/yaowensudi.json", "[" + article("1", "早盘金价") + "," + article("2", "午间油价") + "]");
		// ETFAU holds two items and ETFAG holds one; the ETF test tells the pages apart by these
		// counts and values.
		write(tmp.getRoot(), "etf/ETFAU.xml", "<etf><item><time>2026-12-16</time><value>819.79</value><preValue>819.04</preValue>"
				+ "<amplitude>0.75</amplitude></item><item><time>2026-12-15</time><value>819.04</value>"
				+ "<preValue>818.42</preValue><amplitude>0.62</amplitude></item></etf>");
		write(tmp.getRoot(), "etf/ETFAG.xml", "<etf><item><time>2026-12-16</time><value>10512.3</value><preValue>10520.1</preValue>"
				+ "<amplitude>-7.8</amplitude></item></etf>");
		server = DataServer.start(tmp.getRoot().toPath());
		push = PushServer.start(ChartPusher.PORT);
	}

	@After
	public void tearDown() {
		server.stop();
		push.stop();
	}

	private static String article(String id, String title) {
		// Builds flat article JSON with an empty source and content; the time is "20:0" plus the
		// id, so id "3" gives "20:03".
		return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"time\":\"20:0" + id + "\",\"source\":\"\",\"content\":\"\"}";
	}

	private static String text(ListAdapter adapter, int row, int id) {
		// Inflates a fresh row with no convert view and no parent, then reads the TextView with
		// the given id.
		return ((TextView) adapter.getView(row, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void liveListShowsThePageThenPushedArticlesOnTop() throws Exception {
		FreshNewsFA activity = Robolectric.buildActivity(FreshNewsFA.class).setup().get();
		// Runs posted main-looper work so the fragment is attached before it is looked up.
		shadowOf(getMainLooper()).idle();
		FreshNewsFragment fragment = (FreshNewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.freshnews_content);
		ListView list = fragment.getView().findViewById(R.id.newslistview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("午间油价", text(list.getAdapter(), 0, R.id.title_tv)); // appended last, shown first

		assertTrue(push.awaitSubscriber(null, 5000));
		// Neither heartbeat is an article object, so the next wait expects 3 rows with the new
		// article on top, not 5.
		push.push(null, "心跳"); // not articles: dropped
		push.push(null, "{心跳}");
		push.push(null, article("3", "快讯：美元走强"));
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("快讯：美元走强", text(list.getAdapter(), 0, R.id.title_tv));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// One pushed article with notifications on gives exactly one notification.
		assertEquals(1, shadowOf(nm).size());

		nm.cancelAll();
		// commit writes synchronously, so the muted setting is in place before article 4 is
		// pushed. The list still grows to 4, but no new notification may appear.
		activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("freshnews", false).commit();
		push.push(null, article("4", "快讯：静音"));
		await(() -> list.getAdapter().getCount() == 4);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void eachEtfPageListsItsHolding() throws Exception {
		GoldPriceSelectA activity = Robolectric.buildActivity(GoldPriceSelectA.class).setup().get();
		shadowOf(getMainLooper()).idle();
		EtfFragment[] pages = new EtfFragment[2];
		// Each page fragment is indexed by its "position" argument, which assumes the fragments
		// hold exactly positions 0 and 1.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			pages[fragment.getArguments().getInt("position")] = (EtfFragment) fragment;
		await(() -> pages[0].etfAdapter.getCount() == 2 && pages[1].etfAdapter.getCount() == 1);
		assertEquals("819.79", text(pages[0].etfAdapter, 0, R.id.val));
		// Row 1 is the second ETFAU item, so its amplitude is 0.62.
		assertEquals("0.62", text(pages[0].etfAdapter, 1, R.id.amplitude));
		assertEquals("10512.3", text(pages[1].etfAdapter, 0, R.id.val));
		assertEquals("10520.1", text(pages[1].etfAdapter, 0, R.id.preval));
	}
}
