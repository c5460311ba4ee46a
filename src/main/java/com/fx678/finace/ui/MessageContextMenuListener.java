package com.fx678.finace.ui;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

/**
 * Long-press menu of the message list: item 0 deletes the pressed message, item 1 all of them.
 */
class MessageContextMenuListener implements View.OnCreateContextMenuListener {

	final AlertMsgFragment owner;

	MessageContextMenuListener(AlertMsgFragment fragment) {
		this.owner = fragment;
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(Menu.NONE, 0, 0, "删除");
		menu.add(Menu.NONE, 1, 1, "删除全部");
	}
}
