/*
 * Singleton Java face of the JniNetwork native library. It inherits the asynchronous
 * AsyncResult-based calls from AsyncRequestJNI, adds natives that return a value directly or fill
 * a Ref* result object, and relays events to listeners the app registers. Calling getInstance
 * initializes this class first, so the static block that loads the library has already run when
 * the single instance is built. Listeners live in static slots set by the init* methods. The
 * instance and static dispatch methods read the current listener and skip the call when it is
 * null, so any event dispatched while its slot is empty is dropped without error.
 */
package com.telsaren.TddPay.nativeJNI.network;

public class NetworkJNI extends AsyncRequestJNI
{
	/**
	 * Message-type codes grouped by range: chat 1 to 13 (6 is placed after 1 rather than in
	 * order), treasure and service 14 to 24, and live room 901 to 913. They are plain ints with no
	 * duplicate check, so a new code must not reuse a value that is already taken.
	 */
	public static final int chat_online_pus_validation = 1;
	public static final int chat_online_pus_validation_complete = 6;
	public static final int chat_add_confidant_success = 2;
	public static final int chat_add_word_msg = 3;
	public static final int chat_add_pci_msg = 4;
	public static final int chat_add_sound_msg = 5;
	public static final int chat_add_group_word_msg = 7;
	public static final int chat_add_group_pci_msg = 8;
	public static final int chat_add_group_sound_msg = 9;
	public static final int chat_group_word_msg_all_user_msg = 10;
	public static final int chat_add_system_msg = 11;
	public static final int chat_get_account_list_msg = 12;
	public static final int chat_account_login_err_msg = 13;
	
	public static final int treasure_user_open_msg = 14; 
	public static final int treasure_user_frozen_prop_msg = 15; 
	public static final int treasure_user_exit_msg = 16;
	public static final int treasure_new_user_open_msg = 17;
	public static final int user_custom_set_msg = 18;
	public static final int treasure_comment_msg = 19;
	public static final int invited_join_treasure_msg = 20;
	public static final int treasure_use_perspective_prop_msg = 21;
	public static final int chat_add_treasure_msg = 22;
	public static final int treasure_integral_increase_msg = 23;
	public static final int customer_service_msg = 24;  
	
	public static final int STATUS_NONE_UPDATE = 0;          		//刷新策略-不刷新
	public static final int STATUS_NOT_FORCE_UPDATE = 1;     		//刷新策略-非强制刷新
	public static final int STATUS_FORCE_UPDATE = 2;         		//刷新策略-强制刷新
	
	/**
	 * These two codes are standalone values outside the chat, treasure and live ranges.
	 */
	public static final int unauthorized_device_login = 100;
	public static final int stay_connect_socket_closed = 255;
	
	//直播
	public static final int live_room_chat_msg = 901;
	/**
	 * The live-room codes run 901 to 913 without gaps. Value 900 directly below them already
	 * belongs to chat_add_pci_innovidPJ, so it is not free for a live code.
	 */
	public static final int live_room_closed_msg = 902;
	public static final int live_room_gift_msg = 903;
	public static final int live_room_kick_out_msg = 904;
	public static final int live_room_pull_black_msg = 905;
	public static final int live_room_sponsor_goods_msg = 906;
	public static final int live_room_sponsor_finish_msg = 907;
	public static final int live_room_real_state_msg = 908;
	public static final int live_room_social_share_msg= 909;
	public static final int live_room_not_pull_black_msg = 910;
	public static final int live_room_follow_hostess_msg = 911;
	public static final int live_room_user_enter_msg = 912;
	public static final int live_room_hostess_push_stream_msg = 913;
	
	/**
	 * Value 900 sits just below the live range, not with the chat codes 1 to 13, even though its
	 * name begins with chat.
	 */
	public static final int chat_add_pci_innovidPJ = 900; 
	
	/**
	 * Public, static and not volatile, so every caller shares one value and there is no
	 * cross-thread visibility guarantee. It starts as null, and nothing in this class writes it.
	 */
	public static String currentChatter = null;
	 
