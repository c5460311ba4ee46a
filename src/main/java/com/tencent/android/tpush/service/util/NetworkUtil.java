/*
 * Reads network state through Android system services and reduces it to small codes and strings.
 * getNetworkType and getSimOperatorType give byte codes. getNetworkKey joins those codes when
 * there is no Wi-Fi, and on Wi-Fi uses getRouteAddress, which tries the BSSID and then the first
 * non-loopback IPv4 address. The Settings.System helpers pass each key through KeyEncoder.encode
 * before reading or writing. Failures are logged under the XGService tag and turned into fallback
 * values instead of being thrown.
 */
package com.tencent.android.tpush.service.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.android.tpush.codec.KeyEncoder;
import com.tencent.android.tpush.common.TpushLogger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtil {

	/**
	 * Null and zero-length strings count as empty; whitespace-only strings do not.
	 */
	public static boolean isEmpty(String src)
	{
		 if ( src == null || src.length() == 0) {
		        return true;
		    }
		    return false;
	}
	/**
	 * Returns 1 for Wi-Fi and 2, 3 or 4 for connected mobile, by subtype. It returns 0 for other
	 * network types or a missing ConnectivityManager. It returns -1 for a null Context, no active
	 * network, a network that is not both available and connected, or any exception.
	 */
	public static byte getNetworkType(Context context){
		if (context != null) {
			try {
				TpushLogger.debug("XGService", "@@ getNetworkType(" + context.getPackageName() + ")");
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					return 0;
				} else {
					NetworkInfo info = cm.getActiveNetworkInfo();
					if (info == null) {
						return -1;
					} else if (info.isAvailable() && info.isConnected()) {
						if (info.getType() == ConnectivityManager.TYPE_WIFI) {
							return 1;
						} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
							// Mobile subtypes map to 2, 3 or 4. EVDO_B, EHRPD and any unlisted code
							// give 0.
							switch (info.getSubtype()) {
							case TelephonyManager.NETWORK_TYPE_GPRS:
							case TelephonyManager.NETWORK_TYPE_EDGE:
							case TelephonyManager.NETWORK_TYPE_CDMA:
							case TelephonyManager.NETWORK_TYPE_1xRTT:
							case TelephonyManager.NETWORK_TYPE_IDEN:
								return 2;
							case TelephonyManager.NETWORK_TYPE_UMTS:
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
							case TelephonyManager.NETWORK_TYPE_HSDPA:
							case TelephonyManager.NETWORK_TYPE_HSUPA:
							case TelephonyManager.NETWORK_TYPE_HSPA:
							case TelephonyManager.NETWORK_TYPE_HSPAP:
								return 3;
							case TelephonyManager.NETWORK_TYPE_LTE:
								return 4;
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
							case TelephonyManager.NETWORK_TYPE_EHRPD:
							default:
								return 0;
							}
						} else {
							return 0;
						}
					} else {
						return -1;
					}
				}
			} catch (Exception e) {
				TpushLogger.error("XGService", e.toString());
			}
		}
		return -1;
	}
    
    /**
     * Settings.System returns defaults when the encoded key is missing; if an exception is thrown,
     * 0 is returned.
     */
    public static long getSettingLong(Context context, String setting, long defaults) {
        try {
            setting = getSettingKey(setting);
            return Settings.System.getLong(context.getContentResolver(), setting, defaults);
        } catch (Exception e) {
            TpushLogger.error("XGService", e.toString());
        }
        return 0;
    }
    public static String getLocalIpAddress() {
		TpushLogger.debug("XGService", "@@ getLocalIpAddress()");
		// Stays "0" when there are no interfaces, none has a non-loopback IPv4 address, or
		// enumeration throws.
		String ip = "0";
		try {
			Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
			if (interfaces != null) {
				Iterator interfaceIterator = Collections.list(interfaces).iterator();

				while (interfaceIterator.hasNext()) {
					NetworkInterface ni = (NetworkInterface) interfaceIterator.next();
					Iterator addressIterator = Collections.list(ni.getInetAddresses()).iterator();

					while (addressIterator.hasNext()) {
						InetAddress inetAddress = (InetAddress) addressIterator.next();
						if (!inetAddress.isLoopbackAddress()) {
							String address = inetAddress.getHostAddress();
							// IPv6 addresses are skipped, and the first IPv4 address in
							// enumeration order is returned.
							if (InetAddressUtils.isIPv4Address(address)) {
								return address;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			TpushLogger.error("XGService", e.toString());
		}
		return ip;
	}
    /**
     * Settings.System gives null for a missing key; an exception gives an empty string.
     */
    public static String getSettingString(Context context, String setting) {
        try {
            setting = getSettingKey(setting);
            return Settings.System.getString(context.getContentResolver(), setting);
        } catch (Exception e) {
            TpushLogger.error("XGService", e.toString());
        }
        return "";
    }
    /**
     * Writing system settings requires the WRITE_SETTINGS permission; a SecurityException is
     * caught and reported as false.
     */
    public static boolean putSettingString(Context context, String setting, String value) {
        try {
            setting = getSettingKey(setting);
            return Settings.System.putString(context.getContentResolver(), setting, value);
        } catch (Exception e) {
            TpushLogger.error("XGService", e.toString());
        }
        return false;
    }
    
    /**
     * A missing key gives defaults; an exception gives 0.
     */
    public static int getSettingInt(Context context, String setting, int defaults) {
        try {
            setting = getSettingKey(setting);
            return Settings.System.getInt(context.getContentResolver(), setting, defaults);
        } catch (Exception e) {

            TpushLogger.error("XGService", e.toString());
        }
        return 0;
    }
    /**
     * Every Settings helper routes its name through here, so values written by putSettingString
     * are only found again by these helpers.
     */
    private static String getSettingKey(String name) {
    	
        return KeyEncoder.encode(name);
    }
  
    /**
     * Without Wi-Fi, the key is the operator code followed by the network type as text. For
     * example, operator 3 with LTE gives "34", and operator 3 with no active network gives "3-1".
     * On Wi-Fi, the key is the route address. A null Context or an exception gives an empty
     * string.
     */
    public static String getNetworkKey(Context context) {
		if (context != null) {
			TpushLogger.debug("XGService", "@@ getKey(" + context.getPackageName() + ")");
			try {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
					return "" + getSimOperatorType(context) + getNetworkType(context);
				} else {
					return getRouteAddress(context);
				}
			} catch (Exception e) {
				TpushLogger.error("XGService", e.toString());
			}
		}
		return "";
	}

	public static String getRouteAddress(Context context) {
		String address = getWifiBssid(context);
		// A null or "0" BSSID falls back to the device's IPv4 address, which can itself be "0".
		if (address == null || address.equals("0")) {
			address = getLocalIpAddress();
		}
		return address;
	}

	public static String getWifiBssid(Context context) {
		TpushLogger.debug("XGService", "@@ getRouteMac(" + context.getPackageName() + ")");
		// Returned unchanged when connection info is null or the lookup throws before assigning.
		// getBSSID may also yield null, which getRouteAddress treats as missing.
		String bssid = "0";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info == null) {
				return bssid;
			} else {
				bssid = info.getBSSID();
			}
		} catch (Exception e) {
			TpushLogger.error("XGService", e.toString());
		}
		return bssid;
	}
	/**
	 * Maps specific SIM operator codes to 3, 2 or 1. A null operator, any other code, a null
	 * Context or an exception gives 0.
	 */
	public static byte getSimOperatorType(Context context) {
		if (context != null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				String sim = telephonyManager.getSimOperator();
				if (sim == null) {
					return 0;
				}

				if (sim.equals("46000") || sim.equals("46002") || sim.equals("46007") || sim.equals("46020")) {
					return 3;
				}

				if (sim.equals("46001") || sim.equals("46006")) {
					return 2;
				}

				if (sim.equals("46003") || sim.equals("46005")) {
					return 1;
				}
			} catch (Exception e) {
				TpushLogger.error("XGService", e.toString());
			}
		}
		return 0;
	}
}
