/*
 * On click, stores a PNG path for the article under the owner's storage dir, such as screen_42.png
 * for article 42, then captures the screen.
 */
package com.fx678.finace.ui;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
	
	final ArticleDetailFragment owner;
	ScreenshotClickListener(final ArticleDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
    	owner.screenshotPath = owner.getStorageDir() + "/Pictures/screen_" + owner.articleId + ".png";
    	owner.captureScreenshot();
   	}
}
