package com.fx678.finace.push;

import android.os.Handler;

import com.fx678.finace.listener.UdpListener;
import com.fx678.finace.quote.Quote;
import com.fx678.finace.util.MarketDataClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * Receives the pushes of one code (null: the news) from the push server over UDP on its own thread.
 * Each push goes to the listener as text and, when a client and a handler are given, to the handler
 * as message 903 with the Quote parsed from it. 909: the subscription could not be sent; 908: the
 * receiving failed.
 */
public class ChartPusher {

	public static final String HOST = "push.quote.example";
	public static final int PORT = 9521;
	/** The subscription is sent again after this many quiet milliseconds, to keep it alive. */
	static final int ACTIVE_INTERVAL = 30000;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Set by stop() for every receiver: a receiver ends while it is set, until SysUtil.reset() clears it. */
	private static volatile boolean stopped;

	private final String code;
	private final UdpListener listener;
	private final MarketDataClient client;
	private final Handler handler;
	private DatagramSocket socket;

	public ChartPusher(String code, UdpListener listener, MarketDataClient client, Handler handler) {
		this.code = code;
		this.listener = listener;
		this.client = client;
		this.handler = handler;
	}

	public static void resetChannel() {
		stopped = false;
	}

	public void start() {
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(ACTIVE_INTERVAL);
		} catch (IOException e) {
			send(909, null);
			return;
		}
		final DatagramSocket s = socket;
		new Thread("ChartPusher " + code) {
			public void run() {
				receive(s);
				s.close();
			}
		}.start();
	}

	public void stop() {
		stopped = true;
		if (socket != null) socket.close();
	}

	private void receive(DatagramSocket s) {
		byte[] buf = new byte[65535];
		byte[] sub = ("SUB " + (code == null ? "" : code)).getBytes(UTF8);
		boolean active = false;
		while (!stopped && !s.isClosed()) {
			try {
				if (!active) s.send(new DatagramPacket(sub, sub.length, InetAddress.getByName(HOST), PORT));
				active = true;
			} catch (IOException e) {
				if (!s.isClosed()) send(909, null);
				return;
			}
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				s.receive(packet);
			} catch (SocketTimeoutException e) {
				active = false;
				continue;
			} catch (IOException e) {
				if (!s.isClosed()) send(908, null);
				return;
			}
			String text = new String(packet.getData(), 0, packet.getLength(), UTF8);
			if (listener != null) listener.onDataReceived(text);
			if (client != null && handler != null) {
				Quote quote = null;
				try {
					quote = client.parseQuote(text);
				} catch (Exception e) {
					quote = null;
				}
				if (quote != null) send(903, quote);
			}
		}
	}

	private void send(int what, Object obj) {
		if (handler != null) handler.obtainMessage(what, obj).sendToTarget();
	}
}
