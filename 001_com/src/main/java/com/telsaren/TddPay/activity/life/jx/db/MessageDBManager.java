/*
 * Stores chat and system messages in one SQLite table, MessageTable, inside a Chat.db file, and
 * offers static methods to save, query, update and delete its rows. Each query, save, update and
 * delete method begins by calling GetDataBase, which opens the database through one lazily created
 * SQLiteOpenHelper and runs CreateTable, so callers need no setup step. Every operation wraps its
 * SQL in its own transaction, marks it successful only when no exception occurs, and ends it in a
 * finally block. Readers copy every column of each row into a MessageModel. Failures are caught
 * and printed rather than rethrown, and most are also logged.
 */
package com.telsaren.TddPay.activity.life.jx.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.model.MessageModel;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.storage.file.IFileType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All members are static; the only state is the shared helper, and each method fetches its
 * database handle again through GetDataBase instead of keeping one.
 */
public class MessageDBManager {
	/**
	 * Set by getInstance on its first call and never reset here, so the context and file path
	 * passed on that first call are the ones the helper keeps for every later call.
	 */
	private static SQLiteOpenHelper openHelper = null;
	/**
	 * Creates MessageTable with msgId as primary key and every other column as text. GetDataBase
	 * calls it before each operation, and IF NOT EXISTS makes later runs leave an existing table
	 * and its rows untouched. Creation is skipped only when the database reports being locked both
	 * by another thread and by the current one.
	 */
	public static void CreateTable(SQLiteDatabase db) {
        if(db.isDbLockedByOtherThreads() && db.isDbLockedByCurrentThread()){
        }else{
            db.beginTransaction();
            try {
                // This column list must stay in step with the insert in SaveMsg and with the names
                // the readers pass to getColumnIndex. Because msgId is the primary key, two rows
                // with the same msgId can't exist, which the insert or replace in SaveMsg relies
                // on.
                String sql = "CREATE TABLE IF NOT EXISTS MessageTable(msgId text PRIMARY KEY,msgType text,sysType text,sendAccount text," +
                        "recvAccount text,msgCreateTime text,header text,name text,remark text,textstr text," +
                        "fileName text,image text,voice text,voicelength text,type text,fromself text,success text,isread text)";
                db.execSQL(sql);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i("创建MessageTable错误", e.getMessage().toString());
            } finally {
                db.endTransaction();
            }
        }
    }

	/**
	 * Returns each distinct sendAccount that has at least one message addressed to recvAccount;
	 * the list is empty when there are none. No ORDER BY is given, so the order is whatever SQLite
	 * returns.
	 */
	public static List<String> GetSendAccount(Context cxt,String recvAccount) {
		List<String> sendAccountList = new ArrayList<String>();
		SQLiteDatabase db = GetDataBase(cxt);
        String sql = "select distinct sendAccount from MessageTable WHERE recvAccount=?";
        // The read runs inside a transaction like the writes, and finally ends it whether or not
        // the query succeeds.
        db.beginTransaction();

        try {
            Cursor cur = db.rawQuery(sql, new String[]{recvAccount});
            // The count check is only a shortcut; an empty cursor would end the loop at once
            // anyway.
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                	String sendAccount = cur.getString(cur.getColumnIndex("sendAccount"));
                    sendAccountList.add(sendAccount);
                }
            }
            cur.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("查询当前用户的所有发信人错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }

        return sendAccountList;
	}

	/**
	 * Collects the distinct msgType values one sender has used, across all receivers, since
	 * recvAccount is not filtered. The list is named sendAccountList but holds message types.
	 */
	public static List<String> GetMsgType(Context cxt,String sendAccount) {
		List<String> sendAccountList = new ArrayList<String>();
		SQLiteDatabase db = GetDataBase(cxt);
        String sql = "select distinct msgType from MessageTable WHERE sendAccount=?";
        db.beginTransaction();

        try {
            Cursor cur = db.rawQuery(sql, new String[]{sendAccount});
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                	String msgType = cur.getString(cur.getColumnIndex("msgType"));
                    sendAccountList.add(msgType);
                }
            }
            cur.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("查询当前用户的所有发信人错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }

        return sendAccountList;
	}
	
