package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fx678.finace.ui.FreshNewsFragment;
import com.fx678.jindianbaojia.R;

/**
 * 快讯: hosts FreshNewsFragment, the live news room.
 */
public class FreshNewsFA extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freshnewsfa);
		// A restored activity gets its fragment back from the saved state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.freshnews_content, new FreshNewsFragment()).commit();
		}
	}
}
