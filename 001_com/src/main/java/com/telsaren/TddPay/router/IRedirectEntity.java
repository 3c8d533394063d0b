package com.telsaren.TddPay.router;

import java.io.Serializable;

/**
 * 接口：
 * <p/>
 * getRedirectType 跳转类型：1001 APP;1002 H5
 * <p/>
 * geturl 页面详情：页面路径 跳转基础url,根据redirectType的不同,含义有所不同.如果redirectType为1001,
 * 则url代表app内部的页面路径;如果redirectType为1002,则url是外链的网页地址
 * <p/>
 * getResourceName 资源名称
 */
public interface IRedirectEntity extends Serializable {
    /**
     * 1001 APP
     * 1002 H5
     *
     * @return
     */
    String getRedirectType();

    /**
     * 页面路径 跳转基础url,根据redirectType的不同,含义有所不同.如果redirectType为1001,
     * 则url代表app内部的页面路径;如果redirectType为1002,则url是外链的网页地址
     *
     * @return
     */
    String getUrl();

    /**
     * 资源名称
     *
     * @return
     */
    String getResourceName();

    /**
     * mr图片
     *
     * @return
     */
    String getMrImage();
}
