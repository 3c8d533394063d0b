/*
 * Shows the items of one order for a first review and submits ratings, text, photos and an
 * anonymity choice. initData passes the order id and source page to the presenter. onCreate shows
 * a loading state and requests the items, which setList later puts into the adapter.
 * EvaluationListener forwards per-row edits, keyed by position, to the presenter, along with the
 * order-wide delivery-speed and after-sale values, and the checkbox sets the anonymous flag.
 * Submit validates through the presenter before sending, and picker results go to the take-picture
 * holders of the row whose position is stored in RecordPreferences.
 */
package com.telsaren.TddPay.activity.shop.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telsaren.TddPay.BaseActivity;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.evaluation.OrderEvaluationAdapter;
import com.telsaren.TddPay.adapter.shop.evaluation.PhotoListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.dialog.OneOptionDialog;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.dialog.DialogManager;
import com.telsaren.TddPay.iview.evaluation.IEvaluationView;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.presenter.evaluation.EvaluationPresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.java.CheckUtil;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Description:订单评价Activity
 **/
public class OrderEvaluationActivity extends BaseActivity
        implements IEvaluationView {

    // 拿到presenter实例
    private EvaluationPresenter presenter;

    private RecyclerView rv_order_evaluation_list;
    private CheckBox cb_order_evaluation_anonymity;
    private Button btn_order_evaluation_submit;

    // 适配器
    private OrderEvaluationAdapter adapter;

    @Override
    protected void initData(Intent intent, Serializable data) {
        super.initData(intent, data);
        // The presenter is assigned here because onCreate, the click handler, both listeners and
        // the success dialog all call it.
        presenter = new EvaluationPresenter(this, this);
        // 注册presenter
        regPresenter(presenter);
        // A missing extra reaches the presenter as null; a null or empty from_page keeps the page
        // open after a successful submit.
        String ordersID = intent.getStringExtra("ordersOrdersID");
        String from_page = intent.getStringExtra("from_page");
        presenter.setOrdersID(ordersID);
        presenter.setFromPage(from_page);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // 设置Activity层级结构
        setCenterView(R.layout.activity_order_evaluation);
        rv_order_evaluation_list = (RecyclerView)findViewById(R.id.rv_order_evaluation_list);
        cb_order_evaluation_anonymity = (CheckBox) findViewById(R.id.cb_order_evaluation_anonymity);
        btn_order_evaluation_submit = (Button) findViewById(R.id.btn_order_evaluation_submit);
        // 设置导航栏标题
        setTopTitle(ApplicationContext.getString(R.string.order_evaluation_evaluate_order));
        adapter = new OrderEvaluationAdapter(this);
        adapter.setOrderEvaluationListener(new EvaluationListener());
        rv_order_evaluation_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_order_evaluation_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_order_evaluation_submit.setOnClickListener(this);
        // The listener fires only on changes, so the presenter's anonymous flag keeps whatever
        // value it already has until the box is toggled.
        cb_order_evaluation_anonymity.setOnCheckedChangeListener(new CbCheckedChangeListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示加载等效果
        setPageLoading();
        // Items appear only once setList passes them to the adapter; until then the loading state
        // set above stays visible.
        presenter.requestFindEvaluateInfosFromMemberSelfNew();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler sees every click first; here only the submit button acts, sending only
        // when checkPageData passes and otherwise showing a tip.
        if (v == btn_order_evaluation_submit) {
            // 1.页面信息是否合法
            if (presenter.checkPageData()) {
                // 2.提交数据
                presenter.requestGoodsEvaluateNew();
            } else {
                ToastUtil.show(ApplicationContext.getString(R.string.order_evaluation_submit_check_tip));
            }
        }
    }

    // 评论监听
    class EvaluationListener implements OrderEvaluationAdapter.OrderEvaluationListener {
        @Override
        public void updatePhotoList(int parentPosition, List<String> photoList) {
            // Row callbacks carry the row's position so each photo list, text and rating lands on
            // the matching item in the presenter.
            presenter.updatePhotoList(parentPosition,photoList);
        }

        @Override
        public void updateEvalContent(int parentPosition, String evalContent) {
            presenter.updateEvalContent(parentPosition, evalContent);
        }

        @Override
        public void updateGoodsQualityAndEvalType(int parentPosition, String goodsQuality, String evalType) {
            // Goods quality and evaluation type arrive together for one row and are stored in a
            // single call.
            presenter.updateGoodsQualityAndEvalType(parentPosition, goodsQuality,evalType);
        }

        @Override
        public void updateDeliverSpeed(String deliverSpeed) {
            // Delivery speed and after-sale take no position; each is one value for the whole
            // order, and the latest call overwrites the earlier one.
            presenter.setDeliverSpeed(deliverSpeed);
        }

        @Override
        public void updateAfterSale(String afterSale) {
            presenter.setAfterSale(afterSale);
        }

    }

    @Override
    public void setList(List<ColumnFindEvaluateInfosFromMemberSelfNew> goodsArray) {
        adapter.set(goodsArray);
    }

    @Override
    public void submitSuccess() {
        DialogManager.get(OrderEvaluationActivity.this,
                OneOptionDialog.class).showInfo(ApplicationContext.getString(R.string.order_evaluation_submit_success),
                new View.OnClickListener() { @Override public void onClick(View view) {
                    DialogManager.dismiss(OrderEvaluationActivity.this);
                    String from_page = presenter.getFromPage();
                    // The cache is cleared and the page closed only when from_page is non-empty;
                    // otherwise confirming just dismisses the dialog.
                    if (!TextUtils.isEmpty(from_page)) {
                        // 来源页面
                        if (TextUtils.equals(from_page, "1001")) {

                        } else if (TextUtils.equals(from_page, "1002")) {

                        }
                        presenter.clearCache();
                        finish();
                    }
            }}, ApplicationContext.getContext().getString(R.string.SID10001002_CONFIRM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 获取父项位置
            RecordPreferences recorder = RecordPreferences.getInstance(this);
            String groupPosition = recorder.getGroupPosition();
            // groupPosition picks the row to receive the picture and must parse as an int; for "0"
            // the first row's photo adapter and list are looked up.
            int parentPosition = Integer.valueOf(groupPosition);
            // 按位置装载的结构设置数据源
            HashMap<Integer, PhotoListAdapter> photoListAdapterMap = adapter.getPhotoMap();
            HashMap<Integer, RecyclerView> viewMap = adapter.getViewMap();
            // An empty photo-adapter map means no row can take the result, so it is discarded.
            if (CheckUtil.isEmpty(photoListAdapterMap)) {
                return;
            }
            PhotoListAdapter tempAdapter = photoListAdapterMap.get(parentPosition);
            RecyclerView recyclerView = viewMap.get(parentPosition);
            // No photo adapter at that position also discards the result.
            if (tempAdapter != null) {
                // 获取mAdapter数据集大小
                int size = tempAdapter.getItemCount();
                // The loop runs up to the adapter's item count, but getChildAt counts only
                // attached children, so indexes without an attached child are skipped. Each
                // take-picture holder found gets the result.
                for (int j = 0; j < size; j++) {
                    View viewChild = recyclerView.getChildAt(j);
                    if (viewChild == null || recyclerView.getChildViewHolder(viewChild) == null) {
                        continue;
                    }
                    // Only a TakePictureViewHolder owns an upload view, so any other holder type
                    // is passed over.
                    if (recyclerView.getChildViewHolder(viewChild) instanceof PhotoListAdapter.TakePictureViewHolder) {
                        // 解析数据
                        PhotoListAdapter.TakePictureViewHolder takePictureViewHolder = (PhotoListAdapter.TakePictureViewHolder) recyclerView.getChildViewHolder(viewChild);
                        UploadFileView.handleResult(requestCode, resultCode, data,
                                takePictureViewHolder.uf_order_evaluation_upload_img);
                    }
                }
            }
        }
    }

    class CbCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked maps to "1001" and unchecked to "1002"; these are the only two values this
            // page passes to setIsAnonymous.
            if (isChecked) {
                presenter.setIsAnonymous("1001");
            } else {
                presenter.setIsAnonymous("1002");
            }
        }
    }
}
