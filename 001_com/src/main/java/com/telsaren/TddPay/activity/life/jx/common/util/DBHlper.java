/*
 * Opens a SQLite database whose five tables, all with text columns, are made when the database is
 * opened rather than when it is created. SQLiteOpenHelper calls onOpen once the database is ready.
 * That step runs CREATE IF NOT EXISTS for the personal, new-message, evaluation, reply and CRC
 * tables and then logs the file path.
 */
package com.telsaren.TddPay.activity.life.jx.common.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telsaren.TddPay.log.LogHelper;

public class DBHlper extends SQLiteOpenHelper
{
    public DBHlper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Empty, so raising the version passed to the constructor changes no table, and the next
     * onOpen still only adds tables that are missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // 不在onCreate里创建数据表
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        // The superclass runs first, then the tables are checked, so every open, not only the
        // first, runs all five statements.
        super.onOpen(db);
        try
        {
            // The CREATE IF NOT EXISTS statements skip tables that already exist. Column changes
            // here reach only new databases. Personal is keyed by currentUser and userFirend.
            db.execSQL("CREATE TABLE IF NOT EXISTS Personal(currentUser text,"
                    + "age text,certificateStatus text,city text,country text,friendRemark text,headUrl text,memberName text,myImgs text,"
                    + "province text,sex text,signStr text,star text,emotionState text,profession text,totalOpen text,totalpublish text,"
                    + "groupId text,groupCrc32 text,mobile text,myChestsImg text,openChestsImg text,userFirend text,toCodeUrl text,PRIMARY KEY(currentUser,userFirend))");

            // Each table below is keyed on one text id, so inserting a row whose id is already
            // present fails the primary-key constraint.
            db.execSQL("create table if not exists NEWMSGTABLE(id text primary key,memberNo text,chestsId text,isReaded text,"
                    + "nickName text,portrait text,replyId text,replyContent text,evalId text,"
                    + "evalType text,evalContent text,evalImg text,evalSound text,time text)");

            db.execSQL("create table if not exists EVALTABLE(evalId text PRIMARY KEY,chestsId text,pageNum text,evalMemberNo text,"
                    + "evalNickName text,evalMemberPhoto text,evalType text,evalImgs text,evalContent text,sound text,soundSize text,"
                    + "evalTime text,isReply text,isSended text)");

            db.execSQL("create table if not exists REPLYTABLE(replyId text primary key,evalId text,replyMemberNo text,"
                    + "replyTime text,replyDetails text,replyNickName text,replyMemberPhoto text,evalMemberNo text,evalNickName text)");

            db.execSQL("create table if not exists CRCTABLE(id text primary key,chestsId text,pageNum text,"
                    + "crcCode text,isNeedToUpdate text)");

            LogHelper.i("DataBase_Path:" + db.getPath());
        }
        catch (SQLException e)
        {
            // A failing statement skips the ones after it and the path log. The open itself still
            // succeeds, because the exception is printed, not rethrown.
            e.printStackTrace();
        }

    }
}
