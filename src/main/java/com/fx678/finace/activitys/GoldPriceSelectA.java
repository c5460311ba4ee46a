package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.fx678.finace.ui.NewsFragment;
import com.fx678.jindianbaojia.R;

/**
 * ETF 持仓: the two NewsFragment ETF pages ("position" 0 and 1) in a pager.
 */
public class GoldPriceSelectA extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldpriceselecta);
		ViewPager pager = (ViewPager) findViewById(R.id.etf_pager);
		pager.setAdapter(new EtfPagerAdapter(getSupportFragmentManager(),
				getResources().getStringArray(R.array.etf_titles)));
	}

	static class EtfPagerAdapter extends FragmentStatePagerAdapter {
		final String[] titles;

		EtfPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			this.titles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new NewsFragment();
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
}
