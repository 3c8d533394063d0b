/*
 * Stores and reads per-account friend profiles in a SQLite table named Personal, kept in a Chat.db
 * file inside a download directory. Each query or write method opens its own handle through
 * GetDataBase, which runs CreateTable first so the table exists before any statement. It then
 * wraps its SQL in a transaction and closes the handle afterwards. Reads copy every column of each
 * matching row onto a PersonalDataModel. Writes either save a whole model, patch chosen columns
 * from a map, or delete by friend id or by group id. Every statement is filtered by currentUser,
 * so one file can hold rows for several local accounts, and SQL failures inside the transaction
 * blocks are logged instead of thrown.
 */
package com.telsaren.TddPay.activity.life.jx.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.model.PersonalDataModel;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @类功能描述:联系人数据库管理操作
 */
public class PersonalDBManager {
	/*创建 联系人表*/
	public static void CreateTable(SQLiteDatabase db)
	{
        String createtablestr = "";
        // The table is built in a transaction of its own. IF NOT EXISTS makes repeat calls do
        // nothing, which matters because GetDataBase calls this on every open.
        db.beginTransaction();
        try
        {
        	// The key is (currentUser, userFirend), so each current user keeps its own row of a
        	// friend id. All columns are text, so counts such as totalOpen are stored and read back
        	// as strings.
        	createtablestr ="CREATE TABLE IF NOT EXISTS Personal" + "("
					+ "currentUser" + " text" + "," + "age" + " text" + ","
					+ "certificateStatus" + " text" + "," + "city" + " text" + ","
					+ "country" + " text" + "," + "friendRemark" + " text"
					+ "," + "headUrl" + " text" + "," + "memberName" + " text"
					+ "," + "myImgs" + " text" + "," + "province" + " text"
					+ "," + "sex" + " text" + "," + "signStr" + " text" + ","
					+ "star" + " text" + "," + "emotionState" + " text" + ","
					+ "profession" + " text" + "," + "totalOpen" + " text" + ","
					+ "totalpublish" + " text" + "," + "groupId" + " text" + ","
					+ "groupCrc32" + " text" + "," + "mobile" + " text" + ","
					+ "myChestsImg" + " text" + "," + "openChestsImg" + " text"
					+ "," + "userFirend" + " text" + ","
					+ "toCodeUrl" + " text" + "," + "PRIMARY KEY(currentUser,userFirend)" + ")";
        	
			db.execSQL(createtablestr);
			// Marking success here is what lets endTransaction below commit the CREATE. If execSQL
			// throws, this line is skipped and the transaction rolls back.
			db.setTransactionSuccessful();
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        	Logger.i("创建Personal数据表错误", ex.getMessage().toString());
        }
        finally
        {
        	// Ends the transaction but leaves the handle open, because the caller of GetDataBase
        	// still uses it after this returns.
        	db.endTransaction();
        }
	}
	
