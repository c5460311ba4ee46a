/*
 * Holder for one kept article as FavoriteDao stores and reads it. Id, source, content, title and
 * type map to the newsid, author, newscontent, newstitle and type columns.
 */
package com.fx678.finace.model;

/**
 * One kept (favourite) article.
 */
public class FavoriteItem {

	private String id;
	/**
	 * FavoriteDao neither writes nor reads url, so it is null on every item that FavoriteDao
	 * returns.
	 */
	private String url;
	private String title;
	private String content;
	private String source;
	private String type;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
