/*
 * Runs the owner's detail loading off the UI thread, then posts status 902, even after a failure
 * that has already posted 900.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;

class DetailLoadTask extends AsyncTask<String, Void, Void> {
	
	final ArticleDetailFragment owner;
	
	DetailLoadTask(final ArticleDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(String... links) {
		try {
		    owner.loadDetail();
		} catch (Exception e) {
		    e.printStackTrace();
		    owner.postStatus(900);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// onPostExecute runs on the UI thread after doInBackground returns, whether or not loading
		// threw.
		owner.postStatus(902);
	}
	
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
    }
}
