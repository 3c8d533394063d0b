/*
 * Maps a method key from CommonMethodConstant to the Config that describes how to call it: a
 * request type from the network constants, the method name itself and a service code. getConfig is
 * one chain of equals checks grouped into shared, recharge, mall and followed-goods sections, and
 * the matching branch builds a new Config on each call. An unknown key fails fast in debug builds
 * and is only logged otherwise, and then the caller receives null.
 */
package com.telsaren.TddPay.mobile;

import com.telsaren.TddPay.api.Config;
import com.telsaren.TddPay.api.IMobileApi;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.log.LogHelper;

import static com.telsaren.TddPay.network.http.config.Constant.TYPE_DEFAULT;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_WEB_SERVICE;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_BALANCE;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_QUICKPAY;
import static com.telsaren.TddPay.network.http.config.Constant.TYPE_CREDIT;

/**
 * 公用移动接口管理
 */
public class CommonMobileApi implements IMobileApi {

    /**
     * Log tag used when a release build meets an unconfigured method.
     */
    private static final String TAG = "CommonMobileApi";

    /**
     * A null method matches no branch, because each check calls equals on a non-null constant, so
     * it takes the unknown-key path below.
     */
    @Override
    public Config getConfig(String method) {
        Config ret = null;

        /********************** app共享接口 start *******************/
        if (CommonMethodConstant.addAppAction.equals(method)) {
            // The second argument is always the same constant that matched, so the Config carries
            // the key it was looked up by.
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.addAppAction, "shopMall2049");
        } else if (CommonMethodConstant.realNameAuthenticationNew.equals(method)) {
            // Service code shopMall071 is also used by isVerifyPayFreePwd, both TYPE_WEB_SERVICE,
            // so only the method name tells them apart.
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.realNameAuthenticationNew, "shopMall071");
        } else if (CommonMethodConstant.resetTradePasswordFirst.equals(method)) {
            // A shared entry built with TYPE_DEFAULT rather than TYPE_WEB_SERVICE; the TYPE_
            // constants come from the network Constant class, not the Constant that holds
            // DEBUG_MODEL.
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.resetTradePasswordFirst, "shopMall212");
        } else if (CommonMethodConstant.memberRegisterCheckPhoneNew.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.memberRegisterCheckPhoneNew, "shopMall008New");
        } else if (CommonMethodConstant.isCertificateStatus.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.isCertificateStatus, "shopMall066");
        } else if (CommonMethodConstant.queryBankNameCardType.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.queryBankNameCardType, "shopMall064");
        } else if (CommonMethodConstant.addBankCardAction.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.addBankCardAction, "shopMall070");
        } else if (CommonMethodConstant.queryApplyMoney.equals(method)) {
            // Code shopMall64 differs from queryBankNameCardType's shopMall064 only by the zero;
            // they are separate codes with different types.
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.queryApplyMoney, "shopMall64");
        } else if (CommonMethodConstant.queryScanBankInfo.equals(method)) {
            // shopMall036 is shared by queryScanBankInfo, addScanAuditCard and WeChatScanPay, all
            // TYPE_WEB_SERVICE, so only the method name separates them.
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.queryScanBankInfo, "shopMall036");
        } else if (CommonMethodConstant.queryProvince.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.queryProvince, "shopMall39New");
        } else if (CommonMethodConstant.queryCity.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.queryCity, "shopMall38");
        } else if (CommonMethodConstant.queryDistric.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.queryDistric, "shopMall40");
        } else if (CommonMethodConstant.queryTown.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.queryTown, "shopMall41");
        } else if (CommonMethodConstant.findBankBranchsForLocalhostNew.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.findBankBranchsForLocalhostNew, "shopMall504");
        } else if (CommonMethodConstant.addScanAuditCard.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.addScanAuditCard, "shopMall036");
        } else if (CommonMethodConstant.WeChatScanPay.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.WeChatScanPay, "shopMall036");
        } else if (CommonMethodConstant.getEposBankCardInfo.equals(method)) {
            // The only two entries typed TYPE_QUICKPAY, with ePos codes instead of shopMall ones.
            ret = new Config(TYPE_QUICKPAY, CommonMethodConstant.getEposBankCardInfo, "ePos002");
        }else if (CommonMethodConstant.getAutoCode.equals(method)) {
            ret = new Config(TYPE_QUICKPAY, CommonMethodConstant.getAutoCode, "ePos006");
        } else if (CommonMethodConstant.findAllConsumeByTypeNew.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.findAllConsumeByTypeNew, "shopMall057");
        }
        /********************** app共享接口 end *******************/
        /********************** 充值接口 start *******************/
        else if (CommonMethodConstant.rechargeFunds.equals(method)) {
            // Every recharge entry uses TYPE_CREDIT.
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.rechargeFunds, "shopMall2065");
        } else if (CommonMethodConstant.memberMoney.equals(method)) {
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.memberMoney, "shopMall2067");
        } else if (CommonMethodConstant.generateRechargeOrder.equals(method)) {
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.generateRechargeOrder, "shopMall2014");
        } else if (CommonMethodConstant.rechargeTreasureIntoPay.equals(method)) {
            // rechargeTreasureIntoPay, ordersPayment and paymentByDifferentBus are the only
            // entries using the four-argument constructor, each passing 3; all others use the
            // three-argument form.
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.rechargeTreasureIntoPay, "shopMall2022", 3);
        } else if (CommonMethodConstant.queryRechargeTreasureNew.equals(method)) {
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.queryRechargeTreasureNew, "shopMall2016");
        } else if (CommonMethodConstant.rechargeCalculator.equals(method)) {
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.rechargeCalculator, "shopMall2068");
        } else if (CommonMethodConstant.rechargeIndex.equals(method)) {
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.rechargeIndex, "shopMall2063");
        } else if (CommonMethodConstant.rechargeIntoDetail.equals(method)) {
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.rechargeIntoDetail, "shopMall2064");
        } else if (CommonMethodConstant.rechargeTreasureToCardLimit.equals(method)) {
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.rechargeTreasureToCardLimit, "shopMall2024");
        } else if (CommonMethodConstant.queryRechargeTreasure.equals(method)) {
            // Same service code shopMall2016 as queryRechargeTreasureNew, but a separate key, so
            // either name resolves to that code.
            ret = new Config(TYPE_CREDIT, CommonMethodConstant.queryRechargeTreasure, "shopMall2016");
        }
        /********************** 充值接口 end *******************/
         /* 以下为商城接口 start */
        else if (CommonMethodConstant.merchantVaial.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.merchantVaial, "shopMall557");
        } else if (CommonMethodConstant.shineWindowNew.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.shineWindowNew, "shopMall62002");
        } else if (CommonMethodConstant.verTokens.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.verTokens, "shopMall640");
        } else if (CommonMethodConstant.ordersPayment.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.ordersPayment, "shopMall51New", 3);
        } else if (CommonMethodConstant.isSetPayPwdAction.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.isSetPayPwdAction, "shopMall074");
        } else if (CommonMethodConstant.isVerifyPayFreePwd.equals(method)) {
            ret = new Config(TYPE_WEB_SERVICE, CommonMethodConstant.isVerifyPayFreePwd, "shopMall071");
        } else if (CommonMethodConstant.paymentByDifferentBus.equals(method)) {
            // The only entry typed TYPE_BALANCE.
            ret = new Config(TYPE_BALANCE, CommonMethodConstant.paymentByDifferentBus, "shopMall55", 3);
        } else if (CommonMethodConstant.goodsDetails.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.goodsDetails, "shopMall31");
        }
        /* 以下为商城接口 end */

        /* 以下为关注商品接口 start */
        else if (CommonMethodConstant.cancelAttentionGoods.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.cancelAttentionGoods, "shopMall626");
        } else if (CommonMethodConstant.attentionGoods.equals(method)) {
            ret = new Config(TYPE_DEFAULT, CommonMethodConstant.attentionGoods, "shopMall625");
        }
        /* 以上为关注商品接口 end */

        if (ret == null) {
            if (Constant.DEBUG_MODEL) {
                throw new RuntimeException("没有配置此接口！" + method);
            } else {
                LogHelper.e(TAG, "没有配置此接口！" + method);
            }
        }

        // ret holds at most one Config because the branches are exclusive; their order would only
        // matter if two constants ever shared a value.
        return ret;
    }
}