	/**
	 * Private, so getInstance is the only way to obtain an instance. It still runs the protected
	 * AsyncRequestJNI constructor first, so creating the instance prints both constructor
	 * messages, the superclass one first.
	 */
	private NetworkJNI()
	{
		System.out.println("NetworkJNI Constructor");
	}
	
	/**
	 * Holder idiom: the JVM initializes this nested class, and so builds the instance, only on the
	 * first getInstance call. Class initialization guarantees that this happens once even when
	 * callers arrive concurrently.
	 */
	private static class NetworkJNIHolder
	{
		static NetworkJNI instance = new NetworkJNI();	
	}
	
	/**
	 * Always returns the same NetworkJNI. Because this is a static method of NetworkJNI, calling
	 * it initializes NetworkJNI before the holder runs the constructor, so the library load is
	 * attempted first.
	 */
	public static NetworkJNI getInstance()
	{
		return NetworkJNIHolder.instance;
	}

	
	//初始化网络层对应各个对应的回调接口
	private static volatile NetworkPushMsgInterface _networkPushMsgInterface = null;
	/**
	 * Listener slots are static, so every caller shares them. Each slot holds at most one
	 * listener, and null means events of that kind are discarded. The push and op slots are
	 * volatile; this live slot and the disconnect slot are not.
	 */
	private static NetworkLivePushMsgInterface _networkLivePushMsgInterface = null;
	private static DisconnectNotifyInterface _disconnectNotifyInterface = null;
	/**
	 * Volatile, so a listener stored on one thread is visible to dispatch on another. The dispatch
	 * methods copy it into a local before the null check.
	 */
	private static volatile NetworkOpMsgInterface _networkOpMsgInterface = null;
	
	/**
	 * Like the other three init methods, this overwrites the slot rather than adding to it, so
	 * only the latest listener receives events and passing null turns that kind of event off.
	 */
	public void initNetworkPushMsgInterface(NetworkPushMsgInterface AInterface)
	{
		_networkPushMsgInterface = AInterface;
	}
	
	public void initNetworkLivePushMsgInterface(NetworkLivePushMsgInterface AInterface)
	{
		_networkLivePushMsgInterface = AInterface;
	}
	
	public void initDisconnectNotifyInterface(DisconnectNotifyInterface AInterface)
	{
		_disconnectNotifyInterface = AInterface;
	}
	
	public void initNetworkOpMessageInterface(NetworkOpMsgInterface AInterface)
	{
		_networkOpMsgInterface = AInterface;
	}
	
	/**
	 * Reads the volatile slot once into a local, so the null check and the call use the same
	 * listener even if another thread replaces or clears the slot in between.
	 */
	public void networkPushMsg(String msgIdArray) 
	{
		NetworkPushMsgInterface pushMsgInterface = _networkPushMsgInterface;
		if(pushMsgInterface != null)
		{
			pushMsgInterface.networkPushMsg(msgIdArray);
		}
		
	}

	/**
	 * Passes all eight values through unchanged and without validation. The slot is read once for
	 * the check and again for the call.
	 */
	public void networkLivePushMsg(String msgId, String sender, String recver,
			int nMsgType, String content, String nickName, String headPath, int nOpType) 
	{
		if(_networkLivePushMsgInterface != null)
		{
			_networkLivePushMsgInterface.networkLivePushMsg(msgId, sender, recver, nMsgType, content, nickName, headPath, nOpType);
		}
	}

	/**
	 * Passes the server id straight through. Nothing here checks that it matches a known server.
	 */
	public void disconnectNotify(int nServerId) 
	{
		if(_disconnectNotifyInterface != null)
		{
			_disconnectNotifyInterface.disconnectNotify(nServerId);
		}
	}
	
	/**
	 * Uses the same single-read pattern as networkPushMsg, so the op listener that is called is
	 * the one seen at the null check.
	 */
	public void networkOpMessage(String opMsg)
	{
		NetworkOpMsgInterface opMsgInterface = _networkOpMsgInterface;
		if(opMsgInterface != null)
		{
			opMsgInterface.networkOpMsg(opMsg);
		}
	}
	
	
	//Java子线程接口
	
