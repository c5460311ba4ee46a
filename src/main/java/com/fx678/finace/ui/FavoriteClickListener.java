/*
 * Toggles the shown article as a favorite. Each click either deletes it from the favorites store
 * by article id or inserts a record built from the owner's loaded fields, then updates the label
 * and icon and flips the owner's favorited flag.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.Toast;

import com.fx678.finace.model.FavoriteItem;
import com.fx678.jindianbaojia.R;

class FavoriteClickListener implements View.OnClickListener {
	
	final ArticleDetailFragment owner;
	FavoriteClickListener(final ArticleDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void onClick(View v) {
		// The button stays unclickable until both the store change and the flag flip below have
		// finished.
		owner.favoriteButton.setClickable(false);
    	if(owner.favorited) {
    		owner.dao.open();
    		Toast.makeText(owner.getActivity(), "取消收藏！", Toast.LENGTH_SHORT).show();
    		owner.dao.deleteById(owner.articleId);
    		owner.dao.close();
    		owner.favoriteLabel.setText("收藏");
    		owner.favoriteIcon.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.ic_action_important));
    	} else {
    		FavoriteItem item = new FavoriteItem();
    		item.setUrl(owner.url);
			item.setId(owner.articleId);
    		item.setContent(owner.content);
    		item.setSource(owner.source);
    		item.setTitle(owner.title);
    		item.setType("新闻");
    		// Each branch opens the store just before its single call and closes it right after.
    		owner.dao.open();
    		owner.dao.insert(item);
    		owner.dao.close();
    		owner.favoriteLabel.setText("已收藏");
    		owner.favoriteIcon.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.ic_action_important_keeped));
    		owner.favoriteIcon.startAnimation(owner.favoriteAnimation);
    		Toast.makeText(owner.getActivity(), "添加至《我的收藏》!", Toast.LENGTH_SHORT).show();
    	}
		owner.favorited = !owner.favorited;
		owner.favoriteButton.setClickable(true);
   	}
}
