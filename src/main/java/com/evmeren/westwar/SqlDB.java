/*
 * Stores an install marker in a one-table SQLite database. isNewInstall reports true while no row
 * has the tag, and touchInstallTag writes or refreshes that row with the current time. Each call
 * opens its own helper and closes it before returning, so no connection stays open between calls.
 */
package com.evmeren.westwar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Small database holding the install tag, so a new install is told apart from an update.
 */
public class SqlDB extends SQLiteOpenHelper {
	static final String DB_NAME = "westwar.db";
	static final int DB_VERSION = 1;
	static final String INSTALL_TAG = "installed";
	
	public SqlDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because tag is the primary key, INSERT OR REPLACE keeps at most one row per tag.
		db.execSQL("CREATE TABLE install (tag TEXT PRIMARY KEY, time INTEGER)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * True until touchInstallTag has run.
	 */
	public static boolean isNewInstall(Context context) {
		SqlDB helper = new SqlDB(context);
		// Opening the database creates the table on first use through onCreate, so the query never
		// fails for a missing table.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT time FROM install WHERE tag = ?", new String[] { INSTALL_TAG });
		// moveToFirst is false on an empty result, which means no tag has been written yet.
		boolean isNew = !c.moveToFirst();
		c.close();
		helper.close();
		return isNew;
	}
	
	public static void touchInstallTag(Context context) {
		SqlDB helper = new SqlDB(context);
		// Replacing the row only moves the time forward, so repeated calls are harmless and still
		// leave one row.
		helper.getWritableDatabase().execSQL("INSERT OR REPLACE INTO install (tag, time) VALUES (?, ?)",
				new Object[] { INSTALL_TAG, System.currentTimeMillis() });
		helper.close();
	}
}