	public static void networkPushMsgThread(final String msgIdArray) 
	{
		// Static twin of networkPushMsg: it needs no instance but reads the same static slot, so
		// both paths reach the same listener.
		NetworkPushMsgInterface pushMsgInterface = _networkPushMsgInterface;
		if(pushMsgInterface != null)
		{
			pushMsgInterface.networkPushMsg(msgIdArray);
		}
	}

	/**
	 * Static twin of networkLivePushMsg, forwarding the same eight values to the same shared live
	 * listener.
	 */
	public static void networkLivePushMsgThread(String msgId, String sender, String recver,
			int nMsgType, String content, String nickName, String headPath, int nOpType) 
	{
		if(_networkLivePushMsgInterface != null)
		{
			_networkLivePushMsgInterface.networkLivePushMsg(msgId, sender, recver, nMsgType, content, nickName, headPath, nOpType);
		}
	}

	/**
	 * Static twin of disconnectNotify; both reach whichever listener initDisconnectNotifyInterface
	 * stored last.
	 */
	public static void disconnectNotifyThread(int nServerId) 
	{
		if(_disconnectNotifyInterface != null)
		{
			_disconnectNotifyInterface.disconnectNotify(nServerId);
		}
	}
	
	/**
	 * Static twin of networkOpMessage, with the same single read of the volatile op slot.
	 */
	public static void networkOpMessageThread(final String opMsg)
	{
		NetworkOpMsgInterface opMsgInterface = _networkOpMsgInterface;
		if(opMsgInterface != null)
		{
			opMsgInterface.networkOpMsg(opMsg);
		}
	}
	
	
	/**
	 * Runs once, when NetworkJNI is first initialized. A failed load is printed to standard error
	 * and swallowed, so the class still loads. Any native method called afterwards then throws
	 * UnsatisfiedLinkError at that call instead.
	 */
	static 
	{
		try
		{
			// System.loadLibrary maps the bare name to the platform's file name, for example
			// libJniNetwork.so on Linux and Android.
			System.loadLibrary("JniNetwork");
		}
		catch (UnsatisfiedLinkError e)
		{
			System.err.println("WARNING: Could not load library JniNetwork!");
		}
	}

	//带后台的JNI接口
	public native int connectLoginServer(String username, int harewareType, String password, int platformType, String handsetCode,
			String applicationCode, int netId, String handsetModel, String osVers, String tolerantTime, int appId);
	
	/**
	 * These connect natives return an int status directly instead of reporting through an
	 * AsyncResult, so the caller reads the outcome from the return value.
	 */
	public native int connectMainServer(String username, int harewareType, String handsetCode, int platformType, String applicationCode, String tolerantTime, int appId);
	
	public native int connectChatServer(String username,int netId,String simpleAuthPara,String applicationCode,String tolerantTime,int tokenSize,int platformType);
	
	/**
	 * There is one disconnect call per connection: main, chat and stay. Each takes no arguments
	 * and returns nothing, so there is no result to check.
	 */
	public native void disconnectMain();
	public native void disconnectChat();
	public native void disconnectStay();


