/*
 * Caches error codes and their user-facing descriptions in a local SQLite table, ErrorRecord, kept
 * in its own database file. Every operation first calls GetDataBase, which makes the directories,
 * opens the file through one shared SQLiteOpenHelper and creates the table if needed. The
 * operation then runs in its own transaction. saveErrorInfo replaces the whole table,
 * getErrorDescribe looks one code up, and isEmpty checks for rows. Failures are logged rather than
 * thrown.
 */
package com.telsaren.TddPay.network.errorcode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.log.LogHelper;

import java.io.File;
import java.util.List;

public class ErrorDBManager {
    /**
     * Built on the first getInstance call and reused afterwards, so the database path from that
     * first call serves every later one.
     */
    private static SQLiteOpenHelper openHelper = null;
    private static String tableName = "ErrorRecord";

    /**
     * 创建ErrorRecord表
     */
    public static void createTable(SQLiteDatabase db) {
        // 在db为持有的情况下开启事务会失败
        if (db.isDbLockedByOtherThreads() && db.isDbLockedByCurrentThread()) {
            // When both lock checks report true, this returns without creating the table.
            return;
        }
        db.beginTransaction();
        // 创建ErrorRecord
        String sql = "CREATE TABLE IF NOT EXISTS ErrorRecord(errorCode text PRIMARY KEY,userDescribe text)";
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("创建ErrorRecord错误", e.getMessage().toString());
        } finally {
            // Commits only if setTransactionSuccessful was reached, that is when execSQL did not
            // throw; otherwise it rolls back.
            db.endTransaction();
        }
    }
    //根据errorCode查询userDescribe
    public static String getErrorDescribe(String errorCode) {
        // Stays empty when no row matches, when the table is empty, or when the query throws, so
        // callers get an empty string rather than null.
        String userDescribe="";
        // GetDataBase runs createTable, whose transaction opens and closes before this one begins.
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        try {
            String sql_count="select count(*) from ErrorRecord";
            Cursor cursor_count = db.rawQuery(sql_count, null);
            // count(*)总是返回一行，需读取实际的记录数
            if (cursor_count.moveToFirst() && cursor_count.getInt(0) > 0) {
                String sql = "select * from ErrorRecord WHERE errorCode=?";
                Cursor cursor = db.rawQuery(sql, new String[]{errorCode});
                int count = cursor.getCount();
                if(count>0){
                    // errorCode is the primary key, so at most one row matches; the loop keeps the
                    // last value read.
                    while(cursor.moveToNext()){
                        userDescribe=cursor.getString(cursor.getColumnIndex("userDescribe"));
                    }
                }
                cursor.close();
            }else {
                // An empty table triggers a reload through ErrorCodeLoader, and this call still
                // returns the empty string.
                ErrorCodeLoader.notifyUpdate();
            }
            cursor_count.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("查询ErrorRecord错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
        return userDescribe;
    }

    public boolean isEmpty() {
        // Becomes true only when count(*) is above zero; an empty table or a failed query leaves
        // it false.
        boolean isHaved = false;
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        try {
            String sql_count = "select count(*) from ErrorRecord";
            Cursor cursor_count = db.rawQuery(sql_count, null);
            if (cursor_count.moveToFirst() && cursor_count.getInt(0) > 0) {
                isHaved = true;
            }
            cursor_count.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("查询ErrorRecord错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
        return isHaved;
    }


    // 插入错误码
    public static long saveErrorInfo(List<ErrorCode> ErrorCodeList) {
        // Holds the row id of the last insert; with an empty list the table is only cleared and 0
        // is returned.
        long row = 0;
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        try {
            //插入前删除旧的记录
            db.delete(tableName, null, null);
            for (ErrorCode errorCode : ErrorCodeList) {
                ContentValues cv = new ContentValues();
                cv.put("errorCode", errorCode.getErrorCode());
                cv.put("userDescribe", errorCode.getUserDescribe());
                // SQLiteDatabase.insert returns -1 on a key conflict instead of throwing, so a
                // code repeated in the list keeps its first row and the loop goes on.
                row = db.insert(tableName, // 表名
                        null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("添加ErrorRecord错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
        Log.i("tag", "newly inserted row=" + row);
        return row;
    }

    /**
     * 获取执行SQL操作的句柄，通过SQLiteOpenHelper打开
     */
    public static SQLiteDatabase GetDataBase(Context context) {
        File dirfile = new File("/data"
                + Environment.getDataDirectory().getAbsolutePath() + "/"
                + context.getPackageName());
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }// 建立目录(包名目录)
        File dbfile = new File("/data"
                + Environment.getDataDirectory().getAbsolutePath() + "/"
                + context.getPackageName() + "/errordata/");
        if (!dbfile.exists()) {
            dbfile.mkdirs();
        }// 建立目录("errordata/")
        // Example: with a data directory of /data and package name p, the file is
        // /data/data/p/errordata/errorInfo.db.
        String DATABASE_PATH = "/data"
                + Environment.getDataDirectory().getAbsolutePath() + "/"
                + context.getPackageName() + "/errordata/errorInfo.db";

        SQLiteOpenHelper localhelper = getInstance(context, DATABASE_PATH);
        SQLiteDatabase db = localhelper.getReadableDatabase();

        LogHelper.i("errordata_Path:" + db.getPath());
        // The table is checked on every call because the helper's onCreate does nothing.
        createTable(db);

        return db;
    }

    /**
     * 返回SQLiteOpenHelper唯一实例
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context, String DATABASE_PATH) {
        // Being synchronized stops two threads from each building a helper; the path argument
        // counts only on the first call.
        if (openHelper == null) {
            final int DATABASE_VERSION = 1;
            openHelper = new SQLiteOpenHelper(context, DATABASE_PATH, null,
                    DATABASE_VERSION) {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
                @Override
                public void onCreate(SQLiteDatabase db) {
                }
            };
        }
        return openHelper;
    }
}
