package com.fx678.finace.ui;

import android.content.DialogInterface;

/** Shows the chosen index (R.array.typeitem, in the order of KLineFragment.indexNames) under the candles. */
class IndexDialogListener implements DialogInterface.OnClickListener {
	final IndexSelectListener listener;

	IndexDialogListener(IndexSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.fragment.chartView.setIndex(listener.fragment.indexNames[which]);
	}
}
