/*
 * Shows a candlestick chart for one instrument and keeps its last bar live. onCreateView reads the
 * code, exchange, name and decimal arguments, adds a ChartView and starts a KLineTask. Between
 * onResume and onPause a ChartPusher is given handler, and KLineHandler routes each quote to
 * updateQuote for day, week and month periods, or to updateLastBar otherwise. The listener classes
 * share bars, barCount, period and chartView with this fragment and redraw through
 * chartView.drawBars.
 */
package com.fx678.finace.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fx678.finace.listener.UdpListener;
import com.fx678.finace.push.ChartPusher;
import com.fx678.finace.quote.KLineBar;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.util.ProgressHelper;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.util.SysUtil;
import com.fx678.finace.view.ChartView;
import com.fx678.jindianbaojia.R;

import java.util.List;

public class KLineFragment extends Fragment {
	private LinearLayout klineLayout;
	ChartView chartView;
	private ImageButton timeBtn, indexBtn;
	ImageButton choiceLineBtn;
	private ImageButton zoomInBtn;
	private ImageButton zoomOutBtn;
	private MarketDataClient parser = new MarketDataClient();

	private View rootView;
 
	Quote currentQuote;
 
 
	
	private UdpListener udpListener;
	private ChartPusher pusher;
 
	String code;
	private String exchange;
	private String stockName;
	private String decimal; //小数位数
	/**
	 * Set after updateLastBar appends a bar. The next quote that lands within the interval then
	 * reloads the chart through loadLatest and clears this flag, instead of appending again.
	 */
	private boolean pendingRefresh;
	
	/**
	 * Number of bars drawn at once. The zoom listeners move it in steps of 9 between 27 and 153.
	 */
	int barCount = 45;

	ProgressDialog progressDialog;
	ProgressHelper progressHelper ;   
	
	private Quote latestQuote;
	List bars;
	
	private String period1m = "1m";
	private String period5m = "5m";
	private String period15m = "15m";
	private String period30m = "30m";
	private String period60m = "60m";
	String periodDay = "1d";
	String periodWeek = "1w";
	String periodMonth = "1mon";
	
	String period = periodDay; //默认日K线
	
	
	/**
	 * PeriodDialogListener uses the dialog row as an index into this array, so row 0 is day and
	 * row 2 is 1m. periodMonth has no slot here.
	 */
	String[] periods = new String[]{periodDay,periodWeek,period1m, period5m, period15m,period30m,period60m};
	
	String[] indexNames = new String[] {"MACD","VOL","RSI","BOLL","KDJ","OBV","CCI","PSY"};

	
 

	final Handler handler = new KLineHandler(this);
  	 
