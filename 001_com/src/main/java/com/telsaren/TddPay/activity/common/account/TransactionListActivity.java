/*
 * Shows a pull-to-refresh list of transaction records for the type string passed in the launching
 * intent, and opens a detail screen when a row is tapped. That type, stored in the presenter by
 * initData, steers everything after it: for "1009" loading goes through presenter.request() and
 * the toolbar filter sets an order logo, while other types load through gainRecharge(), and "1005"
 * gets a filter that sets an ord id instead. The presenter created in initData has to exist before
 * initUI and initToolbar run, because both read its consume type. Results come back through
 * setList and addList, which push them into the adapter.
 */
package com.telsaren.TddPay.activity.common.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.account.TransactionListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.PullableLayout;
import com.telsaren.TddPay.common.view.widgets.pullable.BasePullableActivity;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.entity.RechargeRecordBean;
import com.telsaren.TddPay.iview.common.account.ITransactionListView;
import com.telsaren.TddPay.presenter.common.accout.TransactionListPresenter;
import com.telsaren.TddPay.view.dialog.common.TransactionFilterDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Typed on RechargeRecordBean so the pullable base and the row click handler both work with the
 * same record class.
 */
public class TransactionListActivity extends BasePullableActivity<RechargeRecordBean> implements ITransactionListView {

    /**
     * 交易列表presenter
     */
    private TransactionListPresenter presenter;

    /**
     * 可刷新布局
     */
    private PullableLayout pl_transaction_list_refresh;

    /**
     * 所有交易列表展示
     */
    private RecyclerView rv_transaction_list;

    /**
     * 所有交易列表适配器
     */
    private TransactionListAdapter adapter;

    @Override
    protected void initData(Intent data, Serializable sendData) {
        super.initData(data, sendData);
        // The presenter is created and registered before the type is set, so every later step
        // reading presenter.getConsumType() sees the intent value.
        presenter = new TransactionListPresenter(this);
        regPresenter(presenter);
        // If the extra is missing this stores null; no TextUtils.equals check below matches it, so
        // loading falls to gainRecharge() and the toolbar shows the generic title with no filter
        // menu.
        presenter.setConsumType(data.getStringExtra("transaction_type"));
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_transaction);

