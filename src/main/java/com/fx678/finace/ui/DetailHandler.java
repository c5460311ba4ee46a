package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;

class DetailHandler extends Handler {
    
    final ArticleDetailFragment owner;
	
	DetailHandler(final ArticleDetailFragment owner) {
		this.owner = owner;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 902:
        	// 8 is View.GONE and 0 below is View.VISIBLE.
        	owner.progressBar.setVisibility(8);
        	// With no content, the text views are left unset, but the layout and favorite button
        	// are still shown.
        	if(owner.content != null) {
        		owner.titleView.setText(owner.title);
        		owner.sourceView.setText(owner.source);
        		owner.sourceLabel.setText("样例资讯");
        		owner.contentView.setText(Html.fromHtml(owner.content));
        		owner.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        	}
        	owner.detailLayout.setVisibility(0);
        	owner.favoriteButton.setVisibility(0);
        	break;
        default:
        	break;
        }
    }
}
