/*
 * Loads prices for the code in data[0] in the background behind a progress dialog. It then hides
 * the dialog and sends 912 so PriceHandler shows priceList.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;

class PriceLoadTask extends AsyncTask {

	final PriceFA priceActivity;

	PriceLoadTask(
			PriceFA pricefa) {
		super();
		priceActivity = pricefa;
	}

	protected Void loadPriceData(String data[]) {
		try {
			priceActivity.loadPrices(data[0]);
		} catch (Exception e) {
			// On failure the dialog is hidden and 900 is sent from the worker thread.
			// onPostExecute still runs afterwards and hides the dialog and sends 912 as well.
			priceActivity.progressHelper.hideProgress(priceActivity.progressDialog);
			e.printStackTrace();
			priceActivity.sendMessage(900);
		}
		return null;
	}

	protected void onLoadPriceDone(Void result) {
		super.onPostExecute(result);
		priceActivity.progressHelper.hideProgress(priceActivity.progressDialog);
		priceActivity.sendMessage(912);
	}

	@Override
	protected Object doInBackground(Object... data) {
		return loadPriceData((String[]) data);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadPriceDone((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		priceActivity.progressHelper.showProgress(priceActivity.progressDialog, "取得数据...");
	}
}
