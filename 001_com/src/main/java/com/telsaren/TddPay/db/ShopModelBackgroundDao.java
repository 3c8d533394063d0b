/*
 * Reads, updates and inserts a background image URL keyed by model id and member number in the
 * ModelBackgroundImg table, with the DBManager made in the constructor doing the SQL work. Each
 * public method ends by calling closeDatabase, so every call is its own database round trip.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ShopModelBackgroundDao {
    private Context context;
    private DBManager dbm;
    private static final String MODELBACKGROUNDIMG = "ModelBackgroundImg";


    public ShopModelBackgroundDao(Context context) {
        this.context = context;
        dbm = new DBManager(context);

    }

    //若缓存中没有背景图，则查找失败，返回空
    public String getModelBackgroundUrl(String modelID, String memberNo) {
        String backgroundUrl = "";
        String sql = "select * from " + MODELBACKGROUNDIMG + " where modelId = ?"
                + " AND memberNo = ?";
        Cursor c = dbm.query(MODELBACKGROUNDIMG, sql, new String[]{modelID, memberNo});
        if (c != null) {
            // If several rows match both keys, each pass overwrites the value, so the URL of the
            // last row read is returned.
            while (c.moveToNext()) {
                backgroundUrl = c.getString(c.getColumnIndex("modelBackgroundUrl"));
            }
            c.close();
        }
        dbm.closeDatabase();
        return backgroundUrl;
    }

    public void updateModelBackground(String modelBackgroundURL, String modelID, String memberNo) {
        ContentValues cv = new ContentValues();
        cv.put("modelBackgroundUrl", modelBackgroundURL);
        // The where clause needs both modelId and memberNo to match; InsertDate is the method that
        // adds a new row.
        dbm.update(MODELBACKGROUNDIMG, cv, "modelId=? AND memberNo=?", new String[]{modelID, memberNo});
        dbm.closeDatabase();
    }


    public void InsertDate(String modelID, String modelBackgroundURL, String memberNo) {
        List<ContentValues> valuesList = new ArrayList<>();
        ContentValues values = new ContentValues();
        values.put("modelBackgroundUrl", modelBackgroundURL);
        values.put("modelId", modelID);
        values.put("memberNo", memberNo);
        // The single row is wrapped in a list because dbm.insert takes a list of ContentValues.
        valuesList.add(values);
        dbm.insert(valuesList, MODELBACKGROUNDIMG, null, null, false);
        dbm.closeDatabase();
    }
}
