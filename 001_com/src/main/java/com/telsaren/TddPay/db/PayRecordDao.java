/*
 * Keeps one saved payment card record per member in the NewPayRecord table through its own
 * DBManager, creating the table in the constructor. Member numbers are lowercased with
 * Locale.ENGLISH for every write and lookup except getPayRecordByUser's setMemberno. addPayRecord
 * inserts when no row for the member exists and otherwise defers to updatePayRecord. The card
 * fields are written only when paycardid and paycardno are both set or both empty.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.PayRecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PayRecordDao {
	// 数据库中用于存储支付记录的表名
	private static final String PAYRECORDDAO = "NewPayRecord";
	private DBManager dbm;
	private Context context;

	public PayRecordDao(Context context) {
		this.context = context;
		dbm = new DBManager(this.context);
		// The table is created on the handle just opened; the next dbm call closes it and reopens.
		createTable(dbm.openDatabase());
	}

	private void createTable(SQLiteDatabase db) {
		// No key is declared; one row per member rests on addPayRecord checking before it inserts.
		String MyFootPrint = "CREATE TABLE IF NOT EXISTS " + PAYRECORDDAO
				+ " (memberno varchar(30) ," + "paycardno varchar(30) "
				+ ",paycardid varchar(50) " + ",cardsupporttype varchar(30)"
				+ ",bankName varchar(30))";
		db.execSQL(MyFootPrint);
	}

	/**
	 * 根据指定用户账号 获得支付历史
	 * 
	 * @param userName
	 * @return
	 */
	public PayRecordInfo getPayRecordByUser(String userName) {
		// memberno is stored lowercased, so the argument is lowercased the same way before
		// matching.
		String sql = "select * from " + PAYRECORDDAO + " where memberno = ?";
		Cursor payRecordCursor = dbm.query(PAYRECORDDAO, sql, new String[]{
				String.valueOf(userName).toLowerCase(Locale.ENGLISH) });
		String paycardno = "";
		String paycardid = "";
		String cardsupporttype = "";
		String bankName = "";
		PayRecordInfo payRecordInfo = new PayRecordInfo();
		if (payRecordCursor != null) {
			// Each row overwrites the previous values, so with several rows the last one read
			// wins; with none, the fields stay empty strings.
			while (payRecordCursor.moveToNext()) {
				paycardno = payRecordCursor.getString(payRecordCursor
						.getColumnIndex("paycardno"));
				paycardid = payRecordCursor.getString(payRecordCursor
						.getColumnIndex("paycardid"));
				cardsupporttype = payRecordCursor.getString(payRecordCursor
						.getColumnIndex("cardsupporttype"));
				bankName = payRecordCursor.getString(payRecordCursor
						.getColumnIndex("bankName"));
			}
			payRecordInfo.setPaycardno(paycardno);
			// The member number is set to the argument exactly as passed, not lowercased.
			payRecordInfo.setMemberno(userName);
			payRecordInfo.setPaycardid(paycardid);
			payRecordInfo.setCardSupportType(cardsupporttype);
			payRecordInfo.setBankName(bankName);
			payRecordCursor.close();
		}
		if (payRecordCursor != null) {
			payRecordCursor.close();
		}
		dbm.closeDatabase();
		return payRecordInfo;
	}

	/**
	 * 根据用户名判断数据库中是否存在记录
	 *
	 * @param memberno
	 * @return
	 */
	public boolean isExitInDBForUser(String memberno) {
		String sql = "select * from " + PAYRECORDDAO + " where memberno = ?";

		Cursor userCursor = dbm.query(PAYRECORDDAO, sql, new String[]{
				String.valueOf(memberno).toLowerCase(Locale.ENGLISH) });
		// query keeps the database open, so it is closed right after counting.
		int index = userCursor.getCount();
		userCursor.close();
		dbm.closeDatabase();
		if (index > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将最新一次的支付历史信息更新到数据库中
	 * 
	 * @param payRecord
	 */
	public void addPayRecord(PayRecordInfo payRecord) {
		// Decides insert or update from whether a row for the lowercased member number exists.
		if (!isExitInDBForUser(payRecord.getMemberno())) {

			List<ContentValues> l = new ArrayList<ContentValues>();
			ContentValues c;
			c = new ContentValues();
			if (payRecord != null &&  payRecord.getMemberno() != null
					) {
				// Values go into c only when both card fields are set or both are empty; with just
				// one set, c stays empty and is still passed to insert.
				if (!TextUtils.isEmpty(payRecord.getPaycardid())
						&& !TextUtils.isEmpty(payRecord.getPaycardno())) {
					c.put("memberno", payRecord.getMemberno().toLowerCase(
							Locale.ENGLISH));
					c.put("paycardno", payRecord.getPaycardno());
					c.put("paycardid", payRecord.getPaycardid());
					c.put("cardsupporttype", payRecord.getCardSupportType());
					c.put("bankName", payRecord.getBankName());

				} else if (TextUtils.isEmpty(payRecord.getPaycardid())
						&& TextUtils.isEmpty(payRecord.getPaycardno())) {

					c.put("memberno", payRecord.getMemberno().toLowerCase(
							Locale.ENGLISH));
					c.put("paycardno", payRecord.getPaycardno());
					c.put("paycardid", payRecord.getPaycardid());
					c.put("cardsupporttype", payRecord.getCardSupportType());
					c.put("bankName", payRecord.getBankName());
				}

			}

			l.add(c);

			dbm.insert(l, PAYRECORDDAO, null, null, false);
			dbm.closeDatabase();
		} else {
			// 将之前存在的更新
			updatePayRecord(payRecord);
		}
	}

	/**
	 * 更新支付记录
	 * 
	 * @param payRecord
	 */
	public void updatePayRecord(PayRecordInfo payRecord) {
		// A null record or an empty member number skips the update entirely; the database is still
		// closed below.
		if (payRecord != null
				&& !TextUtils.isEmpty(payRecord.getMemberno())
				) {
			// Same rule as the insert: with exactly one of paycardid and paycardno set, no update
			// runs.
			if (!TextUtils.isEmpty(payRecord.getPaycardid())
					&& !TextUtils.isEmpty(payRecord.getPaycardno())) {
				ContentValues c = new ContentValues();
				c.put("memberno", payRecord.getMemberno().toLowerCase(
						Locale.ENGLISH));
				c.put("paycardno", payRecord.getPaycardno());
				c.put("paycardid", payRecord.getPaycardid());
				c.put("cardsupporttype", payRecord.getCardSupportType());
				c.put("bankName", payRecord.getBankName());
				// memberno is written lowercased and matched lowercased, so a mixed-case member
				// number updates the row stored for it.
				dbm.update(PAYRECORDDAO, c, " memberno=? ", new String[]{payRecord.getMemberno().toLowerCase(Locale.ENGLISH)});
			} else if (TextUtils.isEmpty(payRecord.getPaycardid())
					&& TextUtils.isEmpty(payRecord.getPaycardno())) {
				ContentValues c = new ContentValues();
				c.put("memberno", payRecord.getMemberno().toLowerCase(
						Locale.ENGLISH));
				c.put("paycardno", payRecord.getPaycardno());
				c.put("paycardid", payRecord.getPaycardid());
				c.put("cardsupporttype", payRecord.getCardSupportType());
				c.put("bankName", payRecord.getBankName());
				// The where clause uses the lowercased member number, so a mixed-case argument
				// still updates the stored row.
				dbm.update(PAYRECORDDAO, c, " memberno=? ", new String[]{payRecord.getMemberno().toLowerCase(Locale.ENGLISH)});
			}
		}
		dbm.closeDatabase();
	}

}
