/*
 * Stand-in for the quote and news push server (the real one is outside this project): a small UDP
 * server on 127.0.0.1. A receiver subscribes with the datagram "SUB <code>" (no code: the news
 * pushes) and repeats it as its keep-alive; push(code, text) sends the text as one datagram to the
 * receivers subscribed to that code. stubs/README.md describes the protocol.
 */
package com.fx678.stubs;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PushServer {

	private final DatagramSocket socket;
	/** Code ("" for news) to the addresses of its receivers; an address is subscribed to one code. */
	private final Map<String, Set<SocketAddress>> subscribers = new ConcurrentHashMap<>();
	/** Code to the subscriptions received and not yet waited for by awaitSubscriber. */
	private final Map<String, Semaphore> received = new ConcurrentHashMap<>();

	private PushServer(int port) throws Exception {
		socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(this::serve, "push-server");
		thread.setDaemon(true);
		thread.start();
	}

	public static PushServer start(int port) throws Exception {
		return new PushServer(port);
	}

	private void serve() {
		byte[] buf = new byte[1024];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
				if (!msg.startsWith("SUB")) continue;
				SocketAddress from = packet.getSocketAddress();
				for (Set<SocketAddress> receivers : subscribers.values()) receivers.remove(from);
				String code = msg.substring(3).trim();
				subscribers.computeIfAbsent(code, k -> ConcurrentHashMap.newKeySet()).add(from);
				received.computeIfAbsent(code, k -> new Semaphore(0)).release();
			} catch (Exception e) {
				// closed by stop(), or a bad datagram: go on while the socket is open
			}
		}
	}

	private static String key(String code) {
		return code == null ? "" : code;
	}

	/** Waits up to millis for a subscription to code that no earlier call waited for; true when one came. */
	public boolean awaitSubscriber(String code, long millis) throws InterruptedException {
		return received.computeIfAbsent(key(code), k -> new Semaphore(0)).tryAcquire(millis, TimeUnit.MILLISECONDS);
	}

	/** Sends text to every receiver subscribed to code (null or "": the news receivers). */
	public void push(String code, String text) throws Exception {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		for (SocketAddress to : subscribers.getOrDefault(key(code), Set.of())) {
			socket.send(new DatagramPacket(data, data.length, to));
		}
	}

	public void stop() {
		socket.close();
	}
}
