/*
 * Checks that onUpgrade of each of the three SQLite helpers leaves its table present and empty:
 * the helper opens its database, onUpgrade(1, 2) is called directly, and a count(*) on the named
 * table must return 0. Each helper is closed afterwards.
 */
package com.fx678.finace.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A raised DB_VER runs onUpgrade on the database that is there: each table starts over, empty. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperUpgradeTest {

	@Test
	public void upgradeStartsEachTableOver() {
		Context context = RuntimeEnvironment.getApplication();
		upgrade(new PriceAlertDbHelper(context), "alertprice");
		upgrade(new AlertMsgDbHelper(context), "alertmsg");
		upgrade(new NewsDbHelper(context), "newskeep");
	}

	private static void upgrade(SQLiteOpenHelper helper, String table) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// If onUpgrade left the table missing, the rawQuery below would throw instead of counting.
		helper.onUpgrade(db, 1, 2);
		Cursor cursor = db.rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		assertEquals(0, cursor.getInt(0));
		cursor.close();
		helper.close();
	}
}
