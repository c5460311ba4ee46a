package com.fx678.finace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fx678.finace.activitys.NewsDetailViewFA;
import com.fx678.finace.model.NewsItem;

import java.util.ArrayList;

/**
 * Handles taps on the news list. A news row opens the detail screen with every loaded link and the
 * tapped index, and the row just past the last item loads the next page.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewsListFragment owner;
	
	NewsItemClickListener(final NewsListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions 0 to size-1 are news rows, so with 3 items loaded, position 2 opens the third
		// article.
		if(owner.newsList.size() > position && position >= 0){
			// 在加载更多之前有列表数据
			
			int count = owner.newsList.size();
			ArrayList<String> links = new ArrayList<String>();
			for (int i=0; i<count; i++) {
				links.add(((NewsItem) owner.newsList.get(i)).getLink());
			}
			
			// 跳转至图文内容页
			Intent intent = new Intent(owner.getActivity(), NewsDetailViewFA.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("link", links);
			bundle.putString("position", position + ""); // 传被点击元素的位置
			bundle.putString("URL_NEWS", owner.url);
			intent.putExtras(bundle);
			owner.startActivity(intent);
		}else if(owner.newsList.size() > 0 && owner.newsList.size() == position){
			
			// 底部加载更多提示项
			
			if(owner.page < 10){
				// 页码小于10时加载下一页
				owner.loadMore(owner.pagedUrl + owner.page ++);
			}else{
				// 已达到最大页数
				Toast.makeText(owner.getActivity(), "已全部加载完",
					Toast.LENGTH_SHORT).show();
				owner.moreText.setText("已全部加载完!");
			}
		}
	}
}
