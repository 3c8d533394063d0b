/*
 * Turns order status codes into Chinese display labels. Many methods also pair the label with a
 * drawable resource id for a status icon. The methods are independent static lookups with no
 * shared state, and one code can mean different things in different methods, so callers must use
 * the method for their kind of order. Most list-returning methods give a two-element list, label
 * then icon id, or [null, 0] when the code is missing. Most String inputs go through
 * Integer.parseInt, so they must hold digits. A few helpers give the time, a random number and a
 * web query string.
 */
package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;

import com.telsaren.TddPay.Control;
import com.telsaren.TddPay.common.core.R;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class BaseUtil {

	/**
	 * 交易状态
	 */
	public static String moneyFormat(int ordIdState) {
		// Starts as null and the default case leaves it null, so any code outside 1001–1007
		// returns null rather than an "undefined" label; callers showing the text must handle
		// that. Example: 1005 gives the bank-processing label.
		String disc = null;

		switch (ordIdState) {
		case 1001:
			disc = "未付款";
			break;
		case 1002:
			disc = "已付款";
			break;
		case 1003:
			disc = "已退款";
			break;
		case 1004:
			disc = "交易失败";
			break;
		case 1005:
			disc = "银行受理中";
			break;
		case 1006:
			disc = "已冲正";
			break;
		case 1007:
			disc = "冲正失败";
			break;
		default:
			break;
		}

		return disc;
	}

	/**
	 * 分摊账单费用类型
	 */
	public static String shareBillType(int itemType) {
		// The default sets the "undefined" label, so this never returns null or the empty start
		// value; only item types 0, 1 and 2 have their own labels.
		String disc = "";

		switch (itemType) {
		case 0:
			disc = "水费";
			break;
		case 1:
			disc = "电费";
			break;
		case 2:
			disc = "煤气";
			break;
		default:
			disc = "未定义";
			break;
		}

		return disc;
	}

	/**
	 * 分摊账单的状态
	 */
	public static List<Object> shareBillState(String ordidState) {
		String disc = null;
		int id = 0;
		List<Object> state = new ArrayList<Object>();
		// Null and empty both give [null, 0]. Here "0" means success; any other string, including
		// non-digits, counts as failure, so this method never parses and never throws.
		if (null == ordidState || ordidState.equals("")) {
			// Position matters: index 0 is the label and index 1 the icon id, and callers read
			// them by index.
			state.add(disc);
			state.add(id);
		} else {

			if (ordidState.equals("0")) {
				disc = "成功";
				id = R.drawable.a_acc_bill_right_icon;
			} else {
				disc = "失败";
				id = R.drawable.a_acc_affairs_wrong_icon;
			}

			state.add(disc);
			state.add(id);
		}

		return state;
	}

	/**
	 * 话费卡充值支付状态
	 */
	public static String phoneRechPayRsp(int payRsp) {
		String disc = null;

		// Logs the raw code before mapping, so every call writes one trace line, whatever the
		// code.
		LogHelper.trace("状态" + payRsp);
		switch (payRsp) {
		case 1001:
			disc = "未付款";
			break;
		case 1002:
			disc = "付款成功";
			break;
		case 1003:
			disc = "付款失败";
			break;
		default:
			disc = "未定义";
			break;
		}

		return disc;
	}

	/**
	 * 三未度卡交易状态
	 */
	public static String memberNoRechPayRsp(String payRsp) {
		String disc = null;

		// payRsp must not be null, since equals is called on it and a null throws
		// NullPointerException. Matching is exact text, so "01002" or " 1002" fall through to
		// "undefined".
		if (payRsp.equals("1001")) {
			disc = "未付款";
		} else if (payRsp.equals("1002")) {
			disc = "已付款";
		} else if (payRsp.equals("1003")) {
			disc = "已冲正";
		} else if (payRsp.equals("1004")) {
			disc = "冲正失败";
		} else {
			disc = "未定义";
		}
		return disc;
	}

	/**
	 * 话费行为状态
	 */
	public static List<Object> orderState(String ordidState) {
		String disc = null;
		int id = 0;
		List<Object> state = new ArrayList<Object>();

		// Only null is guarded. An empty or non-numeric string makes parseInt throw
		// NumberFormatException, and "0" is parsed and ends in the default case. Example: "1005"
		// gives the in-progress label with the clearingzhong icon.
		if (ordidState == null) {
			state.add(disc);
			state.add(id);
		} else {
			switch (Integer.parseInt(ordidState)) {
			case 1001:
				disc = "未付款";
				id = R.drawable.nopayment;
				break;
			case 1002:
				disc = "已付款";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "已退款";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1004:
				disc = "交易失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1005:
				disc = "交易受理中";
				id = R.drawable.clearingzhong;
				break;
			case 1006:
				disc = "已退款(已冲正)";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1007:
				disc = "交易失败(冲正失败)";
				id = R.drawable.a_paym_re_wrong_icon;
				break;

			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}

			state.add(disc);
			state.add(id);
		}

		return state;
	}
    /**
     * 商家交易时的状态
     * @param value
     * @return
     */
	public static String shopOrderState(String value) {
		String disc = null;

		// Null and "0" take the empty branch and return null. Codes differ from moneyFormat: here
		// 1004 is the reversed label and 1005 the failure label.
		if (value == null || value.equals("0")) {
		} else {
			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "未付款";
				break;
			case 1002:
				disc = "已付款 ";
				break;
			case 1003:
				disc = "已退款";
				break;
			case 1004:
				disc = "已冲正";
				break;
			case 1005:
				disc = "交易失败";
				break;
			default:
				disc = "未定义";
				break;
			}
		}
		return disc;
	}
    
    /**
     * 手气红包交易状态
     * @param auditState
     * @return
     */
	public static String orderAuditState(int auditState) {
		String disc = null;

		// Only 1001–1003 are known clearing stages; other codes give "undefined", never null.
		switch (auditState) {
		case 1001:
			disc = "未清算";
			break;
		case 1002:
			disc = "清算处理中";
			break;
		case 1003:
			disc = "清算成功";
			break;
		default:
			disc = "未定义";
			break;
		}

		return disc;
	}

	/**
	 * 美团订单详情状态
	 */
	public static List<Object> AuditState(String auditState) {
		String disc = null;
		List<Object> stateList = new ArrayList<Object>();
		int id = 0;

		// Only null gives [null, 0]; "0" is parsed and ends in the default case. Just two codes
		// are mapped: 1001 settled with the right-tick icon and 1002 settlement failed with the
		// wrong icon.
		if (auditState == null) {
			stateList.add(disc);
			stateList.add(id);
		} else {
			switch (Integer.parseInt(auditState)) {
			case 1001:
				disc = "结算成功";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1002:
				disc = "结算失败";
				id = R.drawable.a_acc_affairs_wrong_icon;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
			}
			stateList.add(disc);
			stateList.add(id);
		}
		return stateList;

	}

	/**
	 * 三未度支付状态
	 */
	public static List<Object> telsarenPaymentState(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		// "0" is handled like null and yields [null, 0] before any parsing, so it never reaches
		// the default case.
		if (value == null || value.equals("0")) {
			stateList.add(disc);
			stateList.add(id);
		} else {

			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "未付款";
				id = R.drawable.nopayment;
				break;
			case 1002:
				disc = "已付款";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "已退款";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1004:
				disc = "交易失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1005:
				disc = "受理中";
				id = R.drawable.clearingzhong;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}

			stateList.add(disc);
			stateList.add(id);
		}
		return stateList;
	}

	/**
	 * 提现状态
	 */
	public static List<Object> extractMoneyState(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		// Eight codes are mapped. Example: "1007" gives the transfer-success label with the
		// transfersusscess icon, and "1003" the review-failed label with the wrong icon.
		if (value == null || value.equals("0")) {
			stateList.add(disc);
			stateList.add(id);
		} else {

			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "提交成功";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1002:
				disc = "已审核通过";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "审核失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1004:
				disc = "银行受理成功";
				id = R.drawable.bankinhandfail;
				break;
			case 1005:
				disc = "已取消";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1006:
				disc = "银行交易受理失败";
				id = R.drawable.bankinhandfail;
				break;
			case 1007:
				disc = "转账成功";
				id = R.drawable.transfersusscess;
				break;
			case 1008:
				disc = "已退款";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}

			stateList.add(disc);
			stateList.add(id);
		}
		return stateList;
	}

	/**
	 * 银行转账交易状态
	 */
	public static List<Object> orderTransferTransState(String value) {
		String disc = null;
		int id = 0;
		List<Object> state = new ArrayList<Object>();

		// Uses the same code range as extractMoneyState, but the meanings differ. Here 1001 is
		// "transfer processing" and 1008 "transfer succeeded", so the two must not be swapped.
		if (value == null || value.equals("0")) {
			state.add(disc);
			state.add(id);
		} else {

			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "转账处理中";
				id = R.drawable.transfersusscess;
				break;
			case 1002:
				disc = "审核通过";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "转账失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1004:
				disc = "银行受理成功";
				id = R.drawable.bankinhandfail;
				break;
			case 1005:
				disc = "已取消";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1006:
				disc = "银行交易受理失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1007:
				disc = "银行已退款";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1008:
				disc = "转账成功";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}

			state.add(disc);
			state.add(id);
		}

		return state;
	}

	/**
	 * 转账环迅交易状态
	 */
	public static String orderTansferState(int state) {
		String disc = null;

		// Takes an int, so no parsing happens. Only 1001 in progress, 1002 success and 1003
		// failure are known.
		switch (state) {
		case 1001:
			disc = "交易受理中";
			break;
		case 1002:// 交易成功
			disc = "交易成功";
			break;
		case 1003:// 交易失败
			disc = "交易失败";
			break;
		default:
			disc = "未定义";
			break;
		}

		return disc;
	}

	/**
	 * 三未度卡充值升级
	 */
	public static List<Object> memberUpdate(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		// Covers the same 1001–1007 range as moneyFormat with matching meanings, and adds an icon
		// per code.
		if (value == null || value.equals("0")) {
			stateList.add(disc);
			stateList.add(id);
		} else {

			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "未付款";
				id = R.drawable.nopayment;
				break;
			case 1002:
				disc = "已付款";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "已退款";
				id = R.drawable.retreat;
				break;
			case 1004:
				disc = "交易失败";
				id = R.drawable.a_acc_affairs_wrong_icon;
				break;
			case 1005:
				disc = "交易受理中";
				id = R.drawable.clearingzhong;
				break;
			case 1006:
				disc = "已冲正";
				id = R.drawable.retreat;
				break;
			case 1007:
				disc = "冲正失败";
				id = R.drawable.a_acc_affairs_wrong_icon;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);
		}
		return stateList;
	}

	/**
	 * 转账实时非实时状态
	 */
	public static String realtimeTransfer(String ordidState) {
		// Returns the empty string for null, not null as most methods here do. A non-null value
		// must parse, or Integer.valueOf throws NumberFormatException. 1 maps to the non-realtime
		// label and 2 to the realtime one.
		String disc = "";

		if (ordidState != null) {

			switch (Integer.valueOf(ordidState)) {
			case 1:
				disc = "非实时转账";
				break;
			case 2:
				disc = "实时转账";
				break;
			default:
				disc = "未定义";
				break;
			}
		}

		return disc;
	}

	/**
	 * 转账支付方式
	 */
	public static String changePatmentWay(String value) {
		String disc = null;

		// Null and "0" return null. 1001 means paid by the user and 1002 paid on their behalf by
		// someone else; any other text gives "undefined".
		if (value == null || value.equals("0")) {
		} else {
			if (value.equals("1001")) {
				disc = "自己付款";
			} else if (value.equals("1002")) {
				disc = "他人代付";
			} else {
				disc = "未定义";
			}
		}

		return disc;
	}

	/**
	 * 游戏行为订单状态
	 */
	public static List<Object> orderGameState(String value) {
		String disc = null;
		int id = 0;
		List<Object> state = new ArrayList<Object>();

		// Codes are compared as text, with no parsing. "0000" is success and "1000" not yet
		// recharged, and every other string, including empty, becomes failure, so this never
		// throws for a non-null value.
		if (value == null) {

			state.add(disc);
			state.add(id);
		} else {
			if (value.equals("0000")) {
				disc = "充值成功";
				id = R.drawable.a_acc_bill_right_icon;
			} else if (value.equals("1000")) {
				disc = "未充值";
				id = R.drawable.retreatmoney;
			} else {
				disc = "失败";
				id = R.drawable.a_acc_affairs_wrong_icon;
			}

			state.add(disc);
			state.add(id);
		}

		return state;
	}

	/**
	 * 手机充值订单状态: ret_result 与游戏充值同码（0000 成功，1000 未充值，其余失败）
	 */
	public static List<Object> orderResultState(String value) {
		// Because this delegates, any change to orderGameState changes this mapping too.
		return orderGameState(value);
	}

	/**
	 * 账户充值状态
	 */
	public static List<Object> accountRechState(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		// Nine codes are mapped. 1003 and 1008 both mean refunded but with different wording, and
		// 1004–1009 share the wrong icon.
		if (value == null || value.equals("0")) {

			stateList.add(disc);
			stateList.add(id);
		} else {

			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "未付款";
				id = R.drawable.nopayment;
				break;
			case 1002:
				disc = "充值成功";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "已退款";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1004:
				disc = "充值失败(已冲正)";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1005:
				disc = "充值失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1006:
				disc = "已经申请退款";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1007:
				disc = "退款处理中";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1008:
				disc = "已经退款";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1009:
				disc = "退款失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);

		}

		return stateList;
	}

	/**
	 * 商家订单退货详情状态
	 */
	public static List<Object> ShopRejectedGoodsDetails(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		// 1001 and 1008 give the same label and icon, so the result cannot tell those two codes
		// apart.
		if (value == null || value.equals("0")) {

			stateList.add(disc);
			stateList.add(id);
		} else {

			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "已申请退款";
				id = R.drawable.retreatmoney;
				break;
			case 1002:
				disc = "审核已通过";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "审核未通过";
				id = R.drawable.a_acc_affairs_wrong_icon;
				break;
			case 1004:
				disc = "退款成功 ";
				id = R.drawable.retreat;
				break;
			case 1005:
				disc = "已退款";
				id = R.drawable.retreatmoney;
				break;
			case 1006:
				disc = "已完成";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1007:
				disc = "已取消";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1008:
				disc = "已申请退款";
				id = R.drawable.retreatmoney;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);
		}
		return stateList;
	}

	/**
	 * 退款状态
	 */
	public static List<Object> refundState(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		// Only four refund stages are known. 1001 shows the in-progress icon and both 1002 and
		// 1004 the right-tick icon.
		if (value == null || value.equals("0")) {

			stateList.add(disc);
			stateList.add(id);
		} else {

			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "已申请退款";
				id = R.drawable.clearingzhong;
				break;
			case 1002:
				disc = "审核已通过";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "审核未通过";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1004:
				disc = "退款成功";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);
		}

		return stateList;
	}

	/**
	 * 虚拟币状态
	 */
	public static List<Object> virtualCurrencyState(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();
		if (value == null || value.equals("0")) {

			stateList.add(disc);
			stateList.add(id);
		} else {

			// 1001, 1002 and 1003 all collapse to the same in-progress label and icon, and only
			// 1004 reads as refunded.
			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "退款处理中";
				id = R.drawable.clearingzhong;
				break;
			case 1002:
				disc = "退款处理中";
				id = R.drawable.clearingzhong;
				break;
			case 1003:
				disc = "退款处理中";
				id = R.drawable.clearingzhong;
				break;
			case 1004:
				disc = "已退款";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);
		}

		return stateList;
	}

	/**
	 * 垫资退款状态
	 */
	public static List<Object> reimburseForrefundState(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();
		if (value == null || value.equals("0")) {

			stateList.add(disc);
			stateList.add(id);
		} else {

			// Four review and refund stages. Codes beyond 1004 give "undefined" with the nopayment
			// icon.
			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "等待审核";
				id = R.drawable.clearingzhong;
				break;
			case 1002:
				disc = "审核已通过";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "审核未通过";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1004:
				disc = "已退款";
				id = R.drawable.retreat;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);
		}

		return stateList;
	}

	/*
	 * 商城订单详情状态
	 */
	public static List<Object> orderShopDetails(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		if (value == null || value.equals("0")) {

			stateList.add(disc);
			stateList.add(id);
		} else {

			// 1001–1004 follow the order from unpaid through paid and shipped to goods received.
			// 1005–1008 give the same labels and icons as ShopRejectedGoodsDetails.
			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "未付款";
				id = R.drawable.nopayment;
				break;
			case 1002:
				disc = "已付款";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1003:
				disc = "已发货";
				id = R.drawable.shipments;
				break;
			case 1004:
				disc = "已确认收货";
				id = R.drawable.suredeliverygoods;
				break;
			case 1005:
				disc = "已退款";
				id = R.drawable.retreatmoney;
				break;
			case 1006:
				disc = "已完成";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1007:
				disc = "已取消";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1008:
				disc = "已申请退款";
				id = R.drawable.retreatmoney;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);
		}
		return stateList;
	}

	/*
	 * 理财详情状态
	 */
	public static List<Object> moneyManagerDetails(String value) {
		String disc = null;
		int id = 0;
		List<Object> stateList = new ArrayList<Object>();

		if (value == null || value.equals("0")) {

			stateList.add(disc);
			stateList.add(id);
		} else {

			// Twelve codes collapse into five labels. For "subscription processing", 1002 shows
			// the nopayment icon while 1008, 1009 and 1012 show clearingzhong, so the same text
			// can appear with two icons.
			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "等待认购";
				id = R.drawable.nopayment;
				break;
			case 1002:
				disc = "认购处理中";
				id = R.drawable.nopayment;
				break;
			case 1003:
				disc = "已退款";// 退款成功
				id = R.drawable.retreatmoney;
				break;
			case 1004:
				disc = "认购失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1005:
				disc = "认购失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1006:
				disc = "认购失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1007:
				disc = "认购受理成功";
				id = R.drawable.a_acc_bill_right_icon;
				break;
			case 1008:
				disc = "认购处理中";
				id = R.drawable.clearingzhong;
				break;
			case 1009:
				disc = "认购处理中";
				id = R.drawable.clearingzhong;
				break;
			case 1010:
				disc = "认购失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1011:
				disc = "认购失败";
				id = R.drawable.a_paym_re_wrong_icon;
				break;
			case 1012:
				// 处理中
				disc = "认购处理中";
				id = R.drawable.clearingzhong;
				break;
			default:
				disc = "未定义";
				id = R.drawable.nopayment;
				break;
			}
			stateList.add(disc);
			stateList.add(id);
		}

		return stateList;
	}

	/*
	 * 转账支付方式
	 */
	public static String paymentWay(String value) {
		String disc = null;

		// Null returns null, while any unknown non-null text returns "undefined". 1001 is card
		// swipe, 1002 UnionPay and 1003 account balance.
		if (value != null) {
			if ("1001".equals(value)) {
				disc = "刷卡支付";
			} else if ("1002".equals(value)) {
				disc = "银联支付";
			} else if ("1003".equals(value)) {
				disc = "余额支付";
			} else {
				disc = "未定义";
			}
		}

		return disc;
	}

	/*
	 * 获取手机当前时间
	 */
	public static long getTime() {
		// Wall-clock epoch milliseconds, which can jump if the device clock is changed.
		return System.currentTimeMillis();
	}

	/*
	 * 商品详情 商品状态
	 */
	public static String goodsInfoState(String value) {
		String disc = null;

		// value must not be null, since equals is called on it directly. Codes other than
		// 1000–1002 return null rather than an "undefined" label.
		if (value.equals("1000")) {
			disc = "新品";
		} else if (value.equals("1001")) {
			disc = "推荐";
		} else if (value.equals("1002")) {
			disc = "特价";
		}
		return disc;
	}

	/*
	 * 商品详情 运送方式
	 */
	public static String postalsWay(String value) {
		String disc = null;

		if (value != null) {
			// Besides codes 1001–1003, the literal free-shipping label is accepted and returned
			// unchanged. Anything else, including null, gives null.
			if ("免运费".equals(value)) {
				disc = "免运费";
			} else if ("1001".equals(value)) {
				disc = "快递";
			} else if ("1002".equals(value)) {
				disc = "平邮";
			} else if ("1003".equals(value)) {
				disc = "EMS";
			}
		}

		return disc;
	}
	
	/**
	 * 交易详情顶部文字
	 * @param value
	 * @return
	 */
	public static String orderTopText(String value) {
		String disc = null;
		
		// Null and empty are guarded, but other non-numeric text still makes parseInt throw.
		// Unknown codes return null.
		if (value != null && !value.equals("")) {
			switch (Integer.parseInt(value)) {
			case 1001:
				disc = "收款";
				break;
			case 1002:
				disc = "付款";
				break;
			case 1003:
				disc = "转账";
				break;
			case 1004:
				disc = "会员续费";
				break;
			case 1005:
				disc = "充值宝";
				break;
			case 1006:
				disc = "理财";
				break;
			case 1007:
				disc = "购物";
				break;
			default:
				break;
			}
		}
		

		return disc;
	}

	/**
	 * 三未度支付 支付方式有三微度支付 和快捷支付
	 * 
	 * @param type
	 */
	public static Map<String, Integer> chooseConsumType(int type) {

		Map<String, Integer> mapValue = new HashMap<String, Integer>();

		// Returns a new map from channel keys to payment codes: five entries for type 1069, three
		// for 1113 and for 1117, and an empty map for any other type. Example: type 1113 puts 1114
		// under "shortcut_payment", which orderDetailsPayment maps back to the quick-payment
		// label.
		if (1069 == type) {

			mapValue.put("TelsarenPay", 1090);// 三未度支付
			mapValue.put("YinlianPay", 1081); // 银联支付
			mapValue.put("CcbpPay", 1086); // 建行支付
			mapValue.put("MoneyManager", 1098);// 余额支付
			mapValue.put("shortcut_payment",
					1110);// 三未度快捷支付
		} else if (1113 == type) {

			mapValue.put("TelsarenPay", 1116);// 三未度刷卡支付
			mapValue.put("YinlianPay", 1115); // 银联支付
			mapValue.put("shortcut_payment",
					1114);// 三未度快捷支付

		} else if (1117 == type) {

			mapValue.put("TelsarenPay", 1120);// 三未度刷卡支付
			mapValue.put("YinlianPay", 1119); // 银联支付
			mapValue.put("shortcut_payment",
					1118);// 三未度快捷支付
		}
		return mapValue;

	}

	/**
	 * 根据订单类型分辨交易详情支付方式
	 * 
	 * @param value
	 */
	public static String orderDetailsPayment(String value) {

		String disc = null;
		// The switch runs only when JudgmentLegal.isNumeric accepts the value; otherwise the
		// result is null. Codes come in pairs with one label, such as 1115 and 1119 for UnionPay,
		// and unknown numbers also give null.
		if (JudgmentLegal.isNumeric(value)) {

			switch (Integer.valueOf(value)) {
			case 1113:
			case 1117:
				disc = "三维度余额支付";
				break;
			case 1114:
			case 1118:
				disc = "三维度快捷支付";
				break;
			case 1115:
			case 1119:
				disc = "三维度银联支付";
				break;
			case 1116:
			case 1120:
				disc = "三维度刷卡支付";
				break;

			default:
				break;
			}
		}

		return disc;
	}

	/**
	 * 话费充值选择类型
	 */
	private Map<String, Integer> phoneRechargeType() {

		return new HashMap<String, Integer>();
	}

	/**
	 * 拼接网页跳转参数
	 */
	public static String webpageSkip() {
		String signSource = UserManager.getUser().getCurrentAccount()
				+ DateUtil.getDateForLong() + Control.getInstance().getRsaKey();
		// The string starts with "?" so it can be appended straight to a page address. mark and
		// isloging are fixed at 1002 and 1001, and time comes from a fresh DateUtil.getDateForLong
		// call.
		return "?memberNo="
				+ UserManager.getUser().getCurrentAccount() + "&mark="
				+ 1002 + "&isloging=" + 1001 + "&time=" + DateUtil.getDateForLong();
	}
	/**
	 *随机数
	 */
	public static int getRandomNUmber(){
		// Math.random is in [0, 1); times 100 plus 1 gives [1, 101), and the cast truncates to
		// 1–100 inclusive. Example: 0.999 gives 100.9, which becomes 100.
		return (int)(Math.random()*100+1);
		
	}

	/**
	 * Maps order codes 1001–1009 to status labels, with 1008 and 1009 sharing the refund-failed
	 * label. Values that JudgmentLegal.isNumeric rejects give null, while unknown numbers give
	 * "undefined".
	 */
	public static String promiseOrderState(String value) {
		String disc = null;

		if (JudgmentLegal.isNumeric(value)) {

			switch (Integer.valueOf(value)) {
			case 1001:
				disc = "已申请";
				break;
			case 1002:
				disc = "已支付";
				break;
			case 1003:
				disc = "审核成功";
				break;
			case 1004:
				disc = "审核失败";
				break;
			case 1005:
				disc = "银行处理中";
				break;
			case 1006:
				disc = "交易失败";
				break;
			case 1007:
				disc = "提现成功，还款成功";
				break;
			case 1008:
			case 1009:
				disc = "退款失败";
				break;
			default:
				disc = "未定义";
				break;
			}
		}
		return disc;
	}
	
	/**
	 * Maps five repayment stages, 1001 waiting through 1005 cancelled. As in promiseOrderState,
	 * values rejected by JudgmentLegal.isNumeric give null and other numbers give "undefined".
	 */
	public static String creditcardPaymentOrderState(String value) {
		String disc = null;
		if (JudgmentLegal.isNumeric(value)) {

			switch (Integer.valueOf(value)) {
			case 1001:
				disc = "等待还款";
				break;
			case 1002:
				disc = "还款成功";
				break;
			case 1003:
				disc = "还款中";
				break;
			case 1004:
				disc = "还款失败";
				break;
			case 1005:
				disc = "还款取消";
				break;
			default:
				disc = "未定义";
				break;
			}
		}
		return disc;
	}
}
