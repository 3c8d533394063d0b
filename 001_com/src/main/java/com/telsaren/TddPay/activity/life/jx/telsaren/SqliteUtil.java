/*
 * Stores and reads back two single string values, each kept in its own table and reached through a
 * helper whose writable database is opened and closed on every call. Each Input method empties its
 * table and inserts one row. The matching Check method queries that table and returns the value of
 * its first row. When the table has no rows, it returns a static cache holding the last value
 * read.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteUtil {
    /**
     * Holds the last value CheckQQ read; it starts as an empty string and is returned unchanged
     * when the qqnum table has no rows.
     */
    private static String qq = "";

    /**
     * Same role as qq, for CheckKsid and the ksidnum table.
     */
    private static String ksid = "";

    /**
     * 保存QQ号码
     */
    public static void InputQQ(Context context, String Qq) {
        SQLite dataSQiLte = new SQLite(context);
        SQLiteDatabase base = dataSQiLte.getWritableDatabase();
        // Deleting every row before the insert leaves only the newest value in the table.
        base.delete("qqnum", null, null);
        ContentValues values = new ContentValues();
        values.put("qq", Qq);
        base.insert("qqnum", null, values);
        base.close();
    }

    /**
     * 获取保存的QQ号码
     */
    public static String CheckQQ(Context context) {
        SQLite dataSQiLte = new SQLite(context);
        SQLiteDatabase base = dataSQiLte.getWritableDatabase();
        Cursor c = base.query("qqnum", null, null, null, null, null, null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getCount(); i++) {
                    // The cursor is not moved inside the loop, so every pass reads the first row's
                    // column.
                    qq = c.getString(c.getColumnIndex("qq"));
                }
            }
        }

        c.close();
        base.close();
        // Because the result comes from the static field, calling this with an empty table gives
        // whatever an earlier call in this process read.
        return qq;
    }



    /**
     * 保存KSid号码
     */
    public static void InputKsid(Context context, String Ksid) {
        SQLite dataSQiLte = new SQLite(context);
        SQLiteDatabase base = dataSQiLte.getWritableDatabase();
        base.delete("ksidnum", null, null);
        ContentValues values = new ContentValues();
        values.put("ksid", Ksid);
        base.insert("ksidnum", null, values);
        base.close();
    }

    /**
     * 获取保存的KSid号码
     */
    public static String CheckKsid(Context context) {
        SQLite dataSQiLte = new SQLite(context);
        SQLiteDatabase base = dataSQiLte.getWritableDatabase();
        Cursor c = base.query("ksidnum", null, null, null, null, null, null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getCount(); i++) {
                    ksid = c.getString(c.getColumnIndex("ksid"));
                }
            }
        }

        c.close();
        base.close();
        return ksid;
    }
}
