package com.tencent.x5gamesdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One download database: a file (name is the file name or an absolute path) or, with a null
 * name, an in-memory one. DownloadDatabaseHelper keeps the table; this opens it and runs the
 * statements DownloadDBHelper and DownloadMessageHandler send. A transaction begun here is
 * committed when it ends.
 */
public class DownloadDatabase {

    private final DownloadDatabaseHelper helper;

    private SQLiteDatabase database;

    public DownloadDatabase(Context context, String name, int version, boolean createFresh) {
        helper = new DownloadDatabaseHelper(context, name, null, version, createFresh);
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public long insert(String table, ContentValues values) {
        return getDatabase().insert(table, null, values);
    }

    public int delete(String table, String where, String[] args) {
        return getDatabase().delete(table, where, args);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getDatabase().update(table, values, where, args);
    }

    public Cursor query(String table, String[] columns, String where) {
        return getDatabase().query(table, columns, where, null, null, null, null);
    }

    public Cursor query(String table, String[] columns, String where, String[] args, String orderBy) {
        return getDatabase().query(table, columns, where, args, null, null, orderBy);
    }

    public Cursor rawQuery(String sql) {
        return getDatabase().rawQuery(sql, null);
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    /**
     * Commits what was written since beginTransaction; does nothing outside a transaction.
     */
    public void endTransaction() {
        SQLiteDatabase db = getDatabase();
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public synchronized void close() {
        helper.close();
        database = null;
    }
}
