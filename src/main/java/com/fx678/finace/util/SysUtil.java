package com.fx678.finace.util;

import com.fx678.finace.push.ChartPusher;

/**
 * Run just before each push receiver starts.
 */
public class SysUtil {

	/** Resets what ChartPusher keeps across its instances: the receivers still open are closed. */
	public static void reset() {
		ChartPusher.closeOpenSockets();
	}
}
