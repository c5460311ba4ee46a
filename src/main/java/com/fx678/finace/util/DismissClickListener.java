/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.fx678.finace.util;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final UpgradeTask owner;

	DismissClickListener(UpgradeTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
