package com.tencent.x5gamesdk.core.data.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Copies the current row of a cursor into ContentValues, column by column, keeping each value's
 * stored type, so the row can be inserted into another table of the same columns.
 */
public class CursorValuesMapper {

    public static ContentValues toValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        if (cursor == null) {
            return values;
        }
        int count = cursor.getColumnCount();
        for (int i = 0; i < count; i++) {
            String name = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    values.putNull(name);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(name, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(name, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(name, cursor.getBlob(i));
                    break;
                default:
                    values.put(name, cursor.getString(i));
                    break;
            }
        }
        return values;
    }
}
