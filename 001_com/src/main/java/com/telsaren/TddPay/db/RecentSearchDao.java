/*
 * Keeps a history of search keywords in the RecentSearch table through DBManager and reads it back
 * newest first by descending _id. insertRecentSearch runs the write path: it deletes any row with
 * the same keyword, inserts the new row, trims the table to the ten newest rows, then closes the
 * database. Reads turn the search_kerwords and search_memberno columns into RecentSearch beans.
 * Keyword lookups and deletes ignore the member number, so a keyword is stored once across all
 * members.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.bean.RecentSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：最近搜索操作类<br>
 * 
 */
public class RecentSearchDao {

	/**
	 * Table name, used both in the SQL text and as the table argument to DBManager.
	 */
	private static final String RECENTSEARCH = "RecentSearch";

	/**
	 * Each DAO builds its own DBManager; insertRecentSearch closes it after every insert.
	 */
	private DBManager dbm;

	private Context context;

	public RecentSearchDao(Context context) {
		this.context = context;
		dbm = new DBManager(this.context);
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles single quotes so a value such as it's becomes it''s inside the quoted SQL
		// literal; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取所有的最近搜索记录
	 * 
	 * @return
	 */
	public List<RecentSearch> getRecentSearchList() {
		// Newest rows come first; getMaxSearchWord depends on this order when it picks the tenth
		// entry.
		String sql = " select * from " + RECENTSEARCH + " order by _id desc";
		Cursor recentSearchListCursor = dbm.query(RECENTSEARCH, sql, null);
		List<RecentSearch> recentSearchList = new ArrayList<RecentSearch>();
		// A null cursor yields an empty list rather than null.
		if (null != recentSearchListCursor) {
			recentSearchList = new ArrayList<RecentSearch>();
			while (recentSearchListCursor.moveToNext()) {
				String searchKerworde = recentSearchListCursor.getString(recentSearchListCursor
						.getColumnIndex("search_kerwords"));
				String searchMemberno = recentSearchListCursor.getString(recentSearchListCursor
						.getColumnIndex("search_memberno"));
				RecentSearch recentSearch = new RecentSearch();
				recentSearch.setSearch_kerwords(searchKerworde);
				recentSearch.setSearch_memberno(searchMemberno);
				recentSearchList.add(recentSearch);
			}
			recentSearchListCursor.close();
		}
		return recentSearchList;
	}

	/**
	 * 根据memberNo 查询 最近搜索记录
	 * 
	 * @return
	 */
	public List<RecentSearch> getRecentSearchList(String memberNo) {
		// Same mapping as the method above, filtered to one member's rows.
		String sql = "select * from " + RECENTSEARCH + " where search_memberno = '" + escapeSql(memberNo) + "' order by _id desc";
		Cursor recentSearchListCursor = dbm.query(RECENTSEARCH, sql, null);
		List<RecentSearch> recentSearchList = null;

		// Returns an empty list when the query gives no cursor, so callers never receive null.
		if (recentSearchListCursor == null) {
			recentSearchList = new ArrayList<RecentSearch>();
			return recentSearchList;
		}

		if (null != recentSearchListCursor) {
			recentSearchList = new ArrayList<RecentSearch>();

			while (recentSearchListCursor.moveToNext()) {
				String searchKerworde = recentSearchListCursor.getString(recentSearchListCursor
						.getColumnIndex("search_kerwords"));
				String searchMemberno = recentSearchListCursor.getString(recentSearchListCursor
						.getColumnIndex("search_memberno"));
				RecentSearch recentSearch = new RecentSearch();
				recentSearch.setSearch_kerwords(searchKerworde);
				recentSearch.setSearch_memberno(searchMemberno);
				recentSearchList.add(recentSearch);
			}
		}
		recentSearchListCursor.close();
		return recentSearchList;
	}

	/**
	 * 若关键字已存在则删除该关键字的已有记录
	 */
	public void getRecentSearchWord(String words) {
		// Deletes every row with this keyword, whichever member saved it.
		if (this.isExistRecentSearchWord(words)) {
			this.dbm.delete(RECENTSEARCH, " search_kerwords=? ", new String[] { words });
		}
	}

	/**
	 * 判断一条记录是否已经存在
	 * 
	 * @param words
	 * @return
	 */
	public boolean isExistRecentSearchWord(String words) {
		int index = 0;
		String sql = "select * from " + RECENTSEARCH + " where search_kerwords = '" + escapeSql(words) + "'";
		Cursor recentSearchcursor = dbm.query(RECENTSEARCH, sql, null);
		if (recentSearchcursor != null) {
			// Only the number of matching rows matters; any count above zero means the keyword
			// exists.
			index = recentSearchcursor.getCount();
			recentSearchcursor.close();
		}
		return index > 0 ? true : false;
	}

	/**
	 * 为确保最近搜索只保留最近10条记录，自动删除更早的记录
	 */
	public void getMaxSearchWord() {
		List<RecentSearch> recentSearchs = this.getRecentSearchList();// 从数据库中查出最近搜索所有数据
		// Example: with 12 rows (ids 1 to 12, distinct keywords) the list runs from id 12 down to
		// 3, get(9) is id 3, and deleting _id < 3 removes ids 1 and 2, leaving ten rows.
		if (recentSearchs.size() > 10) {// 数据超过10条开始需要删除一些记录
			String sql = "select * from " + RECENTSEARCH + " where search_kerwords = '"
					+ escapeSql(recentSearchs.get(9).getSearch_kerwords()) + "'";
			Cursor maxSearchCursor = dbm.query(RECENTSEARCH, sql, null);
			if (maxSearchCursor != null) {
				maxSearchCursor.moveToFirst();
				// Treats the first column of the select * row as the id; because inserts remove
				// duplicate keywords, this query should match only the tenth-newest row.
				int index = maxSearchCursor.getInt(0);
				this.dbm.delete(RECENTSEARCH, " _id<? ", new String[] { String.valueOf(index) });
				maxSearchCursor.close();
			}
		}
	}

	/**
	 * 删除某条最近搜索记录
	 * 
	 * @param recentSearch
	 */
	public void DeleteRecentSearchWord(RecentSearch recentSearch) {
		// Matches on the keyword alone, so every row with that keyword is removed.
		dbm.delete(RECENTSEARCH, "search_kerwords=?", new String[] { recentSearch.getSearch_kerwords() });
	}

	/**
	 * 最近搜索记录插入数据库
	 * 
	 * @param recentSearch
	 */
	public void insertRecentSearch(RecentSearch recentSearch) {
		List<ContentValues> contentValues = new ArrayList<ContentValues>();
		ContentValues cv = new ContentValues();
		// Removes the old row first so a repeated keyword is stored as one new row and not as a
		// duplicate.
		this.getRecentSearchWord(recentSearch.getSearch_kerwords());// 先删除相同关键字的已有记录
		cv.put("search_kerwords", recentSearch.getSearch_kerwords());
		cv.put("search_memberno", recentSearch.getSearch_memberno());
		contentValues.add(cv);
		this.dbm.insert(contentValues, RECENTSEARCH, null, null, false);
		// Trims after inserting so the count already includes the new row.
		this.getMaxSearchWord();
		this.dbm.closeDatabase();
	}

	/**
	 * 关闭数据库连接
	 */
	public void closeDatabase() {
		// Closes only when DBManager reports an open database.
		if (this.dbm.isExists()) {
			this.dbm.closeDatabase();
		}
	}

	/**
	 * 删除所有的最近搜索历史记录
	 */
	public void clearRecentSearch() {
		List<RecentSearch> recentSearchList = getRecentSearchList();
		for (RecentSearch recentSearch : recentSearchList) {
			// Deleting by each row's keyword ends up removing every row that was listed.
			this.dbm.delete(RECENTSEARCH, " search_kerwords=? ", new String[] { recentSearch.getSearch_kerwords() });
		}
	}

}
