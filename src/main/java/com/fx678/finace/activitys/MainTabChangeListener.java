/*
 * On each tab switch, gives the newly shown tab view an in animation and the previously shown one
 * an out animation. It then remembers the current view as the previous one for the next switch.
 * The first switch has no previous view, so only the in animation is set.
 */
package com.fx678.finace.activitys;

import android.widget.TabHost;

import com.fx678.finace.util.AnimationFactory;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

	final MainA mainActivity;

	MainTabChangeListener(MainA activity) {
		mainActivity = activity;
	}

	@SuppressWarnings("deprecation")
	public void onTabChanged(String tabId) {
		mainActivity.currentView = MainA.tabHost.getCurrentView();
		mainActivity.currentView.setAnimation(new AnimationFactory().createInAnimation());
		if (mainActivity.previousView != null)
			mainActivity.previousView
					.setAnimation(new AnimationFactory().createOutAnimation());
		mainActivity.previousView = mainActivity.currentView;
	}
}
