/*
 * Shared integer codes for the device layer: device kinds, connection and command states,
 * authentication results and key types, magnetic track result flags, display codes, keypad codes
 * and error codes. All values are compile-time constants, so javac inlines them into calling
 * classes. Changing a value here needs those callers recompiled. Codes are only unique within
 * their own group, so a bare int has meaning only next to the group it came from.
 */
package com.telsaren.TddPay.nativeJNI.device;

/* 常量 */
public class DeviceOpConst
{
	public final static int DEVICE_DOCK								= 1;			//底座设备
	public final static int DEVICE_BLE								= 2;			//蓝牙设备

	/**
	 * Connection states run 0 to 3. Zero means disconnected, and it is also the Java default for
	 * an int field that was never set.
	 */
	public final static int STATUS_DEVICE_DISCONNECTED				= 0;			//设备断开
	public final static int STATUS_DEVICE_CONNECTION				= 1;			//设备连接
	public final static int STATUS_DEVICE_CONNECTED					= 2;			//设备已连接
	public final static int STATUS_DEVICE_UNABLE					= 3;			//设备连接失败

	/**
	 * Command states form their own group. STATUS_DEV_DISCONNECT (5) is a command outcome and is
	 * not the same value as STATUS_DEVICE_DISCONNECTED (0) above.
	 */
	public final static int STATUS_CMD_INITIALIZE					= 0;			//指令初始化
	public final static int STATUS_CMD_COMPLETED					= 1;			//指令完成
	public final static int STATUS_CMD_TIMEOUT						= 2;			//指令超时
	public final static int STATUS_CMD_CANCEL						= 3;			//指令取消
	public final static int STATUS_CMD_RSPINVALID					= 4;			//指令应答包无效
	public final static int STATUS_DEV_DISCONNECT					= 5;			//设备断开

	public final static int AUTH_SUCCESS							= 0;			//认证成功
	public final static int AUTH_FAILED								= 1;			//认证失败
	public final static int AUTH_KEY_NOTEXIST						= 2;			//密钥不存在
	public final static int AUTH_INDEX_ERROR						= 3;			//密钥索引值错误
	public final static int AUTH_TYPE_ERROR							= 4;			//算法类型错误
	public final static int AUTH_KEY_ERROR							= 5;			//密钥值错误
	public final static int AUTH_DESMK								= 6;			//DES加密MK
	public final static int AUTH_DESK								= 7;			//DES加密K

	/**
	 * These key-type values 2 to 5 reuse the numbers of AUTH_KEY_NOTEXIST through AUTH_KEY_ERROR.
	 * A key type and an authentication result cannot be told apart by value alone.
	 */
	public final static int AUTH_PIN_MK								= 2;			//DES加密密钥
	public final static int AUTH_PINK								= 3;			//PIN密钥
	public final static int AUTH_MAC_MK								= 4;			//DES加密密钥
	public final static int AUTH_MACK								= 5;			//MAC密钥

	/**
	 * Equal to NO_ERR and AUTH_SUCCESS, so zero reads as success in the EMV, error and
	 * authentication groups.
	 */
	public final static int EMV_OK									= 0;			//基础应答码

	/**
	 * Each track flag is a single bit, so results can be OR'd into one mask. Success bits sit in
	 * the low nibble and failure bits in the high nibble. For example, tracks 1 and 2 read and
	 * track 3 failed gives 0x01|0x02|0x40 = 0x43, and 0x43 & TRACK3_FAILED is non-zero.
	 */
	public final static int TRACK1_SUCCESS							= 0x01;			//读取一磁道成功
	public final static int TRACK2_SUCCESS							= 0x02;			//读取二磁道成功
	public final static int TRACK3_SUCCESS							= 0x04;			//读取三磁道成功

	public final static int TRACK1_FAILED							= 0x10;			//读取一磁道失败
	public final static int TRACK2_FAILED							= 0x20;			//读取二磁道失败
	public final static int TRACK3_FAILED							= 0x40;			//读取三磁道失败

	/**
	 * Display codes are consecutive values 0x01 to 0x09. The DISPALY spelling is part of each name
	 * and must be used as written.
	 */
	public final static int DISPALY_SWIPE							= 0x01;
	public final static int DISPALY_INPUTPWD						= 0x02;
	public final static int DISPALY_CANCEL							= 0x03;
	public final static int DISPALY_3WEIDU							= 0x04;
	public final static int DISPALY_NOTE							= 0x05;
	public final static int DISPALY_LICFAILED						= 0x06;
	public final static int DISPALY_DOMAIN							= 0x07;
	public final static int DISPALY_RESWIPE							= 0x08;
	public final static int DISPALY_HANDLE							= 0x09;

