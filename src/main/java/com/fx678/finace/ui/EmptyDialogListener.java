/*
 * Dialog button listener whose onClick has an empty body, so a press runs no code of its own.
 */
package com.fx678.finace.ui;

import android.content.DialogInterface;

/** 无操作 */
class EmptyDialogListener implements DialogInterface.OnClickListener {
	
	final ArticleDetailFragment owner;
	EmptyDialogListener(final ArticleDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
