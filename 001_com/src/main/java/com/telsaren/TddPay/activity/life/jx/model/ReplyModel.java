/*
 * Data holder for one reply to a comment: who replied, when, and what they wrote. It also records
 * who wrote the comment being replied to and, optionally, the full EvalModel of that comment.
 * Every value is a String except evalModel, and the accessors only get and set fields.
 */
package com.telsaren.TddPay.activity.life.jx.model;

/**
 * 描述 :回复视图参数
 */
public class ReplyModel {
    private String replyId;//回复编号
    private String evalId;//评论Id
    private String replyMemberNo;//会员编号
    private String replyTime;//回复时间
    private String replyDetails;//回复明细
    private String replyNickName;//回复的人
    private String replyMemberPhoto;//回复的人的头像
    /**
     * evalMemberNo and evalNickName describe the author of the comment being replied to. They are
     * separate from replyMemberNo and replyNickName, which describe the replier.
     */
    private String evalMemberNo;//评论人的编号
    private String evalNickName;//评论人的昵称
    /**
     * This is null until setEvalModel is called. EvalModel holds a ReplyModel list in turn, so the
     * two types link both ways.
     */
    private EvalModel evalModel;//评论的详情
    
    public EvalModel getEvalModel() {
        return evalModel;
    }
    public void setEvalModel(EvalModel evalModel) {
        this.evalModel = evalModel;
    }
    public String getReplyId() {
        return replyId;
    }
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
    public String getEvalId() {
        return evalId;
    }
    public void setEvalId(String evalId) {
        this.evalId = evalId;
    }
    public String getReplyMemberNo() {
        return replyMemberNo;
    }
    public void setReplyMemberNo(String replyMemberNo) {
        this.replyMemberNo = replyMemberNo;
    }
    public String getReplyTime() {
        return replyTime;
    }
    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
    public String getReplyDetails() {
        return replyDetails;
    }
    public void setReplyDetails(String replyDetails) {
        this.replyDetails = replyDetails;
    }
    public String getReplyNickName() {
        return replyNickName;
    }
    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }
    public String getReplyMemberPhoto() {
        return replyMemberPhoto;
    }
    public void setReplyMemberPhoto(String replyMemberPhoto) {
        this.replyMemberPhoto = replyMemberPhoto;
    }
    public String getEvalMemberNo() {
        return evalMemberNo;
    }
    public void setEvalMemberNo(String evalMemberNo) {
        this.evalMemberNo = evalMemberNo;
    }
    public String getEvalNickName() {
        return evalNickName;
    }
    public void setEvalNickName(String evalNickName) {
        this.evalNickName = evalNickName;
    }
    
    
    
}
