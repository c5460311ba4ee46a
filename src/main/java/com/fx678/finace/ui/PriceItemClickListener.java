/*
 * Reports a tap on a price row to the activity's OnPriceSelectedListener, passing the tapped
 * quote's code, name and decimals together with the fragment's selectedKey and exchangeText;
 * positions not below quotes.size() are ignored.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fx678.finace.quote.Quote;

class PriceItemClickListener  implements OnItemClickListener {
	
	final PriceListFragment owner ;
	
	PriceItemClickListener( PriceListFragment owner){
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
