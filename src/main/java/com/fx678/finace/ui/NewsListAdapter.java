/*
 * Lists the owning NewsListFragment's adapterData and reads that field on every call. So when the
 * fragment replaces the list and notifies this adapter, the new rows appear.
 */
package com.fx678.finace.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.jindianbaojia.R;

import java.util.Map;

/** 新闻列表：每行显示 adapterData 中的标题和时间 */
class NewsListAdapter extends BaseAdapter {
	final NewsListFragment fragment;
	private LayoutInflater inflater;

	public NewsListAdapter(NewsListFragment fragment, Context context) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView can be attached before any data arrives.
		return fragment.adapterData != null ? fragment.adapterData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fragment.adapterData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only its two texts are set again for the new
		// position.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.newslistitem, null);
		Map item = (Map) getItem(position);
		TextView head = (TextView) convertView.findViewById(R.id.newshead);
		TextView time = (TextView) convertView.findViewById(R.id.newstime);
		head.setText((String) item.get("newsTypeHead"));
		time.setText((String) item.get("newsTypeTime"));
		return convertView;
	}
}
