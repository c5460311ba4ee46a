package com.fx678.finace.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fx678.finace.quote.Quote;

/**
 * Same as PriceItemClickListener. The name list shares row positions, so a click in either list
 * selects the same quote.
 */
class PriceNameClickListener  implements OnItemClickListener {
	
	final PriceListFragment owner ;
	
	PriceNameClickListener( PriceListFragment f){
		this.owner = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(owner.quotes.size()>position){
			Quote  q = (Quote)owner.quotes.get(position);
			owner.listener.onPriceSelected(q.getCode(), q.getName(), owner.selectedKey, owner.exchangeText, q.getDecimal());
		}
		
	}
	
	
}
