/*
 * Fetches quotes for a key off the main thread. onPreExecute hides listContainer and shows
 * progressBar, doInBackground calls loadQuotes with the first parameter, and onPostExecute posts
 * 902 so that showQuotes draws the result.
 */
package com.fx678.finace.ui;

import android.os.AsyncTask;
import android.view.View;

class PriceLoadTask extends AsyncTask<String, Void, Void> {
	
final PriceListFragment owner;
	
	PriceLoadTask (PriceListFragment owner) {
		this.owner = owner;
	}

	 protected Void fetchQuotes(String... keys) {

	      try {
	    	  owner.loadQuotes(keys[0]);
	      }catch (Exception e) {
	        e.printStackTrace();
	    	owner.sendMessageCode(900);
	      }
	      return null;
	    }

	    protected void onLoadDone(Void v) {
	      super.onPostExecute(v);
	     // 902 is posted even after a failed fetch, so showQuotes then redraws the previous
	     // quotes.
	     owner.sendMessageCode(902);
	    }

	    @Override
	    protected Void doInBackground(String... params) {
	      return fetchQuotes(params);
	    }

	    @Override
	    protected void onPostExecute(Void v) {
	      onLoadDone(v);
	    }

	    @Override
	    protected void onPreExecute() {
	      super.onPreExecute();
	      owner.listContainer.setVisibility(View.GONE);
	      owner.progressBar.setVisibility(View.VISIBLE);
	    };
	
}
