package com.fx678.finace.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Moves a view from one offset to another and keeps it there.
 */
public class ViewAnimUtil {

	/** Returns toX, the start offset of the next move. */
	public static int translate(View view, int fromX, int toX, int fromY, int toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setFillAfter(true);
		animation.setDuration(300);
		view.startAnimation(animation);
		return toX;
	}
}
