/*
 * Shows the calendar activity's events as list rows, reading each row's fields from the map at
 * that position in the activity's items list. The adapter holds no data of its own: getCount and
 * getView read items on every call. A change to items therefore appears once notifyDataSetChanged
 * is called.
 */
package com.fx678.finace.activitys;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.view.ViewFinder;
import com.fx678.jindianbaojia.R;

import java.util.Map;

class CalendarAdapter extends BaseAdapter {
    final Tab_CalendarA calendarActivity;

    CalendarAdapter(Tab_CalendarA tabCalendarA) {
        super();
        calendarActivity = tabCalendarA;
    }

    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return calendarActivity.items != null ? calendarActivity.items.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds its inflated layout, so only a null convertView needs
        // inflating.
        View view = convertView;
        if (view == null)
            view = calendarActivity.inflater.inflate(R.layout.calendaritem, null);
        TextView country = (TextView) ViewFinder.find(view, R.id.calcountry);
        TextView item = (TextView) ViewFinder.find(view, R.id.calitem);
        TextView importance = (TextView) ViewFinder.find(view, R.id.calimportance);
        TextView lastValue = (TextView) ViewFinder.find(view, R.id.callastvalue);
        TextView prediction = (TextView) ViewFinder.find(view, R.id.calprediction);
        TextView actual = (TextView) ViewFinder.find(view, R.id.calactual);
        TextView time = (TextView) ViewFinder.find(view, R.id.time);
        // Both colours are reset on every call because a recycled row may still carry red from a
        // high-importance event shown earlier.
        item.setTextColor(Color.BLACK);
        importance.setTextColor(calendarActivity.greyColor);
        // High-importance events are shown in red
        if ("高".equals(((Map) calendarActivity.items.get(position)).get("Importance"))) {
            item.setTextColor(Color.RED);
            importance.setTextColor(Color.RED);
        }
        // Each value is cast to String, so a map holding another type under these keys throws
        // ClassCastException.
        country.setText((String) ((Map) calendarActivity.items.get(position)).get("Country"));
        item.setText((String) ((Map) calendarActivity.items.get(position)).get("Item"));
        importance.setText((String) ((Map) calendarActivity.items.get(position)).get("Importance"));
        lastValue.setText((String) ((Map) calendarActivity.items.get(position)).get("LastValue"));
        prediction.setText((String) ((Map) calendarActivity.items.get(position)).get("Prediction"));
        actual.setText((String) ((Map) calendarActivity.items.get(position)).get("Actual"));
        time.setText((String) ((Map) calendarActivity.items.get(position)).get("Time"));
        return view;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
