/*
 * Stores and reads alert messages in the alertmsg table that AlertMsgDbHelper creates. The
 * constructor opens a writable database, and callers may close and reopen it around each use with
 * close and open. Inserts run in a transaction and report -1 on failure. Queries return a raw
 * cursor that the caller must close.
 */
package com.fx678.finace.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fx678.finace.model.AlertMessage;

public class AlertMsgDao {
	private  SQLiteDatabase db ;
	private  AlertMsgDbHelper helper;

	public AlertMsgDao( Context context ) {
		helper = new AlertMsgDbHelper( context );
		open();	  
	}
	

	
	/**
	 * Returns the new row id. It returns -1 when SQLite rejects the row, for example a null title
	 * breaking a not-null column, or when any exception is thrown.
	 */
	public long insertMessage(AlertMessage alertMsg) {
		long  result = -1;
		db.beginTransaction();
		try {
			
			ContentValues cv = new ContentValues();

			cv.put("title", alertMsg.getTitle());
			cv.put("msg", alertMsg.getMsg());
			cv.put("time", alertMsg.getTime());
			cv.put("alerttype", alertMsg.getAlertType());  
			result = db.insert("alertmsg", null, cv);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return -1;
		}
		finally {
			db.endTransaction();
			
		}
		return result;

	}

	
	public void clearMessages() {
		String sql = "delete from alertmsg";
		db.execSQL(sql);
	}

	
	public void deleteMessage(String id) {
		String sql = "delete from alertmsg where _id = ?";
	    db.execSQL(sql, new Object[]{ id });
	}

	
	/**
	 * Newest first: _id is AUTOINCREMENT, so descending _id follows insertion order in reverse.
	 */
	public Cursor queryMessages(){
		String sql = "select * from alertmsg order by _id desc; ";
		return db.rawQuery(sql, null);
	}

	public void close(){
		try {
			db.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Any failure is swallowed, so db keeps its previous value, which is null on the first call.
	 */
	public void open(){
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
		}
	}



}
