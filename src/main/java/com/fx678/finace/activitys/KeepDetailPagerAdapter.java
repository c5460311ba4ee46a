package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fx678.finace.ui.KeepNewsFragment;

/**
 * Pager adapter with one KeepNewsFragment page per entry in links.
 */
class KeepDetailPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

	final KeepDetailViewFA keepDetailActivity;

	public KeepDetailPagerAdapter(KeepDetailViewFA keepDetailViewFA, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.keepDetailActivity = keepDetailViewFA;
	}

	// Builds the page for the given position
	@Override
	public Fragment getItem(int position) {

		Fragment fragment = new KeepNewsFragment();
		Bundle args = new Bundle();
		// The page position indexes links directly, so the page count and links must change
		// together.
		args.putString("newsid", keepDetailActivity.links.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	// Number of pages
	@Override
	public int getCount() {
		// A null links list gives zero pages, so getItem(position) is never asked for a page.
		return keepDetailActivity.links != null ? keepDetailActivity.links.size() : 0;
	}

}
