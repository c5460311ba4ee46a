/*
 * Builds a new EtfFragment for each page and passes only its index, as the "position" argument.
 * The titles array gives both the page count and each page's title, so its length sets how many
 * pages exist.
 */
package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fx678.finace.ui.EtfFragment;

class EtfPagerAdapter extends FragmentStatePagerAdapter {
	final String[] titles;

	EtfPagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new EtfFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
