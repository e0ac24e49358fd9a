/*
 * Supplies plain SQLiteCursor objects to the database and picks the cursor constructor by platform
 * level.
 */
package com.tencent.x5gamesdk.tbs.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.Build;

class DbCursorFactory implements SQLiteDatabase.CursorFactory
{
	final DbManager owner;

	DbCursorFactory(final DbManager owner)
	{
		this.owner = owner;
	}

	@Override
	public Cursor newCursor(
		final SQLiteDatabase db, final SQLiteCursorDriver masterQuery, final String editTable, final SQLiteQuery query)
	{
		// the constructor taking the database is only used before API level 11
		if (Build.VERSION.SDK_INT < 11)
			return new SQLiteCursor(db, masterQuery, editTable, query);
		// From API level 11 on, the cursor is built from the driver, edit table and query alone.
		return new SQLiteCursor(masterQuery, editTable, query);
	}
}
