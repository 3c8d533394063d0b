/*
 * Opens one SQLite file, tddpay.db, in the app's databases directory, copying it from a bundled
 * raw resource when the file is missing, and wraps insert, update, delete, query and table
 * creation around it. Every one of these calls goes through openDatabase, which closes whatever
 * handle the shared database field holds before opening a fresh one. A second open on the same
 * instance therefore closes the handle an earlier call is still using. Write methods run in a
 * transaction and close the handle in finally. query leaves the database open on success, so its
 * caller closes the cursor and then calls closeDatabase. Failures go to
 * AppException.throwException with a numeric code.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.control.AppException;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.control.Version;
import com.telsaren.TddPay.log.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.List;

public class DBManager {
	public  String DB_PATH ;
	public  String PACKAGE_NAME;
	private static final String DATABASE_NAME = "tddpay.db";
	private String DB_FILE;
	private Context context;
	private final int BUFFER_SIZE = 1024;
	/**
	 * The single handle shared by every method; openDatabase replaces it and closeDatabase closes
	 * it without clearing the field.
	 */
	private SQLiteDatabase database;
	/**
	 * Reassigned by isExists; holds the database File after each check.
	 */
	private File file = null;

	public DBManager(Context context) {
		this.context = context.getApplicationContext();
		init();
	}

	private void init() {
		this.PACKAGE_NAME = this.context.getPackageName();
		// The app's databases directory ("/data/data/<package>/databases" on a device).
		// tddpay.db sits directly under it.
		this.DB_PATH = this.context.getDatabasePath(DATABASE_NAME).getParent();
		this.DB_FILE = DB_PATH + "/" + DATABASE_NAME;
		LogHelper.i("packagename:"+PACKAGE_NAME);
	}

	/**
	 * 打开数据库
	 * 
	 * @return
	 */
	public SQLiteDatabase openDatabase() {
		// Also stores the result in the field, so a failed open leaves database null, which the
		// CRUD methods test right after this call.
		database = this.openDatabase(this.DB_FILE);
		return database;
	}

	/**
	 * Returns the last handle as is, so it can be null before the first open or already closed
	 * after a write.
	 */
	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 打开数据库,首先检测数据库是否存在，如果不存在，从资源文件复制生成数据库
	 * 
	 * @param dbfile
	 * @return
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		try {

			// First-run path only: the preference data is cleared before the copy, so stored
			// values never outlive a fresh database file.
			if (!isExists()) {
				RecordPreferences.getInstance(this.context).clearAllMdData();

				InputStream is = this.context.getResources()
						.openRawResource(R.raw.tddpay); // 欲导入的数据库

				FileOutputStream fos = null;
				boolean copied = false;
				try {
					// isExists has already created DB_PATH, so the output stream has a directory
					// to write into.
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						fos.flush();
					}
					// The stream is closed and nulled on success so finally does not close it a
					// second time; copied is set only after the last byte is written.
					fos.close();
					fos = null;
					copied = true;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					// A copy that threw part way is deleted, so the next isExists does not mistake
					// a truncated file for a good database.
					if (!copied) {
						new File(dbfile).delete();
					}
					is.close();
				}
			}
			// 数据库关闭
			this.closeDatabase();
			// 打开新的数据库
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			// By here any earlier handle has been closed and the field points at the new one.
			LogHelper.i("DataBase_Path:" + database.getPath());
			RecordPreferences.getInstance(context).addVersionName();
			return database;
		} catch (Exception e) {
			// Any failure in the copy or the open ends here; if throwException returns, null is
			// handed back and callers treat it as "no database".
			AppException.throwException(e, -102, "\u6253\u5f00\u6570\u636e\u5e93\u5931\u8d25");
			return null;
		}

	}

	/**
	 * 判断数据库是否存在
	 * 
	 * @return false or true
	 */
	public boolean isExists() {
		// isExists has a side effect: it creates the databases directory when it is absent, before
		// testing for the file.
		file = new File(DB_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(DB_FILE);

		return file.exists();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		// The field is not cleared, so closing twice reaches close on an already closed handle.
		if (database != null) {
			database.close();
		}
	}

	/**
	 * 根据版本号判断数据库表结构是否被修改
	 * 
	 */
	public boolean needUpdate() {
		String currVer = RecordPreferences.getInstance(context).getVersionName();
		// Dot-separated parts are compared numerically when both are digits. For example, a stored
		// "2.0" against a current "2.1" gives true.
		return compareVersion(currVer, Version.getAppVersionName(context)) < 0;
	}

	/**
	 * Splits on dots and compares part by part; two all-digit parts compare as numbers through
	 * BigInteger, so runs of any length do not overflow; anything else compares as strings, and a
	 * missing part counts as "". Examples: "1.10" vs "1.9" gives 10 > 9, positive; "1.0" vs "1"
	 * compares "0" with "", which is not numeric, so the string compare makes "1.0" larger.
	 */
	public static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "";
			String y = i < pb.length ? pb[i] : "";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				c = new BigInteger(x).compareTo(new BigInteger(y));
			} else {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}


	/**
	 * 数据插入
	 * 
	 * @param cValues
	 * @param tableName
	 * @param isClearTable
	 *            是否清空表
	 * @return
	 */
	public long insert(List<ContentValues> cValues, String tableName, String whereClause, String[] whereArgs,boolean isClearTable) {
		// Holds the row id from the last insert only; an empty list returns 0, and database.insert
		// reports a failed row as -1 instead of throwing.
		long row = 0;
		openDatabase();
		if (database == null) {
			row = 0;
		} else {
			try {
				database.beginTransaction();
				// The clearing delete and the inserts share one transaction, so an exception
				// during the inserts rolls the delete back too.
				if (isClearTable) {
					database.delete(tableName, whereClause, whereArgs);
				}
				for (ContentValues contentValues : cValues) {
					row = database.insert(tableName, null, contentValues);

				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppException.throwException(e, -101, "\u63d2\u5165[" + tableName + "]\u6570\u636e\u5931\u8d25");
			} finally {
				// endTransaction commits only when setTransactionSuccessful was reached; otherwise
				// everything since beginTransaction is rolled back.
				database.endTransaction();
				closeDatabase();
			}

		}
		return row;
	}

	/**
	 * 数据插入含返回值
	 *
	 * @param cValues
	 * @param tableName
	 * @param isClearTable
	 *            是否清空表
	 * @return
	 */
	public boolean insertResult(List<ContentValues> cValues, String tableName, String whereClause, String[] whereArgs,boolean isClearTable) {
		boolean isInserted = false;
		openDatabase();
		if (database != null) {
			try {
				database.beginTransaction();
				if (isClearTable) {
					database.delete(tableName, whereClause, whereArgs);
				}
				for (ContentValues contentValues : cValues) {
					database.insert(tableName, null, contentValues);

				}
				database.setTransactionSuccessful();

				// Set once the transaction is marked successful; individual inserts that returned
				// -1 do not change it.
				isInserted = true;
			} catch (Exception e) {
				AppException.throwException(e, -101, "\u63d2\u5165[" + tableName + "]\u6570\u636e\u5931\u8d25");
				isInserted = false;
			} finally {
				database.endTransaction();
				closeDatabase();
			}

		}
		return isInserted;
	}


	/**
	 * 指定删除数据
	 * 
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public long delete(String table, String whereClause, String[] whereArgs) {
		long row = 0;
		openDatabase();
		if (database == null) {
			row = 0;
		} else {
			try {
				database.beginTransaction();
				// The number of rows the where clause matched and removed.
				row = database.delete(table, whereClause, whereArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppException.throwException(e, -103, "\u5220\u9664[" + table + "]\u6570\u636e\u5931\u8d25");
			} finally {
				database.endTransaction();
				closeDatabase();
			}

		}
		return row;
	}

	/**
	 * 删除所有数据 也可采用 delete("Users",null,null); 删除数据
	 * 
	 * @param table
	 * @return
	 */
	public long deleteAll(String table) {
		long row = 0;
		openDatabase();
		if (database == null) {
			row = 0;
		} else {
			try {
				database.beginTransaction();
				// A null where clause matches every row, so the count is the table's former size.
				row = database.delete(table, null, null);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppException.throwException(e, -103, "\u5220\u9664[" + table + "]\u6570\u636e\u5931\u8d25");
			} finally {
				database.endTransaction();
				closeDatabase();
			}

		}
		return row;
	}

	/**
	 * 更新数据
	 * 
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public long update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		long row = 0;
		openDatabase();
		if (database == null) {
			row = 0;
		} else {
			try {
				database.beginTransaction();
				row = database.update(table, values, whereClause, whereArgs);
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppException.throwException(e, -103, "\u66f4\u65b0[" + table + "]\u6570\u636e\u5931\u8d25");
			} finally {
				database.endTransaction();
				closeDatabase();
			}

		}
		return row;
	}

	/**
	 * 查询，成功时数据库保持打开，由调用方关闭游标和数据库
	 * 
	 * @param sql
	 * @param params
	 * @return
	 */
	public Cursor query(String table, String sql, String[] params) {
		LogHelper.i("sql:" + sql);
		LogHelper.i("params:" + params);
		// Unlike the write methods, nothing closes the database on success; the returned cursor
		// reads from this handle.
		openDatabase();
		Cursor cursor = null;
		if (database == null) {
			cursor = null;
		} else {
			try {
				cursor = database.rawQuery(sql, params);
			} catch (Exception e) {
				AppException.throwException(e, -104, "\u67e5\u8be2[" + table + "]\u6570\u636e\u5931\u8d25");
				// When rawQuery throws, cursor is still null, so only the database gets closed
				// here.
				if (cursor != null) {
					cursor.close();
				}
				closeDatabase();
			}

		}
		return cursor;
	}

	/**
	 * 删除db文件
	 */
	public void deleteSqlite() {
		// Preferences are cleared first, then the write-ahead log and shared-memory side files,
		// then the main file.
		RecordPreferences.getInstance(context).clearAllMdData();
		RecordPreferences.getInstance(context).clearAllHistoryUser();
		context.deleteDatabase(DB_FILE + "-wal");
		context.deleteDatabase(DB_FILE + "-shm");
		boolean isDelete = context.deleteDatabase(DB_FILE);
		LogHelper.i("delete db :" + isDelete);
	}

	/**
	 * 创建指定表，各列均为 text 类型，空列名跳过
	 * 
	 * @param table
	 * @param colNames
	 * @return
	 */
	public boolean createTable(String table, Iterable<?> colNames) {
		// Builds one CREATE TABLE IF NOT EXISTS statement with every column typed text. Example:
		// table "t" and columns ["id", null, "", "name"] gives "CREATE TABLE IF NOT EXISTS t(id
		// text,name text)". A list with no usable names yields "t()", which execSQL rejects, so
		// the catch path runs.
		openDatabase();
		if (database != null) {
			try {
				database.beginTransaction();
				int i = 0;
				StringBuilder sql = new StringBuilder();
				sql.append("CREATE TABLE IF NOT EXISTS ");
				sql.append(table);
				sql.append('(');
				for (Object o : colNames) {
					if (o == null) {
						continue;
					}
					String col = String.valueOf(o);
					if (TextUtils.isEmpty(col)) {
						continue;
					}
					// i counts only the columns actually appended, so skipped null or empty names
					// never leave a stray comma.
					if (i++ > 0) {
						sql.append(",");
					}
					sql.append(col);
					sql.append(" text");
				}
				sql.append(')');
				database.execSQL(sql.toString());
				database.setTransactionSuccessful();
				// Returning from inside try still runs finally, so the commit and close happen
				// before the caller sees true.
				return true;
			} catch (Exception e) {
				AppException.throwException(e, -101, "\u521b\u5efa\u8868[" + table + "]\u5931\u8d25");
				return false;
			} finally {
				database.endTransaction();
				closeDatabase();
			}

		}
		return false;
	}

}
