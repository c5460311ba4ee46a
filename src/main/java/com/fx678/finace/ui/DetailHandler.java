/*
 * Fills the article detail screen on the UI thread: on message 902 it hides the progress bar,
 * copies the owner's loaded title, source and HTML content into their views, then shows the detail
 * layout and the favorite button.
 */
package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

class DetailHandler extends Handler {
    
    final ArticleDetailFragment owner;
	
	DetailHandler(final ArticleDetailFragment owner) {
		this.owner = owner;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 902:
        	owner.progressBar.setVisibility(View.GONE);
        	// The text views are filled only when content was loaded, but the layout and button
        	// below are shown either way.
        	if(owner.content != null) {
        		owner.titleView.setText(owner.title);
        		owner.sourceView.setText(owner.source);
        		owner.sourceLabel.setText("样例资讯");
        		owner.contentView.setText(Html.fromHtml(owner.content));
        		owner.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        	}
        	owner.detailLayout.setVisibility(View.VISIBLE);
        	owner.favoriteButton.setVisibility(View.VISIBLE);
        	break;
        default:
        	break;
        }
    }
}
