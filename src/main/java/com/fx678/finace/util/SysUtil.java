package com.fx678.finace.util;

import com.fx678.finace.push.ChartPusher;

/**
 * Run just before each push receiver starts.
 */
public class SysUtil {

	/** Resets what ChartPusher keeps across its instances: the stop of an earlier receiver. */
	public static void reset() {
		ChartPusher.resetChannel();
	}
}
