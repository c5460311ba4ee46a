/*
 * Holder for one economic calendar event, every field kept as text: country, item, importance,
 * previous value, prediction, actual and time.
 */
package com.fx678.finace.model;

/**
 * One economic calendar event; actual is "待公布" until published.
 */
public class CalendarEvent {

	private String country;
	private String item;
	private String importance;
	private String lastValue;
	private String prediction;
	/**
	 * May hold "待公布" instead of a figure, so it cannot be parsed as a number unconditionally.
	 */
	private String actual;
	private String time;

	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getItem() { return item; }
	public void setItem(String item) { this.item = item; }
	public String getImportance() { return importance; }
	public void setImportance(String importance) { this.importance = importance; }
	public String getLastValue() { return lastValue; }
	public void setLastValue(String lastValue) { this.lastValue = lastValue; }
	public String getPrediction() { return prediction; }
	public void setPrediction(String prediction) { this.prediction = prediction; }
	public String getActual() { return actual; }
	public void setActual(String actual) { this.actual = actual; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
