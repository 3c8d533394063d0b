package com.telsaren.TddPay.network.errorcode;

/**
 * Plain holder of public String fields. Every value is text and may be null, including
 * redirectType.
 */
public class DownLoadResource {
    public String resourceTypeId;  //资源id
    public String resourceUrl;  //资源下载路径
    public String resourceMD5;  //资源校验编码
    public String resourceUrlBig;  //大图路径
    public String resourceUrlLeast;  //小图路径
    public String resourceUrlSmall;  //封面路径
    public String resourceUrlMedium;  //中图路径
    public String resourceParam;
    public String redirectType;  //是否打开h5的
    public String resourceCrcKey;  //加密的key
    public String redirectUrl;  //h5对应的路径
}
