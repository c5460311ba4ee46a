/*
 * Raises barCount by 9 up to 153, then steps back 9 and toasts if fewer than barCount bars would
 * lie beyond the visible ones. For example, with 180 bars, 90 to 99 fails because 81 < 99, so
 * barCount stays 90.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.Toast;

class ZoomOutListener implements View.OnClickListener {
	final KLineFragment fragment;

	ZoomOutListener(KLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.barCount += 9;
		if (fragment.barCount >= 153) {
			fragment.barCount = 153;
		}

		if ((fragment.bars.size() - fragment.barCount) < fragment.barCount ){
			fragment.barCount -= 9;								
			Toast.makeText(fragment.getActivity(), "已缩小至最小", Toast.LENGTH_SHORT).show();
		}
		fragment.chartView.setInitFlag(true);
		fragment.chartView.drawBars(fragment.bars, fragment.barCount);
		
	}

}