	/**
	 * Query natives return an int and write their detailed result into the Ref object passed last.
	 * The Ref classes have only getters, so their fields keep default values until the native side
	 * sets them.
	 */
	public native int addConfidantAccount(String username, String simpleAuthPara, String opAccount, RefAddConfidant ref_RefAddConfidant);
	public native int getConfidantGourp(String username, int ntGroupID, RefGetConfidantGourp ref_RefGetConfidantGourp);
	public native int getConfidantData(String username, String simpleAuthPara, RefGetConfidantData ref_RefGetConfidantData);
	public native int searchAccount(String username, String fuzzySearchKey, RefSearchAccount ref_RefSearchAccount);
	public native int deleteConfidant(String username, String opAccount);
	public native int phoneConfidantState(String username, String opMobileNumber, RefPhoneConfidantState ref_RefPhoneConfidantState);
	public native int verificationConfidant(String username, String opMobileNumber, RefVerificationConfidant ref_RefVerificationConfidant);
	/**
	 * Group ids and CRC32 values go in as two int arrays. The two output arrays of the result
	 * object are preallocated at 50 entries each.
	 */
	public native int checkConfidantGroupCrc32(String account, int[] groupIds, int[] groupCrc32s, RefCheckConfidantGroupCrc32 ref_RefCheckConfidantGroupCrc32);
	public native int getMemberInfo(String username, String opAccount, RefMemberInfo ref_RefMemberInfo);
	public native int getMemberDeviceToken(String username, RefDeviceToken ref_RefDeviceToken);
	public native int addPushMessage(String username, String recvAccount, String ordId, int msgType, String content);
	public native int getMsgData(String username, String id, RefGetMsgData ref_RefGetMsgData);
	public native int sendConfidantChat(String username, String receiverName, int msgType, String receiverDevTokens, String content, RefSendConfidantChat ref_RefSendConfidantChat);
	public native int setMsgReaded(String username, String recver);
	public native int enterTreasure(String username, String treasureId, RefEnterTreasure ref_RefEnterTreasure);
	public native int exitTreasure(String username, String treasureId, RefExitTreasure ref_RefExitTreasure);
	public native int openTreasure(String username, String treasureId, int triflood, RefOpenTreasure ref_RefOpenTreasure);
	public native int useFrozen(String username, String treasureId, String value, RefUseFrozen ref_RefUseFrozen);
	public native int usePerspective(String username, String treasureId, RefUsePerspective ref_RefUsePerspective);
	public native int invitedJoinTreasure(String username, String opAccount, String treasureId, RefInvitedJoinTreasure ref_RefInvitedJoinTreasure);
	public native int isInTreasure(String username, RefIsInTreasure ref_RefIsInTreasure);
	public native int getTreasureUserList(String username, String treasureId, RefGetTreasureUserList ref_RefGetTreasureUserList);
	
	public native int getUserProps(String username, RefGetUserProps ref_RefGetUserProps);
	public native int liveEnterRoom(String username, String roomId, String hostessAccount, int nType, RefLiveEnterRoom ref_RefLiveEnterRoom);
	public native int liveExitRoom(String username, String roomId, String hostessAccount, String userList, int nIndex, RefLiveExitRoom ref_RefLiveExitRoom);
	public native int liveHostessLeaveRoom(String username, String roomId, String hostessAccount, int nType);
	public native int liveRoomChat(String username, String roomId, String hostessAccount, String fromUser, int nType, String value, String chatHeadImg   , RefLiveRoomChat ref_RefLiveRoomChat);
	
	

	/**
	 * Base64 encoding and decoding run in native code. They are instance methods, so callers reach
	 * them through getInstance.
	 */
	public native String Base64Encode(byte[] baSource);
	public native byte[] Base64Decode(String szDecode);

