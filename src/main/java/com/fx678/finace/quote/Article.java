package com.fx678.finace.quote;

/**
 * One live news article (pushed or fetched), or one article page with its text.
 */
public class Article {

	private String id;
	private String title;
	private String time; // the shown time
	private String source;
	private String content;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
