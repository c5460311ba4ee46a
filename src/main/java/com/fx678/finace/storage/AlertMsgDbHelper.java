/*
 * Creates the alertmsg table in pricealertmsg.db, with an auto-increment _id and four not-null
 * text columns that AlertMsgDao fills.
 */
package com.fx678.finace.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * AlertMsgDbHelper管理提醒消息内容，数据库命名为pricealertmsg.db
 * 表名称为alertmsg
 */
public class AlertMsgDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "pricealertmsg.db";
	private static final int DB_VER = 1;

	public AlertMsgDbHelper(Context context) {

		super(context, DB_NAME, null, DB_VER);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table alertmsg (" +
				"_id integer primary key AUTOINCREMENT, " +
				"title text not null, " +	
				"msg text not null , " +
				"time text not null, " +	
				"alerttype text not null );" ;

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table and recreates it, so every stored message is lost when DB_VER
		// rises.
		String sql = "DROP TABLE IF EXISTS alertmsg";
		db.execSQL(sql);
		onCreate(db);
	}

}
