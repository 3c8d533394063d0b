/*
 * Static helpers over the local ORMLite database for three tables: contacts (RefGetConfidantData),
 * messages (RefOneUnreadMsgContent) and PhoneVerify rows keyed by phone. One further helper reads
 * a message list from a JSON text file. Each method looks up the shared SQLiteHelper singleton and
 * its DAO on every call, so the class itself holds no state. Most queries, updates and deletes
 * restrict rows to UserManager's current account through the currentAccount column, and the create
 * methods stamp that account onto the entity before inserting. The exists checks,
 * updateRefOneUnreadMsgContent and the PhoneVerify helpers add no such filter. SQLExceptions are
 * printed and turned into a fallback value instead: -1, 0, false, an empty list, an empty contact
 * or null, depending on the method.
 */
package com.telsaren.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.brimelor.util.PhoneVerify;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.nativeJNI.network.RefGetConfidantData;
import com.telsaren.TddPay.nativeJNI.network.RefOneUnreadMsgContent;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.FileUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能说明 本地数据库操作工具类
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class FileBusiness
{
	/**
	 * 
	 * 方法功能说明: 添加联系人消息
	 * 
	 * @return int
	 */
	public static int create(RefGetConfidantData media)
	{
		// Stays -1 when the insert throws; otherwise it holds the row count that dao.create
		// reports.
		int result = -1;
		try
		{
			// Stamps the logged-in account onto the entity so that account-scoped reads such as
			// getAllCondidant find it later. Only SQLException is caught, so an exception from
			// UserManager reaches the caller.
			media.setCurrentAccount(UserManager.getUser().getCurrentAccount());
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			result = dao.create(media);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	/**
	 * 
	 * 方法功能说明: 添加系统消息
	 * 
	 * @return int
	 */
	public static int create(RefOneUnreadMsgContent media)
	{
		int result = -1;
		try
		{
			// Same flow as the contact overload, but it inserts through the message DAO; getAllMsg
			// and the other message queries filter on this stamped account.
			media.setCurrentAccount(UserManager.getUser().getCurrentAccount());
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			result = dao.create(media);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	/**
	 * Reports whether any contact row matches every key/value pair in keys. No currentAccount
	 * condition is added, so the caller's keys decide whether the check spans all accounts. An
	 * empty result and a SQLException both give false.
	 */
	public static boolean exists(Map<String, Object> keys)
	{
		boolean result = false;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			List<RefGetConfidantData> mMedias = dao.queryForFieldValues(keys);
			if (mMedias.size() > 0)
			{
				result = true;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}
	
	/**
	 * Matches the message table against the pairs in keys, with the same all-pairs equality and
	 * the same false-on-error rule as the contact overload.
	 */
	public static boolean exists(RefOneUnreadMsgContent media,Map<String, Object> keys)
	{
		boolean result = false;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			List<RefOneUnreadMsgContent> mMedias = dao.queryForFieldValues(keys);
			if (mMedias.size() > 0)
			{
				result = true;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	/**
	 * Inserts media only when no contact row matches keys. Returns -1 both when a match exists and
	 * on error. For example, keys {userFirend: a} with one stored row for a returns -1 and writes
	 * nothing. The account is stamped on media but not added to keys, so unless the caller puts
	 * currentAccount in keys, a matching row from another account also blocks the insert.
	 */
	public static int createIfNotExists(RefGetConfidantData media, Map<String, Object> keys)
	{
		int result = -1;
		try
		{
			media.setCurrentAccount(UserManager.getUser().getCurrentAccount());
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			List<RefGetConfidantData> mMedias = dao.queryForFieldValues(keys);
			if (mMedias.size() < 1)
			{
				result = dao.create(media);
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	/**
	 * 方法功能说明: 去掉重复添加
	 */
	public static int createIfNotExists(RefOneUnreadMsgContent media, Map<String, Object> keys)
	{
		int result = -1;
		try
		{
			// Same check-then-insert rule as the contact overload; logging happens after the
			// account is set, so the log line shows the stamped account.
			media.setCurrentAccount(UserManager.getUser().getCurrentAccount());
			LogHelper.i("Tdd", media.toString());
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			List<RefOneUnreadMsgContent> mMedias = dao.queryForFieldValues(keys);
			if (mMedias.size() < 1)
			{
				result = dao.create(media);
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;

	}

	/**
	 * 方法功能说明:读取数据，条件
	 */
	public static List<RefGetConfidantData> queryForEq(String fieldName, Object value)
	{
		// Starts as an empty list so that a SQLException still returns a non-null list.
		List<RefGetConfidantData> mMedias = new ArrayList<RefGetConfidantData>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			Map<String, Object> keys = new HashMap<String, Object>();
			keys.put(fieldName, value);
			// This pair is put after the caller's, so if fieldName is "currentAccount", the
			// logged-in account overwrites the caller's value.
			keys.put("currentAccount", UserManager.getUser().getCurrentAccount());
			mMedias = dao.queryForFieldValues(keys);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}

	public static List<PhoneVerify> queryForEqPhoneVerify(String fieldName, Object value)
	{
		List<PhoneVerify> mMedias = new ArrayList<PhoneVerify>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<PhoneVerify, Long> dao = dbHelper.getPhoneVerifyDao();
			// Unlike queryForEq, no account condition is added; PhoneVerify rows are matched on
			// the single field alone.
			mMedias = dao.queryForEq(fieldName, value);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}

	// 从文件读取消息列表，返回最后一条消息的类型，默认为"0"
	public static String getSystemType(String strUserMsg)
	{
		// Kept when the file text is null or empty, when the messageList array is empty, or when
		// parsing fails before any element is read.
		String strSystemType = "0";

		String strUnReadMsg = FileUtil.readTextFile(strUserMsg, "utf-8");
		if (null != strUnReadMsg && !"".equals(strUnReadMsg))
		{
			try
			{
				// The text must be a JSON object with a messageList array; a missing key throws
				// JSONException, which leaves the default in place.
				JSONObject objsystemType = new JSONObject(strUnReadMsg);
				JSONArray arrMsgType = objsystemType.getJSONArray("messageList");

				// 循环读取系统消息
				for (int i = 0; i < arrMsgType.length(); i++)
				{
					// Both loops run to the same length and each pass assigns from element i, so
					// the value left behind is the messageType of the last element. For example,
					// types ["1","2","3"] end as "3" after nine assignments.
					for (int j = 0; j < arrMsgType.length(); j++)
					{
						strSystemType = arrMsgType.getJSONObject(i).getString("messageType");
					}
				}
			}
			catch (JSONException e)
			{
				// A JSONException partway through, such as an element without messageType, leaves
				// the type of the last element that was read successfully.
				e.printStackTrace();
			}

		}
		return strSystemType;
	}

	/**
	 * 
	 * 方法功能说明:修改朋友信息
	 * 
	 * @param values
	 * @param fieldName
	 * @param value
	 * @return int
	 */
	public static int updateRefGetConfidantData(ContentValues values, String fieldName,
		Object value)
	{

		int result = -1;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			UpdateBuilder<RefGetConfidantData, Long> updateBuilder = dao.updateBuilder();
			// Rows must match both the caller's field and the current account, so another
			// account's contact with the same value is left unchanged.
			updateBuilder.where().eq(fieldName, value).and().eq("currentAccount", UserManager.getUser().getCurrentAccount());
			// ContentValues.keySet exists only from API 11. The test is strictly greater than
			// HONEYCOMB, so API 11 itself also takes the valueSet branch, which yields the same
			// pairs.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			{
				Set<String> keys = values.keySet();
				for (String key : keys)
				{
					updateBuilder.updateColumnValue(key, values.get(key));
				}
			}
			else
			{
				Set<Entry<String, Object>> vSet = values.valueSet();
				for (Entry<String, Object> entry : vSet)
				{
					updateBuilder.updateColumnValue(entry.getKey(), entry.getValue());
				}
			}

			// Holds the number of rows changed, which is 0 when none match; it is -1 only on
			// SQLException.
			result = updateBuilder.update();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	public static int updateRefOneUnreadMsgContent(ContentValues values, String fieldName,
		Object value)
	{
		int result = -1;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			UpdateBuilder<RefOneUnreadMsgContent, Long> updateBuilder = dao.updateBuilder();
			// Only the caller's field filters this update and no currentAccount condition is
			// added, so a matching message in any account is changed.
			updateBuilder.where().eq(fieldName, value);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			{
				Set<String> keys = values.keySet();
				for (String key : keys)
				{
					updateBuilder.updateColumnValue(key, values.get(key));
				}
			}
			else
			{
				Set<Entry<String, Object>> vSet = values.valueSet();
				for (Entry<String, Object> entry : vSet)
				{
					updateBuilder.updateColumnValue(entry.getKey(), entry.getValue());
				}
			}

			result = updateBuilder.update();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	// 关闭数据库
	public static void clear(Context context)
	{
		// Closes the shared helper that every other method here obtains through getInstance.
		SQLiteHelper dbHelper = SQLiteHelper.getInstance();
		dbHelper.close();
	}

	/**
	 * 获取所有联系人
	 */
	public static List<RefGetConfidantData> getAllCondidant()
	{
		List<RefGetConfidantData> mMedias = new ArrayList<RefGetConfidantData>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			QueryBuilder<RefGetConfidantData, Long> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount());
			// After the query, the builder is cleared and the DAO's object cache is dropped, so
			// cached entity instances are not kept between calls.
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}

	/**
	 * 获取联系人个数
	 */
	public static int getConfidantCount()
	{
		// Any exception, not just SQLException, is swallowed here and yields 0, so an error cannot
		// be told apart from an account with no contacts.
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			QueryBuilder<RefGetConfidantData, Long> count = dao.queryBuilder();
			count.where().eq("currentAccount", UserManager.getUser().getCurrentAccount());
			// setCountOf turns the prepared statement into a count query that countOf can run.
			count.setCountOf(true);
			PreparedQuery<RefGetConfidantData> preparedQuery = count.prepare();
			if (preparedQuery != null)
			{
				Long countLong = dao.countOf(preparedQuery);
				// intValue keeps only the low 32 bits, which matters only past Integer.MAX_VALUE
				// rows.
				return countLong.intValue();
			}
		}
		catch (Exception e)
		{
		}
		return 0;
	}

	/**
	 * 获取所有消息
	 */
	public static List<RefOneUnreadMsgContent> getAllMsg()
	{
		List<RefOneUnreadMsgContent> mMedias = new ArrayList<RefOneUnreadMsgContent>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// Every message of the current account, in whatever order the query returns them,
			// since no orderBy is set.
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount());
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}

	/**
	 * 获取消息主界面
	 */
	public static List<RefOneUnreadMsgContent> getConfidantMsg(String userFriend)
	{
		List<RefOneUnreadMsgContent> mMedias = new ArrayList<RefOneUnreadMsgContent>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// Only systemType "0" rows for this friend in the current account match; ascending
			// createTime puts the oldest message first.
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("systemType", "0").and().eq("userFirend", userFriend);
			queryBuilder.orderBy("createTime", true);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}
	
	/**
	 * 通过msgid
	 * @param strMsgId
	 */
	public static List<RefOneUnreadMsgContent> getConfidantMsgById(String userFriend, String strMsgId)
	{
		List<RefOneUnreadMsgContent> mMedias = new ArrayList<RefOneUnreadMsgContent>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// Matches one conversation message by friend and msgId; it still returns a list
			// because nothing here forces msgId to be unique.
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("userFirend", userFriend).and().eq("msgId", strMsgId);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}
	
	/**
	 * 通过msgid获取系统消息
	 * @param strMsgId
	 */
	public static List<RefOneUnreadMsgContent> getSystemMsgById(String strMsgId)
	{
		List<RefOneUnreadMsgContent> mMedias = new ArrayList<RefOneUnreadMsgContent>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// Matches msgId within the current account, whatever the friend or systemType.
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount())
				.and().eq("msgId", strMsgId);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}
	
	// 删除当前账号的所有消息
	public static void deleteSystemMsgAll()
	{
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			DeleteBuilder<RefOneUnreadMsgContent, Long> deleteBuilder = dao.deleteBuilder();
			// Removes every message row of the current account, whatever its systemType or friend;
			// other accounts' rows stay.
			deleteBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount());
			dao.delete(deleteBuilder.prepare());
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	/**
	 * 获取聊天界面联系人信息
	 */
	public static RefGetConfidantData getConfidant(String userFriend)
	{

		// Returned as-is when nothing matches or the query fails, so callers always get a non-null
		// contact and must tell an empty one apart by its fields.
		RefGetConfidantData mMedias = new RefGetConfidantData();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			Map<String, Object> keys = new HashMap<String, Object>();
			// A null friend skips this key, so the query matches all of the account's contacts and
			// the first one is used.
			if (userFriend != null)
			{
				keys.put("userFirend", userFriend);
			}
			keys.put("currentAccount", UserManager.getUser().getCurrentAccount());
			List<RefGetConfidantData> items = dao.queryForFieldValues(keys);
			if (items.size() < 1)
			{
				return mMedias;
			}
			// When several rows match, the first in query order is taken.
			mMedias = items.get(0);

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}

	// readState是否已读，systemType系统消息类型，-1为全部
	public static List<RefOneUnreadMsgContent> getAllMsgReaded(boolean readState,
		String systemType)
	{
		List<RefOneUnreadMsgContent> mMedias = null;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// "-1" drops the systemType condition and covers every type.
			if ("-1".equals(systemType))
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
					.eq("isRead", readState);
			}
			else
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
					.eq("isRead", readState).and().eq("systemType", systemType);
			}
			// Ascending createTime puts the oldest message first, so the fallback below takes the
			// oldest read message.
			queryBuilder.orderBy("createTime", true);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
			// 没有结果时取一条已读消息，已在查已读消息时不再递归
			if (mMedias.size() == 0 && !readState)
			{
				// The recursion stops after one level: the nested call passes readState true, so
				// its own fallback condition is false. For example, with no unread messages and
				// read messages at times 5 and 9, the result is a one-element list holding the
				// message at 5.
				List<RefOneUnreadMsgContent> tlist = getAllMsgReaded(true, systemType);
				if (tlist.size() > 0)
				{
					mMedias.add(tlist.get(0));
				}
			}

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		// mMedias is still null only if the code threw before the query result was assigned; this
		// turns that case into an empty list.
		if (mMedias == null)
		{
			mMedias = new ArrayList<RefOneUnreadMsgContent>();
		}
		return mMedias;
	}

	public static void deleteConfidant(RefGetConfidantData media)
	{
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			// Deletes by the entity's id column, so media must carry the id it was loaded with; no
			// account check applies.
			dao.delete(media);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	public static void deleteConfidantByIndex(int confidantIndex)
	{
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			DeleteBuilder<RefGetConfidantData, Long> deleteBuilder = dao.deleteBuilder();
			// Removes only the current account's contact with this confidantIndex.
			deleteBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("confidantIndex", confidantIndex);
			dao.delete(deleteBuilder.prepare());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	public static void deleteConfidantByAccount(String userFriend)
	{
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			DeleteBuilder<RefGetConfidantData, Long> deleteBuilder = dao.deleteBuilder();
			// Removes the current account's contact rows for this friend; their messages stay
			// until deleteMsgByConfidant is called.
			deleteBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("userFirend", userFriend);
			dao.delete(deleteBuilder.prepare());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	public static void deleteMsgByConfidant(String userFriend)
	{
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			DeleteBuilder<RefOneUnreadMsgContent, Long> deleteBuilder = dao.deleteBuilder();
			// Deletes every message with this friend in the current account and leaves the contact
			// row in place.
			deleteBuilder.where().eq("userFirend", userFriend).and()
				.eq("currentAccount", UserManager.getUser().getCurrentAccount());
			dao.delete(deleteBuilder.prepare());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	public static void deleteMsgById(String userFriend, String msgId)
	{
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			DeleteBuilder<RefOneUnreadMsgContent, Long> deleteBuilder = dao.deleteBuilder();
			// All three conditions must hold, so a msgId stored under another friend or account is
			// not removed.
			deleteBuilder.where().eq("msgId", msgId).and().eq("userFirend", userFriend).and()
				.eq("currentAccount", UserManager.getUser().getCurrentAccount());
			dao.delete(deleteBuilder.prepare());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	public static void deleteMsg(RefOneUnreadMsgContent media)
	{
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			dao.delete(media);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
	}

	/**
	 * Inserts a PhoneVerify row with the given state when the phone is new; otherwise it updates
	 * state on every row with that phone. The return value is dao.create's count only on insert;
	 * both the update path and a SQLException return -1.
	 */
	public static int updateIfExist(String phone, int state)
	{
		int result = -1;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<PhoneVerify, Long> dao = dbHelper.getPhoneVerifyDao();
			Map<String, Object> keys = new HashMap<String, Object>();
			keys.put("phone", phone);
			List<PhoneVerify> items = dao.queryForFieldValues(keys);

			if (items.size() < 1)
			{
				PhoneVerify media = new PhoneVerify();
				media.setPhone(phone);
				media.setState(state);
				result = dao.create(media);
			}
			else
			{
				UpdateBuilder<PhoneVerify, Long> updateBuilder = dao.updateBuilder();
				// No account condition applies, so PhoneVerify rows are shared by all accounts.
				updateBuilder.where().eq("phone", phone);
				updateBuilder.updateColumnValue("state", state);
				updateBuilder.update();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	public static boolean verifyPhone(String phone)
	{
		// Starts true and is cleared when no row has this phone with isVerify true, or when the
		// query fails, so only a stored verified row yields true.
		boolean result = true;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<PhoneVerify, Long> dao = dbHelper.getPhoneVerifyDao();
			Map<String, Object> keys = new HashMap<String, Object>();
			keys.put("phone", phone);
			keys.put("isVerify", true);
			List<PhoneVerify> items = dao.queryForFieldValues(keys);
			if (items.size() < 1)
			{
				result = false;
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			result = false;
		}
		finally
		{
		}
		return result;
	}

	/**
	 * 获取指定联系人头像
	 */
	public static String getConfidantImg(String userFriend)
	{

		String result = "";
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			Map<String, Object> keys = new HashMap<String, Object>();
			// A null friend drops this key, and the account's first contact supplies the image.
			if (userFriend != null)
			{
				keys.put("userFirend", userFriend);
			}
			keys.put("currentAccount", UserManager.getUser().getCurrentAccount());
			List<RefGetConfidantData> items = dao.queryForFieldValues(keys);
			if (items.size() < 1)
			{
				// No matching contact gives "" rather than null.
				return "";
			}
			result = items.get(0).GetHeaderImg();

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	/**
	 * 获取指定联系人信息
	 */
	public static RefGetConfidantData getConfidantInfo(String userFriend)
	{
		// Unlike getConfidant, a missing contact or a failed query returns null here.
		RefGetConfidantData result = null;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefGetConfidantData, Long> dao = dbHelper.getConfidantDao();
			Map<String, Object> keys = new HashMap<String, Object>();
			if (userFriend != null)
			{
				keys.put("userFirend", userFriend);
			}
			keys.put("currentAccount", UserManager.getUser().getCurrentAccount());
			List<RefGetConfidantData> items = dao.queryForFieldValues(keys);
			if (items.size() < 1)
			{
				return null;
			}
			result = items.get(0);

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	// 最后会话

	public static List<RefOneUnreadMsgContent> getConfidantOneMsg(String systemType)
	{
		// Gives the same result as getAllMsgReaded(false, systemType): the unread rows oldest
		// first, or when there are none, a list holding only the oldest read row.
		List<RefOneUnreadMsgContent> mMedias = null;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			if ("-1".equals(systemType))
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
					.eq("isRead", false);
			}
			else
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
					.eq("isRead", false).and().eq("systemType", systemType);
			}
			queryBuilder.orderBy("createTime", true);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
			if (mMedias.size() == 0)
			{
				List<RefOneUnreadMsgContent> tlist = getAllMsgReaded(true, systemType);
				if (tlist.size() > 0)
				{
					mMedias.add(tlist.get(0));
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		if (mMedias == null)
		{
			mMedias = new ArrayList<RefOneUnreadMsgContent>();
		}
		return mMedias;
	}
	
	/**
	 * 返回所有的聊天内容包括已读和未读的
	 * @param systemType 为-1时返回联系人和系统的所有消息，其他只针对单个类型
	 */
	public static List<RefOneUnreadMsgContent> getConfidantAllMsg(String systemType)
	{
		List<RefOneUnreadMsgContent> mMedias = null;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// "-1" spans every systemType, read and unread alike, oldest first.
			if ("-1".equals(systemType))
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount());
			}
			else
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount())
					.and().eq("systemType", systemType);
			}
			queryBuilder.orderBy("createTime", true);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		if (mMedias == null)
		{
			mMedias = new ArrayList<RefOneUnreadMsgContent>();
		}
		return mMedias;
	}
	
	/**
	 * 获取指定类型的系统消息
	 */
	public static List<RefOneUnreadMsgContent> getConfidantMsgForType(String systemNewType)
	{
		List<RefOneUnreadMsgContent> mMedias = new ArrayList<RefOneUnreadMsgContent>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// systemType is fixed to "4" and only systemNewType varies, so rows with any other
			// systemType never match.
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("systemType", "4").and().eq("systemNewType", systemNewType);
			queryBuilder.orderBy("createTime", true);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}

	/**
	 * 
	 * @param systemType 消息类型
	 * @param readState 是否已读状态
	 */
	public static List<RefOneUnreadMsgContent> getConfidantAllMsgReaded(String systemType, boolean readState)
	{
		List<RefOneUnreadMsgContent> mMedias = null;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// Same filters as getAllMsgReaded, but without the fallback to a read message when
			// nothing matches.
			if ("-1".equals(systemType))
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount())
					.and().eq("isRead", readState);
			}
			else
			{
				queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount())
					.and().eq("systemType", systemType).and().eq("isRead", readState);
			}
			queryBuilder.orderBy("createTime", true);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		if (mMedias == null)
		{
			mMedias = new ArrayList<RefOneUnreadMsgContent>();
		}
		return mMedias;
	}

	/**
	 * 
	 * @param systemNewType 消息类型
	 * @param readState 是否已读状态
	 */
	public static List<RefOneUnreadMsgContent> getConfidantReadedForType(String systemNewType,
		boolean readState)
	{
		List<RefOneUnreadMsgContent> mMedias = new ArrayList<RefOneUnreadMsgContent>();
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();
			// Adds the read state to the filters used by getConfidantMsgForType.
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("systemType", "4").and().eq("systemNewType", systemNewType).and()
				.eq("isRead", readState);
			queryBuilder.orderBy("createTime", true);
			mMedias = dao.query(queryBuilder.prepare());
			queryBuilder.clear();
			dao.clearObjectCache();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return mMedias;
	}

	/**
	 * 
	 * @param systemType
	 * @return 联系人未读消息条数 或 系统未读消息条数
	 */
	public static int getUnReadedNewsCount(String systemType)
	{
		int result = 0;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();

			// "-1" has no special meaning here: it is compared literally against systemType.
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("systemType", systemType).and().eq("isRead", false);
			queryBuilder.setCountOf(true);
			Long countLong = dao.countOf(queryBuilder.prepare());
			// Stays 0 on SQLException, the same value as when there are no unread rows.
			result = countLong.intValue();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

	/**
	 * 
	 * @param systemNewType
	 * @return 每种系统消息的未读消息条数
	 */
	public static int getUnReadedCount(String systemNewType)
	{
		int result = 0;
		try
		{
			SQLiteHelper dbHelper = SQLiteHelper.getInstance();
			Dao<RefOneUnreadMsgContent, Long> dao = dbHelper.getMsgDao();
			QueryBuilder<RefOneUnreadMsgContent, Long> queryBuilder = dao.queryBuilder();

			// Counts unread rows with systemType "4" and this systemNewType, so the sum over
			// distinct systemNewType values is at most getUnReadedNewsCount("4").
			queryBuilder.where().eq("currentAccount", UserManager.getUser().getCurrentAccount()).and()
				.eq("systemType", "4").and().eq("systemNewType", systemNewType).and()
				.eq("isRead", false);
			queryBuilder.setCountOf(true);
			Long countLong = dao.countOf(queryBuilder.prepare());
			result = countLong.intValue();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
		}
		return result;
	}

}
