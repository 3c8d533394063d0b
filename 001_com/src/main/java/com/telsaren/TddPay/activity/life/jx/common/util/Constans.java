package com.telsaren.TddPay.activity.life.jx.common.util;

import com.telsaren.TddPay.constant.URL;

public class Constans {

    /**
     * Read once at class load from URL; none of the URLs below are built from it.
     */
    public static final String ChatSrvIp = URL.getCHAT_IP();
    public static final String HOST = "http://"+URL.getWeb_Server_Ip()+"/life/lifeInterface_";

    /**
     * The codes are neither contiguous nor sorted: 4, 5 and 22 to 25 are absent, and 28 is
     * declared before 26 and 27. Match on the constant names rather than on order or range.
     */
    public static final int REQ_lifeIndex = 1;// 首页
    public static final String lifeIndex = HOST + "lifeIndex";
    public static final int REQ_myChests = 2;// 我的宝箱
    public static final String myChests = HOST + "myChests";
    public static final int REQ_myOpenChests = 3;// 我的开启的宝箱
    public static final String myOpenChests = HOST + "myOpenChests";
    public static final int REQ_releaseChests = 6;// 发布宝箱子
    public static final String releaseChests = HOST + "releaseChests";
    public static final int REQ_findRanking = 7;// 宝箱排行
    public static final String findRanking = HOST + "findRanking";// 宝箱排行
    public static final int REQ_findChestsItem = 8;// 查询宝箱页面详情
    public static final String findChestsItem = HOST + "findChestsItem";
    public static final int REQ_findEvalInfo = 9;// 查询评论宝箱的具体的信息
    public static final String findEvalInfo = HOST + "findEvalInfo";
    public static final int REQ_evalChests = 10;// 评论其他小宝箱
    public static final String evalChests = HOST + "evalChests";
    public static final int REQ_scoopTreasure = 11;//捞宝藏
    public static final String scoopTreasure = HOST+"scoopTreasure";
    public static final int REQ_findFriendDes = 12;//查询好友备注
    public static final String findFriendDes = HOST+"findFriendDes";
    public static final int REQ_updateFriend = 13;//添加好友
    public static final String updateFriend = HOST+"updateFriend";
    public static final int REQ_seTremark = 14;//设置备注
    public static final String seTremark = HOST+"seTremark";
    public static final int REQ_findReportType = 15;//投诉类型
    public static final String findReportType = HOST+"findReportType";
    public static final int REQ_reportMemberNo = 16;//投诉
    public static final String reportMemberNo = HOST+"reportMemberNo";
    public static final int REQ_findChestsStyle = 17;//查询宝箱样式
    public static final String findChestsStyle = HOST+"findChestsStyle";
    public static final int REQ_findMyBalance = 18;//查询诸葛啷币
    public static final String findMyBalance = HOST+"findMyBalance";
    public static final int REQ_queryMakeAddress = 19;// 获取地址
    public static final String queryMakeAddress = HOST + "queryMakeAddress";
    public static final int REQ_addOrUpdateMakeAddress = 20;// 添加或更新地址
    public static final String addOrUpdateMakeAddress = HOST + "addOrUpdateMakeAddress";
    public static final int REQ_deleteMakeAddress = 21;// 删除地址
    public static final String deleteMakeAddress = HOST + "deleteMakeAddress";
    public static final int REQ_findRecChests = 28;//查询推荐宝箱
    public static final String findRecChests = HOST + "findRecChests";
    public static final int REQ_findIfLottery = 26;//首页查询上次登陆之后是否有开宝箱
    public static final String findIfLottery = HOST + "findIfLottery";
    public static final int REQ_lotteryChests = 27;//批量处理捞到的宝箱
    public static final String lotteryChests = HOST + "lotteryChests";
    public static final int REQ_makeOutAddress = 29;//用户填写收货地址
    public static final String makeOutAddress = HOST + "makeOutAddress";    
    public static final int REQ_findScoopCount = 30;//查询打捞次数
    public static final String findScoopCount = HOST + "findScoopCount";
    public static final int REQ_findChestsState = 31;//捞宝藏动画查询
    public static final String findChestsState = HOST + "findChestsState";
    public static final int REQ_shakeLifeIndex = 32;//摇一摇首页
    public static final String shakeLifeIndex = HOST + "shakeLifeIndex";
    public static final int REQ_queryTreasureKey = 33;//查询道具，秘钥
    public static final String queryTreasureKey = HOST + "queryTreasureKey";
    public static final int REQ_produceKeyOrder=34;//生成宝藏秘钥信息
    public static final String produceKeyOrder = HOST + "produceKeyOrder";
    public static final int REQ_myAdCheseInfo=35;//打开加密宝箱的详情介绍
    public static final String myAdCheseInfo = HOST + "myAdCheseInfo";
    /**
     * The code and URL names differ here: REQ_lifeProp_Frozen sits beside findProp, and
     * REQ_lifeProp_Key below has no URL field of its own.
     */
    public static final int REQ_lifeProp_Frozen=36;//冻结道具
    public static final String findProp = HOST + "findProp";
    
    public static final int REQ_lifeProp_Key=37;//找寻钥匙
    
    public static final int REQ_lifeProps=38;//根据ID来查询道具
    /**
     * The path ends in lifeProp, without the trailing s of the field name.
     */
    public static final String lifeProps = HOST + "lifeProp";
    
    
    public static final int REQ_producePropOrder=39;//生成道具
    public static final String producePropOrder = HOST + "producePropOrder";
    
    public static final int REQ_updatePhoto=40;//修改道具头像
    
    public static final int REQ_addPhoto=41;//添加头像
    
    public static final int REQ_deletePhoto=42;//销毁头像
    
    public static final int REQ_propChangeRecord=43;//查询道具交易记录
    public static final String propChangeRecord = HOST + "propChangeRecord";
    
    public static final int REQ_chestsCrc=44;//查询新的宝箱的CRC
    /**
     * operationPhoto follows the photo codes 40 to 42, none of which has a URL field of its own.
     */
    public static final String operationPhoto = HOST + "operationPhoto";
    
    public static final int REQ_findMyBalance_tk=44;//查询诸葛啷币
    /**
     * The field is spelled chestsVarify, but the path appended to HOST is chestsVerify.
     */
    public static final String chestsVarify = HOST + "chestsVerify";
    
    public static final int REQ_getEvalById=45;//根据评论的ID查询评论
    
    public static final int REQ_reply=46;//回复此评论的信息
    public static final String replyEval = HOST + "replyEval";
    
    public static final int REQ_findEvalReply=47;//查询评论回复信息
    public static final String findEvalReply = HOST + "findEvalReply";
    
    /**查询是比已经添加这个认证*/
    public static final int REQ_isAddCert =48;//查询是比已经添加这个认证
    /**
     * The path appended is isAddCertFriend, longer than the field name isAddCert.
     */
    public static final String isAddCert = HOST + "isAddCertFriend";
    
    /**查询已经的被认证的评论内容*/
    public static final int REQ_getChestsCovers =49;//查询已经的被认证的评论内容
    /**
     * Unlike the other URL fields this name is upper case; the path itself is getChestsCovers.
     */
    public static final String GETCHESTSCOVERS = HOST+"getChestsCovers";
    
    /**定时触发关注道具*/
    public static final int REQ_findPerspectiveItem =50;//定时触发关注道具
    public static final String findPerspectiveItem = HOST+"findPerspectiveItem";
    
}
