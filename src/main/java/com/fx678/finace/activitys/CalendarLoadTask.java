/*
 * Fetches the events of one day for the calendar activity in the background, with data[0] as the
 * date. onPreExecute swaps the list for a progress bar. onPostExecute restores the list, stops the
 * swipe refresh and sends 902 so CalendarHandler redraws from events.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

class CalendarLoadTask extends AsyncTask {
    final Tab_CalendarA calendarActivity;

    CalendarLoadTask(Tab_CalendarA activity) {
        super();
        calendarActivity = activity;
    }

    protected Void fetchCalendar(String... data) {
        try {
            // If loading throws, this assignment never happens, so events keeps its earlier value
            // and 900 is sent from the worker thread.
            calendarActivity.events = calendarActivity.dataHelper
                    .loadCalendar("http://data.marketnews.example/Calendar.aspx?date=" + data[0]);
            Log.i("temp", "url->http://data.marketnews.example/Calendar.aspx?date="
                    + data[0]);
        } catch (Exception ex) {
            calendarActivity.sendMessage(900);
            return null;
        }
        return null;
    }

    protected void onFetchCalendarDone(Void result) {
        super.onPostExecute(result);
        // This also runs after a failed fetch, so the list is redrawn with whatever events still
        // holds.
        calendarActivity.swipeRefresh.setRefreshing(false);
        calendarActivity.progressBar.setVisibility(View.GONE);
        calendarActivity.listView.setVisibility(View.VISIBLE);
        calendarActivity.sendMessage(902);
    }

    @Override
    protected Object doInBackground(Object... data) {
        return fetchCalendar((String[]) data);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFetchCalendarDone((Void) result);
    }

    @Override
    protected void onPreExecute() {
        calendarActivity.progressBar.setVisibility(View.VISIBLE);
        calendarActivity.listView.setVisibility(View.GONE);
        super.onPreExecute();
    }
}
