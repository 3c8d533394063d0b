/*
 * Stores tracking records in a local SQLite table named UserRecord, in UserData.db under the app
 * files directory. Each insert, query, count and delete method first calls GetDataBase, which
 * reuses one shared open helper and makes sure the table exists. It then does its work inside a
 * transaction that commits only when no exception is thrown. Records are written from TrackBean
 * lists, read back as PvBean rows filtered by dataType, counted against the RECORD_SIZE threshold
 * from TrackConstant, and pruned by access time. The data methods are synchronized: the static
 * ones on the class, insert on its instance.
 */
package com.telsaren.TddPay.track.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.track.TrackConstant;
import com.telsaren.TddPay.track.bean.PvBean;
import com.telsaren.TddPay.track.bean.TrackBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 数据库访问类
 */
public class TrackDao implements TrackConstant {

    private final static String USER_RECORD = "UserRecord";
    private static SQLiteOpenHelper openHelper = null;
    /**
     * Counts only rows whose dataType is 1000, the page-visit type.
     */
    private final static String CHECK_PV_SIZE = String.format("select count(*) from %s where dataType=%s", USER_RECORD, "1000");
    private final static String QUERY_BY_TYPE = String.format("select * from %s where dataType=?", USER_RECORD);
    /**
     * Creates the table only when it is absent, so repeated runs keep existing rows; every column,
     * dataType included, is text.
     */
    private final static String CLEAR_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s(accessTime text,pageCode text,prePageCode text,goodsId text,shopActivityId text,sellerMemberNo text,pageMember text,memberType text, payOrdId text, dataType text)", USER_RECORD);

