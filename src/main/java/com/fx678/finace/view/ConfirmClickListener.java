/*
 * Confirm button: broadcasts both trimmed amounts, the reversed flag and the code under the
 * rmbpricechange action, then closes the dialog.
 */
package com.fx678.finace.view;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConvertDialog dialog;

	ConfirmClickListener(ConvertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		intent.putExtra("exchange1_num", dialog.fromAmount.getText().toString()
				.trim());
		intent.putExtra("exchange2_num", dialog.toAmount.getText().toString()
				.trim());
		// Receivers need this flag because swapping changes which field holds which currency.
		intent.putExtra("exchange_bol", dialog.reversed);
		intent.putExtra("code", dialog.code);

		intent.setAction("android.intent.action.rmbpricechange");
		dialog.context.sendBroadcast(intent);

		dialog.dismiss();

	}

}
