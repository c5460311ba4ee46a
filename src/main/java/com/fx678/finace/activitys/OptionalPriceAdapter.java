/*
 * Binds each price row to a recycled or new priceitemgg view and colors it by direction: the
 * change value picks red or green for the whole row, then Open, High and Low are each recolored
 * against the previous close, and a zero last price turns everything back to white. Rows get
 * alternating backgrounds from rowColors by position.
 */
package com.fx678.finace.activitys;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.view.ViewFinder;
import com.fx678.jindianbaojia.R;

/**
 * Renders activity.priceRows; each row map is read by the keys Last, Low, LastClose, UpDown,
 * UpDownRate, High and Open.
 */
class OptionalPriceAdapter extends BaseAdapter {

    final Tab_OptionalA activity;


    OptionalPriceAdapter(Tab_OptionalA activity) {
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // A null priceRows counts as zero rows, so the list can be attached before any data
        // arrives.
        return activity.priceRows != null ? activity.priceRows.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            v = activity.inflater.inflate(R.layout.priceitemgg, null);
        } else {
            v = convertView;
        }
        TextView last = (TextView) ViewFinder.find(v, R.id.last);
        TextView low = (TextView) ViewFinder.find(v, R.id.low);
        TextView close = (TextView) ViewFinder.find(v, R.id.close);
        TextView updown = (TextView) ViewFinder.find(v, R.id.updown);
        TextView updownrate = (TextView) ViewFinder.find(v, R.id.updownrate);
        TextView high = (TextView) ViewFinder.find(v, R.id.high);
        TextView open = (TextView) ViewFinder.find(v, R.id.open);
        // Every color is reset first because a recycled view still carries the previous row's
        // colors.
        last.setTextColor(Color.WHITE);
        last.setBackgroundColor(Color.TRANSPARENT);
        low.setTextColor(Color.WHITE);
        close.setTextColor(Color.WHITE);
        updown.setTextColor(Color.WHITE);
        updownrate.setTextColor(Color.WHITE);
        high.setTextColor(Color.WHITE);
        open.setTextColor(Color.WHITE);

        // 根据涨跌设定颜色
        String changeStr = activity.priceRows.get(position).get("UpDown");
        // A change parsed as zero leaves the row white; a negative change turns it green and a
        // positive one red.
        if (activity.numberParser.parseFloatOrZero(changeStr) != 0) {
            if (activity.numberParser.parseFloatOrZero(changeStr) < 0) {
                last.setTextColor(Color.GREEN);
                low.setTextColor(Color.GREEN);
                updown.setTextColor(Color.GREEN);
                updownrate.setTextColor(Color.GREEN);
                high.setTextColor(Color.GREEN);
                open.setTextColor(Color.GREEN);
            } else {
                last.setTextColor(Color.RED);
                low.setTextColor(Color.RED);
                updown.setTextColor(Color.RED);
                updownrate.setTextColor(Color.RED);
                high.setTextColor(Color.RED);
                open.setTextColor(Color.RED);
            }
        }
        // Open, High and Low are each compared with this previous close: Open 10.5 against
        // LastClose 10.2 gives 0.3 > 0 and turns red, an equal or lower value turns green, and a
        // value parsed as zero is green.
        float lastclose = activity.numberParser.parseFloatOrZero(activity.priceRows.get(position)
                .get("LastClose"));
        if (activity.numberParser.parseFloatOrZero(activity.priceRows.get(position).get("Open")) != 0) {
            if (activity.numberParser
                    .parseFloatOrZero(activity.priceRows.get(position).get("Open"))
                    - lastclose > 0)
                open.setTextColor(Color.RED);
            else
                open.setTextColor(Color.GREEN);
        } else
            open.setTextColor(Color.GREEN);
        if (activity.numberParser.parseFloatOrZero(activity.priceRows.get(position).get("High")) != 0) {
            if (activity.numberParser.parseFloatOrZero(activity.priceRows.get(position).get(
                    "High"))
                    - lastclose > 0)
                high.setTextColor(Color.RED);
            else
                high.setTextColor(Color.GREEN);
        } else
            high.setTextColor(Color.GREEN);
        if (activity.numberParser.parseFloatOrZero(activity.priceRows.get(position).get("Low")) != 0) {
            if (activity.numberParser.parseFloatOrZero(activity.priceRows.get(position).get(
                    "Low"))
                    - lastclose > 0)
                low.setTextColor(Color.RED);
            else
                low.setTextColor(Color.GREEN);
        } else
            low.setTextColor(Color.GREEN);
        last.setText(activity.priceRows.get(position).get("Last"));
        low.setText(activity.priceRows.get(position).get("Low"));
        // The previous close is shown as given and, unlike the other cells, keeps the white set at
        // the start.
        close.setText(activity.priceRows.get(position).get("LastClose"));
        updown.setText(activity.priceRows.get(position).get("UpDown"));
        updownrate.setText(activity.priceRows.get(position).get("UpDownRate") + "%");
        high.setText(activity.priceRows.get(position).get("High"));
        open.setText(activity.priceRows.get(position).get("Open"));
        String lastStr = activity.priceRows.get(position).get("Last");

        // A last price parsed as zero overrides every color set above and shows the change as 0.00
        // and 0.00%, whatever the row data holds.
        if (activity.numberParser.parseFloatOrZero(lastStr) == 0) {
            last.setTextColor(Color.WHITE);
            updown.setTextColor(Color.WHITE);
            updownrate.setTextColor(Color.WHITE);
            low.setTextColor(Color.WHITE);
            close.setTextColor(Color.WHITE);
            high.setTextColor(Color.WHITE);
            open.setTextColor(Color.WHITE);
            updown.setText("0.00");
            updownrate.setText("0.00%");
        }
        // Cycles through rowColors; with two colors, rows 0, 2 and 4 take the first and rows 1 and
        // 3 the second, so rowColors must not be empty.
        int idx = position % activity.rowColors.length;
        v.setBackgroundColor(activity.rowColors[idx]);
        return v;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
