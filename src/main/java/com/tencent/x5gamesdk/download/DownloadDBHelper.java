/*
 * Keeps download records in two DownloadDatabase instances. One is opened from the file named by
 * DatabaseNames. The other is built with a null name, and callers read it directly through the
 * public memoryDatabase field. Each write goes to memoryDatabase at once and then posts a Message
 * to a Handler on the TaskExecutor looper, and DownloadMessageHandler replays it on the
 * file-backed database in the order it was posted. At startup, rows from a leftover database under
 * FileUtils.getDir()/.db are merged into the file database, and the file database is then copied
 * into memoryDatabase.
 */
package com.tencent.x5gamesdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.tencent.x5gamesdk.core.data.db.CursorValuesMapper;
import com.tencent.x5gamesdk.data.storage.database.naming.DatabaseNames;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class DownloadDBHelper
{
  
  /**
   * Lazy singleton guarded by the class lock; only the first caller's context is used to build it,
   * and later contexts are ignored.
   */
  public static synchronized DownloadDBHelper getInstance(Context context)
  {
	  
    if (instance == null)
      instance = new DownloadDBHelper(context);
    return instance;
  }
  
  static DownloadDBHelper instance;
  /**
   * Zero means the id counter has not yet been seeded from the table; see nextId.
   */
  int lastId = 0;
  public DownloadDatabase memoryDatabase;
  DownloadDatabase database;
  /**
   * Applies message codes 0 to 4 to database on the handler's looper thread.
   */
  Handler.Callback callback = new DownloadMessageHandler(this);
  Handler handler;

  /**
   * Depth-first delete: children go first so each directory is empty when it is removed; a null
   * listing (unreadable directory) or an empty one deletes the directory straight away.
   */
  public static void deleteRecursively(File directory)
  {
    if (directory.isFile())
    {
      directory.delete();
    }
    else if (directory.isDirectory())
    {
      File[] files = directory.listFiles();
      if ((files == null) || (files.length == 0))
      {
        directory.delete();
        return;
      }
      for (int i = 0; i < files.length; ++i)
        deleteRecursively(files[i]);
      directory.delete();
    }
  }

  /**
   * Order matters: the leftover rows must reach database before copyToMemoryDb reads it, and the
   * handler is created last, after both stores hold the same rows.
   */
  DownloadDBHelper(Context context)
  {
	  
    long t = System.currentTimeMillis();
    
    this.database = new DownloadDatabase(context, DatabaseNames.getName(context), 2, false);
    this.memoryDatabase = new DownloadDatabase(context, null, 1, true);
    loadDataFromSdCard(context);
    
    copyToMemoryDb();
    
    Logs.d("DownloadDBHelper", "DownloadDbInitUseTime=" + (System.currentTimeMillis() - t));
    this.handler = new Handler(TaskExecutor.getLooper(), this.callback);
  }

  /**
   * Returns the row count from memoryDatabase, or -1 if that delete threw; code 1 repeats the
   * delete on database later, and no change notification is sent.
   */
  public int deleteById(int id)
  {
    int i = -1;
    try
    {
      i = this.memoryDatabase.delete("download", "id=?", new String[] { String.valueOf(id) });
      Message msg = new Message();
      msg.what = 1;
      msg.arg1 = id;
      this.handler.sendMessage(msg);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return i;
  }

  /**
   * The id is written into contentValues itself, and that same object is posted with code 0, so
   * the persisted row gets the same id as the in-memory row. A null argument returns -1 without
   * consuming an id.
   */
  public int insert(ContentValues contentValues)
  {
    int id = -1;
    if (contentValues == null)
      return id;
    id = nextId();
    try
    {
      contentValues.put("id", Integer.valueOf(id));
      this.memoryDatabase.insert("download", contentValues);
      Message msg = new Message();
      msg.what = 0;
      msg.obj = contentValues;
      this.handler.sendMessage(msg);
      DownloadNotifier.notifyChanged();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return id;
  }

  /**
   * Returns 0 for null values, -1 if the in-memory update threw, otherwise the row count.
   * Listeners are notified only when jni is true.
   */
  int update(ContentValues contentValues, int downloadId, boolean jni)
  {
    int result = 0;
    if (contentValues != null)
    {
      result = -1;
      try
      {
        result = this.memoryDatabase.update("download", contentValues, "id=?", new String[] { String.valueOf(downloadId) });
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = downloadId;
        msg.obj = contentValues;
        this.handler.sendMessage(msg);
        if (jni)
          DownloadNotifier.notifyChanged();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Runs every row of database through CursorValuesMapper and inserts it into memoryDatabase
   * inside one transaction.
   */
  void copyToMemoryDb()
  {
    Cursor cursor = null;
    try
    {
      cursor = queryAll();
      if (cursor != null)
      {
        this.memoryDatabase.beginTransaction();
        while (cursor.moveToNext())
        {
          ContentValues values = CursorValuesMapper.toValues(cursor);
          this.memoryDatabase.insert("download", values);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
      try
      {
        this.memoryDatabase.endTransaction();
      }
      catch (Exception e3)
      {
        e3.printStackTrace();
      }
    }
  }

  /**
   * Closes the in-memory transaction now and queues code 4 so that database closes its own,
   * matching an earlier beginTransactionAsync.
   */
  public void endTransactionAsync()
  {
    try
    {
      this.memoryDatabase.endTransaction();
      Message msg = new Message();
      msg.what = 4;
      this.handler.sendMessage(msg);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Imports a leftover database found under FileUtils.getDir()/.db, then removes that directory.
   * The finally block deletes the directory whether or not the import succeeded.
   */
  void loadDataFromSdCard(Context context)
  {
    Logs.d("ZAYTAG", "loadDataFromSDCardDB");
    
    String dbDirectPath = FileUtils.getDir().getAbsolutePath() + File.separatorChar + ".db";
    String dbDirectFile = dbDirectPath + File.separatorChar + DatabaseNames.getName(context);
    // The lock file sits beside the source database, so processes that tryLock it do not import
    // the same file twice.
    String dbDirectLockFile = dbDirectFile + ".lock";
    if (!new File(dbDirectFile).exists()) {
      return;
    }
    
    FileChannel channel = null;
    FileLock lock = null;
    FileOutputStream stream = null;
    try
    {
    	stream = new FileOutputStream(dbDirectLockFile);
        channel = stream.getChannel();
        
        // Import only when no other process holds the lock file
        lock = channel.tryLock();
        // tryLock returns null while another process holds the lock, and then nothing is imported
        // or deleted.
        if (lock != null) {
        	
            DownloadDatabase sdcardDb = new DownloadDatabase(context, dbDirectFile, 2, false);
              
            Cursor sourceCursor = null;
            Cursor targetCursor = null;
            
              try
              {
                sourceCursor = sdcardDb.query("download", null, null);
                this.database.beginTransaction();
                if (sourceCursor != null)
                {
                  while (sourceCursor.moveToNext())
                  {
                    ContentValues values = CursorValuesMapper.toValues(sourceCursor);
                    
                    // Deduplicates by url. For example, if the source has urls A and B and
                    // database already has A, only B is inserted.
                    targetCursor = this.database.query("download", null, "url=?", new String[] { values.getAsString("url") }, null);
                    boolean known = (targetCursor != null) && (targetCursor.moveToFirst());
                    if (targetCursor != null)
                    	targetCursor.close();
                    if (known)
                    {
                    	continue;
                    }
                    
                    try
                    {
                      // The source id is dropped so it cannot clash with ids already in database.
                      values.remove("id");
                      this.database.insert("download", values);
                    } 
                    catch (Exception e){} // rows that fail to insert are skipped
                  }
                  
                }
              }
              catch (Exception e)
              {
                e.printStackTrace();
              } finally {
            	sdcardDb.close();
            	
            	if (sourceCursor != null) {
            		sourceCursor.close();
            	}
            	
            	try
                {
            		this.database.endTransaction();
                } catch (Exception e2) {
                	e2.printStackTrace();
                }
            	
            	// The whole .db directory is deleted, including the lock file this method still
            	// holds; the lock is released afterwards in the outer finally.
            	dbDirectPath = FileUtils.getDir().getAbsolutePath() + File.separatorChar + ".db";
                File dbDirect = new File(dbDirectPath);
                if (dbDirect.exists()) {
                	
					deleteRecursively(dbDirect);
					
					Logs.d("ZAYTAG", "loadDataFromSDCardDB delete.");
                }
              }
        }
    }
    catch (FileNotFoundException e)
    {
    	Logs.d("ZAYTAG", "FileNotFoundException 1, " + e.getMessage());
    	e.printStackTrace();
    } catch (IOException e) {
    	Logs.d("ZAYTAG", "IOException 1, " + e.getMessage());
    	e.printStackTrace();
    } finally {
    	if (lock != null){
			try {
				lock.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    	if (stream != null){
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
	}
  }

  /**
   * Opens a transaction on memoryDatabase immediately and queues code 3. Because the handler works
   * through messages in order, writes posted between this call and endTransactionAsync are applied
   * to database inside one transaction.
   */
  public void beginTransactionAsync()
  {
    try
    {
      this.memoryDatabase.beginTransaction();
      Message msg = new Message();
      msg.what = 3;
      this.handler.sendMessage(msg);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Seeds the counter once from MAX(id) in memoryDatabase and then only increments it in memory.
   * For example, MAX(id)=7 gives lastId 7 and returns 8. If the table is empty and lastId stays 0,
   * the first id is 1, and the query runs again on the next call.
   */
  int nextId()
  {
    if (this.lastId == 0)
    {
      Cursor cursor = null;
      try
      {
        cursor = this.memoryDatabase.rawQuery("SELECT MAX(id) FROM download;");
        if ((cursor != null) && (cursor.moveToFirst()))
          this.lastId = cursor.getInt(0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      } finally {
        if (cursor != null)
          cursor.close();
      }
    }
    ++this.lastId;
    return this.lastId;
  }

  /**
   * Reads the file-backed database, not memoryDatabase.
   */
  public Cursor queryAll()
  {
    return this.database.query("download", null, null);
  }
}
