/*
 * Checked exception for channel failures, carrying a message and optionally the underlying cause.
 */
package com.tencent.android.tpush.service.channel.error;

public class ChannelException extends Exception {

	private int errorCode = -1;

	public ChannelException(String error) {
		super(error);
	}

	public ChannelException(String error, Exception e) {
		super(error, e);
	}
}
