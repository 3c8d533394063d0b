/*
 * A full-screen popup for one goods item. The user picks up to two specification values and a
 * quantity, then adds the item to the cart, buys it now, confirms a gift flow, or toggles follow
 * state. Constructors copy their arguments into fields and read a quantity restriction from the
 * promotions, then initUI builds the views and fills them either from the passed GoodsDetailsList
 * or from an asynchronous findGoodsFormat(1001) request. Grid taps update hasValueId1 and
 * hasValueId2, which drive setStocklessHasValueList, changeStoreCountTv and the quantity counter;
 * checkout reads these fields into an Intent. setClickType later switches which buttons show, and
 * the nested subclass also swaps the image for each chosen specification.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.TddPay.GlobalVariable;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderChooseSchemeActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderSchemeActivity;
import com.telsaren.TddPay.adapter.GoodFormatGridAdapter;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ForeignInformationBean;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsFormatActivityInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.image.OptionsCompat;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.activity.life.jx.telsaren.GoodsDreamActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.SendGoodsActivity;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.AddAndBuyPopupWindow.IfGoodJoinActivitySax;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择弹窗：选择规格、购买数量，加入购物车或立即购买
 */
@SuppressLint("ResourceAsColor")
public class AddAndBuyPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Holds the first entry of a comma-separated image list. Tapping fl_goods_img opens it full
     * size, and the WithGfpImg subclass replaces it when the chosen specification has its own
     * image.
     */
    protected String imgUrl;
    private FrameLayout fl_goods_img;
    private LinearLayout popLayout;
    private ScrollView svList;
    protected Context context;
    /**
     * Both constructors replace an empty value with "1000". "1001" makes initUI hide the add-cart
     * button and the quantity row. The value is also sent with the format request and put on the
     * checkout intent.
     */
    private String whereCome = "1000";
    private View attachmentView;
    /**
     * Holds the specification rows, either passed in or parsed from the findGoodsFormat(1001)
     * response. While it is null, the grid clicks, changeStoreCountTv and setStocklessHasValueList
     * do nothing.
     */
    GoodsDetailsList goodsDetailsListResult;
    private String logo;
    private String hasValueName1;
    private String hasValueName2;
    /**
     * Rebuilt in each follow or unfollow request, where it only carries goodsID as the request
     * bean.
     */
    private GoodsDetailsList goodsDetailsList;
    GoodsDetails goodsDetails;
    ImageView mGoodImg;
    private TextView mPriceTv;
    private TextView mStoreCountTv;
    private TextView tvTariff;
    private TextView tvPurchaseLimit;
    private MyGridView mFormatValueGridOne;
    private TextView mFormatNameTvOne;
    private RelativeLayout goodsNumLayout;

    private View mBottomLineOne;
    private View mBottomLineTwo;

    private TextView mFormatNameTwoTv;
    private MyGridView mFormatValueTwoGrid;

    /**
     * Keeps the model state and the icon in step: "1001" shows the followed icon and "1002" the
     * unfollowed one. A li_watchable click reads these same codes to pick its request.
     * goodsDetails must be non-null, and img_watchable is bound by initUI during construction.
     */
    public void setAttention(boolean isAttention) {
        if (isAttention) {
            goodsDetails.setAttentionState("1001");
            img_watchable.setImageResource(R.drawable.watchable);
        } else {
            goodsDetails.setAttentionState("1002");
            img_watchable.setImageResource(R.drawable.unwatchable);
        }
    }

    private LinearLayout li_watchable;

    private ImageView img_watchable;
    private Button addCartImg;
    private Button buyNowImg;
    private TextView mIvDecr;
    private TextView mIvIncr;
    private ImageView mBgImg;
    private ImageView bg_img2;
    private ImageView mCloseImg;
    private EditText mEtCount;
    private Button mLifeConfirmBtn;

    /**
     * Parsed from a successful add-to-cart response; its two flags choose which success toast is
     * shown.
     */
    GoodsFormatActivityInfo goodIfJoinActivityInfo;
    private String whetherActivityGoods; // 是否为活动商品
    private String whetherEnjoyActivityPrice; // 是否享受活动价格

    GlobalVariable _global;
    private String tariff;
    /**
     * 拼团即时购买按钮
     */
    private Button mBtnBuyConfirm;
    /**
     * 拼团购物车布局
     */
    private LinearLayout mLlBuyCart;
    /**
     * Uses the codes noted in initUI: 0 for buy now, 1 for confirm, 2 for group buy. It stays 0
     * until setClickType is called, so initUI always runs its clickType 0 branch during
     * construction.
     */
    private int clickType;

    private View v;
    /**
     * 批发
     */
    private TextView tv_wholesale;
    /**
     * Only the constructor that takes an anchor view sets this. Successful follow and unfollow
     * responses call it with the new state.
     */
    private SetAttention setAttention;

    /**
     * Both constructors store "000000" when the caller passes an empty coupon id.
     */
    private String couponId;

    /**
     * An integer amount from the selected row's member price. It is multiplied by mAddToCartNum
     * and passed to formatMoney with the "0.00" pattern and factor 100 whenever the quantity
     * changes.
     */
    private long mPriceNum;
    private long mPriceOri;
    private long mStoreNum;

    /**
     * Starts as the goods-level id in initGoodsFormatUI. changeStoreCountTv replaces it with the
     * id of the row whose two value ids both equal the current selection.
     */
    String gfpId;

    /**
     * 用于判断选择的规格，当库存为0时，禁止切换
     */
    private List<String> stocklessHasValueList1;
    private List<String> stocklessHasValueList2;

    /**
     * An empty string means no value of that group is selected. These ids are sent in the add-cart
     * request and the checkout intent.
     */
    String hasValueId1 = "";
    String hasValueId2 = "";
    /**
     * These lists run in parallel: index i of a name list matches index i of the id list.
     * fillhasValue builds them, and a grid position indexes both.
     */
    private List<String> hasValue1List;
    private List<String> valueId1List;
    private List<String> hasValue2List;
    private List<String> valueId2List;

    private GoodFormatGridAdapter mFormatAdapter;
    private GoodFormatGridAdapter mFormatAdapterTwo;

    /**
     * The chosen quantity starts at 1. resetView puts it back to 1 after every specification
     * change, so a quantity never carries over to another specification.
     */
    private long mAddToCartNum = 1;

    /**
     * The grid position currently selected in each group. It starts at 0 to match
     * setClickPosition(0) in initGoodsFormatUI.
     */
    private int qualification1l = 0;
    private int qualification2l = 0;
    /**
     * These defaults are only kept when the shorter constructor is used. They are then sent as the
     * area of the format request.
     */
    private String mProvince = "广东省";
    private String mCity = "深圳市";
    private String mDistrict = "南山区";
    private String mTown = " ";

    // 首次加载避免商品数量、库存数量
    private boolean isFirstLoad = true;

    private boolean isSelectExistingArea;
    private String makeAddressID;

    /**
     * When true, the add and buy actions show a removed-from-sale toast and their buttons are
     * disabled. It is only set through setClickType.
     */
    private boolean isPutOnSale = false; // 是否已经下架

    /**
     * Scans the promotions for entries of type "1003" and parses their restriction count, so a
     * value of "3" gives restrictionNum 3 and turns bNeedRestriction on. A later "1003" entry
     * overwrites the number, but the flag stays on once set. The list is also kept in
     * promotionList, which the increment handler checks.
     */
    private void setRestrictionFromPromotion(GoodsDetails goodsDetails) {
        promotionList = goodsDetails.getPromotionList();
        if (promotionList.size() > 0) {
            for (ActivityMessage activityMessage : promotionList) {
                String type = activityMessage.getActivityType();
                if ("1003".equals(type)) {
                    String restrictionNumStr = activityMessage.getRestrictionNum();
                    // Reset to -1 so that an unparsable value leaves the flag off, because only a
                    // positive count enables the restriction.
                    restrictionNum = -1;
                    try {
                        restrictionNum = Integer.parseInt(restrictionNumStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (restrictionNum > 0) {
                        bNeedRestriction = true;
                    }
                }
            }
        }
    }

    private ForeignInformationBean foreignInformationBean;

    /**
     * The full constructor. It stores the anchor used by showPopupWindow, the address sent with
     * the format request and checkout, and the follow callback. goodsDetails must be non-null,
     * because its getters are called before the later null check.
     */
    public AddAndBuyPopupWindow(Context context, View attachmentView, String logo, GoodsDetails goodsDetails,GoodsDetailsList goodsDetailsListResult, String whereCome,
    		String life, String isdream, String memberPrice, String friendAcount, String confidantIndex, String confidantname,
    		String headerImg, String couponId,View v,SetAttention setAttention,
    		String province, String city, String district, String town,boolean isSelectExistingArea,String makeAddressID) {
    	// Both sizes are MATCH_PARENT, so the popup covers the whole window. The bg_img views fill
    	// the area around the panel and dismiss the popup when tapped.
    	super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	this.context = context;
    	this.attachmentView = attachmentView;
    	this.logo = logo;
    	this.whereCome = whereCome;
    	this.goodsDetails = goodsDetails;
    	isHavegfpImg = goodsDetails.getIsHavegfpImg();
    	isSaleRegion = goodsDetails.getIsSaleRegion();

    	this.goodsDetailsListResult = goodsDetailsListResult;
    	this.isdream = isdream;
    	this.life = life;
    	this.memberPrice = memberPrice;
    	this.friendAcount = friendAcount;
    	this.confidantIndex = confidantIndex;
    	this.confidantname = confidantname;
    	this.headerImg = headerImg;
    	this.v = v;
    	this.setAttention=setAttention;
    	
    	this.mProvince = province;
    	this.mCity = city;
    	this.mDistrict = district;
    	this.mTown = town;
    	this.isSelectExistingArea = isSelectExistingArea;
    	this.makeAddressID = makeAddressID;

    	// Checks the parameter rather than the field, so a null or empty value becomes "1000".
    	if (TextUtils.isEmpty(whereCome)) {
    		this.whereCome = "1000";
    	}
    	if (TextUtils.isEmpty(couponId)) {
    		this.couponId = "000000";
    	} else {
    		this.couponId = couponId;
    	}
    		
    	// goodsID and the restriction must be set before initUI. initUI may start
    	// findGoodsFormat(1001), which sends goodsID, and initGoodsFormatUI reads restrictionNum
    	// to choose purchaseLimit.
    	if (goodsDetails != null) {
    		goodsID = goodsDetails.getGoodsId();
    		setRestrictionFromPromotion(goodsDetails); // 解析促销信息，设置限购数量信息
    	}
    	
    	initUI();
    	initListener();
    	setAnimationStyle(R.style.PopupWindowAinmation);
    }
    
    private String goodsID;

    /**
     * This is the constructor used by WithGfpImg's shorter constructor. Its format request sends
     * the field defaults for province, city and district.
     */
    public AddAndBuyPopupWindow(Context context, String logo, GoodsDetails goodsDetails, GoodsDetailsList goodsDetailsListResult, String whereCome, String life, String isdream,
                                String memberPrice, String friendAcount, String confidantIndex, String confidantname,
                                String headerImg, String couponId) {
        // This constructor sets no anchor, address or attention callback.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = context;
        this.logo = logo;
        this.whereCome = whereCome;
        this.goodsDetails = goodsDetails;
        isHavegfpImg = goodsDetails.getIsHavegfpImg();
        isSaleRegion = goodsDetails.getIsSaleRegion();

        this.goodsDetailsListResult = goodsDetailsListResult;
        this.isdream = isdream;
        this.life = life;
        this.memberPrice = memberPrice;
        this.friendAcount = friendAcount;
        this.confidantIndex = confidantIndex;
        this.confidantname = confidantname;
        this.headerImg = headerImg;
        if (TextUtils.isEmpty(whereCome)) {
            this.whereCome = "1000";
        }
        if (TextUtils.isEmpty(couponId)) {
            this.couponId = "000000";
        } else {
            this.couponId = couponId;
        }
        if (goodsDetails != null) {
            goodsID = goodsDetails.getGoodsId();
            setRestrictionFromPromotion(goodsDetails); // 解析促销信息，设置限购数量信息
        }
        
        initUI();
        initListener();
        setAnimationStyle(R.style.PopupWindowAinmation);
    }

    /**
     * 显示或关闭弹窗
     */
    public void showPopupWindow() {
        // Toggles the popup. Showing it calls freshRequest, which reloads the format data only if
        // setCheckedAddress(true) was called since the last reload.
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(attachmentView, Gravity.TOP, 0, 0);
            freshRequest();
        }
    }

    /**
     * Each address change reloads the data once: a caller sets the area fields, calls
     * setCheckedAddress(true) and then showPopupWindow. The flag is cleared after
     * findGoodsFormat(1001) starts.
     */
    private void freshRequest() {
    	if (isShowing() && mProvince != null && mCity != null && mDistrict != null) {
    		if (isCheckedAddress){
    			findGoodsFormat(1001);
    			isCheckedAddress = false;
    		}
    	}
    }

    /**
     * The area setters only store values. They take effect on the next format request or checkout
     * intent and trigger no reload by themselves.
     */
    public void setProvince(String province) {
        this.mProvince = province;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setDistrict(String district) {
        this.mDistrict = district;
    }
    
    public void setmTown(String mTown) {
    	this.mTown = mTown;
    }

    public void setSelectExistingArea(boolean isSelectExistingArea) {
        this.isSelectExistingArea = isSelectExistingArea;
    }

    public void setMakeAddressID(String makeAddressID) {
        this.makeAddressID = makeAddressID;
    }
    
    /**
     * Consumed and cleared by freshRequest.
     */
    private boolean isCheckedAddress;
    
    public void setCheckedAddress(boolean isCheckedAddress) {
    	this.isCheckedAddress = isCheckedAddress;
    }

    /**
     * Defaults to 0, which means no restriction. A positive value replaces the row's purchase
     * limit in initGoodsFormatUI and caps the increment button.
     */
    private int restrictionNum;
    /**
     * Walks valueId1List to find the selected id and returns the name at the same index of
     * hasValue1List. It returns "" when nothing is selected or nothing matches. The result is also
     * cached in hasValueName1, which the pre-order intent reads.
     */
    public String getHasValueName1() {
        hasValueName1 = "";
        if (hasValueId1 != null && !hasValueId1.equals("")) {
            for (int i = 0; i < valueId1List.size(); i++) {
                if (hasValueId1 == valueId1List.get(i)) {
                    hasValueName1 = hasValue1List.get(i);
                    return hasValueName1;
                }
            }
        }
        return hasValueName1;
    }

    /**
     * Does the same lookup as the first group, over valueId2List and hasValue2List, and caches the
     * result in hasValueName2.
     */
    public String getHasValueName2() {
        hasValueName2 = "";
        if (hasValueId2 != null && !hasValueId2.equals("")) {
            for (int i = 0; i < valueId2List.size(); i++) {
                if (hasValueId2 == valueId2List.get(i)) {
                    hasValueName2 = hasValue2List.get(i);
                    return hasValueName2;
                }
            }
        }
        return hasValueName2;
    }

    /**
     * Adds the unit suffix to the quantity, so a quantity of 3 gives "3个".
     */
    public String getBuyCount() {
        return mAddToCartNum + "个";
    }

    public long getmAddToCartNum() {
        return mAddToCartNum;
    }

    public String getHasValueId1() {
        return hasValueId1;
    }

    public String getHasValueId2() {
        return hasValueId2;
    }

    public String getGfpId() {
        return gfpId;
    }

    /**
     * Inflates the panel and binds its views and click listeners. It then applies the activity or
     * common layout, sets clickability and backgrounds from the goods stock, and sets button
     * visibility. Last, it fills the data directly or requests it. Later calls to setClickType
     * re-run the button logic through setButtonState.
     */
    protected void initUI() {
        setFocusable(true);

        // Gives PopupWindow a non-null background, which older platform levels need before outside
        // touches and the back key can dismiss a focusable popup.
        setBackgroundDrawable(new BitmapDrawable());

        mView = LayoutInflater.from(context).inflate(R.layout.pop_add_goods_to_cart, null);
        mView.setFocusable(true);
        setContentView(mView);

        fl_goods_img = (FrameLayout) mView.findViewById(R.id.fl_goods_img);
        mGoodImg = (ImageView) mView.findViewById(R.id.good_img);
        mPriceTv = (TextView) mView.findViewById(R.id.total_price_num_tv);
        mStoreCountTv = (TextView) mView.findViewById(R.id.store_count_tv);
        tvTariff = (TextView) mView.findViewById(R.id.tv_tariff);
        tvPurchaseLimit = (TextView) mView.findViewById(R.id.tv_purchase_limit);
        mFormatValueGridOne = (MyGridView) mView.findViewById(R.id.format_value_grid);
        li_watchable = (LinearLayout) mView.findViewById(R.id.li_watchable);
        img_watchable = (ImageView) mView.findViewById(R.id.img_watchable);
        addCartImg = (Button) mView.findViewById(R.id.img_add_cart);
        mEtCount = (EditText) mView.findViewById(R.id.et_count);
        // The count field cannot be typed into, so the quantity only changes through the decrement
        // and increment buttons, which keep the limits.
        mEtCount.setFocusable(false);
        mIvDecr = (TextView) mView.findViewById(R.id.iv_decr);
        // The decrement button starts grey because the quantity starts at its minimum of 1.
        mIvDecr.setTextColor(context.getResources().getColor(
                R.color.gra));
        mIvIncr = (TextView) mView.findViewById(R.id.iv_incr);
        mIvIncr.setTextColor(context.getResources().getColor(
                R.color.bla));
        mBgImg = (ImageView) mView.findViewById(R.id.bg_img);
        bg_img2 = (ImageView) mView.findViewById(R.id.bg_img2);
        mCloseImg = (ImageView) mView.findViewById(R.id.close_img);
        mFormatNameTvOne = (TextView) mView.findViewById(R.id.format_name_tv);
        mFormatNameTwoTv = (TextView) mView.findViewById(R.id.format_name_two_tv);

        mFormatValueTwoGrid = (MyGridView) mView.findViewById(R.id.format_value_two_grid);
        
        mBottomLineOne = mView.findViewById(R.id.grid_one_bottom_line);
        mBottomLineTwo = mView.findViewById(R.id.grid_two_bottom_line);

        // 批发
        tv_wholesale = (TextView) mView.findViewById(R.id.tv_wholesale);
        mLifeConfirmBtn = (Button) mView.findViewById(R.id.life_confirm_btn);
        popLayout = (LinearLayout) mView.findViewById(R.id.pop_layout);
        svList = (ScrollView) mView.findViewById(R.id.sv_list);
        mBtnBuyConfirm = (Button) mView.findViewById(R.id.btn_goToBuy_confirm);
        mLlBuyCart = (LinearLayout) mView.findViewById(R.id.layout_buy_cart);

        // Every clickable view routes to onClick, which tells them apart by identity.
        fl_goods_img.setOnClickListener(this);

        tv_wholesale.setOnClickListener(this);
        li_watchable.setOnClickListener(this);
        addCartImg.setOnClickListener(this);
        mIvDecr.setOnClickListener(this);
        mIvIncr.setOnClickListener(this);
        mBgImg.setOnClickListener(this);
        bg_img2.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        mLifeConfirmBtn.setOnClickListener(this);
        mBtnBuyConfirm.setOnClickListener(this);
        // 选择规格
        mFormatValueGridOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the number of specification rows, which is never
                // smaller than the number of distinct names. A name in the stockless list is
                // rejected with a toast, except a silent re-tap of the already selected cell when
                // isSaleRegion is "1002".
                if (null != goodsDetailsListResult && goodsDetailsListResult.getGoodsInformations().size() > position) {
                    //不可选
                    if (stocklessHasValueList1 != null && stocklessHasValueList1.contains(hasValue1List.get(position))) {
                        if ("1002".equals(isSaleRegion) && qualification1l == position) {
                        	
                        } else {
                            ToastUtil.Show("当前规格无库存", context);
                        }
                        // 跳过以下操作
                    } else {
                        // 再次点击当前选中项
                        if (qualification1l == position) {
                            // Re-tapping the selected cell repeats the same refresh as a switch,
                            // which recomputes the stock and limit for the current combination.
                            mFormatAdapter.setClickPosition(position);
                            hasValueId1 = valueId1List.get(position);
                            setStocklessHasValueList();
                            // 更改界面ui
                            changeStoreCountTv();
                            // purchaseLimit has just been set by changeStoreCountTv to the limit
                            // of the row that matches both ids.
                            showLimitNum(purchaseLimit);
                            mFormatAdapter.notifyDataSetChanged();
                        } else {
                            // 切换到新的选中项
                            qualification1l = position;
                            mFormatAdapter.setClickPosition(position);
                            hasValueId1 = valueId1List.get(position);
                            setStocklessHasValueList();
                            // 更改界面ui
                            changeStoreCountTv();
                            showLimitNum(purchaseLimit);
                            mFormatAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        mFormatValueTwoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != goodsDetailsListResult && goodsDetailsListResult.getGoodsInformations().size() > position) {
                    //不可选
                    if (stocklessHasValueList2 != null && stocklessHasValueList2.contains(hasValue2List.get(position))) {
                        // The rule mirrors the first grid: a stockless name is rejected unless it
                        // is the selected cell in the "1002" region mode.
                        if (position == qualification2l && "1002".equals(isSaleRegion)) {
                        	
                        } else {
                            ToastUtil.Show("当前规格无库存", context);
                        }
                        // 跳过以下操作
                    } else {
                        // 再次点击当前选中项
                        if (position == qualification2l) {
                            // Runs changeStoreCountTv before setStocklessHasValueList, unlike the
                            // first grid. Both read only the selected ids, so the order does not
                            // change the results.
                            mFormatAdapterTwo.setClickPosition(position);
                            hasValueId2 = valueId2List.get(position);
                            changeStoreCountTv();
                            setStocklessHasValueList();
                            showLimitNum(purchaseLimit);
                            mFormatAdapterTwo.notifyDataSetChanged();
                        } else {
                            // 切换到新的选中项
                            qualification2l = position;
                            mFormatAdapterTwo.setClickPosition(position);
                            hasValueId2 = valueId2List.get(position);
                            setStocklessHasValueList();
                            // 更改界面ui
                            changeStoreCountTv();
                            showLimitNum(purchaseLimit);
                            mFormatAdapterTwo.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        buyNowImg = (Button) mView.findViewById(R.id.img_buy_now);
        buyNowImg.setOnClickListener(this);
        goodsNumLayout = (RelativeLayout) mView.findViewById(R.id.layout_goods_num);

        // For "1001" the add-cart button and quantity row are hidden; otherwise the common layout
        // shows them unless the goods is a pre-order or virtual item.
        if (whereCome.equals("1001")) {
            setActivityGoodsUi();
        } else {
            setCommonGoodsUi();
        }
        // When both isdream and life are set, the popup works in gift mode: the quantity row is
        // hidden and, further down, only mLifeConfirmBtn is shown.
        if ((!TextUtils.isEmpty(isdream)) && (!TextUtils.isEmpty(life))) {
            goodsNumLayout.setVisibility(View.GONE);
        }
        // A missing stock value, or one of 0 or below, disables both purchase buttons. A
        // non-numeric value makes Integer.parseInt throw.
        if (goodsDetails != null && !TextUtils.isEmpty(goodsDetails.getStroeCount())) {
            if (Integer.parseInt(goodsDetails.getStroeCount()) <= 0) {
                buyNowImg.setClickable(false);
                addCartImg.setClickable(false);
            } else {
                buyNowImg.setClickable(true);
                addCartImg.setClickable(true);
            }
        } else {
            buyNowImg.setClickable(false);
            addCartImg.setClickable(false);
        }

        // isPutOnSale is still false while the constructor runs, so this only matters if initUI
        // runs again after setClickType.
        if(isPutOnSale) {
            buyNowImg.setClickable(false);
            addCartImg.setClickable(false);
        }

        if ("1002".equals(whereCome)) {
        }

        // Gives the buy-now button no extra share of the width when the add-cart button is gone,
        // and an equal share (weight 1) when both are visible.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) buyNowImg.getLayoutParams();
        if (addCartImg.getVisibility() == View.GONE) {
            p.weight = 0;
        } else {
            p.weight = 1;
        }
        buyNowImg.setLayoutParams(p);

        // The backgrounds follow the clickability chosen above, so a disabled button also looks
        // disabled.
        if (buyNowImg.isClickable()) {
            buyNowImg.setBackgroundResource(R.drawable.buy_now_bg);
        } else {
            buyNowImg.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
        }

        if (addCartImg.isClickable()) {
            if (clickType == 0) {
                addCartImg.setBackgroundResource(R.drawable.add_cart_bg);
            } else if (clickType == 1) {
                addCartImg.setBackgroundResource(R.drawable.buy_now_bg);
            }
        } else {
            addCartImg.setBackgroundResource(R.drawable.addcart_unclick_bg);
        }

        if ((!TextUtils.isEmpty(isdream)) && (!TextUtils.isEmpty(life))) {
            mLifeConfirmBtn.setVisibility(View.VISIBLE);
            li_watchable.setVisibility(View.GONE);
            addCartImg.setVisibility(View.GONE);
            buyNowImg.setVisibility(View.GONE);
        } else {
            // 0 立即购买 1 确定 2 拼团
            if (clickType == 0) {
                addCartImg.setText(context.getResources().getString(R.string.newPayment));

                addCartImg.setVisibility(View.VISIBLE);

                li_watchable.setVisibility(View.VISIBLE);
                buyNowImg.setVisibility(View.VISIBLE);

                mLifeConfirmBtn.setVisibility(View.GONE);
            } else if (clickType == 1) {
                addCartImg.setText(context.getResources().getString(R.string.txt_popup_ok));

                addCartImg.setVisibility(View.VISIBLE);
                li_watchable.setVisibility(View.GONE);
                buyNowImg.setVisibility(View.GONE);

                mLifeConfirmBtn.setVisibility(View.GONE);
            } else if (clickType == 2) {
                mLlBuyCart.setVisibility(View.GONE);
            }
        }
        // Pre-order, logo "1008" and virtual-card goods keep the add-cart button drawn as
        // disabled; a tap on it shows an explanation toast instead of adding.
        if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())
                || "1001".equals(goodsDetails.getIsAddCard())) {
            addCartImg.setBackgroundResource(R.drawable.addcart_unclick_bg);
        }
        // Uses the passed format data synchronously. Without it, the request fills the UI when its
        // response arrives. With neither data nor a goods id, the grids stay empty.
        if (goodsDetailsListResult != null) {
            initGoodsFormatUI();// 填充页面
        } else if (goodsID != null && !goodsID.equals("")) {
            findGoodsFormat(1001); // 获取数据并填充
        }
        // Sets the follow icon from the trimmed state: "1001" followed, "1002" unfollowed. Any
        // other value leaves the layout's default image.
        if (goodsDetails != null && goodsDetails.getAttentionState() != null) {
            if (goodsDetails.getAttentionState().trim().equals("1001")) {
                img_watchable.setImageResource(R.drawable.watchable);
            } else if (goodsDetails.getAttentionState().trim().equals("1002")) {
                img_watchable.setImageResource(R.drawable.unwatchable);
            }
        }
    }

    private void initListener() {
    }

    @Override
    public void onClick(View v) {
        // The add-to-cart checks run in this order: tourist mode, removed from sale, pre-order,
        // virtual, coupon-only, empty or zero stock, missing specification, and quantity above the
        // current stock. Only when all pass does findGoodsFormat(1002) send the add-cart request.
        if (v == addCartImg && goodsDetails != null) {
            if (!IsTouristMode.isTouristMode(context, "1001")) {
            	if(isPutOnSale){//商品已经下架
            		ToastUtil.Show("亲,该商品已经下架",context);
            	}else if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())) {
                    ToastUtil.Show(context.getString(R.string.pretrader_detail_text), context);
                } else if ("1001".equals(goodsDetails.getIsAddCard())) {
                    ToastUtil.Show(context.getString(R.string.virtual_detail_text), context);
                } else if("1001".equals(goodsDetails.getIsCoupon())){
                	ToastUtil.Show("亲，此商品只支持立即购买哦！^o^", context);
                } else {
                    if (null != goodsDetails) {
                        if (TextUtils.isEmpty(goodsDetails.getStroeCount())) {
                            ToastUtil.Show("该商品已经售罄", context);
                        } else {// 库存不为空
                            if (Integer.parseInt(goodsDetails.getStroeCount()) > 0) {
                                // Both ids are required. initGoodsFormatUI fills the id of a
                                // hidden group from row 0, so a goods item with one visible group
                                // still has both.
                                if (hasValueId1 == null || hasValueId1.equals("") || hasValueId2 == null || hasValueId2.equals("")) {
                                    ToastUtil.Show("请选择规格属性", context);
                                } else if (mAddToCartNum > count) {
                                    ToastUtil.Show(context.getString(R.string.surpassStoreCount), context);
                                } else {
                                    findGoodsFormat(1002);
                                }
                            } else {
                                ToastUtil.Show("该商品已经售罄", context);
                            }
                        }
                    }
                }
            }
        } else if ((v == buyNowImg || v == mBtnBuyConfirm) && goodsDetails != null) {
            if (!IsTouristMode.isTouristMode(context, "1001")) {
                if (count <= 0) {
                    ToastUtil.Show("当前规格无库存", context);
                } else if(isPutOnSale){//商品已经下架
            		ToastUtil.Show("亲,该商品已经下架",context);
                } else if (Integer.parseInt(goodsDetails.getStroeCount()) > 0) {
                    if ("1002".equals(isSaleRegion) && Integer.parseInt(goodsDetails.getStroeCount()) == 0) {// 配货指定地区
                        ToastUtil.Show("此地区库存为零，请重新选择配货地区", context);
                    } else {
                        if (hasValueId1 == null || hasValueId1.equals("") || hasValueId2 == null || hasValueId2.equals("")) {
                            ToastUtil.Show("请选择规格属性", context);
                        } else {
                            if (count == 0) {
                                ToastUtil.Show("暂无库存，请选择其他规格!", context);
                            } else if (mAddToCartNum < 1) {
                                ToastUtil.Show("购买商品必须大于0件，请重新选择!", context);
                            } else if (mAddToCartNum > count) {
                                ToastUtil.Show("没有这么多数量的货物", context);
                            } else {
                                LogHelper.i(goodsDetailsListResult.getIsCanBuy() + "----------不能购买信息：---" + goodsDetailsListResult.getRuleContent());
                                // 选中了固定规格
                                if (null != goodsDetailsListResult && null != goodsDetailsListResult.getIsCanBuy() && goodsDetailsListResult.getIsCanBuy().trim().equals("false")) {
                                    if (null != goodsDetailsListResult.getRuleContent()) {
                                        ToastUtil.Show(goodsDetailsListResult.getRuleContent(), context);
                                    } else {
                                        ToastUtil.Show("亲，很抱歉，该商品暂时被限制购买！", context);
                                    }
                                } else {
                                    // A simulated tap on a background view goes through onClick
                                    // and dismisses the popup before the next screen starts.
                                    mBgImg.performClick();
                                    bg_img2.performClick();
                                    // Encodes one order line as goods@value1@value2@quantity#. For
                                    // example, goods 88 with ids 12 and 34 and a quantity of 2
                                    // gives "88@12@34@2#".
                                    String orderStr = goodsID + "@" + hasValueId1 + "@" + hasValueId2 + "@" + mAddToCartNum + "#";

                                    Intent intent = null;
                                    // Logo "1008" or pre-store "1003@1001" opens the scheme
                                    // chooser with the format and value names, and "1002@1001"
                                    // opens the scheme screen. Other goods open the checkout
                                    // screen, which IntentBuilder resolves by class name for the
                                    // current flavor directory.
                                    if (goodsDetails == null || goodsDetails.getUploadColumns().size() <= 0) {
                                        if ("1008".equals(logo) || "1003@1001".equals(goodsDetails.getIsPrestore())) {// 跳转到预下单页面
                                            intent = new Intent(context, PreTraderChooseSchemeActivity.class);
                                            intent.putExtra("goodsIds", goodsID + "");
                                            // 规格名称和规格属性名称
                                            intent.putExtra("fomatName1", goodsDetailsListResult.getGoodsInformations().get(0).getFormatName1());
                                            intent.putExtra("fomatName2", goodsDetailsListResult.getGoodsInformations().get(0).getFormatName2());
                                            intent.putExtra("hasValue1", hasValueName1);
                                            intent.putExtra("hasValue2", hasValueName2);

                                        } else if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore())) {
                                            intent = new Intent(context, PreTraderSchemeActivity.class);

                                        } else {// 跳转到结算页面
                                            intent = IntentBuilder.setIntent(
                                                    intent,
                                                    FlavorSettings.getInstance().getFileDirectoryName(),
                                                    "com.telsaren.TddPay.activity.shop.checkout.CheckOutActivity",
                                                    null);
                                            // The checkout screen receives the id with a trailing
                                            // comma, while the pre-order screen receives it
                                            // without one.
                                            intent.putExtra("goodsIds", goodsID + ",");
                                            intent.putExtra("couponId", couponId);
                                            intent.putExtra("isSelectExistingArea", isSelectExistingArea);
                                            intent.putExtra("makeAddressID", makeAddressID);
                                            intent.putExtra("mProvince", mProvince);
                                            intent.putExtra("mCity", mCity);
                                            intent.putExtra("mDistrict", mDistrict);
                                            intent.putExtra("mTown", mTown);
                                            intent.putExtra("enterTag", "1001");
                                            LogHelper.w("in popup ,couponId = " + couponId + " <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<ned");
                                        }
                                    }

                                    intent.putExtra("whereCome", whereCome);
                                    intent.putExtra("partitionOrder", orderStr);
                                    intent.putExtra("accessoryId", accessoryId);

                                    intent.putExtra("setIsWholesale", "1001");

                                    intent.putExtra("isVirtualGoods", goodsDetails.getIsVirtualGoods());
                                    intent.putExtra("hasValueId1", hasValueId1);
                                    intent.putExtra("hasValueId2", hasValueId2);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("goodsDetails", goodsDetails);
                                    intent.putExtras(bundle);

                                    // The flag allows startActivity to work when context is not an
                                    // Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    dismiss();
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.Show("该商品已经售罄", context);
                }
            }
        } else if (v == mIvDecr) {
            // Both the decrement and increment handlers repaint the panel and list white before
            // changing the count.
            popLayout.setBackgroundColor(context.getResources().getColor(R.color.ffffffff));
            svList.setBackgroundColor(context.getResources().getColor(R.color.ffffffff));
            popLayout.invalidate();
            svList.invalidate();

            if (goodsDetails != null) {
                // Pre-order, logo "1008" and single-purchase goods keep the quantity at 1 and only
                // show a toast.
                if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())
                        || "1001".equals(goodsDetails.getIsBuyMore())) {

                    ToastUtil.Show("当前商品一次只能购买一件哦!", context);
                } else {
                    if (TextUtils.isEmpty(goodsDetails.getStroeCount())) {
                        return;
                    }
                    // Before the decrement, the increment button turns black again if the quantity
                    // is within stock. Going from 2 to 1 turns the decrement button grey, since 1
                    // is the minimum.
                    if (!bNeedRestriction) {
                        if (mAddToCartNum < (Integer.parseInt(goodsDetails.getStroeCount()) + 1)) {
                            mIvIncr.setTextColor(context.getResources().getColor(
                                    R.color.bla));
                        }
                        if (mAddToCartNum == 2) {
                            mIvDecr.setTextColor(context.getResources().getColor(
                                    R.color.gra));
                        }
                    }

                    // 限购
                    if (bNeedRestriction) {
                        if (mAddToCartNum == 2) {
                            mIvDecr.setTextColor(context.getResources().getColor(
                                    R.color.gra));
                        }
                        if (mAddToCartNum < (restrictionNum + 1)) {
                            mIvIncr.setTextColor(context.getResources().getColor(
                                    R.color.bla));
                        }
                    }

                    // The quantity never drops below 1. The total is recalculated as unit price
                    // times quantity, so 1250 and a quantity of 2 send "2500" to formatMoney.
                    if (mAddToCartNum > 1) {
                        mAddToCartNum--;
                        mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(mPriceNum * mAddToCartNum), 100));
                        mEtCount.setText(mAddToCartNum + "");
                    }

                }
                // Refreshes the tariff line, which scales with the new quantity.
                showTariff(goodsType, tariff);
            }
        } else if (v == mIvIncr) {
            popLayout.setBackgroundColor(context.getResources().getColor(R.color.ffffffff));
            svList.setBackgroundColor(context.getResources().getColor(R.color.ffffffff));
            popLayout.invalidate();
            svList.invalidate();

            if (goodsDetails != null) {


                if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())
                        || "1001".equals(goodsDetails.getIsBuyMore())) {
                    ToastUtil.Show("当前商品一次只能购买一件哦!", context);
                } else {
                	// With a promotion restriction and detail stock present, the quantity grows
                	// only while it is below count and not above purchaseLimit minus 1. For a
                	// limit of 3 the quantity goes 1, 2, 3, and a further tap shows the limit
                	// toast.
                	if (promotionList.size() > 0) {
            			if (bNeedRestriction) {// 限购时，增加到限购数量-1时设置颜色
            				if (mAddToCartNum > 1) {
            					mIvDecr.setTextColor(context.getResources().getColor(R.color.bla));
            				}
            				if (mAddToCartNum == restrictionNum - 1) {
            					mIvIncr.setTextColor(context.getResources().getColor(R.color.gra));
            				} else {
            					mIvDecr.setTextColor(context.getResources().getColor(R.color.bla));
            				}
            				if (goodsDetailsListResult != null && goodsDetailsListResult.getGoodsDetails().size() > 0
            						&& goodsDetailsListResult.getGoodsDetails().get(0).getStroeCount() != null) {
            					if (mAddToCartNum < count && !TextUtils.isEmpty(purchaseLimit) && Integer.parseInt(purchaseLimit) > 0) {
            						limitNum = Integer.parseInt(purchaseLimit);
            						if (mAddToCartNum > limitNum - 1) {
            							ToastUtil.Show("超过限购数量！", context);
            						} else {
            							addAmountAndUpdateUI();
            						}
            					}
            				} else {
            					// Without detail stock, the promotion count itself caps the
            					// quantity: it grows only while it is below restrictionNum.
            					if (mAddToCartNum < restrictionNum) {
            						addAmountAndUpdateUI();
            					} else {
        							ToastUtil.Show("超过限购数量！", context);
        						}
            				}
            			}
            		}
                    // Without a promotion restriction, the goods-level stock string must be
                    // present. The increment turns grey when the quantity is one step below the
                    // goods stock or the current specification stock.
                    if (!bNeedRestriction) {
                        if (TextUtils.isEmpty(goodsDetails.getStroeCount())) {
                            return;
                        }
                        if (mAddToCartNum == Integer.parseInt(goodsDetails.getStroeCount()) - 1 || mAddToCartNum == count - 1) {
                            mIvIncr.setTextColor(context.getResources().getColor(
                                    R.color.gra));
                        }
                        // 库存大于零小于现有
                        if (mAddToCartNum > 0 && mAddToCartNum < (Integer.parseInt(goodsDetails.getStroeCount()) - 1)) {
                            if (TextUtils.isEmpty(purchaseLimit) || Integer.parseInt(purchaseLimit) <= 0) {
                                mIvDecr.setTextColor(context.getResources().getColor(
                                        R.color.bla));
                                addAmountAndUpdateUI();
                            } else {
                                limitNum = Integer.parseInt(purchaseLimit);
                                // 加到限购量，按钮不可用
                                if (mAddToCartNum > limitNum - 1) {
                                    mIvIncr.setTextColor(context.getResources().getColor(
                                            R.color.gra));
                                    ToastUtil.Show("超过限购数量！", context);
                                } else {
                                    mIvIncr.setTextColor(context.getResources().getColor(
                                            R.color.bla));
                                    addAmountAndUpdateUI();
                                }
                            }
                        }
                    }
                }
                showTariff(goodsType, tariff);
            }
        } else if (v == fl_goods_img) {
            // The full-size image screen is opened only when an image URL was found, starting at
            // position 0.
            if (!TextUtils.isEmpty(imgUrl)) {
                Intent it = new Intent();
                it.putExtra("imageUrl", imgUrl);
                it.putExtra("currPosi", 0);
                it = IntentBuilder.setIntent(
                        it,
                        FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.shop.product.ProductInfoImageActivity", null);
                context.startActivity(it);
            }
        } else if (v == mCloseImg || v == mBgImg || v == bg_img2) {
            dismiss();
        } else if (v == mLifeConfirmBtn) {// 生活缴费
            // The gift confirmation is blocked when the current specification has no stock. It
            // needs life to be set and passes only the first image of the comma-separated list.
            if (count == 0) {
                ToastUtil.Show("暂无库存，请选择其他规格!", context);
            } else {
                if (!TextUtils.isEmpty(life)) {
                    String imageUrl = goodsDetails.getGoodsImg();
                    if (imageUrl.contains(",")) {
                        imageUrl = imageUrl.split(",")[0];
                    }
                    // 送礼物宝箱 (isdream "0") or 礼物许愿 ("1") with the chosen goods and specification
                    Intent intent = new Intent(context, "1".equals(isdream) ? GoodsDreamActivity.class : SendGoodsActivity.class);
                    intent.putExtra("goodsId", goodsID);
                    intent.putExtra("goodsName", goodsDetails.getGoodsName());
                    intent.putExtra("goodsTtle", goodsDetails.getGoodsTitle());
                    intent.putExtra("firValId", hasValueId1);
                    intent.putExtra("secValId", hasValueId2);
                    intent.putExtra("goodsImg", imageUrl);
                    intent.putExtra("memberPrice", memberPrice);
                    intent.putExtra("friendAcount", friendAcount);
                    intent.putExtra("confidantIndex", confidantIndex);
                    intent.putExtra("confidantname", confidantname);
                    intent.putExtra("headerImg", headerImg);
                    dismiss();
                    context.startActivity(intent);
                }
            }
        } else if (v == li_watchable) {
            // The tap toggles the follow state: a state of "1001" sends the unfollow request and
            // "1002" sends the follow request. Any other state is ignored.
            if (goodsDetails != null && goodsDetails.getAttentionState() != null) {
                if (goodsDetails.getAttentionState().trim().equals("1001")) {// 取消关注
                    cancelAttentionGoods();
                } else if (goodsDetails.getAttentionState().trim().equals("1002")) {// 关注
                    attentionGoods();
                }
            }
        }

    }

    /**
     * @Description 关注商品
     */
    private void attentionGoods() {
        new HttpRequest(context) {

            @Override
            public String method() {
                return "attentionGoods";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                // Whatever flags the caller passed, the base handler is always called with false
                // and false.
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                    // On success the model, icon and callback are updated together, matching
                    // setAttention.
                    if (goodsDetails != null) {// 关注
                        goodsDetails.setAttentionState("1001");
                        img_watchable.setImageResource(R.drawable.watchable);

                        setAttention.setAttention(true);
                    }
                } else {
                    failured(errorInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                this.isCanNoDialogShow = true;
                goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setGoodsId(goodsID);
                return new Object[] { "shopMall625", new String[] { "goodsId" }, new String[] { "goodsId" }, goodsDetailsList };
            }

            @Override
            public void failured(String errorInfo) {
                Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * @Description 取消商品关注
     */
    private void cancelAttentionGoods() {
        new HttpRequest(context) {

            @Override
            public String method() {
                return "cancelAttentionGoods";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                    if (goodsDetails != null) {// 取消关注
                        goodsDetails.setAttentionState("1002");
                        img_watchable.setImageResource(R.drawable.unwatchable);
                        setAttention.setAttention(false);
                    }

                } else {
                    failured(errorInfo);
                }
            }

            @Override
            public Object[] getEncryptionParam() {
                this.isCanNoDialogShow = true;
                goodsDetailsList = new GoodsDetailsList();
                goodsDetailsList.setGoodsId(goodsID);
                return new Object[] { "shopMall626", new String[] { "goodsId" }, new String[] { "goodsId" }, goodsDetailsList };
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String errorInfo) {
                Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();

            }
        }.startRequestNoFastClick();
    }

    /**
     * "0" is sent as the accessory id in the add-cart request and on the checkout intent.
     */
    private String accessoryId = "0";
    protected View mView;
    private String isdream;
    private String life;
    private String memberPrice;
    private String friendAcount;
    private String confidantIndex;
    private String confidantname;
    private String headerImg;
    /**
     * An empty value or "0" means no limit for showLimitNum. It is set from restrictionNum or from
     * the first row in initGoodsFormatUI, then from the matching row in changeStoreCountTv.
     */
    private String purchaseLimit;
    /**
     * The stock of the current selection, which caps the quantity and gates buying. When only one
     * id is set, it is the sum over every row sharing that id.
     */
    private int count;
    private String goodsType;
    private List<ActivityMessage> promotionList;
    private boolean bNeedRestriction = false;
    private int limitNum;
    private String isHavegfpImg;
    /**
     * "1002" marks designated-region distribution. In that mode the stock text is only written on
     * the first calculation, and stockless cells can be re-tapped without a toast.
     */
    private String isSaleRegion;

    /**
     * @Description 购买数量加一并刷新数量和总价
     */
    private void addAmountAndUpdateUI() {
        mAddToCartNum++;
        mEtCount.setText(mAddToCartNum + "");

        mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", String.valueOf(mPriceNum * mAddToCartNum), 100));

    }

    /**
     * Puts each packet under "Intent_Data_Packet" plus its index and the count under
     * "DATA_PACKET_SIZE". For example, two packets give keys Intent_Data_Packet0 and
     * Intent_Data_Packet1 with size 2, and a receiver reads them back with the same scheme.
     */
    public void startToNextActivity(Class<?> nextActivity, DataPacket... dataPacket) {
        Intent intent = new Intent(context, nextActivity);
        if (dataPacket != null && dataPacket.length > 0) {
            intent.putExtra("DATA_PACKET_SIZE", dataPacket.length);
            for (int i = 0; i < dataPacket.length; i++) {
                String tag = "Intent_Data_Packet" + i;
                intent.putExtra(tag, dataPacket[i]);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Set by getData and returned by the request's method(). findGoodsFormat calls getData before
     * building the request, so the name matches its parameters.
     */
    private String method;

    private void initGoodsFormatUI() {
        // 1.显示商品图片
        if (!TextUtils.isEmpty(goodsDetails.getGoodsImg())) {
            // The goods image is shown first, and the first detail image replaces it when that is
            // present.
            imgUrl = goodsDetails.getGoodsImg().split(",")[0];
            ImageUtil.getInstance().setImage(context, goodsDetails.getGoodsImg().split(",")[0], mGoodImg, OptionsCompat.option_cost_fewer_memory_2(context));
        }
        if (null != goodsDetailsListResult && goodsDetailsListResult.getGoodsDetails().size() > 0) {
            if (null != goodsDetailsListResult.getGoodsDetails().get(0)) {
                if (!TextUtils.isEmpty(goodsDetailsListResult.getGoodsDetails().get(0).getGoodsDetailsImg())) {
                    imgUrl = goodsDetailsListResult.getGoodsDetails().get(0).getGoodsDetailsImg().split(",")[0];
                    ImageUtil.getInstance().setImage(context, goodsDetailsListResult.getGoodsDetails().get(0).getGoodsDetailsImg().split(",")[0], mGoodImg,
                            OptionsCompat.option_cost_fewer_memory_2(context));
                }

                // 2.金额
                mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice(), 100));
                // A malformed price leaves the earlier values in place; the prices are read from
                // row 0.
                try {
                    mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice());
                    mPriceOri = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPriceReal());

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                try {
                    mStoreNum = Long.valueOf(goodsDetailsListResult.getGoodsDetails().get(0).getStroeCount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // gfpId这里给一默认值
                if (null != goodsDetails) {

                    gfpId = goodsDetails.getGoodsGfpId();
                    // 3.库存
                    if (!TextUtils.isEmpty(goodsDetails.getStroeCount())) {
                        // In designated-region mode this block is skipped: the stock text is left
                        // to changeStoreCountTv, and purchaseLimit, tariff and button state are
                        // not set here.
                        if (!"1002".equals(isSaleRegion)) {
                            mStoreCountTv.setText("(" + setStoreCount(Integer.valueOf(goodsDetails.getStroeCount())) + ")");
                        	// A positive promotion restriction takes the place of the row's own
                        	// purchase limit.
                        	if(restrictionNum > 0){
            					purchaseLimit = restrictionNum + "";
            				}else{
            					purchaseLimit = goodsDetailsListResult.getGoodsInformations().get(0).getPurchaseLimit();
            				}
                            
                            goodsType = goodsDetails.getGoodsType();
                            if (!TextUtils.isEmpty(goodsType)) {
                                tariff = goodsDetails.getTariff();
                                showTariff(goodsType, tariff);
                                
                                // 购买数量限制提示
                                showLimitNum(purchaseLimit);
                                // setButtonState runs here only when goodsType is not empty.
                                setButtonState();// 设置按钮-可用与不可用
                            }
                        }
                        // The goods-level stock is used until a specification is chosen;
                        // changeStoreCountTv then replaces it with the stock of that
                        // specification.
                        count = Integer.parseInt(goodsDetails.getStroeCount());

                    }
                }
                // 4.选择数量输入框
                mEtCount.setText("1");
                // A data reload resets the quantity to 1 along with the selection.
                mAddToCartNum = 1;

                // 5.规格名称以及属性
                if (goodsDetailsListResult.getGoodsInformations().size() > 0) {
                    // 编辑以及规格属性
                    fillhasValue();
                    // 当为其他的时候就不显示了
                    if (hasValue1List.size() > 0 && !"其他".equals(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName1())) {
                        mFormatNameTvOne.setVisibility(View.VISIBLE);
                        mFormatNameTvOne.setText(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName1());
                        mFormatValueGridOne.setVisibility(View.VISIBLE);

                        mBottomLineOne.setVisibility(View.VISIBLE);

                        mFormatAdapter = new GoodFormatGridAdapter(context, hasValue1List);
                        mFormatValueGridOne.setAdapter(mFormatAdapter);
                        // JudgmentLegal.getCount picks the column count from the value list.
                        mFormatValueGridOne.setNumColumns(JudgmentLegal.getCount(context, hasValue1List));

                        // Position 0 holds row 0's value, because fillhasValue keeps the order of
                        // first appearance. This keeps the highlighted cell in step with the id
                        // taken from row 0.
                        mFormatAdapter.setClickPosition(0);
                        // 属性不为空
                        if (!hasValue1List.isEmpty()) {
                            // 给选中的属性赋默认值
                            hasValueId1 = goodsDetailsListResult.getGoodsInformations().get(0).getValueId1();

                        }
                    } else {// 如果属性为其他就给选中的属性赋默认值
                        hasValueId1 = goodsDetailsListResult.getGoodsInformations().get(0).getValueId1();
                        mFormatNameTvOne.setVisibility(View.GONE);
                        mFormatValueGridOne.setVisibility(View.GONE);

                        mBottomLineOne.setVisibility(View.GONE);
                    }

                    if (hasValue2List.size() > 0 && !"其他".equals(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName2())) {
                        mFormatNameTwoTv.setVisibility(View.VISIBLE);
                        mFormatNameTwoTv.setText(goodsDetailsListResult.getGoodsInformations().get(0).getFormatName2());
                        mFormatValueTwoGrid.setVisibility(View.VISIBLE);

                        mBottomLineTwo.setVisibility(View.VISIBLE);

                        mFormatAdapterTwo = new GoodFormatGridAdapter(context, hasValue2List);
                        mFormatValueTwoGrid.setAdapter(mFormatAdapterTwo);
                        // 按规格数量设置列数
                        mFormatValueTwoGrid.setNumColumns(JudgmentLegal.getCount(context, hasValue2List));

                        mFormatAdapterTwo.setClickPosition(0);
                        if (!hasValue2List.isEmpty()) {

                            hasValueId2 = goodsDetailsListResult.getGoodsInformations().get(0).getValueId2();

                        }
                    } else { // 如果属性为其他就给选中的属性赋默认值
                        hasValueId2 = goodsDetailsListResult.getGoodsInformations().get(0).getValueId2();
                        mFormatNameTwoTv.setVisibility(View.GONE);
                        mFormatValueTwoGrid.setVisibility(View.GONE);

                        mBottomLineTwo.setVisibility(View.GONE);
                    }

                    // The stockless lists must be built after both ids have their defaults,
                    // because they are computed from the selection.
                    setStocklessHasValueList();

                    if ("1002".equals(isSaleRegion)) {
                        changeStoreCountTv();
                    }
                }
            }
        }

    }

    /**
     * 显示商品关税</br> tariff：单个商品关税
     */
    @SuppressWarnings("deprecation")
    public void showTariff(String goodsType, String tariff) {
        if ("1001".equals(goodsType)) {
            tvTariff.setVisibility(View.GONE);
        } else if ("1002".equals(goodsType)) {
            tvTariff.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tariff) || "0".equals(tariff)) {
                tvTariff.setText(context.getResources().getString(R.string.shop_product_tariff_pre)
                        + context.getResources().getString(R.string.shop_product_tax_exemption));
            } else {
                tariffMoney = Double.parseDouble(JudgmentLegal.formatMoney("0.00", tariff, 100)) * mAddToCartNum;
                String tariffStr = JudgmentLegal.to2Decimal(tariffMoney);
                tvTariff.setText(context.getResources().getString(R.string.shop_product_tariff_pre) + tariffStr);
            }
        }
    }

    /**
     * 商品购买数量提示
     *
     * @param purchaseLimit
     */
    public void showLimitNum(String purchaseLimit) {
        if (TextUtils.isEmpty(purchaseLimit) || "0".equals(purchaseLimit)) {
            tvPurchaseLimit.setVisibility(View.INVISIBLE);
        } else {
            tvPurchaseLimit.setVisibility(View.VISIBLE);
            tvPurchaseLimit
                    .setText(context.getResources().getString(R.string.txt_purchase_limit_pre) + purchaseLimit + context.getResources().getString(R.string.txt_purchase_limit_end));
        }
    }

    /**
     * 设置按钮状态
     */

    public void setButtonState() {

        if (isPutOnSale) {// 如果已经下架
            addCartImg.setClickable(false);
            buyNowImg.setClickable(false);
            addCartImg.setBackgroundResource(R.drawable.addcart_unclick_bg);
            buyNowImg.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);

        } else if (clickType == 0) {// 立即购买
            // 0立即购买 1确定 2拼团
            if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())
                    || "1001".equals(goodsDetails.getIsAddCard())) {

                // The scheme button goes through the same onClick path as buy now, so it gets the
                // same stock and specification checks.
                mBtnBuyConfirm.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(goodsDetails.getStroeCount()) || "0".equals(goodsDetails.getStroeCount())) {
                    mBtnBuyConfirm.setClickable(false);
                    mBtnBuyConfirm.setText("暂时无货");
                    mBtnBuyConfirm.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
                } else {
                    mBtnBuyConfirm.setText("选择方案");
                    mBtnBuyConfirm.setClickable(true);// 可以点
                    mBtnBuyConfirm.setBackgroundResource(R.drawable.buy_now_bg);
                }
                mLifeConfirmBtn.setVisibility(View.GONE);
                li_watchable.setVisibility(View.GONE);
                addCartImg.setVisibility(View.GONE);
                buyNowImg.setVisibility(View.GONE);
            } else {// 其他商品
                mBtnBuyConfirm.setVisibility(View.GONE);
                addCartImg.setText(context.getResources().getString(R.string.newPayment));

                // With stock present, only the buy-now button is re-enabled here; the add-cart
                // button keeps the clickability it already had.
                if (TextUtils.isEmpty(goodsDetails.getStroeCount()) || "0".equals(goodsDetails.getStroeCount())) {
                    addCartImg.setClickable(false);// 库存为0的时候禁用按钮
                    buyNowImg.setClickable(false);
                    addCartImg.setBackgroundResource(R.drawable.addcart_unclick_bg);
                    buyNowImg.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
                } else {
                    buyNowImg.setClickable(true);
                    buyNowImg.setBackgroundResource(R.drawable.buy_now_bg);
                }

                mLifeConfirmBtn.setVisibility(View.GONE);
                li_watchable.setVisibility(View.VISIBLE);
                addCartImg.setVisibility(View.VISIBLE);
                buyNowImg.setVisibility(View.VISIBLE);
            }

        } else if (clickType == 1) {
            mBtnBuyConfirm.setVisibility(View.GONE);
            addCartImg.setText(context.getResources().getString(R.string.txt_popup_ok));

            if (TextUtils.isEmpty(goodsDetails.getStroeCount()) || "0".equals(goodsDetails.getStroeCount())) {
                addCartImg.setClickable(false);// 库存为0的时候禁用按钮
                buyNowImg.setClickable(false);
                addCartImg.setBackgroundResource(R.drawable.addcart_unclick_bg);
                buyNowImg.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
            } else {
                // Logo "1008" keeps the add-cart button disabled even when stock is present.
                if ("1008".equals(logo)) {
                    addCartImg.setClickable(false);
                } else {
                    addCartImg.setClickable(true);
                }

                buyNowImg.setClickable(true);

                if (addCartImg.isClickable()) {
                    addCartImg.setBackgroundResource(R.drawable.buy_now_bg);

                } else {
                    addCartImg.setBackgroundResource(R.drawable.addcart_unclick_bg);
                }

                buyNowImg.setBackgroundResource(R.drawable.buy_now_bg);

            }
            mLifeConfirmBtn.setVisibility(View.GONE);
            li_watchable.setVisibility(View.GONE);
            addCartImg.setVisibility(View.VISIBLE);
            buyNowImg.setVisibility(View.GONE);

        } else if (clickType == 2) {// 拼团
            mBtnBuyConfirm.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(goodsDetails.getStroeCount()) || "0".equals(goodsDetails.getStroeCount())) {
                mBtnBuyConfirm.setClickable(false);
                mBtnBuyConfirm.setText("暂时无货");
                mBtnBuyConfirm.setBackgroundResource(R.drawable.buynow_addcart_unclick_bg);
            } else {
                mBtnBuyConfirm.setText("确定");
                mBtnBuyConfirm.setClickable(true);// 可以点
                mBtnBuyConfirm.setBackgroundResource(R.drawable.buy_now_bg);
            }
            mLifeConfirmBtn.setVisibility(View.GONE);
            li_watchable.setVisibility(View.GONE);
            addCartImg.setVisibility(View.GONE);
            buyNowImg.setVisibility(View.GONE);
        }
    }

    /**
     * @Description 分享免费领取商品不能购买(无用了)
     */
    @Deprecated
    private void setCouponGoodsUi() {
        addCartImg.setBackgroundColor(Color.DKGRAY);
        addCartImg.setClickable(false);
        addCartImg.setVisibility(View.GONE);
        goodsNumLayout.setVisibility(View.GONE);
    }

    /**
     * @Description 活动商品不能购买
     */
    private void setActivityGoodsUi() {
        addCartImg.setBackgroundColor(Color.DKGRAY);
        addCartImg.setClickable(false);
        addCartImg.setVisibility(View.GONE);
        goodsNumLayout.setVisibility(View.GONE);
    }

    /**
     * @Description 一般商品
     */
    private void setCommonGoodsUi() {
        addCartImg.setVisibility(View.VISIBLE);
        addCartImg.setClickable(true);
        if ("1008".equals(logo) || "1002@1001".equals(goodsDetails.getIsPrestore()) || "1003@1001".equals(goodsDetails.getIsPrestore())
                || "1001".equals(goodsDetails.getIsAddCard())) {
            // 预下单没有数量选择
            goodsNumLayout.setVisibility(View.GONE);
        } else {
            goodsNumLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 改变库存、价格显示并重置购买数量
     */
    void changeStoreCountTv() {

        if (null != goodsDetailsListResult) {
            if ((hasValueId1 != null && !hasValueId1.equals("")) || (hasValueId2 != null && !hasValueId2.equals(""))) {// 选择规格
                if ((hasValueId1 == null || hasValueId1.equals("")) && (hasValueId2 != null && !hasValueId2.equals(""))) {
                    // 只选中规格二，库存累加
                    int sum = 0;
                    for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
                        if (hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())) {
                            sum = sum + Integer.parseInt(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount());
                            // The tariff is taken from the last row sharing the id.
                            tariff = goodsDetailsListResult.getGoodsInformations().get(i).getTariff();
                        }
                    }
                    // In designated-region mode the stock text is written only once, on the first
                    // load.
                    if (!"1002".equals(isSaleRegion) || isFirstLoad) {
                        isFirstLoad = false;
                        mStoreCountTv.setText("(" + setStoreCount(sum) + ")");
                    }
                    // 总金额赋值
                    mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice(), 100));

                    count = sum;
                    mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice());
                    mPriceOri = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPriceReal());
                    // 商品税金
                    showTariff(goodsType, tariff);
                    resetView();
                } else if ((hasValueId1 != null && !hasValueId1.equals("")) && (hasValueId2 == null || hasValueId2.equals(""))) {
                    // 只选中规格一，库存累加
                    int sum = 0;
                    for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
                        if (hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1())) {
                            sum = sum + Integer.parseInt(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount());
                            tariff = goodsDetailsListResult.getGoodsInformations().get(i).getTariff();
                        }
                    }

                    if (!"1002".equals(isSaleRegion) || isFirstLoad) {
                        isFirstLoad = false;
                        mStoreCountTv.setText("(" + setStoreCount(sum) + ")");
                    }

                    // 总金额赋值
                    mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice(), 100));
                    count = sum;
                    mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPrice());
                    mPriceOri = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(0).getMemberPriceReal());
                    // 商品税金
                    showTariff(goodsType, tariff);
                    resetView();
                } else if ((hasValueId1 != null && !hasValueId1.equals("")) && (hasValueId2 != null && !hasValueId2.equals(""))) {

                    // 两个规格都已选中
                    for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
                        // 两个规格ID都相等时赋值
                        if (hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1())
                                && hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())) {
                            // Only the row whose two ids both match is used, and its stock becomes
                            // count.
                            mStoreCountTv.setText("(" + setStoreCount(Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount())) + ")");
                            // 总金额赋值
                            mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsDetailsListResult.getGoodsInformations().get(i).getMemberPrice(), 100));
                            // 库存数量
                            count = Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount());
                            mPriceNum = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getMemberPrice());
                            mPriceOri = Long.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getMemberPriceReal());
                            tariff = goodsDetailsListResult.getGoodsInformations().get(i).getTariff();
                            // 商品税金
                            showTariff(goodsType, tariff);
                            resetView();
                        }
                    }
                }
            } else {
                // 无规格属性
                if (null != goodsDetails) {
                    // 设置库存
                    if (!TextUtils.isEmpty(goodsDetails.getStroeCount())) {
                        if (!"1002".equals(isSaleRegion) || isFirstLoad) {
                            isFirstLoad = false;
                            mStoreCountTv.setText("(" + setStoreCount(Integer.valueOf(goodsDetails.getStroeCount())) + ")");
                        }
                        count = Integer.parseInt(goodsDetails.getStroeCount());
                    }

                    // 价格
                    if (!TextUtils.isEmpty(goodsDetails.getMemberprice())) {
                        mPriceTv.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsDetails.getMemberprice(), 100));
                    }

                    goodsType = goodsDetails.getGoodsType();
                    if (!TextUtils.isEmpty(goodsType)) {
                        tariff = goodsDetails.getTariff();
                        showTariff(goodsType, tariff);

                        // 购买数量限制提示
                        showLimitNum(purchaseLimit);
                    }
                }
                resetView();
            }
            // Both ids are normally set here, so this scan picks the exact row for gfpId and the
            // row's own purchase limit.
            for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
                if (hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1()) && hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())) {
                    gfpId = goodsDetailsListResult.getGoodsInformations().get(i).getGfpId();
                    purchaseLimit = goodsDetailsListResult.getGoodsInformations().get(i).getPurchaseLimit();
                }
            }
        }
    }

    /**
     * Called after each specification change. It puts the quantity back to 1 and makes both
     * buttons black.
     */
    public void resetView() {
        mEtCount.setText("1");
        mAddToCartNum = 1;
        mIvDecr.setTextColor(context.getResources().getColor(R.color.bla));
        mIvIncr.setTextColor(context.getResources().getColor(R.color.bla));

    }

    // 商品库存的显示文字
    private String setStoreCount(int storeCount) {

        String stock;
        if (storeCount > 5) {
            stock = "库存:有货";
        } else if (storeCount <= 5 && storeCount > 0) {
            stock = "库存:" + storeCount + "件";
        } else {
            stock = "库存:无货";
        }
        return stock;
    }

    private double tariffMoney;

    /**
     * 根据当前选中的规格计算两组规格中无库存的属性
     * **/
    private void setStocklessHasValueList() {
        if (stocklessHasValueList1 == null) {
            stocklessHasValueList1 = new ArrayList<String>();
            if (mFormatAdapter != null) {
                mFormatAdapter.setStocklessList(stocklessHasValueList1);
            }
        }
        if (stocklessHasValueList2 == null) {
            stocklessHasValueList2 = new ArrayList<String>();
            if (mFormatAdapterTwo != null) {
                mFormatAdapterTwo.setStocklessList(stocklessHasValueList2);
            }
        }
        if (null != goodsDetailsListResult) {
            stocklessHasValueList1.clear();
            stocklessHasValueList2.clear();

            // Despite their names, these local lists collect value names of the opposite group
            // from rows that have stock.
            List<String> hasValueId1List = new ArrayList<String>();
            List<String> hasValueId2List = new ArrayList<String>();
            for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
                // 左边不为空
                if (hasValueId1 != null && !hasValueId1.equals("")) {

                    // value1选中时，库存为0,找出在右边不可选的
                    if (hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1()) && Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) == 0) {
                        stocklessHasValueList2.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2());
                    }
                }
                // 左边为空
                else {
                    // 取所有有库存的属性
                    if (Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) != 0) {
                        hasValueId1List.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2());
                    }
                }
                // 右边不为空
                if (hasValueId2 != null && !hasValueId2.equals("")) {

                    // value2选中时，库存为0,找出在左边不可选的
                    if (hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2()) && Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) == 0) {
                        stocklessHasValueList1.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1());
                    }
                }
                // 右边为空
                else {
                    // 取所有有库存的属性
                    if (Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) != 0) {
                        hasValueId2List.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1());
                    }
                }

                // A stocked row removes its names from both lists. This only undoes marks added by
                // earlier rows, since later rows can still add them again.
                if (Integer.valueOf(goodsDetailsListResult.getGoodsInformations().get(i).getStroeCount()) != 0) {
                    stocklessHasValueList1.remove(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1());
                    stocklessHasValueList2.remove(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2());
                }
            }
            //没有库存的属性设置为不可选状态
            if (hasValueId1 == null || hasValueId1.equals("")) {
                if (hasValueId1List.size() == 0) {
                    stocklessHasValueList2.addAll(hasValue2List);
                } else {
                    for (int i = 0; i < hasValue2List.size(); i++) {
                        if (!hasValueId1List.contains(hasValue2List.get(i))) {
                            stocklessHasValueList2.add(hasValue2List.get(i));
                        }
                    }
                }
            }
            if (hasValueId2 == null || hasValueId2.equals("")) {
                if (hasValueId2List.size() == 0) {
                    stocklessHasValueList1.addAll(hasValue1List);
                } else {
                    for (int i = 0; i < hasValue1List.size(); i++) {
                        if (!hasValueId2List.contains(hasValue1List.get(i))) {
                            stocklessHasValueList1.add(hasValue1List.get(i));
                        }
                    }
                }
            }
            // Handing the lists over again and notifying redraws the disabled cells right away.
            if (mFormatAdapter != null) {
                mFormatAdapter.setStocklessList(stocklessHasValueList1);
                mFormatAdapter.notifyDataSetChanged();
            }
            if (mFormatAdapterTwo != null) {
                mFormatAdapterTwo.setStocklessList(stocklessHasValueList2);
                mFormatAdapterTwo.notifyDataSetChanged();
            }
        }
    }

    /**
     * 给List填充规格属性
     */

    private void fillhasValue() {
        hasValue1List = new ArrayList<String>();
        hasValue2List = new ArrayList<String>();

        valueId1List = new ArrayList<String>();
        valueId2List = new ArrayList<String>();
        for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
            if (!hasValue1List.contains(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1())) {
                //规格属性名称
                hasValue1List.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue1());
                //规格属性ID
                valueId1List.add(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1());
            }
            if (!hasValue2List.contains(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2())) {
                //规格属性名称
                hasValue2List.add(goodsDetailsListResult.getGoodsInformations().get(i).getHasValue2());
                //规格属性ID
                valueId2List.add(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2());
            }
        }

    }

    /**
     * Returns the request code, the request keys, the bean property names and the bean, which
     * HttpRequest reads through getEncryptionParam. The keys pair up by index, such as "bycount"
     * with "byCount". Type 1001 sends the goods, coupon and area query (mTown is not sent); 1002
     * sends the add-cart data. Any other type gives an empty code and nulls.
     */
    private Object[] getData(int type) {
        GoodsDetails goodsDetailsPara;
        String reqCode = "";
        String[] params_2 = null, params_3 = null;
        goodsDetailsPara = null;
        if (1001 == type) {
            goodsDetailsPara = new GoodsDetails();
            // 查询参数带上 province city area 分别代表 省- 市- 区
            goodsDetailsPara.setGoodsId(goodsID);
            goodsDetailsPara.setWhereCome(whereCome);
            goodsDetailsPara.setCouponId(couponId);
            goodsDetailsPara.setProvince(this.mProvince);
            goodsDetailsPara.setCity(this.mCity);
            goodsDetailsPara.setArea(this.mDistrict);
            params_2 = new String[] { "goodsId", "whereCome", "couponId", "province", "city", "area" };
            params_3 = new String[] { "goodsId", "whereCome", "couponId", "province", "city", "area" };
            method = "findGoodsFormat";
            // 查找商品规格 shopMall13New
            reqCode = "shopMall13New";
        } else if (1002 == type) {
            goodsDetailsPara = new GoodsDetails();
            goodsDetailsPara.setGoodsId(goodsID);
            goodsDetailsPara.setByCount(mAddToCartNum + "");
            goodsDetailsPara.setHasValue1(hasValueId1);
            goodsDetailsPara.setHasValue2(hasValueId2);
            goodsDetailsPara.setAccessoryId(accessoryId);
            reqCode = "shopMall09";
            method = "addShopCart";
            params_2 = new String[] { "goodsId", "bycount", "firValId", "secValId", "accessoryId" };
            params_3 = new String[] { "goodsId", "byCount", "hasValue1", "hasValue2", "accessoryId" };
        }

        return new Object[] { reqCode, params_2, params_3, goodsDetailsPara };
    }

    /**
     * @param chooseType 1001 获取数据并填充,1002 加入购物车
     */
    private void findGoodsFormat(final int chooseType) {
        final Object[] data = getData(chooseType);
        new HttpRequest(context) {
            @Override
            public String method() {
                return method;
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                return data;
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(true, true);
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response) throws Exception {
                if (551001 == respCode) {
                    if (chooseType == 1001) {
                        goodsDetailsListResult = (new FindGoodsFormatSax()).parseXML(response);
                        initGoodsFormatUI();
                    } else if (chooseType == 1002) {
                        goodIfJoinActivityInfo = (new IfGoodJoinActivitySax()).parseXML(response);
                        whetherActivityGoods = goodIfJoinActivityInfo.getWhetherActivityGoods();
                        whetherEnjoyActivityPrice = goodIfJoinActivityInfo.getWhetherEnjoyActivityPrice();
                        // An activity flag of "1000" together with a price flag of "1001" gives
                        // the sold-out notice, which says the regular price now applies.
                        if (whetherActivityGoods.equals("1000") && whetherEnjoyActivityPrice.equals("1001")) {
                            ToastUtil.ShowCenter("加入购物车成功\n活动数量已售罄，已恢复原价", context);
                        } else {
                            ToastUtil.Show(context.getString(R.string.addShopCartSuss), context);
                        }

                        mBgImg.performClick();
                        bg_img2.performClick();
                    }
                } else {
                    NewDialogUtil.showOneBtnDialog(context, errorInfo, null, context.getString(R.string.sure), true);

                    if (chooseType == 1002) {// 加入购物车失败
                        ToastUtil.Show("添加购物车失败", context);
                    }
                }
            }

            @Override
            public void failured(String errorInfo) {
                NewResultDialog dialog = new NewResultDialog(context, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    public int getClickType() {
        return clickType;
    }

    /**
     * Switches the button mode after construction and applies it at once. goodsDetails must be
     * non-null unless isPutOnSale is true.
     */
    public void setClickType(int clickType, boolean isPutOnSale){
        this.clickType = clickType;
        this.isPutOnSale = isPutOnSale;
        setButtonState();
    }

    public String getTariff() {
        return tariff;
    }

    /**
     * Only stores the value; the tariff line changes on the next showTariff call.
     */
    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    /**
     * These amounts are in the same integer unit that is passed to formatMoney with factor 100.
     */
    public long getmPriceNum() {
        return mPriceNum;
    }

    public void setmPriceNum(long mPriceNum) {
        this.mPriceNum = mPriceNum;
    }

    public long getmPriceOri() {
        return mPriceOri;
    }

    public void setmPriceOri(long mPriceOri) {
        this.mPriceOri = mPriceOri;
    }

    /**
     * 继承AddAndBuyPopupWindow<br>
     * 重写 changeStoreCountTv()方法，按规格切换商品图片
     */
    public static class WithGfpImg extends AddAndBuyPopupWindow {

        public WithGfpImg(Context context, String logo, GoodsDetails goodsDetails, GoodsDetailsList goodsDetailsListResult, String whereCome, String life, String isdream, String memberPrice,
                          String friendAcount, String confidantIndex, String confidantname, String headerImg, String couponId) {
            super(context, logo, goodsDetails, goodsDetailsListResult, whereCome, life, isdream, memberPrice, friendAcount, confidantIndex, confidantname, headerImg, couponId);
        }

        public WithGfpImg(Context context, View attachmentView, String logo, GoodsDetails goodsDetails,
                          GoodsDetailsList goodsDetailsListResult, String whereCome, String life, String isdream,
                          String memberPrice, String friendAcount, String confidantIndex, String confidantname,
                          String headerImg, String couponId,View v, SetAttention setAttention,
                          String province, String city, String district, String town,boolean isSelectExistingArea,String makeAddressID) {
            super(context, attachmentView, logo, goodsDetails, goodsDetailsListResult, whereCome, life, isdream,
                    memberPrice, friendAcount, confidantIndex, confidantname, headerImg, couponId, v, setAttention,
                    province, city, district, town, isSelectExistingArea, makeAddressID);
        }

        @Override
        void changeStoreCountTv() {
            // The base method runs first, so the ids and stock are current before the image is
            // chosen.
            super.changeStoreCountTv();
            changeGfpImg();
        }

        /**
         * With no selection, the main goods image is shown. Otherwise every row matching the
         * selection sets its image in turn, so the last matching row that has an image wins. With
         * only one id selected, that is the last row sharing it.
         */
        void changeGfpImg() {
            if (null != goodsDetails && "1002".equals(goodsDetails.getIsHavegfpImg())) {
                if (null != goodsDetailsListResult) {
                    if (TextUtils.isEmpty(hasValueId1) && TextUtils.isEmpty(hasValueId2)) {
                        if (null != goodsDetails) {
                            if (!TextUtils.isEmpty(goodsDetails.getGoodsImg())) {
                                imgUrl = goodsDetails.getGoodsImg().split(",")[0];
                                ImageUtil.getInstance().setImage(context, goodsDetails.getGoodsImg().split(",")[0], mGoodImg,
                                        OptionsCompat.option_cost_fewer_memory_2(context));
                            }
                        }
                    } else {
                        for (int i = 0; i < goodsDetailsListResult.getGoodsInformations().size(); i++) {
                            if (TextUtils.isEmpty(hasValueId1) && TextUtils.isEmpty(hasValueId2)) {
                                ImageUtil.getInstance().setImage(context, goodsDetails.getGoodsImg().split(",")[0], mGoodImg,
                                        OptionsCompat.option_cost_fewer_memory_2(context));
                            } else if (!TextUtils.isEmpty(hasValueId1) && hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1()) && TextUtils.isEmpty(hasValueId2)) {
                                setImgWithValue(i);
                            } else if (TextUtils.isEmpty(hasValueId1) && !TextUtils.isEmpty(hasValueId2) && hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())) {
                                setImgWithValue(i);
                            } else if ((!TextUtils.isEmpty(hasValueId1)) && hasValueId1.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId1()) && (!TextUtils.isEmpty(hasValueId2))
                                    && hasValueId2.equals(goodsDetailsListResult.getGoodsInformations().get(i).getValueId2())) {
                                setImgWithValue(i);
                            }
                        }
                    }
                }
            }
        }

        /**
         * A row without its own image leaves the current image and imgUrl unchanged.
         */
        private void setImgWithValue(int i) {
            if (!TextUtils.isEmpty(goodsDetailsListResult.getGoodsInformations().get(i).getGfpImg())) {
                imgUrl = goodsDetailsListResult.getGoodsInformations().get(i).getGfpImg().split(",")[0];
                ImageUtil.getInstance().setImage(context, goodsDetailsListResult.getGoodsInformations().get(i).getGfpImg().split(",")[0], mGoodImg, OptionsCompat.option_cost_fewer_memory_2(context));
            }
        }
    }

    /**
     * Called after a successful follow or unfollow request with the new state, so the host screen
     * can update its own display.
     */
    public interface SetAttention {
        public void setAttention(boolean isAttention);

    }
    
}
