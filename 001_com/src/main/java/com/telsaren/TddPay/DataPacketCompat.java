/*
 * Serializable response entity that carries the common packet fields (request and response codes,
 * times, sequence number and auth code) as plain properties. Client-wide values such as the OS
 * code, operator tag, HTTP OS name and client version come from the nested ConstantsData statics,
 * so every packet shares them. getVersion fills the version lazily through reflection, and getSign
 * is derived only from the operator tag.
 */
package com.telsaren.TddPay;

import android.text.TextUtils;

import com.telsaren.TddPay.util.MD5;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 兼容原有数据包参数的类
 */
public class DataPacketCompat extends ResponseEntity implements Serializable{

	private static final long	serialVersionUID	= -7828940667432368808L;
	private String				reqCode;								// 请求代码
	private String				handleType;								// 请求类型
	private String				respCode;								// 返回代码
	private String				respDisc;								// 返回原因
	private String				responseTime;							// 响应时间
	private String				mdNum;									// 请求序号
	/**
	 * Stored as a long, while the other time fields are strings; no unit is fixed here.
	 */
	private long				requestTime;							// 请求时间
	private String				authCode;								// 返回代码 记录 authcode 对应 string

	private String				respTime;								// 操作时间
	private int					count;									// 操作次数

	private String				thisCousmType;
	private String				memberNo;
	private String				respBak;
	private String				tag;
	private String				totalCount;

	public DataPacketCompat() {
	}


	public String getRespTime() {
		return respTime;
	}


	public void setRespTime(String respTime) {
		this.respTime = respTime;
	}


	public int getCount() {
		return count;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public String getRespCode() {
		return respCode;
	}


	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}


	public String getRespDisc() {
		return respDisc;
	}


	public void setRespDisc(String respDisc) {
		this.respDisc = respDisc;
	}


	public String getResponseTime() {
		return responseTime;
	}


	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}


	public String getMdNum() {
		return mdNum;
	}


	public void setMdNum(String mdNum) {
		this.mdNum = mdNum;
	}


	public long getRequestTime() {
		return requestTime;
	}


	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}


	public String getAuthCode() {
		return authCode;
	}


	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}


	public int getOsName() {
		return ConstantsData.osName;
	}


	public String getOperators() {
		return ConstantsData.operators;
	}


	/**
	 * 获取客户端版本信息
	 */
	public String getVersion() {
		// Runs only while the cached version is null or empty. It reads the static VERSION field
		// of the named constant class and caches it for all instances. If the class or field is
		// missing, the stack trace is printed and null is returned, and the lookup is tried again
		// on the next call.
		if (TextUtils.isEmpty(ConstantsData.version)) {
			try {
				Class<?> cls = Class.forName("com.telsaren.TddPay.constant.Constant");// class引用
				Field field = cls.getDeclaredField("VERSION");
				// get(null) works only because VERSION is static; a value that is not a String
				// would throw ClassCastException, which is not caught here.
				String versionName = (String) field.get(null);
				ConstantsData.version = versionName;
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return ConstantsData.version;
	}


	/**
	 * @param handleType
	 * @param respCode
	 * @param respDisc
	 * @param responseTime
	 * @param mdNum
	 * @param requestTime
	 * @param authCode
	 */
	public DataPacketCompat(String handleType, String respCode, String respDisc, String responseTime, String mdNum, long requestTime, String authCode) {
		// Only the seven given values are stored; reqCode, count and the other fields keep their
		// defaults.
		super();
		this.handleType = handleType;
		this.respCode = respCode;
		this.respDisc = respDisc;
		this.responseTime = responseTime;
		this.mdNum = mdNum;
		this.requestTime = requestTime;
		this.authCode = authCode;
	}


	/**
	 * 获取签名
	 */
	public String getSign() {
		// Passes the constant operator tag to MD5.MD5EncodeUTF8, so the result never depends on
		// any field of this packet.
		return MD5.MD5EncodeUTF8(ConstantsData.operators);
	}


	/**
	 * 获取请求代码 接口编码
	 */
	@Override
	public String getReqCode() {
		return reqCode;
	}


	/**
	 * 设置接口编码
	 * 
	 * @param reqCode
	 */
	@Override
	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}


	/**
	 * @return 客户端操作系统类型
	 */
	public String getHttp_OS_Name() {
		return ConstantsData.HTTP_OS_NAME;
	}


	public String getRespBak() {
		return respBak;
	}


	public void setRespBak(String respBak) {
		this.respBak = respBak;
	}


	public String getThisCousmType() {
		return thisCousmType;
	}


	public void setThisCousmType(String thisCousmType) {
		this.thisCousmType = thisCousmType;
	}


	public String getHandleType() {
		return handleType;
	}


	public void setHandleType(String handleType) {
		this.handleType = handleType;
	}


	public String getMemberNo() {
		return memberNo;
	}


	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}


	public String getTotalCount() {
		return totalCount;
	}


	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}


	public String getTag() {
		return tag;
	}


	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Values are shared process-wide and are not final. version starts as null and is filled in
	 * only by getVersion.
	 */
	private static class ConstantsData {
		static int		osName		= 1003;
		static String	HTTP_OS_NAME	= "1002";
		static String	operators		= "tddpay";
		static String	version		= null;						// 客户端版本号

	}
}
