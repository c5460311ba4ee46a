/*
 * Shows the samplefactivity layout with no logic of its own, only reporting its lifecycle to the
 * two analytics libraries.
 */
package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.analytics.agent.AnalyticsAgent;
import com.fx678.jindianbaojia.R;
import com.google.analytics.tracking.android.EasyTracker;

public class SampleFA extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.samplefactivity);
    }

    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

	/**
	 * EasyTracker gets start and stop here, while AnalyticsAgent gets resume and pause above.
	 */
	@Override
	protected void onStart() {
		super.onStart();
        EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
        EasyTracker.getInstance().activityStop(this);
	}
}
