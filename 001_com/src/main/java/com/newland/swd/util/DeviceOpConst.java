/*
 * Collects integer codes for a card reader device: error results, keypad values, track-read flags,
 * device and command states, key download and authentication codes, device types and prompt kinds.
 * ErrCodeToDescription turns some error codes into Chinese text for display. The internal errors
 * sit just above ERR_BASE (-4000), from -3999 to -3976. Device states use 0 for disconnected, 1
 * while checking and 2 for connected. Command states run 0 to 5, and the key downloads use 13 to
 * 15. Several groups reuse the same numbers, so a value has meaning only together with the call
 * that produced it.
 */
package com.newland.swd.util;

/**
 * All members are static, so the class is used without an instance.
 */
public class DeviceOpConst {    
    /**
     * 无错误
     */
    public static final int NO_ERR						= 0;
    /**
     * 没有寻到卡
     */
    public static final int ERR_NOAPP					= -3;

    //内部错误码
    /**
     * 错误的基底
     */
    public static final int ERR_BASE					= -4000;
    /**
     * 设备无效错误
     */
    public static final int ERR_DEV_INVALID				= -3999;
    /**
     * 设备没有连接错误
     */
    public static final int ERR_DEV_CONNECTION			= -3998;
    /**
     * 指令执行失败错误
     */
    public static final int ERR_CMD_FAILED				= -3997;
    /**
     * 用户通过键盘取消操作错误
     */
    public static final int ERR_KB_CANCEL				= -3996;
    /**
     * 指令执行超时错误
     */
    public static final int ERR_CMD_TIMEOUT				= -3995;
	/**
	 * 用户取消操作错误
	 */
	public static final int ERR_USER_CANCEL				= -3994;
	/**
	 * 管理秘钥丢失错误
	 */
	public static final int ERR_LOSE_KEY				= -3993;
	/**
	 * 还有操作未完成错误
	 */
	public static final int ERR_CMD_UNFINISHED			= -3992;
	/**
	 * 设备测试模式错误
	 */
	public static final int ERR_DEV_TESTMODE			= -3991;
	/**
	 * 设备终端号为空错误
	 */
	public static final int ERR_TERMID_EMPTY			= -3990;
	/**
	 * 卡号空错误
	 */
	public static final int ERR_CARDNUM_EMPTY			= -3989;
	/**
	 * 下载工作密钥错误
	 */
	public static final int ERR_DOWN_KEY				= -3988;
	/**
	 * 3磁道具有非法信息
	 */
	public static final int ERR_TRACK_NOTENOUGH			= -3987;
	/**
	 * 银行卡卡号长度太短
	 */
	public static final int ERR_CARDNUM_NOTENOUGH		= -3986;
	/**
	 * 设备离线
	 */
	public static final int ERR_DEV_DISCONNECT			= -3985;
	/**
	 * 设备磁头打开失败
	 */
	public static final int ERR_MSROPEN_FAILED			= -3984;
	/**
	 * 设备IC卡上电失败
	 */
	public static final int ERR_ICCOPEN_FAILED			= -3983;
	/**
	 * 当前长度的卡号暂不支持
	 */
	public static final int ERR_CARDNUM_UNSUPPORTED	= -3977;
	/**
	 * 当前IC交易被拒绝
	 */
	public static final int ERR_ICC_EMVDENIAL			= -3976;
	/**
	 * 指针为空
	 */
	public static final int ERR_POINTER_EMPTY			= -3978;
	/**
	 * 空间不足
	 */
	public static final int ERR_SPACE_NOTENOUGH		= -3979;
	/**
	 * 为空间初始化失败
	 */
	public static final int ERR_ALLOCA_MEMORY			= -3980;
	/**
	 * 长度无效
	 */
	public static final int ERR_KEYLEN_INVALID			= -3981;
	/**
	 * 参数无效
	 */
	public static final int ERR_PARAMETER_INVALID		= -3982;
	/**
	 * 一般错误
	 */
	public static final int ERR_GENERAL					= -4000;
	
