/*
 * Runs fragment work on the handler's thread according to the message code. 902 builds the list
 * with showQuotes, 903 applies the Quote carried in msg.obj through updateQuote, and 908 and 909
 * show toasts; other codes are ignored.
 */
package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.quote.Quote;

class PriceListHandler extends Handler {
	
	final PriceListFragment owner;
	
	
	PriceListHandler(PriceListFragment owner) {
		this.owner = owner;
	}
	
	 @Override
	  public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 909:
	      Toast.makeText(this.owner.getActivity(), "THREAD_SENDACTIVE_FAIL",
	          Toast.LENGTH_SHORT).show();
	      break;
	    case 908:
	      Toast.makeText(this.owner.getActivity(), "THREAD_AUTOUPDATE_FAIL",
	        Toast.LENGTH_SHORT).show();
	      break;
	    case 902: // quote list loaded
	    	this.owner.showQuotes();
	    	break;
	    case 903: // single quote pushed
	              // msg.obj must be a Quote, or this cast throws ClassCastException.
	              this.owner.updateQuote((Quote)msg.obj);
	              break;
	    }
	    

	  }
}
