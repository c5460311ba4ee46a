/*
 * Shows one saved news item in the article detail layout, found in the favorites store by the
 * "newsid" argument. The store is opened and closed around a single query, and only the returned
 * item is read afterwards. When no record is found, the title, source and content views keep
 * whatever the layout gives them.
 */
package com.fx678.finace.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.finace.model.FavoriteItem;
import com.fx678.finace.storage.FavoriteDao;
import com.fx678.jindianbaojia.R;

/** 我的收藏：按 newsid 从 newskeep 表读出的新闻 */
public class KeepNewsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.articledetail_f, container, false);
		FavoriteDao dao = new FavoriteDao(getActivity());
		dao.open();
		FavoriteItem item = dao.queryById(getArguments().getString("newsid"));
		dao.close();

		// Nothing is loaded over the network here, so the layout's spinner and screenshot button
		// are hidden and its detail area is shown at once.
		view.findViewById(R.id.pb).setVisibility(View.GONE);
		view.findViewById(R.id.btn_screenshot).setVisibility(View.GONE);
		view.findViewById(R.id.detail_layout).setVisibility(View.VISIBLE);
		// 已取消收藏的新闻没有记录，页面留空
		if (item != null) {
			((TextView) view.findViewById(R.id.news_title)).setText(item.getTitle());
			((TextView) view.findViewById(R.id.news_source)).setText(item.getSource());
			((TextView) view.findViewById(R.id.news_content)).setText(Html.fromHtml(item.getContent()));
		}
		return view;
	}
}
