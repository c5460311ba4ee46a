/*
 * Gives a ViewPager two AdFragment pages. Each page is built fresh, with its index stored under
 * "position" in its arguments so the fragment knows which slot it fills.
 */
package com.fx678.finace.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fx678.finace.ui.AdFragment;

/**
 * The two pages of the home pager: AdFragment at "position" 0 and 1.
 */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {

	public BannerPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		AdFragment fragment = new AdFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// The count is fixed, so getItem is only ever asked for positions 0 and 1.
		return 2;
	}
}