	public native int shakeTreasure(String username, RefShakeTreasure ref_RefShakeTreasure);
	//-----------------刷卡----------------------------------
	public native boolean JudgeDownWorkKeySuccess();
	/**
	 * Together with JudgeDownWorkKeySuccess this forms a set/read pair. The flag has no Java
	 * field, so its state is held on the native side.
	 */
	public native void SetDownWorkKey(boolean bIsDown);
	public native int decryptSwipeCardNO(String username, String deviceID, int cardType, byte[] bytCardData, int cardDataLength, RefDecryptSwipeCardNO ref_RefDecryptSwipeCardNO);
	public native int getDeviceWorkKey(boolean ifCheck, String username, String deviceID, int workKeyFlag, RefDeviceWorkKey ref_RefDeviceWorkKey);
	public native int getICCardList(String username, int cardAmountFlag, RefICCardList ref_RefICCardList);
	public native int getICCardListIdData(String username, int ntIndex, int packegType, RefICCardListIdData ref_RefICCardListIdData);
	/**
	 * Takes and returns plain ints, so the amount's units and limits are whatever the native side
	 * uses.
	 */
	public native int getSplitAmount(int payAmountCheck);  //拆分金额 
	public native int lakalaPay(String username, String deviceId, int channelType, String outOrderNo, int orderAmount, int remainingCash, byte[] swipedCardOutId, int flag,  int nLoginNetId, RefLakalaPay ref_RefLakalaPay);
	public native int queryCardDiscount(String username, String deviceid, int cardflag, int num, int orderAmount, byte[] cardinfo, int bg, int flag, RefQueryCardDiscount ref_queryCardDiscount);
	public native int selectCardMoney(String username, String deviceId, int packegType, byte[] id, int triflood,  RefSelectCardMoney ref_RefSelectCardMoney);
	public native int chinaPay(String username, String deviceid, String outOrderNo, int totalOrder, int cardflag, int channelId, int num, byte[] cardinfo, int bg, String opMemNo, String opField, RefChinaPay ref_RefChinaPay);
	/**
	 * This overload adds phone and bankNo before the result object. Overloaded natives bind to
	 * native symbols whose names carry the argument signature, so each overload needs its own
	 * native implementation.
	 */
	public native int chinaPay(String username, String deviceid, String outOrderNo, int totalOrder, int cardflag, int channelId, int num, byte[] cardinfo, int bg, String opMemNo, String opField, String phone, String bankNo, RefChinaPay ref_RefChinaPay);
	public native int lakalaTransfer(String username, String deviceId, int nTermType, String outOrderNo, byte[] swipedCardOutId, int cardDataLength, RefLakalaPay ref_RefLakalaPay);
	public native int creditCardRepayment(String username, String deviceId, int nTermType, String outOrderNo, byte[] swipedCardOutId, int cardDataLength, RefLakalaPay ref_RefLakalaPay);
	public native int selectLakalaOrdIdStatus(String username, String outOrderNo, RefLakalaOrdIdStatus ref_RefLakalaOrdIdStatus);
	
	//银联Ic卡
	public native int iccAppAndKeyUpdateState(String username, int[] AppAndKeyUpdateStateResult);
	/**
	 * This and the following ICC natives pass explicit lengths alongside their byte arrays, such
	 * as fieldLength and csnLength, rather than relying on array length.
	 */
	public native int iccSelect(String username, String deviceId, int nIcCardFlag, byte[] RandomNum, int fieldLength, int csnLength, byte[] field, byte[] csnBuffer, RefIccSelect ref_RefIccSelect);
	public native int iccPay(String username, String deviceId, int nIcCardFlag, String outOrderNo, int orderAmount, int curArrivalAmount, int fieldLength, byte[] field, int field414Length, int csnLength, byte[] field414, byte[] csnBuffer, RefIccPay ref_RefIccPay);
	/**
	 * Takes nine ISO 8583 field values as separate strings, each parameter named after its field
	 * number.
	 */
	public native int iccComplete(String username, String deviceId, int nIcCardFlag, String outOrderNo, String iso8583_Field_003, String iso8583_Field_004, String iso8583_Field_005,
			String iso8583_Field_009, String iso8583_Field_014, String iso8583_Field_032, String iso8583_Field_052, String iso8583_Field_053, String iso8583_Field_059, 
			RefIccComplete ref_RefIccComplete);
	public native int  iccCreditPay(String username, String deviceId, String outOrderNo, int orderAmount, int ntId, int channelId, int packegType, byte[] field, int fieldLength, 
			int field414Length, byte[] field414, byte[] csnBuffer, String iso8583_Field_056, String iso8583_Field_060, RefIccCreditPay ref_RefIccCreditPay);
	public native int iccTransfer(String username, String deviceId, int nTermType, String outOrderNo, byte[] field, int fieldLength, int track2Length, byte[] field55, byte[] csnBuffer, RefIccTransfer ref_RefIccTransfer);
	public native int iccCreditCardRepayment(String username, String deviceId, int nTermType, String outOrderNo, byte[] field, int fieldLength, int track2Length, byte[] field55, byte[] csnBuffer, RefIccTransfer ref_RefIccTransfer);
	
	
	//私有初始化接口
	public native void cacheChatSrvDecoderTable();
	/**
	 * The cleanup and judge natives return booleans whose meaning is decided entirely in native
	 * code.
	 */
	public native boolean briefMainCleanup();
	public native boolean getSha512Value(String packData, RefSha512Value ref_RefSha512Value);
	public native boolean briefChatCleanup();
	public native boolean networkCleanup();
	public native int getLastVersion(RefLastVersion ref_RefLastVersion);
	public native boolean judgeOtherLogin();
	public native boolean judgeIsCacheNetworkKey();
	
