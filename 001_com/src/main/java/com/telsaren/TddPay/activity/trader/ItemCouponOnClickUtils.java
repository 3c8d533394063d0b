/*
 * Sends a one-key request that claims all coupons in a combined id string. On response code 551001
 * the parsed result goes to the calling activity's excute; any other code shows a centered failure
 * toast.
 */
package com.telsaren.TddPay.activity.trader;

import android.content.Context;

import com.telsaren.TddPay.bean.salemodel.ModelOneKeyInfo;
import com.telsaren.TddPay.bean.salemodel.ModelOneKeyReceiveBean;
import com.telsaren.TddPay.sax.salesmodel.ModelCouponOneKeyReceiveSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.utils.ToastUtil;

/**
 * 
 * 优惠券一键领取
 * 
 */
public class ItemCouponOnClickUtils {

	private static ItemCouponOnClickUtils instance = null;

	private ModelOneKeyInfo modelOneKeyReceiveInfo;

	/**
	 * Creates the single instance lazily, checking for null both outside and inside the lock.
	 */
	public static ItemCouponOnClickUtils getInstance() {
		if (instance == null) {
			synchronized (ItemOnClickRedirectUtils.class) {
				if (instance == null) {
					instance = new ItemCouponOnClickUtils();
				}
			}
		}

		return instance;
	}

	private String unionCouponId;

	/**
	 * mContext must be a NewEventsActivity, because a successful result is cast to that type
	 * before excute is called.
	 */
	public void doItemCouponClick(Context mContext,String couponIdUnion) {

		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response)
					throws Exception {

				if (respCode == 551001) {
					modelOneKeyReceiveInfo = new ModelCouponOneKeyReceiveSax().parseXML(response);
					// A parse that yields null is dropped silently and no toast is shown.
					if (modelOneKeyReceiveInfo != null){
						((NewEventsActivity)mContext).excute(modelOneKeyReceiveInfo);
					}
				}else{
					ToastUtil.ShowCenter("优惠券领取失败", mContext);
				}
			}

			@Override
			public String method() {
				return "OneKeyToRecieveAllCoupon";
			}

			@Override
			public void failured(String errorInfo) {

			}

			@Override
			public Object[] getEncryptionParam() {
				ModelOneKeyReceiveBean modelOneKeyReceiveBean = new ModelOneKeyReceiveBean();
				// The combined coupon id string is sent unchanged as the couponList parameter.
				modelOneKeyReceiveBean.setCouponList(couponIdUnion);
				return new Object[]{
						"shopMall5510",
						new String[] { "couponList" },
						new String[] { "couponList" }, modelOneKeyReceiveBean };
			}
		}.startRequestNoFastClick();
	}

}
