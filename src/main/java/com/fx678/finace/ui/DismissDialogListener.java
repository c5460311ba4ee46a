/*
 * Dialog button listener that closes the dialog whose button was pressed.
 */
package com.fx678.finace.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final NewsListFragment owner;
	
	DismissDialogListener(final NewsListFragment owner) {
		this.owner = owner;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
