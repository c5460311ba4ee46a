/*
 * Stand-in for the Tencent push SDK's key encoder (the SDK is not rebuilt here): it encodes a
 * setting name one way, as the hex MD5 of its UTF-8 bytes; there is no decoder.
 */
package com.tencent.android.tpush.codec;

import java.security.MessageDigest;

public final class KeyEncoder {

	public static String encode(String key) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
