/*
 * Builds the home screen: a grid of buttons, a banner pager with position dots and a flipping text
 * ad strip. onCreate first reads ad entries from the "config" preferences into two parallel lists,
 * adViews and adUrls, then builds the pager and the dots, and last puts the ad views into the
 * ViewFlipper, so ad loading must come before setupFlipper. Each button click logs an analytics
 * event and then switches tab, starts an activity or opens a URL through WebViewLauncher.
 * setTitleAndUrl, the AdListener callback, can replace the page that the btn_07 click opens.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fx678.finace.adapter.BannerPagerAdapter;
import com.fx678.finace.listener.AdListener;
import com.fx678.finace.util.ViewAnimUtil;
import com.fx678.finace.util.WebViewLauncher;
import com.fx678.jindianbaojia.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.List;

public class Tab_HomeA extends FragmentActivity implements AdListener {
	private Tracker analyticsTracker;

	private String adCount = "0";
	/**
	 * adViews and adUrls are filled together, so index i in one always matches index i in the
	 * other; the flipper's displayed child index relies on this.
	 */
	private List adViews;
	private ArrayList adUrls;
	private SharedPreferences prefs;
	private ViewFlipper adFlipper;

	private WebViewLauncher webLauncher;
	/**
	 * Default target of openWebPage until setTitleAndUrl supplies another URL.
	 */
	private String homeUrl = "http://www.adpartner.example/web/M_AdReg.aspx?kind=htcjappssjp";
	private String pageTitle = "实时解盘";

	SharedPreferences configPrefs;
	private LinearLayout indicatorLayout;
	private LinearLayout indicatorLayoutB1;
	private LinearLayout indicatorLayoutB2;
	private LinearLayout indicatorLayoutB3;
	ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	private ImageView dot4;
	int indicatorSize;
	int indicatorOffset;
	DisplayMetrics metrics;
	private ViewPager viewPager;
	private BannerPagerAdapter pagerAdapter;

	private void openNewsTab(String xmlPath) {
		MainA.switchToNewsTab();
	}

	private void loadAdViews() {
		prefs = getSharedPreferences("config", Activity.MODE_PRIVATE);
		adCount = prefs.getString("ht_ad2_num", "0");

		adViews = new ArrayList();
		adUrls = new ArrayList();

		// The count is a string preference and must parse as an integer; only entries whose
		// jsonkey is foot_text become ads, and the title falls back to "jsonkey".
		for (int i = 0; i < Integer.parseInt(adCount); i++) {
			if ("foot_text".equals(prefs.getString("ht_ad2_jsonkey" + i, ""))) {
				String url = prefs.getString("ht_ad2_url" + i, "");
				TextView tv = new TextView(this);
				tv.setText(prefs.getString("ht_ad2_title" + i, "jsonkey"));
				adViews.add(tv);
				adUrls.add(url);
			}
		}
	}

	/**
	 * Children are added in adViews order, which keeps each child's index equal to its URL's index
	 * in adUrls; any exception here is swallowed, leaving the flipper as far as it got.
	 */
	private void setupFlipper() {
		try {
			adFlipper = (ViewFlipper) findViewById(R.id.vf);
			if (adViews != null) {
				int count = adViews.size();
				for (int i = 0; i < count; i++) {
					adFlipper.addView((View) adViews.get(i));
				}
			}
			adFlipper.setInAnimation(this, R.anim.push_up_in);
			adFlipper.setOutAnimation(this, R.anim.push_up_out);
		} catch (Exception e) {
		}
	}

	private void setupIndicators() {
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatiors);
		indicatorLayoutB1 = (LinearLayout) findViewById(R.id.indicatiors_b1);
		indicatorLayoutB2 = (LinearLayout) findViewById(R.id.indicatiors_b2);
		indicatorLayoutB3 = (LinearLayout) findViewById(R.id.indicatiors_b3);
		dot1 = new ImageView(this);
		dot2 = new ImageView(this);
		dot3 = new ImageView(this);
		dot4 = new ImageView(this);
		// Only dot1 uses the "on" drawable, matching the pager's start at page 0 set in
		// setupPager.
		dot1.setImageResource(R.drawable.btn_radio_on_holo_dark);
		dot2.setImageResource(R.drawable.btn_radio_on_disabled_holo_dark);
		dot3.setImageResource(R.drawable.btn_radio_on_disabled_holo_dark);
		dot4.setImageResource(R.drawable.btn_radio_on_disabled_holo_dark);
		// The dot width is read from the decoded bitmap so the dots can be centred on their target
		// x positions.
		indicatorSize = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_radio_on_holo_dark).getWidth();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Each x offset is the screen width fraction minus half the dot width; for widthPixels
		// 1080 and indicatorSize 20, dot1 goes to 1080 * 4 / 10 - 10 = 422, dot3 to 530 and dot4
		// to 638. Multiplying before dividing keeps the integer result exact to the pixel.
		indicatorOffset = ViewAnimUtil.translate(dot1,
				-indicatorSize / 2 + metrics.widthPixels * 4 / 10,
				-indicatorSize / 2 + metrics.widthPixels * 4 / 10, 0, 0);
		ViewAnimUtil.translate(dot2, -indicatorSize / 2 + metrics.widthPixels * 4 / 10,
				-indicatorSize / 2 + metrics.widthPixels * 4 / 10, 0, 0);
		ViewAnimUtil.translate(dot3, -indicatorSize / 2 + metrics.widthPixels * 5 / 10,
				-indicatorSize / 2 + metrics.widthPixels * 5 / 10, 0, 0);
		ViewAnimUtil.translate(dot4, -indicatorSize / 2 + metrics.widthPixels * 6 / 10,
				-indicatorSize / 2 + metrics.widthPixels * 6 / 10, 0, 0);

		// dot2 and dot4 go into their own layouts, and dot1 goes into the main indicator layout.
		indicatorLayoutB1.addView(dot2);
		indicatorLayoutB3.addView(dot4);
		indicatorLayout.addView(dot1);
	}

	private void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pagerAdapter = new BannerPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// Page changes go to HomePageChangeListener, which gets this activity.
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	private void openWebPage() {
		configPrefs = this.getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		// homeUrl and pageTitle are read at click time, so a later setTitleAndUrl call changes
		// what this opens.
		Intent intentHome = new Intent(this, WebView_baseA.class);
		intentHome.putExtra("web_url", homeUrl);
		intentHome.putExtra("web_title", pageTitle);
		this.startActivity(intentHome);
	}

	private void openMarket() {
		Intent intent_gomarket = new Intent(Intent.ACTION_VIEW);
		intent_gomarket.setData(Uri
				.parse("market://details?id=com.fx678.jindianbaojia"));
		// If no installed app handles the market: link, startActivity throws and the exception is
		// swallowed, so the click does nothing.
		try {
			startActivity(intent_gomarket);
		} catch (Exception e) {
		}
	}

	@Override
	public void setTitleAndUrl(String title, String url) {
		// A null argument keeps the current value, so a callback can update only the title or only
		// the URL.
		if (url != null) {
			homeUrl = url;
		}
		if (title != null) {
			pageTitle = title;
		}
	}

	@Override
	public void onBackPressed() {
		this.getParent().onBackPressed();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_01:
			// analyticsTracker is only set in onStart, so every case here depends on the activity
			// having been started.
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_01",
					(long) 0);
			MainA.switchToFirstTab();
			break;
		case R.id.vf:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "home_ad_bottom",
					(long) 0);
			// The displayed child index selects both the URL and the title, through the parallel
			// ad lists.
			int adNo = adFlipper.getDisplayedChild();
			webLauncher.openWebView(this, (String) adUrls.get(adNo), ((TextView) adViews.get(adNo)).getText().toString());
			break;
		case R.id.btn_02:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_02",
					(long) 0);
			openNewsTab("http://tool.finance.example/mob/source/yaowensudi.xml");
			break;
		case R.id.btn_03:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_03",
					(long) 0);
			startActivity(new Intent(this, GoldPriceSelectA.class));
			break;
		case R.id.btn_04:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_zbs",
					(long) 0);
			startActivity(new Intent(this, FreshNewsFA.class));
			break;
		case R.id.btn_05:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_05",
					(long) 0);
			webLauncher.openWebView(this, "http://t.finance.example/index/livetrade/mobile/analyst_list.html", getResources()
					.getString(R.string.home_btn_05));
			break;
		case R.id.btn_06:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_06",
					(long) 0);
			startActivity(new Intent(this, CurrencyConverterA.class));
			break;
		case R.id.btn_07:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_07",
					(long) 0);
			openWebPage();
			break;
		case R.id.btn_08:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_08",
					(long) 0);
			webLauncher.openWebView(this, "http://online.finance.example:8080/Index.aspx",
					getResources().getString(R.string.home_btn_08));
			break;
		case R.id.btn_09:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_09",
					(long) 0);
			webLauncher.openWebView(this, "http://my.finance.example/",
					getResources().getString(R.string.home_btn_09));
			break;
		case R.id.btn_10:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_10",
					(long) 0);
			startActivity(new Intent(this, HelpA.class));
			break;
		case R.id.btn_11:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_11",
					(long) 0);
			openMarket();
			break;
		case R.id.btn_12:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_12",
					(long) 0);
			startActivity(new Intent(this, MessageBoxFA.class));
			break;
		case R.id.btn_17:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "btn_kgame",
					(long) 0);
			startActivity(new Intent(this, KGame.class));
			break;
		// This case only logs the click and opens nothing.
		case R.id.home_ad:
			analyticsTracker.sendEvent("HomeA", "9Btn_click", "home_ad",
					(long) 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_home);
		webLauncher = new WebViewLauncher();
		// Must run before setupFlipper, which reads adViews.
		loadAdViews();
		setupPager();
		setupIndicators();
		setupFlipper();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		analyticsTracker = EasyTracker.getTracker();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