	/*查询 群组IDList*/
	public static List<String>  GetGroupId(Context mContext , String currentUser){
		List<String> groupIdList = new ArrayList<String>();

		SQLiteDatabase db = GetDataBase(mContext);
		
		// DISTINCT gives one id per group even when several friends share it. A row whose groupId
		// is empty is skipped, and so is a NULL groupId, because NULL != '' is not true in SQL.
		String sqlquery = "select distinct groupId from Personal WHERE currentUser=? and groupId != '' ";
		db.beginTransaction();
		try
		{
			Cursor cur = db.rawQuery(sqlquery, new String[]{currentUser});
			// moveToNext on an empty cursor returns false at once, so an empty result leaves the
			// list empty either way.
			if (cur.getCount()>0)
			{
				while(cur.moveToNext())
				{
					String responsemodel = cur.getString(cur.getColumnIndex("groupId"));
					groupIdList.add(responsemodel);
				}
			}
			// The cursor is closed before the transaction ends, so it does not outlive the handle
			// that is closed in the finally block.
			cur.close();
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("查询组Id错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
			// Closing the handle here means every call pays for a fresh open, including the
			// CreateTable check.
			db.close();
		}		
		return groupIdList;	
	}
	/*查询  群组IDCrc32List*/
	public static List<String>  GetGroupCrc32(Context mContext , String currentUser){
		List<String> groupCrc32List = new ArrayList<String>();
SQLiteDatabase db = GetDataBase(mContext);
		
		// A group must have both a non-empty id and a non-empty crc32 to be listed. DISTINCT
		// applies to the crc32 value alone. Neither this query nor GetGroupId has an ORDER BY, so
		// their two lists are not guaranteed to line up position by position.
		String sqlquery = "select distinct groupCrc32 from Personal WHERE currentUser=? and groupId != '' and groupCrc32 != '' ";
		db.beginTransaction();
		try
		{
			Cursor cur = db.rawQuery(sqlquery, new String[]{currentUser});
			if (cur.getCount()>0)
			{
				while(cur.moveToNext())
				{
					String responsemodel = cur.getString(cur.getColumnIndex("groupCrc32"));
					groupCrc32List.add(responsemodel);
				}
			}
			cur.close();
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("查询组Crc32错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}		
		return groupCrc32List;	
		
	}
	
	/**获取单个保密聊天朋友 
	 * @param userId
	 */
	public static List<PersonalDataModel> GetOneConfidant(Context mContext, String userId, String currentUser){
		List<PersonalDataModel> queryData = new ArrayList<PersonalDataModel>();
		SQLiteDatabase db = GetDataBase(mContext);
		
		// (currentUser, userFirend) is the primary key, so this list holds at most one model, and
		// it is empty when the friend is not stored for currentUser.
		String sqlquery = "select * from Personal where userFirend=? and currentUser=?";
		db.beginTransaction();
		try
		{
			Cursor cur = db.rawQuery(sqlquery, new String[]{userId, currentUser});
			if (cur.getCount()>0)
			{
				while(cur.moveToNext())
				{
					// Each of the 24 stored columns is copied by name. A column added to
					// CreateTable has to be added here, in GetConfidant and in
					// SearchConfidantWithWord as well.
					PersonalDataModel pdModel = new PersonalDataModel();
					
					pdModel.setAge(cur.getString(cur.getColumnIndex("age")));
					pdModel.setCertificateStatus(cur.getString(cur.getColumnIndex("certificateStatus")));
					pdModel.setCity(cur.getString(cur.getColumnIndex("city")));
					pdModel.setCountry(cur.getString(cur.getColumnIndex("country")));
					pdModel.setEmotionState(cur.getString(cur.getColumnIndex("emotionState")));
					pdModel.setFriendRemark(cur.getString(cur.getColumnIndex("friendRemark")));
					pdModel.setHeadUrl(cur.getString(cur.getColumnIndex("headUrl")));
					pdModel.setMemberName(cur.getString(cur.getColumnIndex("memberName")));
					pdModel.setCurrentUser(cur.getString(cur.getColumnIndex("currentUser")));
					pdModel.setMyImgs(cur.getString(cur.getColumnIndex("myImgs")));
					pdModel.setProfession(cur.getString(cur.getColumnIndex("profession")));
					pdModel.setProvince(cur.getString(cur.getColumnIndex("province")));
					pdModel.setSex(cur.getString(cur.getColumnIndex("sex")));
					pdModel.setSignStr(cur.getString(cur.getColumnIndex("signStr")));
					pdModel.setStar(cur.getString(cur.getColumnIndex("star")));
					pdModel.setTotalOpen(cur.getString(cur.getColumnIndex("totalOpen")));
					pdModel.setTotalpublish(cur.getString(cur.getColumnIndex("totalpublish")));
					pdModel.setMyChestsImg(cur.getString(cur.getColumnIndex("myChestsImg")));
					pdModel.setOpenChestsImg(cur.getString(cur.getColumnIndex("openChestsImg")));
					pdModel.setToCodeUrl(cur.getString(cur.getColumnIndex("toCodeUrl")));
					pdModel.setGroupCrc32(cur.getString(cur.getColumnIndex("groupCrc32")));
					pdModel.setGroupId(cur.getString(cur.getColumnIndex("groupId")));
					pdModel.setMobile(cur.getString(cur.getColumnIndex("mobile")));
					pdModel.setUserFirend(cur.getString(cur.getColumnIndex("userFirend")));
					
					queryData.add(pdModel);
				}
			}
			cur.close();
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("查询联系人错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
		}		
		// The handle is closed after the finally block instead of inside it, once the transaction
		// has ended.
		db.close();
		return queryData;
	}
	
	/*查询 聊天联系人*/
	public static List<PersonalDataModel>  GetConfidant(Context mContext , String currentUser){
		List<PersonalDataModel> personalDataModelList = new ArrayList<PersonalDataModel>();
		
		SQLiteDatabase db = GetDataBase(mContext);
		
		// Uses the same non-empty groupId filter as GetGroupId, so only friends tied to a group
		// are returned. A friend stored with an empty groupId is reachable through GetOneConfidant
		// but not through this method.
		String sqlquery = "select * from Personal where currentUser=? and groupId != '' ";
		db.beginTransaction();
		try
		{
			Cursor cur = db.rawQuery(sqlquery, new String[]{currentUser});
			if (cur.getCount()>0)
			{
				while(cur.moveToNext())
				{
					PersonalDataModel pdModel = new PersonalDataModel();
					
					pdModel.setAge(cur.getString(cur.getColumnIndex("age")));
					pdModel.setCertificateStatus(cur.getString(cur.getColumnIndex("certificateStatus")));
					pdModel.setCity(cur.getString(cur.getColumnIndex("city")));
					pdModel.setCountry(cur.getString(cur.getColumnIndex("country")));
					pdModel.setEmotionState(cur.getString(cur.getColumnIndex("emotionState")));
					pdModel.setFriendRemark(cur.getString(cur.getColumnIndex("friendRemark")));
					pdModel.setHeadUrl(cur.getString(cur.getColumnIndex("headUrl")));
					pdModel.setMemberName(cur.getString(cur.getColumnIndex("memberName")));
					pdModel.setCurrentUser(cur.getString(cur.getColumnIndex("currentUser")));
					pdModel.setMyImgs(cur.getString(cur.getColumnIndex("myImgs")));
					pdModel.setProfession(cur.getString(cur.getColumnIndex("profession")));
					pdModel.setProvince(cur.getString(cur.getColumnIndex("province")));
					pdModel.setSex(cur.getString(cur.getColumnIndex("sex")));
					pdModel.setSignStr(cur.getString(cur.getColumnIndex("signStr")));
					pdModel.setStar(cur.getString(cur.getColumnIndex("star")));
					pdModel.setTotalOpen(cur.getString(cur.getColumnIndex("totalOpen")));
					pdModel.setTotalpublish(cur.getString(cur.getColumnIndex("totalpublish")));
					pdModel.setMyChestsImg(cur.getString(cur.getColumnIndex("myChestsImg")));
					pdModel.setOpenChestsImg(cur.getString(cur.getColumnIndex("openChestsImg")));
					pdModel.setToCodeUrl(cur.getString(cur.getColumnIndex("toCodeUrl")));
					pdModel.setGroupCrc32(cur.getString(cur.getColumnIndex("groupCrc32")));
					pdModel.setGroupId(cur.getString(cur.getColumnIndex("groupId")));
					pdModel.setMobile(cur.getString(cur.getColumnIndex("mobile")));
					pdModel.setUserFirend(cur.getString(cur.getColumnIndex("userFirend")));
					
					personalDataModelList.add(pdModel);
				}
			}
			cur.close();
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("查询联系人错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}		
		return personalDataModelList;		
	}
	
	/*查询 联系人*/
	public static List<PersonalDataModel>  SearchConfidantWithWord(Context mContext ,String condition ,String currentUser){
		List<PersonalDataModel> personalDataModelList = new ArrayList<PersonalDataModel>();
		
		SQLiteDatabase db = GetDataBase(mContext);
		
		// The search word is bound as it is, so the caller supplies any wildcards. For example,
		// "%ab%" matches a memberName of "xaby", while "ab" matches only a whole value of "ab".
		// Rows are already unique by the primary key, so DISTINCT does not drop any of them.
		String sqlquery = "select distinct * from Personal where (userFirend LIKE ? or memberName LIKE ?) and currentUser=?";
		db.beginTransaction();
		try
		{
			// The same condition is bound twice, once for userFirend and once for memberName, with
			// currentUser third to match the order of the placeholders.
			Cursor cur = db.rawQuery(sqlquery, new String[]{condition,condition,currentUser});
			if (cur.getCount()>0)
			{
				while(cur.moveToNext())
				{
					PersonalDataModel pdModel = new PersonalDataModel();
					
					pdModel.setAge(cur.getString(cur.getColumnIndex("age")));
					pdModel.setCertificateStatus(cur.getString(cur.getColumnIndex("certificateStatus")));
					pdModel.setCity(cur.getString(cur.getColumnIndex("city")));
					pdModel.setCountry(cur.getString(cur.getColumnIndex("country")));
					pdModel.setEmotionState(cur.getString(cur.getColumnIndex("emotionState")));
					pdModel.setFriendRemark(cur.getString(cur.getColumnIndex("friendRemark")));
					pdModel.setHeadUrl(cur.getString(cur.getColumnIndex("headUrl")));
					pdModel.setMemberName(cur.getString(cur.getColumnIndex("memberName")));
					pdModel.setCurrentUser(cur.getString(cur.getColumnIndex("currentUser")));
					pdModel.setMyImgs(cur.getString(cur.getColumnIndex("myImgs")));
					pdModel.setProfession(cur.getString(cur.getColumnIndex("profession")));
					pdModel.setProvince(cur.getString(cur.getColumnIndex("province")));
					pdModel.setSex(cur.getString(cur.getColumnIndex("sex")));
					pdModel.setSignStr(cur.getString(cur.getColumnIndex("signStr")));
					pdModel.setStar(cur.getString(cur.getColumnIndex("star")));
					pdModel.setTotalOpen(cur.getString(cur.getColumnIndex("totalOpen")));
					pdModel.setTotalpublish(cur.getString(cur.getColumnIndex("totalpublish")));
					pdModel.setMyChestsImg(cur.getString(cur.getColumnIndex("myChestsImg")));
					pdModel.setOpenChestsImg(cur.getString(cur.getColumnIndex("openChestsImg")));
					pdModel.setToCodeUrl(cur.getString(cur.getColumnIndex("toCodeUrl")));
					pdModel.setGroupCrc32(cur.getString(cur.getColumnIndex("groupCrc32")));
					pdModel.setGroupId(cur.getString(cur.getColumnIndex("groupId")));
					pdModel.setMobile(cur.getString(cur.getColumnIndex("mobile")));
					pdModel.setUserFirend(cur.getString(cur.getColumnIndex("userFirend")));
					
					personalDataModelList.add(pdModel);
				}
			}
			cur.close();
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("查询联系人错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}		
		return personalDataModelList;	
	}
	
	/*插入/更新联系人*/
	public static void AddOrUpdateConfidant(Context mContext, PersonalDataModel pdModel){
		SQLiteDatabase db = GetDataBase(mContext);
		
		// The flag stays -1 if the lookup throws, so neither branch below runs and nothing is
		// written for that model.
		int handlerTpye = -1;// 用于表示执行的是哪种操作(0,执行插入操作；1，执行修改操作；)
		String insertorupdate = "select * from Personal WHERE userFirend = ? and currentUser = ?";
		
		// 数据库中查询是否存在该用户
		db.beginTransaction();
		try
		{
			// The lookup uses the same two key columns as the primary key, so the count is 0 or 1.
			// Zero chooses the insert and one chooses the update.
			Cursor cur = db.rawQuery(insertorupdate,new String[] { pdModel.getUserFirend(),pdModel.getCurrentUser()});
			if (0 == cur.getCount())
			{
				// 执行插入操作
				handlerTpye = 0;
			}
			else if (cur.getCount() > 0)
			{
				// 执行修改操作
				handlerTpye = 1;
			}
			cur.close();
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("查询联系人信息错误", ex.getMessage().toString());
		}
		finally
		{
			// The lookup transaction is finished before the write begins. The write then opens a
			// separate transaction on the same handle.
			db.endTransaction();
		}
		
		// 拼装插入修改sql
		if (handlerTpye == 0)// 插入到数据库表中
		{
			db.beginTransaction();
			try
			{
				// The column list and the bind array below have the same 24 entries in the same
				// order, with userFirend 23rd and toCodeUrl last. A column added to or moved in
				// one must change in the other.
				String insertupdatestr = "insert or replace into Personal (currentUser,age,certificateStatus,city,country,friendRemark,headUrl,memberName,myImgs,province,sex,signStr,star,emotionState,profession,totalOpen,totalpublish,groupId,groupCrc32,mobile,myChestsImg,openChestsImg,userFirend,toCodeUrl) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				db.execSQL(insertupdatestr,new Object[] {pdModel.getCurrentUser(),pdModel.getAge(),pdModel.getCertificateStatus(),pdModel.getCity(),pdModel.getCountry(),pdModel.getFriendRemark(),pdModel.getHeadUrl(),pdModel.getMemberName(),pdModel.getMyImgs(),pdModel.getProvince(),pdModel.getSex(),pdModel.getSignStr(),pdModel.getStar(),pdModel.getEmotionState(),pdModel.getProfession(),pdModel.getTotalOpen(),pdModel.getTotalpublish(),pdModel.getGroupId(),pdModel.getGroupCrc32(),pdModel.getMobile(),pdModel.getMyChestsImg(),pdModel.getOpenChestsImg(),pdModel.getUserFirend(),pdModel.getToCodeUrl()});
				db.setTransactionSuccessful();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
		    	Logger.i("插入联系人信息错误", ex.getMessage().toString());
			}
			finally
			{
				db.endTransaction();
			}
		}
		else if (handlerTpye == 1)// 更新 数据库表中 数据
		{
			db.beginTransaction();
			try
			{
				// This update matches the current user's row of userFirend and writes every stored
				// field. The bind array follows the SET order, with userFirend and currentUser last
				// for the WHERE clause.
				String updateinfo = "update Personal set currentUser=?,age=?,certificateStatus=?,city=?,country=?,friendRemark=?,headUrl=?,memberName=?,myImgs=?,province=?,sex=?,signStr=?,star=?,emotionState=?,profession=?,totalOpen=?,totalpublish=?,groupId=?,groupCrc32=?,mobile=?,myChestsImg=?,openChestsImg=?,toCodeUrl=? where userFirend=? and currentUser=?";
				db.execSQL(updateinfo,new Object[] {pdModel.getCurrentUser(),pdModel.getAge(),pdModel.getCertificateStatus(),pdModel.getCity(),pdModel.getCountry(),pdModel.getFriendRemark(),pdModel.getHeadUrl(),pdModel.getMemberName(),pdModel.getMyImgs(),pdModel.getProvince(),pdModel.getSex(),pdModel.getSignStr(),pdModel.getStar(),pdModel.getEmotionState(),pdModel.getProfession(),pdModel.getTotalOpen(),pdModel.getTotalpublish(),pdModel.getGroupId(),pdModel.getGroupCrc32(),pdModel.getMobile(),pdModel.getMyChestsImg(),pdModel.getOpenChestsImg(),pdModel.getToCodeUrl(),pdModel.getUserFirend(),pdModel.getCurrentUser()});
				db.setTransactionSuccessful();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
		    	Logger.i("插入联系人信息错误", ex.getMessage().toString());
			}
			finally
			{
				db.endTransaction();
			}
		}
		// A single handle serves both the lookup and the write, and it is closed only after
		// whichever branch ran.
		db.close();
		
	}
	
	/*更新联系人信息*/
	public static void UpdataPersonInfo(Context mContext , HashMap<String, String> hm , String userFirend , String currentUser){
		SQLiteDatabase db = GetDataBase(mContext);
		String updatavalue = "";
		// Values go into bindArgs in the same loop pass that appends their "key=?" text. This
		// keeps each value lined up with its placeholder, whatever order the HashMap iterates in.
		List<Object> bindArgs = new ArrayList<Object>();
		
		db.beginTransaction();
		try
		{
			// 遍历HashMap
			Iterator<Map.Entry<String, String>> iter = hm.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry entry = iter.next();
				// Map keys are pasted into the SQL text, not bound, so each key must be an exact
				// column name of Personal. Only the values travel as parameters.
				String key = entry.getKey().toString();
				String values = entry.getValue().toString();
				// 值通过参数绑定传入
				String histr = key + "=?";
				bindArgs.add(values);
				// The first entry is written without a leading comma and later ones are joined
				// with ",". For example, {friendRemark:"Bo", headUrl:"u"} builds
				// "friendRemark=?,headUrl=?" with the args ["Bo","u"].
				if (updatavalue.equals(""))
				{
					updatavalue = histr;
				}
				else
				{
					updatavalue = updatavalue + "," + histr;
				}
			}
			// An empty map leaves the SET clause blank, which gives invalid SQL. The exception is
			// then caught and logged, and no row changes.
			String updateinfo = "update Personal set " + updatavalue + " where userFirend = ? and currentUser = ?";
			// The two WHERE values are added after every SET value. In the example above the final
			// args are ["Bo","u",userFirend,currentUser].
			bindArgs.add(userFirend);
			bindArgs.add(currentUser);
			db.execSQL(updateinfo,bindArgs.toArray());
			
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("插入聊天信息错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	}
	
	/*删除聊天联系人*/
	public static void DeleteConfidant(Context mContext, String conficant, String currentUser){
		SQLiteDatabase db = GetDataBase(mContext);		
        String deletstr = "delete from Personal WHERE userFirend = ? and currentUser = ?";
		db.beginTransaction();
		try
		{
			// The WHERE clause names the full primary key, so at most one row is removed. A friend
			// that is not stored deletes nothing and raises no error.
			db.execSQL(deletstr,new String[] {conficant,currentUser});
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("删除联系人错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
	}
	
	/*通过groupId删除相关SingleChat人*/
	public static void DeleteConfidantWithGroupId(Context mContext,String groupId, String currentUser){
		SQLiteDatabase db = GetDataBase(mContext);		
        String deletstr = "delete from Personal WHERE groupId = ? and currentUser = ?";
		db.beginTransaction();
		try
		{
			// This removes every friend row of currentUser that carries this groupId, which can be
			// several rows, and it leaves other accounts' rows in the same group untouched.
			db.execSQL(deletstr,new String[] {groupId,currentUser});
			db.setTransactionSuccessful();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
	    	Logger.i("通过组ID删除联系人错误", ex.getMessage().toString());
		}
		finally
		{
			db.endTransaction();
			db.close();
		}
		
	}
	
	/*获取 聊天表 数据库*/
	public static SQLiteDatabase GetDataBase(Context mContext)
	{
		// The database lives in the directory that FilePathManager returns for the download-db
		// type, not in the app's default database folder.
		File documentsDirFile = FilePathManager.getFileDirectory(IFileType.TYPE_DOWNFILE_DB);
		
		String databaseFilename = new File(documentsDirFile, "Chat.db").getAbsolutePath();
		
		// The helper is given an absolute path, version 1 and empty onCreate and onUpgrade
		// callbacks. Because of this, the schema comes only from the CreateTable call below. A new
		// helper is built on every call, and the caller owns and closes the returned handle.
		SQLiteOpenHelper dbHelper = new SQLiteOpenHelper(mContext, databaseFilename, null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				
			}
			
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
				
			}			
		};
		
		// The returned handle is used for writes as well as reads by the methods above.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Ensures the Personal table exists before any caller runs a statement, since the empty
		// onCreate creates nothing.
		CreateTable(db);
		return db;
	}
}
