package com.fx678.finace;

import android.app.Application;
import android.util.Log;

/**
 * The application; holds the logger that the tasks and fragments write to.
 */
public class MyApplication extends Application {

	public static Logger logger = new Logger();

	public static class Logger {
		public void log(String msg) {
			Log.d("MyApplication", msg);
		}
	}
}
