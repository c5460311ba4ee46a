/*
 * Turns message codes into main-thread actions for EtfFragment: 900 shows a load-failure toast,
 * and 903 starts a new load of the owner's current url.
 */
package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class EtfHandler extends Handler {
	
	final EtfFragment owner;
	
	EtfHandler(EtfFragment owner) {
		this.owner = owner;
	}
	
	 @Override
	  public void handleMessage(Message msg) {
	    switch (msg.what) {
	      case 900: // loading failed
	    	  Toast.makeText(this.owner.getActivity(), "数据加载失败，检查网络连接", Toast.LENGTH_SHORT).show();
	    	  
	    	  break;
	      case 903: // reload requested
	    	  this.owner.loadRecords(this.owner.url);
	    	  break;
	      }
	    
	  }
}
