/*
 * Opens a dialog of the chosetime string array. PeriodDialogListener then sets fragment.period
 * from the chosen row through periods and reloads the chart.
 */
package com.fx678.finace.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fx678.jindianbaojia.R;

class TimeSelectListener implements View.OnClickListener {
	final KLineFragment fragment;

	TimeSelectListener(KLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String[] items = fragment.getResources().getStringArray(R.array.chosetime);

		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("选择周期").setItems(items, new PeriodDialogListener(this))
				.show();
 
	}

}
