/*
 * Holds a dynamic news column item: column type, guide and article images, title, description,
 * content, URL, source author and address, share text and time, plus comment data. Every field is
 * a String that stays null until set, and the class does no parsing. The comment count and the
 * comment string are separate fields that the caller fills, and nothing here keeps them in
 * agreement.
 */
package com.telsaren.TddPay.bean;

/**
 * @ClassName: DynNewsColumn
 * @Description: 动态栏目对象
 */
public class DynNewsColumn extends DataPacket {
    private static final long serialVersionUID = 5715449760893387454L;

    /**
     * Compared as a string; this class does not limit which type codes are accepted.
     */
    private String dynNewsType;// 栏目类型
    private String guidePicUrl;// 广告图罗
    private String newsTitle;// 文章标题
    private String newsDescp;// 描述
    /**
     * Content is stored as given, so any markup in it is passed through unchanged.
     */
    private String newsContent;// 文章内容
    private String newPicUrl;// 文章图片
    private String dynNewsUrl;// 文章URL
    private String originalAuthor;// 原文作者
    private String originaLinkAddress;// 原文地址
    private String shareContent;// 原文分享内容
    /**
     * Kept as text, not parsed, so ordering by time needs the caller to convert it.
     */
    private String shareTime;// 分享时间
    // 评论相关
    private String evalCount;// 评论条数
    /**
     * Set independently of evalCount, so the count may not match the comment data held here.
     */
    private String evalJsonStr;

    public String getDynNewsType() {
	return dynNewsType;
    }

    public void setDynNewsType(String dynNewsType) {
	this.dynNewsType = dynNewsType;
    }

    public String getOriginalAuthor() {
	return originalAuthor;
    }

    public void setOriginalAuthor(String originalAuthor) {
	this.originalAuthor = originalAuthor;
    }

    public String getGuidePicUrl() {
	return guidePicUrl;
    }

    public void setGuidePicUrl(String guidePicUrl) {
	this.guidePicUrl = guidePicUrl;
    }

    public String getNewsTitle() {
	return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
	this.newsTitle = newsTitle;
    }

    public String getNewsDescp() {
	return newsDescp;
    }

    public void setNewsDescp(String newsDescp) {
	this.newsDescp = newsDescp;
    }

    public String getNewsContent() {
	return newsContent;
    }

    public void setNewsContent(String newsContent) {
	this.newsContent = newsContent;
    }

    public String getNewPicUrl() {
	return newPicUrl;
    }

    public void setNewPicUrl(String newPicUrl) {
	this.newPicUrl = newPicUrl;
    }

    public String getDynNewsUrl() {
	return dynNewsUrl;
    }

    public void setDynNewsUrl(String dynNewsUrl) {
	this.dynNewsUrl = dynNewsUrl;
    }

    public String getOriginaLinkAddress() {
	return originaLinkAddress;
    }

    public void setOriginaLinkAddress(String originaLinkAddress) {
	this.originaLinkAddress = originaLinkAddress;
    }

    public String getShareContent() {
	return shareContent;
    }

    public void setShareContent(String shareContent) {
	this.shareContent = shareContent;
    }

    public String getShareTime() {
	return shareTime;
    }

    public void setShareTime(String shareTime) {
	this.shareTime = shareTime;
    }

    public String getEvalCount() {
	return evalCount;
    }

    public void setEvalCount(String evalCount) {
	this.evalCount = evalCount;
    }

    public String getEvalJsonStr() {
	return evalJsonStr;
    }

    public void setEvalJsonStr(String evalJsonStr) {
	this.evalJsonStr = evalJsonStr;
    }

}
