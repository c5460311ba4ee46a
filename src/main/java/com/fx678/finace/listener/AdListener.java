package com.fx678.finace.listener;

/**
 * Told by AdFragment of the "app_mt" ad's title and URL.
 */
public interface AdListener {
	void setTitleAndUrl(String title, String url);
}
