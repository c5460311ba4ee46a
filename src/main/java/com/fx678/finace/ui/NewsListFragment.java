/*
 * Shows a paged news list for the URL passed in the fragment arguments. NewsLoadTask fetches the
 * first page once the activity exists, and fetches it again on swipe-to-refresh through
 * NewsListHandler; taps on the footer row fetch later pages through NewsMoreLoadTask. The tasks
 * write newsList, and updateList, or the more task itself, rebuilds adapterData from it and
 * notifies the adapter. Errors arrive as message 1 on the shared handler, which opens an alert.
 */
package com.fx678.finace.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.finace.model.NewsItem;
import com.fx678.finace.util.MarketDataClient;
import com.fx678.jindianbaojia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 资讯-新闻*/
public class NewsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Rebuilt from newsList on every update, with one map per item holding the title and the
	 * formatted time.
	 */
	List adapterData; //listView显示数据
	SwipeRefreshLayout refreshLayout;
	ProgressBar progressBar;	//初始加载进度条
	ListView listView;
	MarketDataClient repository;
	/**
	 * Items are cast to NewsItem wherever they are read; the load task may replace this list, and
	 * the more task appends to it.
	 */
	List newsList = new ArrayList(); //要显示的新闻列表
	NewsListAdapter adapter;
	ProgressBar moreProgress;	//底部加载更多新闻提示条
	TextView moreText;			//底部显示更多新闻
	String pagedUrl;			//分页地址前缀
	
	String url = null; 			//资讯的地址
	/**
	 * Next page number for load-more; the first page, fetched without a page parameter, counts as
	 * page 1.
	 */
	int page = 2; 				//当前页(第一页没有参数)
	private final String typeKey = "newsType";
	private final String headKey = "newsTypeHead";
	private final String timeKey = "newsTypeTime";
	final Handler handler = new NewsListHandler(this);

	/* 发送消息 */
	void sendWhat(Handler handler, int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}
	
	/* 初始加载数据 */
	void loadNews(final String thisUrl) {
		// Each call starts a new task, and earlier tasks are not cancelled.
		new NewsLoadTask(this).execute(thisUrl, null, null);
	}
	
	private void initViews(View root) {
		adapter = new NewsListAdapter(this, getActivity());
		listView = (ListView) root.findViewById(R.id.newslistview);
		
		/* 添加页面底部显示更多 */
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.freshnewsfoot, null, false);
		moreText = (TextView) footerView.findViewById(R.id.newsmore);
		moreProgress = (ProgressBar) footerView.findViewById(R.id.newsmore_pb);
		moreProgress.setVisibility(View.GONE);
		// The footer is added before setAdapter, the order older ListView versions require for a
		// footer to show.
		listView.addFooterView(footerView);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		progressBar = (ProgressBar) root.findViewById(R.id.pb);
	}
	
	/* 加载更多新闻 */
	void loadMore(String thisUrl) {
		new NewsMoreLoadTask(this).execute(thisUrl, null, null);
	}
	
	public void updateList() {
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// If a fetch left newsList null, the views still switch, but the old rows stay on screen.
		if (newsList != null) {
			adapterData = new ArrayList();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for(int i=0; i<newsList.size(); i++) {
				Map item = new HashMap();
				NewsItem newItem = (NewsItem) newsList.get(i);
				// getTime is read by Date as epoch milliseconds and printed in the device's
				// default time zone.
				String time = sdf.format(new Date(newItem.getTime()));
				item.put(headKey, newItem.getTitle());
				item.put(timeKey, time);
				adapterData.add(item);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requires a URL_NEWS argument; without it url is null and the replace below throws.
		this.url = getArguments().getString("URL_NEWS");
		// Example: a URL ending in list.xml gives a prefix ending in list.asp?count=20&page=, to
		// which the page number is appended.
		pagedUrl = url.replace(".xml", ".asp?count=20&page=");
		View view = inflater.inflate(R.layout.tab_news_f, container, false);
		
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.lan_s, R.color.hong_s,
				R.color.lan_s, R.color.hong_s);
		
		initViews(view);
		
		return view;
	}
	
	protected void showError(String message, int errorType) {
		AlertDialog.Builder error = new AlertDialog.Builder(getActivity());
		switch (errorType) {
		// Only type 1 sets a message text; any other type shows a dialog with just the confirm
		// button.
		case 1:
			// 程序错误
			error.setMessage("数据加载失败，请稍候重试");
			break;
		default:
		}
		error.setNegativeButton("确认", new DismissDialogListener(this));
		error.create().show();
	}
	
	@Override
	public void onRefresh() {
		// NewsListHandler handles this code by reloading the first page from url.
		this.handler.sendEmptyMessage(903);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		repository = new MarketDataClient();
		
		// Runs here, after repository is created just above, because the load task reads
		// repository.
		loadNews(url);
	}

	@Override
	public void onPause() {
		super.onPause();
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
