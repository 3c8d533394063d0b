/*
 * Screen for filing or editing an after-sales request on one order item: a refund, a return or an
 * exchange, picked by the bean's serveType code 1001, 1002 or 1003 as the code's own comments mark
 * them. initData creates the presenter and hands it the passed Serializable as its bean. initUI
 * inflates the layout and binds the views, and initListener wires the input handling. onCreate
 * reads the presenter right after its super call, so that call must already have run initData. It
 * then fills the form in one of two modes: when isReturn equals 1001 it shows an existing
 * request's stored reason, amount and explanation, and otherwise it shows a new form with a
 * quantity editor. On submit the form values go to the presenter. The view-interface success
 * callbacks each open the details screen and close this one.
 */
package com.telsaren.TddPay.activity.shop.order;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.shop.order.service.LogisticsPhotoAdapter;
import com.telsaren.TddPay.adapter.shop.order.service.OrderServiceAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.common.view.widgets.numbereditor.IItemNumberEditor;
import com.telsaren.TddPay.common.view.widgets.numbereditor.ItemNumberEditor;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.iview.shop.order.service.IOrderServiceApplyForView;
import com.telsaren.TddPay.presenter.shop.order.service.OrderServiceApplyForPresenter;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.MoneyFormatter;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util2.SoftKeyBoardListener;
import com.telsaren.TddPay.view.wheelview.OnItemPickListener;
import com.telsaren.TddPay.view.wheelview.SinglePicker;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 申请售后页面
 */

public class OrderServiceApplyForActivity extends BaseOrderServiceActivity implements IOrderServiceApplyForView {



    private Button btn_applyfor_order_service_sumbit;
    private EditText ev_applyfor_order_service_explain;
    private ImageView iv_applyfor_order_service_goods_image;
    private LinearLayout ll_applyfor_order_service_explain;
    private LinearLayout ll_applyfor_order_service_goods;
    private RelativeLayout rl_applyfor_order_service_returnmoney;
    private RelativeLayout rl_applyfor_order_service_select;
    private RecyclerView rv_applyfor_order_service_photo;
    /**
     * Refund total in fen for a return. initData sets it from the unit price, the quantity editor
     * recomputes it, and the 1002 submit writes it back into the bean.
     */
    private int amountInFen;
    /**
     * Unit price string kept apart from the bean. The 1002 submit overwrites the bean's
     * specialPrice with a total, so quantity changes must multiply from this copy instead.
     */
    private String unitPriceInFen;
    private ItemNumberEditor ine_applyfor_order_service_sku_editor;
    /**
     * Grid of voucher photos. It may be seeded from the bean's returnImg in initUI, it supplies
     * imgs(), and onActivityResult walks its cells.
     */
    private OrderServiceAdapter orderServiceApplyForAdapter;
    /**
     * Owns the service bean and the form values set on submit, and runs every network request this
     * screen makes.
     */
    private OrderServiceApplyForPresenter presenter;


    private TextView iv_applyfor_order_service_goods_name;
    private TextView tv_applyfor_order_service_explain;
    private TextView tv_applyfor_order_service_format1;
    private TextView tv_applyfor_order_service_goods_count;
    private TextView tv_applyfor_order_service_reason;
    private TextView tv_applyfor_order_service_returnmoney;
    private TextView tv_applyfor_order_service_show_explain;
    private TextView tv_applyfor_order_service_show_explain_count;
    private TextView tv_applyfor_order_service_show_reason;
    private TextView tv_applyfor_order_service_show_returnmoney;

