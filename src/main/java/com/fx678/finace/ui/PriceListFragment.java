/*
 * Shows the quote list for one key as two side-by-side ListViews, with names on the left and
 * prices on the right, plus horizontally synced header and body scroll views. onCreateView starts
 * a PriceLoadTask, which fills quotes in the background and then posts 902. PriceListHandler then
 * calls showQuotes, which turns each Quote into a display map in quoteMaps that both adapters
 * read. While the fragment is resumed, a ChartPusher holding the same handler runs, and code 903
 * passes a single Quote to updateQuote to refresh its row in place. Taps on either list reach the
 * attached activity through OnPriceSelectedListener.
 */
package com.fx678.finace.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fx678.finace.push.ChartPusher;
import com.fx678.finace.quote.DecimalFormats;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.util.DensityUtil;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.finace.util.SysUtil;
import com.fx678.finace.view.SyncHorizontalScrollView;
import com.fx678.jindianbaojia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceListFragment extends Fragment {

	/**
	 * Read from the "selected" argument; it is the key for the initial load and for the
	 * ChartPusher started in onResume.
	 */
	String selectedKey;
	/**
	 * Set by updateQuote; PriceAdapter highlights the last cell of the row whose code matches it.
	 */
	Quote selectedQuote;
	ProgressBar progressBar;
	LinearLayout listContainer;
	private ListView priceListView, nameListView;
	private ChartPusher quotePusher;
	MarketDataClient quoteService;
	/**
	 * Replaced by loadQuotes on PriceLoadTask's background thread; showQuotes and both click
	 * listeners read it by position.
	 */
	List quotes = new ArrayList();
	/**
	 * Display maps built from quotes, one per row; it is null until the first showQuotes, so both
	 * adapters report no rows before then.
	 */
	List quoteMaps;
	private PriceAdapter priceAdapter;
	private PriceNameAdapter nameAdapter;
	/**
	 * modeLinked links the header and body scroll views. modeUnlinked leaves them unlinked.
	 */
	private int modeLinked = 0;
	private int modeUnlinked = 1;
	/**
	 * Defaults to 0, which equals modeLinked, so the scroll views are linked unless one of them is
	 * missing.
	 */
	private int scrollFlag;
	int greenColor;
	LayoutInflater inflater;
	
	// alternating row backgrounds
	int[] rowColors = new int[] {-518712043, -519106801};
	
	private SyncHorizontalScrollView headScroll;
	private SyncHorizontalScrollView bodyScroll;
	OnPriceSelectedListener listener;
	private int exchange=0;
	/**
	 * The exchange argument as decimal text, e.g. 2 becomes "2"; it is passed on with every
	 * selection.
	 */
	String exchangeText;
	final Handler handler  = new PriceListHandler(this);

	// indexed by the quote's number of decimal places
	private DecimalFormat[] decimalFormats = new DecimalFormat[] { DecimalFormats.places0,
            DecimalFormats.places1, DecimalFormats.places2, DecimalFormats.places3,DecimalFormats.places4  };
	
	void sendMessageCode(int code){
		this.handler.sendEmptyMessage(code);
	}
	
	/**
	 * Runs on PriceLoadTask's background thread; if the fetch throws, quotes keeps its previous
	 * contents.
	 */
	void loadQuotes(String key) {
		this.quotes =  this.quoteService.fetchQuoteSnapshots("http://quotes.example/quotelist.aspx?key=" + key , key);
	}
	
	private void initScrollViews(View rootView)
	  {
	    this.headScroll = (SyncHorizontalScrollView)rootView.findViewById(R.id.scrollListHead);
	    this.bodyScroll = (SyncHorizontalScrollView)rootView.findViewById(R.id.scrollList);
	    // If either scroll view is missing, switch to modeUnlinked so the linking below never
	    // dereferences a null view.
	    if ((this.headScroll == null) || (this.bodyScroll == null))
	    {
	      this.scrollFlag = this.modeUnlinked;
	    }
	    if (this.scrollFlag == this.modeLinked)
	    {
	      this.headScroll.setSmoothScrollingEnabled(true);
	      this.bodyScroll.setSmoothScrollingEnabled(true);
	      this.headScroll.setScrollView(this.bodyScroll);
	      this.bodyScroll.setScrollView(this.headScroll);
	    }
	  }
	
	private void requestQuotes(String key){ 
		// Only the first parameter is read, as keys[0].
		new PriceLoadTask(this).execute(key, null, null);
	}
	
	/**
	 * Both lists are backed by this fragment's quoteMaps, and each gets its own click listener
	 * that resolves a tap against quotes.
	 */
	private void initLists(View rootView) {

		progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
		listContainer = (LinearLayout) rootView.findViewById(R.id.listHigh);
		this.nameListView = (ListView)rootView.findViewById(R.id.priceNameListView);
	     this.priceListView = (ListView)rootView.findViewById(R.id.priceListView);
	     priceAdapter = new PriceAdapter(this);
	     this.priceListView.setAdapter(this.priceAdapter);
	     nameAdapter = new PriceNameAdapter(this);
	     this.nameListView.setAdapter(this.nameAdapter);
	     this.priceListView.setOnItemClickListener(new PriceItemClickListener(this));
	     this.nameListView.setOnItemClickListener(new PriceNameClickListener(this));
	}
	
	public void showQuotes() {
		
		// Returns when the fragment has no activity, since the row-height step below needs one.
		if(this.getActivity()==null )
			return;
		this.listContainer.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		
		this.quoteMaps = new ArrayList();
		
		for(int j=0;j<this.quotes.size() ; j++) { 
			  Map quoteMap = new HashMap();
			  Quote quote = (Quote) this.quotes.get(j);
			  
			  String decimal = quote.getDecimal() ; 
			  // decimal must parse to a number from 0 through 4 to index decimalFormats; anything
			  // else throws NumberFormatException or ArrayIndexOutOfBoundsException.
			  int decimalIdx = Integer.parseInt(decimal);
			  DecimalFormat format = decimalFormats[decimalIdx];
			  
			  float last = this.quoteService.parseFloatOrZero(quote.getLast());
		      float lastClose = this.quoteService.parseFloatOrZero(quote.getLastClose());
		      float open = this.quoteService.parseFloatOrZero(quote.getOpen());
		      float high = this.quoteService.parseFloatOrZero(quote.getHigh());
		      float low = this.quoteService.parseFloatOrZero(quote.getLow());
		      // For example, last 1250.5 and lastClose 1248.0 give a change of 2.5, so ud0 is 1
		      // and PriceAdapter colors the row red.
		      float change = last - lastClose;
		      if (change > 0.0F)
		      {
		        quoteMap.put("ud0", Integer.valueOf(1));
		       
		      }
		      else if (change < 0.0F)
		      {
		        quoteMap.put("ud0", Integer.valueOf(-1));
		       
		      }
		      else
		      {
		        quoteMap.put("ud0", Integer.valueOf(0));
		      }
		      // openls, highls and lowls are 1, -1 or 0 as each price is above, below or equal to
		      // the previous close.
		      if (open > lastClose)
		        quoteMap.put("openls", Integer.valueOf(1));
		      else if (open < lastClose)
		        quoteMap.put("openls", Integer.valueOf(-1));
		      else
		        quoteMap.put("openls", Integer.valueOf(0));
		      if (high > lastClose)
		        quoteMap.put("highls", Integer.valueOf(1));
		      else if (high < lastClose)
		        quoteMap.put("highls", Integer.valueOf(-1));
		      else
		        quoteMap.put("highls", Integer.valueOf(0));
		      if (low > lastClose)
		        quoteMap.put("lowls", Integer.valueOf(1));
		      else if (low < lastClose)
		        quoteMap.put("lowls", Integer.valueOf(-1));
		      else
		        quoteMap.put("lowls", Integer.valueOf(0));
			  
			 
			 quoteMap.put("Name", quote.getName());
			 quoteMap.put("Code", quote.getCode());
			 quoteMap.put("QuoteTime", quote.getTime());
			 quoteMap.put("Decimal", decimal);
		      quoteMap.put("Open", format.format(open));
		      quoteMap.put("High", format.format(high));
		      quoteMap.put("Last", format.format(last));
		      quoteMap.put("Low", format.format(low));
		      quoteMap.put("LastClose", format.format(lastClose));
		      // Here the change and rate come from the quote's own fields, while updateQuote
		      // recomputes them from last and lastClose.
		      quoteMap.put("UpDown", format.format(quote.getUpDown()));
		      quoteMap.put("UpDownRate", DecimalFormats.places2.format(quote.getUpDownRate()) );
			  
			  
			  quoteMaps.add(quoteMap);
		  }
		
		android.view.ViewGroup.LayoutParams priceParams = this.priceListView.getLayoutParams();
		// Each list is sized to hold every row, e.g. 12 quotes give 12 times dipToPx(35). Both
		// lists get the same height, so name rows stay beside their price rows.
		priceParams.height = DensityUtil.dipToPx(getActivity(), 35.0F) * quotes.size();
		this.priceListView.setLayoutParams(priceParams);
		
		android.view.ViewGroup.LayoutParams nameParams = this.nameListView.getLayoutParams();
		nameParams.height = DensityUtil.dipToPx(getActivity(), 35.0F) * quotes.size();
		nameListView.setLayoutParams(nameParams);
		
		this.priceAdapter.notifyDataSetChanged();
		this.nameAdapter.notifyDataSetChanged();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Order matters: quoteService and the views from initLists must exist before
		// requestQuotes. PriceLoadTask's onPreExecute touches listContainer and progressBar, and
		// its background step calls quoteService.
		this.greenColor = this.getActivity().getResources().getColor(R.color.new_green);
		this.inflater = (LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Bundle args = this.getArguments();
		// Arguments must be set, or this line throws; "selected" may come back null, and a missing
		// "ex" reads as 0.
		this.selectedKey = args.getString("selected");
		this.exchange = args.getInt("ex");
		this.exchangeText = this.exchange+"";
		View rootView = inflater.inflate(R.layout.pricelist_fg, container, false);
		quoteService = new MarketDataClient();
		this.initScrollViews(rootView);
		this.initLists(rootView);
		this.requestQuotes(this.selectedKey);
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		  super.onAttach(activity);
		  // The attaching activity must implement OnPriceSelectedListener; otherwise attaching
		  // fails with a ClassCastException that names the activity.
		  try {
		    this.listener = (OnPriceSelectedListener) activity;
		  } catch (ClassCastException e) {
		    throw new ClassCastException(activity.toString()
		        + " must implement OnPriceSelectedListener");
		  }
		}
	
	/**
	 * Only a map whose Code equals the pushed quote's code is rewritten. A code not in the list
	 * adds no row, and nothing happens before showQuotes has built quoteMaps.
	 */
	public void updateQuote(Quote quote){
		if(this.quoteMaps==null)
			return;
		for(int i = 0 ; i<this.quoteMaps.size(); i ++){
			Map m = (Map)this.quoteMaps.get(i);
			String code = (String)m.get("Code");
			
			if(code.equals(quote.getCode())){
				 String decimal = (String)m.get("Decimal");
				 // Reuses the decimal count stored by showQuotes, since the pushed quote's own
				 // decimal is not read here.
				 DecimalFormat format = decimalFormats[Integer.parseInt(decimal)];
				 float last = this.quoteService.parseFloatOrZero(quote.getLast());
			      float lastClose = this.quoteService.parseFloatOrZero(quote.getLastClose());
			      float open = this.quoteService.parseFloatOrZero(quote.getOpen());
			      float high = this.quoteService.parseFloatOrZero(quote.getHigh());
			      float low = this.quoteService.parseFloatOrZero(quote.getLow());
			      float change = last - lastClose;
			      if (change > 0.0F)
			      {
			        m.put("ud0", Integer.valueOf(1));
			       
			      }
			      else if (change < 0.0F)
			      {
			        m.put("ud0", Integer.valueOf(-1));
			       
			      }
			      else
			      {
			        m.put("ud0", Integer.valueOf(0));
			      }
			      if (open > lastClose)
			        m.put("openls", Integer.valueOf(1));
			      else if (open < lastClose)
			        m.put("openls", Integer.valueOf(-1));
			      else
			        m.put("openls", Integer.valueOf(0));
			      if (high > lastClose)
			        m.put("highls", Integer.valueOf(1));
			      else if (high < lastClose)
			        m.put("highls", Integer.valueOf(-1));
			      else
			        m.put("highls", Integer.valueOf(0));
			      if (low > lastClose)
			        m.put("lowls", Integer.valueOf(1));
			      else if (low < lastClose)
			        m.put("lowls", Integer.valueOf(-1));
			      else
			        m.put("lowls", Integer.valueOf(0));
			      
			      // lastClose is written back as float text, e.g. "1248.0", replacing the quote's
			      // original string.
			      quote.setLastClose(String.valueOf(lastClose));
			      float changeRate = 0f;
			     // The rate is computed only for a positive previous close, so a close of 0 gives
			     // 0 instead of a division by zero; e.g. a change of 2.5 over 1248 gives about
			     // 0.2003.
			     if(lastClose>0) changeRate = change/lastClose * 100; 
				 m.put("Code", quote.getCode());
				 m.put("QuoteTime", quote.getTime());
			      m.put("Open", format.format(open));
			      m.put("High", format.format(high));
			      m.put("Last", format.format(last));
			      m.put("Low", format.format(low));
			      m.put("UpDown",format.format(change));
			      m.put("UpDownRate", DecimalFormats.places2.format(changeRate) );
				
			}
			
			this.selectedQuote = quote;
			this.priceAdapter.notifyDataSetChanged();
			nameAdapter.notifyDataSetChanged();
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new ChartPusher is built on each resume and stopped in onPause, so each start is
		// paired with one stop.
		quotePusher = new ChartPusher(selectedKey, null, quoteService, handler);
		SysUtil.reset();
		quotePusher.start();
	}

		@Override
		public void onPause() {
			super.onPause();
			// quotePusher is only assigned in onResume(), so this relies on onResume() having run first.
			quotePusher.stop();
			
		}
	}
