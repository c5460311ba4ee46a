/*
 * Holder for one bar of a tick or candle chart, with every figure kept as text. It has open, high,
 * low, close, previous close, volume and amount, plus a raw time and a shown time.
 */
package com.fx678.finace.quote;

/**
 * One bar of a tick or candle chart.
 */
public class KLineBar {

	private String time; // epoch seconds as text
	private String date; // the shown time
	/**
	 * The price fields are unparsed text, so readers must convert them before doing any
	 * arithmetic.
	 */
	private String open;
	private String high;
	private String low;
	private String close; // the price
	private String lastClose;
	private String volume;
	private String amount;

	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getOpen() { return open; }
	public void setOpen(String open) { this.open = open; }
	public String getHigh() { return high; }
	public void setHigh(String high) { this.high = high; }
	public String getLow() { return low; }
	public void setLow(String low) { this.low = low; }
	public String getClose() { return close; }
	public void setClose(String close) { this.close = close; }
	public String getLastClose() { return lastClose; }
	public void setLastClose(String lastClose) { this.lastClose = lastClose; }
	public String getVolume() { return volume; }
	public void setVolume(String volume) { this.volume = volume; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
}
