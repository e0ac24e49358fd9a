package com.tencent.mgame.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a downloaded upgrade package to the installer as a content:// address; from Android 7 a
 * file:// address may not leave the app. It serves, read-only, the files of
 * AppFileUtils.getUpgradeDir() by name.
 */
public class UpgradeFileProvider extends ContentProvider {
  public static final String AUTHORITY = "com.tencent.mgame.upgrade";
  private static final String APK_TYPE = "application/vnd.android.package-archive";

  public static Uri getUri(File file) {
    return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(file.getName()).build();
  }

  // Only the final name of the last path segment is kept, so only files of the upgrade dir are reachable.
  private static File fileOf(Uri uri) {
    String name = new File(uri.getLastPathSegment()).getName();
    return new File(AppFileUtils.getUpgradeDir(), "..".equals(name) ? "." : name);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return APK_TYPE;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
  }

  /** Name and size, which the installer asks for before it reads the package. */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    File file = fileOf(uri);
    MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
    if (file.exists())
      cursor.addRow(new Object[] {file.getName(), file.length()});
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("read-only");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("read-only");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("read-only");
  }
}
