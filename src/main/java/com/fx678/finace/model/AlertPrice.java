/*
 * Serializable so that one code's alert settings can travel as an intent extra, which APR reads
 * under "alertPrice". Each of the three conditions (above, below and change percent) pairs a text
 * threshold with its own on/off flag.
 */
package com.fx678.finace.model;

import java.io.Serializable;

/**
 * The alert settings of one code: above a price, below a price, change percent beyond a value.
 */
public class AlertPrice implements Serializable {

	/**
	 * A fixed serialVersionUID keeps already-serialized instances readable while the fields stay
	 * compatible. Changing it makes older serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String key;
	private String name;
	private String df;
	private String alertAbove;
	/**
	 * The three flags are independent, so any combination may be on at once.
	 */
	private boolean alertAboveState;
	private String alertBelow;
	private boolean alertBelowState;
	/**
	 * A percent, which APR shows followed by "%".
	 */
	private String alertChange100;
	private boolean alertChange100State;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDf() { return df; }
	public void setDf(String df) { this.df = df; }
	public String getAlertAbove() { return alertAbove; }
	public void setAlertAbove(String alertAbove) { this.alertAbove = alertAbove; }
	public boolean isAlertAboveState() { return alertAboveState; }
	public void setAlertAboveState(boolean alertAboveState) { this.alertAboveState = alertAboveState; }
	public String getAlertBelow() { return alertBelow; }
	public void setAlertBelow(String alertBelow) { this.alertBelow = alertBelow; }
	public boolean isAlertBelowState() { return alertBelowState; }
	public void setAlertBelowState(boolean alertBelowState) { this.alertBelowState = alertBelowState; }
	public String getAlertChange100() { return alertChange100; }
	public void setAlertChange100(String alertChange100) { this.alertChange100 = alertChange100; }
	public boolean isAlertChange100State() { return alertChange100State; }
	public void setAlertChange100State(boolean alertChange100State) { this.alertChange100State = alertChange100State; }
}
