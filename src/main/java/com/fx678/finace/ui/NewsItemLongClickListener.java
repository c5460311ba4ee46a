/*
 * Long-press handler for the news list that does nothing and returns false, so the press is left
 * unconsumed.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.AdapterView;

class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FreshNewsFragment fragment;
	  
        NewsItemLongClickListener(FreshNewsFragment fragment) {
		this.fragment = fragment;
	}

		@Override
		public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
			return false;
	    }
	}
