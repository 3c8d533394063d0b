/*
 * Keeps a local table of accounts that have logged in to the app, through a DBManager built in the
 * constructor, which also asks it to create that table from the column list in colNames. Reads
 * build raw SELECT strings with values passed through escapeSql, then copy each cursor row onto a
 * HistoryUser, turning integer flag columns into booleans. Deletes and updates pass values as
 * placeholder arguments instead. Lookups key on userName, or on strBindPhone when the input passes
 * JudgmentLegal.isNumeric. Most methods end with dbm.closeDatabase(), so a method that calls
 * another one, such as addHistoryUser through isExitInDB, has that close run before its own later
 * DBManager calls.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.telsaren.TddPay.bean.HistoryUser;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 名称：HistoryUserDao<br>
 * 描述：APP历史登录用户数据操作辅助类<br>
 * 
 */
public class HistoryUserDao {

	/**
	 * Table name passed to every DBManager call; the hand-written SELECT strings spell the same
	 * name "HistoryUser" inline, so a rename has to change both places.
	 */
	private static final String HISTROYUSERDAO = "HistoryUser";
	/**
	 * Held only so the constructor can build the DBManager from it.
	 */
	private Context context;
	private DBManager dbm;

	/**
	 * 构造方法，同时创建用户表
	 * 
	 * @param con
	 *            android.content.Context
	 */
	public HistoryUserDao(Context con) {
		context = con;
		// Each DAO instance owns its own DBManager, so the create call below runs every time a
		// HistoryUserDao is constructed.
		dbm = new DBManager(context);
		createTable();
	}

	/**
	 * 创建APP历史登录用户表
	 * 
	 * @return true : 成功 false : 失败
	 */
	public boolean createTable() {
		// Passes the table name and the column names from colNames; the boolean result is whatever
		// DBManager.createTable reports.
		return dbm.createTable(HISTROYUSERDAO, colNames());
	}

	/**
	 * Column list shared by createTable and isColumn, so a column added here is also accepted by
	 * isExitInDBForUser. The _id key is not listed here and isColumn accepts it separately.
	 */
	List<String> colNames() {
		List<String> col = new ArrayList<String>();
		col.add("userName");// 用户名
		col.add("passWord");// 密码
		col.add("userImgUrl");// 头像url
		col.add("bIsMemcht");// 是否为会员
		col.add("nLevelId");// 会员等级
		col.add("rebindState");// 重新绑定状态
		col.add("nCertificateStatus");// 证书状态
		col.add("nTerminaCount");// 证书数量
		col.add("nIsUserCertCard");// 是否用户证书卡支付
		col.add("strLevelName");// 等级名称
		col.add("strMemberHeadImg");// 头像URL
		col.add("strBindPhone");// 电话号码
		col.add("strBindTerminal");// 设备号
		col.add("nPreminuMemDays");// 高级会员剩余天数
		col.add("bSupportSplitPay");// 是否支持分拆支付
		col.add("strCurrentAccount");// 统一账号
		col.add("strCurrentSecurity");// 账户安全设置
		col.add("strCurAppVersion");// 当前版本
		col.add("bIsUserNameLogin");// 账号登陆/手机登陆
		col.add("nickName");// 昵称
		col.add("liveFlag");// 实名认证
		col.add("rsaKey");// rsa密钥
		col.add("countryCode"); // 国家码
		return col;
	}

