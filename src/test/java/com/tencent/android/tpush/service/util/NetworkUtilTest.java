/*
 * Checks how NetworkUtil.getNetworkType maps the active network to a byte. Wi-Fi gives 1; GPRS,
 * UMTS and LTE give 2, 3 and 4; EVDO_B gives 0. A disconnected or missing network gives -1.
 */
package com.tencent.android.tpush.service.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Installs an active NetworkInfo on the shadow ConnectivityManager, always marked available,
	 * with both its state and detailed state following connected, and returns what getNetworkType
	 * reads from it.
	 */
	private byte typeWith(int type, int subtype, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		return NetworkUtil.getNetworkType(context);
	}

	@Test
	public void networkTypeFromTheActiveNetwork() {
		assertEquals(1, typeWith(ConnectivityManager.TYPE_WIFI, 0, true));
		assertEquals(2, typeWith(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true));
		assertEquals(3, typeWith(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true));
		assertEquals(4, typeWith(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
		// A mobile subtype outside the mapped ones gives 0, not -1.
		assertEquals(0, typeWith(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_B, true));
		// Even a known subtype gives -1 when the network is not connected.
		assertEquals(-1, typeWith(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false));
		// With no active network at all, the result is also -1.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(-1, NetworkUtil.getNetworkType(context));
	}
}