	public final static int KEY_MENU								= 0x000D;		//菜单功能键
	public final static int KEY_CLEAR								= 0x001C;		//清除功能键

	/**
	 * The digit codes are ASCII '0' to '9', so KEY_NUMBER_n - KEY_NUMBER_0 gives the digit: 0x0035
	 * - 0x0030 = 5.
	 */
	public final static int KEY_NUMBER_0							= 0x0030;		//数字0
	public final static int KEY_NUMBER_1							= 0x0031;		//数字1
	public final static int KEY_NUMBER_2							= 0x0032;		//数字2
	public final static int KEY_NUMBER_3							= 0x0033;		//数字3
	public final static int KEY_NUMBER_4							= 0x0034;		//数字4
	public final static int KEY_NUMBER_5							= 0x0035;		//数字5
	public final static int KEY_NUMBER_6							= 0x0036;		//数字6
	public final static int KEY_NUMBER_7							= 0x0037;		//数字7
	public final static int KEY_NUMBER_8							= 0x0038;		//数字8
	public final static int KEY_NUMBER_9							= 0x0039;		//数字9

	public final static int KEY_RETRUN								= 0x001B;		//返回功能键

	/**
	 * Every error code below is negative, so a result can be tested with < 0 against this zero.
	 */
	public final static int NO_ERR									= 0x00;			//无错误

	/**
	 * Error codes fill a consecutive block upward from -4000. For example, ERR_DEV_INVALID -3999
	 * is one above ERR_GENERAL -4000.
	 */
	public final static int ERR_CARDNUM_UNSUPPORTED					= -3977;		//不支持此卡号
	public final static int ERR_POINTER_EMPTY						= -3978;		//指针无内容
	public final static int ERR_SPACE_NOTENOUGH						= -3979;		//空间不足
	public final static int ERR_ALLOCA_MEMORY						= -3980;		//内存申请失败
	public final static int ERR_KEYLEN_INVALID						= -3981;		//错误的密钥长度
	public final static int ERR_PARAMETER_INVALID					= -3982;		//非法的参数
	public final static int ERR_ICCOPEN_FAILED						= -3983;		//IC卡打开失败
	public final static int ERR_MSROPEN_FAILED						= -3984;		//磁条卡打开失败
	public final static int ERR_DEV_DISCONNECT						= -3985;		//设备已断开无法发起指令
	public final static int ERR_CARDNUM_NOTENOUGH					= -3986;		//卡号数字数量不足0-16位
	public final static int ERR_TRACK_NOTENOUGH						= -3987;		//磁道内容不足
	public final static int ERR_DOWN_KEY							= -3988;		//下载密钥错误
	public final static int ERR_CARDNUM_EMPTY						= -3989;		//卡号为空
	public final static int ERR_TERMID_EMPTY						= -3990;		//设备序列号获取失败
	public final static int ERR_DEV_TESTMODE						= -3991;		//设备已处于测试模式
	public final static int ERR_CMD_UNFINISHED						= -3992;		//已有指令在运行中
	public final static int ERR_LOSE_KEY							= -3993;		//设备无密钥
	public final static int ERR_USER_CANCEL							= -3994;		//用户取消
	public final static int ERR_CMD_TIMEOUT							= -3995;		//超时指令
	public final static int ERR_KB_CANCEL							= -3996;		//按下取消
	public final static int ERR_CMD_FAILED							= -3997;		//指令错误
	public final static int ERR_DEV_CONNECTION						= -3998;		//连接设备出错时
	public final static int ERR_DEV_INVALID							= -3999;		//非法的设备
	public final static int ERR_GENERAL								= -4000;		//一般错误

	/**
	 * ERR_BASE equals ERR_GENERAL, so code - ERR_BASE gives a small offset: ERR_CMD_TIMEOUT gives
	 * -3995 - (-4000) = 5.
	 */
	public final static int ERR_BASE								= -4000;

	/**
	 * Declared out of order but continues the block, one above ERR_CARDNUM_UNSUPPORTED (-3977).
	 */
	public final static int ERR_ICC_EMVDENIAL						= -3976;		//EMV拒绝
}
