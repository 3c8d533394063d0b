/*
 * Builds the help home page: a collapsing toolbar header, three shortcut rows for question
 * categories, and a list of help questions. initUI inflates the layout and finds every view,
 * initListener wires the clicks, and onCreate binds the list and then creates the presenter, which
 * loads the data. When the data is loaded, the presenter calls setQuestionType to fill the
 * shortcut rows and setList to fill the list. A shortcut tap opens HelpFunctionActivity for that
 * category, while a list tap opens the item's url in WebActivity.
 */
package com.telsaren.TddPay.activity.common.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.adapter.common.settings.UsingHelpAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.RecycleViewDivider;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.common.settings.IUsingHelpView;
import com.telsaren.TddPay.mobile.bean.xml.response.CsrvQuestionListBean;
import com.telsaren.TddPay.presenter.common.settings.UsingHelpPresenter;

/**
 * 使用帮助 Activity
 */
public class UsingHelpActivity extends BaseActivity implements IUsingHelpView{

    /**
     * Created in initUI, before onCreate binds it to the list.
     */
    private UsingHelpAdapter adapter;
    private CollapsingToolbarLayout ctl_using_help_collapsing_layout;
    private Toolbar tb_using_help_toolbar;
    /**
     * Shortcut rows; each maps to a fixed index in the presenter's type list, which is 2, 3 and 4
     * in declaration order.
     */
    private LinearLayout ll_using_help_shipping_layout, ll_using_help_paying_layout, ll_using_help_logistics_layout;
    private ImageView iv_using_help_shipping_icon, iv_using_help_paying_icon, iv_using_help_logistics_icon;
    private TextView tv_using_help_shipping, tv_using_help_paying, tv_using_help_logistics;
    private RecyclerView rv_using_help_list;
    /**
     * Created in onCreate after super.onCreate, so it is null while initUI and initListener run;
     * only the click handler and the view callbacks read it.
     */
    private UsingHelpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rv_using_help_list and adapter are set in initUI, so they must already exist here after
        // super.onCreate.
        rv_using_help_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_using_help_list.addItemDecoration(new RecycleViewDivider(this, 0, 2, ApplicationContext.getColor(R.color.b8b8b8)));
        rv_using_help_list.setAdapter(adapter);
        presenter = new UsingHelpPresenter(this);
        regPresenter(presenter);
        // The request runs last, once the list is bound, so the results can go straight to the
        // adapter.
        presenter.requestUseHelp();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // 隐藏 通用Toolbar
        setToolbarVisible(View.GONE);
        setCenterView(R.layout.activity_using_help);

        ctl_using_help_collapsing_layout = (CollapsingToolbarLayout) findViewById(R.id.ctl_using_help_collapsing_layout);
        ctl_using_help_collapsing_layout.setTitle("使用帮助");
        // The expanded header shows no title text; the title appears in gray only once the toolbar
        // collapses.
        ctl_using_help_collapsing_layout.setExpandedTitleColor(Color.TRANSPARENT);
        ctl_using_help_collapsing_layout.setCollapsedTitleTextColor(Color.GRAY);

        tb_using_help_toolbar = (Toolbar) findViewById(R.id.tb_using_help_toolbar);
        // The layout's own toolbar becomes the action bar and shows an up arrow, whose tap goes
        // through onBackPressed.
        setSupportActionBar(tb_using_help_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ll_using_help_shipping_layout = (LinearLayout) findViewById(R.id.ll_using_help_shipping_layout);
        ll_using_help_paying_layout = (LinearLayout) findViewById(R.id.ll_using_help_paying_layout);
        ll_using_help_logistics_layout = (LinearLayout) findViewById(R.id.ll_using_help_logistics_layout);

        iv_using_help_shipping_icon = (ImageView) findViewById(R.id.iv_using_help_shipping_icon);
        iv_using_help_paying_icon = (ImageView) findViewById(R.id.iv_using_help_paying_icon);
        iv_using_help_logistics_icon = (ImageView) findViewById(R.id.iv_using_help_logistics_icon);

        tv_using_help_shipping = (TextView) findViewById(R.id.tv_using_help_shipping);
        tv_using_help_paying = (TextView) findViewById(R.id.tv_using_help_paying);
        tv_using_help_logistics = (TextView) findViewById(R.id.tv_using_help_logistics);

        rv_using_help_list = (RecyclerView) findViewById(R.id.rv_using_help_list);
        adapter = new UsingHelpAdapter(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The three rows route their clicks to this activity's onClick.
        ll_using_help_shipping_layout.setOnClickListener(this);
        ll_using_help_paying_layout.setOnClickListener(this);
        ll_using_help_logistics_layout.setOnClickListener(this);
        tb_using_help_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View root, Object data, int position) {
                // The cast assumes the adapter holds only CsrvQuestionListBean items. The item's
                // url is passed to WebActivity as the "url" extra.
                CsrvQuestionListBean bean = (CsrvQuestionListBean) data;
                navigate("com.telsaren.TddPay.activity.WebActivity", new Intent().putExtra("url",bean.url));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row passes its category's typeId and typeName as the "question_type" and
        // "question_name" extras that HelpFunctionActivity reads. This needs the presenter's type
        // list to be loaded with at least five entries, since index 4 is used; shipping reads
        // index 2, paying 3 and logistics 4.
        super.onClick(v);
        Intent intent = new Intent();
        if(v == ll_using_help_shipping_layout){
            intent.putExtra("question_type",presenter.getTypeListBean().typeList.get(2).typeId);
            intent.putExtra("question_name",presenter.getTypeListBean().typeList.get(2).typeName);
        }else if(v == ll_using_help_paying_layout){
            intent.putExtra("question_type",presenter.getTypeListBean().typeList.get(3).typeId);
            intent.putExtra("question_name",presenter.getTypeListBean().typeList.get(3).typeName);
        }else if(v == ll_using_help_logistics_layout){
            intent.putExtra("question_type",presenter.getTypeListBean().typeList.get(4).typeId);
            intent.putExtra("question_name",presenter.getTypeListBean().typeList.get(4).typeName);
        }
        navigate("com.telsaren.TddPay.activity.common.settings.HelpFunctionActivity",intent);
    }

    @Override
    public void setQuestionType() {
        tv_using_help_shipping.setText(presenter.getTypeListBean().typeList.get(2).typeName);
        tv_using_help_paying.setText(presenter.getTypeListBean().typeList.get(3).typeName);
        tv_using_help_logistics.setText(presenter.getTypeListBean().typeList.get(4).typeName);
        ImageUtil.getInstance().setImage(this,presenter.getTypeListBean().typeList.get(2).iconUrl,iv_using_help_shipping_icon);
        ImageUtil.getInstance().setImage(this,presenter.getTypeListBean().typeList.get(3).iconUrl,iv_using_help_paying_icon);
        ImageUtil.getInstance().setImage(this,presenter.getTypeListBean().typeList.get(4).iconUrl,iv_using_help_logistics_icon);
    }

    @Override
    public void setList() {
        // Pulls the loaded question list from the presenter rather than receiving it as an
        // argument.
        adapter.set(presenter.getList());
    }
}
