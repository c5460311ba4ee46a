/*
 * SimpleAdapter that binds rows as usual and then paints each row's background from the activity's
 * rowColors, cycling by position so rows alternate.
 */
package com.fx678.finace.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

class OptionalRowAdapter extends SimpleAdapter {
    final Tab_OptionalA activity;


    public OptionalRowAdapter(Tab_OptionalA activity, Context context,
                              List<? extends Map<String, ?>> data, int resource, String[] from,
                              int[] to) {
        super(context, data, resource, from, to);
        this.activity = activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);//item 视图

        // With three colors, position 4 gives 4 % 3 = 1; rowColors must not be empty.
        int idx = position % activity.rowColors.length;//个数 index
        view.setBackgroundColor(activity.rowColors[idx]);//取色
        return view;

    }
}
