/*
 * Reads and writes the local comment, reply and CRC tables through one DBManager, copying cursor
 * rows column by column into EvalModel, ReplyModel and CrcModel. Comments are looked up by chest
 * or by comment id with their replies attached from REPLYTABLE, and a single reply is loaded
 * together with its parent comment. Writes keep a comment's reply rows in step with the model:
 * saving a comment rewrites all of its replies, and deleting a chest's comments removes their
 * replies first. CRC rows are stored per chest and page, read for a whole chest or one page, and
 * deleted per chest.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.life.jx.model.CrcModel;
import com.telsaren.TddPay.activity.life.jx.model.EvalModel;
import com.telsaren.TddPay.activity.life.jx.model.ReplyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地表 包含：EVALTABLE、CRCTABLE、REPLYTABLE
 *
 */
public class EvalReplyShareList {

    /**
     * Created once per instance; every query and write in this class goes through it.
     */
    DBManager db;

    public EvalReplyShareList(Context mContext) {
        db = new DBManager(mContext);
    }

    /**
     * 根据宝箱id，查询该宝箱下的评论信息
     *
     * @param chestsId
     * @return
     */
    public List<EvalModel> getEvalInfoArrByChestsId(String chestsId) {
        // Runs one reply query per comment row, so a chest with n comments costs n+1 queries;
        // comments are sorted newest evalTime first and each comment's replies newest replyTime
        // first.
        String evalSql = "select * from EVALTABLE where chestsId=? order by evalTime desc";
        String replySql = "select * from REPLYTABLE where evalId=? order by replyTime desc";
        List<EvalModel> eList = new ArrayList<EvalModel>();
        Cursor c = db.queryTheCursor(evalSql, chestsId);
        // On an empty result the loop is skipped and an empty list is returned, not null.
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                EvalModel evalModel = new EvalModel();
                evalModel.setChestsId(c.getString(c
                        .getColumnIndex("chestsId")));
                evalModel.setEvalContent(c.getString(c
                        .getColumnIndex("evalContent")));
                evalModel.setEvalId(c.getString(c.getColumnIndex("evalId")));
                evalModel.setEvalImgs(c.getString(c.getColumnIndex("evalImgs")));
                evalModel.setEvalMemberNo(c.getString(c
                        .getColumnIndex("evalMemberNo")));
                evalModel.setEvalMemberPhoto(c.getString(c.getColumnIndex("evalMemberPhoto")));
                evalModel.setEvalNickName(c.getString(c
                        .getColumnIndex("evalNickName")));
                evalModel.setEvalTime(c.getString(c.getColumnIndex("evalTime")));
                evalModel.setEvalType(c.getString(c.getColumnIndex("evalType")));
                evalModel.setIsReply(c.getString(c.getColumnIndex("isReply")));
                evalModel.setIsSended(c.getString(c.getColumnIndex("isSended")));
                evalModel.setPageNum(c.getString(c.getColumnIndex("pageNum")));
                evalModel.setSound(c.getString(c.getColumnIndex("sound")));
                evalModel.setSoundSize(c.getString(c.getColumnIndex("soundSize")));
                // Each comment gets its own list, left empty when it has no replies.
                List<ReplyModel> rList = new ArrayList<ReplyModel>();
                Cursor c1 = db.queryTheCursor(replySql, evalModel.getEvalId());
                if (c1.getCount() > 0) {
                    while (c1.moveToNext()) {
                        ReplyModel replyModel = new ReplyModel();
                        replyModel.setEvalId(c1.getString(c1
                                .getColumnIndex("evalId")));
                        replyModel.setEvalMemberNo(c1.getString(c1
                                .getColumnIndex("evalMemberNo")));
                        replyModel.setEvalNickName(c1.getString(c1
                                .getColumnIndex("evalNickName")));
                        replyModel.setReplyDetails(c1.getString(c1
                                .getColumnIndex("replyDetails")));
                        replyModel.setReplyId(c1.getString(c1
                                .getColumnIndex("replyId")));
                        replyModel.setReplyMemberNo(c1.getString(c1
                                .getColumnIndex("replyMemberNo")));
                        replyModel.setReplyMemberPhoto(c1.getString(c1.getColumnIndex("replyMemberPhoto")));
                        replyModel.setReplyNickName(c1.getString(c1
                                .getColumnIndex("replyNickName")));
                        replyModel.setReplyTime(c1.getString(c1
                                .getColumnIndex("replyTime")));
                        rList.add(replyModel);
                    }
                }

                // The reply cursor is closed for each comment before the next one is opened.
                c1.close();
                evalModel.setReplyList(rList);
                eList.add(evalModel);
            }
        }
        c.close();
        return eList;
    }

    /**
     * If several rows match the id, the values of the last row read are kept. When a reply is
     * found, its parent comment, with that comment's own replies, is attached through
     * getEvalInfoByEvalId; null means no such reply.
     */
    public ReplyModel getReplyById(String replyId) {
        ReplyModel rModel = null;
        String replySql = "select * from REPLYTABLE where replyId=?";
        Cursor c1 = db.queryTheCursor(replySql, replyId);
        if (c1.getCount() > 0) {
            while (c1.moveToNext()) {
                rModel = new ReplyModel();
                rModel.setEvalId(c1.getString(c1
                        .getColumnIndex("evalId")));
                rModel.setEvalMemberNo(c1.getString(c1
                        .getColumnIndex("evalMemberNo")));
                rModel.setEvalNickName(c1.getString(c1
                        .getColumnIndex("evalNickName")));
                rModel.setReplyDetails(c1.getString(c1
                        .getColumnIndex("replyDetails")));
                rModel.setReplyId(c1.getString(c1
                        .getColumnIndex("replyId")));
                rModel.setReplyMemberNo(c1.getString(c1
                        .getColumnIndex("replyMemberNo")));
                rModel.setReplyMemberPhoto(c1.getString(c1.getColumnIndex("replyMemberPhoto")));
                rModel.setReplyNickName(c1.getString(c1
                        .getColumnIndex("replyNickName")));
                rModel.setReplyTime(c1.getString(c1
                        .getColumnIndex("replyTime")));
            }
        }
        if (c1 != null) {
            c1.close();
        }
        // A reply whose evalId has no comment row still comes back, with a null comment.
        if (rModel != null) {
            rModel.setEvalModel(getEvalInfoByEvalId(rModel.getEvalId()));
        }
        return rModel;
    }

    /**
     * 根据评论id查询评论信息
     *
     * @param evalId
     * @return
     */
    public EvalModel getEvalInfoByEvalId(String evalId) {
        // Unlike the chest query, replies here are unsorted, and the reply list stays null when
        // the comment has none, so callers must handle a null list. SQL and other exceptions are
        // logged and give null or a partly filled model; both cursors are closed in finally either
        // way.
        EvalModel evalModel = null;
        String evalSql = "select * from EVALTABLE where evalId=?";
        String replySql = "select * from REPLYTABLE where evalId=?";
        Cursor evalCursor = db.queryTheCursor(evalSql, evalId);
        Cursor replyCursor = null;
        List<ReplyModel> rList = null;
        try {
            if (evalCursor.getCount() > 0) {
                while (evalCursor.moveToNext()) {
                    evalModel = new EvalModel();
                    evalModel.setChestsId(evalCursor.getString(evalCursor
                            .getColumnIndex("chestsId")));
                    evalModel.setEvalContent(evalCursor.getString(evalCursor
                            .getColumnIndex("evalContent")));
                    evalModel.setEvalId(evalCursor.getString(evalCursor
                            .getColumnIndex("evalId")));
                    evalModel.setEvalImgs(evalCursor.getString(evalCursor
                            .getColumnIndex("evalImgs")));
                    evalModel.setEvalMemberNo(evalCursor.getString(evalCursor
                            .getColumnIndex("evalMemberNo")));
                    evalModel.setEvalMemberPhoto(evalCursor.getString(evalCursor
                            .getColumnIndex("evalMemberPhoto")));
                    evalModel.setEvalNickName(evalCursor.getString(evalCursor
                            .getColumnIndex("evalNickName")));
                    evalModel.setEvalTime(evalCursor.getString(evalCursor
                            .getColumnIndex("evalTime")));
                    evalModel.setEvalType(evalCursor.getString(evalCursor
                            .getColumnIndex("evalType")));
                    evalModel.setIsReply(evalCursor.getString(evalCursor
                            .getColumnIndex("isReply")));
                    evalModel.setIsSended(evalCursor.getString(evalCursor
                            .getColumnIndex("isSended")));
                    evalModel.setPageNum(evalCursor.getString(evalCursor
                            .getColumnIndex("pageNum")));
                    evalModel.setSound(evalCursor.getString(evalCursor
                            .getColumnIndex("sound")));
                    evalModel.setSoundSize(evalCursor.getString(evalCursor
                            .getColumnIndex("soundSize")));

                    // If several comment rows match, the last one read is the one returned.
                    replyCursor = db.queryTheCursor(replySql, evalModel
                            .getEvalId());
                    if (replyCursor.getCount() > 0) {
                        rList = new ArrayList<ReplyModel>();
                        while (replyCursor.moveToNext()) {
                            ReplyModel replyModel = new ReplyModel();
                            replyModel.setEvalId(replyCursor.getString(replyCursor
                                    .getColumnIndex("evalId")));
                            replyModel.setEvalMemberNo(replyCursor.getString(replyCursor
                                    .getColumnIndex("evalMemberNo")));
                            replyModel.setEvalNickName(replyCursor.getString(replyCursor
                                    .getColumnIndex("evalNickName")));
                            replyModel.setReplyDetails(replyCursor.getString(replyCursor
                                    .getColumnIndex("replyDetails")));
                            replyModel.setReplyId(replyCursor.getString(replyCursor
                                    .getColumnIndex("replyId")));
                            replyModel.setReplyMemberNo(replyCursor.getString(replyCursor
                                    .getColumnIndex("replyMemberNo")));
                            replyModel.setReplyMemberPhoto(replyCursor.getString(replyCursor.getColumnIndex("replyMemberPhoto")));
                            replyModel.setReplyNickName(replyCursor
                                    .getString(replyCursor
                                            .getColumnIndex("replyNickName")));
                            replyModel.setReplyTime(replyCursor.getString(replyCursor
                                    .getColumnIndex("replyTime")));
                            rList.add(replyModel);
                        }
                    }

                    evalModel.setReplyList(rList);

                }
            }
        } catch (SQLException e) {
            Logger.i("查询评论失败1--", e.getMessage());
        } catch (Exception e) {
            Logger.i("查询评论失败2--", e.getMessage());
        } finally {
            if (evalCursor != null) {
                evalCursor.close();
            }
            if (replyCursor != null) {
                replyCursor.close();
            }
        }
        return evalModel;
    }

    /**
     * 将评论数据插入表中
     *
     * @param evalModel
     */
    public void insetEvalDataToTable(EvalModel evalModel) {
        // "insert or replace" lets a comment be saved again: a row that conflicts on a unique or
        // primary key of EVALTABLE is replaced instead of raising an error. The 14 values below
        // follow this column order.
        String sql = "insert or replace into EVALTABLE(evalId,chestsId,pageNum,evalMemberNo,evalNickName,evalMemberPhoto,evalType,evalImgs,evalContent,sound,soundSize,evalTime,isReply,isSended) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        String delSql = "delete from REPLYTABLE where evalId=?";
        String replySql = "insert or replace into REPLYTABLE(replyId,evalId,replyMemberNo,replyTime,replyDetails,replyNickName,replyMemberPhoto,evalMemberNo,evalNickName) values(?,?,?,?,?,?,?,?,?)";
        Object[] objects;
        Object[] objects1;
        // 本地评论表
        objects = new Object[]{evalModel.getEvalId(),
                evalModel.getChestsId(), evalModel.getPageNum(),
                evalModel.getEvalMemberNo(), evalModel.getEvalNickName(),
                evalModel.getEvalMemberPhoto(),evalModel.getEvalType(),
                evalModel.getEvalImgs(), evalModel.getEvalContent(),
                evalModel.getSound(),evalModel.getSoundSize(), evalModel.getEvalTime(),
                evalModel.getIsReply(), evalModel.getIsSended()};
        db.addShare(sql, objects);
        // 本地回复表
        objects = new Object[]{evalModel.getEvalId()};
        db.addShare(delSql, objects);
        if (evalModel.getReplyList() != null) {
            for (int i = 0; i < evalModel.getReplyList().size(); i++) {
                // Each reply row takes its evalId from the parent comment, not from the reply
                // model, so every written reply is filed under this comment.
                objects1 = new Object[]{
                        evalModel.getReplyList().get(i).getReplyId(),// 回复id
                        evalModel.getEvalId(),// 评论id
                        evalModel.getReplyList().get(i).getReplyMemberNo(),// 回复人账号
                        evalModel.getReplyList().get(i).getReplyTime(),// 回复时间
                        evalModel.getReplyList().get(i).getReplyDetails(),// 回复内容
                        evalModel.getReplyList().get(i).getReplyNickName(),// 回复人昵称
                        evalModel.getReplyList().get(i).getReplyMemberPhoto(),// 回复人头像url
                        evalModel.getReplyList().get(i).getEvalMemberNo(),// 被回复人账号
                        evalModel.getReplyList().get(i).getEvalNickName()};// 被回复人昵称
                db.addShare(replySql, objects1);
            }
        }
    }

    /**
     * 新增回复
     */
    public void insetReplyDataToTable(ReplyModel replyModel) {
        // Plain insert, unlike the comment save: a row that breaks a table constraint is not
        // replaced, and the failure is only logged, so callers get no signal.
        String replySql = "insert into REPLYTABLE(replyId,evalId,replyMemberNo,replyTime,replyDetails,replyNickName,replyMemberPhoto,evalMemberNo,evalNickName) values(?,?,?,?,?,?,?,?,?)";
        Object[] objects1 = new Object[]{replyModel.getReplyId(),// 回复id
                replyModel.getEvalId(),// 评论id
                replyModel.getReplyMemberNo(),// 回复人账号
                replyModel.getReplyTime(),// 回复时间
                replyModel.getReplyDetails(),// 回复内容
                replyModel.getReplyNickName(),// 回复人昵称
                replyModel.getReplyMemberPhoto(),// 回复人头像url
                replyModel.getEvalMemberNo(),// 被回复人账号
                replyModel.getEvalNickName()};// 被回复人昵称
        try {
            db.addShare(replySql, objects1);
        } catch (Exception e) {
            Logger.i("新增回复失败", e.getMessage());
        }
    }

    // 删除评论
    public void delEvalDataByChestsId(String chestsId) {
        // Replies are deleted first, one statement per comment found for the chest, because their
        // evalIds can only be found through EVALTABLE; deleting the comments first would leave
        // their replies behind. Any exception is logged and stops the remaining deletes.
        String sql = "delete from EVALTABLE where chestsId=?";
        String sql2 = "delete from REPLYTABLE where evalId=?";
        try {
            Cursor c = null;
            String evalSql = "select * from EVALTABLE where chestsId=?";
            c = db.queryTheCursor(evalSql, chestsId);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    db.addShare(sql2, c.getString(c.getColumnIndex("evalId")));
                }
            }
            c.close();
            db.addShare(sql, chestsId);
        } catch (Exception e) {
            Logger.i("删除评论信息失败====", e.getMessage());
        }
    }

    /**
     * 获取crc数据
     *
     * @param chestsId
     * @return
     */
    public List<CrcModel> getCrcByChestsId(String chestsId) {
        // Returns the chest's CRC rows sorted by pageNum; an error is logged and yields an empty
        // or partial list instead of an exception.
        List<CrcModel> crcModels = new ArrayList<CrcModel>();
        Cursor c = null;
        try {
            String sql = "select * from CRCTABLE where chestsId=? order by pageNum asc";
            c = db.queryTheCursor(sql, chestsId);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CrcModel crcModel = new CrcModel();
                    crcModel.setChestsId(c.getString(c.getColumnIndex("chestsId")));
                    crcModel.setCrcCode(c.getString(c.getColumnIndex("crcCode")));
                    crcModel.setId(c.getString(c.getColumnIndex("id")));
                    crcModel.setIsNeedToUpdate(c.getString(c.getColumnIndex("isNeedToUpdate")));
                    crcModel.setPageNum(c.getString(c.getColumnIndex("pageNum")));
                    crcModels.add(crcModel);
                }
            }
        } catch (Exception e) {
            Logger.i("查询crc错误1", e.getMessage());
            e.getMessage();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return crcModels;
    }

    /**
     * 获取某个crc数据
     *
     * @param chestsId
     * @param pageNum
     * @return
     */
    public List<CrcModel> getCrcByChestsId(String chestsId, String pageNum) {
        // Same mapping as the chest-wide query, limited to one page; it returns more than one row
        // only if the table holds several rows for that chest and page.
        List<CrcModel> crcModels = new ArrayList<CrcModel>();
        Cursor c = null;
        try {
            String sql = "select * from CRCTABLE where chestsId=? and pageNum=? order by pageNum asc";
            c = db.queryTheCursor(sql, chestsId, pageNum);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    CrcModel crcModel = new CrcModel();
                    crcModel.setChestsId(c.getString(c.getColumnIndex("chestsId")));
                    crcModel.setCrcCode(c.getString(c.getColumnIndex("crcCode")));
                    crcModel.setId(c.getString(c.getColumnIndex("id")));
                    crcModel.setIsNeedToUpdate(c.getString(c.getColumnIndex("isNeedToUpdate")));
                    crcModel.setPageNum(c.getString(c.getColumnIndex("pageNum")));
                    crcModels.add(crcModel);
                }
            }
        } catch (Exception e) {
            Logger.i("查询crc错误2", e.getMessage());
            e.getMessage();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return crcModels;
    }

    /**
     * 根据宝箱id，删除该宝箱下所有页的crc数据
     *
     * @param chestsId
     */
    public void delCrcDataByChestsId(String chestsId) {
        // Removes the CRC rows of every page of the chest; errors are logged and ignored.
        String sql = "delete from CRCTABLE where chestsId=?";
        try {
            db.addShare(sql, chestsId);
        } catch (Exception e) {
            Logger.i("删除crc错误", e.getMessage());
        }
    }

    /**
     * 将crc数据插入表中
     *
     * @param crcModel
     */
    public void insetCrcDataToTable(CrcModel crcModel) {
        // A row that conflicts on a unique or primary key of CRCTABLE is overwritten; the five
        // values follow the column list order.
        String sql = "insert or replace into CRCTABLE(id,chestsId,pageNum,crcCode,isNeedToUpdate) values(?,?,?,?,?)";
        try {
            Object[] objects = new Object[]{crcModel.getId(),
                    crcModel.getChestsId(), crcModel.getPageNum(),
                    crcModel.getCrcCode(), crcModel.getIsNeedToUpdate()};
            db.addShare(sql, objects);
        } catch (Exception e) {
            Logger.i("新增crc错误", e.getMessage());
        }
    }
}
