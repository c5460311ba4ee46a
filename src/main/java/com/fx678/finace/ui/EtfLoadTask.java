package com.fx678.finace.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

/**
 * Loads etfRecords off the main thread, then hides the spinner, shows the list, stops the refresh
 * indicator and refreshes the adapter.
 */
class EtfLoadTask extends AsyncTask<String, Void, Void> {
	
final EtfFragment owner;
	
	EtfLoadTask (EtfFragment owner) {
		this.owner = owner;
	}

	 protected Void fetchEtfRecords(String... urls) {

	      try {
	    	  owner.etfRecords =   owner.repository.fetchEtfRecords( urls[0]);
	      }catch (Exception e) {
	        // A failure posts 900, but onPostExecute still runs and shows the list with the
	        // previous etfRecords.
	        e.printStackTrace();
	    	  owner.handler.sendEmptyMessage(900);
	      }
	      return null;
	    }

	    protected void onLoadDone(Void v) {
	      super.onPostExecute(v);
	      owner.progressBar.setVisibility(View.GONE);
	      owner.listView.setVisibility(View.VISIBLE);
	      owner.refreshLayout.setRefreshing(false);
	      owner.etfAdapter.notifyDataSetChanged();
	    }

	    @Override
	    protected Void doInBackground(String... params) {
	      return fetchEtfRecords(params);
	    }

	    @Override
	    protected void onPostExecute(Void v) {
	      onLoadDone(v);
	    }

	    @Override
	    protected void onPreExecute() {
	      super.onPreExecute();
	      // On API level 11 and below the progress bar stays hidden during loading; above that it
	      // is shown.
	      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
	    	  owner.progressBar.setVisibility(View.GONE);
	      }else{
	    	  owner.progressBar.setVisibility(View.VISIBLE);
	      }
	      owner.listView.setVisibility(View.GONE);
	    };
	
}
