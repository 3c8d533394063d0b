package com.telsaren.TddPay.nativeJNI.network;

/**
 * Declares the asynchronous native requests. Most take the session triple username, netId and
 * simpleAuthPara first and an AsyncResult listener last. The live-room calls put account, serverId
 * and sessionKey in those places. The implementations live in JniNetwork, which NetworkJNI's
 * static block loads, so a call made while no implementation is loaded throws
 * UnsatisfiedLinkError.
 */
public class AsyncRequestJNI
{
	/**
	 * Protected so the object only exists as a subclass. NetworkJNI is that subclass and keeps a
	 * single instance behind getInstance.
	 */
	protected AsyncRequestJNI()
	{
		System.out.println("AsyncRequestJNI Constructor");
	}
	
	//登陆
	public native void asyncLogin(String username,int netId,String imsi,int canBindIMSI,String password,
			String simSerial,String deviceId,String model,int platformType,int langType,
			String handsetModel,AsyncResult listener);
	
	//连接跳转后的服务器
	public native void asyncConnectStay(String simpleAuthPara,int serverPort,String serverIp,AsyncResult listener);
	//登陆以后的基础数据信息
	public native void asyncBaseData(String username,String simpleAuthPara,int langType,int platformType,String platformId);
	
	
	/**
	 * 获取离线推送
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param listener
	 */
	public native void asyncGetOfflinePush(String username,int netId,String simpleAuthPara,AsyncResult listener);
	
	
	/**
	 * 自动登录信息
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param deviceId
	 * @param notifyId
	 * @param pushType
	 * @param platformType
	 */
	public native void autoLoginInfo(String username, int netId,String simpleAuthPara, String deviceId, String notifyId, int pushType, int platformType);
	
	/**
	 * Unlike the requests around it, this takes no listener and returns an int, so the outcome is
	 * read from the return value.
	 */
	public native int receivedChangeDevicePush(String username, int netId,String simpleAuthPara, String notifyId);
	
	/**
	 * 获取用户信息
	 * @param username	本人用户名
	 * @param netId
	 * @param simpleAuthPara
	 * @param opAccount   需要查询用户的昵称
	 * @param listener
	 */
	public native void asyncGetMemberInfo(String username, int netId,String simpleAuthPara, String opAccount, AsyncResult listener);
	
	/**
	 * 搜索可添加的陌生人列表
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param fuzzySearchKey
	 * @param listener
	 */
	public native void asyncSearchAccount(String username, int netId,String simpleAuthPara, String fuzzySearchKey, AsyncResult listener);
	
	/**
	 * 场景是添加备选联系人
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param opAccount
	 * @param opMobileNumber
	 * @param listener
	 */
	public native void asyncAddConfidantAccount(String username, int netId,String simpleAuthPara, String opAccount,String opMobileNumber, AsyncResult listener);
	
	/**
	 * 验证联系人手机号
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param opMobileNumber
	 * @param listener
	 */
	public native void asyncVerificationConfidant(String username,int netId,String simpleAuthPara, String opMobileNumber,AsyncResult listener);
	
	/**
	 * 根据crc32校验群聊头像
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param groupId
	 * @param groupCrc32
	 * @param listener
	 */
	public native void asyncCheckConfidantGroupCrc32(String username,int netId,String simpleAuthPara, int[] groupId,int[] groupCrc32,AsyncResult listener);
	/**
	 * Under standard JNI naming the native symbol is built from package, class and method name, so
	 * the spelling Gourp must stay unless the native side changes with it. This form takes one
	 * groupId, not the two arrays used for the CRC check.
	 */
	public native void asyncGetConfidantGourp(String username, int netId,String simpleAuthPara, int groupId,AsyncResult listener);
	
	//获取备选联系人列表数据
	public native void asyncGetConfidantData(String username,int netId,String simpleAuthPara, String opAccount,AsyncResult listener);
	
	/**
	 * 未开通手机号查询状态
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param opMobileNumber
	 * @param listener
	 */
	public native void asyncPhoneConfidantState(String username, int netId,String simpleAuthPara, String opMobileNumber, AsyncResult listener);
	
	/**
	 * 删除备选联系人
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param opAccount
	 * @param listener
	 */
	public native void asyncDeleteConfidant(String username,int netId,String simpleAuthPara, String opAccount,AsyncResult listener);
	
	public native void asyncGetMsgData(String username,int netId,String simpleAuthPara,String starttime,AsyncResult listener);
	
	/**
	 * The sync sendConfidantChat takes the same four message arguments in the same order:
	 * receiverName, msgType, receiverDevTokens, content.
	 */
	public native void asyncSendConfidantChat(String username,int netId,String simpleAuthPara, String receiverName,
			int msgType, String receiverDevTokens,String content,AsyncResult listener);
	
