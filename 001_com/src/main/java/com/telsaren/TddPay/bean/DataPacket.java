/*
 * Shared base for the other payload beans. Per-message fields such as response code, description,
 * times, counts and member data are plain get/set state. A private nested class holds static
 * values that getOsName, getOperators, getVersion, getSign and getHttp_OS_Name read. Those five
 * methods ignore the instance, so all DataPacket objects get the same answers from them.
 * getVersion may refill the shared version value, and every instance sees that write afterwards.
 */
package com.telsaren.TddPay.bean;

import android.text.TextUtils;

import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.io.Serializable;

public class DataPacket extends ResponseEntity implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;

	/**
     * 响应时间
     */
    private String respTime;
    
    private String handleType;
    /**
     * 条数
     */
    private int count;
    /**
     * 返回码
     */
    private String respCode;


    /**
     * 返回描述
     */
    private String respDisc;
    /**
     * 响应时间
     */
    private String responseTime;

    /**
     * 机器序列号
     */
    private String mdNum;
    /**
     * Stored as a long, unlike the String times respTime and responseTime; those two are separate
     * fields and nothing keeps them in step.
     */
    private long requestTime;
    /**
     * 身份认证码
     */
    private String authCode;
	private String memberNo;
	/**
	 * A String, separate from the int count field; neither is derived from the other.
	 */
	private String totalCount;
	private String tag;
	private String reqCode;
	private String respBak;
	private String thisCousmType;

    /**
     * 操作系统名称
     */
    public int getOsName() {
        return ConstantsData.osName;
    }

    public String getOperators() {
        return ConstantsData.operators;
    }

    /**
     * Returns the shared version, re-reading the static VERSION field of Constant by reflection
     * only while the cached value is null or empty, as TextUtils.isEmpty reports. A failed lookup
     * is only printed, so the method then returns the still-empty value instead of throwing.
     */
    public String getVersion() {
        if(TextUtils.isEmpty(ConstantsData.version)){
            try {
                // The null argument works because VERSION is read as a static field. The result is
                // cached in ConstantsData, so later calls from any instance skip this branch.
                ConstantsData.version = (String) Class.forName("com.telsaren.TddPay.constant.Constant").getDeclaredField("VERSION").get(null);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return ConstantsData.version;
    }
    
    /**
     * Being static, these values are not part of the serialized form and come from these
     * initializers in each process; version already starts as Constant.VERSION.
     */
    private static class ConstantsData {
        static String operators = "tddpay";
        static int osName = 1003;
        static String version = Constant.VERSION;
        static String HTTP_OS_NAME = "1002";
    }
    
    public DataPacket() {
		super();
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

    /**
     * Fills only these seven fields; respTime, count, memberNo, totalCount, tag, reqCode, respBak
     * and thisCousmType keep their defaults (null, or 0 for count).
     */
    public DataPacket(String handleType, String respCode, String respDisc, String responseTime, String mdNum,
                      long requestTime, String authCode) {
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
     * The input is only the shared operators value, so each instance passes the same text to
     * MD5EncodeUTF8 whatever its own fields hold.
     */
    public String getSign() {
        return com.telsaren.TddPay.util.MD5.MD5EncodeUTF8(ConstantsData.operators);
    }

	@Override
	public String getReqCode() {
		return reqCode;
	}

	@Override
	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}
	
	public String getHttp_OS_Name(){
		return ConstantsData.HTTP_OS_NAME ;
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

    /**
     * 总条目数
     */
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
}
