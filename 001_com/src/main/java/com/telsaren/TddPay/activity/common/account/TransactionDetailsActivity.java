/*
 * Shows the details of one bill chosen from a transaction list. initData copies the bill's id,
 * consume type and labels from the intent extras into TransactionDetailsPresenter. onCreate shows
 * the loading state and starts one of two requests, chosen by consume type. showFragment, the view
 * callback, puts the consume type's detail fragment into the fl_transaction_details container.
 * Every ITransactionDetailsView getter forwards to the presenter, so the presenter is the one
 * holder of this screen's state.
 */
package com.telsaren.TddPay.activity.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.RedPacketDetailFragment;
import com.telsaren.TddPay.fragment.common.account.AccountReloadDetailFragment;
import com.telsaren.TddPay.fragment.common.account.ClearTransactionDetailFragment;
import com.telsaren.TddPay.fragment.common.account.PayMentTransactionDetailFragment;
import com.telsaren.TddPay.fragment.common.account.RechargeDetailFragment;
import com.telsaren.TddPay.fragment.common.account.ReturnTransactionDetailFragment;
import com.telsaren.TddPay.fragment.common.account.ShopTransactionDetailFragment;
import com.telsaren.TddPay.fragment.common.account.WithdrawTransactionDetailFragment;
import com.telsaren.TddPay.iview.common.account.ITransactionDetailsView;
import com.telsaren.TddPay.mobile.bean.xml.response.OrdersDetailsInfo;
import com.telsaren.TddPay.mobile.bean.xml.response.QueryRechargeTreasureDetailsColumn;
import com.telsaren.TddPay.presenter.common.accout.TransactionDetailsPresenter;

import java.io.Serializable;

/**
 * 交易详情: one bill of the lists (OtherDealFragment, RechargeRecordFragment, TransactionListActivity). A treasure record
 * (consumType "0000"), a fund-in (1149) and a fund-out to the balance (1150) are read as a recharge detail, every other
 * bill as an order detail; the bill's consume type picks the fragment that shows it, as the older bill list picks its
 * detail screens.
 */
public class TransactionDetailsActivity extends BaseActivity implements ITransactionDetailsView {

    private TransactionDetailsPresenter presenter;

    @Override
    protected void initData(Intent intent, Serializable object) {
        super.initData(intent, object);
        presenter = new TransactionDetailsPresenter(this);
        regPresenter(presenter);
        // The extras are read without checks, so a missing one leaves null in the presenter. For
        // the consume type, detailOf maps null to no fragment.
        presenter.setOrdId(intent.getStringExtra("ordId"));
        presenter.setConsumType(intent.getStringExtra("consumType"));
        presenter.setConsumTypeStr(intent.getStringExtra("consumTypeStr"));
        presenter.setOrderStateStr(intent.getStringExtra("orderStateStr"));
        presenter.setFundName(intent.getStringExtra("deal_fundname"));
        presenter.setAnnualRate(intent.getStringExtra("deal_annual_rate"));
        // order_logo is set only when present, so an absent extra leaves the presenter's own value
        // in place instead of overwriting it with null.
        if (intent.hasExtra("order_logo")) {
            presenter.setOrderLogo(intent.getStringExtra("order_logo"));
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(getString(R.string.common_account_transaction_details));
        setCenterView(R.layout.activity_transaction_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading state is shown before either request starts.
        setPageLoading();
        // The three codes that detailOf maps to RechargeDetailFragment take the recharge request,
        // and every other code, null and unknown ones included, takes the deal-detail request. For
        // example, "1149" calls rechargeDetails and "1072" calls requestDealDetail.
        if (TextUtils.equals("0000", presenter.getConsumType()) || TextUtils.equals("1149", presenter.getConsumType())
                || TextUtils.equals("1150", presenter.getConsumType())) {
            presenter.rechargeDetails();
        } else {
            presenter.requestDealDetail();
        }
    }

    @Override
    public void showFragment() {
        // A null fragment means the consume type has no detail screen, and the container is left
        // as it is.
        Fragment fragment = detailOf(presenter.getConsumType());
        if (fragment != null) {
            // replace removes any fragment already in the container, so calling showFragment again
            // still leaves a single detail fragment there.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_transaction_details, fragment).commit();
        }
    }

    /** The detail fragment of a consume type; null for the kinds that have no detail. */
    private static Fragment detailOf(String consumType) {
        // A null consume type is switched on as the empty string, because switching on a null
        // String throws a NullPointerException; the empty string falls to default and gives null.
        switch (consumType == null ? "" : consumType) {
            case "0000": case "1149": case "1150":
                return new RechargeDetailFragment();
            // Each group of codes maps to one fragment class, and a new instance is made on every
            // call.
            case "1022": case "1023": case "1050": case "1051": case "1075": case "1218": case "1220":
                return new PayMentTransactionDetailFragment();
            case "1067": case "1068": case "1080": case "1081": case "1090": case "1091": case "1092": case "1095":
            case "1096": case "1097": case "1098": case "1099": case "1102": case "1103": case "1109": case "1110":
                return new AccountReloadDetailFragment();
            case "1069": case "1216": case "1229": case "1230":
                return new ShopTransactionDetailFragment();
            case "1070": case "1071": case "1079":
                return new ReturnTransactionDetailFragment();
            case "1072":
                return new WithdrawTransactionDetailFragment();
            case "1073":
                return new ClearTransactionDetailFragment();
            case "1231": case "1232":
                return new RedPacketDetailFragment();
            // Codes not listed here return null, so showFragment adds nothing for them.
            default:
                return null;
        }
    }

    @Override
    public OrdersDetailsInfo getOrdersDetailsInfo() {
        return presenter.getOrdersDetailsInfo();
    }

    @Override
    public QueryRechargeTreasureDetailsColumn getRechargeDetails() {
        return presenter.getQueryRechargeTreasureDetailsColumn();
    }

    @Override
    public String getOrderStateString() {
        return presenter.getOrderStateStr();
    }

    @Override
    public String getConsumType() {
        return presenter.getConsumType();
    }

    @Override
    public String getConsumTypeString() {
        return presenter.getConsumTypeStr();
    }

    @Override
    public String getAnnualRate() {
        return presenter.getAnnualRate();
    }

    @Override
    public String getFundName() {
        return presenter.getFundName();
    }

    @Override
    public String getBackInfo() {
        return presenter.getBackInfo();
    }

    @Override
    public String getOrderId() {
        return presenter.getOrdId();
    }

    @Override
    public String getMemberCarry() {
        return presenter.getMemberCarry();
    }
}
