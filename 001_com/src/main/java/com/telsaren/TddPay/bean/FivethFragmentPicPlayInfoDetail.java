package com.telsaren.TddPay.bean;

/**
 * 我的页面轮播图中的一张。
 */
public class FivethFragmentPicPlayInfoDetail {
}
