/*
 * Shows a live news feed in a pull-to-refresh list. onCreateView starts a FreshNewsLoadTask, which
 * replaces newsList with up to 20 fetched articles and then calls refreshAdapter to bind the list.
 * Between onResume and onPause a ChartPusher feeds pushed text to onDataReceived, which parses it
 * and posts each article to handler. FreshNewsHandler then appends the article, may sound a
 * notification and calls notifyAdapterChanged. So newsList is written by both the load task and
 * the handler, and read by FreshNewsAdapter.
 */
package com.fx678.finace.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fx678.finace.listener.UdpListener;
import com.fx678.finace.push.ChartPusher;
import com.fx678.finace.quote.Article;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.util.SysUtil;
import com.fx678.jindianbaojia.R;

import java.util.ArrayList;
import java.util.List;

public class FreshNewsFragment  extends Fragment implements SwipeRefreshLayout.OnRefreshListener, UdpListener
{
/**
 * Raw list. The adapter shows its last element first, so appended articles appear at the top.
 */
List newsList;
MarketDataClient parser;
private FreshNewsAdapter adapter;
private ListView listView;
private SwipeRefreshLayout refreshLayout ;
private ChartPusher receiver;

/**
 * Set to this fragment in onAttach and handed to each new ChartPusher.
 */
private UdpListener udpListener; // udp receiver listener
LayoutInflater inflater;

NotificationManager notificationManager;
Notification notification;
/**
 * A single fixed id, so each new notification replaces the previous one.
 */
int notificationId = 47;

private ProgressBar progressBar;

/**
 * Bound to the looper of the thread that constructs the fragment. onDataReceived posts each
 * article here, and the handler appends it, refreshes the list and notifies.
 */
private Handler handler = new FreshNewsHandler(this);

private void initViews(View v)
{
	listView=(ListView)v.findViewById(R.id.newslistview);
	listView.setOnItemLongClickListener(new NewsItemLongClickListener(this));
	
	progressBar = (ProgressBar) v.findViewById(R.id.pb);
}

private void loadNews(String url){
	FreshNewsLoadTask newsTask = new FreshNewsLoadTask(this);
	newsTask.execute(new String[]{url, null, null});
}

/**
 * Hides the progress bar, stops the refresh indicator and binds a new adapter over the current
 * newsList.
 */
public void refreshAdapter()
{
    if (newsList !=null)
    {
	    progressBar.setVisibility(View.GONE);
	    refreshLayout.setRefreshing(false);
	    adapter = new FreshNewsAdapter (this, getActivity() );
	    listView.setAdapter(adapter);
    }
    adapter.notifyDataSetChanged();
    
}

/**
 * Does nothing until refreshAdapter has created the adapter.
 */
public void notifyAdapterChanged()
{
 
    if (adapter!=null) adapter.notifyDataSetChanged();
  
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

	notificationManager =  (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    notification = new Notification();
    notification.defaults = Notification.DEFAULT_SOUND;
    
    // Starts empty so that handler appends have a list before the load task replaces it.
    newsList = new ArrayList();
	View v = inflater.inflate(R.layout.freshnews_f, container, false);

	// The adapter uses this inflater to build its rows.
	this.inflater = LayoutInflater.from(getActivity());
	parser = new MarketDataClient();
	
    refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorScheme(R.color.freshnews_fresh_a,
            R.color.titlebar_bg_red,
            R.color.freshnews_fresh_a,
            R.color.titlebar_bg_red);
    refreshLayout.setRefreshing(true);
    
	initViews(v);
	
	loadNews("http://tool.app.example/mob/source/yaowensudi.asp?count=20&page=1");

	return v;
}

@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
	try {
		udpListener = this;
	} catch (ClassCastException e) {
		throw new ClassCastException(activity.toString()
				+ " must implement UdpListener");
	}
}

@Override
public void onDataReceived(String data) {

			 
		// Only text containing both braces is parsed, and a parse exception is treated as no
		// article.
		if ( data.trim().indexOf("{")>=0 && data.trim().indexOf("}")>=0){
			   
			Article article = null;
				try {
					article = parser.parseArticle(data.trim());
				} catch (Exception e) {
					article = null;
				}

				if (article != null)
				{   
					handler.obtainMessage(928, article).sendToTarget();
				}
		}
			 
}

   @Override
	public void onRefresh() {
		// Repeats the onResume sequence of stop, SysUtil.reset and start. The list itself is not
		// reloaded, and the indicator is cleared at once.
		if (receiver!=null){
			receiver.stop();
		
			SysUtil.reset();
			receiver.start();
		}
		refreshLayout.setRefreshing(false);
	}
   
	@Override
	public void onResume() {
		super.onResume();
		 
		receiver = new  ChartPusher (null, udpListener, null, null);
		SysUtil.reset();
		receiver.start();
 
	}

	@Override
	public void onPause() {
		super.onPause();
		receiver.stop();
 
	
	}
}
