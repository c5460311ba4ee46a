/*
 * Moves the indicator dot when the pager settles on a new page, while scroll progress and scroll
 * state changes are ignored.
 */
package com.fx678.finace.activitys;

import com.fx678.finace.util.ViewAnimUtil;

public class HomePageChangeListener implements
		android.support.v4.view.ViewPager.OnPageChangeListener {

	final Tab_HomeA homeActivity;

	public HomePageChangeListener(
			Tab_HomeA activity) {
		homeActivity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	// Moves the indicator dot under the given page
	@Override
	public void onPageSelected(int position) {
		// The target x is width*(2p+4)/10 minus half the dot, centring it at 40%, 60% and so on of
		// the screen width. Width 1080 with indicatorSize 20 gives 422 for page 0 and 638 for page
		// 1. The result replaces indicatorOffset, which the next call passes back in.
		homeActivity.indicatorOffset = ViewAnimUtil
				.translate(
						homeActivity.dot1,
						homeActivity.indicatorOffset,
						-homeActivity.indicatorSize
								/ 2
								+ homeActivity.metrics.widthPixels
								* (position * 2 + 4) / 10, 0, 0);
	}
}
