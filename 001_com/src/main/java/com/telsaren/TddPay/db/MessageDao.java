/*
 * Keeps messages for user accounts in the Message table. Reads are scoped to the account
 * GlobalVariable reports as current: getMessageList pages through that account's messages, and
 * getUnReadCount counts those with readState 0. insertBankList adds a batch of MessageDetails.
 * Single messages are addressed by msgId for read-state updates and deletion. The paged read and
 * the unread count close dbm's database after reading, while update and delete return dbm's long
 * result directly.
 */
package com.telsaren.TddPay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.bean.MessageDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作工具类：表对应的接口函数，提供表的增删该查操作<br/>
 */
public class MessageDao
{
    private final static String MESSAGE = "Message";
    private Context context;
    private DBManager dbm;

    public MessageDao(Context context)
    {
        this.context = context;
        dbm = new DBManager(this.context);
    }

    /** 分页获取当前账户的消息列表，未读在前、按时间倒序<br/> */
    public List<MessageDetails> getMessageList(int pageNum, int pageSize)
    {
        Cursor bankCursor = null;
        // readState ascending puts 0 (unread, as getUnReadCount treats it) before other states,
        // and within each state the newest createTime comes first. The offset is
        // (pageNum-1)*pageSize, so pages start at 1: pageNum 3 with pageSize 10 gives offset 20
        // and returns rows 21 to 30.
        String sql = "select * from " + MESSAGE
                + " where receiveAccount=? order by readState,createTime desc limit (?-1)*?,? ";
        // The four placeholders fill in order: the current account, pageNum and pageSize for the
        // offset, then pageSize again for the row count.
        String[] param =
        {GlobalVariable.getInstance().GetCurrentAccount(), String.valueOf(pageNum), String.valueOf(pageSize),
                String.valueOf(pageSize)};
        bankCursor = dbm.query(MESSAGE, sql, param);
        List<MessageDetails> msgList = null;
        if (bankCursor != null)
        {
            // null when no cursor comes back. Otherwise the list may be empty, for example for a
            // page past the last message.
            msgList = new ArrayList<MessageDetails>();
            while (bankCursor.moveToNext())
            {
                String msgId = bankCursor.getString(bankCursor.getColumnIndex("msgId"));
                String sendAccount = bankCursor.getString(bankCursor.getColumnIndex("sendAccount"));
                String receiveAccount = bankCursor.getString(bankCursor.getColumnIndex("receiveAccount"));
                String ordId = bankCursor.getString(bankCursor.getColumnIndex("ordId"));
                // msgType and readState are read as ints, and the other columns as strings.
                int msgType = bankCursor.getInt(bankCursor.getColumnIndex("msgType"));
                String msgContent = bankCursor.getString(bankCursor.getColumnIndex("msgContent"));
                String createTime = bankCursor.getString(bankCursor.getColumnIndex("createTime"));
                int readState = bankCursor.getInt(bankCursor.getColumnIndex("readState"));
                MessageDetails msgDetail = new MessageDetails();
                msgDetail.setMsgId(msgId);
                msgDetail.setSendAccount(sendAccount);
                msgDetail.setReceiveAccount(receiveAccount);
                msgDetail.setOrdId(ordId);
                msgDetail.setMsgType(msgType);
                msgDetail.setMsgContent(msgContent);
                msgDetail.setCreateTime(createTime);
                msgDetail.setReadState(readState);
                msgList.add(msgDetail);
            }
            bankCursor.close();
            dbm.closeDatabase();
        }
        return msgList;
    }

    /** 添加消息列表<br/> */
    public long insertBankList(List<MessageDetails> msgList)
    {
        // Each message keeps the receiveAccount it carries, which is what the current-account
        // filters later match against.
        List<ContentValues> contentValues = new ArrayList<ContentValues>();
        ContentValues cv = null;
        for (MessageDetails msgDetails : msgList)
        {
            cv = new ContentValues();
            cv.put("msgId", msgDetails.getMsgId());
            cv.put("sendAccount", msgDetails.getSendAccount());
            cv.put("receiveAccount", msgDetails.getReceiveAccount());
            cv.put("ordId", msgDetails.getOrdId());
            cv.put("msgType", msgDetails.getMsgType());
            cv.put("msgContent", msgDetails.getMsgContent());
            cv.put("createTime", msgDetails.getCreateTime());
            cv.put("readState", msgDetails.getReadState());
            contentValues.add(cv);
        }
        // Passes false as the final flag, where the bank, game and error-code inserts in this
        // package pass true.
        return dbm.insert(contentValues, MESSAGE, null, null, false);
    }

    /**
     * 更新消息状态<br/>
     * 
     * @param msgId
     * @param readState
     */
    public long updateMessageState(String msgId, int readState)
    {
        ContentValues cv = new ContentValues();
        cv.put("readState", readState);
        // Matches on msgId alone and returns the count dbm.update gives.
        long count = dbm.update(MESSAGE, cv, " msgId=? ", new String[] {msgId});
        return count;
    }

    /**删除一条消息信息*/
    public long deleteMessageOne(String msgId)
    {
        // Deletes by msgId only, without the current-account filter the reads apply.
        return dbm.delete(MESSAGE, " msgId=? ", new String[] {msgId});
    }

    /**获取未读消息条数*/
    public int getUnReadCount()
    {
        Cursor bankCursor = null;
        int unReadMsgCount = 0;
        // Counts rows with readState 0 as unread, limited to the current account.
        String sql = "select count(*) from " + MESSAGE + " where readState=0 and receiveAccount=? ";
        String[] param =
        {GlobalVariable.getInstance().GetCurrentAccount()};
        bankCursor = dbm.query(MESSAGE, sql, param);
        if (bankCursor != null)
        {
            if (bankCursor.moveToNext())
            {
                unReadMsgCount = bankCursor.getInt(0);
            }
            bankCursor.close();
            dbm.closeDatabase();
        }
        return unReadMsgCount;
    }
}
