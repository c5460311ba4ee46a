/*
 * Binds each EtfRecord in the fragment's etfRecords to an etf_item row that shows its time, value,
 * previous value and amplitude. Rows are built with the fragment's inflater.
 */
package com.fx678.finace.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.quote.EtfRecord;
import com.fx678.jindianbaojia.R;

/**
 * Lists EtfRecord rows from the fragment's etfRecords. The list is read on every call, so changes
 * appear after notifyDataSetChanged.
 */
class EtfAdapter extends BaseAdapter {
	final EtfFragment fragment;

	public EtfAdapter(EtfFragment fragment, Context context) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return fragment.etfRecords!=null ? fragment.etfRecords.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fragment.etfRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not follow a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns no view for a negative position or an empty list.
		if (position<0)	return null;
		if (fragment.etfRecords.size() <= 0) return null;
		
		
		// A recycled convertView is reused as it is; only a missing one is inflated, with no
		// parent.
		if (convertView == null)
			convertView = fragment.inflater.inflate(R.layout.etf_item, null);

		final TextView time = (TextView) convertView.findViewById(R.id.time);
		final TextView value = (TextView) convertView.findViewById(R.id.val);
		final TextView preval = (TextView) convertView.findViewById(R.id.preval);
		final TextView amplitude = (TextView) convertView.findViewById(R.id.amplitude);
		  
		// The list is raw, so each record is cast, and the same element is fetched once per field.
		time.setText(((EtfRecord)fragment.etfRecords.get(position)).getTime());
		value.setText(((EtfRecord)fragment.etfRecords.get(position)).getValue());
		preval.setText(((EtfRecord)fragment.etfRecords.get(position)).getPreValue());
		amplitude.setText(((EtfRecord)fragment.etfRecords.get(position)).getAmplitude());


		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
