/*
 * Loads candle data for the game activity in the background, passing three string arguments
 * straight to loadCandles. Back on the UI thread it sends 902 to show the chart, unless loading
 * threw.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;

class KGameLoadTask extends AsyncTask {
    final KGame gameActivity;
    /**
     * Set only in the background step and read afterwards in onPostExecute; an AsyncTask executes
     * once, so the flag is never reset.
     */
    private boolean failed;

    KGameLoadTask(KGame activity) {
        super();
        gameActivity = activity;
    }

    protected Void loadData(String... data) {
        try {
            // data must hold at least three strings, or the index throws inside the try and the
            // load counts as failed.
            gameActivity.loadCandles(data[0], data[1], data[2]);
        }
        catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        return null;
    }

    protected void onLoadDone(Void result) {
        super.onPostExecute(result);
        // KGameHandler handles 902 by showing the chart with chartData; a failed load sends none.
        if (!failed) gameActivity.sendMessage(902);
    }

    @Override
    protected Object doInBackground(Object... data) {
        return loadData((String[])data);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoadDone((Void)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
