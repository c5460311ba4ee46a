/*
 * Shows the fragment's newsList in reverse order, so the most recently appended article comes
 * first. Each freshnewitem row draws its timeline strip as a top, middle or bottom piece depending
 * on the row's position.
 */
package com.fx678.finace.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx678.finace.quote.Article;
import com.fx678.jindianbaojia.R;

class FreshNewsAdapter extends BaseAdapter {
	final FreshNewsFragment fragment;

	public FreshNewsAdapter(FreshNewsFragment fragment, Context context) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Reverses the index: with 5 articles, position 0 maps to index 4 and position 4 maps to
		// index 0.
		return fragment.newsList.get(fragment.newsList.size()-1-position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position<0)	return null;
		if (fragment.newsList.size() <= 0) return null;
		
		
		if (convertView == null)
			convertView = fragment.inflater.inflate(R.layout.freshnewitem, null);

		LinearLayout timeline = (LinearLayout) convertView.findViewById(R.id.timeline);
		TextView title = (TextView) convertView.findViewById(R.id.title_tv);
		TextView msg = (TextView) convertView.findViewById(R.id.msg_tv);
		TextView time = (TextView) convertView.findViewById(R.id.time_tv);

		title.setText(((Article)getItem(position)).getTitle());
		// Both the title view and the message view show the article title.
		msg.setText(((Article)getItem(position)).getTitle());
		time.setText(((Article)getItem(position)).getTime());
    
		
		// Position 0 is checked first, so a single-row list gets the top piece. With 3 rows,
		// positions 0, 1 and 2 get top, center and bottom.
		if (position==0){
			timeline.setBackgroundResource(R.drawable.fns_top);
		}else if (position==fragment.newsList.size()-1){
			timeline.setBackgroundResource(R.drawable.fns_bottom);
		}else{
			timeline.setBackgroundResource(R.drawable.fns_center);
		}
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
