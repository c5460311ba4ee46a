/*
 * Reads and writes price-alert settings in the alertprice table, one row per product code. Rows
 * are mapped field by field to and from AlertPrice. The three boolean switches are written as
 * booleans and read back with getInt greater than zero. The constructor opens the database.
 * queryAll and queryByCode hand out open cursors, and the other read methods close those cursors
 * themselves.
 */
package com.fx678.finace.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fx678.finace.model.AlertPrice;

import java.util.ArrayList;

public class PriceAlertDao {
	private SQLiteDatabase db ;
	private PriceAlertDbHelper helper;
    
	public PriceAlertDao( Context context ) {
	    helper = new PriceAlertDbHelper( context );
	    open();      
	}
	
	/**
	 * Matches rows by the code argument, not by ap.getCode(), so a row can be moved to a new code.
	 * Because code is UNIQUE, the returned count is 0 or 1.
	 */
	public int updatePrice( String code, AlertPrice ap ) {
		String where = "code=?";
		String[] whereValue = { code };
		
		ContentValues cv = new ContentValues();
		cv.put("key", ap.getKey());
		cv.put("code", ap.getCode());
		cv.put("name", ap.getName());
		cv.put("df", ap.getDf());
		cv.put("alertabove", ap.getAlertAbove());
		cv.put("alertabove_state", ap.isAlertAboveState());    
		cv.put("alertbelow", ap.getAlertBelow());
		cv.put("alertbelow_state", ap.isAlertBelowState());    
		cv.put("alertchange100", ap.getAlertChange100());
		cv.put("alertchange100_state", ap.isAlertChange100State());   
		return db.update("alertprice", cv, where, whereValue );

	}
	
	/**
	 * The code column is UNIQUE, so inserting a code that is already stored makes db.insert return
	 * -1. Callers can use hasPrice first and then choose updatePrice instead.
	 */
	public long insertPrice(AlertPrice ap) {
		long  result = -1;
		db.beginTransaction();
		try {
		   ContentValues cv = new ContentValues();
		   cv.put("key", ap.getKey());
		   cv.put("code", ap.getCode());
		   cv.put("name", ap.getName());
		   cv.put("df", ap.getDf());
		   cv.put("alertabove", ap.getAlertAbove());
		   cv.put("alertabove_state", ap.isAlertAboveState());    
		   cv.put("alertbelow", ap.getAlertBelow());
		   cv.put("alertbelow_state", ap.isAlertBelowState());    
		   cv.put("alertchange100", ap.getAlertChange100());
		   cv.put("alertchange100_state", ap.isAlertChange100State());     
		   result = db.insert("alertprice", null, cv);
		   db.setTransactionSuccessful();
		} catch (Exception e) {
			return -1;
		}
         finally {
		    db.endTransaction();
	    }
		return result;

	}
	
	/**
	 * A null state column reads as 0 through getInt, so a missing switch comes back as false.
	 */
	public ArrayList getAllPrices() {
		ArrayList result = new ArrayList();
		Cursor cursor = queryAll();
		while( cursor.moveToNext() ) {
			AlertPrice ap = new AlertPrice();
			ap.setCode( cursor.getString( cursor.getColumnIndex ("code") ) );
			ap.setKey(cursor.getString(cursor.getColumnIndex ("key")));
			ap.setName(cursor.getString(cursor.getColumnIndex ("name")));
			ap.setDf(cursor.getString(cursor.getColumnIndex ("df")));
			ap.setAlertAbove(cursor.getString(cursor.getColumnIndex ("alertabove")));
			ap.setAlertAboveState(cursor.getInt(cursor.getColumnIndex ("alertabove_state"))>0);
			ap.setAlertBelow(cursor.getString(cursor.getColumnIndex ("alertbelow")));
			ap.setAlertBelowState(cursor.getInt(cursor.getColumnIndex ("alertbelow_state"))>0);
			ap.setAlertChange100(cursor.getString(cursor.getColumnIndex ("alertchange100")));
			ap.setAlertChange100State(cursor.getInt(cursor.getColumnIndex ("alertchange100_state"))>0);
			result.add(ap);

		}
		cursor.close();
		return result;
	}
	
	/**
	 * A row exists if the cursor can move to a first row. The cursor is closed on both branches.
	 */
	public boolean hasPrice( String code ) {
		boolean found = false;
		Cursor cursor = queryByCode(code);
		if( cursor.moveToNext() ) {
			found = true;
			cursor.close();
		} else {
			cursor.close();
		}
	
		return found;
	}
	
	/**
	 * If no row matches, the returned AlertPrice is the freshly constructed one with no setters
	 * applied. If rows do match, each pass of the loop overwrites the fields, so the last row
	 * wins.
	 */
	public AlertPrice getPrice( String code ) {

		AlertPrice ap = new AlertPrice();
		Cursor cursor = queryByCode( code );
		while( cursor.moveToNext() ) {
	
			ap.setCode( cursor.getString( cursor.getColumnIndex ("code") ) );
			ap.setKey( cursor.getString( cursor.getColumnIndex ("key") ) );
			ap.setName( cursor.getString( cursor.getColumnIndex ("name") ) );
			ap.setDf( cursor.getString( cursor.getColumnIndex ("df") ) );
			ap.setAlertAbove( cursor.getString( cursor.getColumnIndex ("alertabove") ) );
			ap.setAlertAboveState( cursor.getInt( cursor.getColumnIndex ("alertabove_state") )>0 );
			ap.setAlertBelow( cursor.getString( cursor.getColumnIndex ("alertbelow") ) );
			ap.setAlertBelowState( cursor.getInt( cursor.getColumnIndex ("alertbelow_state") )>0 );
			ap.setAlertChange100( cursor.getString( cursor.getColumnIndex ("alertchange100") ) );
			ap.setAlertChange100State( cursor.getInt( cursor.getColumnIndex ("alertchange100_state") )>0 );

		}
		cursor.close();
		return ap;
		
	}
	
    /**
     * Each code is prefixed with a comma. For example, rows A and B give ",A,B", and an empty
     * table gives "".
     */
    public String getAllCodes() {
    	
    	String result = "";
    	Cursor cursor = queryAll();
		while( cursor.moveToNext() ) {
			
			result += ( "," + cursor.getString( cursor.getColumnIndex ("code") ) );
		}
		cursor.close();
		return result;
    }
	
	public Cursor queryAll(){
		String sql = "select * from alertprice ; ";
		return db.rawQuery(sql, null);
	}
	
	public Cursor queryByCode( String code ) {
	
		String sql = "select * from alertprice where code=?;";
		// String.valueOf turns a null code into the text "null", so the query then matches only a
		// row whose code is literally that.
		return db.rawQuery(sql, new String[]{ String.valueOf(code) });
	}
	
	
	public void close(){
		try {
			db.close();
		} catch (Exception e) {
		}
		
	}
	
	public void open(){
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
		}
	}

}
