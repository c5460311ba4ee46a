/*
 * Cancel button listener that only dismisses the converter dialog.
 */
package com.fx678.finace.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ConvertDialog dialog;

	CancelClickListener(ConvertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
