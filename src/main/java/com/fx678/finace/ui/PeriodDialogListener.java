package com.fx678.finace.ui;

import android.content.DialogInterface;

class PeriodDialogListener implements DialogInterface.OnClickListener {
	final TimeSelectListener listener;

	PeriodDialogListener(TimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// The period is set before startChartLoad so that the reload requests it. Indices above 6
			// are ignored.
			listener.fragment.period = listener.fragment.periods[which];
			
			listener.fragment.chartView.setInitFlag(false);
			listener.fragment.startChartLoad(listener.fragment.code);

			break;

		default:
			break;
		}
	}

}