    /**
     * Builds the open helper once; later calls get that same helper even if they pass another
     * context or database name. The version is fixed at 1 and onCreate/onUpgrade do nothing, so
     * the schema comes from createTable alone.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context, String dbName) {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
                @Override
                public void onUpgrade(SQLiteDatabase database, int oldVersion, int currentVersion) {
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                }
            };
        }
        return openHelper;
    }

    /**
     * 创建表
     *
     * @param db
     */
    public static void createTable(SQLiteDatabase db) {
        // Returns without creating the table when both lock checks report true.
        if ((db.isDbLockedByOtherThreads()) && (db.isDbLockedByCurrentThread())) {
            return;
        }
        // The CREATE runs in its own transaction and commits only if execSQL succeeds; on failure
        // the error is logged and endTransaction rolls back.
        db.beginTransaction();
        try {
            db.execSQL(CLEAR_TABLE);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("创建" + USER_RECORD + "错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取数据库对象
     *
     * @param context
     * @return SQLiteDatabase
     */
    public static SQLiteDatabase GetDataBase(Context context) {
        // The path is the files directory plus /UserData.db, e.g. <filesDir>/UserData.db, with the
        // directory created first if needed.
        File rootFile = context.getFilesDir();
        if (!rootFile.exists()) {
            //当文件不存在的时候，创建目录
            rootFile.mkdirs();
        }
        StringBuilder dbPath = new StringBuilder();
        dbPath.append(rootFile.toString());
        dbPath.append("/UserData.db");
        // Only the first call's path takes effect, because getInstance caches the helper.
        SQLiteOpenHelper helper = TrackDao.getInstance(context, dbPath.toString());
        SQLiteDatabase db = helper.getReadableDatabase();
        // createTable runs on every call; IF NOT EXISTS makes it a no-op once the table exists.
        createTable(db);
        return db;
    }

    /**
     * 获取存储文件的目录
     *
     * @param context
     * @return
     */
    public static File getRootDirectory(Context context) {
        //存储的sd卡可用，存储在sd卡上
        File cacheFile = null;
        // Uses <external storage>/<package name>/userData when external storage is mounted, else
        // the application context's files directory. The directory is only named here, not
        // created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheFile = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/userData");
        } else {
            cacheFile = ApplicationContext.getContext().getFilesDir();
        }
        return cacheFile;
    }

    /**
     * 插入操作
     *
     * @param trackBean
     * @return boolean
     */
    public synchronized boolean insert(TrackBean trackBean) {
        // Copies the page-visit fields and dataType from one bean into one row and commits it in
        // its own transaction.
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // With a null bean no columns are set; a non-null bean must carry non-null pvData, or
            // the field reads throw inside the try.
            if (null != trackBean) {
                cv.put("accessTime", trackBean.pvData.accessTime);
                cv.put("pageCode", trackBean.pvData.pageCode);
                cv.put("prePageCode", trackBean.pvData.prePageCode);
                cv.put("goodsId", trackBean.pvData.goodsId);
                cv.put("shopActivityId", trackBean.pvData.shopActivityId);
                cv.put("sellerMemberNo", trackBean.pvData.sellerMemberNo);
                cv.put("pageMember", trackBean.pvData.pageMember);
                cv.put("memberType", trackBean.pvData.memberType);
                cv.put("payOrdId", trackBean.pvData.payOrdId);
                cv.put("dataType", trackBean.dataType);
            }
            db.insert(USER_RECORD, null, cv);
            db.setTransactionSuccessful();
            // Returning here still runs the finally block, where endTransaction commits because
            // the transaction was marked successful.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("插入" + USER_RECORD + "错误", e.getMessage().toString());
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 插入操作
     *
     * @param tblist
     * @return boolean
     */
    public synchronized static boolean insertList(List<TrackBean> tblist) {
        // All beans go into one transaction, so an exception on any of them rolls back the whole
        // batch and the method returns false. TrackHelper clears its buffer only when this returns
        // true.
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        try {
            for (TrackBean trackBean : tblist) {
                // Each bean gets a fresh ContentValues, so no column carries over from the
                // previous row.
                ContentValues cv = new ContentValues();
                if (null != trackBean) {
                    cv.put("accessTime", trackBean.pvData.accessTime);
                    cv.put("pageCode", trackBean.pvData.pageCode);
                    cv.put("prePageCode", trackBean.pvData.prePageCode);
                    cv.put("goodsId", trackBean.pvData.goodsId);
                    cv.put("shopActivityId", trackBean.pvData.shopActivityId);
                    cv.put("sellerMemberNo", trackBean.pvData.sellerMemberNo);
                    cv.put("pageMember", trackBean.pvData.pageMember);
                    cv.put("memberType", trackBean.pvData.memberType);
                    cv.put("payOrdId", trackBean.pvData.payOrdId);
                    cv.put("dataType", trackBean.dataType);
                }
                db.insert(USER_RECORD, null, cv);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("插入" + USER_RECORD + "错误", e.getMessage().toString());
            return false;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * 查询
     *
     * @param type 1000表示 pv
     * @return
     */
    public static synchronized List<PvBean> queryList(String type) {
        // Stays null if an exception occurs before the cursor is read, so callers can get null as
        // well as an empty list.
        List<PvBean> trackBeanList = null;
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        try {
            // dataType only filters the rows; it is not copied into the returned PvBean objects.
            Cursor cursor = db.rawQuery(QUERY_BY_TYPE, new String[]{type});
            if (null != cursor) {
                trackBeanList = new ArrayList<PvBean>();
                while (cursor.moveToNext()) {
                    // Columns are looked up by name, so the column order of select * does not
                    // matter.
                    String accessTime = cursor.getString(cursor.getColumnIndex("accessTime"));
                    String pageCode = cursor.getString(cursor.getColumnIndex("pageCode"));
                    String prePageCode = cursor.getString(cursor.getColumnIndex("prePageCode"));
                    String goodsId = cursor.getString(cursor.getColumnIndex("goodsId"));
                    String shopActivityId = cursor.getString(cursor.getColumnIndex("shopActivityId"));
                    String sellerMemberNo = cursor.getString(cursor.getColumnIndex("sellerMemberNo"));
                    String pageMember = cursor.getString(cursor.getColumnIndex("pageMember"));
                    String memberType = cursor.getString(cursor.getColumnIndex("memberType"));
                    String payOrdId = cursor.getString(cursor.getColumnIndex("payOrdId"));

                    PvBean trackBean = new PvBean();
                    trackBean.accessTime = accessTime;
                    trackBean.pageCode = pageCode;
                    trackBean.prePageCode = prePageCode;
                    trackBean.goodsId = goodsId;
                    trackBean.shopActivityId = shopActivityId;
                    trackBean.sellerMemberNo = sellerMemberNo;
                    trackBean.pageMember = pageMember;
                    trackBean.memberType = memberType;
                    trackBean.payOrdId = payOrdId;

                    trackBeanList.add(trackBean);
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("查询" + USER_RECORD + "错误", e.getMessage().toString());
        } finally {
            db.endTransaction();

        }
        return trackBeanList;
    }


    /**
     * 检查指定记录的长度是否到达最大值
     *
     * @param type
     */
    private static synchronized boolean isPVFull(String type) {
        // Reports true when the page-visit row count is at or above RECORD_SIZE; e.g. with a
        // threshold of 50, 50 rows gives true and 49 gives false. Any exception leaves the result
        // false.
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        boolean isSuccess = false;
        try {
            Cursor cursor = db.rawQuery(CHECK_PV_SIZE, null);
            if (null != cursor) {
                // count(*) yields exactly one row, so moveToFirst positions on it and column 0
                // holds the count.
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                cursor.close();
                if (count >= RECORD_SIZE) {
                    isSuccess = true;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("查询" + USER_RECORD + "错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
        return isSuccess;
    }


    /**
     * 批量插入并判断PV条数是否超过阈值，减少对数据库的访问次数
     * return[0]是否插入数据成功;[1]插入PV过后是否超过阈值
     */
    public synchronized static void insertListAndIsPVFull(Boolean[] result, List<TrackBean> tblist) {
        // Callers must pass an array with at least two slots. The class lock is held across both
        // steps, so no other synchronized static call here runs between the insert and the count.
        // The count runs even if the insert failed.
        result[0] = insertList(tblist);
        result[1] = isPVFull("1000");
    }


    /**
     * 删除
     *
     * @param accessTime
     * @return boolean
     */
    public synchronized static boolean deletePV(String accessTime) {
        SQLiteDatabase db = GetDataBase(ApplicationContext.getContext());
        db.beginTransaction();
        boolean deleted = false;
        try {
            // Together the two deletes remove every row, of any dataType, whose accessTime is less
            // than or equal to the value. accessTime is text, so the order is string order:
            // deleting at '20' also removes '100'.
            db.delete(USER_RECORD, "accessTime<?", new String[]{accessTime});
            db.delete(USER_RECORD, "accessTime=?", new String[]{accessTime});
            db.setTransactionSuccessful();
            deleted = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.i("删除" + USER_RECORD + "错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
            // True only when both deletes finished without an exception.
            return deleted;
        }
    }

}
