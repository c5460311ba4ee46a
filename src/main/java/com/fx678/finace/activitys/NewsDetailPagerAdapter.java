package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fx678.finace.ui.ArticleDetailFragment;

/**
 * Pager adapter with one ArticleDetailFragment page per news id in links.
 */
class NewsDetailPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

	final NewsDetailViewFA newsDetailActivity;

	public NewsDetailPagerAdapter(
			NewsDetailViewFA newsDetailViewFA,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.newsDetailActivity = newsDetailViewFA;
	}

	// Builds the page for the given position
	@Override
	public Fragment getItem(int position) {

		Fragment fragment = new ArticleDetailFragment();
		Bundle args = new Bundle();
		// links holds bare ids; the full article URL is built here for each page.
		args.putString(
				"link",
				"http://tool.marketnews.example/mob/source/news.asp?id="
						+ newsDetailActivity.links.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	// Number of pages
	@Override
	public int getCount() {
		// A null links list gives zero pages, so getItem(position) is never asked for a page.
		return newsDetailActivity.links != null ? newsDetailActivity.links
				.size() : 0;
	}

}