	/**
	 * 从键盘读取到的数据
	 */
    public static final int KEY_NUMBER_0				= 0x30;     
    /**
     * Digit keys equal the ASCII codes of '0' to '9', so subtracting KEY_NUMBER_0 gives the digit:
     * 0x37 - 0x30 = 7.
     */
    public static final int KEY_NUMBER_1				= 0x31;
    public static final int KEY_NUMBER_2				= 0x32;
    public static final int KEY_NUMBER_3				= 0x33;
    public static final int KEY_NUMBER_4				= 0x34;
    public static final int KEY_NUMBER_5				= 0x35;
    public static final int KEY_NUMBER_6				= 0x36;
    public static final int KEY_NUMBER_7				= 0x37;
    public static final int KEY_NUMBER_8				= 0x38;
    public static final int KEY_NUMBER_9				= 0x39;
    /**
     * Among these constants, the control keys lie below 0x20, so a key is a digit exactly when it
     * falls in 0x30 to 0x39.
     */
    public static final int KEY_CLEAR					= 0x1c;
    public static final int KEY_RETRUN					= 0x1b;
    public static final int KEY_MENU					= 0x0d;
    
    /**
     * Success flags use bits 0 to 2 and failure flags bits 4 to 6, so all track results fit in one
     * value tested with &. For example, tracks 1 and 2 read and track 3 failed gives 0x01 | 0x02 |
     * 0x40 = 0x43.
     */
    public static final int TRACK1_SUCCESS				= 0x01;
    public static final int TRACK2_SUCCESS				= 0x02;
    public static final int TRACK3_SUCCESS				= 0x04;
    public static final int TRACK1_FAILED				= 0x10;
    public static final int TRACK2_FAILED				= 0x20;
    public static final int TRACK3_FAILED				= 0x40;
    
    /**
     * 当前正在查询设备连接
     */
    public static final int STATUS_DEVICE_CONNECTION	= 0x01;
    /**
     * 当前设备没有连接
     */
    public static final int STATUS_DEVICE_DISCONNECTED	= 0x00;
    /**
     * 当前设备已经连接
     */
    public static final int STATUS_DEVICE_CONNECTED		= 0x02;
    
    //指令状态
    /**
     * 指令状态：初始化
     */
    public static final int STATUS_CMD_INITIALIZE		= 0;
    /**
     * 指令状态：已经完成
     */
    public static final int STATUS_CMD_COMPLETED		= 1;
    /**
     * 指令状态：已经超时
     */
    public static final int STATUS_CMD_TIMEOUT			= 2;
    /**
     * 指令状态：指令取消
     */
    public static final int STATUS_CMD_CANCEL			= 3;
    /**
     * 指令状态：响应异常
     */
    public static final int STATUS_CMD_RSPINVALID		= 4;
    /**
     * 设备离线
     */
    public static final int STATUS_DEV_DISCONNECT		= 5;

	/**
	 * 更新初始化主秘钥
	 */
	public static final int DOWN_MACK					= 14;
	/**
	 * 更新初始化管理秘钥
	 */
	public static final int DOWN_DESK					= 15;
	/**
	 * 更新初始化PIN秘钥
	 */
	public static final int DOWN_PINK					= 13;	
    
    //数据鉴权结果
    public static final int AUTH_SUCCESS				= 0;
    /**
     * Authentication results run 0 to 4, and AUTH_KEY_ERROR below adds 5.
     */
    public static final int AUTH_FAILED					= 1;
    public static final int AUTH_KEY_NOTEXIST			= 2;
    public static final int AUTH_INDEX_ERROR			= 3;
    public static final int AUTH_TYPE_ERROR				= 4;
    /**
     * Key type codes 2 to 7 reuse the result values; AUTH_PIN_MK and AUTH_KEY_NOTEXIST are both 2,
     * so the source of a value decides how it is read.
     */
    public static final int AUTH_PIN_MK					= 2;
    public static final int AUTH_PINK					= 3;
    public static final int AUTH_MAC_MK					= 4;
	public static final int AUTH_MACK					= 5;
	public static final int AUTH_DESMK					= 6;
	public static final int AUTH_DESK					= 7;
	/**
	 * Shares the value 5 with AUTH_MACK.
	 */
	public static final int AUTH_KEY_ERROR				= 5;

