/*
 * Shows one shopping-cart goods row that has no promotion. It inflates the row and fills it from a
 * GoodsColumnInfo, using a read-only layout or an edit layout depending on the shop's edit flag,
 * then wires taps on the image, check mark, spec area and quantity buttons. Quantity and spec
 * changes go through findGoodsFormat, which fetches the goods' spec data; it then either resolves
 * value ids and chains updateGoodsFormat, or opens the spec popup. The fields buyCount,
 * selectedHasValue1/2 and the bound goodsColumnInfo are shared between binding, listeners and
 * request callbacks. updateNoActivityGoodsColumnInfo lets outside code push a new item into the
 * adapter list and redraw a visible row.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.home.HomeActivity;
import com.telsaren.TddPay.activity.main.SecondFragment;
import com.telsaren.TddPay.activity.trader.salespromotion.customview.NumberView;
import com.telsaren.TddPay.activity.trader.salespromotion.customview.SpecificationView;
import com.telsaren.TddPay.activity.trader.salespromotion.popupwindow.EditSpecificationPopupWindow;
import com.telsaren.TddPay.activity.trader.salespromotion.services.ShopCartBiz;
import com.telsaren.TddPay.activity.trader.salespromotion.services.SpecificationBiz;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.NewShoppingCartListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.CartUpdateSpecicationBean;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsInformation;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * Each instance keeps the shop bean and both positions it was built with; its listeners, its
 * requests and the popup all read them from these fields.
 */
