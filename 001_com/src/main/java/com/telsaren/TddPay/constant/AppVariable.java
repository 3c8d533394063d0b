package com.telsaren.TddPay.constant;

public class AppVariable {
    /**
     * 是否是最新版
     */
    public boolean isUpdata;
    /**
     * 电子VIP卡播放地址
     */
    public String movieUrl;

    /**
     * 最近查询记录信息更新时间戳
     */
    private long recordUpdateTime;

    /**
     * Starts false until setRequestErrorCode changes it.
     */
    public boolean isRequestErrorCode = false;

    public long getRecordUpdateTime() {
        return recordUpdateTime;
    }

    public void setRecordUpdateTime(long recordUpdateTime) {
        this.recordUpdateTime = recordUpdateTime;
    }

    public boolean isRequestErrorCode() {
        return isRequestErrorCode;
    }

    public void setRequestErrorCode(boolean isRequestErrorCode) {
        this.isRequestErrorCode = isRequestErrorCode;
    }

    private String treatyName;

    /**
     * 是否需要弹出协议，默认为true
     */
    private boolean isNewAgreement = true;

    private String treatyContent;

    public String getTreatyName() {
        return treatyName;
    }

    public void setTreatyName(String treatyName) {
        this.treatyName = treatyName;
    }

    public String getTreatyContent() {
        return treatyContent;
    }

    public void setTreatyContent(String treatyContent) {
        this.treatyContent = treatyContent;
    }

    public boolean isNewAgreement() {
        return isNewAgreement;
    }

    public void setNewAgreement(boolean isNewAgreement) {
        this.isNewAgreement = isNewAgreement;
    }
    
    public boolean isUpdata() {
        return isUpdata;
    }

    public void setUpdata(boolean isUpdata) {
        this.isUpdata = isUpdata;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    /**
     * Class initialisation is lazy and runs once, so the instance is created on first use without
     * extra locking.
     */
    private static class AppVariableHolder {
        static AppVariable instance = new AppVariable();
    }

    public static AppVariable getInstance() {
        return AppVariableHolder.instance;
    }
    
    
}
