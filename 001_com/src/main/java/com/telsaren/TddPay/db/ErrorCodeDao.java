/*
 * Looks up user-facing descriptions for numeric error codes in the ErrorCode table and bulk-loads
 * that table, using a DBManager owned by this DAO. Lookups close the cursor and the database
 * before returning.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.network.errorcode.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 数据库操作工具类：表对应的接口函数，提供表的增删该查操作<br/>
 */
public class ErrorCodeDao {
	private final static String ERRORCODE = "ErrorCode";
	private Context context;
	private DBManager dbm;

	public ErrorCodeDao(Context context) {
		this.context = context;
		dbm = new DBManager(this.context);
	}

	/**
	 * Function: 查询错误码对应的描述，未找到时返回"0"<br/>
	 */
	public String getcheckErrorInfo(Integer errorCodeStr) {
		Cursor errorCodeCursor = null;
		ErrorCode errorCode = null;
		// The code is concatenated into the SQL text. For 1001 the query ends in "where errorCode
		// =1001".
		String sql = "select * from " + ERRORCODE + " where errorCode =" + errorCodeStr;
		if (sql != null) {
			errorCodeCursor = dbm.query(ERRORCODE, sql, null);
			if (errorCodeCursor != null) {
				// Each row replaces errorCode, so if several rows share the code, the last row's
				// description is returned.
				while (errorCodeCursor.moveToNext()) {
					String userDescribe = errorCodeCursor.getString(errorCodeCursor.getColumnIndex("userDescribe"));
					errorCode = new ErrorCode();
					errorCode.setUserDescribe(userDescribe);
				}
				errorCodeCursor.close();
			}
		}
		if (errorCodeCursor != null) {
			errorCodeCursor.close();
		}
		dbm.closeDatabase();
		// "0" marks a miss. No matching row, no cursor, or a null userDescribe all give "0".
		return errorCode != null && errorCode.getUserDescribe() != null ? errorCode.getUserDescribe() : "0";
	}

	/**
	 * Function: 判断码表是否为空<br/>
	 */
	public boolean isEmpty() {
		String sql = "select * from " + ERRORCODE + " where errorCode ";
		Cursor userCursor = dbm.query(ERRORCODE, sql, null);
		int index = 0;
		if (userCursor != null) {
			// getCount gives the number of rows returned. The table counts as empty when that is 0
			// or when dbm.query gives no cursor.
			index = userCursor.getCount();
			userCursor.close();
		}
		dbm.closeDatabase();
		return index > 0 ? false : true;
	}
	
	public void deleteDate() {
	}

	/**
	 * Function: 添加码表<br/>
	 * 
	 * @param errorCodes
	 *            码表对象
	 */
	public long insertCode(List<ErrorCode> errorCodes) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		ContentValues cv = null;
		// Only errorCode and userDescribe are stored for each entry.
		for (ErrorCode errorCode : errorCodes) {
			cv = new ContentValues();
			cv.put("errorCode", errorCode.getErrorCode());
			cv.put("userDescribe", errorCode.getUserDescribe());

			contentValues.add(cv);
		}
		return dbm.insert(contentValues, ERRORCODE, null, null, true);
	}

}
