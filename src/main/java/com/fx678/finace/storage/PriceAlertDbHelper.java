/*
 * Creates pricealert.db with the alertprice table that PriceAlertDao uses: one row per unique
 * code, with text thresholds and three nullable boolean switches.
 */
package com.fx678.finace.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * PriceAlertDbHelper管理收藏产品提醒内容，数据库命名为pricealert.db
 * 表名称为alertprice
 */
public class PriceAlertDbHelper extends SQLiteOpenHelper  {
	
	private static final String DB_NAME = "pricealert.db";
	private static final int DB_VER = 1;

	public PriceAlertDbHelper(Context context) {
		
		super(context, DB_NAME, null, DB_VER);
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// code is UNIQUE, so there is at most one alert row per product. The *_state columns have
		// no NOT NULL constraint, unlike the text columns.
		String sql = "create table alertprice (" +
				"_id integer primary key AUTOINCREMENT, " +
				"key text not null, " +		
				"code text not null UNIQUE, " +
				"name text not null, " +
				"df text not null, " +		
				"alertabove text not null, " +
				"alertabove_state boolean, " +
				"alertbelow text not null, " +
				"alertbelow_state boolean, " +
				"alertchange100 text not null, " +
				"alertchange100_state boolean );" ;
		
		db.execSQL(sql);
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VER wipes every alert, because onUpgrade drops the table before it calls
		// onCreate.
		String sql = "DROP TABLE IF EXISTS alertprice";
		db.execSQL(sql);
		onCreate(db);
	}

}