	/**
	 * Loads full messages for recvAccount, optionally narrowed by sender and read state. An empty
	 * sendAccount means any sender and isread "ALL" means any read state; the four branches cover
	 * every combination of these two tests, so both strings must be non-null because equals is
	 * called on them. Example: sendAccount "" with isread "NO" takes the third branch and returns
	 * the rows for recvAccount whose isread is "NO".
	 */
	public static List<MessageModel> GetAllMsg(Context cxt, String sendAccount,String isread,String recvAccount) {
		List<MessageModel> persons = new ArrayList<MessageModel>();
		SQLiteDatabase db = GetDataBase(cxt);
		Cursor cur = null ;
        db.beginTransaction();
        try {
            String sql;
            // Without a sender the rows come back in no set order; only the branches with a sender
            // sort by msgCreateTime, and as a text column it sorts character by character.
            if(sendAccount.equals("") && isread.equals("ALL")){
            	sql ="select * from MessageTable WHERE recvAccount=?";
            	cur = db.rawQuery(sql, new String[]{recvAccount});
            }else if(!sendAccount.equals("") && isread.equals("ALL")){
            	// The test isread !='' drops rows whose isread is empty and, since comparing NULL
            	// yields no match in SQL, also rows where it is NULL, so "ALL" with a sender is
            	// narrower than "ALL" without one.
            	sql ="select * from MessageTable WHERE sendAccount=? and recvAccount=? and isread !='' ORDER BY msgCreateTime";
            	cur = db.rawQuery(sql, new String[]{sendAccount,recvAccount});
            }else if(sendAccount.equals("") && !isread.equals("ALL")) {
            	sql ="select * from MessageTable WHERE isread=? and recvAccount=?";
            	cur = db.rawQuery(sql, new String[]{isread,recvAccount});
            }else if(!sendAccount.equals("") && !isread.equals("ALL")) {
            	sql ="select * from MessageTable WHERE sendAccount=? and isread=? and recvAccount=? ORDER BY msgCreateTime";
            	cur = db.rawQuery(sql, new String[]{sendAccount,isread,recvAccount});
            }

            // cur is assigned by this point because the four conditions cover every case of the
            // two tests.
            if (cur.getCount() > 0) {
                // If reading a row throws, the rows already added stay in the list that is
                // returned after the catch.
                while (cur.moveToNext()) {
                	MessageModel message = new MessageModel();
                	// The names read here must match the columns created in CreateTable, because
                	// every column is looked up by name.
                	message.setmsgId(cur.getString(cur.getColumnIndex("msgId")));
                	message.setmsgType(cur.getString(cur.getColumnIndex("msgType")));
                	message.setsysType(cur.getString(cur.getColumnIndex("sysType")));
                	message.setsendAccount(cur.getString(cur.getColumnIndex("sendAccount")));
                	message.setrecvAccount(cur.getString(cur.getColumnIndex("recvAccount")));
                	message.setmsgCreateTime(cur.getString(cur.getColumnIndex("msgCreateTime")));
                	message.setheader(cur.getString(cur.getColumnIndex("header")));
                	message.setname(cur.getString(cur.getColumnIndex("name")));
                	message.setremark(cur.getString(cur.getColumnIndex("remark")));
                	message.settextstr(cur.getString(cur.getColumnIndex("textstr")));
                	message.setfileName(cur.getString(cur.getColumnIndex("fileName")));
                	message.setimage(cur.getString(cur.getColumnIndex("image")));
                	message.setvoice(cur.getString(cur.getColumnIndex("voice")));
                	message.setvoicelength(cur.getString(cur.getColumnIndex("voicelength")));
                	message.settype(cur.getString(cur.getColumnIndex("type")));
                	message.setfromself(cur.getString(cur.getColumnIndex("fromself")));
                	message.setsuccess(cur.getString(cur.getColumnIndex("success")));
                	message.setisread(cur.getString(cur.getColumnIndex("isread")));
                	persons.add(message);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The log text is picked by the same four cases as the query, so it tells which kind
            // of lookup failed.
            if(sendAccount.equals("") && isread.equals("ALL")){
            	Logger.i("获取当前登录用户的所有聊天信息错误", e.getMessage().toString());
            }else if(!sendAccount.equals("") && isread.equals("ALL")){
            	Logger.i("获取对应联系人的所有聊天信息错误", e.getMessage().toString());
            }else if(sendAccount.equals("") && !isread.equals("ALL")) {
            	Logger.i("获取当前登录用户的所有未读或已读信息错误", e.getMessage().toString());
            }else if(!sendAccount.equals("") && !isread.equals("ALL")) {
            	Logger.i("获取对应联系人的所有未读或已读信息错误", e.getMessage().toString());
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws; it stays null
            // when the query itself failed.
            if (cur != null) {
                cur.close();
            }
            db.endTransaction();
        }

        return persons;
	}
	
	/**
	 * Like GetAllMsg with an extra msgType filter, where an empty msgType means any type. Only
	 * five combinations have a query: nothing filtered; sender and type with any read state; read
	 * state only; all three; and type with read state. The whole lookup is skipped, returning an
	 * empty list, when the database reports locks by both another thread and the current one.
	 */
	public static List<MessageModel> GetAllMsg1(Context cxt, String sendAccount, String msgType, String isread,String recvAccount) {
		List<MessageModel> persons = new ArrayList<MessageModel>();
		SQLiteDatabase db = GetDataBase(cxt);
		Cursor cur = null ;
		if(db.isDbLockedByOtherThreads() && db.isDbLockedByCurrentThread()){

        }else{
        	db.beginTransaction();
            try {
                String sql;
                // Example: sendAccount "a", msgType "t", isread "ALL" takes the second branch and
                // binds a, t and recvAccount in that order, matching the placeholders.
                if(sendAccount.equals("") && msgType.equals("") && isread.equals("ALL")){
                	sql ="select * from MessageTable WHERE recvAccount=?";
                	cur = db.rawQuery(sql, new String[]{recvAccount});
                }else if(!sendAccount.equals("") && !msgType.equals("") && isread.equals("ALL")){
                	// Unlike the last two branches, this one does not sort by msgCreateTime, and
                	// it keeps the same non-empty isread rule as the "ALL" case in GetAllMsg.
                	sql ="select * from MessageTable WHERE sendAccount=? and msgType=? and recvAccount=? and isread !=''";
                	cur = db.rawQuery(sql, new String[]{sendAccount,msgType,recvAccount});
                }else if(sendAccount.equals("") && msgType.equals("") && !isread.equals("ALL")) {
                	sql ="select * from MessageTable WHERE isread=? and recvAccount=?";
                	cur = db.rawQuery(sql, new String[]{isread,recvAccount});
                }else if(!sendAccount.equals("") && !msgType.equals("") && !isread.equals("ALL")) {
                	sql ="select * from MessageTable WHERE sendAccount=? and msgType=? and isread=? and recvAccount=? ORDER BY msgCreateTime";
                	cur = db.rawQuery(sql, new String[]{sendAccount,msgType,isread,recvAccount});
                }else if(sendAccount.equals("") && !msgType.equals("") && !isread.equals("ALL")) {
                	sql ="select * from MessageTable WHERE msgType=? and isread=? and recvAccount=? ORDER BY msgCreateTime";
                	cur = db.rawQuery(sql, new String[]{msgType,isread,recvAccount});
                }

                if (cur.getCount() > 0) {
                    while (cur.moveToNext()) {
                    	MessageModel message = new MessageModel();
                    	message.setmsgId(cur.getString(cur.getColumnIndex("msgId")));
                    	message.setmsgType(cur.getString(cur.getColumnIndex("msgType")));
                    	message.setsysType(cur.getString(cur.getColumnIndex("sysType")));
                    	message.setsendAccount(cur.getString(cur.getColumnIndex("sendAccount")));
                    	message.setrecvAccount(cur.getString(cur.getColumnIndex("recvAccount")));
                    	message.setmsgCreateTime(cur.getString(cur.getColumnIndex("msgCreateTime")));
                    	message.setheader(cur.getString(cur.getColumnIndex("header")));
                    	message.setname(cur.getString(cur.getColumnIndex("name")));
                    	message.setremark(cur.getString(cur.getColumnIndex("remark")));
                    	message.settextstr(cur.getString(cur.getColumnIndex("textstr")));
                    	message.setfileName(cur.getString(cur.getColumnIndex("fileName")));
                    	message.setimage(cur.getString(cur.getColumnIndex("image")));
                    	message.setvoice(cur.getString(cur.getColumnIndex("voice")));
                    	message.setvoicelength(cur.getString(cur.getColumnIndex("voicelength")));
                    	message.settype(cur.getString(cur.getColumnIndex("type")));
                    	message.setfromself(cur.getString(cur.getColumnIndex("fromself")));
                    	message.setsuccess(cur.getString(cur.getColumnIndex("success")));
                    	message.setisread(cur.getString(cur.getColumnIndex("isread")));
                    	persons.add(message);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                // The log text ignores msgType and is chosen from sendAccount and isread alone, as
                // in GetAllMsg.
                if(sendAccount.equals("") && isread.equals("ALL")){
                	Logger.i("获取当前登录用户的所有聊天信息错误", e.getMessage().toString());
                }else if(!sendAccount.equals("") && isread.equals("ALL")){
                	Logger.i("获取对应联系人的所有聊天信息错误", e.getMessage().toString());
                }else if(sendAccount.equals("") && !isread.equals("ALL")) {
                	Logger.i("获取当前登录用户的所有未读或已读信息错误", e.getMessage().toString());
                }else if(!sendAccount.equals("") && !isread.equals("ALL")) {
                	Logger.i("获取对应联系人的所有未读或已读信息错误", e.getMessage().toString());
                }
            } finally {
            	// The cursor is closed before the transaction ends. A failure while closing is
            	// only printed, so endTransaction still runs.
            	try {
            		if (cur!=null) {
            			if(!cur.isClosed()){
                		cur.close();
            			}
            		}
				} catch (Exception e) {
					e.printStackTrace();
				}
                db.endTransaction();
            }
        }
		
        return persons;
	}
	
	/**
	 * Same four-way selection as GetAllMsg with msgType in place of sendAccount: an empty msgType
	 * means any type and isread "ALL" means any read state. Example: msgType "t" with isread "ALL"
	 * returns the rows for recvAccount of type t whose isread is non-empty, sorted ascending by
	 * the text of msgCreateTime.
	 */
	public static List<MessageModel> GetInviteMsg(Context cxt,String msgType,String isread,String recvAccount) {
		List<MessageModel> persons = new ArrayList<MessageModel>();
		SQLiteDatabase db = GetDataBase(cxt);
		Cursor cur = null ;
        db.beginTransaction();
        try {
            String sql;
            if(msgType.equals("") && isread.equals("ALL")){
            	sql ="select * from MessageTable WHERE recvAccount=?";
            	cur = db.rawQuery(sql, new String[]{recvAccount});
            }else if(!msgType.equals("") && isread.equals("ALL")){
            	sql ="select * from MessageTable WHERE msgType=? and recvAccount=? and isread !='' ORDER BY msgCreateTime";
            	cur = db.rawQuery(sql, new String[]{msgType,recvAccount});
            }else if(msgType.equals("") && !isread.equals("ALL")) {
            	sql ="select * from MessageTable WHERE isread=? and recvAccount=?";
            	cur = db.rawQuery(sql, new String[]{isread,recvAccount});
            }else if(!msgType.equals("") && !isread.equals("ALL")) {
            	sql ="select * from MessageTable WHERE msgType=? and isread=? and recvAccount=? ORDER BY msgCreateTime";
            	cur = db.rawQuery(sql, new String[]{msgType,isread,recvAccount});
            }

            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                	MessageModel message = new MessageModel();
                	message.setmsgId(cur.getString(cur.getColumnIndex("msgId")));
                	message.setmsgType(cur.getString(cur.getColumnIndex("msgType")));
                	message.setsysType(cur.getString(cur.getColumnIndex("sysType")));
                	message.setsendAccount(cur.getString(cur.getColumnIndex("sendAccount")));
                	message.setrecvAccount(cur.getString(cur.getColumnIndex("recvAccount")));
                	message.setmsgCreateTime(cur.getString(cur.getColumnIndex("msgCreateTime")));
                	message.setheader(cur.getString(cur.getColumnIndex("header")));
                	message.setname(cur.getString(cur.getColumnIndex("name")));
                	message.setremark(cur.getString(cur.getColumnIndex("remark")));
                	message.settextstr(cur.getString(cur.getColumnIndex("textstr")));
                	message.setfileName(cur.getString(cur.getColumnIndex("fileName")));
                	message.setimage(cur.getString(cur.getColumnIndex("image")));
                	message.setvoice(cur.getString(cur.getColumnIndex("voice")));
                	message.setvoicelength(cur.getString(cur.getColumnIndex("voicelength")));
                	message.settype(cur.getString(cur.getColumnIndex("type")));
                	message.setfromself(cur.getString(cur.getColumnIndex("fromself")));
                	message.setsuccess(cur.getString(cur.getColumnIndex("success")));
                	message.setisread(cur.getString(cur.getColumnIndex("isread")));
                	persons.add(message);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The log strings are the same ones GetAllMsg uses, selected here by msgType instead
            // of by sender.
            if(msgType.equals("") && isread.equals("ALL")){
            	Logger.i("获取当前登录用户的所有聊天信息错误", e.getMessage().toString());
            }else if(!msgType.equals("") && isread.equals("ALL")){
            	Logger.i("获取对应联系人的所有聊天信息错误", e.getMessage().toString());
            }else if(msgType.equals("") && !isread.equals("ALL")) {
            	Logger.i("获取当前登录用户的所有未读或已读信息错误", e.getMessage().toString());
            }else if(!msgType.equals("") && !isread.equals("ALL")) {
            	Logger.i("获取对应联系人的所有未读或已读信息错误", e.getMessage().toString());
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
            db.endTransaction();
        }

        return persons;
	}
	
	/**
	 * Returns one row per msgType among the messages for recvAccount whose type column is
	 * "SYSTEM", each being the row with the largest msgCreateTime within its msgType.
	 */
	public static List<MessageModel> GetLastMessageByType(Context cxt,String recvAccount) {
		List<MessageModel> persons = new ArrayList<MessageModel>();
		SQLiteDatabase db = GetDataBase(cxt);
		db.beginTransaction();
		try {
			// With a single MAX aggregate, SQLite takes the bare columns from the row holding the
			// maximum, so each result is one stored message rather than a mix of rows. The alias
			// keeps the name msgCreateTime for getColumnIndex below. MAX compares text here, so
			// "9" ranks above "10"; the stored times have to sort correctly as strings for the
			// latest row to be picked.
			String sql ="select msgId,msgType,sysType,sendAccount,recvAccount,MAX(msgCreateTime)as msgCreateTime ,header,name,remark,textstr,fileName,image,voice,voicelength,type,fromself,success,isread from MessageTable where recvAccount = ?  and type = ? group by msgType";
			// The second parameter fixes the type column to "SYSTEM", so rows of any other type
			// never appear.
			Cursor cur = db.rawQuery(sql, new String[]{recvAccount,"SYSTEM"});

			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					MessageModel message = new MessageModel();
					message.setmsgId(cur.getString(cur.getColumnIndex("msgId")));
					message.setmsgType(cur.getString(cur.getColumnIndex("msgType")));
					message.setsysType(cur.getString(cur.getColumnIndex("sysType")));
					message.setsendAccount(cur.getString(cur.getColumnIndex("sendAccount")));
					message.setrecvAccount(cur.getString(cur.getColumnIndex("recvAccount")));
					message.setmsgCreateTime(cur.getString(cur.getColumnIndex("msgCreateTime")));
					message.setheader(cur.getString(cur.getColumnIndex("header")));
					message.setname(cur.getString(cur.getColumnIndex("name")));
					message.setremark(cur.getString(cur.getColumnIndex("remark")));
					message.settextstr(cur.getString(cur.getColumnIndex("textstr")));
					message.setfileName(cur.getString(cur.getColumnIndex("fileName")));
					message.setimage(cur.getString(cur.getColumnIndex("image")));
					message.setvoice(cur.getString(cur.getColumnIndex("voice")));
					message.setvoicelength(cur.getString(cur.getColumnIndex("voicelength")));
					message.settype(cur.getString(cur.getColumnIndex("type")));
					message.setfromself(cur.getString(cur.getColumnIndex("fromself")));
					message.setsuccess(cur.getString(cur.getColumnIndex("success")));
					message.setisread(cur.getString(cur.getColumnIndex("isread")));
					persons.add(message);
				}
			}
			cur.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Errors here are printed but not logged, and the caller receives whatever rows were
			// read before the failure.
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return persons;
	}

	/**
	 * Writes one message. Because msgId is the primary key, insert or replace overwrites every
	 * column of an existing row with the same msgId, including isread and success, instead of
	 * failing on the duplicate.
	 */
	public static void SaveMsg(Context cxt, MessageModel message) {
        SQLiteDatabase db = GetDataBase(cxt);
        db.beginTransaction();
        try {
        	String sql = "insert or replace into MessageTable (msgId,msgType,sysType,sendAccount,recvAccount,msgCreateTime,header,name,remark,textstr,fileName,image,voice,voicelength,type,fromself,success,isread)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        	// The values must stay in the same order as the column list above, one per
        	// placeholder.
        	Object[] args = { message.getmsgId(), message.getmsgType(), message.getsysType(),
        			message.getsendAccount(), message.getrecvAccount(), message.getmsgCreateTime(),
        			message.getheader(), message.getname(), message.getremark(),
        			message.gettextstr(),message.getfileName(),message.getimage(),
        			message.getvoice(),message.getvoicelength(),message.gettype(),
        			message.getfromself(),message.getsuccess(),message.getisread()};
        	db.execSQL(sql,args);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }
	
	/**
	 * Sets the columns named by the map keys to the map values on the chosen rows. With a null or
	 * empty sendAccount every message to recvAccount is updated and msgId is ignored; with a
	 * sender, an empty msgId updates the whole conversation between the two accounts and a
	 * non-empty one only that message.
	 */
	public static void UpdataMsg(Context cxt, HashMap<String,String> updatedata,String msgId,String sendAccount,String recvAccount) {
        SQLiteDatabase db = GetDataBase(cxt);
        
        db.beginTransaction();
        try {
        	String updatestr = "";
        	List<Object> updateArgs = new ArrayList<Object>();
        	// Keys go into the SQL text as column names while values are bound as parameters; both
        	// come from one pass over the entries, so each value lines up with its placeholder
        	// whatever order the HashMap yields. Example: {isread:"YES"}, msgId "", sendAccount
        	// "a", recvAccount "b" gives set isread=? where sendAccount = ? and recvAccount = ?
        	// bound to YES, a, b.
        	Iterator<Map.Entry<String, String>> entries = updatedata.entrySet().iterator(); 
        	while (entries.hasNext()) { 
        	   Map.Entry<String, String> entry = entries.next(); 
        	   String strupattr = entry.getKey().toString();
        	   String strupvalue = entry.getValue().toString();
        	   String Str = strupattr + "=?";
        	   updateArgs.add(strupvalue);
        	   // A comma goes before every assignment except the first, giving k1=?,k2=?. An empty
        	   // map leaves updatestr empty, so the statement reads set  where, which SQLite
        	   // rejects; the exception is caught and no row changes.
        	   if(updatestr.equals("")){
        		   
        	   }else{
        		   updatestr = updatestr + ",";
        	   }
        	   updatestr = updatestr + Str;    
        	} 
        	if(TextUtils.isEmpty(sendAccount)){
        		String insql = "update MessageTable" + " set "+updatestr+" where recvAccount = ?";
        		String[] regArgs = { recvAccount };
        		// The WHERE values are appended after the SET values because their placeholders
        		// come later in the statement.
        		Collections.addAll(updateArgs, (Object[]) regArgs);
        		db.execSQL(insql, updateArgs.toArray());
        	}else{
        		// msgId is only tested when a sender is given, so it must be non-null in that
        		// case.
        		if(msgId.equals("")){
            		String insql = "update MessageTable" + " set "+updatestr+" where sendAccount = ? and recvAccount = ?";
            		String[] regArgs = { sendAccount,recvAccount };
            		Collections.addAll(updateArgs, (Object[]) regArgs);
            		db.execSQL(insql, updateArgs.toArray());
            	}else{
            		String insql = "update MessageTable" + " set "+updatestr+" where msgId = ? and sendAccount = ? and recvAccount = ?";
            		String[] regArgs = { msgId,sendAccount,recvAccount };
            		Collections.addAll(updateArgs, (Object[]) regArgs);
            		db.execSQL(insql, updateArgs.toArray());
            	}
        	}
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }
	
	/**
	 * Reports whether a row with this msgId is stored; false is also the result when the query
	 * throws.
	 */
	public static boolean isDataExit(Context cxt, String msgId) {

        SQLiteDatabase db = GetDataBase(cxt);
        db.beginTransaction();
        try {
        	String sql ="select * from MessageTable WHERE msgId=? ";
        	Cursor cur = db.rawQuery(sql, new String[]{msgId});
        	boolean found = cur.getCount() > 0;
        	cur.close();
        	// The early return leaves the try without setTransactionSuccessful, but finally still
        	// ends the transaction; nothing was written, so the answer is unaffected.
        	if (found) {
        		return true;
        	}
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }
	
	/**
	 * Tells whether recvAccount has any message whose isread is exactly "NO"; rows with other
	 * values, including empty or NULL, do not count as unread here.
	 */
	public static boolean isUnReadDataExit(Context cxt,String recvAccount) {
		SQLiteDatabase db = GetDataBase(cxt);
		db.beginTransaction();
		try {
			String sql ="select * from MessageTable WHERE isread=? and recvAccount=? ORDER BY msgCreateTime";
			Cursor cur = db.rawQuery(sql, new String[]{"NO",recvAccount});
			boolean found = cur.getCount() > 0;
			cur.close();
			if (found) {
				return true;
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return false;
	}
	
	/**
	 * Builds the SET list from the map as UpdataMsg does, but picks rows by sender and receiver,
	 * narrowed further to rows whose textstr equals the given text when it is non-empty. Example:
	 * textstr "" updates the whole conversation between sendAccount and recvAccount. textstr must
	 * be non-null because equals is called on it.
	 */
	public static void UpdataCommonMsg(Context cxt, HashMap<String,String> updatedata,String textstr,String sendAccount,String recvAccount) {
        SQLiteDatabase db = GetDataBase(cxt);
        
        db.beginTransaction();
        try {
        	String updatestr = "";
        	List<Object> updateArgs = new ArrayList<Object>();
        	Iterator<Map.Entry<String, String>> entries = updatedata.entrySet().iterator(); 
        	while (entries.hasNext()) { 
        	   Map.Entry<String, String> entry = entries.next(); 
        	   String strupattr = entry.getKey().toString();
        	   String strupvalue = entry.getValue().toString();
        	   String Str = strupattr + "=?";
        	   updateArgs.add(strupvalue);
        	   if(updatestr.equals("")){
        		   
        	   }else{
        		   updatestr = updatestr + ",";
        	   }
        	   updatestr = updatestr + Str;    
        	} 
        	if(textstr.equals("")){
        		String insql = "update MessageTable" + " set "+updatestr+" where sendAccount = ? and recvAccount = ?";
        		String[] regArgs = { sendAccount,recvAccount };
        		Collections.addAll(updateArgs, (Object[]) regArgs);
        		db.execSQL(insql, updateArgs.toArray());
        	}else{
        		String insql = "update MessageTable" + " set "+updatestr+" where textstr = ? and sendAccount = ? and recvAccount = ?";
        		String[] regArgs = { textstr,sendAccount,recvAccount };
        		Collections.addAll(updateArgs, (Object[]) regArgs);
        		db.execSQL(insql, updateArgs.toArray());
        	}
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }
	
	/**
	 * Same as UpdataCommonMsg with msgType as the optional narrowing column: an empty msgType
	 * updates every row between the two accounts, otherwise only rows of that type. An empty
	 * sendAccount is bound as it is, so it matches only rows whose sendAccount is the empty
	 * string.
	 */
	public static void UpdataMsgNew(Context cxt, HashMap<String,String> updatedata,String msgType,String sendAccount,String recvAccount) {
        SQLiteDatabase db = GetDataBase(cxt);
        
        db.beginTransaction();
        try {
        	String updatestr = "";
        	List<Object> updateArgs = new ArrayList<Object>();
        	Iterator<Map.Entry<String, String>> entries = updatedata.entrySet().iterator(); 
        	while (entries.hasNext()) { 
        	   Map.Entry<String, String> entry = entries.next(); 
        	   String strupattr = entry.getKey().toString();
        	   String strupvalue = entry.getValue().toString();
        	   String Str = strupattr + "=?";
        	   updateArgs.add(strupvalue);
        	   if(updatestr.equals("")){
        		   
        	   }else{
        		   updatestr = updatestr + ",";
        	   }
        	   updatestr = updatestr + Str;    
        	} 
        		if(msgType.equals("")){
            		String insql = "update MessageTable" + " set "+updatestr+" where sendAccount = ? and recvAccount = ?";
            		String[] regArgs = { sendAccount,recvAccount };
            		Collections.addAll(updateArgs, (Object[]) regArgs);
            		db.execSQL(insql, updateArgs.toArray());
            	}else{
            		String insql = "update MessageTable" + " set "+updatestr+" where msgType = ? and sendAccount = ? and recvAccount = ?";
            		String[] regArgs = { msgType,sendAccount,recvAccount };
            		Collections.addAll(updateArgs, (Object[]) regArgs);
            		db.execSQL(insql, updateArgs.toArray());
            	}
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }
	
	/**
	 * Deletes messages chosen by three keys. With all three empty the statement has no WHERE
	 * clause and no bind arguments; with an empty msgId and both accounts given, the whole
	 * conversation is removed; with all three given, only that message. Any other combination,
	 * such as only recvAccount, runs no statement, and the transaction is still marked successful.
	 */
	public static void DeleteMsg(Context cxt, String msgId,String sendAccount,String recvAccount) {
        SQLiteDatabase db = GetDataBase(cxt);
        db.beginTransaction();
        try {
        	String insql ;
        	if(msgId.equals("") && sendAccount.equals("") && recvAccount.equals("")){
        		insql = "delete from MessageTable";
        		db.execSQL(insql, null);
        	}else if(msgId.equals("") && !sendAccount.equals("") && !recvAccount.equals("")){
        		insql = "delete from MessageTable WHERE sendAccount = ? and recvAccount = ?";
        		String[] regArgs = { sendAccount,recvAccount };
        		db.execSQL(insql, regArgs);
        	}else if(!msgId.equals("") && !sendAccount.equals("") && !recvAccount.equals("")){
        		insql = "delete from MessageTable WHERE msgId = ? and sendAccount = ? and recvAccount = ?";
        		String[] regArgs = { msgId,sendAccount,recvAccount };
        		db.execSQL(insql, regArgs);
        	}
        	
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }
	
	/**
	 * Same three-case pattern as DeleteMsg with msgType in place of sendAccount: an empty msgId
	 * with a type and receiver removes all of the messages of that type for that receiver, and a
	 * msgId narrows this to one row. Other combinations delete nothing.
	 */
	public static void DeleteInviteMsg(Context cxt, String msgId,String msgType,String recvAccount) {
        SQLiteDatabase db = GetDataBase(cxt);
        db.beginTransaction();
        try {
        	String insql ;
        	if(msgId.equals("") && msgType.equals("") && recvAccount.equals("")){
        		insql = "delete from MessageTable";
        		db.execSQL(insql, null);
        	}else if(msgId.equals("") && !msgType.equals("") && !recvAccount.equals("")){
        		insql = "delete from MessageTable WHERE msgType = ? and recvAccount = ?";
        		String[] regArgs = { msgType,recvAccount };
        		db.execSQL(insql, regArgs);
        	}else if(!msgId.equals("") && !msgType.equals("") && !recvAccount.equals("")){
        		insql = "delete from MessageTable WHERE msgId = ? and msgType = ? and recvAccount = ?";
        		String[] regArgs = { msgId,msgType,recvAccount };
        		db.execSQL(insql, regArgs);
        	}
        	
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
    }
	/**
	 * Returns every message of one msgType with the given isread value, for all receivers since
	 * recvAccount is not filtered, sorted ascending by the text of msgCreateTime. Errors are only
	 * printed, and the list is empty when nothing matches.
	 */
	public static List<MessageModel> getMsgByType(Context cxt,
			String msgTypeCus, String read) {
		List<MessageModel> persons = new ArrayList<MessageModel>();
		SQLiteDatabase db = GetDataBase(cxt);
		db.beginTransaction();
        try {
        	String sql ="select * from MessageTable WHERE msgType=? and isread=? ORDER BY msgCreateTime";
        	Cursor cur = db.rawQuery(sql, new String[]{msgTypeCus,read});

            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                	MessageModel message = new MessageModel();
                	message.setmsgId(cur.getString(cur.getColumnIndex("msgId")));
                	message.setmsgType(cur.getString(cur.getColumnIndex("msgType")));
                	message.setsysType(cur.getString(cur.getColumnIndex("sysType")));
                	message.setsendAccount(cur.getString(cur.getColumnIndex("sendAccount")));
                	message.setrecvAccount(cur.getString(cur.getColumnIndex("recvAccount")));
                	message.setmsgCreateTime(cur.getString(cur.getColumnIndex("msgCreateTime")));
                	message.setheader(cur.getString(cur.getColumnIndex("header")));
                	message.setname(cur.getString(cur.getColumnIndex("name")));
                	message.setremark(cur.getString(cur.getColumnIndex("remark")));
                	message.settextstr(cur.getString(cur.getColumnIndex("textstr")));
                	message.setfileName(cur.getString(cur.getColumnIndex("fileName")));
                	message.setimage(cur.getString(cur.getColumnIndex("image")));
                	message.setvoice(cur.getString(cur.getColumnIndex("voice")));
                	message.setvoicelength(cur.getString(cur.getColumnIndex("voicelength")));
                	message.settype(cur.getString(cur.getColumnIndex("type")));
                	message.setfromself(cur.getString(cur.getColumnIndex("fromself")));
                	message.setsuccess(cur.getString(cur.getColumnIndex("success")));
                	message.setisread(cur.getString(cur.getColumnIndex("isread")));
                	persons.add(message);
                }
            }
            cur.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return persons;
	}
	/**
	 * Applies the map as SET assignments to the row with this msgId, whatever its accounts; since
	 * msgId is the primary key, at most one row changes.
	 */
	public static void UpdataMsgByMsgId(Context cxt,
			HashMap<String, String> hashMap, String msgId) {
		SQLiteDatabase db = GetDataBase(cxt);
        
        db.beginTransaction();
        try {
        	String updatestr = "";
        	List<Object> updateArgs = new ArrayList<Object>();
        	Iterator<Map.Entry<String, String>> entries = hashMap.entrySet().iterator(); 
        	while (entries.hasNext()) { 
        	   Map.Entry<String, String> entry = entries.next(); 
        	   String strupattr = entry.getKey().toString();
        	   String strupvalue = entry.getValue().toString();
        	   String Str = strupattr + "=?";
        	   updateArgs.add(strupvalue);
        	   if(updatestr.equals("")){
        		   
        	   }else{
        		   updatestr = updatestr + ",";
        	   }
        	   updatestr = updatestr + Str;    
        	} 
        	
        	// The map values are bound first and msgId last, matching the order of the
        	// placeholders in this statement.
        	String insql = "update MessageTable" + " set "+updatestr+" where msgId = ?";
    		String[] regArgs = { msgId};
    		Collections.addAll(updateArgs, (Object[]) regArgs);
    		db.execSQL(insql, updateArgs.toArray());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
		
	}
	/**
	 * Deletes by sender, type and receiver: with no sender it removes all messages of msgType for
	 * the receiver, with a sender only those from that sender. Combinations outside the three
	 * branches, such as a sender with no type, delete nothing.
	 */
	public static void DeleteMsgNew(Context cxt, String sendAccount,
			String msgType, String recvAccount) {
		SQLiteDatabase db = GetDataBase(cxt);
        db.beginTransaction();
        try {
        	String insql ;
        	if(sendAccount.equals("") && msgType.equals("") && recvAccount.equals("")){
        		insql = "delete from MessageTable";
        		db.execSQL(insql, null);
        	}else if(sendAccount.equals("") && !msgType.equals("") && !recvAccount.equals("")){
        		insql = "delete from MessageTable WHERE msgType = ? and recvAccount = ?";
        		String[] regArgs = { msgType,recvAccount };
        		db.execSQL(insql, regArgs);
        	}else if(!sendAccount.equals("") && !msgType.equals("") && !recvAccount.equals("")){
        		insql = "delete from MessageTable WHERE sendAccount = ? and msgType = ? and recvAccount = ?";
        		String[] regArgs = { sendAccount,msgType,recvAccount };
        		db.execSQL(insql, regArgs);
        	}
        	
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("插入聊天信息错误", e.getMessage().toString());
        } finally {
            db.endTransaction();
        }
	}
	/**
	 * Builds the path of Chat.db inside the directory FilePathManager returns for
	 * TYPE_DOWNFILE_DB, opens it through the shared helper and makes sure MessageTable exists
	 * before returning. No method in this class closes the handle it gets from here.
	 */
	public static SQLiteDatabase GetDataBase(Context cxt) {
        File DBfile = FilePathManager.getFileDirectory(IFileType.TYPE_DOWNFILE_DB);
        String DBName = new File(DBfile, "Chat.db").getAbsolutePath();
        // Only the first call's path reaches the helper; once the helper exists, getInstance
        // ignores the name passed in.
        SQLiteOpenHelper helper = getInstance(cxt, DBName);
        // getReadableDatabase normally hands back the same writable database as
        // getWritableDatabase, and every write in this class goes through this handle.
        SQLiteDatabase db = helper.getReadableDatabase();
        // Running CreateTable on every call lets each public method work without a separate setup
        // step.
        MessageDBManager.CreateTable(db);
        return db;
    }
	
	// 单例模式下的方法
    public synchronized static SQLiteOpenHelper getInstance(Context context,
                                                             String DB_NAME) {

        // synchronized on the class, so two threads making the first call can't build two helpers.
        // Since onUpgrade is empty, raising the version would not alter an existing table, and
        // CREATE TABLE IF NOT EXISTS does not add new columns to one either.
        if (openHelper == null) {
            // 表由CreateTable创建，此处回调为空实现
            openHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {

                @Override
                public void onCreate(SQLiteDatabase db) {}

                @Override
                public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {}
            };
        }
        return openHelper;
    }

}
