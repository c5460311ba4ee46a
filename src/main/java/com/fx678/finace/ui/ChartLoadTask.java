/*
 * Runs QuoteChart.loadData for one code off the UI thread. It shows the owner's progress dialog
 * before the work and hides it afterwards.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;

class ChartLoadTask extends AsyncTask<String, Void, Void> {

    final QuoteChart owner;

    ChartLoadTask( QuoteChart quoteChart ) {
        super();
        owner = quoteChart;
    }

    @Override
    protected Void doInBackground(String... args) {
        String code = args[0];
        try {
            owner.loadData(code);
        } catch (Exception e) {
            // On failure it hides the dialog, prints the trace and passes 900 to
            // owner.sendMessage. onPostExecute still runs afterwards.
            owner.progressHelper.hideProgress(owner.progressDialog);
            e.printStackTrace();
            owner.sendMessage(900);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        owner.progressHelper.hideProgress(owner.progressDialog);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressHelper.showProgress(owner.progressDialog,"取得数据");
    }
}
