/*
 * On each tab switch in the price screen, sets the activity's in animation on the new tab view and
 * its out animation on the previous one. It then stores the new view as the previous one. The
 * first switch has no previous view to animate.
 */
package com.fx678.finace.activitys;

import android.widget.TabHost;

class PriceTabChangeListener implements TabHost.OnTabChangeListener {

	final PriceFA priceActivity;

	PriceTabChangeListener(
			PriceFA pricefa) {
		priceActivity = pricefa;
	}

	@SuppressWarnings("deprecation")
	public void onTabChanged(String tabId) {
		priceActivity.currentView = priceActivity.tabHost
				.getCurrentView();
		priceActivity.currentView.setAnimation(priceActivity.inAnimation());
		if (priceActivity.previousView != null)
			priceActivity.previousView.setAnimation(priceActivity.outAnimation());
		priceActivity.previousView = priceActivity.currentView;
	}

}
