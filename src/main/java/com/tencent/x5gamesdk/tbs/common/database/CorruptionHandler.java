/*
 * Handles SQLite corruption for a DbManager. The first report runs Android's default handler and
 * then deletes the owner's database file. Any later report on the same handler throws, so recovery
 * is tried only once.
 */
package com.tencent.x5gamesdk.tbs.common.database;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.tencent.x5gamesdk.common.utils.FileUtils;

class CorruptionHandler implements DatabaseErrorHandler
{
	final DbManager owner;

	DefaultDatabaseErrorHandler defaultHandler;

	/**
	 * Set on the first report and never cleared, which makes every later report throw.
	 */
	boolean corrupted;

	CorruptionHandler(final DbManager owner)
	{
		this.owner = owner;
		defaultHandler = new DefaultDatabaseErrorHandler();
		corrupted = false;
	}

	@Override
	public void onCorruption(final SQLiteDatabase dbObj)
	{
		if (corrupted)
		{
			throw new SQLiteDatabaseCorruptException("db corrupted and cannot be recovered");
		}

		corrupted = true;
		defaultHandler.onCorruption(dbObj);

		FileUtils.delete(owner.dbFile);
	}
}
