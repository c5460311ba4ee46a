package com.fx678.finace.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

/**
 * Handles code 928 from onDataReceived on the fragment's handler: the pushed article in obj is
 * appended here, on the main thread that the list view reads from.
 */
class FreshNewsHandler extends Handler {
	final FreshNewsFragment fragment;

	FreshNewsHandler(FreshNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		  
		
		case 928:
			fragment.newsList.add(msg.obj);
			SharedPreferences prefs = fragment.getActivity()
					.getSharedPreferences("config",
							Activity.MODE_PRIVATE);
			// The "freshnews" setting gates only the sound notification and defaults to on. The
			// list refresh below always runs.
			boolean notify = prefs.getBoolean("freshnews", true);
			
			if (notify){
			fragment.notificationManager.notify(fragment.notificationId,fragment.notification);   
			}
			fragment.notifyAdapterChanged();
 
			
			break;

		default:
			break;
		}
	}

 
}
