/*
 * Static helpers that store per-member key material in a SQLite table, KeyRecord, with one row per
 * memberNo. GetDataBase builds a path under the package directory, creates the folders, obtains
 * the database through one cached SQLiteOpenHelper and makes sure the table exists on every call.
 * getHTTPKeyData and saveHTTPKeyData each open the database this way and run their single
 * statement inside a transaction. Both log and swallow exceptions instead of throwing them.
 */
package com.telsaren.TddPay.network.signature;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.telsaren.TddPay.log.LogHelper;

import java.io.File;

/**
 * 描述 :本地客户端数据库管理类
 */
public class KeyDBManager {

    /**
     * Shared by every call. It is created once, and the path passed to later getInstance calls is
     * ignored.
     */
    private static SQLiteOpenHelper openHelper = null;


    /**
     *
     * 创建所需表
     */
    public static void createTable(SQLiteDatabase db)
    {
        if(db.isDbLockedByOtherThreads() && db.isDbLockedByCurrentThread());
        else
        {
            // CREATE TABLE IF NOT EXISTS makes the repeated calls from GetDataBase harmless after
            // the first, and memberNo as PRIMARY KEY limits the table to one row per member.
            db.beginTransaction();
            String SQL_KEYRECORD = "CREATE TABLE IF NOT EXISTS KeyRecord(memberNo text PRIMARY KEY,rsaKey text,md5 text,serverKey text,publicKey text,privateKey text,jniServerPubKey text,jniClientPriKey text,clientPriKeyPassword text)";
            try {
                db.execSQL(SQL_KEYRECORD);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.i("创建KeyRecord错误", e.getMessage().toString());
            }finally{
                db.endTransaction();
            }
        }
    }
    /**
     * Always returns a non-null QueryHTTPKey. If no row matches or the query fails, its fields
     * keep their defaults, so callers cannot tell "missing" from "empty" by the return value
     * alone. The primary key means the loop sees at most one row.
     */
    public static QueryHTTPKey getHTTPKeyData(Context context, String memberNo) {
        QueryHTTPKey httpKey = new QueryHTTPKey();
        SQLiteDatabase db = GetDataBase(context);
        db.beginTransaction();
        String sql = "select * from KeyRecord WHERE memberNo=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{memberNo});
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    httpKey.setRsaKey(cursor.getString(cursor.getColumnIndex("rsaKey")));
                    httpKey.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                    httpKey.setServerKey(cursor.getString(cursor.getColumnIndex("serverKey")));
                    httpKey.setPublicKey(cursor.getString(cursor.getColumnIndex("publicKey")));
                    httpKey.setPrivateKey(cursor.getString(cursor.getColumnIndex("privateKey")));
                    httpKey.setJniServerPubKey(cursor.getString(cursor.getColumnIndex("jniServerPubKey")));
                    httpKey.setJniClientPriKey(cursor.getString(cursor.getColumnIndex("jniClientPriKey")));
                    httpKey.setClientPriKeyPassword(cursor.getString(cursor.getColumnIndex("clientPriKeyPassword")));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("查询KeyRecord错误", e.getMessage().toString());
        }finally{
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return httpKey;
    }

    /**
     * insert or replace deletes any existing row with the same memberNo and writes a new one. All
     * nine columns are overwritten, and getters that return null store NULL.
     */
    public static void saveHTTPKeyData(Context context, QueryHTTPKey httpKey, String memberNo) {
        SQLiteDatabase db = GetDataBase(context);
        db.beginTransaction();
        String sql = "insert or replace into KeyRecord (memberNo,rsaKey,md5,serverKey,publicKey,privateKey,jniServerPubKey,jniClientPriKey,clientPriKeyPassword)values(?,?,?,?,?,?,?,?,?)";
        Object[] bindArgs = {memberNo, httpKey.getRsaKey(), httpKey.getMd5(), httpKey.getServerKey(), httpKey.getPublicKey(), httpKey.getPrivateKey(), httpKey.getJniServerPubKey(), httpKey.getJniClientPriKey(), httpKey.getClientPriKeyPassword()};
        try {
            db.execSQL(sql, bindArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("添加KeyRecord错误", e.getMessage().toString());
        }finally{
            db.endTransaction();
        }
    }


    /**
     * 获取可读可写数据库对象
     *
     */
    public static SQLiteDatabase GetDataBase(Context context) {
        // The path is "/data" followed by the data directory path; for example, a data directory
        // of /data gives /data/data/<package>, with the database at
        // /data/data/<package>/keydata/UserKey.db.
        File mFile = new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName());
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        File file = new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/keydata/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String dbPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/keydata/UserKey.db";

        SQLiteOpenHelper hlpr = getInstance(context, dbPath);
        // The handle returned by getReadableDatabase is used for writes by saveHTTPKeyData as
        // well.
        SQLiteDatabase db = hlpr.getReadableDatabase();
        LogHelper.i("keydata_Path:" + db.getPath());
        // The helper's onCreate is empty, so the schema exists only because this runs before every
        // returned handle.
        createTable(db);
        return db;
    }

    /**
     * 获取SQLiteOpenHelper实例
     *
     * @param context
     * @param DB_NAME:数据库文件路径
     * @return SQLiteOpenHelper实例
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context, String DB_NAME) {

        // Because the method is synchronized, concurrent first calls still create a single helper.
        // With version 1 and empty onCreate and onUpgrade, the helper never changes the schema
        // itself.
        if (null == openHelper) {
            openHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {

                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion,
                                      int newVersion) {
                }
            };
        }
        return openHelper;
    }
}