    //刷卡器设备类型
    public static final int DEVICE_DOCK					= 1;
    /**
     * The two reader kinds are told apart only by the values 1 and 2.
     */
    public static final int DEVICE_BLE					= 2;

    //提示信息构造
    public static final int DISPALY_SWIPE				= 1;
    /**
     * Prompt kinds run 1 to 9 without gaps, and none of them uses 0.
     */
    public static final int DISPALY_INPUTPWD			= 2;
    public static final int DISPALY_CANCEL				= 3;
    public static final int DISPALY_3WEIDU				= 4;
    public static final int DISPALY_NOTE				= 5;
    public static final int DISPALY_LICFAILED			= 6;
    public static final int DISPALY_DOMAIN				= 7;
    public static final int DISPALY_RESWIPE				= 8;
    public static final int DISPALY_HANDLE				= 9;


	
    /**
     * 
     * 错误码转成易读的信息
     * @param 	nErrCode 错误码
     * @return 	返回错误码不同含义
     */
    public static String ErrCodeToDescription(int nErrCode){
    	// Codes with no case, such as NO_ERR, ERR_NOAPP or ERR_PARAMETER_INVALID, keep this empty
    	// string, so the result is never null.
    	String 	retString 		= "";
    	
		switch (nErrCode) {
		// ERR_GENERAL has the same value, -4000, so it also lands here and gets an empty string.
		case ERR_BASE:
			retString								= "";
			break;
		// Several known codes map to an empty string, so the text alone cannot tell them from
		// unknown codes.
		case ERR_DEV_INVALID:
			retString 								= "";
			break;
		case ERR_KB_CANCEL:
			retString								= "通过键盘取消操作";
			break;
		case ERR_USER_CANCEL:
			retString 								= "用户取消操作";
			break;
		case ERR_DEV_CONNECTION:
			retString								= "";
			break;
		case ERR_DEV_DISCONNECT:
			retString								= "";
			break;
		case ERR_CMD_FAILED:
			retString								= "指令执行失败";
			break;
		case ERR_CMD_UNFINISHED:
			retString								= "还有操作尚未完成";
			break;
		case ERR_CMD_TIMEOUT:
			retString								= "";
			break; 
		case ERR_LOSE_KEY:
			retString								= "";
			break;
		case ERR_TERMID_EMPTY:
			retString								= "设备终端号为空";
			break;
		case ERR_CARDNUM_EMPTY:
			retString								= "读取到的卡号为空";
			break;
		case ERR_TRACK_NOTENOUGH:
			retString								= "";
			break;
		case ERR_CARDNUM_NOTENOUGH:
			retString								= "读取到的银行卡卡号长度太短";
			break;
		case ERR_DOWN_KEY:
			retString								= "下载工作密钥失败";
			break; 
		case ERR_DEV_TESTMODE:
			retString								= "设备处于测试模式";
			break;
		case ERR_MSROPEN_FAILED:
			retString								= "设备磁头打开失败";
			break;
		case ERR_ICCOPEN_FAILED:
			retString								= "设备IC卡上电失败";
			break;
		// The -3978 to -3982 codes have no case and fall through to default.
		case ERR_CARDNUM_UNSUPPORTED:
			retString								= "当前长度的卡号暂不支持";
			break;
		case ERR_ICC_EMVDENIAL:
			retString								= "当前IC交易被拒绝";
			break;
		default:
			break;
		}

    	return retString;
    }
}
