/*
 * Positive button of the optional-update dialog: it opens the link taken from the server reply,
 * starting from the owner's context.
 */
package com.fx678.finace.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 
 * 更新确认
 * */
class DownloadClickListener implements DialogInterface.OnClickListener {

	final UpgradeTask owner;
	private final Intent intent;
	private final String url;

	DownloadClickListener(UpgradeTask owner, Intent intent, String url) {
		this.owner = owner;
		this.intent = intent;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Skips the first two characters; the first is the status digit the task checked, and the
		// text from index 2 on is parsed as the URI to view.
		intent.setData(Uri.parse(url.substring(2)));
		owner.context.startActivity(intent);
	}

}
