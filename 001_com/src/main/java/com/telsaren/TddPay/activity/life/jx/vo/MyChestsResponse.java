/*
 * Describes one chest in the list of chests the user charged, seen from the sender's side, with
 * receiver details, chest type, sound clip and comment flags. Each of the sixteen fields is a
 * String behind a plain accessor, so nothing is validated or derived, and an unset field reads as
 * null. Entries reach callers through MyChestslifeResponse.getlifeList.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class MyChestsResponse {
    private String chestsId;//宝箱编号
    private String receiverMemberNo;//的会员编号

    private String chestsStatus;//宝箱状态
    /**
     * nickNamePhoto and receiverNickName carry no comment; they are stored exactly as given and
     * are independent of receiverMemberNo.
     */
    private String nickNamePhoto;
    private String receiverNickName;
    private String createTime;//创建订单时间
    private String chestsTypeImgsUrl;//宝箱类型图片URL
    private String chestsType;//宝箱类型ID 产品编码

    private String chestsTitle;//宝箱标题
    private String soundUrl;//宝箱语音URL
    private String soundSize;//宝箱语音时长
    /**
     * isNewEveal and newEvealCount are set independently, so a flag saying there are new comments
     * can sit beside a count of "0"; callers should decide which one to trust.
     */
    private String isNewEveal;//是否有新的评论
    private String newEvealCount;//新评论条数
    private String chestsTypeName;//宝箱类型名称
    /**
     * treasureType and chestsStatus are separate fields; nothing here derives one from the other
     * or keeps them in step.
     */
    private String treasureType;//宝箱状态
    /**
     * isDream is a flag kept as a String, so callers compare its text rather than read a boolean,
     * and null must be handled.
     */
    private String isDream;//是否是梦想宝箱

    /**
     * The accessors below are listed in a different order from the fields, but each getter and
     * setter pair touches only its own field.
     */
    public String getIsDream() {
        return isDream;
    }

    public void setIsDream(String isDream) {
        this.isDream = isDream;
    }

    public String getTreasureType() {
        return treasureType;
    }

    public void setTreasureType(String treasureType) {
        this.treasureType = treasureType;
    }

    public String getChestsId() {
        return chestsId;
    }

    public void setChestsId(String chestsId) {
        this.chestsId = chestsId;
    }

    public String getReceiverMemberNo() {
        return receiverMemberNo;
    }

    public void setReceiverMemberNo(String receiverMemberNo) {
        this.receiverMemberNo = receiverMemberNo;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public String getChestsStatus() {
        return chestsStatus;
    }

    public void setChestsStatus(String chestsStatus) {
        this.chestsStatus = chestsStatus;
    }

    public String getNickNamePhoto() {
        return nickNamePhoto;
    }

    public void setNickNamePhoto(String nickNamePhoto) {
        this.nickNamePhoto = nickNamePhoto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChestsTypeImgsUrl() {
        return chestsTypeImgsUrl;
    }

    public void setChestsTypeImgsUrl(String chestsTypeImgsUrl) {
        this.chestsTypeImgsUrl = chestsTypeImgsUrl;
    }

    public String getChestsType() {
        return chestsType;
    }

    public void setChestsType(String chestsType) {
        this.chestsType = chestsType;
    }

    public String getChestsTitle() {
        return chestsTitle;
    }

    public void setChestsTitle(String chestsTitle) {
        this.chestsTitle = chestsTitle;
    }

    public String getChestsTypeName() {
        return chestsTypeName;
    }

    public void setChestsTypeName(String chestsTypeName) {
        this.chestsTypeName = chestsTypeName;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getSoundSize() {
        return soundSize;
    }

    public void setSoundSize(String soundSize) {
        this.soundSize = soundSize;
    }

    public String getIsNewEveal() {
        return isNewEveal;
    }

    public void setIsNewEveal(String isNewEveal) {
        this.isNewEveal = isNewEveal;
    }

    public String getNewEvealCount() {
        return newEvealCount;
    }

    public void setNewEvealCount(String newEvealCount) {
        this.newEvealCount = newEvealCount;
    }
}
