package com.telsaren.TddPay.nativeJNI.network;

import java.util.Map;

/**
 * JNI回调接口
 */
public abstract class AsyncResult 
{
	/**
	 * JNI回调接口方法
	 * @param errorCode  具体请求的错误码  非0表示失败
	 * @param returnData 具体请求的返回数据包  可能为null
	 */
	public abstract  void asyncRequestResult(int errorCode,Map<String,Object> returnData);

}
