/*
 * Runs activity.loadData in the background and reports the outcome through activity.sendMessage
 * codes; the failed flag carries the result from the background step to the main-thread completion
 * step.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;

/***
 * 后台加载任务
 */
class OptionalLoadTask extends AsyncTask<String, Void, Void> {
    final Tab_OptionalA activity;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs after doInBackground
     * returns.
     */
    private boolean failed;


    OptionalLoadTask(Tab_OptionalA activity) {
        this.activity = activity;
    }


    /**
     * params[0] is required. A caught failure posts 900, and onPostExecute then posts no 902.
     */
    @Override
    protected Void doInBackground(String... params) {
        try {
            activity.loadData(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            activity.sendMessage(900);
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!failed) activity.sendMessage(902);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
