/*
 * Stores page content as text in the HomePage table, keyed by pageNum, through a DBManager built
 * from the owning Activity. Reads either query one pageNum or load the whole table into a map.
 * insertNewContent first checks whether the pageNum already has a row, then either updates its
 * content or inserts a new row. Most methods close dbm's database when done. On its update path,
 * insertNewContent leaves that to updateByPageNum.
 */
package com.telsaren.TddPay.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 数据库操作工具类：表对应的接口函数，提供表的增删该查操作<br/>
 */
public class HomePageDao
{
    private final static String HOMEPAGE = "HomePage";
    /**
     * Public, and also passed to DBManager as its context.
     */
    public Activity activity;
    private DBManager dbm;

    public HomePageDao(Activity activity)
    {
        this.activity = activity;
        dbm = new DBManager(this.activity);
    }

    /**
     * Function: 获取首页记录数量<br>
     */
    public int getDistrictSize()
    {
        Cursor mCursor = null;
        String sql = "select count(*) from " + HOMEPAGE;
        mCursor = dbm.query(HOMEPAGE, sql, null);
        int index = 0;
        if (mCursor != null)
        {
            // count(*) yields one row, so 0 is returned only when the query gives no cursor.
            if (mCursor.moveToNext())
            {
                index = mCursor.getInt(0);
            }
            mCursor.close();
            dbm.closeDatabase();
        }
        return index;
    }

    /**
     * Function: 获取首页列表<br>
     */
    public Map<String, String> getAllHomePage()
    {
        Cursor homePageCursor = null;
        // Selects only the two columns the map needs.
        String sql = "select pageNum , content from " + HOMEPAGE;
        homePageCursor = dbm.query(HOMEPAGE, sql, null);
        Map<String, String> dataMap = null;
        if (homePageCursor != null)
        {
            // Keyed by pageNum. If two rows share a pageNum, the later row's content overwrites
            // the earlier one, and the map keeps no row order.
            dataMap = new HashMap<String, String>();
            while (homePageCursor.moveToNext())
            {
                String pageNum = homePageCursor.getString(homePageCursor.getColumnIndex("pageNum"));
                String content = homePageCursor.getString(homePageCursor.getColumnIndex("content"));
                dataMap.put(pageNum, content);
            }
            homePageCursor.close();
            dbm.closeDatabase();
        }

        return dataMap;
    }

    /**
     * Function: 获取指定界面内容<br>
     * 
     * @param pageNum
     */
    public synchronized String getHomePageByPageNum(String pageNum)
    {
        // This is the only synchronized method in the class, so calls to it on one DAO run one at
        // a time. The other methods take no lock.
        Cursor homePageCursor = null;
        String sql = "select * from " + HOMEPAGE + " where pageNum = ?";
        homePageCursor = dbm.query(HOMEPAGE, sql, new String[] {String.valueOf(pageNum)});
        // An empty string, not null, is returned when no row matches or no cursor comes back.
        String content = "";
        if (homePageCursor != null)
        {
            // Only the first matching row is read.
            if (homePageCursor.moveToNext())
            {
                pageNum = homePageCursor.getString(homePageCursor.getColumnIndex("pageNum"));
                content = homePageCursor.getString(homePageCursor.getColumnIndex("content"));
            }
            homePageCursor.close();
            dbm.closeDatabase();
        }

        return content;
    }

    /**
     * Function: 已存在该界面时更新内容，否则插入新记录<br>
     */
    public long insertNewContent(String content, String pageNum, boolean isClearTable)
    {
        long result = 0;

        String sql = "select * from " + HOMEPAGE + " where pageNum = ?";
        Cursor homePageCursor = dbm.query(HOMEPAGE, sql, new String[] {String.valueOf(pageNum)});
        // moveToFirst succeeds only when a row exists for this pageNum, and that decides update
        // versus insert. For example, an existing page "2" is updated in place, while a new page
        // "5" gets a fresh row.
        if (homePageCursor != null && homePageCursor.moveToFirst())
        {
            // The lookup cursor is closed before the update so it is not held open across the
            // write.
            homePageCursor.close();
            result = updateByPageNum(pageNum, content);
        }
        else
        {
            if (null != homePageCursor)
            {
                homePageCursor.close();
            }
            List<ContentValues> contentValues = new ArrayList<ContentValues>();
            ContentValues cv = new ContentValues();
            cv.put("content", content);
            cv.put("pageNum", pageNum);
            contentValues.add(cv);

            // isClearTable is handed to dbm.insert as its last argument. It is only used on this
            // insert path, never when an existing row is updated.
            result = dbm.insert(contentValues, HOMEPAGE, null, null, isClearTable);
        }
        return result;
    }

    /**
     * Function: 更新指定首页界面内容<br>
     * 
     * @param pageNum
     * @param newContent
     */
    public long updateByPageNum(String pageNum, String newContent)
    {
        ContentValues cv = new ContentValues();
        cv.put("content", newContent);
        // Only the content column changes. The count dbm.update returns is passed back, including
        // through insertNewContent.
        long count = dbm.update(HOMEPAGE, cv, " pageNum=? ", new String[] {pageNum});
        dbm.closeDatabase();
        return count;
    }

    /**
     * Function: 删除指定内容<br>
     * 
     * @param pageNum
     */
    public void deleteByPageNum(String pageNum)
    {
        // Removes every row with this pageNum, then closes the database.
        dbm.delete(HOMEPAGE, " pageNum=? ", new String[] {pageNum});
        dbm.closeDatabase();
    }

    /**
     * Function: 删除所有内容<br>
     */
    public void deleteAll()
    {
        // A null where clause and null arguments select every row of HomePage.
        dbm.delete(HOMEPAGE, null, null);
        dbm.closeDatabase();
    }

}
