/*
 * Replays, on the file-backed database, the changes that DownloadDBHelper has already applied to
 * memoryDatabase. Codes 0 insert, 1 delete by id, 2 update by id, 3 begin transaction and 4 end
 * transaction. Each code's exceptions are printed and swallowed, so a failed replay leaves the two
 * stores out of step.
 */
package com.tencent.x5gamesdk.download;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

class DownloadMessageHandler
  implements Handler.Callback
{
  DownloadMessageHandler(DownloadDBHelper helper)
  {
    this.owner = helper;
  }

  final DownloadDBHelper owner;

  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      try
      {
        ContentValues contentValues = (ContentValues)msg.obj;
        this.owner.database.insert("download", contentValues);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    case 1:
      try
      {
        int id = msg.arg1;
        this.owner.database.delete("download", "id=?", new String[] { String.valueOf(id) });
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    case 2:
      try
      {
        int id = msg.arg1;
        ContentValues contentValues = (ContentValues)msg.obj;
        this.owner.database.update("download", contentValues, "id=?", new String[] { String.valueOf(id) });
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    case 3:
      try
      {
        this.owner.database.beginTransaction();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    case 4:
      try
      {
        this.owner.database.endTransaction();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    default:
      break;
    }
    // Returning true for every code, unknown ones included, marks each message handled.
    return true;
  }
}
