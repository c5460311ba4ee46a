/*
 * Reads and writes kept articles in the newskeep table through NewsDbHelper. Every method except
 * close uses the db field that open() sets, so callers must call open() first and close()
 * afterwards. Both methods swallow their exceptions, so a failed open leaves db unset and the
 * problem only surfaces at the next query.
 */
package com.fx678.finace.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fx678.finace.model.FavoriteItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 收藏新闻的数据访问（newskeep 表）。调用者在每次操作前后 open() / close()。
 */
public class FavoriteDao {
	private SQLiteDatabase db;
	private NewsDbHelper helper;

	public FavoriteDao(Context context) {
		helper = new NewsDbHelper(context);
	}

	/** 返回新行的 _id，失败（如字段为空、已收藏）返回 -1；newstime 记收藏的时间 */
	public long insert(FavoriteItem item) {
		ContentValues cv = new ContentValues();
		cv.put("newsid", item.getId());
		cv.put("author", item.getSource());
		cv.put("newscontent", item.getContent());
		// Formats the moment of keeping as yyyy-MM-dd HH:mm:ss.
		cv.put("newstime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		cv.put("newstitle", item.getTitle());
		cv.put("type", item.getType());
		// SQLiteDatabase.insert reports failure by returning -1 instead of throwing.
		return db.insert("newskeep", null, cv);
	}

	public void deleteById(String newsid) {
		// The id is passed as a bound argument, and deleting an id that is not present changes
		// nothing.
		db.execSQL("delete from newskeep where newsid = ?", new Object[]{ newsid });
	}

	/** 收藏的新闻id，最新收藏的在前 */
	public ArrayList<String> queryIds() {
		ArrayList<String> ids = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select newsid from newskeep order by _id desc", null);
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(0));
		}
		cursor.close();
		return ids;
	}

	/** 没有该收藏时返回 null */
	public FavoriteItem queryById(String newsid) {
		FavoriteItem item = null;
		Cursor cursor = db.rawQuery("select newsid, author, newscontent, newstitle, type from newskeep where newsid = ?",
				new String[]{ newsid });
		// No matching row leaves item null. If the same newsid appears more than once, only the
		// first row is read.
		if (cursor.moveToFirst()) {
			item = new FavoriteItem();
			item.setId(cursor.getString(0));
			item.setSource(cursor.getString(1));
			item.setContent(cursor.getString(2));
			item.setTitle(cursor.getString(3));
			item.setType(cursor.getString(4));
		}
		cursor.close();
		return item;
	}

	public void close() {
		// Exceptions are ignored here, including when open never set db.
		try {
			db.close();
		} catch (Exception e) {
		}
	}

	public void open() {
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
		}
	}
}
