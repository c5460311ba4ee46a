/*
 * Supplies the left-hand name column: one row per entry in the owner's quoteMaps, showing its Name
 * over the same alternating rowColors as PriceAdapter, so each name lines up with its price row.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.view.ViewFinder;
import com.fx678.jindianbaojia.R;

import java.util.Map;

class PriceNameAdapter  extends BaseAdapter {
	
	final PriceListFragment owner;
	
	
	public PriceNameAdapter(PriceListFragment fragment) {
	super();
	this.owner = fragment;
}

	@Override
	  public int getCount() {
	    int count = 0;
	    // There are no rows until showQuotes has created quoteMaps.
	    if ( this.owner.quoteMaps != null) {
	      count = this.owner.quoteMaps.size();
	    }
	    return count;
	  }

	  @Override
	  public Object getItem(int position) {
	    return null;
	  }

	  @Override
	  public long getItemId(int position) {
	    return 0;
	  }

	  public View getView(int position, View convertView, ViewGroup parent)
	  {
	    if (convertView == null)
	      convertView =  this.owner.inflater.inflate(R.layout.pricenameitem, null);
	    TextView name = (TextView)ViewFinder.find(convertView, R.id.pricename);
	    name.setText((String)((Map)this.owner.quoteMaps.get(position)).get("Name"));
	    int i = position % this.owner.rowColors.length;
	    convertView.setBackgroundColor(this.owner.rowColors[i]);
	    return convertView;
	  }

	  public void notifyDataSetChanged()
	  {
	    super.notifyDataSetChanged();
	  }
}
