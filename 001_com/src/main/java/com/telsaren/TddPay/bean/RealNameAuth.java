/*
 * Gathers identity verification data: name, ID number, sex, birthday, three image references,
 * upload details for the front image, verification type, query mode, failure reason and a
 * BindState. All storage is plain fields with getters and setters, and only sex has a starting
 * value.
 */
package com.telsaren.TddPay.bean;

public class RealNameAuth extends DataPacket {
    private static final long serialVersionUID = 4916838650937671469L;

    private String name;// 姓名
    private String idCard;// 身份证号
    /**
     * Starts with a fixed default, so getSex returns non-null until setSex(null) is called, and a
     * form that never sets it submits the default.
     */
    private String sex = "男";// 性别
    private String birthday;// 出生日期
    private String imgOne;// 正面照片
    private String imgTwo;// 背面照片
    private String imgThree;// 照片
    private String imgSiffixOne;// 正面照片后缀
    /**
     * imgSizeOne and crcNumOne are primitive longs, so an unset value reads as 0 and cannot be
     * told apart from a real zero.
     */
    private long imgSizeOne;// 正面照片大小
    private long crcNumOne;// 正面照片CRC码
    /**
     * Holds the front image content as a String; the suffix, size and CRC fields describe the same
     * image, so set all four together or they will disagree.
     */
    private String imgStreamOne;// 正面照片文件流
    private String priturePath;// 照片路径
    /**
     * An int index that reads 0 when never set.
     */
    private int uploadType;// 上传图片的idx
    private String realNameType;// 实名认证类型
    private String findType;// 查询状态方式
    private String reason;// 失败原因
    /**
     * Stays null until setBindState is called; check it before reading its members.
     */
    private BindState bindState;// 身份证信息

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getFindType() {
        return findType;
    }

    public void setFindType(String findType) {
        this.findType = findType;
    }

    public String getRealNameType() {
        return realNameType;
    }

    public void setRealNameType(String realNameType) {
        this.realNameType = realNameType;
    }

    public String getImgOne() {
        return imgOne;
    }

    public void setImgOne(String imgOne) {
        this.imgOne = imgOne;
    }

    public String getImgTwo() {
        return imgTwo;
    }

    public void setImgTwo(String imgTwo) {
        this.imgTwo = imgTwo;
    }

    public String getImgThree() {
        return imgThree;
    }

    public void setImgThree(String imgThree) {
        this.imgThree = imgThree;
    }

    public BindState getBindState() {
        return bindState;
    }

    public void setBindState(BindState bindState) {
        this.bindState = bindState;
    }

    public String getPriturePath() {
        return priturePath;
    }

    public void setPriturePath(String priturePath) {
        this.priturePath = priturePath;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getName() {
        return name;
    }

    public String getImgStreamOne() {
        return imgStreamOne;
    }

    public void setImgStreamOne(String imgStreamOne) {
        this.imgStreamOne = imgStreamOne;
    }

    public String getImgSiffixOne() {
        return imgSiffixOne;
    }

    public void setImgSiffixOne(String imgSiffixOne) {
        this.imgSiffixOne = imgSiffixOne;
    }

    public long getImgSizeOne() {
        return imgSizeOne;
    }

    public void setImgSizeOne(long imgSizeOne) {
        this.imgSizeOne = imgSizeOne;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getCrcNumOne() {
        return crcNumOne;
    }

    public void setCrcNumOne(long crcNumOne) {
        this.crcNumOne = crcNumOne;
    }


}