	//设置消息已读
	public native void asyncSetMsgReaded(String username,int netId,String simpleAuthPara,String recver,AsyncResult listener);
	
	
	/**
	 * 进入宝箱
	 * @param username 进入的用户名
	 * @param netId
	 * @param simpleAuthPara
	 * @param treasureId 宝箱ID
	 * @param listener
	 */
	public native void asyncEnterTreasure(String username,int netId,  String simpleAuthPara, String treasureId,AsyncResult listener);
	public native void asyncExitTreasure(String username, int netId,String simpleAuthPara, String treasureId, AsyncResult listener) ;
	
	/**
	 * 是否处于宝箱中
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param listener
	 */
	public native void asyncIsInTreasure(String username, int netId,String simpleAuthPara,  AsyncResult listener);
	
	//解码刷卡内容
	public native void asyncDecryptSwipeCardNO(String username, int netId,String simpleAuthPara, String deviceID,int cardType,byte[] bytCardData, AsyncResult listener);
	
	/**
	 * 摇一摇 
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param listener
	 */
	public native void asyncShakeTreasure(String username, int netId,String simpleAuthPara,  AsyncResult listener);
	
	/**
	 * 开宝箱 
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param treasureId
	 * @param triflood
	 * @param listener
	 */
	public native void asyncOpenTreasure(String username, int netId, String simpleAuthPara,  String treasureId,	int triflood, AsyncResult listener);
	
	/**
	 * 使用防冻剂 
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param treasureId
	 * @param value
	 * @param listener
	 */
	public native void asyncUseFrozen(String username, int netId,String simpleAuthPara,  String treasureId, String value,AsyncResult listener);
	public native void asyncUsePerspective(String username, int netId,String simpleAuthPara,  String treasureId, AsyncResult listener);
	/**
	 * opAccount comes before treasureId here, and the sync invitedJoinTreasure keeps that same
	 * order.
	 */
	public native void asyncInvitedJoinTreasure(String username, int netId,String simpleAuthPara, String opAccount, String treasureId ,AsyncResult listener);
	
	/**
	 * 宝箱房间消息
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param treasureId
	 * @param listener
	 */
	public native void asyncGetTreasureUserList(String username, int netId, String simpleAuthPara, String treasureId, AsyncResult listener);
	
	/////////////////////////////////////////////////解码交易生成订单//////////////////////////////////////////////////////////////////////////		
	public native void asyncGetICCardList(String username, int netId, String simpleAuthPara, int cardAmountFlag, AsyncResult listener);
	
	//任意金额的二维码付款
	/**
	 * 
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param deviceId
	 * @param channelType
	 * @param outOrderNo
	 * @param orderAmount
	 * @param remainingCash
	 * @param swipedCardOutId
	 * @param flag
	 * @param listener
	 */
	public native void asyncLakalaPay(String username, int netId,  String simpleAuthPara,	String deviceId, int channelType,
		String outOrderNo, int orderAmount, int remainingCash, byte[] swipedCardOutId, int flag, AsyncResult listener) ;
	
	/**
	 * nCardID sits in the position that ntIndex takes in the sync getICCardListIdData.
	 */
	public native void asyncGetICCardListIdData(String username, int netId, String simpleAuthPara, int nCardID, int packegType, AsyncResult listener);
	
	/**
	 * Id (int) and id (byte[]) are different arguments that differ only in case. Amounts are int,
	 * so totalOrder cannot exceed 2147483647.
	 */
	public native void asyncChinaPay(String username, int netId, String simpleAuthPara, String deviceId, String outOrderNo, 
			int totalOrder, int Id, int channelId, int packegType, byte[] id, String payerCardAddInfo, String userNickName, AsyncResult listener);

	//生成混合支付订单号
	public native void asyncBuildChinaPayOrdId(String username, int netId, String simpleAuthPara, String deviceId, String outOrderNo,
			int orderAmount, int ntIndex, int packageType, byte[] cardInfo, String opMemNo, String opField, int flag, int nLoginNetId, AsyncResult listener);
	
	/**
	 * The first eight arguments match asyncBuildChinaPayOrdId. After that, flag comes before
	 * opField here, and there is no card data, opMemNo or nLoginNetId.
	 */
	public native void asyncBuildLakalaOrdId(String username, int netId, String simpleAuthPara, String deviceId, String outOrderNo,
			int orderAmount, int ntIndex, int packageType, int flag, String opField, AsyncResult listener);

	/**
	 * The sync selectCardMoney takes packegType and a trailing triflood instead of flag, so the
	 * two forms do not map one to one.
	 */
	public native void asyncSelectCardMoney(String username, int netId, String simpleAuthPara, String deviceId, int flag, byte[] id,AsyncResult listener);
	
