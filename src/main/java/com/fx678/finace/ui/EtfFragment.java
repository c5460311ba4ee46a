/*
 * Shows a swipe-refreshable list of ETF records fetched from one of two XML URLs, picked by the
 * "position" argument. onCreateView sets up the views and then starts an EtfLoadTask. A swipe
 * posts 903, which EtfHandler turns into another loadRecords call on the same url. EtfLoadTask
 * writes etfRecords in the background, then updates progressBar, listView, refreshLayout and
 * etfAdapter on the main thread.
 */
package com.fx678.finace.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fx678.finace.util.MarketDataClient;
import com.fx678.jindianbaojia.R;

import java.util.List;

public class EtfFragment extends Fragment implements  SwipeRefreshLayout.OnRefreshListener{

	/**
	 * Indexed by the "position" argument, so that argument must be 0 or 1; any other value throws
	 * ArrayIndexOutOfBoundsException in selectUrl.
	 */
	private String[] urls = new String[] {"http://news.example/etf/ETFAU.xml","http://news.example/etf/ETFAG.xml"} ;
	List etfRecords;
	SwipeRefreshLayout refreshLayout;
	ProgressBar progressBar;
	MarketDataClient repository; 
	EtfAdapter etfAdapter;
	ListView listView;
	LayoutInflater inflater;
	final Handler handler = new EtfHandler(this);
	/**
	 * Chosen once by selectUrl; EtfHandler reloads this same url on every 903.
	 */
	String url;
	
	private void selectUrl(){
		int position = this.getArguments().getInt("position" );
		this.url = this.urls[position];
	}
	
	void loadRecords(String url){
		// A new task is built for every load, since an AsyncTask instance can be executed only
		// once; only the first parameter is read.
		new EtfLoadTask(this).execute(url, null,null);
	}
	
	
	private void initViews(View rootView){
		
		  etfAdapter = new EtfAdapter(this, getActivity() );
		  listView = (ListView)rootView.findViewById(R.id.newslistview);
		  listView.setAdapter(etfAdapter);
		  progressBar = (ProgressBar)rootView.findViewById(R.id.pb);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			super.onCreate(savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.etf_f, container, false);
		this.repository = new MarketDataClient();
		this.inflater = this.getActivity().getLayoutInflater();
		this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		this.refreshLayout.setOnRefreshListener(this);
		this.refreshLayout.setColorScheme(R.color.lan_s, R.color.gary, R.color.lan_s,R.color.gary);
		
		// url and the views must be set before loadRecords, because the task's onPreExecute uses
		// progressBar and listView.
		this.selectUrl();
		this.initViews(rootView);
		this.loadRecords(url);
		return rootView;
	}

	@Override
	public void onRefresh() {
		// The refresh goes through the handler as code 903, and EtfLoadTask stops the refresh
		// indicator when done.
		this.handler.sendEmptyMessage(903);
		
	}

		@Override
		public void onResume() {
			super.onResume();
			
		}
}
