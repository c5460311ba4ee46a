package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 900 shows a load-failure toast and 903 reloads the current url; other codes are ignored.
 */
class NewsHandler extends Handler {
	
	final NewsFragment owner;
	
	NewsHandler(NewsFragment owner) {
		this.owner = owner;
	}
	
	 @Override
	  public void handleMessage(Message msg) {
	    switch (msg.what) {
	      case 900: // loading failed
	    	  Toast.makeText(this.owner.getActivity(), "数据加载失败，检查网络连接", Toast.LENGTH_SHORT).show();
	    	  
	    	  break;
	      case 903: // reload requested
	    	  this.owner.loadNews(this.owner.url);
	    	  break;
	      }
	    
	  }
}