	/**
	 * 方法描述：得到所有APP历史用户
	 * 
	 * @return List<HistoryUser> List<HistoryUser>
	 * @see HistoryUserDao#getAllHistoryUser
	 */
	public List<HistoryUser> getAllHistoryUser() {
		// Sorting on _id descending puts the row with the highest _id first.
		String sql = "select * from HistoryUser order by _id desc";
		Cursor historyUserListCursor = dbm.query(HISTROYUSERDAO, sql, null);
		List<HistoryUser> historyUserList = new ArrayList<HistoryUser>();

		// A null cursor skips the loop, so the caller gets an empty list rather than null.
		if (historyUserListCursor != null) {
			while (historyUserListCursor.moveToNext()) {
				String userName = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("userName"));
				String passWord = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("passWord"));
				String userImgUrl = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("userImgUrl"));
				int bIsMemcht = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("bIsMemcht"));
				int nLevelId = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nLevelId"));
				int rebindState = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("rebindState"));
				int nCertificateStatus = historyUserListCursor.getInt(historyUserListCursor
						.getColumnIndex("nCertificateStatus"));
				int nTerminaCount = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nTerminaCount"));
				int nIsUserCertCard = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nIsUserCertCard"));
				String strLevelName = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("strLevelName"));
				String strMemberHeadImg = historyUserListCursor.getString(historyUserListCursor
						.getColumnIndex("strMemberHeadImg"));
				String strBindPhone = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("strBindPhone"));
				String strBindTerminal = historyUserListCursor.getString(historyUserListCursor
						.getColumnIndex("strBindTerminal"));
				int nPreminuMemDays = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nPreminuMemDays"));
				int bSupportSplitPay = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("bSupportSplitPay"));
				String strCurrentAccount = historyUserListCursor.getString(historyUserListCursor
						.getColumnIndex("strCurrentAccount"));
				String strCurrentSecurity = historyUserListCursor.getString(historyUserListCursor
						.getColumnIndex("strCurrentSecurity"));
				String strCurAppVersion = historyUserListCursor.getString(historyUserListCursor
						.getColumnIndex("strCurAppVersion"));
				// The five optional columns below are read only when the cursor has them, because
				// getColumnIndex returns -1 for a missing column. If the table lacks one of them,
				// that field stays null instead of the read failing.
				String bIsUserNameLogin = null;
				if (historyUserListCursor.getColumnIndex("bIsUserNameLogin") != -1) {
					// 账号登陆/手机登陆
					bIsUserNameLogin = historyUserListCursor.getString(historyUserListCursor
							.getColumnIndex("bIsUserNameLogin"));
				}
				String nickName = null;
				if (historyUserListCursor.getColumnIndex("nickName") != -1) {
					nickName = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("nickName"));
				}
				String liveFlag = null;
				if (historyUserListCursor.getColumnIndex("liveFlag") != -1) {
					liveFlag = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("liveFlag"));
				}

				String rsaKey = null;
				if (historyUserListCursor.getColumnIndex("rsaKey") != -1) {
					rsaKey = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("rsaKey"));
				}
				
				// 国家码
				String countryCode = null;
				if (historyUserListCursor.getColumnIndex("countryCode") != -1) {
					countryCode = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("countryCode"));
				}

				HistoryUser historyUser = new HistoryUser();
				historyUser.setUserName(userName);
				historyUser.setPassWord(passWord);
				historyUser.setUserImgUrl(userImgUrl);
				historyUser.setNickName(nickName);
				historyUser.setLiveFlag(liveFlag);
				// The flag was written from a boolean and comes back as an integer. Only the value
				// 1 maps to true and any other value maps to false; bSupportSplitPay below follows
				// the same rule.
				if (bIsMemcht == 1) {
					historyUser.setbIsMemcht(true);
				} else {
					historyUser.setbIsMemcht(false);
				}
				historyUser.setnLevelId(nLevelId);
				historyUser.setRebindState(rebindState);
				historyUser.setnCertificateStatus(nCertificateStatus);
				historyUser.setnTerminaCount(nTerminaCount);
				historyUser.setnIsUserCertCard(nIsUserCertCard);
				historyUser.setStrLevelName(strLevelName);
				historyUser.setStrMemberHeadImg(strMemberHeadImg);
				historyUser.setStrBindPhone(strBindPhone);
				historyUser.setStrBindTerminal(strBindTerminal);
				historyUser.setnPreminuMemDays(nPreminuMemDays);
				historyUser.setbIsUserNameLogin(bIsUserNameLogin);
				if (bSupportSplitPay == 1) {
					historyUser.setbSupportSplitPay(true);
				} else {
					historyUser.setbSupportSplitPay(false);
				}
				historyUser.setStrCurAppVersion(strCurAppVersion);
				historyUser.setStrCurrentAccount(strCurrentAccount);
				historyUser.setStrCurrentSecurity(strCurrentSecurity);
				historyUser.setRsaKey(rsaKey);
				historyUser.setCountryCode(countryCode);

				// Each row becomes a new HistoryUser, so the list keeps the cursor order, highest
				// _id first.
				historyUserList.add(historyUser);
			}
			historyUserListCursor.close();
		}
		if (historyUserListCursor != null) {
			historyUserListCursor.close();
		}
		// The database is closed before returning, so deleteAllMeta, which calls this method
		// first, issues its deletes after this close.
		dbm.closeDatabase();
		return historyUserList;
	}

	/**
	 * 方法描述：通过用户名或绑定手机号得到用户的实体类
	 * 
	 * @param strInfo
	 *            ：用户名或绑定手机号
	 * @return HistoryUser 历史用户的实体类
	 * @see HistoryUserDao#getHistoryUser
	 */
	public HistoryUser getHistoryUser(String strInfo) {

		String sql = null;
		// Inputs that JudgmentLegal.isNumeric accepts are looked up against the bound phone and
		// anything else against the user name. For example "13800000000" is compared with
		// strBindPhone, while "alice" is compared with userName.
		if (JudgmentLegal.isNumeric(strInfo)) {
			sql = "select * from HistoryUser where strBindPhone = '" + escapeSql(strInfo) + "'";
		} else {
			sql = "select * from HistoryUser where userName = '" + escapeSql(strInfo) + "'";
		}
		// Stays null when the query returns no row, and null is then the method's result.
		HistoryUser historyUser = null;
		Cursor historyUserListCursor = null;
		if (sql != null) {
			historyUserListCursor = dbm.query(HISTROYUSERDAO, sql, null);
			if (historyUserListCursor != null) {
				// Every matching row replaces historyUser, so if several rows match, the last one
				// the cursor returns is the one given back.
				while (historyUserListCursor.moveToNext()) {
					String userName = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("userName"));
					String passWord = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("passWord"));
					String userImgUrl = historyUserListCursor.getString(historyUserListCursor
							.getColumnIndex("userImgUrl"));
					int bIsMemcht = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("bIsMemcht"));
					int nLevelId = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nLevelId"));
					int rebindState = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("rebindState"));
					int nCertificateStatus = historyUserListCursor.getInt(historyUserListCursor
							.getColumnIndex("nCertificateStatus"));
					int nTerminaCount = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nTerminaCount"));
					int nIsUserCertCard = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nIsUserCertCard"));
					String strLevelName = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("strLevelName"));
					String strMemberHeadImg = historyUserListCursor.getString(historyUserListCursor
							.getColumnIndex("strMemberHeadImg"));
					String strBindPhone = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("strBindPhone"));
					String strBindTerminal = historyUserListCursor.getString(historyUserListCursor
							.getColumnIndex("strBindTerminal"));
					int nPreminuMemDays = historyUserListCursor.getInt(historyUserListCursor.getColumnIndex("nPreminuMemDays"));
					int bSupportSplitPay = historyUserListCursor.getInt(historyUserListCursor
							.getColumnIndex("bSupportSplitPay"));
					String strCurrentAccount = historyUserListCursor.getString(historyUserListCursor
							.getColumnIndex("strCurrentAccount"));
					String strCurrentSecurity = historyUserListCursor.getString(historyUserListCursor
							.getColumnIndex("strCurrentSecurity"));
					String strCurAppVersion = historyUserListCursor.getString(historyUserListCursor
							.getColumnIndex("strCurAppVersion"));

					String bIsUserNameLogin = null;
					if (historyUserListCursor.getColumnIndex("bIsUserNameLogin") != -1) {
						bIsUserNameLogin = historyUserListCursor.getString(historyUserListCursor
								.getColumnIndex("bIsUserNameLogin"));
					}
					String nickName = null;
					if (historyUserListCursor.getColumnIndex("nickName") != -1) {
						nickName = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("nickName"));
					}
					String liveFlag = null;
					if (historyUserListCursor.getColumnIndex("liveFlag") != -1) {
						liveFlag = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("liveFlag"));
					}

					String rsaKey = null;
					if (historyUserListCursor.getColumnIndex("rsaKey") != -1) {
						rsaKey = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("rsaKey"));
					}
					
					// 国家码
					String countryCode = null;
					if (historyUserListCursor.getColumnIndex("countryCode") != -1) {
						countryCode = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("countryCode"));
					}

					// Field mapping matches getAllHistoryUser, including the column-existence
					// checks above for the optional columns.
					historyUser = new HistoryUser();
					historyUser.setUserName(userName);
					historyUser.setPassWord(passWord);
					historyUser.setUserImgUrl(userImgUrl);
					historyUser.setNickName(nickName);
					historyUser.setLiveFlag(liveFlag);
					if (bIsMemcht == 1) {
						historyUser.setbIsMemcht(true);
					} else {
						historyUser.setbIsMemcht(false);
					}
					historyUser.setnLevelId(nLevelId);
					historyUser.setRebindState(rebindState);
					historyUser.setnCertificateStatus(nCertificateStatus);
					historyUser.setnTerminaCount(nTerminaCount);
					historyUser.setnIsUserCertCard(nIsUserCertCard);
					historyUser.setStrLevelName(strLevelName);
					historyUser.setStrMemberHeadImg(strMemberHeadImg);
					historyUser.setStrBindPhone(strBindPhone);
					historyUser.setStrBindTerminal(strBindTerminal);
					historyUser.setnPreminuMemDays(nPreminuMemDays);
					historyUser.setbIsUserNameLogin(bIsUserNameLogin);
					if (bSupportSplitPay == 1) {
						historyUser.setbSupportSplitPay(true);
					} else {
						historyUser.setbSupportSplitPay(false);
					}
					historyUser.setStrCurAppVersion(strCurAppVersion);
					historyUser.setStrCurrentAccount(strCurrentAccount);
					historyUser.setStrCurrentSecurity(strCurrentSecurity);
					historyUser.setRsaKey(rsaKey);
					historyUser.setCountryCode(countryCode);
				}
				historyUserListCursor.close();
			}
		}
		if (historyUserListCursor != null) {
			historyUserListCursor.close();
		}
		dbm.closeDatabase();
		return historyUser;
	}

	/**
	 * 根据手机号获取绑定记录.. 为空 则数据库无记录
	 * 
	 * @param phone
	 *            手机号
	 * @return 绑定的手机号，无记录时为null
	 */
	public String getHistoryUserForPhone(String phone) {
		// The quote escaping lets a value with an apostrophe still form one string literal, and
		// only rows whose strBindPhone equals the input exactly are selected.
		String sql = "select * from HistoryUser where strBindPhone = '" + escapeSql(phone) + "'";
		Cursor historyUserListCursor = dbm.query(HISTROYUSERDAO, sql, null);
		String phoneNumber = null;
		if (historyUserListCursor != null) {
			// Reads strBindPhone from the last matching row. Because the WHERE clause already
			// requires it to equal the input, the result is either the input itself or null when
			// there is no row.
			while (historyUserListCursor.moveToNext()) {
				phoneNumber = historyUserListCursor.getString(historyUserListCursor.getColumnIndex("strBindPhone"));
			}
			historyUserListCursor.close();
		}
		if (historyUserListCursor != null) {
			historyUserListCursor.close();
		}

		dbm.closeDatabase();
		return phoneNumber;
	}

	/**
	 * 方法描述：删除所有APP历史用户
	 * 
	 * @see HistoryUserDao#deleteAllMeta
	 */
	public void deleteAllMeta() {
		// Loads every row through getAllHistoryUser and then deletes them one by one, keyed on
		// each row's userName. With an empty table only closeDatabase runs.
		List<HistoryUser> historyUserlist = getAllHistoryUser();
		if (historyUserlist.size() > 0) {
			for (HistoryUser historyUser : historyUserlist) {
				// Passes the name as a bound argument rather than building it into the SQL, so no
				// escaping is applied here.
				dbm.delete(HISTROYUSERDAO, " userName=? ", new String[] { historyUser.getUserName() });
			}
		}
		dbm.closeDatabase();
	}

	/**
	 * 方法描述：判断APP历史用户是否已存在
	 * 
	 * @param historyUser
	 * @return true : 存在 false : 不存在
	 * @see HistoryUserDao#isExitInDB
	 */
	public boolean isExitInDB(HistoryUser historyUser) {
		// Matches the user name as given, with no case change; addHistoryUser calls this with the
		// name before it lowercases it for storage.
		String sql = "select * from HistoryUser where userName = '" + escapeSql(historyUser.getUserName()) + "'";
		Cursor historyUserCursor = dbm.query(HISTROYUSERDAO, sql, null);
		if (historyUserCursor != null) {
			// getCount gives the number of matching rows. Any value above zero counts as present,
			// so duplicate names also report true.
			int count = historyUserCursor.getCount();
			historyUserCursor.close();
			dbm.closeDatabase();
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			// When the query yields no cursor the method returns false and does not call
			// closeDatabase, unlike the other branch.
			return false;
		}
	}

	/**
	 * 根据用户表的某个 字段 查询用户
	 * 
	 * @param dbColName
	 *            数据库列名
	 * @param value
	 *            列的值
	 * @return true : 存在 false : 不存在
	 */
	public boolean isExitInDBForUser(String dbColName, String value) {

		// With no column name, the value itself is used as the column name. For example (null,
		// "nickName") queries the nickName column for the text "nickName".
		if (dbColName == null) {
			dbColName = value;
		}
		// The column name is pasted into the SQL without quotes, so only _id and the names from
		// colNames get as far as a query. For example ("bogus", "x") returns false without
		// touching the database.
		if (!isColumn(dbColName)) {
			return false;
		}
		// Only the value is escaped; the column name went through the isColumn check instead.
		String sql = "select * from HistoryUser where " + dbColName + "= '" + escapeSql(value) + "'";

		Cursor historyUserCursor = dbm.query(HISTROYUSERDAO, sql, null);
		// Unlike isExitInDB, this method has no null check on the cursor before calling getCount.
		int count = historyUserCursor.getCount();
		historyUserCursor.close();
		dbm.closeDatabase();

		return count > 0;
	}

	/**
	 * 方法描述：密码或头像有变化时更新用户，查询失败时添加用户
	 * 
	 * @param historyUser
	 */
	public void isPassWordChange(HistoryUser historyUser) {
		// Looks up the stored row by the exact user name to compare its password and avatar URL
		// with the incoming object.
		String sql = "select * from HistoryUser where userName = '" + escapeSql(historyUser.getUserName()) + "'";
		Cursor historyUserCursor = dbm.query(HISTROYUSERDAO, sql, null);
		// Only a missing cursor leads to an insert. A query that succeeds with zero rows does
		// nothing, so a user not yet stored is not added on that path.
		if (historyUserCursor == null) {
			addHistoryUser(historyUser);
		} else {
			int count = historyUserCursor.getCount();
			if (count > 0) {
				String password = null;
				String userImgUrl = null;
				// Only the first matching row is compared.
				historyUserCursor.moveToFirst();
				password = historyUserCursor.getString(historyUserCursor.getColumnIndex("passWord"));
				userImgUrl = historyUserCursor.getString(historyUserCursor.getColumnIndex("userImgUrl"));
				// TextUtils.equals treats two nulls as equal. For example, a stored null password
				// and an incoming null password with the same avatar URL cause no update, while a
				// change in either field rewrites the whole row.
				if (!TextUtils.equals(historyUser.getPassWord(), password) || !TextUtils.equals(historyUser.getUserImgUrl(), userImgUrl)) {
					// updateHistoryUser closes the database itself, so the closeDatabase call
					// below runs a second time after it.
					updateHistoryUser(historyUser);
				}
			}
			if (historyUserCursor != null) {
				historyUserCursor.close();
			}
			dbm.closeDatabase();
		}
	}

	/**
	 * 方法描述：添加APP历史用户
	 * 
	 * @param historyUser
	 * @see HistoryUserDao#addHistoryUser
	 */
	public void addHistoryUser(HistoryUser historyUser) {
		// The whole insert is skipped when a row with this user name already exists, so adding the
		// same name twice leaves the first row unchanged.
		if (!isExitInDB(historyUser)) {
			List<ContentValues> historyUserLsit = new ArrayList<ContentValues>();
			ContentValues cv = new ContentValues();
			// With a null user name no values are put and the list below stays empty, so insert is
			// handed an empty list.
			if (historyUser != null && historyUser.getUserName() != null) {
				// The stored name is lowercased with the English locale, for example "Alice" is
				// saved as "alice", while the existence check above used the name unchanged.
				cv.put("userName", historyUser.getUserName().toLowerCase(Locale.ENGLISH));
				cv.put("passWord", historyUser.getPassWord());
				cv.put("userImgUrl", historyUser.getUserImgUrl());
				// Null nickName, liveFlag and bIsUserNameLogin are replaced by fixed default
				// strings, so rows inserted here never hold null in those three columns.
				cv.put("nickName",
						historyUser.getNickName() == null ? "visitorAccount" : historyUser
								.getNickName());
				cv.put("liveFlag", historyUser.getLiveFlag() == null ? "1001" : historyUser
						.getLiveFlag());
				// The boolean is written through ContentValues and is read back as an integer,
				// where 1 means true.
				cv.put("bIsMemcht", historyUser.isbIsMemcht());
				cv.put("nLevelId", historyUser.getnLevelId());
				cv.put("rebindState", historyUser.getRebindState());
				cv.put("nCertificateStatus", historyUser.getnCertificateStatus());
				cv.put("nTerminaCount", historyUser.getnTerminaCount());
				cv.put("nIsUserCertCard", historyUser.getnIsUserCertCard());
				cv.put("strLevelName", historyUser.getStrLevelName());
				cv.put("strMemberHeadImg", historyUser.getStrMemberHeadImg());
				cv.put("strBindPhone", historyUser.getStrBindPhone());
				cv.put("strBindTerminal", historyUser.getStrBindTerminal());
				cv.put("nPreminuMemDays", historyUser.getnPreminuMemDays());
				cv.put("bSupportSplitPay", historyUser.isbSupportSplitPay());
				cv.put("strCurrentAccount", historyUser.getStrCurrentAccount());
				cv.put("strCurrentSecurity", historyUser.getStrCurrentSecurity());
				cv.put("strCurAppVersion", historyUser.getStrCurAppVersion());
				cv.put("bIsUserNameLogin", historyUser.getbIsUserNameLogin() == null ? "1001"
						: historyUser.getbIsUserNameLogin());
				cv.put("rsaKey", historyUser.getRsaKey());
				cv.put("countryCode",historyUser.getCountryCode()); 
	 
				historyUserLsit.add(cv);
			}
			// The single ContentValues goes in as a one-element list; the remaining arguments are
			// passed as given to DBManager.insert.
			dbm.insert(historyUserLsit, HISTROYUSERDAO, null, null, false);
			dbm.closeDatabase();
		}
	}

	/**
	 * 方法描述：添加全部APP历史用户
	 * 
	 * @param historyUser
	 *            List<HistoryUser>
	 * @see HistoryUserDao#addAllHistoryUser
	 */
	public void addAllHistoryUser(List<HistoryUser> historyUser) {
		// Each user is checked with isExitInDB and then passed to addHistoryUser, which checks
		// again, so users whose names already exist are skipped.
		for (int i = 0; i < historyUser.size(); i++) {
			if (!isExitInDB(historyUser.get(i))) {
				addHistoryUser(historyUser.get(i));
			}
		}
	}

	/**
	 * 方法描述：更新APP历史用户
	 * 
	 * @param historyUser
	 * @see HistoryUserDao#updateHistoryUser
	 */
	public void updateHistoryUser(HistoryUser historyUser) {
		// Builds the full set of column values from the object, with none of the null defaults
		// that addHistoryUser applies. A null nickName, for example, overwrites the stored value
		// with null.
		ContentValues cv = new ContentValues();
		// The name is written back unchanged, not lowercased. bIsUserNameLogin is not among the
		// values, so an update leaves that column as it was.
		cv.put("userName", historyUser.getUserName());
		cv.put("passWord", historyUser.getPassWord());
		cv.put("userImgUrl", historyUser.getUserImgUrl());
		cv.put("nickName", historyUser.getNickName());
		cv.put("liveFlag", historyUser.getLiveFlag());
		cv.put("bIsMemcht", historyUser.isbIsMemcht());
		cv.put("nLevelId", historyUser.getnLevelId());
		cv.put("rebindState", historyUser.getRebindState());
		cv.put("nCertificateStatus", historyUser.getnCertificateStatus());
		cv.put("nTerminaCount", historyUser.getnTerminaCount());
		cv.put("nIsUserCertCard", historyUser.getnIsUserCertCard());
		cv.put("strLevelName", historyUser.getStrLevelName());
		cv.put("strMemberHeadImg", historyUser.getStrMemberHeadImg());
		cv.put("strBindPhone", historyUser.getStrBindPhone());
		cv.put("strBindTerminal", historyUser.getStrBindTerminal());
		cv.put("nPreminuMemDays", historyUser.getnPreminuMemDays());
		cv.put("bSupportSplitPay", historyUser.isbSupportSplitPay());
		cv.put("strCurrentAccount", historyUser.getStrCurrentAccount());
		cv.put("strCurrentSecurity", historyUser.getStrCurrentSecurity());
		cv.put("strCurAppVersion", historyUser.getStrCurAppVersion());
		cv.put("rsaKey", historyUser.getRsaKey());
		cv.put("countryCode", historyUser.getCountryCode());

		// The WHERE clause uses a bound argument and matches the user name exactly as given. Every
		// row with that name is updated.
		dbm.update(HISTROYUSERDAO, cv, " userName=? ", new String[] { historyUser.getUserName() });
		dbm.closeDatabase();
	}

	/**
	 * 方法描述：删除单个用户
	 * 
	 * @param strInfo
	 *            用户名或绑定手机号
	 * @see HistoryUserDao#deleteUser
	 */
	public void deleteUser(String strInfo) {
		// Uses the same number-or-name choice as getHistoryUser, but with bound arguments, so no
		// quote escaping is needed.
		if (JudgmentLegal.isNumeric(strInfo)) {
			dbm.delete(HISTROYUSERDAO, " strBindPhone=? ", new String[] { strInfo });
		} else {
			dbm.delete(HISTROYUSERDAO, " userName=? ", new String[] { strInfo });
		}
		dbm.closeDatabase();
	}

	/**
	 * 隔式登陆查询用户名并返回
	 * 
	 * @param userName
	 *            用户名
	 * @return 查询到的用户，无记录时为空的用户对象
	 */
	public HistoryUser getUser(String userName) {
		// Created before the query, so a user who is not found still gets back an empty
		// HistoryUser, never null.
		HistoryUser historyUser = new HistoryUser();
		String sql = "select * from HistoryUser where userName = '" + escapeSql(userName) + "'";
		Cursor historyUserCursor = dbm.query(HISTROYUSERDAO, sql, null);
		// The cursor is used without a null check, and the database is closed only at the end of
		// the method.
		int count = historyUserCursor.getCount();
		if (count > 0) {
			historyUserCursor.moveToFirst();

			String passWord = historyUserCursor.getString(historyUserCursor.getColumnIndex("passWord"));
			String userImgUrl = historyUserCursor.getString(historyUserCursor.getColumnIndex("userImgUrl"));
			// nickName, liveFlag, rsaKey and countryCode are read here without the existence
			// checks that getAllHistoryUser uses.
			String nickName = historyUserCursor.getString(historyUserCursor.getColumnIndex("nickName"));
			String liveFlag = historyUserCursor.getString(historyUserCursor.getColumnIndex("liveFlag"));
			int bIsMemcht = historyUserCursor.getInt(historyUserCursor.getColumnIndex("bIsMemcht"));
			int nLevelId = historyUserCursor.getInt(historyUserCursor.getColumnIndex("nLevelId"));
			int rebindState = historyUserCursor.getInt(historyUserCursor.getColumnIndex("rebindState"));
			int nCertificateStatus = historyUserCursor.getInt(historyUserCursor.getColumnIndex("nCertificateStatus"));
			int nTerminaCount = historyUserCursor.getInt(historyUserCursor.getColumnIndex("nTerminaCount"));

			int nIsUserCertCard = historyUserCursor.getInt(historyUserCursor.getColumnIndex("nIsUserCertCard"));
			String strLevelName = historyUserCursor.getString(historyUserCursor.getColumnIndex("strLevelName"));

			String strMemberHeadImg = historyUserCursor.getString(historyUserCursor.getColumnIndex("strMemberHeadImg"));

			String strBindPhone = historyUserCursor.getString(historyUserCursor.getColumnIndex("strBindPhone"));

			String strBindTerminal = historyUserCursor.getString(historyUserCursor.getColumnIndex("strBindTerminal"));

			int nPreminuMemDays = historyUserCursor.getInt(historyUserCursor.getColumnIndex("nPreminuMemDays"));

			int bSupportSplitPay = historyUserCursor.getInt(historyUserCursor.getColumnIndex("bSupportSplitPay"));

			String strCurrentAccount = historyUserCursor.getString(historyUserCursor.getColumnIndex("strCurrentAccount"));

			String strCurrentSecurity = historyUserCursor
					.getString(historyUserCursor.getColumnIndex("strCurrentSecurity"));

			String strCurAppVersion = historyUserCursor.getString(historyUserCursor.getColumnIndex("strCurAppVersion"));

			String rsaKey = historyUserCursor.getString(historyUserCursor.getColumnIndex("rsaKey"));

			String countryCode = historyUserCursor.getString(historyUserCursor.getColumnIndex("countryCode"));
			
			// The name comes from the argument rather than the row, so it is the caller's spelling
			// that is set.
			historyUser.setUserName(userName);
			historyUser.setPassWord(passWord);
			historyUser.setUserImgUrl(userImgUrl);
			historyUser.setNickName(nickName);
			historyUser.setLiveFlag(liveFlag);
			if (bIsMemcht == 1) {
				historyUser.setbIsMemcht(true);
			} else {
				historyUser.setbIsMemcht(false);
			}

			historyUser.setnLevelId(nLevelId);
			historyUser.setRebindState(rebindState);
			historyUser.setnCertificateStatus(nCertificateStatus);
			historyUser.setnTerminaCount(nTerminaCount);
			historyUser.setnIsUserCertCard(nIsUserCertCard);
			historyUser.setStrLevelName(strLevelName);
			historyUser.setStrMemberHeadImg(strMemberHeadImg);
			historyUser.setStrBindPhone(strBindPhone);
			historyUser.setStrBindTerminal(strBindTerminal);
			historyUser.setnPreminuMemDays(nPreminuMemDays);
			// Same integer-to-boolean rule as bIsMemcht: only 1 becomes true.
			if (bSupportSplitPay == 1) {
				historyUser.setbSupportSplitPay(true);
			} else {
				historyUser.setbSupportSplitPay(false);
			}
			historyUser.setStrCurAppVersion(strCurAppVersion);
			historyUser.setStrCurrentAccount(strCurrentAccount);
			historyUser.setStrCurrentSecurity(strCurrentSecurity);
			historyUser.setRsaKey(rsaKey);
			historyUser.setCountryCode(countryCode);
		}

		if (historyUserCursor != null) {
			historyUserCursor.close();
		}
		dbm.closeDatabase();
		return historyUser;
	}

	/**
	 * 转义单引号，使值可安全放入SQL字符串字面量中
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote, for example O'Neil becomes O''Neil, which SQL reads as one
		// quote inside the literal. A null input stays null, and concatenating it produces the
		// quoted text null, which only matches rows that hold that literal string.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 判断是否为用户表的列名
	 */
	private boolean isColumn(String name) {
		// Accepts _id or any name in colNames, compared case-sensitively, and returns false for
		// null.
		return name != null && ("_id".equals(name) || colNames().contains(name));
	}

}
