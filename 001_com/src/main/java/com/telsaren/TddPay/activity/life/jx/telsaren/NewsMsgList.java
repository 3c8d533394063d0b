package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.model.NewsMsgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes NEWMSGTABLE rows. Each instance builds its own DBManager, which opens Chat.db.
 */
public class NewsMsgList {
	
	DBManager dbManager;
	
	public NewsMsgList(Context context) {
		dbManager = new DBManager(context);
	}
	
	/**
	 * Returns an empty list when the member has no read rows and null on any error, so callers
	 * must check for null. isReaded is stored as the text 'true' or 'false'.
	 */
	public List<NewsMsgModel> getReadedMsgByMemberNo(String memberNo) {
		List<NewsMsgModel> list = new ArrayList<NewsMsgModel>();
		
		try {
			String sql = "select * from NEWMSGTABLE where memberNo =? and isReaded='true'";
			Cursor cursor = dbManager.queryTheCursor(sql, memberNo);
			// moveToNext would return false on an empty cursor anyway; this check only skips the
			// loop.
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					NewsMsgModel nmm = new NewsMsgModel();
					nmm.setChestsId(cursor.getString(cursor.getColumnIndex("id")));
					nmm.setChestsId(cursor.getString(cursor.getColumnIndex("chestsId")));
					nmm.setIsReaded(cursor.getString(cursor.getColumnIndex("isReaded")));
					nmm.setMemberNo(cursor.getString(cursor.getColumnIndex("memberNo")));
					nmm.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
					nmm.setPortrait(cursor.getString(cursor.getColumnIndex("portrait")));
					nmm.setReplyContent(cursor.getString(cursor.getColumnIndex("replyContent")));
					nmm.setReplyId(cursor.getString(cursor.getColumnIndex("replyId")));
					nmm.setTime(cursor.getString(cursor.getColumnIndex("time")));
					nmm.setEvalContent(cursor.getString(cursor.getColumnIndex("evalContent")));
					nmm.setEvalId(cursor.getString(cursor.getColumnIndex("evalId")));
					nmm.setEvalImg(cursor.getString(cursor.getColumnIndex("evalImg")));
					nmm.setEvalSound(cursor.getString(cursor.getColumnIndex("evalSound")));
					nmm.setEvalType(cursor.getString(cursor.getColumnIndex("evalType")));
					
					list.add(nmm);
				}
			}
			
		} catch (SQLException e) {
			Logger.i("新消息查询错误1", e.getMessage());
			list = null;
		} catch(Exception e){
			Logger.i("新消息查询错误2", e.getMessage());
			list = null;
		}
		
		return list;
	}
	
	/**
	 * Uses the same column-to-setter mapping as getReadedMsgByMemberNo; keep both in step with the
	 * table's columns.
	 */
	public List<NewsMsgModel> getNonReadedMsgByMemberNo(String memberNo){
		List<NewsMsgModel> list = new ArrayList<NewsMsgModel>();
		
		try {
			String sql = "select * from NEWMSGTABLE where memberNo =? and isReaded='false'";
			Cursor cursor = dbManager.queryTheCursor(sql, memberNo);
			if(cursor.getCount()>0){
				while(cursor.moveToNext()){
					NewsMsgModel nmm = new NewsMsgModel();
					nmm.setChestsId(cursor.getString(cursor.getColumnIndex("id")));
					nmm.setChestsId(cursor.getString(cursor.getColumnIndex("chestsId")));
					nmm.setIsReaded(cursor.getString(cursor.getColumnIndex("isReaded")));
					nmm.setMemberNo(cursor.getString(cursor.getColumnIndex("memberNo")));
					nmm.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
					nmm.setPortrait(cursor.getString(cursor.getColumnIndex("portrait")));
					nmm.setReplyContent(cursor.getString(cursor.getColumnIndex("replyContent")));
					nmm.setReplyId(cursor.getString(cursor.getColumnIndex("replyId")));
					nmm.setTime(cursor.getString(cursor.getColumnIndex("time")));
					nmm.setEvalContent(cursor.getString(cursor.getColumnIndex("evalContent")));
					nmm.setEvalId(cursor.getString(cursor.getColumnIndex("evalId")));
					nmm.setEvalImg(cursor.getString(cursor.getColumnIndex("evalImg")));
					nmm.setEvalSound(cursor.getString(cursor.getColumnIndex("evalSound")));
					nmm.setEvalType(cursor.getString(cursor.getColumnIndex("evalType")));
					
					list.add(nmm);
				}
			}
			
		} catch (SQLException e) {
			Logger.i("新消息查询错误1", e.getMessage());
			list = null;
		} catch(Exception e){
			Logger.i("新消息查询错误2", e.getMessage());
			list = null;
		}
		
		return list;
	}
	
	public void insertNewMsgToTable(NewsMsgModel model){
		// The column list and the obj array must stay in the same order, 14 columns for 14 values.
		String sql = "insert into NEWMSGTABLE(id,memberNo,chestsId,isReaded,nickName,portrait,replyId,replyContent,evalId,evalType,evalContent,evalImg,evalSound,time) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] obj = {model.getId(),model.getMemberNo(),model.getChestsId(),model.getIsReaded(),model.getNickName(),model.getPortrait(),
				model.getReplyId(),model.getReplyContent(),model.getEvalId(),model.getEvalType(),model.getEvalContent(),model.getEvalImg(),
				model.getEvalSound(),model.getTime()};
				
		// addShare logs and rethrows errors from execSQL, so a failed insert is logged again here.
		try {
			dbManager.addShare(sql, obj);			
		} catch (SQLException e) {
			Logger.i("新消息新增错误1", e.getMessage());
		} catch (Exception e) {
			Logger.i("新消息新增错误2", e.getMessage());			
		}
	}
	
	/**
	 * Marks every row for the member as read, so all of them then come back from
	 * getReadedMsgByMemberNo.
	 */
	public void setAllReaded(String memberNo){
		String sql = "update NEWMSGTABLE set isReaded='true' where memberNo=?";
		
		try {
			dbManager.addShare(sql, memberNo);			
		} catch (SQLException e) {
			Logger.i("修改新消息错误1", e.getMessage());
		} catch (Exception e) {
			Logger.i("修改新消息错误2", e.getMessage());
		}
	}
}
