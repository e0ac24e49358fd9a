package com.tencent.x5gamesdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.x5gamesdk.tbs.common.database.DbManager;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.core.data.db.CursorValuesMapper;

/**
 * All three schema builders below use the same column list, so every database this helper creates
 * or upgrades gets the same table layout; a column change has to be made in each of them or
 * onCreate and onUpgrade will produce different tables.
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set by the caller and read only by onCreate: true builds an empty table, false first checks
     * for the table and imports rows from the store's existing database when it is absent.
     */
    boolean createFresh = false;

    /**
     * The name, factory and version go straight to SQLiteOpenHelper, which compares the stored
     * version with this one to decide whether onCreate, onUpgrade or onDowngrade runs.
     */
    public DownloadDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, boolean createFresh) {
        super(context, name, factory, version);
        this.createFresh = createFresh;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The fresh path skips the existence check and the import, because CREATE TABLE IF NOT
        // EXISTS already leaves an existing table alone.
        if (this.createFresh) {
            try {
                StringBuffer buff = new StringBuffer();
                // In SQLite, type names such as LONG and BYTE get NUMERIC affinity. The startpos,
                // endpos and writepos columns other than writepos3 are TEXT, so numbers written
                // there are kept as text. Each endpos defaults to -1, while the start and write
                // positions default to 0.
                buff.append("CREATE TABLE IF NOT EXISTS ").append("download").append(" (")
                        .append("id INTEGER PRIMARY KEY, ")
                        .append("url TEXT, ")
                        .append("filename TEXT, ")
                        .append("filefolderpath TEXT, ")
                        .append("totalsize LONG, ")
                        .append("downloadsize LONG, ")
                        .append("downloadedsize LONG, ")
                        .append("status BYTE, ")
                        .append("supportresume INTEGER, ")
                        .append("createdate INTEGER, ")
                        .append("donedate INTEGER, ")
                        .append("referer TEXT DEFAULT '', ")
                        .append("flag INTEGER DEFAULT 0,")
                        .append("costtime INTEGER, ")
                        .append("etag TEXT, ")
                        .append("threadnum INTEGER DEFAULT 0,")
                        .append("annotation TEXT, ")
                        .append("annotationext TEXT, ")
                        .append("extend_1 INTEGER DEFAULT 0,  ")
                        .append("extend_2 INTEGER DEFAULT 0,  ")
                        .append("extend_3 INTEGER DEFAULT 0,  ")
                        .append("extend_4 INTEGER DEFAULT 0,  ")
                        .append("extend_5 INTEGER DEFAULT 0,  ")
                        .append("extend_6 INTEGER DEFAULT 0,  ")
                        .append("versionname INTEGER DEFAULT 0,  ")
                        .append("extend_7 INTEGER DEFAULT 0,  ")
                        .append("extend_8 INTEGER DEFAULT 0,  ")
                        .append("extend_9 TEXT DEFAULT 0, ")
                        .append("startpos1 TEXT DEFAULT 0,  ")
                        .append("endpos1 TEXT DEFAULT -1,  ")
                        .append("writepos1 TEXT DEFAULT 0,  ")
                        .append("startpos2 TEXT DEFAULT 0,  ")
                        .append("endpos2 TEXT DEFAULT -1,  ")
                        .append("writepos2 TEXT DEFAULT 0,  ")
                        .append("startpos3 TEXT DEFAULT 0,  ")
                        .append("endpos3 TEXT DEFAULT -1,  ")
                        .append("writepos3 INTEGER DEFAULT 0,  ")
                        .append("second_extend_1 INTEGER DEFAULT -1,  ")
                        .append("second_extend_2 INTEGER DEFAULT -1,  ")
                        .append("second_extend_3 INTEGER DEFAULT -1,  ")
                        .append("second_extend_4 INTEGER DEFAULT -1,  ")
                        .append("second_extend_5 INTEGER DEFAULT -1, ")
                        .append("second_extend_6 TEXT, ")
                        .append("second_extend_7 TEXT, ")
                        .append("second_extend_8 TEXT, ")
                        .append("second_extend_9 TEXT, ")
                        .append("second_extend_10 TEXT," )
                        .append("ext_flag  LONG DEFAULT 0,")
                        .append("download_operations  TEXT ")
                        .append(");");
                DbManager.execSql(db, buff.toString());
            } catch (Exception e) {
                Logs.d("ZHTAG","create table error 1, " + e.getMessage());
                e.printStackTrace();
            }
            try {
                // default_cache_size sets SQLite's default page cache size, counted in pages, and
                // is stored in the database file, so it also applies to later connections.
                DbManager.execSql(db, "PRAGMA default_cache_size=4096;");
            } catch (Exception e) {
                Logs.d("ZHTAG","create table error 2, " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // Stays false when the existence check throws, which sends control into the
            // create-and-import branch.
            boolean isExist = false;
            try {
                isExist = DbManager.tableExists(db, "download");
            } catch (Exception e) {
                Logs.d("ZHTAG","create table error 3, " + e.getMessage());
                e.printStackTrace();
            }

            // Only a missing table triggers the import, so an existing table is never filled with
            // rows from the other database.
            if (!isExist) {
                try {
                    StringBuffer buff = new StringBuffer();
                    buff.append("CREATE TABLE IF NOT EXISTS ").append("download").append(" (")
                            .append("id INTEGER PRIMARY KEY, ")
                            .append("url TEXT, ")
                            .append("filename TEXT, ")
                            .append("filefolderpath TEXT, ")
                            .append("totalsize LONG, ")
                            .append("downloadsize LONG, ")
                            .append("downloadedsize LONG, ")
                            .append("status BYTE, ")
                            .append("supportresume INTEGER, ")
                            .append("createdate INTEGER, ")
                            .append("donedate INTEGER, ")
                            .append("referer TEXT DEFAULT '', ")
                            .append("flag INTEGER DEFAULT 0,")
                            .append("costtime INTEGER, ")
                            .append("etag TEXT, ")
                            .append("threadnum INTEGER DEFAULT 0,")
                            .append("annotation TEXT, ")
                            .append("annotationext TEXT, ")
                            .append("extend_1 INTEGER DEFAULT 0,  ")
                            .append("extend_2 INTEGER DEFAULT 0,  ")
                            .append("extend_3 INTEGER DEFAULT 0,  ")
                            .append("extend_4 INTEGER DEFAULT 0,  ")
                            .append("extend_5 INTEGER DEFAULT 0,  ")
                            .append("extend_6 INTEGER DEFAULT 0,  ")
                            .append("versionname INTEGER DEFAULT 0,  ")
                            .append("extend_7 INTEGER DEFAULT 0,  ")
                            .append("extend_8 INTEGER DEFAULT 0,  ")
                            .append("extend_9 TEXT DEFAULT 0, ")
                            .append("startpos1 TEXT DEFAULT 0,  ")
                            .append("endpos1 TEXT DEFAULT -1,  ")
                            .append("writepos1 TEXT DEFAULT 0,  ")
                            .append("startpos2 TEXT DEFAULT 0,  ")
                            .append("endpos2 TEXT DEFAULT -1,  ")
                            .append("writepos2 TEXT DEFAULT 0,  ")
                            .append("startpos3 TEXT DEFAULT 0,  ")
                            .append("endpos3 TEXT DEFAULT -1,  ")
                            .append("writepos3 INTEGER DEFAULT 0,  ")
                            .append("second_extend_1 INTEGER DEFAULT -1,  ")
                            .append("second_extend_2 INTEGER DEFAULT -1,  ")
                            .append("second_extend_3 INTEGER DEFAULT -1,  ")
                            .append("second_extend_4 INTEGER DEFAULT -1,  ")
                            .append("second_extend_5 INTEGER DEFAULT -1, ")
                            .append("second_extend_6 TEXT, ")
                            .append("second_extend_7 TEXT, ")
                            .append("second_extend_8 TEXT, ")
                            .append("second_extend_9 TEXT, ")
                            .append("second_extend_10 TEXT," )
                            .append("ext_flag  LONG DEFAULT 0,")
                            .append("download_operations  TEXT ")
                            .append(");");
                    // Runs in the same try as the import, so a failure here skips the import and
                    // lands in the outer catch that logs error 4.
                    DbManager.execSql(db, buff.toString());

                    // Copy the rows over from the store's existing database, if it has the table
                    if (DownloadTaskStore.dbHelper != null && DbManager.tableExists(DownloadTaskStore.dbHelper.memoryDatabase.getDatabase(), "download")) {
                        // Declared outside the try so the finally block can close it whether the
                        // loop ends normally or throws.
                        Cursor cur = null;
                        try {
                            // Rows are read from the database held by
                            // DownloadTaskStore.dbHelper.memoryDatabase and written into db, the
                            // database passed to onCreate.
                            cur = DbManager.query(DownloadTaskStore.dbHelper.memoryDatabase.getDatabase(), "download", null, null);

                            if (cur != null) {
                                // The inserts are grouped in one transaction on db, which the
                                // finally block ends even when an insert throws.
                                DbManager.beginTransaction(db);
                                while (cur.moveToNext()) {
                                    // CursorValuesMapper turns the current cursor row into
                                    // ContentValues, so each inserted row carries the column
                                    // values read from the source table.
                                    ContentValues values = CursorValuesMapper.toValues(cur);
                                    DbManager.insert(db, "download", values);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cur != null) {
                                cur.close();
                            }
                            try {
                                // Has its own try so a failure while ending the transaction is
                                // printed and does not reach the outer catch.
                                DbManager.endTransaction(db);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logs.d("ZHTAG","create table error 4, " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Runs whether the table already existed, was created, or failed to import.
            try {

                DbManager.execSql(db, "PRAGMA default_cache_size=4096;");
            } catch (Exception e) {
                Logs.d("ZHTAG","create table error 5, " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Neither oldVersion nor newVersion is read, so every version increase rebuilds the table the
     * same way: rename, create, copy, drop.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Rebuild the table under the current schema and copy the old rows into it
        try {
            // Declared here so both the copy loop and its finally block can reach it.
            Cursor cur = null;
            StringBuffer buff = new StringBuffer();
            buff.append("CREATE TABLE IF NOT EXISTS ").append("download").append(" (")
                    .append("id INTEGER PRIMARY KEY, ")
                    .append("url TEXT, ")
                    .append("filename TEXT, ")
                    .append("filefolderpath TEXT, ")
                    .append("totalsize LONG, ")
                    .append("downloadsize LONG, ")
                    .append("downloadedsize LONG, ")
                    .append("status BYTE, ")
                    .append("supportresume INTEGER, ")
                    .append("createdate INTEGER, ")
                    .append("donedate INTEGER, ")
                    .append("referer TEXT DEFAULT '', ")
                    .append("flag INTEGER DEFAULT 0,")
                    .append("costtime INTEGER, ")
                    .append("etag TEXT, ")
                    .append("threadnum INTEGER DEFAULT 0,")
                    .append("annotation TEXT, ")
                    .append("annotationext TEXT, ")
                    .append("extend_1 INTEGER DEFAULT 0,  ")
                    .append("extend_2 INTEGER DEFAULT 0,  ")
                    .append("extend_3 INTEGER DEFAULT 0,  ")
                    .append("extend_4 INTEGER DEFAULT 0,  ")
                    .append("extend_5 INTEGER DEFAULT 0,  ")
                    .append("extend_6 INTEGER DEFAULT 0,  ")
                    .append("versionname INTEGER DEFAULT 0,  ")
                    .append("extend_7 INTEGER DEFAULT 0,  ")
                    .append("extend_8 INTEGER DEFAULT 0,  ")
                    .append("extend_9 TEXT DEFAULT 0, ")
                    .append("startpos1 TEXT DEFAULT 0,  ")
                    .append("endpos1 TEXT DEFAULT -1,  ")
                    .append("writepos1 TEXT DEFAULT 0,  ")
                    .append("startpos2 TEXT DEFAULT 0,  ")
                    .append("endpos2 TEXT DEFAULT -1,  ")
                    .append("writepos2 TEXT DEFAULT 0,  ")
                    .append("startpos3 TEXT DEFAULT 0,  ")
                    .append("endpos3 TEXT DEFAULT -1,  ")
                    .append("writepos3 INTEGER DEFAULT 0,  ")
                    .append("second_extend_1 INTEGER DEFAULT -1,  ")
                    .append("second_extend_2 INTEGER DEFAULT -1,  ")
                    .append("second_extend_3 INTEGER DEFAULT -1,  ")
                    .append("second_extend_4 INTEGER DEFAULT -1,  ")
                    .append("second_extend_5 INTEGER DEFAULT -1, ")
                    .append("second_extend_6 TEXT, ")
                    .append("second_extend_7 TEXT, ")
                    .append("second_extend_8 TEXT, ")
                    .append("second_extend_9 TEXT, ")
                    .append("second_extend_10 TEXT," )
                    .append("ext_flag  LONG DEFAULT 0,")
                    .append("download_operations  TEXT ")
                    .append(");");

            // The rename must come first. The CREATE below uses IF NOT EXISTS, so without the
            // rename the old table would stay as it is and no new columns would appear. If the
            // rename throws, for example when no download table exists, the outer catch skips the
            // create, the copy and the drop.
            DbManager.execSql(db, "ALTER TABLE download RENAME TO download_temp;");
            DbManager.execSql(db, buff.toString());

            try {
                // Copies download_temp into the new table. Columns the old table lacked are absent
                // from the mapped values, so they take the schema defaults, such as -1 for
                // endpos1.
                cur = DbManager.query(db, "download_temp", null, null);

                if (cur != null) {
                    DbManager.beginTransaction(db);
                    while (cur.moveToNext()) {
                        ContentValues values = CursorValuesMapper.toValues(cur);
                        DbManager.insert(db, "download", values);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
                try {
                    // Ending the transaction in finally means a failed insert does not leave it
                    // open when the drop below runs.
                    DbManager.endTransaction(db);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs even when the copy failed partway, because the copy block catches its own
            // exceptions.
            DbManager.execSql(db, "DROP TABLE download_temp;");


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            DbManager.execSql(db, "PRAGMA default_cache_size=4096;");
        } catch (Exception e) {
            Logs.d("ZHTAG","upgrate table error 1, " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Overrides SQLiteOpenHelper's default, which throws on a version decrease. Here a downgrade
     * leaves the table and its rows as they are, and the database opens normally.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return;
    }

}
