/*
 * Renders each map in the owner's quoteMaps as a row of last, open, high, low, previous close,
 * change and change-rate cells. Colors come from flags that showQuotes and updateQuote store in
 * each map. ud0 tints the row red when the price is up and greenColor when it is down, while
 * openls, highls and lowls tint single cells. A zero last price resets every cell to white. The
 * row matching selectedQuote gets a filled last cell, and row backgrounds alternate through
 * rowColors.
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

class PriceAdapter extends BaseAdapter{
	
	final PriceListFragment owner;
	
	
  	public PriceAdapter(PriceListFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	  public int getCount() {
	    int count = 0;
	    // quoteMaps stays null until the first showQuotes, so the list shows no rows before then.
	    if (  this.owner.quoteMaps!= null) {
	      count =   this.owner.quoteMaps.size();
	    }
	    return count;
	  }

	  @Override
	  public Object getItem(int position) {
	    // Row clicks read owner.quotes by position instead, so no item object is needed here.
	    return null;
	  }

	  @Override
	  public long getItemId(int position) {
	    return 0;
	  }

	  public View getView(int position, View convertView, ViewGroup parent)
	  {
	    if (convertView == null)
	      convertView =   this.owner.inflater.inflate(R.layout.priceitemgg, null);
	    TextView last = (TextView)ViewFinder.find(convertView, R.id.last);
	    TextView low = (TextView)ViewFinder.find(convertView, R.id.low);
	    TextView close = (TextView)ViewFinder.find(convertView, R.id.close);
	    TextView updown = (TextView)ViewFinder.find(convertView, R.id.updown);
	    TextView updownRate = (TextView)ViewFinder.find(convertView, R.id.updownrate);
	    TextView high = (TextView)ViewFinder.find(convertView, R.id.high);
	    TextView open = (TextView)ViewFinder.find(convertView, R.id.open);
	    // Every cell is first reset to white on a transparent background, since a recycled view
	    // still carries the colors of the row it showed before.
	    int white = Color.WHITE;
	    
	    last.setTextColor(white);
	    last.setBackgroundColor(Color.TRANSPARENT);
	    low.setTextColor(white);
	    close.setTextColor(white);
	    updown.setTextColor(white);
	    updownRate.setTextColor(white);
	    high.setTextColor(white);
	    open.setTextColor(white);
	    
	   // ud0 is 1, -1 or 0 for a last price above, below or equal to the previous close; at 0 the
	   // cells keep the white set above.
	   int udFlag = ((Integer)((Map)this.owner.quoteMaps.get(position)).get("ud0")).intValue();
	   String code =  (String)((Map)this.owner.quoteMaps.get(position)).get("Code");
	   int red = Color.RED;
	    // falling prices in green, rising prices in red
	    if (udFlag != 0)
	      if (udFlag < 0)
	      {
	        low.setTextColor(this.owner.greenColor);
	        updown.setTextColor(this.owner.greenColor);
	        updownRate.setTextColor(this.owner.greenColor);
	        high.setTextColor(this.owner.greenColor);
	        open.setTextColor(this.owner.greenColor);
	        // The selected quote's last cell is shown inverted, as white text on the trend color,
	        // so it stands out from the other rows.
	        if(this.owner.selectedQuote!=null && code.equals(this.owner.selectedQuote.getCode())){
	        	 last.setBackgroundColor(this.owner.greenColor);
	    	     last.setTextColor(white);
	        }else{
	        last.setBackgroundColor(Color.TRANSPARENT);
	        last.setTextColor(this.owner.greenColor);
	        }

	      }
	      else
	      {
	    	last.setTextColor(red);
	        low.setTextColor(red);
	        updown.setTextColor(red);
	        updownRate.setTextColor(red);
	        high.setTextColor(red);
	        open.setTextColor(red);
	        if(this.owner.selectedQuote!=null && code.equals(this.owner.selectedQuote.getCode())){
	        	 last.setBackgroundColor(red);
	    	     last.setTextColor(white);
	        }else{
	        last.setBackgroundColor(Color.TRANSPARENT);
	        last.setTextColor(red);
	        }
	      }

	    // Each flag compares that price with the previous close; only a value above 0 turns its
	    // cell red, while both -1 and 0 make it greenColor, overriding the row tint.
	    int openFlag = ((Integer)((Map)this.owner.quoteMaps.get(position)).get("openls")).intValue();
	    int highFlag = ((Integer)((Map)this.owner.quoteMaps.get(position)).get("highls")).intValue();
	    int lowFlag = ((Integer)((Map)this.owner.quoteMaps.get(position)).get("lowls")).intValue();
	    if (openFlag != 0)
	      if (openFlag > 0) {
	    	open.setTextColor(red);
	      }
	      else {
	    	open.setTextColor(this.owner.greenColor);
	      } else {
	     open.setTextColor(this.owner.greenColor);
	    }
	    if (highFlag != 0)
	      if (highFlag > 0) {
	    	high.setTextColor(red);
	      }
	      else {
	    	high.setTextColor(this.owner.greenColor);
	      } else {
	      high.setTextColor(this.owner.greenColor);
	    }
	    if (lowFlag != 0)
	      if (lowFlag > 0) {
	    	low.setTextColor(red);
	      }
	      else {
	    	low.setTextColor(this.owner.greenColor);
	      } else {
	    	  low.setTextColor(this.owner.greenColor);
	    }
	    String lastText = (String)((Map)this.owner.quoteMaps.get(position)).get("Last");
	    last.setText(lastText);
	    open.setText((String)((Map)this.owner.quoteMaps.get(position)).get("Open"));
	    high.setText((String)((Map)this.owner.quoteMaps.get(position)).get("High"));
	    low.setText((String)((Map)this.owner.quoteMaps.get(position)).get("Low"));
	    close.setText((String)((Map)this.owner.quoteMaps.get(position)).get("LastClose"));
	    updown.setText((String)((Map)this.owner.quoteMaps.get(position)).get("UpDown"));
	    // The map holds the rate as plain text, so the percent sign is added here.
	    updownRate.setText(((Map)this.owner.quoteMaps.get(position)).get("UpDownRate") + "%");

	    float lastPrice = this.owner.quoteService.parseFloatOrZero(lastText);
	    // A last price that parses to 0 is treated as no data: all colors go white and the change
	    // fields show zeros, whatever the flags said.
	    if (lastPrice == 0.0F)
	    {
	    	last.setTextColor(white);
	      updown.setTextColor(white);
	      updownRate.setTextColor(white);
	      low.setTextColor(white);
	      close.setTextColor(white);
	      high.setTextColor(white);
	      open.setTextColor(white);
	      updown.setText("0.00");
	      updownRate.setText("0.00%");
	    }
	    
	    // With two rowColors, position 3 gives index 1, so even and odd rows alternate;
	    // PriceNameAdapter uses the same rule, so each name matches its price row.
	    int i = (position % this.owner.rowColors.length);
	    convertView.setBackgroundColor(this.owner.rowColors[i]);

	    return convertView;
	  }

	  public void notifyDataSetChanged()
	  {
	    super.notifyDataSetChanged();
	  }
}
