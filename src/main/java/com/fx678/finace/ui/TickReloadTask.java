/*
 * Reloads tick data off the UI thread, hiding the progress dialog and posting 900 on failure;
 * onPostExecute then posts 902 whether or not loading threw.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;

class TickReloadTask extends AsyncTask<String, Void, Void> {
	
	final LineTimeFragment owner;
	TickReloadTask(final LineTimeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(String... links) {
		try {
			owner.loadTicks(links[0]);
		} catch (Exception e) {
		    owner.progressHelper.hideProgress(owner.progressDialog);
		    e.printStackTrace();
		    owner.sendMessage(900);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		owner.sendMessage(902);
	}
	
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
    }
}
