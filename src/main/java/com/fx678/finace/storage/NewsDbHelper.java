/*
 * Defines newsdb.db with one newskeep table of saved news, keyed by an auto-increment _id.
 */
package com.fx678.finace.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * NewsDbHelper管理收藏新闻数据库的创建和版本升级，数据库命名为newsdb.db
 * 表名称为newskeep
 */
public class NewsDbHelper  extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "newsdb.db";
	private static final int DB_VER = 1;

	public NewsDbHelper( Context context ) {
		super(context, DB_NAME, null, DB_VER);	
	}

	@Override
	public void onCreate( SQLiteDatabase db ) {

		// Because newsid is UNIQUE, inserting an article that is already saved fails instead of
		// creating a duplicate row.
		String sql = "create table newskeep (" +
				"_id integer primary key AUTOINCREMENT, " +
				"newsid text not null UNIQUE, " +		
				"author text not null, " +
				"newscontent text not null, " +
				"newstime text not null, " +	
				"newstitle text not null, " +		
				"type text not null );" ;
		
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every saved article, because the table is dropped and then rebuilt
		// empty.
		String sql = "DROP TABLE IF EXISTS newskeep";
		db.execSQL(sql);
		onCreate(db);
	}


}
