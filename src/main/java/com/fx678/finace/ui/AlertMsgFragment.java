/*
 * Shows stored alert messages in a list and lets the user delete one message or all of them from a
 * context menu. Each reload opens the DAO, clears alertMsgs, refills it from a cursor, and closes
 * the DAO again. refreshList then copies the messages into mapList rows for a new MessageAdapter,
 * which is given this fragment. The list is reloaded on every resume.
 */
package com.fx678.finace.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fx678.finace.model.AlertMessage;
import com.fx678.finace.storage.AlertMsgDao;
import com.fx678.jindianbaojia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertMsgFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	
    private MessageAdapter adapter;
    private ListView listView;

    private SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    List mapList;
    List alertMsgs;
    private AlertMsgDao dao;
    LayoutInflater inflater;
   /**
    * Holds the _id used by the "delete one" menu item. The listeners are constructed with this
    * fragment.
    */
   String  selectedId;
   
 
	/**
	 * Appends rows and does not clear first, so every caller clears alertMsgs beforehand to avoid
	 * duplicates. It closes the cursor before it rebuilds the list.
	 */
	private void loadMessages( Cursor cursor ) {
		while( cursor.moveToNext() ) {
			AlertMessage alertMsg = new AlertMessage();
			alertMsg.setTitle( cursor.getString( cursor.getColumnIndex ("title") ) );
			alertMsg.setMsg( cursor.getString( cursor.getColumnIndex ("msg") ) );
			alertMsg.setAlertType( cursor.getString( cursor.getColumnIndex ("alerttype") ) );
			alertMsg.setTime( cursor.getString( cursor.getColumnIndex ("time") ) );
			alertMsg.setId( cursor.getString( cursor.getColumnIndex ("_id") ) );
			alertMsgs.add(alertMsg);
		}
		cursor.close();
		refreshList();
	}

	private void initViews(View v) {
		listView = (ListView)v.findViewById(R.id.newslistview);
		listView.setOnCreateContextMenuListener(new MessageContextMenuListener(this));
		listView.setOnItemLongClickListener(new MessageLongClickListener(this));
		progressBar = (ProgressBar)v.findViewById(R.id.pb);
		
	}
	
	
	/**
	 * Rebuilds mapList from scratch and installs a fresh adapter, rather than reusing the old one.
	 * notifyDataSetChanged runs outside the null check, so it needs an adapter to exist already
	 * whenever alertMsgs is null.
	 */
	public void refreshList() {
		if( alertMsgs !=null) { 
			progressBar.setVisibility(View.GONE);
			mapList = new ArrayList();
				for( int i = 0; i < alertMsgs.size(); i++) {
					Map row = new HashMap();
					AlertMessage alertMsg = (AlertMessage) alertMsgs.get(i); 
					row.put("title", alertMsg.getTitle());
					row.put("msg", alertMsg.getMsg());
					row.put("alerttype", alertMsg.getAlertType());
					row.put("time", alertMsg.getTime());
					row.put("_id", alertMsg.getId());
					mapList.add(row);
				}

				adapter = new MessageAdapter(this, getActivity());
				listView.setAdapter(adapter);
			}	
			adapter.notifyDataSetChanged();
	}
	 @Override
	    public View onCreateView(
	    		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {   
		 
		    // alertMsgs and dao are created here, before onResume, because onResume uses both.
		    alertMsgs = new ArrayList();
			dao = new AlertMsgDao(getActivity());
	    	View rootView = inflater.inflate(R.layout.tab_news_f,container, false );
	    	this.inflater = LayoutInflater.from(getActivity());
	    	refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
	        refreshLayout.setOnRefreshListener(this);
	        refreshLayout .setColorScheme(R.color.lan_s, R.color.hong_s,
	                R.color.lan_s, R.color.hong_s);
	    	initViews(rootView);
	        return rootView;
	    }
	 
	  @Override
	  public boolean onContextItemSelected(MenuItem item) {
		   // Item 0 deletes the row whose _id equals selectedId. Item 1 empties the table. Both
		   // then reload from the database, so the list matches what is stored.
		   switch (item.getItemId()) {
		   case 0:
			   
			    alertMsgs.clear();
			    dao.open();
			    dao.deleteMessage( selectedId );
				loadMessages(dao.queryMessages());
				dao.close();	
				break;

			case 1:
				Toast.makeText(getActivity(), "删除全部", Toast.LENGTH_SHORT).show();
				alertMsgs.clear();
				dao.open();
				dao.clearMessages();
				loadMessages(dao.queryMessages());
				dao.close();
				break;

			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onRefresh() {
		// Ends the pull-to-refresh spinner at once, without reloading anything.
		refreshLayout.setRefreshing(false);
	}
	
    @Override
    public void onResume(){
    	super.onResume();
    	alertMsgs.clear();
		dao.open();
		loadMessages(dao.queryMessages());
		dao.close();
    }
    @Override
    public void onPause(){
    	super.onPause();

		// Closes the DAO again, even though each reload already closed it. Exceptions from close
		// are swallowed inside the DAO.
		dao.close();
    }
}
