/*
 * Plain holder for one home banner entry. It carries a key, link, title, image address, type and
 * jsonKey, stored exactly as given, with no checks in any setter.
 */
package com.fx678.finace.model;

/**
 * One home banner entry.
 */
public class AdItem {

	private String key;
	private String url;
	private String title;
	private String imageUrl;
	private String type;
	private String jsonKey;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getJsonKey() { return jsonKey; }
	public void setJsonKey(String jsonKey) { this.jsonKey = jsonKey; }
}
