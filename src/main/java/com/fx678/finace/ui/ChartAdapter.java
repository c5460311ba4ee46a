/*
 * Binds tick rows from QuoteChart.tickData into list items, one row per map. Each row shows a
 * time, a price and a volume. The price colour comes from the row's UpDown value.
 */
package com.fx678.finace.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.view.ViewFinder;
import com.fx678.jindianbaojia.R;

import java.util.Map;

class ChartAdapter extends BaseAdapter
{
    final QuoteChart owner;

    ChartAdapter(QuoteChart quoteChart)
    {
        super();
        owner = quoteChart;
    }

    @Override
    public int getCount()
    {
        // Null tickData counts as zero rows, so the list shows empty before data arrives.
        int i = 0;
        if(owner.tickData != null)
            i = owner.tickData.size();
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        View v = convertView;
        // Inflates a row only when no recycled view is offered. Otherwise it rebinds the
        // convertView it was given.
        if(convertView == null)
            v = owner.inflater.inflate(R.layout.fenbiitem, null);
        TextView tv_time = (TextView)ViewFinder.find(v, R.id.fenbi_time);
        TextView tv_price = (TextView)ViewFinder.find(v, R.id.fenbi_price);
        TextView tv_volume = (TextView)ViewFinder.find(v, R.id.fenbi_volume);
        // Reset on every bind because a recycled row keeps its previous colour.
        tv_price.setTextColor(Color.WHITE);
        
        //涨跌为负显示绿色字，为正显示红色字，为零显示白色字。
        float updown = ((Float)((Map)owner.tickData.get(pos)).get("UpDown")).floatValue();
        // Example: UpDown -0.5 turns the price green, 0.3 turns it red, and 0 leaves it white. The
        // entry must be a Float, or the cast throws ClassCastException.
        if(updown != 0.0F)
            if(updown < 0.0F)
                tv_price.setTextColor(Color.GREEN);
            else
                tv_price.setTextColor(Color.RED);
        // time, fprice and fvolume must be Strings in the map, or the casts fail.
        tv_time.setText((String)((Map)owner.tickData.get(pos)).get("time"));
        tv_price.setText((String)((Map)owner.tickData.get(pos)).get("fprice"));
        tv_volume.setText((String)((Map)owner.tickData.get(pos)).get("fvolume"));
        return v;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
}
