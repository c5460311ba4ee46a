/*
 * Stand-in for the AnalyticsAgent statistics SDK (an analytics service is not rebuilt here): it
 * only logs the pages that resume and pause.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
	public static void onResume(Context context) {
		Log.d("AnalyticsAgent", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("AnalyticsAgent", "pause " + context.getClass().getSimpleName());
	}
}