    @Override
    protected void initData(Intent intent, Serializable serializable) {
        // The super call comes first. The presenter is created and the bean attached only after
        // it.
        super.initData(intent, serializable);
        presenter = new OrderServiceApplyForPresenter(this, this);
        regPresenter(presenter);
        // With no Serializable the presenter keeps whatever bean it starts with. getBean() is
        // dereferenced right below either way.
        if (serializable != null) {
            presenter.setServiceBean(serializable);
        }
        String  specialPrice =  presenter.getBean().specialPrice;
        unitPriceInFen = specialPrice;

        // Integer.parseInt also throws NumberFormatException for a null string. So a missing or
        // non-integer price leaves amountInFen at its previous value, which is 0 on first use.
        try {
            amountInFen =  Integer.parseInt(specialPrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }






    @Override
    protected void initUI() {
        super.initUI();
        // Title follows serveType. Any other code keeps the default title set by the base class.
        if (TextUtils.equals("1001",presenter.getBean().serveType)){
            setTopTitle(getString(R.string.refund_begin));
        } else if (TextUtils.equals("1002",presenter.getBean().serveType)){
            setTopTitle(getString(R.string.shop_applyfor_order_service_return_goods));

        } else if (TextUtils.equals("1003",presenter.getBean().serveType)){
            setTopTitle(getString(R.string.shop_applyfor_order_service_exchange_goods));

        }
        setCenterView(R.layout.activity_applyfor_order_service);
        iv_applyfor_order_service_goods_image = (ImageView) findViewById(R.id.iv_applyfor_order_service_goods_image);
        iv_applyfor_order_service_goods_name = (TextView) findViewById(R.id.iv_applyfor_order_service_goods_name);
        tv_applyfor_order_service_format1 = (TextView) findViewById(R.id.tv_applyfor_order_service_format1);
        tv_applyfor_order_service_returnmoney = (TextView) findViewById(R.id.tv_applyfor_order_service_returnmoney);
        rv_applyfor_order_service_photo = (RecyclerView) findViewById(R.id.rv_applyfor_order_service_photo);
        tv_applyfor_order_service_explain = (TextView) findViewById(R.id.tv_applyfor_order_service_explain);
        tv_applyfor_order_service_show_reason = (TextView) findViewById(R.id.tv_applyfor_order_service_show_reason);
        tv_applyfor_order_service_goods_count = (TextView) findViewById(R.id.tv_applyfor_order_service_goods_count);
        rl_applyfor_order_service_select = (RelativeLayout) findViewById(R.id.rl_applyfor_order_service_select);
        tv_applyfor_order_service_show_explain_count = (TextView) findViewById(R.id.tv_applyfor_order_service_show_explain_count);
        tv_applyfor_order_service_show_explain = (TextView) findViewById(R.id.tv_applyfor_order_service_show_explain);
        ev_applyfor_order_service_explain = (EditText) findViewById(R.id.ev_applyfor_order_service_explain);
        ll_applyfor_order_service_explain = (LinearLayout) findViewById(R.id.ll_applyfor_order_service_explain);
        ll_applyfor_order_service_goods = (LinearLayout) findViewById(R.id.ll_applyfor_order_service_goods);
        rl_applyfor_order_service_returnmoney = (RelativeLayout) findViewById(R.id.rl_applyfor_order_service_returnmoney);
        btn_applyfor_order_service_sumbit = (Button) findViewById(R.id.btn_applyfor_order_service_sumbit);
        // A view holds a single click listener, so initListener later replaces this one with the
        // lazy listener that actually handles submit.
        btn_applyfor_order_service_sumbit.setOnClickListener(this);
        ine_applyfor_order_service_sku_editor = (ItemNumberEditor) findViewById(R.id.ine_applyfor_order_service_sku_editor);
        ine_applyfor_order_service_sku_editor.setEditMode(1);
        tv_applyfor_order_service_reason = (TextView) findViewById(R.id.tv_applyfor_order_service_reason);
        tv_applyfor_order_service_show_returnmoney = (TextView) findViewById(R.id.tv_applyfor_order_service_show_returnmoney);
        // Four photo cells per row.
        rv_applyfor_order_service_photo.setLayoutManager(new GridLayoutManager(this, 4));
        orderServiceApplyForAdapter = new OrderServiceAdapter(this);
        rv_applyfor_order_service_photo.setAdapter(orderServiceApplyForAdapter);

        /* 回显已有的凭证图片 */
        if (presenter.getBean().returnImg != null) {
            // Stored voucher images are one string joined by '@'. Splitting it gives one adapter
            // item per image.
            orderServiceApplyForAdapter.set(Arrays.asList(presenter.getBean().returnImg.split("@")));
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // First of two watchers on this field: this one keeps the remaining-characters counter
        // current. The second, added at the end of initListener, strips restricted characters.
        ev_applyfor_order_service_explain.addTextChangedListener(textWatcher);
        ev_applyfor_order_service_explain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                /* 点击回车自动收起输入法 */
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    View view = getWindow().peekDecorView();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard for the whole window via the decor view's token.
                    // Returning true then consumes the Enter so no newline is inserted.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });

        // One listener serves three views, dispatched by identity: the explanation row, the reason
        // selector and the submit button.
        LazyOnClickListener lazyOnClickListener = new LazyOnClickListener() {
            @Override
            public void onLazyClick(View v) {
                if (v == ll_applyfor_order_service_explain) {
                    // Tapping the row only reveals the editor. keyBoardHide hides it again and
                    // copies its text into the label.
                    ev_applyfor_order_service_explain.setVisibility(View.VISIBLE);
                } else if (v == rl_applyfor_order_service_select) {
                    // The reason list is null until the presenter has it, so the picker opens only
                    // then. Otherwise the same "please give a reason" toast as submit is shown.
                    if (presenter.getAfterSalelist() != null) {
                        SinglePicker<String> picker = new SinglePicker<>(OrderServiceApplyForActivity.this, presenter.getAfterSalelist());
                        /* 颜色 */
                        picker.setCancelTextColor(getResources().getColor(R.color.sign_text_hyperlink));
                        picker.setSubmitTextColor(getResources().getColor(R.color.sign_text_hyperlink));
                        picker.setLineColor(getResources().getColor(R.color.linen));
                        picker.setCanLoop(false);//禁用循环
                        picker.setLineVisible(true);//显示横线
                        picker.setShadowVisible(true);//着色
                        picker.setTextSize(18);//字号
                        // Preselects the second reason, index 1. The label stays unchanged until
                        // the user confirms a pick.
                        picker.setSelectedIndex(1);//选中
                        picker.setWheelModeEnable(true);//滚轮效果
                        picker.setWeightEnable(true);//有权重
                        picker.setWeightWidth(1);
                        picker.setSelectedTextColor(0xFF279BAA);
                        picker.setUnSelectedTextColor(0xFF999999);
                        picker.setOnItemPickListener(new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                tv_applyfor_order_service_show_reason.setText(item);
                            }
                        });
                        picker.show();
                    } else {
                        ToastUtil.Show(getString(R.string.shop_order_service_please_return_money_reason), getApplicationContext());
                    }
                } else if (v == btn_applyfor_order_service_sumbit) {
                    // 判断不是上一个页面退款跳转过来的
                    if (!TextUtils.equals("1001",presenter.getBean().isReturn)) {
                        // The reason counts as missing when the label is empty or still shows the
                        // "please select" placeholder. In that case nothing is sent.
                        if (tv_applyfor_order_service_show_reason.getText().toString().isEmpty() || TextUtils.equals(getString(R.string.please_select), tv_applyfor_order_service_show_reason.getText().toString())) {
                            ToastUtil.Show(getString(R.string.shop_order_service_please_return_money_reason), getApplicationContext());
                        }else {
                            // The three serveType checks are separate ifs, but a code matches at
                            // most one. A code outside 1001 to 1003 passes validation and sends
                            // nothing.
                            if (TextUtils.equals("1001", presenter.getBean().serveType)) {  //申请退款
                                presenter.setReturnReason(tv_applyfor_order_service_show_reason.getText().toString());
                                presenter.setReturnExplain(ev_applyfor_order_service_explain.getText().toString());
                                // A refund sends only reason and explanation, with no count, since
                                // the quantity editor is hidden for 1001.
                                presenter.requestReturnMoney();
                            }
                            if (TextUtils.equals("1002", presenter.getBean().serveType)) {  //申请退货
                                presenter.setReturnReason(tv_applyfor_order_service_show_reason.getText().toString());
                                presenter.setReturnExplain(ev_applyfor_order_service_explain.getText().toString());
                                presenter.setCount(ine_applyfor_order_service_sku_editor.getCurrentNumber());
                                // Replaces the bean's specialPrice with the current total in fen
                                // (unit price × chosen count) just before the return request. The
                                // onChanged listener reads the unit price kept in unitPriceInFen instead.
                                presenter.getBean().specialPrice = String.valueOf(amountInFen);
                                presenter.requestReturnMoneyAndGoods();
                            }
                            if (TextUtils.equals("1003", presenter.getBean().serveType)) {  //申请换货
                                presenter.setReturnReason(tv_applyfor_order_service_show_reason.getText().toString());
                                presenter.setReturnExplain(ev_applyfor_order_service_explain.getText().toString());
                                presenter.setCount(ine_applyfor_order_service_sku_editor.getCurrentNumber());
                                // An exchange sets the chosen count but leaves the bean's price
                                // untouched. The exchange request is the same in both modes.
                                presenter.requestExchangeGoods();
                            }
                        }
                    }else {
                        // Same reason check as above, but this branch edits an existing request
                        // through the presenter's modify calls.
                        if (tv_applyfor_order_service_show_reason.getText().toString().isEmpty() || TextUtils.equals(getString(R.string.please_select), tv_applyfor_order_service_show_reason.getText().toString())) {
                            ToastUtil.Show(getString(R.string.shop_order_service_please_return_money_reason), getApplicationContext());
                        }else {
                            if (TextUtils.equals("1001", presenter.getBean().serveType)) {  //申请退款
                                presenter.setReturnReason(tv_applyfor_order_service_show_reason.getText().toString());
                                presenter.setReturnExplain(ev_applyfor_order_service_explain.getText().toString());
                                presenter.requestModifyReturnMoney();
                            }
                            if (TextUtils.equals("1002", presenter.getBean().serveType)) {  //申请退货
                                presenter.setReturnReason(tv_applyfor_order_service_show_reason.getText().toString());
                                presenter.setReturnExplain(ev_applyfor_order_service_explain.getText().toString());
                                // When editing a return no count is set, since onCreate hides the
                                // quantity editor in this mode.
                                presenter.requestModifyReturnGoodsApply();
                            }
                            if (TextUtils.equals("1003", presenter.getBean().serveType)) {  //申请换货
                                presenter.setReturnReason(tv_applyfor_order_service_show_reason.getText().toString());
                                presenter.setReturnExplain(ev_applyfor_order_service_explain.getText().toString());
                                presenter.setCount(ine_applyfor_order_service_sku_editor.getCurrentNumber());
                                presenter.requestExchangeGoods();
                            }
                        }
                    }
                }
            }
        };
        ll_applyfor_order_service_explain.setOnClickListener(lazyOnClickListener);
        btn_applyfor_order_service_sumbit.setOnClickListener(lazyOnClickListener);
        rl_applyfor_order_service_select.setOnClickListener(lazyOnClickListener);
        /* 监听软键盘是否收起 */
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Submit reads the EditText itself, so this copy only updates the shown text.
                tv_applyfor_order_service_explain.setText(ev_applyfor_order_service_explain.getText());

                // The editor collapses whenever the keyboard closes. Its text stays in place for
                // submit and for a later tap on the row.
                ev_applyfor_order_service_explain.setVisibility(View.GONE);
            }
        });
        ine_applyfor_order_service_sku_editor.setOnChangedListener(new IItemNumberEditor.OnChangedListener() {
            @Override
            public void onChanged(int last, int current) {

                // Always multiplies from the untouched unit price, never from the bean. Example:
                // unitPriceInFen "1500" with current 3 gives amountInFen 4500, then formatted by
                // MoneyFormatter.
                String specialPrice =  unitPriceInFen;
                // Reset first so a non-numeric price shows 0 rather than a stale total.
                amountInFen=0;
                try {
                    amountInFen =  Integer.parseInt(specialPrice)*current;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                tv_applyfor_order_service_returnmoney.setText(MoneyFormatter.formatFenWithCNY(String.valueOf(amountInFen)));
            }
        });
        ev_applyfor_order_service_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        // Each double quote, equals sign or ampersand typed or pasted is deleted
                        // from the Editable in place, with a toast per deletion.
                        if (c == '"' || c == '=' || c == '&') {
                            s.delete(i, i + 1);
                            /* 判断是否有敏感字符 */
                            ToastUtil.Show(ApplicationContext.getString(R.string.limit_input), getApplicationContext());
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Edit mode, when isReturn is 1001: labels still follow serveType, but reason, amount and
        // explanation come from the stored request. The goods count is plain text and the quantity
        // editor is hidden.
        if (TextUtils.equals("1001", presenter.getBean().isReturn)){
            if (TextUtils.equals("1001", presenter.getBean().serveType)) {
                ll_applyfor_order_service_goods.setVisibility(View.GONE);
                // Only the refund label here gets a trailing full-width colon.
                tv_applyfor_order_service_reason.setText(getString(R.string.refund_reason_tip)+"：");
                tv_applyfor_order_service_show_returnmoney.setText(getString(R.string.reimbursePrice));
                tv_applyfor_order_service_show_explain.setText(getString(R.string.shop_order_service_return_money_explain));
                ev_applyfor_order_service_explain.setHint(getApplicationContext().getString(R.string.shop_order_service_input_return_money_explain));
                ine_applyfor_order_service_sku_editor.setVisibility(View.GONE);
            } else if (TextUtils.equals("1002", presenter.getBean().serveType)) {
                tv_applyfor_order_service_reason.setText(getString(R.string.refund_reason_tip));
                ev_applyfor_order_service_explain.setHint(getApplicationContext().getString(R.string.shop_order_service_input_return_goods_explain));
                tv_applyfor_order_service_show_returnmoney.setText(getString(R.string.reimbursePrice));
                tv_applyfor_order_service_show_explain.setText(getString(R.string.shop_order_service_return_goods_explain));
            } else if (TextUtils.equals("1003", presenter.getBean().serveType)) {
                tv_applyfor_order_service_reason.setText(getString(R.string.shop_order_service_exchange_goods_reason));
                tv_applyfor_order_service_show_explain.setText(getString(R.string.shop_order_service_exchange_goods_explain));
                ev_applyfor_order_service_explain.setHint(getApplicationContext().getString(R.string.shop_order_service_input_exchange_goods_explain));
                // Exchanges carry no money, so the refund-amount row is hidden.
                rl_applyfor_order_service_returnmoney.setVisibility(View.GONE);
            }

            if (presenter.getBean() != null) {
                if (presenter.getBean().goodsImg != null) {
                    // goodsImg may hold several URLs joined by commas. Only the first is loaded.
                    ImageUtil.getInstance().setImage(this, presenter.getBean().goodsImg.split(",")[0], iv_applyfor_order_service_goods_image);
                }

                // In edit mode the goods name is shown as stored. The new-request branch
                // Base64-decodes it first.
                iv_applyfor_order_service_goods_name.setText(presenter.getBean().goodsName);
                // The spec line is left unset when hasValue1 equals one of two fixed placeholder
                // strings.
                if (!TextUtils.equals("其他:其他 其他:其他",  presenter.getBean().hasValue1)
                        && !TextUtils.equals("null:null null:null",  presenter.getBean().hasValue1)) {
                    tv_applyfor_order_service_format1.setText( presenter.getBean().hasValue1);
                }

                ine_applyfor_order_service_sku_editor.setVisibility(View.GONE);
                // The purchased count is shown as plain text, since quantity cannot be changed
                // while editing.
                tv_applyfor_order_service_goods_count.setText(presenter.getBean().byCount);
                }

            // 原因
            tv_applyfor_order_service_show_reason.setText(presenter.getBean().returnReason);
            // 退款金额
            tv_applyfor_order_service_returnmoney.setText(MoneyFormatter.formatFenWithCNY(presenter.getBean().returnMoney));
            // 说明
            tv_applyfor_order_service_explain.setText(presenter.getBean().returnExplain);
            // Prefills the editor too, so a submit without retyping sends the stored explanation
            // again.
            ev_applyfor_order_service_explain.setText(presenter.getBean().returnExplain);
            ine_applyfor_order_service_sku_editor.setVisibility(View.GONE);
        }else {

                // New-request mode. A refund shows the bean's amount and hides both the goods
                // block and the quantity editor.
                if (TextUtils.equals("1001", presenter.getBean().serveType)) {  //申请退款
                    ll_applyfor_order_service_goods.setVisibility(View.GONE);
                    tv_applyfor_order_service_reason.setText(getString(R.string.refund_reason_tip));
                    tv_applyfor_order_service_show_returnmoney.setText(getString(R.string.reimbursePrice));
                    tv_applyfor_order_service_show_explain.setText(getString(R.string.shop_order_service_return_money_explain));
                    ine_applyfor_order_service_sku_editor.setVisibility(View.GONE);
                    tv_applyfor_order_service_returnmoney.setText(MoneyFormatter.formatFenWithCNY(presenter.getBean().amount));
                    ev_applyfor_order_service_explain.setHint(getApplicationContext().getString(R.string.shop_order_service_input_return_money_explain));

                } else if (TextUtils.equals("1002", presenter.getBean().serveType)) {  //申请退货
                    tv_applyfor_order_service_reason.setText(getString(R.string.refund_reason_tip));
                    tv_applyfor_order_service_show_returnmoney.setText(getString(R.string.reimbursePrice));
                    tv_applyfor_order_service_show_explain.setText(getString(R.string.shop_order_service_return_goods_explain));
                    ev_applyfor_order_service_explain.setHint(getApplicationContext().getString(R.string.shop_order_service_input_return_goods_explain));
                    // The first total shown for a return is the unit price, the same as quantity
                    // 1. The editor's onChanged replaces it once the count changes.
                    tv_applyfor_order_service_returnmoney.setText(MoneyFormatter.formatFenWithCNY(presenter.getBean().specialPrice));


                } else if (TextUtils.equals("1003", presenter.getBean().serveType)) {  //申请换货
                    tv_applyfor_order_service_reason.setText(getString(R.string.shop_order_service_exchange_goods_reason));
                    tv_applyfor_order_service_show_explain.setText(getString(R.string.shop_order_service_exchange_goods_explain));
                    ev_applyfor_order_service_explain.setHint(getApplicationContext().getString(R.string.shop_order_service_input_exchange_goods_explain));
                    rl_applyfor_order_service_returnmoney.setVisibility(View.GONE);
                }
                // Goods details and the quantity editor apply to returns and exchanges only, never
                // to a 1001 refund.
                if (presenter.getBean() != null&&!TextUtils.equals("1001", presenter.getBean().serveType)) {
                    if (presenter.getBean().goodsImg != null) {
                        ImageUtil.getInstance().setImage(this, presenter.getBean().goodsImg.split(",")[0], iv_applyfor_order_service_goods_image);
                    }
                    try {
                        // Here goodsName arrives Base64-encoded. If decoding throws, the name view
                        // keeps its layout text.
                        iv_applyfor_order_service_goods_name.setText(StringConverter.decodeBase64(presenter.getBean().goodsName));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (presenter.getBean().formatName1 != null && presenter.getBean().formatName2 != null) {
                        // Both spec names must be present. The line then reads
                        // name1：value1name2：value2 with no separator between the pairs.
                        tv_applyfor_order_service_format1.setText(presenter.getBean().formatName1 + "：" + presenter.getBean().hasValue1 + presenter.getBean().formatName2 + "：" + presenter.getBean().hasValue2);
                    }
                    tv_applyfor_order_service_goods_count.setVisibility(View.GONE);
                    ine_applyfor_order_service_sku_editor.setVisibility(View.VISIBLE);
                    // 购买数量作为可选数量的上限
                    if((presenter.getBean().byCount != null && !presenter.getBean().byCount.isEmpty())&& !TextUtils.equals("1001", presenter.getBean().serveType)) {
                        ine_applyfor_order_service_sku_editor.setMax(Integer.parseInt(presenter.getBean().byCount));
                        if (Integer.parseInt(presenter.getBean().byCount) == 1) {
                            // When only one item was bought, the editor is set straight to 1.
                            ine_applyfor_order_service_sku_editor.resetCurrentNumber(Integer.parseInt(presenter.getBean().byCount));
                        }
                    }

            }
        }
        // Runs last in onCreate, after the form is laid out. This fetches the reasons whose list
        // the picker needs.
        presenter.requestApplyForAfterSalesReason();
    }



    @Override
    public void onClick(View v) {
        // Empty switch: clicks are handled by the lazy listener set in initListener.
        switch (v.getId()) {


        }
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on. A cancelled pick leaves every upload cell as it
        // was.
        if (resultCode == RESULT_OK) {
            /* 把返回结果交给每个上传控件处理 */
            for (int i = 0; i < orderServiceApplyForAdapter.getItemCount(); i++) {
                // Walks the laid-out children by adapter position. Each holder gets its index
                // before the shared result handler sees its upload view.
                View view = rv_applyfor_order_service_photo.getChildAt(i);
                if (rv_applyfor_order_service_photo.getChildViewHolder(view) != null) {
                    LogisticsPhotoAdapter.ViewHolder viewHolder = (LogisticsPhotoAdapter.ViewHolder) rv_applyfor_order_service_photo.getChildViewHolder(view);
                    viewHolder.setPosition(i);
                    UploadFileView.handleResult(requestCode, resultCode, data, viewHolder.ufv_logistics_photo);
                }
            }
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counter shows 200 minus the current length. For example, 35 typed characters show
            // 165.
            tv_applyfor_order_service_show_explain_count.setText(String.valueOf(200 - ev_applyfor_order_service_explain.getText().toString().length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };




    @Override
    public String imgs() {
        // Lets the presenter read, through the view interface, the image data the photo adapter
        // has collected.
        return orderServiceApplyForAdapter.getImgData();
    }



    @Override
    public void returnMoneySuccess() {
        Intent intent = new Intent();
        // Prefers the request's returnID as business_id when the bean has one, otherwise passes
        // the order detail id. The details screen gets one key or the other.
        if (presenter.getBean().returnID != null) {
            intent.putExtra("business_id", presenter.getBean().returnID);
        } else {
            intent.putExtra("ordersDetailId", presenter.getBean().detailId);
        }

        intent.putExtra("ordersOrdersID", presenter.getBean().ordersId);
        // postalPayType carries the serveType code of the finished request. Here 1001 marks a
        // refund.
        intent.putExtra("postalPayType", "1001");
        navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", intent);
        finish();
    }

    @Override
    public void returnGoodsSuccess() {
        Intent intent = new Intent();
        if (presenter.getBean().returnID != null) {
            intent.putExtra("business_id", presenter.getBean().returnID);
        } else {
            intent.putExtra("ordersDetailId", presenter.getBean().detailId);
        }

        intent.putExtra("ordersOrdersID", presenter.getBean().ordersId);
        // Same hand-off as the refund case, tagged 1002 for a return.
        intent.putExtra("postalPayType", "1002");
        navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", intent);
        finish();

    }

    @Override
    public void exchangeGoodsSuccess() {
        Intent intent = new Intent();
        // Exchanges always pass the detail id, never a returnID.
        intent.putExtra("ordersDetailId", presenter.getBean().detailId);
        intent.putExtra("ordersOrdersID", presenter.getBean().ordersId);
        intent.putExtra("postalPayType", "1003");
        navigate("com.telsaren.TddPay.activity.shop.order.OrderServiceDetailsActivity", intent);
        finish();
    }





    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only defers to the base class. Views and presenter state stay as they are across the
        // change.
        super.onConfigurationChanged(newConfig);
    }

}
