/*
 * Describes one chest entry on the home page, held as an element of LifeIndexlifeResponse's list.
 * It keeps details of the chest owner, the chest's type and title, its sound clip and a key count.
 * All twelve fields are Strings behind plain accessors, so no value is validated, converted or
 * derived from another, and any field left unset reads as null.
 */
package com.telsaren.TddPay.activity.life.jx.vo;

public class LifeIndexResponse {
    private String treasureMemberNo;//宝箱人会员编号
    private String treasureNickName;//宝箱人昵称
    /**
     * chestsId identifies this chest entry; it is copied as given and is not checked against
     * chestsType or any other field.
     */
    private String chestsId;//宝箱编号
    private String treasurePhoto;//宝箱人头像信息
    /**
     * createTime is kept as raw text with no format enforced here, so any parsing or sorting by
     * time falls to the caller.
     */
    private String createTime;//创建时间
    private String chestsTypeImgsUrl;//宝箱类型图片信息
    private String chestsTypeName;//宝箱类型名称
    /**
     * chestsType and chestsTypeName are separate fields; setting one never updates the other, so
     * the caller must keep them consistent.
     */
    private String chestsType;//宝箱产品编号
    private String chestsTitle;//宝箱标题
    private String soundUrl;//宝箱语音URL
    /**
     * soundSize is text with no unit applied here; for example, a caller reading "15" must already
     * know which unit the producer used.
     */
    private String soundSize;//宝箱语音时长
    /**
     * keyCount is a String, so a check such as whether the count is at least 1 needs parsing first
     * and fails on null or non-numeric text.
     */
    private String keyCount;//拥有钥匙数量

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

    public String getChestsId() {
        return chestsId;
    }

    public void setChestsId(String chestsId) {
        this.chestsId = chestsId;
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

    public String getChestsTypeImgsUrl() {
        return chestsTypeImgsUrl;
    }

    public void setChestsTypeImgsUrl(String chestsTypeImgsUrl) {
        this.chestsTypeImgsUrl = chestsTypeImgsUrl;
    }

    public String getChestsTypeName() {
        return chestsTypeName;
    }

    public void setChestsTypeName(String chestsTypeName) {
        this.chestsTypeName = chestsTypeName;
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

    public String getKeyCount() {
        return keyCount;
    }

    public void setKeyCount(String keyCount) {
        this.keyCount = keyCount;
    }
}
