/*
 * Swap button: swaps the texts, then flips the flag that the watcher uses to choose the direction.
 */
package com.fx678.finace.view;

import android.view.View;

class ChangeClickListener implements View.OnClickListener {
	final ConvertDialog dialog;

	ChangeClickListener(ConvertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.swapCurrencies();
		dialog.reversed = !dialog.reversed;
	}

}
