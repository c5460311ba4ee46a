/*
 * Stand-in for Google Analytics' Tracker (an analytics service is not rebuilt here): events are
 * only logged.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public void sendEvent(String category, String action, String label, Long value) {
		Log.d("Tracker", category + "/" + action + "/" + label + "/" + value);
	}
}
