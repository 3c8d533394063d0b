/*
 * Helpers for the pay flow. They reduce a list of pay-way states to one supported code, and check
 * whether a given state is present. They compare two integer amount strings. They also choose the
 * default card to show: from the stored record when it is still in the available list, otherwise
 * from the first available card. The last case uses the "noCard" marker when no card qualifies.
 * The result of getPaySupportType is meant to be passed as onlySupport to getPayRecordInfo.
 */
package com.telsaren.TddPay.util;

import android.text.TextUtils;

import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.ChangePayWayInfo;
import com.telsaren.TddPay.bean.PayMentWay;
import com.telsaren.TddPay.bean.PayRecordInfo;
import com.telsaren.TddPay.db.PayRecordDao;
import com.telsaren.TddPay.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付相关的工具类
 */
public class PayTools {
	/**
	 * 接收一个支付列表，判断应该支持的支付方式
	 * @param payWayList
	 * @return
     */
	public static String getPaySupportType(List<PayMentWay> payWayList) {
		// payWayList must be non-null; it is read without a null check.
		String onlySupport = "";
		ArrayList<String> allPayWay = new ArrayList<String>();
		for (int i = 0; i < payWayList.size(); i++) {
			allPayWay.add(payWayList.get(i).getPayState());
		}
		// An empty list, or a list holding only "1012", gives "1012". For example, ["1012"] →
		// "1012" and [] → "1012".
		if (allPayWay.size() != 0 && !(allPayWay.size() == 1 && "1012".equals(allPayWay.get(0)))) {
			// Having both "1017" and "1011" gives "". So does a list with neither, e.g. ["1013"].
			// Otherwise the one present is returned, e.g. ["1011","1012"] → "1011".
			if (allPayWay.contains("1017") && allPayWay.contains("1011")) {
				onlySupport = "";
			} else if (allPayWay.contains("1017")) {
				onlySupport = "1017";
			} else if (allPayWay.contains("1011")) {
				onlySupport = "1011";
			}
		} else {
			onlySupport = "1012";
		}
		return onlySupport;
	}

	/**
	 * 判断是否包含制定支付方式
	 * @param payWayList
	 * @return
     */
	public static boolean isSupportAppointedPay(List<PayMentWay> payWayList,String payType) {
		// A null list returns false; TextUtils.equals also treats two null states as equal.
		if (payWayList != null){
			for (int i = 0; i < payWayList.size(); i++) {
				if (TextUtils.equals(payWayList.get(i).getPayState(),payType)){
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 判断余额是否足以支付订单
	 * @param balanceAmount 余额
	 * @param payAmount 支付金额
	 * @return 余额不足时返回true
	 */
	public static boolean isBalanceEnough(String balanceAmount, String payAmount){
		// Both strings must be plain integers for Long.parseLong, or NumberFormatException is
		// thrown; a null argument returns false. The result is true when the balance is smaller:
		// "500" and "800" give -300, so true; equal amounts give false.
		if (balanceAmount != null && payAmount != null) {
			long balance = Long.parseLong(balanceAmount);
			long pay = Long.parseLong(payAmount);
			if (balance - pay < 0) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 获取页面该显示的支付方式
	 * @param mInfo
	 * @param onlySupport 该支付问题，一般在getPaySupportType方法里获取
	 */
	public static  PayRecordInfo getPayRecordInfo(List<ChangePayWayInfo> mInfo, String onlySupport) {
		// The DAO result is dereferenced directly, so getPayRecordByUser must return a record,
		// with an empty card number meaning nothing is stored.
		PayRecordDao payRecordDao = new PayRecordDao(ApplicationContext.getContext());
		//查询数据库，查询默认的支付方式
		PayRecordInfo payRecordInfo = payRecordDao.getPayRecordByUser(UserManager.getUser().getCurrentAccount());
		//判断默认支付方式的卡号id和卡号是否已经在可用的支付方式里存在
		//1.数据库为空，即第一次使用该功能
		if (TextUtils.isEmpty(payRecordInfo.getPaycardno())) {
			if (mInfo != null && !mInfo.isEmpty() && mInfo.get(0).getCardNo() != null) {
				payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
				payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
				payRecordInfo.setMemberno(UserManager.getUser().getCurrentAccount());
				payRecordInfo.setBankName(mInfo.get(0).getBankName());
				//1001为储蓄卡  1002 为信用卡
				if ("1001".equals(mInfo.get(0).getCardType())) {
					payRecordInfo.setCardSupportType("1002");
				} else {
					payRecordInfo.setCardSupportType("1001");
				}
				// Only this first-use branch saves the record. The replacement branch below
				// changes the record in memory only and copies the card type unchanged.
				payRecordDao.addPayRecord(payRecordInfo);
			} else {//可用卡列表为空
				// The "noCard" marker is returned but not saved, so the next call again takes the
				// first-use branch.
				payRecordInfo.setPaycardno("noCard");
			}
		} else { //2.数据库默认支付方式非空
			if (mInfo != null) { //判断该支付方式是否在可用的支付方式里
				boolean isRight = false;
				for (int i = 0; i < mInfo.size(); i++) {
					// A stored card is kept only when both number and id match one entry; the
					// stored card id must be non-null here.
					if (payRecordInfo.getPaycardno().equals(mInfo.get(i).getCardNo())
							&& payRecordInfo.getPaycardid().equals(mInfo.get(i).getCardInfoID())) {
						isRight = true;
						break;
					}
				}
				//以取第一张卡为默认支付
				if (!isRight) {
					if (mInfo != null && !mInfo.isEmpty() && mInfo.get(0).getCardNo() != null) {
						payRecordInfo.setPaycardno(mInfo.get(0).getCardNo());
						payRecordInfo.setPaycardid(mInfo.get(0).getCardInfoID());
						payRecordInfo.setMemberno(UserManager.getUser().getCurrentAccount());
						payRecordInfo.setCardSupportType(mInfo.get(0).getCardType());
						payRecordInfo.setBankName(mInfo.get(0).getBankName());
					} else {
						payRecordInfo.setPaycardno("noCard");
					}
				}
			} else {
				payRecordInfo.setPaycardno("noCard");
			}
		}
		// Every branch returns the record tagged with the supplied onlySupport code.
		payRecordInfo.setIsSupportKJ(onlySupport);
		return payRecordInfo;
	}
}
