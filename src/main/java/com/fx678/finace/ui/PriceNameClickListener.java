/*
 * Reports a tap on a name row to the activity's OnPriceSelectedListener exactly as
 * PriceItemClickListener does for price rows, using the quote at the same position in quotes; taps
 * past its end are ignored.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fx678.finace.quote.Quote;

class PriceNameClickListener  implements OnItemClickListener {
	
	final PriceListFragment owner ;
	
	PriceNameClickListener( PriceListFragment owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(owner.quotes.size()>position){
			Quote quote = (Quote)owner.quotes.get(position);
			owner.listener.onPriceSelected(quote.getCode(), quote.getName(), owner.selectedKey, owner.exchangeText, quote.getDecimal());
		}
		
	}
	
	
}
