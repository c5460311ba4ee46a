package com.fx678.finace.util;

import android.app.ProgressDialog;

/** Shows and hides the progress dialog of a chart while its data loads. */
public class ProgressHelper {

	public void showProgress(ProgressDialog dialog, String message) {
		dialog.setMessage(message);
		dialog.show();
	}

	public void hideProgress(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
