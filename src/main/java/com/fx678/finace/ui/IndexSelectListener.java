/*
 * Opens a dialog listing the typeitem string array and passes the chosen row to an
 * IndexDialogListener built around this listener.
 */
package com.fx678.finace.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fx678.jindianbaojia.R;

class IndexSelectListener implements View.OnClickListener {
	final KLineFragment fragment;

	IndexSelectListener(KLineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		String[] items = fragment.getResources().getStringArray(R.array.typeitem);

		new AlertDialog.Builder(fragment.getActivity()).setTitle(
				"选择指标").setItems(items, new IndexDialogListener(this)).show();
	}

}
