/*
 * Holds the settings of one file upload: target URL, local file path, server file name, sync type
 * and free-form custom data. The two constructors differ only in whether filePath is set.
 * dataLength, the checksum and errorCode keep their defaults until a setter runs.
 */
package com.telsaren.TddPay.network.http.entity;

public class UploadRequestEntity {
    private String url;
    private String filePath;
    private long dataLength;
    private String srvFileName;
    /**
     * Starts at this fixed value, not one computed from any file, until setCRC32Checksum replaces
     * it.
     */
    private long CRC32Checksum = 123456;
    private int syncType;
    private String customData;
    private String errorCode;


    /**
     * Leaves filePath null, so getFilePath returns null unless setFilePath is called later.
     */
    public UploadRequestEntity(String url, String srvFileName, int syncType, String customData) {
        super();
        this.url = url;
        this.srvFileName = srvFileName;
        this.syncType = syncType;
        this.customData = customData;
    }

    public UploadRequestEntity(String url, String filePath, String srvFileName, int syncType,
            String customData) {
        super();
        this.url = url;
        this.filePath = filePath;
        this.srvFileName = srvFileName;
        this.syncType = syncType;
        this.customData = customData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public String getSrvFileName() {
        return srvFileName;
    }

    public void setSrvFileName(String srvFileName) {
        this.srvFileName = srvFileName;
    }

    public long getCRC32Checksum() {
        return CRC32Checksum;
    }

    /**
     * The parameter name differs from the field only by case, so the plain assignment writes the
     * field without needing this.
     */
    public void setCRC32Checksum(long cRC32Checksum) {
        CRC32Checksum = cRC32Checksum;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
