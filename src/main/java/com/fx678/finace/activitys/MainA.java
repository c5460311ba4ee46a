/*
 * Builds a TabHost of five activities, each launched by an Intent to its class. Tabs are indexed
 * in the order they are added, so the start index 2 is the home tab. tabHost is static so that
 * switchToFirstTab and switchToNewsTab work without an instance, but only after onCreate has set
 * it. onCreate also starts the ad configuration download, the AlertPriceS service and an upgrade
 * check.
 */
package com.fx678.finace.activitys;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.fx678.finace.services.AlertPriceS;
import com.fx678.finace.util.UpgradeChecker;
import com.fx678.jindianbaojia.R;

/**
 * The main screen: five tabs, 首页 shown at start.
 */
@SuppressWarnings("deprecation")
public class MainA extends TabActivity {

	static TabHost tabHost;

	View currentView;
	View previousView;
	SharedPreferences prefs;

	/**
	 * Index 0 is the 行情 tab, not 首页, because of the order used in onCreate.
	 */
	public static void switchToFirstTab() {
		tabHost.setCurrentTab(0);
	}

	public static void switchToNewsTab() {
		tabHost.setCurrentTab(1);
	}

	private void addTab(String tag, String label, Class<?> cls) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label)
				.setContent(new Intent(this, cls)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);
		tabHost = getTabHost();
		addTab("price", "行情", Tab_PriceListA.class);
		addTab("news", "资讯", Tab_NewsA.class);
		addTab("home", "首页", Tab_HomeA.class);
		addTab("optional", "自选", Tab_OptionalA.class);
		addTab("calendar", "日历", Tab_CalendarA.class);
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		tabHost.setCurrentTab(2);

		// The preferences are read before AdConfigSaveTask starts, since the task receives this
		// activity.
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		new AdConfigSaveTask(this).execute(new String[][] { {
				"http://app.example/AdConfig.aspx",
				"http://app.example/AdList.aspx" } });
		startService(new Intent(this, AlertPriceS.class));
		new UpgradeChecker().checkUpgrade(this, false);
	}
}
