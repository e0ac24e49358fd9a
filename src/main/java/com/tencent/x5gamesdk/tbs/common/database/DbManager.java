package com.tencent.x5gamesdk.tbs.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * One SQLite database file opened through DbOpenHelper (cursors from DbCursorFactory), with the
 * plain operations the stores call; the static forms work on any open SQLiteDatabase. Tables are
 * made by the callers, so createTables and migrate keep the database as it is.
 */
public class DbManager
{
	File dbFile;
	int oldVersion;
	int newVersion;

	private final DbOpenHelper openHelper;

	public DbManager(Context context, String name, int version)
	{
		dbFile = context.getDatabasePath(name);
		openHelper = new DbOpenHelper(this, context, name, new DbCursorFactory(this), version);
	}

	void createTables(SQLiteDatabase db)
	{
	}

	void migrate(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	private SQLiteDatabase getDatabase()
	{
		return openHelper.getWritableDatabase();
	}

	public boolean isTableExist(String table)
	{
		return tableExists(getDatabase(), table);
	}

	public void execSQL(String sql)
	{
		getDatabase().execSQL(sql);
	}

	public Cursor query(String sql)
	{
		return getDatabase().rawQuery(sql, null);
	}

	public int update(String table, ContentValues values, String where)
	{
		return getDatabase().update(table, values, where, null);
	}

	public long insert(String table, ContentValues values)
	{
		return getDatabase().insert(table, null, values);
	}

	public static void execSql(SQLiteDatabase db, String sql)
	{
		db.execSQL(sql);
	}

	public static boolean tableExists(SQLiteDatabase db, String table)
	{
		if (db == null || table == null)
		{
			return false;
		}
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { table });
			return cursor.moveToFirst();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/** All rows of table matching where (null for all), with the columns given (null for all). */
	public static Cursor query(SQLiteDatabase db, String table, String[] columns, String where)
	{
		return db.query(table, columns, where, null, null, null, null);
	}

	public static long insert(SQLiteDatabase db, String table, ContentValues values)
	{
		return db.insert(table, null, values);
	}

	public static void beginTransaction(SQLiteDatabase db)
	{
		db.beginTransaction();
	}

	/** Commits what the transaction begun with beginTransaction wrote; none open, nothing done. */
	public static void endTransaction(SQLiteDatabase db)
	{
		if (!db.inTransaction())
		{
			return;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
