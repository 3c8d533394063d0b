/*
 * Opens the app's local SQLite database through ORMLite as one lazily created helper for the whole
 * process, and hands out one cached DAO for each of three entities: confidant records, unread
 * message contents and phone verification records. onCreate builds a table for each of those
 * entity classes. onUpgrade drops all three and rebuilds them, so any version change discards
 * stored rows. Each DAO is created on first request and kept in a field until close() releases its
 * cache and iterator and nulls it, so a later getter builds a fresh DAO.
 */
package com.telsaren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.brimelor.util.PhoneVerify;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;

import java.sql.SQLException;

public class SQLiteHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Passed to the base helper; raising it makes onUpgrade run, which empties all three tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "confidant_telsaren.db";
    /**
     * Set by the first getInstance call and returned on every later call; close() leaves it set.
     */
    private static SQLiteHelper mDbHelper;

    private Dao confidantDao;
    private Dao msgDao;
    private Dao phoneDao;

    private SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * getInstance uses this constructor, so ApplicationContext must already hold its context
     * before the first call.
     */
    private SQLiteHelper() {
        super(ApplicationContext.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static SQLiteHelper getInstance() {
        if (mDbHelper == null) {
            mDbHelper = new SQLiteHelper();
        }
        return mDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db, final ConnectionSource connectionSource) {
        // An SQLException from any createTable call skips the remaining creations and is
        // swallowed, so later tables may be missing.
        try {
            TableUtils.createTable(connectionSource, RefGetConfidantData.class);
            TableUtils.createTable(connectionSource,
                    RefOneUnreadMsgContent.class);
            TableUtils.createTable(connectionSource, PhoneVerify.class);


        } catch (SQLException e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, final ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes ORMLite ignore errors such as a missing table, so an upgrade
            // still works after a partial onCreate.
            TableUtils.dropTable(connectionSource, RefGetConfidantData.class, true);
            TableUtils.dropTable(connectionSource, RefOneUnreadMsgContent.class, true);
            TableUtils.dropTable(connectionSource, PhoneVerify.class, true);

            // Rebuilds the now empty tables with the same steps as a fresh install.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
        }
    }

    /**
     * All three getters cache their DAO in a field and return the same instance until close()
     * resets that field to null.
     */
    public Dao getPhoneVerifyDao() throws SQLException {
        if (phoneDao == null) {
            phoneDao = getDao(PhoneVerify.class);
        }
        return phoneDao;
    }

    public Dao getConfidantDao() throws SQLException {
        if (confidantDao == null) {
            confidantDao = getDao(RefGetConfidantData.class);
        }
        return confidantDao;
    }

    public Dao getMsgDao() throws SQLException {
        if (msgDao == null) {
            msgDao = getDao(RefOneUnreadMsgContent.class);
        }

        return msgDao;
    }

    @Override
    public void close() {
        // Closes the underlying connection first. Then, for each DAO that exists, it clears the
        // object cache, releases the last iterator and nulls the field, so the next getter call
        // builds a new DAO.
        super.close();
        if (confidantDao != null) {
            confidantDao.clearObjectCache();
            confidantDao.closeableIterator();
            try {
                confidantDao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            confidantDao = null;
        }
        if (msgDao != null) {
            msgDao.clearObjectCache();
            msgDao.closeableIterator();
            try {
                msgDao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            msgDao = null;
        }
        if (phoneDao != null) {
            phoneDao.clearObjectCache();
            phoneDao.closeableIterator();
            try {
                phoneDao.closeLastIterator();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            phoneDao = null;
        }
    }
}
