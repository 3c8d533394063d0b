/*
 * Carries one outgoing request as header fields (request code, member number, request time, OS
 * name, version) plus a payload of any type T. The constructor sets all six fields at once and the
 * setters replace them one by one; nothing is validated, so any field, including the payload, may
 * be null.
 */
package com.telsaren.TddPay.network.http.entity;

public class JsonRequestEntity<T> {
    private String reqCode;
    private String memberNo;
    private String reqTime;
    private String osName;
    private String version;
    /**
     * Generic payload whose type is fixed by whoever builds the entity, so getReqParam returns it
     * without a cast.
     */
    private T reqParam;

    public JsonRequestEntity(String reqCode, String memberNo, String reqTime,
            String osName, String version, T reqParam) {
        super();
        this.reqCode = reqCode;
        this.memberNo = memberNo;
        this.reqTime = reqTime;
        this.osName = osName;
        this.version = version;
        this.reqParam = reqParam;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public T getReqParam() {
        return reqParam;
    }

    public void setReqParam(T reqParam) {
        this.reqParam = reqParam;
    }

}
