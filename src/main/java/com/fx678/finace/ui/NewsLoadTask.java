/*
 * Loads the first news page. It hides the list behind the spinner, fetches in the background and
 * keeps at most 20 items, then stops the refresh indicator and redraws the list.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;
import android.view.View;

class NewsLoadTask extends AsyncTask<String, Void, Void> {

	final NewsListFragment owner;

	NewsLoadTask(NewsListFragment owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(String... links) {
		try {
			owner.newsList = owner.repository.fetchNews(links[0]);
			if (owner.newsList != null && owner.newsList.size() > 20)
				owner.newsList = owner.newsList.subList(0, 20);
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure, onPostExecute still runs updateList on the earlier newsList.
			owner.sendWhat(owner.handler, 1);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		owner.refreshLayout.setRefreshing(false);
		owner.updateList();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.listView.setVisibility(View.INVISIBLE);
		owner.progressBar.setVisibility(View.VISIBLE);
	}
}
