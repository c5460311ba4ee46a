package com.fx678.finace.ui;

import android.os.AsyncTask;

/**
 * Loads KLineFragment's bars in the background, then sends 902 (refreshChart), also after a
 * failed load.
 */
class KLineTask extends AsyncTask<String, Void, Void> {
	final KLineFragment fragment;

	KLineTask(KLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		fragment.progressHelper.showProgress(fragment.progressDialog, "取得数据...");
	}

	@Override
	protected Void doInBackground(String... args) {
		try {
			fragment.loadChart(args[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		fragment.sendMessage(902);
	}
}
