/*
 * Account checks before a transaction, each returning true when it passes and otherwise showing
 * its own dialog through NewDialogUtil and returning false. The one-argument forms read
 * GlobalVariable.getInstance(). Two regex checks on phone number strings complete the class.
 */
package com.telsaren.TddPay.util;

import android.content.Context;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.regex.Pattern;

/**
 * 交易前的账户检查：实名认证、绑卡、绑定刷卡器，以及手机号、电话号码格式。
 * 认证状态：1001 未认证，1002 审核中，1003 已认证，1004 未通过。检查不通过时弹出对应的引导框并返回false。
 */
public class CheckUtil {

    /**
     * 11 digits: a 1, then 3 to 9, then nine more. "13812345678" matches; "12812345678" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]\\d{8}$");
    /**
     * A 0, two or three more area-code digits, an optional hyphen and 7 or 8 digits, for example
     * "010-12345678" or "075512345678".
     */
    private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    public boolean checkRealName(Context context) {
        return checkRealName(context, GlobalVariable.getInstance());
    }

    /**
     * 是否已实名认证；审核中、未通过、未认证分别弹出提示
     */
    public boolean checkRealName(Context context, GlobalVariable global) {
        switch (global.GetCertificateStatus()) {
            case 1003:
                return true;
            case 1002:
                NewDialogUtil.showchekcingDialog(context);
                return false;
            case 1004:
                NewDialogUtil.showfailDialog(context);
                return false;
            // Status 1001 and any unlisted value show the not-certified dialog.
            default:
                NewDialogUtil.showNotPassDialogDialog(context);
                return false;
        }
    }

    /**
     * 是否已绑定银行卡（绑卡状态1003），未绑定时弹出设置引导
     */
    public boolean checkBindCard(Context context, GlobalVariable global) {
        if (global.GetRebindState() == 1003) {
            return true;
        }
        NewDialogUtil.showSetupDialog(context);
        return false;
    }

    /**
     * 已绑卡；needRealName为true时还须已实名认证
     */
    public boolean checkBindInfo(Context context, boolean needRealName) {
        GlobalVariable global = GlobalVariable.getInstance();
        // The card is checked first and && stops there, so an unbound card shows only the setup
        // dialog even when real name is also required.
        return checkBindCard(context, global) && (!needRealName || checkRealName(context, global));
    }

    public boolean CheckTermina(Context context) {
        return CheckTermina(context, GlobalVariable.getInstance());
    }

    /**
     * 是否绑定了刷卡器，未绑定时提示
     */
    public boolean CheckTermina(Context context, GlobalVariable global) {
        // Needs both a non-empty bound terminal and a count of at least 1.
        if (!JudgmentLegal.isNull(global.GetBindTerminal()) && global.GetTerminaCount() >= 1) {
            return true;
        }
        NewDialogUtil.showOneBtnDialog(context, "您还没有绑定刷卡器，请先绑定", null, "确定", true);
        return false;
    }

    /** 手机号格式 */
    public boolean checkMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /** 不是固定电话格式（区号-号码）时为true */
    public boolean checkPhone(String phone) {
        // Inverted: null or "abc" gives true, while "010-12345678" gives false.
        return phone == null || !LANDLINE.matcher(phone).matches();
    }
}
