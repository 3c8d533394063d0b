/*
 * Saves and loads per-member key values in the Keys table through DBManager. insertControlList
 * builds one row from a Control's getters plus the current account from UserManager. getControl
 * reads the first row for a member back into the object from Control.getInstance(), and returns
 * null when no row matches.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户密钥
 */
public class ControlDao {

	private static final String KEYS = "Keys";

	private Context context;

	private DBManager dbm;

	public ControlDao(Context context) {
		super();
		this.context = context;
		dbm = new DBManager(this.context);
	}

	/**
	 * 获取密钥信息
	 * 
	 * @param memberNo
	 * 
	 * @return Control
	 */
	public Control getControl(String memberNo) {
		Control control = null;
		Cursor cursor = null;
		// 创建游标对象
		String sql = "select * from " + KEYS + " where memberNo= ?";
		// String.valueOf turns a null memberNo into the text "null", which is then used as the
		// search value.
		cursor = dbm.query(KEYS, sql, new String[] { String.valueOf(memberNo) });
		if (null != cursor) {
			if (cursor.moveToNext()) {
				// The object from Control.getInstance() is filled in and returned; it is fetched
				// only after a row is found.
				control = Control.getInstance();
				// 获取游标中的值
				String rsakey = cursor.getString(cursor.getColumnIndex("rsaKey"));// 获取列
				String publickey = cursor.getString(cursor
						.getColumnIndex("PublicKey"));
				String serverkey = cursor.getString(cursor
						.getColumnIndex("serverKey"));
				String md5 = cursor.getString(cursor.getColumnIndex("md5"));
				String privatekey = cursor.getString(cursor
						.getColumnIndex("privateKey"));
				control.setServerKey(serverkey);
				control.setPrivateKey(privatekey);
				control.setPublicKey(publickey);
				control.setRsaKey(rsakey);
				control.setMd5(md5);
			}
			cursor.close();
			dbm.closeDatabase();
		}
		// null when no row matches or when the query gives no cursor.
		return control;
	}

	/**
	 * 
	 * @Title: insertControlList
	 * @Description: 插入密钥
	 * @param control
	 * @return long
	 */
	public long insertControlList(Control control) {
		List<ContentValues> cvList = new ArrayList<ContentValues>();
		// ContentValues，键值对
		ContentValues cv = new ContentValues();
		// 键为列名，值为数据
		cv.put("rsaKey", control.getRsaKey());
		cv.put("PublicKey", control.getPublicKey());
		cv.put("serverKey", control.getServerKey());
		cv.put("md5", control.getMd5());
		cv.put("privateKey", control.getPrivateKey());
		// The row is keyed by the account logged in at insert time, not by anything in control, so
		// a later getControl has to pass that same account to find it.
		cv.put("memberNo", UserManager.getUser().getCurrentAccount());
		cvList.add(cv);
		// cvList已经存储了控制数据
		// The member's earlier row is deleted in the same transaction, so getControl reads these keys.
		return dbm.insert(cvList, KEYS, "memberNo= ?",
				new String[] { String.valueOf(UserManager.getUser().getCurrentAccount()) }, true);
	}

}
