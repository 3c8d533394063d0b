/*
 * Describes one chest the user opened, seen from the opener's side, with the chest owner's
 * details, the chest type, the title, the sound clip and flags. Each field is a String behind a
 * plain accessor, so values pass through unchanged and an unset field reads as null.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class MyOpenChestsResponse {
    private String chestsId;//宝箱编号

    private String treasureMemberNo;//宝箱人的会员编号
    private String treasurePhoto;//宝箱人头像地址
    private String treasureNickName;//宝箱人昵称
    private String createTime;//创建订单时间
    /**
     * treasureImg and treasurePhoto are two separate fields for the chest owner; neither is filled
     * from the other.
     */
    private String treasureImg;//宝箱人图片URL

    private String chestsType;//宝箱产品编号
    private String chestsTitle;//宝箱标题
    private String chestsTypeName;//宝箱类型名称
    private String soundUrl;//宝箱语音URL
    private String soundSize;//宝箱语音时长
    /**
     * Unlike MyChestsResponse, this type has no newEvealCount, so only the yes-or-no comment flag
     * is available here.
     */
    private String isNewEveal;//是否有新的评论
    /**
     * treasureType has no comment and is stored as opaque text; it is independent of chestsType
     * and chestsTypeName.
     */
    private String treasureType;
    /**
     * isDream is kept as text, so callers compare strings and must handle null rather than read a
     * boolean.
     */
    private String isDream;//是否是梦想宝箱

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

    public String getTreasureMemberNo() {
        return treasureMemberNo;
    }

    public void setTreasureMemberNo(String treasureMemberNo) {
        this.treasureMemberNo = treasureMemberNo;
    }

    public String getTreasureNickName() {
        return treasureNickName;
    }

    public void setTreasureNickName(String treasureNickName) {
        this.treasureNickName = treasureNickName;
    }

    public String getTreasurePhoto() {
        return treasurePhoto;
    }

    public void setTreasurePhoto(String treasurePhoto) {
        this.treasurePhoto = treasurePhoto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTreasureImg() {
        return treasureImg;
    }

    public void setTreasureImg(String treasureImg) {
        this.treasureImg = treasureImg;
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
}
