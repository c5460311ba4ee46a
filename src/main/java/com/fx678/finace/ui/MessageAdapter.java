/*
 * Binds the owning fragment's alertMsgs list to rows built from msglistitem, showing each
 * AlertMessage's title, message and time. The count and items are read live from owner.alertMsgs,
 * so a caller changes that list and then calls notifyDataSetChanged to redraw.
 */
package com.fx678.finace.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finace.activitys.MessageBoxFA;
import com.fx678.finace.model.AlertMessage;
import com.fx678.jindianbaojia.R;

class MessageAdapter extends BaseAdapter {
	
	 private MessageBoxFA activity;
	 final AlertMsgFragment owner;
	 
	public MessageAdapter(AlertMsgFragment fragment, Context context){
		super();
		this.owner = fragment;
		// The context must be a MessageBoxFA; any other type makes this cast throw
		// ClassCastException.
		this.activity = (MessageBoxFA)context;
	}

	
	@Override
    public int getCount(){
        return this.owner.alertMsgs.size();
    }

    @Override
    public Object getItem(int position){
        return this.owner.alertMsgs.get(position);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the row id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
          if(position>=0 && this.owner.alertMsgs.size()>0){
	           // A new row is inflated only when there is no recycled view to reuse.
	           if(view == null){
	        	   view = this.owner.inflater.inflate(R.layout.msglistitem, null);
	           }
	           
	           TextView title = (TextView)view.findViewById(R.id.title_tv);
	           TextView message = (TextView)view.findViewById(R.id.msg_tv);
	           TextView time = (TextView)view.findViewById(R.id.time_tv);
	           title.setText(((AlertMessage)this.getItem(position)).getTitle());
	           message.setText(((AlertMessage)this.getItem(position)).getMsg());
	           time.setText(((AlertMessage)this.getItem(position)).getTime());
          }
           else {
        	   view = null;
           }
          return view;
    }


    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }
}
