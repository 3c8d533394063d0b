/*
 * Keeps a short browsing history of goods in the RecentBrowse table, newest first by descending
 * _id. insertRecentBrowse runs three steps in order. It deletes any row with the same goods title,
 * inserts the new row, then trims older rows once more than six remain. A re-viewed item therefore
 * moves to the newest position instead of appearing twice, and the history stays at six entries.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.bean.GoodsDetails;

import java.util.ArrayList;
import java.util.List;

public class RecentBrowseDao {
	private final static String RecentBrowse = "RecentBrowse";
	private Context context;
	private DBManager dbm;

	public RecentBrowseDao(Context context) {
		this.context = context;
		dbm = new DBManager(this.context);
	}

	/**
	 * 查询浏览历史
	 */
	public List<GoodsDetails> getRecentBrowseList() {

		Cursor RecentBrowseListCursor = null;
		// Descending _id puts the most recently inserted row first.
		String sql = "select * from " + RecentBrowse + " order by _id desc";
		RecentBrowseListCursor = dbm.query(RecentBrowse, sql, null);
		List<GoodsDetails> RecentBrowseList = null;
		if (RecentBrowseListCursor != null) {
			RecentBrowseList = new ArrayList<GoodsDetails>();
			while (RecentBrowseListCursor.moveToNext()) {
				String GoodsID = RecentBrowseListCursor.getString(RecentBrowseListCursor.getColumnIndex("goodsId"));
				String GoodsImgURL = RecentBrowseListCursor.getString(RecentBrowseListCursor.getColumnIndex("goodsImg"));
				String GoodsTitle = RecentBrowseListCursor.getString(RecentBrowseListCursor.getColumnIndex("goodsTitle"));
				String MarkPrice = RecentBrowseListCursor.getString(RecentBrowseListCursor.getColumnIndex("marketPrice"));
				String MemberPrice = RecentBrowseListCursor.getString(RecentBrowseListCursor.getColumnIndex("memberPrice"));
				GoodsDetails RecentBrowse = new GoodsDetails();
				RecentBrowse.setGoodsId(GoodsID);
				RecentBrowse.setGoodsImg(GoodsImgURL);
				RecentBrowse.setGoodsTitle(GoodsTitle);
				RecentBrowse.setMarketPrice(MarkPrice);
				RecentBrowse.setMemberPrice(MemberPrice);

				RecentBrowseList.add(RecentBrowse);
			}
		}
		RecentBrowseListCursor.close();
		return RecentBrowseList;
	}

	/**
	 * 验证数据库中是否存在该标题，存在则删除
	 * 
	 * @param words
	 */
	public void getRecentBrowseWord(String words) {

		Cursor RecentBrowsecursor = null;
		int index = 0;
		String sql = "select * from " + RecentBrowse + " where goodsTitle = ?";
		RecentBrowsecursor = dbm.query(RecentBrowse, sql, new String[] { String.valueOf(words) });
		// getCount over the title match decides whether to delete, and every row with that title
		// is removed, not just one.
		index = RecentBrowsecursor.getCount();
		if (index > 0) {
			dbm.delete(RecentBrowse, " goodsTitle=? ", new String[] { words });
		}
		RecentBrowsecursor.close();
	}

	/**
	 * 记录超过6条时，查找第6条记录的_id并删除该ID之前的所有数据
	 */
	public void getMaxSearchWord() {
		// Runs after the new row is inserted, so the list already includes it.
		List<GoodsDetails> RecentBrowses = getRecentBrowseList();
		if (RecentBrowses.size() > 6) {
			Cursor maxSearchCursor = null;
			String sql = "select * from " + RecentBrowse + " where goodsTitle = ?";
			// RecentBrowses.get(5) is the sixth newest entry. Its row is found again by title,
			// column 0 is read as index, and every row whose _id is below index is deleted. With
			// ids 1 to 8 and column 0 holding _id, the sixth newest has id 3, so ids 1 and 2 go
			// and six rows remain.
			maxSearchCursor = dbm.query(RecentBrowse, sql,
					new String[] { String.valueOf(RecentBrowses.get(5).getGoodsTitle()) });
			maxSearchCursor.moveToFirst();
			int index = maxSearchCursor.getInt(0);
			dbm.delete(RecentBrowse, " _id<? ", new String[] { String.valueOf(index) });
			maxSearchCursor.close();
		}
	}

	/**
	 * 插入浏览历史
	 * 
	 * @param goodsDetail
	 */
	public void insertRecentBrowse(GoodsDetails goodsDetail) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		ContentValues cv = new ContentValues();
		// Deleting rows with this title before the insert keeps one entry per title.
		getRecentBrowseWord(goodsDetail.getGoodsTitle());
		cv.put("goodsId", goodsDetail.getGoodsId());
		cv.put("goodsImg", goodsDetail.getGoodsImg());
		cv.put("goodsTitle", goodsDetail.getGoodsTitle());
		cv.put("marketPrice", goodsDetail.getMarketPrice());
		cv.put("memberPrice", goodsDetail.getMemberPrice());
		contentValues.add(cv);
		dbm.insert(contentValues, RecentBrowse, null, null, false);
		// Trimming happens after the insert so the count includes the new row, and the database is
		// closed only after both steps.
		getMaxSearchWord();
		dbm.closeDatabase();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		// Closes only when dbm reports isExists.
		if (dbm.isExists()) {
			dbm.closeDatabase();
		}
	}

}
