/*
 * Tests ChartPusher, which subscribes to a PushServer on ChartPusher.PORT and passes pushed
 * messages on. One test loads the hjxh list through a DataServer and checks that a pushed quote
 * changes only the row with its code; the other checks that a pusher stopped, reset through
 * SysUtil.reset() and started again still receives. setUp starts the push server for each test and
 * tearDown stops it.
 */
package com.fx678.finace.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fx678.finace.TestSupport.await;
import static com.fx678.finace.TestSupport.write;

import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.activitys.Tab_PriceListA;
import com.fx678.finace.util.SysUtil;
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
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChartPusherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private PushServer push;

	@Before
	public void setUp() throws Exception {
		// The server must listen on ChartPusher's own port, since that is where the client
		// connects.
		push = PushServer.start(ChartPusher.PORT);
	}

	@After
	public void tearDown() {
		push.stop();
	}

	/**
	 * lastClose, open and low are fixed at 30.00, high copies last and name copies code.
	 */
	private static String quote(String code, String last) {
		return "{\"code\":\"" + code + "\",\"name\":\"" + code + "\",\"decimal\":\"2\",\"last\":\"" + last
				+ "\",\"lastClose\":\"30.00\",\"open\":\"30.00\",\"high\":\"" + last + "\",\"low\":\"30.00\","
				+ "\"time\":\"1797451200\",\"upDown\":0,\"upDownRate\":0}";
	}

	private static String last(ListView prices, int row) {
		return ((TextView) prices.getAdapter().getView(row, null, prices).findViewById(R.id.last)).getText().toString();
	}

	@Test
	public void pushedQuoteChangesOnlyItsRowOfTheShownMarket() throws Exception {
		write(tmp.getRoot(), "quotes/hjxh.json", "[" + quote("XAU", "2650.10") + "," + quote("XAG", "30.51") + "]");
		DataServer server = DataServer.start(tmp.getRoot().toPath());
		try {
			ActivityController<Tab_PriceListA> controller = Robolectric.buildActivity(Tab_PriceListA.class).setup();
			ListView prices = controller.get().findViewById(R.id.priceListView);
			await(() -> prices.getAdapter().getCount() == 2);
			// Waits up to 5000 ms for a subscription under the key hjxh.
			assertTrue(push.awaitSubscriber("hjxh", 5000)); // the list subscribes with its market key

			// CU has no row in the list, so it must neither add a row nor change one, as the count
			// of 2 below shows.
			push.push("hjxh", quote("CU", "9000.00")); // not in the list
			push.push("hjxh", quote("XAU", "2700.00"));
			// Only XAU's row changes; XAG keeps its loaded 30.51.
			await(() -> "2700.00".equals(last(prices, 0)));
			assertEquals("30.51", last(prices, 1));
			assertEquals(2, prices.getAdapter().getCount());
			controller.pause();
		} finally {
			server.stop();
		}
	}

	@Test
	public void receiverRestartedAfterResetGetsPushes() throws Exception {
		List<String> got = new CopyOnWriteArrayList<>();
		// Only the second argument is given: got::add collects each delivered message.
		ChartPusher pusher = new ChartPusher(null, got::add, null, null);
		SysUtil.reset();
		pusher.start();
		// A null key waits for a subscriber with no market key.
		assertTrue(push.awaitSubscriber(null, 5000));
		pusher.stop(); // FreshNewsFragment.onRefresh: stop, reset, start again
		SysUtil.reset();
		pusher.start();
		assertTrue(push.awaitSubscriber(null, 5000));
		push.push(null, "{新闻}");
		// got must come to hold exactly this one message at index 0.
		await(() -> got.size() == 1);
		assertEquals("{新闻}", got.get(0));
	}
}