public class NoActivityViewHolder extends SalesPromotionBaseHolder<GoodsColumnInfo> {
    private ImageView mGoodDetailImg;// 商品图片
    private TextView mGoodsDetailTv;// 商品名称
    private TextView mGoodPriceTv;// 商品价格
    private ImageView mCheckGoodImg;// 选择按钮
    public TextView mGoodFormatNameOneTv;// 第一规格名称
    public TextView mGoodFormatValueOneTv;// 第一规格值
    public TextView mGoodFormatNameTwoTv;// 第二规格名称
    public TextView mGoodFormatValueTwoTv;// 第二规格值
    private ImageView mhaitao;// 海淘
    public TextView tvBuyCount;// 购买数量显示
    private LinearLayout llEdit;// 编辑状态
    private RelativeLayout rlUnedit;// 未编辑状态
    private SpecificationView svSpecificationView;// 编辑状态下规格布局
    public NumberView nvNumberView;// 购买数量
    private TextView tvQuota;// 限购
    //省市区code
    private String province = "";
    /**
     * These codes and the province code above are read only when the findGoodsFormat parameters
     * are built, and they start as empty strings.
     */
    private String city = "";
    private String area = "";
    /**
     * Created on the first spec tap and reused after that; hasShowing stops the same popup from
     * being opened twice.
     */
    private EditSpecificationPopupWindow editSpecificationPopupWindow;
    /**
     * Root of the inflated row, handed to the popup and to the check listener so they can act on
     * this row.
     */
    private View convertView;
    private CartShopInfoBean cartShopInfoBean;
    private List<GoodsColumnInfo> shopSelectGoodsColumnInfoList;
    private int shopPosition;
    /**
     * Index of the goods within its shop; updateNoActivityGoodsColumnInfo also uses it as the
     * ListView row index.
     */
    private int position;
    /**
     * Item from the last non-null bind; request parameters, the popup and restoreBuyCount all read
     * it.
     */
    private GoodsColumnInfo goodsColumnInfo;
    /**
     * Fixed values sent as whereCome and couponId in every findGoodsFormat request.
     */
    private String whereCome = "1000";
    private String couponId = "000000";
    /**
     * Parsed spec data from the last successful findGoodsFormat, used for the value-id lookup and
     * passed to the popup.
     */
    private GoodsDetailsList goodsDetailsListResult;
    private LayoutInflater mInflater;
    private Context mContext;
    private NewShoppingCartListAdapter shopCartListAdapter;
    private ListView mShopcartGoodsList;
    /**
     * Working quantity: loaded from the item's byCount, changed by the plus and minus buttons,
     * sent by updateGoodsFormat and put back by restoreBuyCount after a failed request.
     */
    private int buyCount;// 购买个数
    /**
     * Spec value names last shown in edit mode; only showEditInfo sets them, and findGoodsFormat
     * with opType 0 turns them into ids.
     */
    private String selectedHasValue1;
    private String selectedHasValue2;
    /**
     * Ids that SpecificationBiz resolves from the names above, sent as firValId and secValId.
     */
    private String selectedHasValueId1;
    private String selectedHasValueId2;
    private GoodsInformation goodsInformation;
    /**
     * Cart row id copied from the bound item just before updateGoodsFormat runs.
     */
    private String cartId;
    private int shopActivityType;// 门店活动
    /**
     * Asked to show its dismiss state while the spec popup is open, and to clear that state when
     * the popup closes.
     */
    private SecondFragment secondFragment;
    /**
     * Set only when the context is one of the two activity types checked in the constructor, and
     * null otherwise; this is the activity the popup receives.
     */
    private Activity activity;
    /**
     * Only stores its arguments and reads the selected-goods list from the shop bean once. The
     * views do not exist until initHolderView runs, so nothing here touches them.
     */
    public NoActivityViewHolder(Context context,
                                CartShopInfoBean cartShopInfoBean,
                                int shopPosition, int position,
                                NewShoppingCartListAdapter shopCartListAdapter,
                                ListView mShopcartGoodsList, int shopActivityType, SecondFragment secondFragment) {
        this.cartShopInfoBean = cartShopInfoBean;
        this.shopSelectGoodsColumnInfoList = cartShopInfoBean
                .getShopSelectGoodsColumnInfoList();
        this.shopPosition = shopPosition;
        this.position = position;
        this.mContext = context;
        this.shopCartListAdapter = shopCartListAdapter;
        this.mShopcartGoodsList = mShopcartGoodsList;
        this.shopActivityType = shopActivityType;
        this.secondFragment = secondFragment;
        if (context != null && context instanceof NewShoppingCartActivity) {
            activity = (NewShoppingCartActivity) context;
        } else if (context != null && context instanceof HomeActivity) {
            activity = (HomeActivity) context;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected View initHolderView() {
        // Inflates with the application context and no parent, so the row gets no layout params
        // from the list. Each view is looked up once and kept in a field for later binds.
        mInflater = LayoutInflater.from(ApplicationContext.getContext());
        convertView = mInflater.inflate(R.layout.new_shoppingcart_item_list_item, null);
        this.mGoodDetailImg = (ImageView) convertView
                .findViewById(R.id.good_detail_img);
        this.mGoodsDetailTv = (TextView) convertView
                .findViewById(R.id.goods_detail_tv);
        this.mGoodPriceTv = (TextView) convertView
                .findViewById(R.id.good_price_tv);
        this.mGoodFormatNameOneTv = (TextView) convertView
                .findViewById(R.id.good_format_name_one_tv);
        this.mGoodFormatValueOneTv = (TextView) convertView
                .findViewById(R.id.good_format_value_one_tv);
        this.mGoodFormatNameTwoTv = (TextView) convertView
                .findViewById(R.id.good_format_name_two_tv);
        this.mGoodFormatValueTwoTv = (TextView) convertView
                .findViewById(R.id.good_format_value_two_tv);
        this.mCheckGoodImg = (ImageView) convertView
                .findViewById(R.id.check_good_img);
        this.mhaitao = (ImageView) convertView
                .findViewById(R.id.shopingcart_haitao);
        this.tvBuyCount = (TextView) convertView.findViewById(R.id.tv_buycount);
        this.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
        this.rlUnedit = (RelativeLayout) convertView.findViewById(R.id.rl_unedit);
        this.svSpecificationView = (SpecificationView) convertView.findViewById(R.id.sv_specification_view);
        this.nvNumberView = (NumberView) convertView.findViewById(R.id.nv_number_view);
        this.tvQuota = (TextView) convertView.findViewById(R.id.tv_quota);
        return convertView;
    }

    @Override
    protected void updateHolderView(GoodsColumnInfo goodsColumnInfo) {
        // A null item leaves the row, and the listeners from the previous bind, exactly as they
        // were.
        if (goodsColumnInfo != null) {
            this.goodsColumnInfo = goodsColumnInfo;
            // 设置选中按钮
            if (goodsColumnInfo.isGoodsColumnSelectState()) {
                mCheckGoodImg.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.rb_select));
            } else {
                mCheckGoodImg.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.rb_unselect));
            }
            // 设置商品Icon图片
            if (!TextUtils.isEmpty(goodsColumnInfo.getGoodsImg())
                    && !TextUtils.isEmpty(goodsColumnInfo.getGoodsImg().split(",")[0])) {
                ImageUtil.getInstance().setImage(mContext,
                        goodsColumnInfo.getGoodsImg().split(",")[0],
                        mGoodDetailImg);
            }
            // 根据是否编辑状态展示不同布局
            if (cartShopInfoBean.isEdit()) {
                showView(true);
                showEditInfo(goodsColumnInfo);
            } else {
                showView(false);
                String goodsName = goodsColumnInfo.getGoodsName();
                // An empty name leaves the previous text in the view.
                if (!TextUtils.isEmpty(goodsName)) {
                    mGoodsDetailTv.setText(goodsName);
                }
                String supplierType = goodsColumnInfo.getSupplierType();
                if (!TextUtils.isEmpty(supplierType) && "1002".equals(supplierType)) {

                }
                // 根据不同类型设置价格
                String typeHot = goodsColumnInfo.getTypeHot();
                // A typeHot of "1002" shows specialPrice, any other non-empty value shows price,
                // and an empty typeHot leaves the price text unchanged. Both prices go through
                // formatMoney with the pattern "0.00" and a factor of 100.0.
                if (!TextUtils.isEmpty(typeHot)) {
                    if ("1002".equals(typeHot)) {
                        if (!TextUtils.isEmpty(goodsColumnInfo.getSpecialPrice())) {
                            mGoodPriceTv.setText("￥"
                                    + JudgmentLegal.formatMoney("0.00", goodsColumnInfo.getSpecialPrice(), 100.0));
                        }
                    } else {
                        if (!TextUtils.isEmpty(goodsColumnInfo.getPrice())) {
                            mGoodPriceTv.setText("￥"
                                    + JudgmentLegal.formatMoney("0.00", goodsColumnInfo.getPrice(), 100.0));
                        }
                    }
                }
                // 展示商品规格未编辑布局
                showUnEditInfo(goodsColumnInfo);
            }
            // 设置监听
            setListener(goodsColumnInfo);
        }
    }

    /**
     * Fills the read-only row. For each of the four spec texts, an empty value leaves the view
     * untouched, "其他" blanks it, and any other value is shown. Only the first name gets a
     * full-width colon, so "Color" becomes "Color：". The count is parsed into buyCount and shown
     * as "X" plus the count, so "2" shows "X2"; a count that is not numeric makes Integer.parseInt
     * throw.
     */
    private void showUnEditInfo(GoodsColumnInfo goodsColumnInfo) {
        String formatName = goodsColumnInfo.getFormatName();
        if (!TextUtils.isEmpty(formatName)) {
            if ("其他".equals(formatName)) {
                mGoodFormatNameOneTv.setText("");
            } else {
                mGoodFormatNameOneTv.setText(formatName + "：");
            }
        }
        String hasValue = goodsColumnInfo.getHasValue();
        if (!TextUtils.isEmpty(hasValue)) {
            if ("其他".equals(hasValue)) {
                mGoodFormatValueOneTv.setText("");
            } else {
                mGoodFormatValueOneTv.setText(hasValue);
            }
        }
        String formatNameTwo = goodsColumnInfo.getFormatNameTwo();
        if (!TextUtils.isEmpty(formatNameTwo)) {
            if ("其他".equals(formatNameTwo)) {
                mGoodFormatNameTwoTv.setText("");
            } else {
                mGoodFormatNameTwoTv.setText(formatNameTwo);
            }
        }
        String hasValueTwo = goodsColumnInfo.getHasValueTwo();
        if (!TextUtils.isEmpty(hasValueTwo)) {
            if ("其他".equals(hasValueTwo)) {
                mGoodFormatValueTwoTv.setText("");
            } else {
                mGoodFormatValueTwoTv.setText(hasValueTwo);
            }
        }
        String byCount = goodsColumnInfo.getByCount();
        if (!TextUtils.isEmpty(byCount)) {
            this.buyCount = Integer.parseInt(byCount);
            this.tvBuyCount.setText("X" + byCount);
        }
        // The limit label shows only for a non-empty value other than "0". It is built as the
        // quota text, then the number, then the unit text, all from string resources; "5" gives
        // prefix + 5 + unit.
        String restrictionNum = goodsColumnInfo.getRestrictionNum();
        if (!TextUtils.isEmpty(restrictionNum) && !"0".equals(restrictionNum)) {
            this.tvQuota.setVisibility(View.VISIBLE);
            this.tvQuota.setText(mContext.getResources().getString(R.string.txt_quota) + restrictionNum + mContext.getResources().getString(R.string.txt_quota_unit));
        } else {
            this.tvQuota.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the edit layout and decides which spec groups show. Values are written as in
     * showUnEditInfo, but both names get an ASCII colon. Each non-empty value is also kept in
     * selectedHasValue1/2 for the next opType 0 lookup.
     */
    private void showEditInfo(GoodsColumnInfo goodsColumnInfo) {
        String formatName = goodsColumnInfo.getFormatName();
        String hasValue = goodsColumnInfo.getHasValue();
        String formatNameTwo = goodsColumnInfo.getFormatNameTwo();
        String hasValueTwo = goodsColumnInfo.getHasValueTwo();
        if (!TextUtils.isEmpty(formatName)) {
            if ("其他".equals(formatName)) {
                this.svSpecificationView.setFormatNameTxt("");
            } else {
                this.svSpecificationView.setFormatNameTxt(formatName + ":");
            }
        }
        if (!TextUtils.isEmpty(hasValue)) {
            if ("其他".equals(hasValue)) {
                this.svSpecificationView.setHasValueTxt("");
            } else {
                this.svSpecificationView.setHasValueTxt(hasValue);
            }
            this.selectedHasValue1 = hasValue;
        }
        if (!TextUtils.isEmpty(formatNameTwo)) {
            if ("其他".equals(formatNameTwo)) {
                this.svSpecificationView.setFormatNameTwoTxt("");
            } else {
                this.svSpecificationView.setFormatNameTwoTxt(formatNameTwo + ":");
            }
        }
        if (!TextUtils.isEmpty(goodsColumnInfo
                .getHasValueTwo())) {
            if ("其他".equals(hasValueTwo)) {
                this.svSpecificationView.setHasValueTwoTxt("");
            } else {
                this.svSpecificationView.setHasValueTwoTxt(hasValueTwo);
            }
            this.selectedHasValue2 = hasValueTwo;
        }
        // 判断是否 显示 规格
        if (!TextUtils.isEmpty(formatName)
                && !TextUtils.isEmpty(hasValue)
                && !TextUtils.isEmpty(formatNameTwo)
                && !TextUtils.isEmpty(hasValueTwo)) {
            this.svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
            if (("其他".equals(formatName))
                    && ("其他".equals(hasValue))) {
                this.svSpecificationView.setLlFormatOneVisible(View.GONE);
            } else {
                this.svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                this.svSpecificationView.setLlFormatTwoVisible(View.GONE);
                if (this.svSpecificationView.getLlFormatOneWidth() < 100) {
                    this.svSpecificationView.setIvDownMarginLeft((int) DisplayUtil
                            .px2dip(mContext, 34));
                }
            }
            if (("其他".equals(formatNameTwo))
                    && ("其他".equals(hasValueTwo))) {
                this.svSpecificationView.setLlFormatTwoVisible(View.GONE);
            } else {
                this.svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                this.svSpecificationView.setLlFormatOneVisible(View.GONE);
                if (this.svSpecificationView.getLlFormatTwoWidth() < 100) {
                    this.svSpecificationView.setIvDownMarginLeft((int) DisplayUtil
                            .px2dip(mContext, 34));
                }
            }
            // This check runs after the two above. When neither pair is "其他", both spec groups
            // end up visible, with the second group's left margin and the arrow margin set here;
            // when only one pair is, the choices above stand. If all four are "其他", both groups
            // stay GONE and the whole spec area is INVISIBLE, so it still keeps its space.
            if (("其他".equals(formatName))
                    && ("其他".equals(hasValue))
                    && ("其他".equals(formatNameTwo))
                    && ("其他".equals(hasValueTwo))) {
                this.svSpecificationView.setLlSpecificationVisible(View.INVISIBLE);
            } else if (!("其他".equals(formatName) && "其他".equals(hasValue))
                    && !("其他".equals(formatNameTwo) && "其他".equals(hasValueTwo))) {
                this.svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
                this.svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                this.svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                this.svSpecificationView.setLlFormatTwoMarginLeft((int) DisplayUtil
                        .px2dip(mContext, 20));
                this.svSpecificationView.setIvDownMarginLeft((int) DisplayUtil
                        .px2dip(mContext, 16));
            }
        } else if (TextUtils.isEmpty(formatName)
                && TextUtils.isEmpty(hasValue)
                && TextUtils.isEmpty(formatNameTwo)
                && TextUtils.isEmpty(hasValueTwo)) {
            this.svSpecificationView.setLlSpecificationVisible(View.INVISIBLE);
        } else {
            this.svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
        }
        // Only the first pair filled: the first group shows and the second is hidden, with the
        // same narrow-width arrow rule as above.
        if (!TextUtils.isEmpty(formatName)
                && !TextUtils.isEmpty(hasValue)
                && TextUtils.isEmpty(formatNameTwo)
                && TextUtils.isEmpty(hasValueTwo)) {
            this.svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
            this.svSpecificationView.setLlFormatTwoVisible(View.GONE);
            if (this.svSpecificationView.getLlFormatOneWidth() < 100) {
                this.svSpecificationView.setIvDownMarginLeft((int) DisplayUtil
                        .px2dip(mContext, 34));
            }
        }
        // Only the second pair filled: both groups are made visible, using the spacing of 20 and
        // 16 that applies when both pairs show.
        if (TextUtils.isEmpty(formatName)
                && TextUtils.isEmpty(hasValue)
                && !TextUtils.isEmpty(formatNameTwo)
                && !TextUtils.isEmpty(hasValueTwo)) {
            this.svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
            this.svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
            this.svSpecificationView.setLlFormatTwoMarginLeft((int) DisplayUtil
                    .px2dip(mContext, 20));
            this.svSpecificationView.setIvDownMarginLeft((int) DisplayUtil
                    .px2dip(mContext, 16));
        }
        // 购买数量
        if (!TextUtils.isEmpty(goodsColumnInfo.getByCount())) {
            this.buyCount = Integer.parseInt(goodsColumnInfo.getByCount());
            this.nvNumberView.setEtNumberText(goodsColumnInfo.getByCount());
        }
    }

    /**
     * Listeners are rebuilt on every non-null bind, so they act on the item and positions of the
     * latest bind.
     */
    private void setListener(GoodsColumnInfo goodsColumnInfo) {
        // The image listener keeps its own reference to the item, and the check listener copies
        // the positions as they are at this bind.
        this.mGoodDetailImg.setOnClickListener(new GoodDetailImgClickListener(
                goodsColumnInfo));
        this.mCheckGoodImg.setOnClickListener(new OnCheckGoodImgClickListener(
                convertView, shopPosition, position, shopActivityType));
        this.svSpecificationView.setOnSpecificationViewClickListener(new SpOnSpecificationViewClickListener());
        this.nvNumberView.setOnSubtractClickListener(new IvOnSubtractClickListener());
        this.nvNumberView.setOnAddClickListener(new IvOnAddClickListener());
    }

    /**
     * Exactly one of the two layouts is visible at any time.
     */
    private void showView(boolean isEdit) {
        if (isEdit) {
            // 编辑状态展示模式
            rlUnedit.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
        } else {
            // 编辑状态隐藏
            rlUnedit.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the goods' spec data, then acts by opType: 0 resolves the chosen names to ids and
     * chains updateGoodsFormat, and 1 opens the spec popup. Any other value only stores the parsed
     * result. Both failure paths restore buyCount so the editor matches the stored count again.
     */
    private void findGoodsFormat(final int opType) {
        HttpRequest request = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo,
                                    String response) throws Exception {
                // 请求成功返回码为551001
                if (respCode == 551001) {
                    goodsDetailsListResult = new FindGoodsFormatSax()
                            .parseXML(response);
                    switch (opType) {
                        case 0:
                            // The lookup uses selectedHasValue1/2, so showEditInfo must have run
                            // for this item first. cartId is copied here because updateGoodsFormat
                            // reads it when it builds its parameters.
                            goodsInformation = SpecificationBiz.getInstance().getValueIdByValueName(selectedHasValue1, selectedHasValue2, goodsDetailsListResult, goodsColumnInfo);
                            selectedHasValueId1 = goodsInformation.getValueId1();
                            selectedHasValueId2 = goodsInformation.getValueId2();
                            cartId = goodsColumnInfo.getCartId();
                            updateGoodsFormat();
                            break;
                        case 1:
                            // The popup receives this holder so it can call back into it. If the
                            // popup is already showing, the tap does nothing.
                            if (editSpecificationPopupWindow == null) {
                                editSpecificationPopupWindow = new EditSpecificationPopupWindow();
                            }
                            if (!editSpecificationPopupWindow.hasShowing()) {
                                editSpecificationPopupWindow.setPopupWindowData(activity, convertView, shopPosition, position, shopCartListAdapter, goodsColumnInfo, goodsDetailsListResult, R.layout.popup_edit_specification, null, shopActivityType, NoActivityViewHolder.this);
                                editSpecificationPopupWindow.show();
                                secondFragment.showDissMiss(true);
                                // Dismissal clears the popup's data and turns the fragment's
                                // dismiss state back off, matching the showDissMiss(true) call
                                // above.
                                editSpecificationPopupWindow.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        editSpecificationPopupWindow.clearData();
                                        secondFragment.showDissMiss(false);
                                    }
                                });
                            }
                            break;
                    }
                } else {
                    // A non-success code undoes the early quantity change and then shows the
                    // server's errorInfo. For example, stored 3, plus pressed to 4, request fails,
                    // editor back to 3.
                    restoreBuyCount();
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                            mContext.getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The parameter names and the signature names list the same six keys, matched to
                // the bean's fields. Province, city and area go out exactly as the fields hold
                // them.
                String reqCode = "shopMall13New";
                isCanNoDialogShow = true;
                GoodsDetails goodsDetailsPara = new GoodsDetails();
                goodsDetailsPara.setGoodsId(goodsColumnInfo.getGoodsId());
                goodsDetailsPara.setWhereCome(whereCome);
                goodsDetailsPara.setCouponId(couponId);
                goodsDetailsPara.setProvince(province);
                goodsDetailsPara.setCity(city);
                goodsDetailsPara.setArea(area);
                String[] paramNames = {"goodsId", "whereCome", "couponId",
                        "province", "city", "area"};
                String[] signParamNames = {"goodsId", "whereCome", "couponId",
                        "province", "city", "area"};
                Object paramObj = goodsDetailsPara;
                return new Object[]{reqCode, paramNames, signParamNames,
                        paramObj};
            }

            @Override
            public String method() {
                return "findGoodsFormat";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                // Always passes false for both flags, whatever values arrive.
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void failured(String errorInfo) {
                // Failure with no server reply: buyCount is restored the same way, then a generic
                // failure dialog is shown instead of server text.
                restoreBuyCount();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        };
        request.startRequestNoFastClick();
    }

    /**
     * Writes the chosen value ids, the cart id and the current buyCount to the cart. On success
     * inside NewShoppingCartActivity, it reloads the whole cart through the fragment tagged "f2".
     */
    private void updateGoodsFormat() {
        HttpRequest request = new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (respCode == 551001) {
                    // Compares the exact runtime class name, so a subclass of either activity
                    // matches neither branch. The cast to SecondFragment needs a fragment tagged
                    // "f2" to exist.
                    if ("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())) {
                        NewShoppingCartActivity activity = (NewShoppingCartActivity) mContext;
                        SecondFragment sf = (SecondFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
                        sf.requestShoppingCartInfo();
                    } else if ("com.telsaren.TddPay.activity.home.HomeActivity".equals(mContext.getClass().getName())) {
                        HomeActivity activity = (HomeActivity) mContext;
                    }
                } else {
                    restoreBuyCount();
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null,
                            mContext.getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                String reqCode = "shopMall1009";
                isCanNoDialogShow = true;
                // buyCount is sent as text, so 4 becomes "4"; the two ids come from the last
                // opType 0 lookup.
                CartUpdateSpecicationBean cartUpdateSpecicationBean = new CartUpdateSpecicationBean(goodsColumnInfo.getGoodsId(), selectedHasValueId1, selectedHasValueId2, cartId, buyCount + "");
                String[] paramNames = {"goodsId", "firValId", "secValId", "cartId", "buyCount"};
                String[] signParamNames = {"goodsId", "firValId", "secValId", "cartId", "buyCount"};
                Object paramObj = cartUpdateSpecicationBean;
                return new Object[]{reqCode, paramNames, signParamNames, paramObj};
            }

            @Override
            public String method() {
                return "updateShopCart";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void failured(String errorInfo) {
                restoreBuyCount();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        };
        request.startRequestNoFastClick();
    }

    /**
     * Resets buyCount and the number editor from the last bound item, whose stored count the
     * buttons never change. It does nothing if no item is bound or the count is empty.
     */
    private void restoreBuyCount() {
        if (goodsColumnInfo != null && !TextUtils.isEmpty(goodsColumnInfo.getByCount())) {
            this.buyCount = Integer.parseInt(goodsColumnInfo.getByCount());
            nvNumberView.setEtNumberText(this.buyCount + "");
        }
    }


    /**
     * Each tap on the spec area fetches fresh spec data before the popup can open.
     */
    class SpOnSpecificationViewClickListener implements SpecificationView.OnSpecificationViewClickListener {

        @Override
        public void onSpecificationViewClick(View v) {
            findGoodsFormat(1);
        }
    }

    class IvOnAddClickListener implements NumberView.OnAddClickListener {

        @Override
        public void onAddClick(View v) {
            // Adds only when buyCount is above 0, so a row whose count was never loaded ignores
            // the plus button. The new count shows at once, and then the request is sent.
            if (buyCount > 0) {
                buyCount++;
                nvNumberView.setEtNumberText(buyCount + "");
                findGoodsFormat(0);
            }
        }
    }

    class IvOnSubtractClickListener implements NumberView.OnSubtractClickListener {

        @Override
        public void onSubtractClick(View v) {
            // A count above 1 goes down by one and is sent. At 1 or below, the count is set to 1
            // with no request, so 0 becomes 1 locally only.
            if (buyCount > 1) {
                buyCount--;
                nvNumberView.setEtNumberText(buyCount + "");
                findGoodsFormat(0);
            } else {
                buyCount = 1;
                nvNumberView.setEtNumberText(buyCount + "");
            }
        }
    }

    /**
     * Passes the tap, with the positions copied at bind time, to the adapter's image listener; if
     * none is registered, the tap does nothing.
     */
    class OnCheckGoodImgClickListener implements View.OnClickListener {

        private int shopPosition;
        private int position;
        private int shopActivityType;
        private View convertView;

        public OnCheckGoodImgClickListener(View convertView, int shopPosition,
                                           int position, int shopActivityType) {
            this.convertView = convertView;
            this.position = position;
            this.shopPosition = shopPosition;
            this.shopActivityType = shopActivityType;
        }

        @Override
        public void onClick(View v) {
            if (shopCartListAdapter.getOnImageViewClickListener() != null) {
                shopCartListAdapter.getOnImageViewClickListener()
                        .onImageViewClick(convertView, shopPosition, position,
                                shopActivityType);
            }
        }
    }

    class GoodDetailImgClickListener implements View.OnClickListener {

        private GoodsColumnInfo goodsColumnInfo;

        public GoodDetailImgClickListener(GoodsColumnInfo goodsColumnInfo) {
            this.goodsColumnInfo = goodsColumnInfo;
        }

        @Override
        public void onClick(View v) {

            // Opens the product page by class name through IntentBuilder, adding the stored item's
            // goodsId as an extra, and starts it from the holder's context.
            if (goodsColumnInfo != null) {
                String goodsId = goodsColumnInfo.getGoodsId();
                Intent intent = IntentBuilder.setIntent(
                        null,
                        FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity",
                        null);
                intent.putExtra("goodsId", goodsId);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 更新NoActivityHolderView 控件数据
     *
     * @param shopPosition
     * @param position
     * @param goodsColumnInfoResult
     */
    public void updateNoActivityGoodsColumnInfo(
            int shopPosition,
            int position,
            GoodsColumnInfo goodsColumnInfoResult) {

        // Does nothing without an adapter or new data. Otherwise it merges the item into the
        // adapter's list through ShopCartBiz and redraws the row only if it is on screen.
        if (shopCartListAdapter != null
                && goodsColumnInfoResult != null) {
            List<CartShopInfoBean> cartShopInfoBeanList = shopCartListAdapter.getCartShopInfoBeanList();
            if (cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0
                    && cartShopInfoBeanList != null
                    && cartShopInfoBeanList.size() > 0) {
                // The returned list replaces the local one, and the redraw below reads from it.
                // The child index is position minus the first visible position: first visible 3
                // and position 5 gives child 2. Any index outside 0 to childCount - 1 is skipped.
                cartShopInfoBeanList = ShopCartBiz.getInstance()
                        .updateShopGoodsColumnInfo(cartShopInfoBeanList,
                                shopPosition, position, goodsColumnInfoResult);

                // 完成视图的更新，注意所有需要更新的View都必须是非final的
                // 得到第一个可显示控件的位置，
                int visiblePosition = mShopcartGoodsList.getFirstVisiblePosition();
                // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
                if (position - visiblePosition >= 0
                        && position - visiblePosition < mShopcartGoodsList.getChildCount()) {
                    // 得到要更新的item的view
                    View view = mShopcartGoodsList.getChildAt(position - visiblePosition);

                    // 从view中取得holder
                    NoActivityViewHolder viewHolder = (NoActivityViewHolder) view.getTag();
                    // The child's tag is cast to this class, so that row must carry a
                    // NoActivityViewHolder. Its views are looked up again from its own
                    // convertView; the price view is fetched as well, but its text is not set
                    // here.
                    viewHolder.mGoodPriceTv = (TextView) viewHolder.convertView.findViewById(R.id.good_price_tv);
                    viewHolder.mGoodFormatNameOneTv = (TextView) viewHolder.convertView.findViewById(R.id.good_format_name_one_tv);
                    viewHolder.mGoodFormatValueOneTv = (TextView) viewHolder.convertView.findViewById(R.id.good_format_value_one_tv);
                    viewHolder.mGoodFormatNameTwoTv = (TextView) viewHolder.convertView.findViewById(R.id.good_format_name_two_tv);
                    viewHolder.mGoodFormatValueTwoTv = (TextView) viewHolder.convertView.findViewById(R.id.good_format_value_two_tv);
                    viewHolder.tvBuyCount = (TextView) viewHolder.convertView.findViewById(R.id.tv_buycount);
                    viewHolder.svSpecificationView = (SpecificationView) viewHolder.convertView.findViewById(R.id.sv_specification_view);
                    viewHolder.nvNumberView = (NumberView) viewHolder.convertView.findViewById(R.id.nv_number_view);

                    // Reads the new data back from the updated list. shopPosition indexes the
                    // shops and position indexes that shop's goods, so position must be valid both
                    // in the ListView and in this list.
                    CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(shopPosition);
                    if (cartShopInfoBean != null) {
                        List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                        if (shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0) {

                            GoodsColumnInfo listGoodsColumnInfo = shopGoodsColumnInfoList.get(position);
                            if (listGoodsColumnInfo != null) {
                                // Redraws through the target row's holder, not this one, following
                                // the shop's current edit flag. This also reloads that holder's
                                // buyCount from the new item when the item has a count.
                                if (cartShopInfoBean.isEdit()) {
                                    viewHolder.showEditInfo(listGoodsColumnInfo);
                                } else {
                                    viewHolder.showUnEditInfo(listGoodsColumnInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