        pl_transaction_list_refresh = (PullableLayout) findViewById(R.id.pl_transaction_list_refresh);
        rv_transaction_list = (RecyclerView) findViewById(R.id.rv_transaction_list);
        adapter = new TransactionListAdapter(this);
        // The adapter gets the same type the presenter holds, read once here, so it can render
        // rows for that type.
        adapter.setTransactionType(presenter.getConsumType());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading state is shown before the first request starts, so the page is not blank while
        // results are pending.
        setPageLoading();
        // The same branch is repeated in onPullUp; both must agree or the first page and later
        // pages would come from different calls.
        if (TextUtils.equals("1009", presenter.getConsumType())) {
            presenter.request();
        } else {
            presenter.gainRecharge();
        }
        rv_transaction_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_transaction_list.setAdapter(adapter);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (TextUtils.equals("1005", presenter.getConsumType())) {
            // The default ord id matches the income title set next, so the title and the ord id
            // agree until the user picks another filter.
            presenter.setOrdId("1001");
            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_income));
            setSubMenuItem(ApplicationContext.getString(R.string.common_account_transaction_list_filter), "#262626", new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    DialogManager.get(TransactionListActivity.this, TransactionFilterDialog.class)
                            .showDialog(getToolbar(), new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // Each radio button sets the ord id and the title together. An
                                    // unknown id leaves both unchanged but still dismisses the
                                    // dialog and reloads.
                                    switch (checkedId) {
                                        case R.id.rb_transaction_filter_income:
                                            presenter.setOrdId("1001");
                                            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_income));
                                            break;
                                        case R.id.rb_transaction_filter_withdraw:
                                            presenter.setOrdId("1002");
                                            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_withdraw));
                                            break;
                                        case R.id.rb_transaction_filter_consumption:
                                            presenter.setOrdId("1004");
                                            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_consumption));
                                            break;
                                        default:
                                            break;
                                    }
                                    DialogManager.dismissOnly(TransactionListActivity.this, TransactionFilterDialog.class);
                                    // Reloads through gainRecharge() because this branch only runs
                                    // for the non-"1009" type "1005".
                                    presenter.gainRecharge();
                                }
                            });
                    return true;
                }
            });
        } else if (TextUtils.equals("1009", presenter.getConsumType())) {
            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_into));
            // Default order logo, paired with the "into" title, used until the user picks another
            // filter.
            presenter.setOrderLogo("1001");
            setSubMenuItem(ApplicationContext.getString(R.string.common_account_transaction_list_filter), "#262626", new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // setTextContent relabels the same three radio buttons, so the ids below keep
                    // their names while meaning into, out and gain here.
                    DialogManager.get(TransactionListActivity.this, TransactionFilterDialog.class)
                            .setTextContent(ApplicationContext.getString(R.string.common_account_transaction_list_into),
                                    ApplicationContext.getString(R.string.common_account_transaction_list_out)
                                    , ApplicationContext.getString(R.string.common_account_transaction_list_gain))
                            .showDialog(getToolbar(), new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    switch (checkedId) {
                                        case R.id.rb_transaction_filter_income:
                                            presenter.setOrderLogo("1001");
                                            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_into));
                                            break;
                                        case R.id.rb_transaction_filter_withdraw:
                                            presenter.setOrderLogo("1002");
                                            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_out));
                                            break;
                                        case R.id.rb_transaction_filter_consumption:
                                            presenter.setOrderLogo("1003");
                                            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list_gain));
                                            break;
                                        default:
                                            break;
                                    }
                                    DialogManager.dismissOnly(TransactionListActivity.this, TransactionFilterDialog.class);
                                    // Reloads through request(), the loader this "1009" branch
                                    // uses everywhere.
                                    presenter.request();
                                }
                            });
                    return true;
                }
            });
        } else {
            // Any other type, including a missing one, gets only a title and no filter menu.
            setTopTitle(ApplicationContext.getString(R.string.common_account_transaction_list));
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Binds the refresh layout so pull gestures reach onPullUp.
        bindPullable(pl_transaction_list_refresh);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The cast relies on the adapter holding only RechargeRecordBean rows, which
                // setList and addList supply from the presenter.
                RechargeRecordBean resp = (RechargeRecordBean) data;
                Intent subIntent = new Intent();
                subIntent.putExtra("ordId", resp.rechargeId);
                subIntent.putExtra("order_logo", presenter.getOrderLogo());
                subIntent.putExtra("orderStateStr", resp.ordIdStateStr);
                subIntent.putExtra("consumTypeStr", resp.consumTypeStr);
                // For "1009" the detail screen receives the fixed value "0000" rather than the
                // row's own consumType.
                if (TextUtils.equals("1009", presenter.getConsumType())) {
                    subIntent.putExtra("consumType", "0000");
                } else {
                    subIntent.putExtra("consumType", resp.consumType);
                }
                // Fund name and annual rate are only sent when the presenter's order logo is
                // "1001"; otherwise those extras are absent.
                if (TextUtils.equals("1001", presenter.getOrderLogo())) {
                    subIntent.putExtra("deal_fundname", resp.fundName);
                    subIntent.putExtra("deal_annual_rate", resp.annualRate);
                }
                // Navigation goes by a class name string, so renaming or moving the detail
                // activity breaks it without any compile error.
                navigate("com.telsaren.TddPay.activity.common.account.TransactionDetailsActivity", subIntent);
            }
        });
    }

    @Override
    public void onPullUp() {
        // Loads the next page with the same loader choice as onCreate, keyed on the consume type.
        super.onPullUp();
        //执行上拉操作
        if (TextUtils.equals("1009", presenter.getConsumType())) {
            presenter.request();
        } else {
            presenter.gainRecharge();
        }
    }

    @Override
    public void setList(List dataSet) {
        // The base class handles the list first, then the adapter contents are replaced with the
        // new page.
        super.setList(dataSet);
        adapter.set(dataSet);
    }

    @Override
    public void addList(List dataSet) {
        // Unlike setList, this appends to the rows already in the adapter for paged loading.
        super.addList(dataSet);
        adapter.add(dataSet);
    }
}
