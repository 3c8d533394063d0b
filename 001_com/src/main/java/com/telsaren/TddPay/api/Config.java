/*
 * Holds the settings of one request as public, mutable fields, filled by one of three
 * constructors.
 */
package com.telsaren.TddPay.api;

/**
 * 一个接口的请求配置：业务分类（type）、接口名（method）、请求码（reqCode），以及签名、XML和数据格式。
 * -1表示未设置，由ConfigAdapter按type补上默认值。下载请求用method保存url，filepath保存本地文件。
 */
public class Config {

    public int type;
    public String method;
    public String reqCode;
    public int signType = -1;
    public int xmlType = -1;
    public int dataType = -1;

    /**
     * Only the download constructor sets isDefault and filepath; the other two leave isDefault
     * false and filepath null.
     */
    public boolean isDefault;
    public String filepath;

    public Config(int type, String method, String reqCode) {
        this.type = type;
        this.method = method;
        this.reqCode = reqCode;
    }

    /**
     * Goes through the three-argument constructor, so xmlType and dataType stay -1 while signType
     * is fixed.
     */
    public Config(int type, String method, String reqCode, int signType) {
        this(type, method, reqCode);
        this.signType = signType;
    }

    /**
     * reqCode stays null and all three format fields stay -1.
     */
    public Config(int type, String url, boolean isDefault, String filepath) {
        this.type = type;
        this.method = url;
        this.isDefault = isDefault;
        this.filepath = filepath;
    }
}
