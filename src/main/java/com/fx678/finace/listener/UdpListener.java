package com.fx678.finace.listener;

/** Receives the text of each push that a ChartPusher gets. */
public interface UdpListener {
	void onDataReceived(String data);
}