	/**
	 * Times are parsed as Long and intervals are in seconds, from 60 for 1m up to 3600 for 60m.
	 * Any other period leaves interval at 0. KLineHandler calls this only for periods other than
	 * day, week and month.
	 */
	final void updateLastBar(){
		
		if (bars!=null && bars.size()>0 && currentQuote!=null){
			int interval = 0;
			
			KLineBar currentBar =  (KLineBar) bars.get(bars.size()-1);

			if (period1m.equals(period)){
				interval = 60;
			} else if (period5m.equals(period)){
				interval = 60*5;
			}else if (period15m.equals(period)){
				interval = 60*15;
			}else if (period30m.equals(period)){
				interval = 60*30;
			}else if (period60m.equals(period)){
				interval = 60*60;
			} 
			
			String lastBarTime = currentBar.getTime();
				String now = currentQuote.getTime();
				//最后一根均线
				if (interval> Long.valueOf(now) - Long.valueOf(lastBarTime) && (Long.valueOf(now) - Long.valueOf(lastBarTime))>=0 ) { 

					if (pendingRefresh) {
						loadLatest(code);
						pendingRefresh=false;
					}else {
					
						KLineBar lastBar = new KLineBar();
						// The new bar opens at the previous close and is timed one interval later,
						// here 1000 + 300 = 1300. Its high and low start from the previous bar's
						// and are widened by the quote's last price.
						lastBar.setOpen(currentBar.getClose());
						
						//日期时间
						String dateTime = String.valueOf(Long.valueOf(lastBarTime) + interval);
						lastBar.setTime(dateTime);
						lastBar.setDate(parser.formatDateTime(dateTime));
					 
						lastBar.setClose(currentQuote.getLast());
						
						if (parser.parseFloatOrZero(currentQuote.getLast()) > parser.parseFloatOrZero(currentBar.getHigh())){
							lastBar.setHigh(currentQuote.getLast());
						}else{
							lastBar.setHigh(currentBar.getHigh());
						}
						
						if (parser.parseFloatOrZero(currentQuote.getLast()) < parser.parseFloatOrZero(currentBar.getLow())){
							lastBar.setLow(currentQuote.getLast());
						}else{
							lastBar.setLow(currentBar.getLow());
						}
					
						bars.add(lastBar);
						
						chartView.setInitFlag(true); 
						
						//如果不在最右边则不执行移动
    					if (!chartView.getRight2edge()) {
    						chartView.drawBars(bars, barCount);
    					}
    					
    					pendingRefresh=true;
					}
					
				} else if (Long.valueOf(now) - Long.valueOf(lastBarTime) > -interval ){ //未新增加均线时更新均线
					 
					 
					// Rebuilds the last bar with its own open, time and date, the quote's last
					// price as close, and high and low widened by that price. Removing before
					// adding keeps the list size unchanged.
					KLineBar lastBar = new KLineBar();
					lastBar.setOpen(currentBar.getOpen());
 
					lastBar.setTime(String.valueOf(Long.valueOf(currentBar.getTime())));
					lastBar.setDate(currentBar.getDate());
					
					lastBar.setClose(currentQuote.getLast());
					
					if (parser.parseFloatOrZero(currentQuote.getLast()) > parser.parseFloatOrZero(currentBar.getHigh())){
						lastBar.setHigh(currentQuote.getLast());
					}else{
						lastBar.setHigh(currentBar.getHigh());
					}
					
					if (parser.parseFloatOrZero(currentQuote.getLast()) < parser.parseFloatOrZero(currentBar.getLow())){
						lastBar.setLow(currentQuote.getLast());
					}else{
						lastBar.setLow(currentBar.getLow());
					}
				
					bars.remove(bars.size()-1);
					bars.add(lastBar);
					
					chartView.setInitFlag(true); 
					if (!chartView.getRight2edge()) {
						chartView.drawBars(bars, barCount);
					}
				}
		}
	}
	
 
	/**
	 * Queues an empty message; sending 902 makes KLineHandler call refreshChart on the handler's
	 * thread.
	 */
	void sendMessage(int what)
	{
		this.handler.sendEmptyMessage(what);
	}

	/**
	 * 加载图表数据
	 * @param code
	 */
	synchronized void loadChart(String code) {
 
		String barUrl ;
		 
		// Placeholders are filled with replaceFirst, whose replacement text treats $ and \
		// specially, so exchange, code and period must not contain them. 180 bars are requested.
		barUrl = "http://mhth.app.example/CandleChart.aspx?ex=PM_ex&code=PM_code&type=PM_type&count=PM_count"
				.replaceFirst("PM_ex", exchange).replaceFirst("PM_code", code).
				replaceFirst("PM_type", period).replaceFirst("PM_count","180");

		// bars is replaced as a whole, and synchronized keeps two loads on this fragment from
		// interleaving.
		bars = parser.fetchHistoryBars(barUrl);
 
		String url = "http://mhth.app.example/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count"
				.replaceFirst("PM_ex", exchange)
				.replaceFirst("PM_code", code)
				.replaceFirst("PM_date", "1333605270")
				.replaceFirst("PM_count", "3");
		
		latestQuote = parser.fetchQuote(url, exchange);
	}

	private void initButtons(View v)
	{
		
 
		zoomInBtn = ((ImageButton)v.findViewById(R.id.zoomin));
		zoomInBtn.setOnClickListener(new ZoomInListener(this));

		zoomOutBtn = ((ImageButton)v.findViewById(R.id.zoomout));
		zoomOutBtn.setOnClickListener(new ZoomOutListener(this));

		
		choiceLineBtn = ((ImageButton)v.findViewById(R.id.choiceline));
		choiceLineBtn.setOnClickListener(new ChoiceLineListener(this));
		
 
		timeBtn = ((ImageButton)v.findViewById(R.id.timeSel));
		timeBtn.setOnClickListener(new TimeSelectListener(this));
 
		
		indexBtn = ((ImageButton)v.findViewById(R.id.indexSel));
		indexBtn.setOnClickListener(new IndexSelectListener(this));

	}
	
