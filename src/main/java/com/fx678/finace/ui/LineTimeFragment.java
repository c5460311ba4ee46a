/*
 * Draws an intraday time-line chart for one product and keeps it current. onCreateView starts
 * TickFetchTask, which calls loadTicks in the background to fetch the tick history and a quote.
 * The handler's 902 message then runs applyQuote on the UI thread. While resumed, a ChartPusher
 * sends pushed quotes to the same handler. applyQuote derives the change from lastClose, updates
 * the latest bar on the chart, and starts TickReloadTask when the quote has moved well past the
 * last stored tick.
 */
package com.fx678.finace.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fx678.finace.listener.UdpListener;
import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.push.ChartPusher;
import com.fx678.finace.util.ProgressHelper;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.util.SysUtil;
import com.fx678.finace.view.TimeLineView;
import com.fx678.jindianbaojia.R;

import java.util.List;

public class LineTimeFragment extends Fragment  {
    private String name;
    private String code;
    private String exchange;
    private String decimal;
    private List tickList;
    private KLineBar tickData;

    private SharedPreferences prefs;

    ProgressDialog progressDialog;
    private MarketDataClient quoteFetcher ;
    private ChartPusher udpReceiver;
    Quote quote;
    private View rootView;
    private LinearLayout chartLayout;
    private TimeLineView chartView;
    ProgressHelper progressHelper;
    /**
     * Previous close set by loadTicks. A value of 0 means it is still unknown, and applyQuote then
     * skips the change calculation.
     */
    private float lastClose = 0;
    final Handler handler = new QuoteHandler(this);
    UdpListener listener ;
    void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Example: lastClose 100 and last 101.5 give a change of 1.5 and a rate of 1.5 percent.
     */
    void applyQuote(Quote newQuote) {
        quote = newQuote;
        if (lastClose != 0) {
            float price = quoteFetcher.parseFloatOrZero(quote.getLast());
            float change = price - lastClose;
            quote.setUpDown(change);
            quote.setUpDownRate(change / lastClose * 100);
            quote.setLastClose(String.valueOf(lastClose));
        }
        // The chart is updated only after history exists, because the refetch check below reads
        // the last tick's time.
        if (tickList != null && tickList.size() > 0) {
              	chartView.setInitFlag(true);
              	
              	chartView.setTicks(tickList);
              
                tickData.setLastClose( quote.getLastClose() );
                tickData.setClose(quote.getLast());
                tickData.setDate(quoteFetcher.formatDateTime(quote.getTime()));
                tickData.setTime(quote.getTime());
                tickData.setHigh(quote.getHigh());
                tickData.setLow(quote.getLow());
                tickData.setVolume(quote.getVolume());
                tickData.setAmount(quote.getAmount());
                
                chartView.setLatest(tickData);
                
                // Both times are parsed with Long.parseLong, so a non-numeric time throws
                // NumberFormatException.
                Long quoteTime = Long.parseLong(newQuote.getTime());
                Long lastTickTime = Long.parseLong(((KLineBar)tickList.get(tickList.size()-1)).getTime());
                Log.i("temp", "-----list->"+lastTickTime+","+"snew->"+quoteTime);
            // The times are compared as numbers with a 300 margin. Example: a last tick at 1000
            // and a quote at 1301 trigger a refetch, while a quote at 1300 does not.
            if (quoteTime > lastTickTime +5*60) {
                //最新时间与原文件最后时间相差大于5分钟，重新取得历史文件
            	Log.i("temp", "getTCPDataTask2->");

				  startRefetchTask( code);
            }
        }
    }
    
    /**
     * Runs on the AsyncTask's worker thread. synchronized keeps overlapping fetch and refetch
     * calls on this fragment from interleaving. The history comes first, then the latest quote,
     * whose previous close seeds lastClose and the chart.
     */
    synchronized void loadTicks(String code) {
    	    String url = "http://quote.example/TickChart.aspx?ex=PM_ex&code=PM_code".replaceFirst("PM_ex", exchange)
            .replaceFirst("PM_code", code);
        tickList = quoteFetcher.fetchHistoryBars(url);
       
         	url = "http://quote.example/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
          	
            // replaceFirst fills each placeholder once, and its replacement text treats $ and
            // backslash specially.
            url = url.replaceFirst("PM_ex", exchange)
                .replaceFirst("PM_code", code)
                .replaceFirst("PM_date", "1333605270")
                .replaceFirst("PM_count", "3");
          
            quote = quoteFetcher.fetchQuote(url, exchange);
        lastClose = quoteFetcher.parseFloatOrZero(quote
                        .getLastClose());
            chartView.setLastClose(lastClose);
    }

    private void startFetchTask(String code){
    	TickFetchTask task = new TickFetchTask(LineTimeFragment.this);
        task.execute(code, null, null);
    }

    private void startRefetchTask(String code){
    	TickReloadTask task = new TickReloadTask(LineTimeFragment.this);
        task.execute(code, null, null);
    }
    
    
    @Override
    public View onCreateView(
    		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	quoteFetcher  = new MarketDataClient()	;
    	// rootView is kept across view recreations, so the arguments are read, the chart is built
    	// and the fetch is started only the first time.
    	if(rootView == null){
    		 rootView = inflater.inflate(R.layout.f_line_time,container, false);

	    	 code = getArguments().getString("code");
	    	 exchange = getArguments().getString("ex");
	    	 name = getArguments().getString("name");
	         decimal = getArguments().getString("decimal");
	    	 prefs = getActivity().getSharedPreferences("optionaldata", Activity.MODE_PRIVATE);
	    	 chartLayout =(LinearLayout)rootView.findViewById(R.id.timeviewlayout);
	    	 tickData = new KLineBar();
	    	 progressHelper = new ProgressHelper();
	    	 chartView = new TimeLineView(getActivity(), exchange, decimal);
	    	 chartLayout.addView(chartView);
	    	 chartView.setCode(code);
	    	 progressDialog = new ProgressDialog(getActivity());
	    	 startFetchTask(code);
    	}
    	 // A cached view may still be attached to its old container. It is detached here, because
    	 // adding a view that already has a parent throws IllegalStateException.
    	 ViewGroup parent = (ViewGroup)rootView.getParent();
         if (parent != null) {
             parent.removeView(rootView);
         }
		return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            // The host activity must implement UdpListener. If it does not, attaching fails at
            // once with a ClassCastException that names the activity.
            listener = (UdpListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement UdpListener");
        }
    }

    @Override
    public void onResume(){
    	super.onResume();
    	// A new pusher is created on every resume with the current listener and handler, and
    	// onPause stops it, so pushes arrive only while the fragment is visible.
    	udpReceiver = new ChartPusher( code, listener,  quoteFetcher, handler);
        SysUtil.reset();
        udpReceiver.start();
    }
    @Override
    public void onPause(){
    	super.onPause();
    	udpReceiver.stop();
    }
}
