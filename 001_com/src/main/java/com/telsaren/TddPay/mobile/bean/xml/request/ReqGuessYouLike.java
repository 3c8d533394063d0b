/*
 * Holds paging values, a guessType selector and an optional goods ID for a guess-you-like query;
 * guessType 1 asks for recommendations related to one goods item and 3 for hot-selling goods.
 * Three constructors fill all four fields, the first three only, or none.
 */
package com.telsaren.TddPay.mobile.bean.xml.request;

import com.telsaren.TddPay.network.http.annotation.ReqParam;

import java.io.Serializable;

/**
 * 猜你喜欢的商品详情的入参； 可以查询热卖商品列表； 也可以查询商品的相关推荐
 * 
 *
 */
@ReqParam({"pageNum", "pageSize", "guessType", "goodsId"})
public class ReqGuessYouLike implements Serializable {
    public String pageNum;      //页数
    public String pageSize;     //每页多少条
    /**返回数据类型：1返回指定商品相关的推荐信息；3返回热销商品信息*/
    public String guessType;
    public String goodsId;      //商品ID
    
    /**
     * 
     * pageNum：页数
     * pageSize：每页多少条
     * guessType：返回数据类型：1返回指定商品相关的推荐信息；3返回热销商品信息
     * goodsId：商品ID        
     */
    public ReqGuessYouLike(String pageNum, String pageSize, String guessType, String goodsId) {
        // Sets all four fields; goodsId names the goods that related recommendations are based on.
        super();
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.guessType = guessType;
        this.goodsId = goodsId;
    }

    /**
     * 
     * pageNum：页数
     * pageSize：每页多少条
     * guessType：返回数据类型：1返回指定商品相关的推荐信息；3返回热销商品信息
     */
    public ReqGuessYouLike(String pageNum, String pageSize, String guessType) {
        // Same as the four-argument form except that goodsId stays null.
        super();
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.guessType = guessType;
    }

    // Leaves every field null, to be assigned directly.
    public ReqGuessYouLike() {
        super();
    }
    
}
