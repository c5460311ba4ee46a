/*
 * Lowers barCount by 9 to a floor of 27, toasting at the floor, then redraws. For example, 36
 * becomes 27 with a toast, while 45 becomes 36 without one.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.Toast;

class ZoomInListener implements View.OnClickListener {
	final KLineFragment fragment;

	ZoomInListener(KLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.barCount -= 9;

		if (fragment.barCount <= 27) {
			fragment.barCount = 27;
			Toast.makeText(fragment.getActivity(), "已放大至最大", Toast.LENGTH_SHORT).show();
		}

		fragment.chartView.setInitFlag(true);
		fragment.chartView.drawBars(fragment.bars, fragment.barCount);
	}

}
