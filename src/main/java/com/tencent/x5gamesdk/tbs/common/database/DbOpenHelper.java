/*
 * Links SQLiteOpenHelper's lifecycle to a DbManager. Creating a new database calls the owner's
 * createTables. An upgrade or a downgrade first records the old and new versions on the owner,
 * then both go to the same migrate method, so one code path covers both directions.
 */
package com.tencent.x5gamesdk.tbs.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.log.access.Logs;

class DbOpenHelper extends SQLiteOpenHelper
{
	final DbManager owner;

	public DbOpenHelper(final DbManager owner, final Context context, final String name,
		final SQLiteDatabase.CursorFactory factory, final int version)
	{
		super(context, name, factory, version);

		this.owner = owner;
		Logs.d("*************************", "OpenHelper");
	}

	@Override
	public void onCreate(final SQLiteDatabase db)
	{
		Logs.d("*************************", "onCreate");
		owner.createTables(db);
	}

	@Override
	public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{
		Logs.d("*************************", "onDowngrade");
		// The versions are stored on the owner before migrate runs, so they are already set while
		// it works.
		owner.oldVersion = oldVersion;
		owner.newVersion = newVersion;
		owner.migrate(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{
		Logs.d("*************************", "onUpgrade");
		owner.oldVersion = oldVersion;
		owner.newVersion = newVersion;
		owner.migrate(db, oldVersion, newVersion);
	}
}
