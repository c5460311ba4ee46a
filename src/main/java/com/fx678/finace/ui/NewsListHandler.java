/*
 * Runs on the fragment's handler: code 1 opens the error alert, code 903 reloads the first page,
 * and other codes are ignored.
 */
package com.fx678.finace.ui;

import android.os.Handler;
import android.os.Message;

/** 处理异步线程发送的消息 */
class NewsListHandler extends Handler {
	
	final NewsListFragment owner;

	NewsListHandler(final NewsListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		
		switch (what) {
		case 1:
			// 程序错误，弹出框
			owner.showError("异常", what);
			break;
		case 903:
			owner.loadNews(owner.url);
			break;
		default:
			break;
		}
	}
}
