/*
 * Carries paging and recommendation parameters, and implements Serializable so an instance can be
 * passed in serialized form.
 */
package com.telsaren.TddPay.common.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

@ReqParam({"pageNum", "pageSize", "guessType", "goodsId"})
public class ReqGuessYouLike implements Serializable{
    public String pageNum;
    public String pageSize;
    public String guessType;
    public String goodsId;
    public ReqGuessYouLike(String pageNum, String pageSize, String guessType, String goodsId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.guessType = guessType;
        this.goodsId = goodsId;
    }

    // Works like the four-argument form, but goodsId stays null.
    public ReqGuessYouLike(String pageNum, String pageSize, String guessType) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.guessType = guessType;
    }
    // Leaves every field null; callers then assign the fields directly.
    public ReqGuessYouLike() {
    }
}
