/*
 * Tests the calendar tab against per-day files named calendar/<date>.json. Today's file holds one
 * pending and two published events, 2026-01-05 holds one event, and 2026-01-06 holds an empty
 * list. The first test checks today's order and colours, the switch between published and pending
 * events through the two radio buttons, and picking other dates through CalendarDateSetListener.
 * The second test seeds the config preferences with an ad list before launch and checks the
 * calendar_left ad button.
 */
package com.fx678.finace.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.fx678.finace.TestSupport.await;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fx678.finace.TestSupport;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** The 日历 tab on calendar days from the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Tab_CalendarATest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DataServer server;

	@Before
	public void setUp() throws Exception {
		// Today's date names the file the tab loads on opening; 非农就业, with actual 待公布, is the
		// pending event.
		write(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), event("美国", "非农就业", "高", "待公布", "21:30") + ","
				+ event("中国", "CPI年率", "高", "0.2%", "09:30") + "," + event("日本", "GDP季率", "低", "1.0%", "10:00"));
		write("2026-01-05", event("欧元区", "PMI", "中", "50.1", "17:00"));
		write("2026-01-06", "");
		server = DataServer.start(tmp.getRoot().toPath());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void write(String date, String events) throws Exception {
		TestSupport.write(tmp.getRoot(), "calendar/" + date + ".json", "[" + events + "]");
	}

	private static String event(String country, String item, String importance, String actual, String time) {
		return "{\"country\":\"" + country + "\",\"item\":\"" + item + "\",\"importance\":\"" + importance
				+ "\",\"lastValue\":\"1\",\"prediction\":\"2\",\"actual\":\"" + actual + "\",\"time\":\"" + time + "\"}";
	}

	/**
	 * Compares the activity's items by their Item values, in order; a null list or a different
	 * count means the load has not finished.
	 */
	private static boolean shows(Tab_CalendarA activity, String... items) {
		if (activity.items == null || activity.items.size() != items.length) return false;
		for (int i = 0; i < items.length; i++)
			if (!items[i].equals(((Map) activity.items.get(i)).get("Item"))) return false;
		return true;
	}

	private static TextView item(Tab_CalendarA activity, int row) {
		return activity.listView.getAdapter().getView(row, null, activity.listView).findViewById(R.id.calitem);
	}

	@Test
	public void dayListsPublishedNewestFirstThenPendingThenOtherDates() throws Exception {
		Tab_CalendarA activity = Robolectric.buildActivity(Tab_CalendarA.class).setup().get();
		// Published events come newest time first, 10:00 GDP before 09:30 CPI, and the pending
		// 21:30 event is left out.
		await(() -> shows(activity, "GDP季率", "CPI年率"));
		// Row colour follows importance: the 低 event is black and the 高 event red.
		assertEquals(Color.BLACK, item(activity, 0).getCurrentTextColor());
		assertEquals(Color.RED, item(activity, 1).getCurrentTextColor());
		// No ad preferences are set in this test, so the ad button stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.openAD).getVisibility());

		((RadioButton) activity.findViewById(R.id.simu_rb)).setChecked(true);
		await(() -> shows(activity, "非农就业"));
		((RadioButton) activity.findViewById(R.id.real_rb)).setChecked(true);

		// The month is zero-based as in DatePickerDialog, so 0 is January and the button shows
		// 2026-01-05.
		new CalendarDateSetListener(activity).onDateSet(null, 2026, 0, 5);
		assertEquals("2026-01-05", activity.dateButton.getText().toString());
		await(() -> shows(activity, "PMI"));

		new CalendarDateSetListener(activity).onDateSet(null, 2026, 0, 6);
		// A day with an empty list shows the no-data toast and leaves the list empty.
		await(() -> "今日无重要数据公布".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, activity.listView.getAdapter().getCount());
	}

	@Test
	public void calendarLeftAdShowsTheAdButton() {
		// The ad list is indexed from 0 to num - 1; only entry 1 has the calendar_left key, so its
		// title and URL fill the button.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("ht_ad2_num", "2")
				.putString("ht_ad2_key0", "home_top").putString("ht_ad2_key1", "calendar_left")
				.putString("ht_ad2_url1", "http://ad.example/cal").putString("ht_ad2_title1", "开户有礼").commit();
		Tab_CalendarA activity = Robolectric.buildActivity(Tab_CalendarA.class).setup().get();
		TextView ad = activity.findViewById(R.id.openAD);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("开户有礼", ad.getText().toString());
		ad.performClick();
		// The click starts the web page activity with the ad's URL in web_url.
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://ad.example/cal", web.getStringExtra("web_url"));
	}
}