	/**
	 * Takes no listener and returns nothing, so Java gets no outcome from this call, as with
	 * asyncBaseData and autoLoginInfo. The seven strKeep strings are positional.
	 */
	public native void uploadLogInfo(String username,int netId,String simpleAuthPara,String strType,String strCreateTime,
			String strKeep1,String strKeep2,String strKeep3,String strKeep4,String strKeep5,String strKeep6,String strKeep7);
	
	
	/**
	 * 查询交易卡折扣率
	 * @param username
	 * @param netId
	 * @param simpleAuthPara
	 * @param deviceId
	 * @param channelsId
	 * @param packegType
	 * @param orderAmount
	 * @param cardId
	 * @param cardListMaxFlag
	 * @param listener
	 */
	public native void asyncQueryCardDiscount(String username, int netId, String simpleAuthPara, String deviceId,int channelsId, int packegType,
				int orderAmount, byte[] cardId, int cardListMaxFlag, AsyncResult listener);
	
	public native void asyncGetDeviceWorkKey(String username, int netId, String simpleAuthPara, String deviceId, int workKeyFlag, AsyncResult listener);
	
	
	//银联IC卡获取应用公钥更新状态
	public native void asyncIccAppAndKeyUpdateState(String username, int netId, String simpleAuthPara, AsyncResult listener);
	
	//银联IC卡选择
	public native void asyncIccSelect(String username, int netId, String simpleAuthPara, String deviceId, int flag, byte[] RandomNum,
			int tagDataLen, byte[] tagDataBuf, byte[] cacInfo, AsyncResult listener);	 
	
	//银联IC卡结算
	public native void asyncIccPay(String username, int netId, String simpleAuthPara, String deviceId, int flag, String outOrderNo,
		int orderAmount, int remainingCash, int tagDataLen, byte[] tagDataBuf, int signDataLen, byte[] signDatabuf,byte[] signDate,AsyncResult listener);	
	
	//银联IC卡完成
	public native void asyncIccComplete(String username, int netId, String simpleAuthPara, String deviceId, int flag, String outOrderNo,
			byte[] cacInfo, String C71, String C72,	String C73, String C74, String C75, String C76, String C77,  String C78, AsyncResult listener);	
	
	/**
	 * tagDataBuf has no length argument here, unlike asyncIccPay where tagDataLen precedes it.
	 * Only signDataBuf gets its length, as signDataLen.
	 */
	public native void asyncIccCreditPay(String username, int netId, String simpleAuthPara, String deviceId, String outOrderNo, int totalOrder, 
			int cardId, int channelId, int pakageType, byte[] tagDataBuf, int signDataLen, byte[] signDataBuf,
			byte[] cacInfo, String payerCardAddInfo, String userNickName, AsyncResult listener);	 
	
	//-----------------------------------------------直播----------------------------------------------------
	
	//---------------------链接到主服务器---------------------------------------------
	public native void asyncGetUserProps(String account, int serverId, String sessionKey, AsyncResult listener);
	
	/**
	 * 
	 * @param account
	 * @param serverId
	 * @param sessionKey
	 * @param roomId 房间Id
	 * @param hostessAccount 拉黑主播
	 * @param type 1表示拉黑,2表示不拉黑
	 * @param listener
	 */
	public native void asyncLiveEnterRoom(String account, int serverId, String sessionKey, String roomId , String hostessAccount, int type,AsyncResult listener);
	/**
	 * 
	 * @param account
	 * @param serverId
	 * @param sessionKey
	 * @param roomId
	 * @param hostessAccount 主播
	 * @param userList
	 * @param index
	 * @param listener
	 */

	public native void asyncLiveExitRoom(String account, int serverId, String sessionKey, String roomId, String hostessAccount, String userList, int index, AsyncResult listener);
	/**
	 * 离开主播通知要调
	 * @param account
	 * @param serverId
	 * @param sessionKey
	 * @param roomId
	 * @param hostessAccount
	 * @param type
	 * @param listener
	 */
	public native void asyncLiveHostessLeaveRoom(String account, int serverId, String sessionKey, String roomId, String hostessAccount, int type, AsyncResult listener);
	/**
	 * 
	 * @param account
	 * @param serverId
	 * @param sessionKey
	 * @param roomId
	 * @param hostessAccount 主播NetId
	 * @param content 消息内容
	 * @param messageType
	 * @param chatNickName
	 * @param chatHeadImg
	 * @param listener
	 */
	public native void asyncLiveRoomChat(String account, int serverId, String sessionKey, String roomId,String hostessAccount, String content,  int messageType,String chatNickName,String chatHeadImg,AsyncResult listener );
	//-------------------------------------------------------------------------------------------------
	
}