	void startChartLoad(String code){
		 	KLineTask task = new KLineTask(this);
		task.execute(new String[]{code, null, null});
	}
	
	
	/**
	 * Starts the same KLineTask as startChartLoad; this is the path updateLastBar uses.
	 */
	private void loadLatest(String code){
	 	 KLineTask task = new  KLineTask (this);
		 task.execute(new String[]{code, null, null});
	}

	
	
	/**
	 * 在主线程中执行
	 */
	public void refreshChart() {
 
			progressHelper.hideProgress(progressDialog);
			
			if (bars != null && bars.size() > 0) {
				chartView.setInitFlag(true);
				chartView.drawBars(bars, barCount);
			}
	 
		 
	}
	
	/*
	 * 实时行情更新 （仅用于日周月线图表顶部数字更新）
	 */
	public void updateQuote() {
	 
		// For day, week and month periods, each quote replaces the last bar. Time comes from the
		// quote, the date is kept, and high and low are widened by the last price.
		if (bars != null && bars.size() > 0) {
			KLineBar currentBar =  (KLineBar) bars.get(bars.size()-1);
		  
			   
				KLineBar lastBar = new KLineBar();
				//时间生成
				lastBar.setTime(String.valueOf(Long.valueOf(currentQuote.getTime())));
				
				//需要修正价格
				lastBar.setOpen(currentQuote.getOpen()) ;
				
				// A quote open that parses to 0 keeps the bar's open; for example, open "0"
				// against a bar opened at 1820.5 keeps 1820.5. A non-numeric open makes
				// parseDouble throw.
				if (Double.parseDouble(currentQuote.getOpen())==0d){
					lastBar.setOpen(currentBar.getOpen()); //防止为0
				}else{
					lastBar.setOpen(currentQuote.getOpen()) ;
				}
				lastBar.setClose(currentQuote.getLast());
				
				
				lastBar.setDate(currentBar.getDate());
				
				if (parser.parseFloatOrZero(currentQuote.getLast()) > parser.parseFloatOrZero(currentBar.getHigh())){
					lastBar.setHigh(currentQuote.getLast());
				}else{
					lastBar.setHigh(currentBar.getHigh());
				}
				
				if (parser.parseFloatOrZero(currentQuote.getLast()) < parser.parseFloatOrZero(currentBar.getLow())){
					lastBar.setLow(currentQuote.getLast());
				}else{
					lastBar.setLow(currentBar.getLow());
				}
			
				bars.remove(bars.size()-1);
				
				bars.add(lastBar);
				
				chartView.setInitFlag(true); 
			 
 
				//如果不在最右边则不执行移动
				if (!chartView.getRight2edge()) {
					chartView.drawBars(bars, barCount);
				}
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		progressHelper = new ProgressHelper();
		progressDialog = new ProgressDialog(getActivity());
		
 
		 // rootView is cached, so setup and the first load happen on the first call only. Later
		 // calls detach it from its old parent, because a view that already has a parent cannot be
		 // added again.
		 if (rootView == null) {
		        rootView = inflater.inflate(R.layout.f_line_k, container, false);
	       
		    	code= getArguments().getString("code");
				exchange=getArguments().getString("ex");
				stockName=getArguments().getString("name");
				decimal=getArguments().getString("decimal");
				
				initButtons(rootView) ;

				klineLayout = (LinearLayout) rootView.findViewById(R.id.klinelayout);
				chartView = new ChartView(getActivity(),decimal);
				klineLayout.addView(chartView);
					
				startChartLoad(code);

		    } 
		    // Remove rootView from parent, if any
		    ViewGroup parent = (ViewGroup) rootView.getParent();
		    if (parent != null) {
		        parent.removeView(rootView);
		    }
		




		return rootView;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// The host activity must implement UdpListener; it is passed to every ChartPusher
			// created in onResume.
			udpListener = (UdpListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement UdpListener");
		}}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// A new pusher is built on each resume with this fragment's code, parser and handler, and
		// onPause stops it.
		pusher = new ChartPusher(code, udpListener, parser, handler);
		SysUtil.reset();
		pusher.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		pusher.stop();
	}
}
