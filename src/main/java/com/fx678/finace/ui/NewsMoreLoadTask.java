/*
 * Appends the next news page. It swaps the footer text for its spinner and adds the fetched items
 * to newsList in the background, then restores the footer and rebuilds every adapter row from the
 * whole list.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;
import android.view.View;

import com.fx678.finace.model.NewsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class NewsMoreLoadTask extends AsyncTask<String, Void, Void> {
	
	final NewsListFragment owner;
	NewsMoreLoadTask(NewsListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(String... links) {
		try {
			// A failed fetch adds nothing, so the list keeps its earlier items and only the error
			// alert appears.
			owner.newsList.addAll(owner.repository.fetchNews(links[0]));
		} catch (Exception e) {
			e.printStackTrace();
			owner.sendWhat(owner.handler, 1);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		owner.refreshLayout.setRefreshing(false);
		owner.moreText.setVisibility(View.VISIBLE);
		owner.moreProgress.setVisibility(View.GONE);
		if(owner.newsList != null) {
			owner.adapterData = new ArrayList();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for(int i=0; i<owner.newsList.size(); i++) {
				Map item = new HashMap();
				NewsItem newItem = (NewsItem) owner.newsList.get(i);
				String time = sdf.format(new Date(newItem.getTime()));
				// These keys must match headKey and timeKey in NewsListFragment, whose updateList
				// builds the same rows.
				item.put("newsTypeHead", newItem.getTitle());
				item.put("newsTypeTime", time);
				owner.adapterData.add(item);
			}
			owner.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
        owner.moreText.setVisibility(View.GONE);
		owner.moreProgress.setVisibility(View.VISIBLE);
    }
}
