package com.fx678.finace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that moves the view given to setScrollView along with it.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View scrollView;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(View view) {
		scrollView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The other view scrolls to the same x; its own onScrollChanged then finds nothing to move.
		if (scrollView != null && scrollView.getScrollX() != l) {
			scrollView.scrollTo(l, 0);
		}
	}
}
