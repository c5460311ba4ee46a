/*
 * Plain holder for one stored alert message, all fields text. APR sets every field except id
 * before inserting it.
 */
package com.fx678.finace.model;

/**
 * One stored price alert message.
 */
public class AlertMessage {

	private String id;
	private String title;
	private String msg;
	private String alertType;
	private String time;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getAlertType() { return alertType; }
	public void setAlertType(String alertType) { this.alertType = alertType; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
