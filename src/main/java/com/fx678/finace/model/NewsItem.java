package com.fx678.finace.model;

/**
 * One entry of a news feed.
 */
public class NewsItem {

	private String link; // the article id
	private String title;
	private long time; // epoch milliseconds

	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
}
