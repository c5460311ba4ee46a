/*
 * Stores the id of the long-pressed AlertMessage in the owner's selectedId, then returns false so
 * the long click is not consumed and later handling for it still runs.
 */
package com.fx678.finace.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.fx678.finace.model.AlertMessage;

class MessageLongClickListener implements OnItemLongClickListener {

	final AlertMsgFragment owner ;
	
	MessageLongClickListener(AlertMsgFragment fragment){
		this.owner = fragment;
	}
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		  this.owner.selectedId =   ((AlertMessage)this.owner.alertMsgs.get(position)).getId();
		  return false;
	}
}