	//从私有云获取该用户没有被阅读的消息
	public native int getOfflineMessage(String account);
	//从私有云获取该用户没有被阅读的系统消息
	public native int getOfflineSysNotice(String account);
	
	/**
	 * The getter returns a byte array and the setter accepts one. Java code here never inspects
	 * those bytes; their layout is defined only on the native side.
	 */
	public native byte[] getNetworkInstanceState();
	public native void setNetworkInstanceState(byte[] networkState);
	//判断是否拆分金额
	public native boolean judgeSplitPayment(int orderAmount);
	
	/**
	 * Returns void and has no out-parameter, so any amounts it produces are not handed back to
	 * Java by this call.
	 */
	public native void getRandomAmount(int splitOrderAmount);
	public native int getSplitAmountArrayCount(); //获取拆分的卡个数
	
	//生成混合支付订单号
	public native int buildChinaPayOrdId(String username,  String deviceId, String outOrderNo, int orderAmount, int ntIndex, int packageType, byte[] cardInfo, int bg, String opMemNo, String opField, int flag, int nLoginNetId, RefBuildChinaPayOrdId ref_RefBuildChinaPayOrdId);
	/**
	 * Fills RefBuildLakalaOrdId, whose single string stays null until the native call writes it.
	 * Unlike buildChinaPayOrdId, it takes no card data.
	 */
	public native int buildLakalaOrdId(String username, String deviceId, String outOrderNo, int orderAmount, int ntIndex, int packageType, int flag, String opField, RefBuildLakalaOrdId ref_BuildLakalaOrdId);
	
	/**
	 * 判断是否为更换设备登录
	 * @return
	 */
	public native boolean judgeReplaceDeviceLogin();
	
	/**
	 * 是否是断线重连接
	 * @return return true 是重链接，网络中断后再次连接后，为重链接
	 * 		   return false 不是重链接，则为首次连接
	 */
	public native boolean JudgeIsConnectAgain();
	/**
	 * 设置再次连接标志
	 */
	public native void SetConnectAgain();
	
	/**
	 * 是否是重新登录
	 * @return
	 */
	public native boolean JudgeIsLoginAgain();
	
	/**
	 * 是否已网络登录
	 * @return
	 */
	public native boolean JudgeIsNetworkLogin();
	/**
	 * 是否处于签名支付状态
	 * @return
	 */
	public native boolean JudgeIsSignPay();
	
	/**
	 * 用户处于刷卡界面取消的情况下，设置为true 直接进行get stopScan 不能提现
	 * 已经终止扫描，则不能进行完成
	 */
	public native void userCancelTask();
	/**
	 * 显示可以任意取消任务
	 */
	public native void enableUserCancelTask();
	
	/**
	 * 显示：用户处于刷卡界面
	 * @return
	 */
	
	public native boolean JudgeIsSwipeCertCard();
	
	/**
	 * 在小连接模式下，判断消息是否改为非发送阶段
	 * @return
	 */
	public native boolean JudgeLiveIsNotChat();
	
	
	/**
	 * 生产模式 
	 */
	public native void SetBriefMode();
	
	/**
	 * 初始化到DB目录
	 * @param dbPath
	 */
	public native void initDBFileDirectory(String dbPath);
	
	//小连接接口扩展宝箱
	public native int stayConnectChatServer(String username, int nLangType, String simpleAuthPara, int serverPort,
			int platformType);
}
