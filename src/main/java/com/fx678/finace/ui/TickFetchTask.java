/*
 * Loads a LineTimeFragment's history and quote in the background with loadTicks. The fragment's
 * progress dialog is shown while the work runs.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;

class TickFetchTask extends AsyncTask<String, Void, Void> {

    final LineTimeFragment fragment;

    TickFetchTask(LineTimeFragment lineTimeFragment) {
        super();
        fragment = lineTimeFragment;
    }

    @Override
    protected Void doInBackground(String... args) {
        try {
            fragment.loadTicks(args[0]);
        } catch (Exception e) {
            // On failure it hides the dialog and posts 900. onPostExecute still runs afterwards.
            fragment.progressHelper.hideProgress(fragment.progressDialog);
            e.printStackTrace();
            fragment.sendMessage(900);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        fragment.progressHelper.hideProgress(fragment.progressDialog);
        // 902 is posted even after a failure, so applyQuote then runs with whatever quote the
        // fragment holds at that point.
        fragment.sendMessage(902);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressHelper.showProgress(fragment.progressDialog,"取得数据...");
    }

}
