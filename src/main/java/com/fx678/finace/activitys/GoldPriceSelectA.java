package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.fx678.jindianbaojia.R;

/**
 * ETF 持仓: the two EtfFragment ETF pages ("position" 0 and 1) in a pager.
 */
public class GoldPriceSelectA extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldpriceselecta);
		// The R.array.etf_titles string array fixes how many pages the adapter makes and the title
		// of each.
		ViewPager pager = (ViewPager) findViewById(R.id.etf_pager);
		pager.setAdapter(new EtfPagerAdapter(getSupportFragmentManager(),
				getResources().getStringArray(R.array.etf_titles)));
	}
}
