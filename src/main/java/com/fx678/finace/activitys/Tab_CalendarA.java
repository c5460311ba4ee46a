/*
 * Shows an economic-calendar list for one selected day. onCreate wires the views, shows an ad
 * button when the shared "config" preferences hold a calendar_left entry, picks today's date (or
 * the one saved across recreation) and starts a load for it. Loads run through CalendarLoadTask
 * and run again on swipe-to-refresh; the date picker and the radio group pass this activity to
 * their listener classes. updateEventList turns events into row maps under the excludePending
 * filter, then notifies the list adapter. selectedDate is the state shared by loading, refreshing
 * and saved state.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.fx678.finace.model.CalendarEvent;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.util.WebViewLauncher;
import com.fx678.jindianbaojia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tab_CalendarA extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	Button dateButton;
	/**
	 * Filled once by initDate with today's values, month zero-based as Calendar returns it; these
	 * fields seed the date picker and are not changed when a saved date is restored.
	 */
	private Calendar calendar;
	int year, month, day;
	private RadioGroup filterGroup;
	private com.google.analytics.tracking.android.Tracker analyticsTracker;

	ListView listView;
	SwipeRefreshLayout swipeRefresh;
	ProgressBar progressBar;
	/**
	 * Rows rebuilt by updateEventList, one map per kept event keyed Country, Item, Importance,
	 * LastValue, Prediction, Actual and Time.
	 */
	List items;
	List events;
	String selectedDate = "";
	LayoutInflater inflater;
	MarketDataClient dataHelper = new MarketDataClient();

	private String adCount = "0";
	private String adUrl;
	private String adTitle;
	private SharedPreferences prefs;
	private Button adButton;

	/**
	 * When true, the list keeps events whose actual value is not the pending marker, in reversed
	 * order; when false, it keeps only pending events in source order.
	 */
	boolean excludePending = true; // default

	/**
	 * Each message sent through sendMessage reaches this handler as a bare code with no payload.
	 */
	final Handler handler = new CalendarHandler(this);
	int greyColor = Color.argb(0xff, 0x74, 0x74, 0x74);

	/**
	 * Takes a zero-based month and pads month and day to two digits; for example m = 8 and d = 5
	 * give y + "-09-05", and m = 11, d = 31 give y + "-12-31".
	 */
	String formatDate(int y, int m, int d) {
		String dateStr;
		if (m < 9) {
			dateStr = y + "-0" + (m + 1);
		} else {
			dateStr = y + "-" + (m + 1);
		}

		if (d < 10) {
			dateStr += "-0" + d;
		} else {
			dateStr += "-" + d;
		}
		return dateStr;
	}

	void sendMessage(int message) {
		handler.sendEmptyMessage(message);
	}

	final void loadEvents(String date) {
		// Each call starts a new task whose only argument is the date string.
		new CalendarLoadTask(this).execute(new String[] { date });
	}

	/**
	 * Shows the date picker dialog, starting at the current date fields.
	 */
	private void showDatePicker() {
		new DatePickerDialog(Tab_CalendarA.this, new CalendarDateSetListener(this), year, month, day).show();
	}

	private void setupAdapter() {
		CalendarAdapter adapter = new CalendarAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Handles clicks on the date button and the ad button.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchbtn:
			showDatePicker();
			break;
		case R.id.openAD:
			new WebViewLauncher().openWebView(this, adUrl, adTitle);
			break;
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_calendar);

		listView = (ListView) findViewById(R.id.callistview);
		dateButton = (Button) findViewById(R.id.searchbtn);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorScheme(R.color.tabhost_news_bg, R.color.gary, R.color.tabhost_news_bg, R.color.gary);

		adButton = (Button) findViewById(R.id.openAD);
		// The stored ad count must be a numeric string, or Integer.parseInt throws; with the
		// default "0" the loop never runs and the button stays hidden.
		prefs = getSharedPreferences("config", Activity.MODE_PRIVATE);
		adCount = prefs.getString("ht_ad2_num", "0");
		adButton.setVisibility(View.GONE);
		adTitle="";
		for (int i=0; i<Integer.parseInt(adCount); i++) {
			// Every matching entry overwrites adUrl and the button text, so the last calendar_left
			// entry in index order wins.
			if ("calendar_left".equals(prefs.getString("ht_ad2_key"+i, ""))) {
				adButton.setVisibility(View.VISIBLE);
				adUrl = prefs.getString("ht_ad2_url"+i, "");
				adTitle = prefs.getString("ht_ad2_title"+i, "广告位");
				adButton.setText(adTitle);
			}
		}

		filterGroup = (RadioGroup) findViewById(R.id.login_type_rg);
		filterGroup.setOnCheckedChangeListener(new CalendarRadioListener(this));

		setupAdapter();
		// initDate must run before the restore below so that a saved date replaces today's date
		// rather than the other way round.
		initDate();

		if (savedInstanceState != null) {
			selectedDate = savedInstanceState.getString("date");
			dateButton.setText(selectedDate); // updates display
		}

		// The first load always runs, using either today or the restored date.
		loadEvents(selectedDate);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onBackPressed() {
		this.getParent().onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// analyticsTracker is assigned in onStart, which the lifecycle always runs before
		// onResume.
		analyticsTracker.sendEvent("CalendarA", "CalendarA_click", "CalendarA_click", 0L);
	}

	/**
	 * Save the selected date in the bundle when the screen changes/activity get
	 * destroyed
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("date", selectedDate);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
		analyticsTracker = com.google.analytics.tracking.android.EasyTracker.getTracker();
	}

	@Override
	public void onRefresh() {
		loadEvents(selectedDate);
	}

	public void initDate() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Uses the same yyyy-MM-dd shape that loadEvents receives.
		selectedDate = formatDate(year, month, day);
		dateButton.setText(selectedDate);
	}

	public void updateEventList() {
		if (events != null) {
			// A fresh list on every call drops the rows from the previous filter or date.
			items = new ArrayList();
			for (int i = 0; i < events.size(); i++) {
				Map item = new HashMap();
				CalendarEvent event = (CalendarEvent) events.get(i);
				// keeps either the published events or only the pending ones
				if (excludePending ? !"待公布".equals(event.getActual()) : "待公布".equals(event.getActual())) {
					item.put("Country", event.getCountry());
					item.put("Item", event.getItem());
					item.put("Importance", event.getImportance());
					item.put("LastValue", event.getLastValue());
					item.put("Prediction", event.getPrediction());
					item.put("Actual", event.getActual());
					item.put("Time", event.getTime());
					items.add(item);
				}
			}
			if (excludePending) {
				Collections.reverse(items);
			}
		} else {
			// With no events loaded, the list is left unchanged and the handler is told through
			// code 901.
			sendMessage(901);
		}
		// The adapter installed by setupAdapter is the one notified, so that method must have run
		// first.
		CalendarAdapter listAdapter = (CalendarAdapter) listView.getAdapter();
		listAdapter.notifyDataSetChanged();
	}

}
