package com.fx678.finace.quote;

/**
 * One quote of one code, as the quote lists, the single quote answer and the pushes give it.
 * Prices are text as sent; MarketDataClient.parseFloatOrZero reads them.
 */
public class Quote {

	private String code;
	private String name;
	private String decimal; // number of decimal places, "0" to "4"
	private String last;
	private String lastClose;
	private String open;
	private String high;
	private String low;
	private String volume;
	private String amount;
	private String time; // epoch seconds as text
	private float upDown; // change against lastClose
	private float upDownRate; // change in percent

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDecimal() { return decimal; }
	public void setDecimal(String decimal) { this.decimal = decimal; }
	public String getLast() { return last; }
	public void setLast(String last) { this.last = last; }
	public String getLastClose() { return lastClose; }
	public void setLastClose(String lastClose) { this.lastClose = lastClose; }
	public String getOpen() { return open; }
	public void setOpen(String open) { this.open = open; }
	public String getHigh() { return high; }
	public void setHigh(String high) { this.high = high; }
	public String getLow() { return low; }
	public void setLow(String low) { this.low = low; }
	public String getVolume() { return volume; }
	public void setVolume(String volume) { this.volume = volume; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public float getUpDown() { return upDown; }
	public void setUpDown(float upDown) { this.upDown = upDown; }
	public float getUpDownRate() { return upDownRate; }
	public void setUpDownRate(float upDownRate) { this.upDownRate = upDownRate; }
}
