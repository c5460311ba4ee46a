package com.fx678.finace.util;

import android.content.Context;

/** Converts density-independent pixels to the screen's pixels. */
public class DensityUtil {

	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
