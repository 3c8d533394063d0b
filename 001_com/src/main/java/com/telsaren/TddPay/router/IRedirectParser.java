package com.telsaren.TddPay.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 解析跳转接口：
 * 根据参数确定是否登录，判断如何跳转Activity
 */
public interface IRedirectParser {

    /**
     * 解析规则
     *      1.判断是否需要登录
     *      2.判断是否有参数并是否需要传递对象
     * @param context           当前context
     * @param path              后台返回页面跳转路径传值Url(不包含域名或ip)
     * @param uri               后台返回页面跳转直接开放Url(包含域名或ip)
     * @param entity            后台返回json对象
     * @return
     */
    Intent parse(Context context, String path, Uri uri, IRedirectEntity entity);
}
