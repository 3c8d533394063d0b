/*
 * Shows one shopping-cart row for goods in a shop's buy-enough-get-gift promotion, in a read-only
 * layout or an edit layout, and sends quantity and spec changes to the server. initHolderView
 * inflates the row and finds its views, and updateHolderView must run after it because it binds a
 * GoodsColumnInfo to those views, attaches the listeners and picks the layout from the shop bean's
 * isEdit flag. The add and subtract buttons change buyCount and call findGoodsFormat(0), which
 * resolves value ids and then calls updateGoodsFormat. Tapping the spec view calls
 * findGoodsFormat(1), which opens EditSpecificationPopupWindow instead. A failed request resets
 * buyCount from the bound goods column.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.viewholder.goodsholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.telsaren.TddPay.activity.trader.salespromotion.customview.PromotionTitleView;
import com.telsaren.TddPay.activity.trader.salespromotion.customview.SpecificationView;
import com.telsaren.TddPay.activity.trader.salespromotion.popupwindow.EditSpecificationPopupWindow;
import com.telsaren.TddPay.activity.trader.salespromotion.services.EnoughPresentBiz;
import com.telsaren.TddPay.activity.trader.salespromotion.services.ShopCartBiz;
import com.telsaren.TddPay.activity.trader.salespromotion.services.SpecificationBiz;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.NewShoppingCartListAdapter;
import com.telsaren.TddPay.adapter.salespromotion.SendListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.ActFps;
import com.telsaren.TddPay.bean.ActivityInfo;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.CartUpdateSpecicationBean;
import com.telsaren.TddPay.bean.Goods;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsInformation;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ListViewUtil;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.TextViewUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * @描述: 满赠送商品
 */
@SuppressLint("InflateParams")
public class EnoughPresentViewHolder extends SalesPromotionBaseHolder<GoodsColumnInfo> {
    /**
     * Root containers of the read-only and edit layouts; showView makes exactly one of them
     * visible.
     */
    private LinearLayout llUnEdit;
    private LinearLayout llEdit;
    public ImageView ivSelect;
    /**
     * Both gift lists share sendListAdapter, so whichever list is visible shows the same gift
     * goods.
     */
    private ListView lvSendList, lvSendEditList;
    /**
     * Created on the first bind of this holder and reused on every later bind.
     */
    private SendListAdapter sendListAdapter;

    private Button btGetGifts;
    public ImageView mIvShopPhoto;
    public TextView mTvShopInfo;
    public TextView tvFormatName;
    public TextView tvHasValue;
    public TextView tvFormatNameTwo;
    public TextView tvHasValueTwo;

    public TextView tvGoodPrice;
    public TextView tvGoodNum;
    public SpecificationView svSpecificationView;
    public NumberView nvNumberView;
    private View vTopLine;
    private PromotionTitleView ptvPromotion;
    private RelativeLayout rlEnoughPresentHead;
    private LinearLayout llPresentUnedit;
    private TextView tvPresentInfo;
    private LinearLayout llPresentEdit;

    /**
     * Shown only when the goods column has a restriction number that is non-empty and not "0".
     */
    private TextView tvQuota;/*限购*/

    /**
     * Shop that owns this row; it supplies the edit flag, the promotion header text, the
     * selected-goods list and the gift data.
     */
    private CartShopInfoBean cartShopInfoBean;
    /**
     * Read once in the constructor from cartShopInfoBean; updateHolderView does not read it again.
     */
    private List<GoodsColumnInfo> shopSelectGoodsColumnInfoList;
    private NewShoppingCartListAdapter shopCartListAdapter;
    /**
     * Indexes of the shop and of this row in the cart list; they are handed to the click callback
     * and to the spec popup.
     */
    private int shopPosition;
    private int position;
    private int shopActivityType;
    /**
     * Item from the latest bind; listeners and request callbacks read it when they run, not when
     * they are created.
     */
    private GoodsColumnInfo goodsColumnInfo;

    /**
     * Created the first time the spec popup is needed and reused after that.
     */
    private EditSpecificationPopupWindow editSpecificationPopupWindow;

    /**
     * Working quantity. The add and subtract listeners change it before the request is sent, and
     * on failure restoreBuyCount resets it from the goods column, e.g. "3" plus one add sends 4,
     * and a failure puts it back to 3.
     */
    private int buyCount;/*存储选择的商品数量*/
    /**
     * Set from the bound goods column just before updateGoodsFormat sends it.
     */
    private String cartId;/*购物车的ID*/
    /**
     * showEditInfo assigns these only when the goods column value is non-empty; otherwise the
     * earlier value stays.
     */
    private String selectedHasValue1;/*用户选择的规格1*/
    private String selectedHasValue2;

    /**
     * Filled from the goodsInformation that SpecificationBiz resolves, then sent as firValId and
     * secValId.
     */
    private String selectedHasValueId1;/*规格值1的Id*/
    private String selectedHasValueId2;

    /**
     * Parsed reply of the format query; used both to resolve value ids and to fill the spec popup.
     */
    private GoodsDetailsList goodsDetailsListResult;

    private GoodsInformation goodsInformation;
    /**
     * Fixed query parameters sent with every findGoodsFormat request; nothing in this class
     * changes them.
     */
    private String whereCome = "1000";
    private String couponId = "000000";//优惠券id
    private String province = "";//省id
    private String city = "";//市id
    private String area = "";//区id、县id

    /**
     * Outer cart ListView; updateEnoughSubstractGoodsColumnInfo uses it to find the on-screen row
     * of a given adapter position.
     */
    private ListView mShopcartGoodsList;/*购物车列表*/
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Root of the inflated row; it is the anchor passed to the spec popup and the view passed to
     * the image-click callback.
     */
    private View view;

    private List<ActivityInfo> activityInfoList;
    private ActivityInfo activityInfo;
    private List<ActFps> actFpsList;
    private ActFps actFps;

    /**
     * Assigned only when the context is a NewShoppingCartActivity or a HomeActivity; otherwise it
     * stays null and is passed to the popup as is.
     */
    private Activity activity;

    /**
     * Gets showDissMiss(true) when the spec popup opens and showDissMiss(false) when it is
     * dismissed.
     */
    private SecondFragment secondFragment;
    /**
     * Stores the row's shop, its indexes and its collaborators; no views exist yet, so nothing is
     * bound here.
     */
    public EnoughPresentViewHolder(Context mContext, CartShopInfoBean cartShopInfoBean, int shopPosition, int position, NewShoppingCartListAdapter shopCartListAdapter, ListView mShopcartGoodsList,
                                   int shopActivityType, SecondFragment secondFragment) {
        this.mContext = mContext;
        this.cartShopInfoBean = cartShopInfoBean;
        this.shopSelectGoodsColumnInfoList = cartShopInfoBean.getShopSelectGoodsColumnInfoList();
        this.shopPosition = shopPosition;
        this.position = position;
        this.shopCartListAdapter = shopCartListAdapter;
        this.shopActivityType = shopActivityType;
        this.mShopcartGoodsList = mShopcartGoodsList;
        this.secondFragment = secondFragment;
        // Both branches do the same cast; any other kind of context leaves activity null.
        if (mContext != null && mContext instanceof NewShoppingCartActivity) {
            this.activity = (Activity) mContext;
        } else if (mContext != null && mContext instanceof HomeActivity) {
            this.activity = (Activity) mContext;
        }
    }

    @Override
    protected View initHolderView() {
        // Inflating with a null parent means the layout root's own layout params are not applied;
        // the class-level SuppressLint silences the lint warning for this.
        inflater = LayoutInflater.from(ApplicationContext.getContext());
        view = inflater.inflate(R.layout.model_enough_present_list_item, null);
        llUnEdit = (LinearLayout) view.findViewById(R.id.ll_unedit);
        llEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        ivSelect = (ImageView) view.findViewById(R.id.iv_select);
        mIvShopPhoto = (ImageView) view.findViewById(R.id.iv_shop_photo);
        mTvShopInfo = (TextView) view.findViewById(R.id.tv_shop_info);
        tvFormatName = (TextView) view.findViewById(R.id.tv_format_name);
        tvHasValue = (TextView) view.findViewById(R.id.tv_has_value);

        tvFormatNameTwo = (TextView) view.findViewById(R.id.tv_format_name_two);
        tvHasValueTwo = (TextView) view.findViewById(R.id.tv_has_value_two);

        tvGoodPrice = (TextView) view.findViewById(R.id.tv_good_price);
        tvGoodNum = (TextView) view.findViewById(R.id.tv_good_num);
        svSpecificationView = (SpecificationView) view.findViewById(R.id.sv_specification_view);
        nvNumberView = (NumberView) view.findViewById(R.id.nv_number_view);
        vTopLine = view.findViewById(R.id.v_top_line);/*上边分割线*/
        ptvPromotion = (PromotionTitleView) view.findViewById(R.id.ptv_promotion);
        rlEnoughPresentHead = (RelativeLayout) view.findViewById(R.id.rl_enough_present_head);
        btGetGifts = (Button) view.findViewById(R.id.bt_get_gifts);

        llPresentUnedit = (LinearLayout) view.findViewById(R.id.ll_present_unedit);
        tvPresentInfo = (TextView) view.findViewById(R.id.tv_present_info);
        llPresentEdit = (LinearLayout) view.findViewById(R.id.ll_present_edit);
        lvSendList = (ListView) view.findViewById(R.id.lv_send_list);
        lvSendEditList = (ListView) view.findViewById(R.id.lv_send_edit_list);
        // All later binding writes only to these cached references, so this method must run before
        // updateHolderView.
        tvQuota = (TextView) view.findViewById(R.id.tv_quota);/*限购*/


        return view;
    }

    @Override
    protected void updateHolderView(GoodsColumnInfo goodsColumnInfo) {
        // With no item or no shop the method returns before touching any view, so the row keeps
        // what it showed before.
        if(goodsColumnInfo == null || cartShopInfoBean == null){
            return;
        }

        // Stored before setListener because the new listeners and the request builders read this
        // field.
        this.goodsColumnInfo = goodsColumnInfo;
        setListener();

        // The top divider, with a 12dp top margin, is shown when the shop also has goods outside
        // any activity or has an enough-subtract activity.
        if(cartShopInfoBean.isExistNoActivityGoodColumn() || cartShopInfoBean.isExistEnoughSubstractActivity()){
            TextViewUtil.setMargins(vTopLine,0, (int) DisplayUtil.dip2px(mContext,12),0,0);
            vTopLine.setVisibility(View.VISIBLE);
        }else{
            vTopLine.setVisibility(View.GONE);
        }

        // Only the first row of the promotion group handles the header, and it shows the header
        // only when the shop's enough-present text is non-empty.
        if(goodsColumnInfo.isFirstEnoughPresentGoodsColumnInfo()){
            //如果是头部，则判断是否有头部
            String shopEnoughPresentString = cartShopInfoBean.getShopEnoughPresentString();
            if(!TextUtils.isEmpty(shopEnoughPresentString)){
                rlEnoughPresentHead.setVisibility(View.VISIBLE);
                ptvPromotion.setPromotionTitle(R.string.enough_present);
                ptvPromotion.setPromotionCondition(shopEnoughPresentString);
            }else{
                rlEnoughPresentHead.setVisibility(View.GONE);
            }
        }



        // Fetched on every bind, but only the last row of the promotion group uses it to fill the
        // gift list.
        ActFps actFps = EnoughPresentBiz.getInstance().getActFps(cartShopInfoBean);
        // Heights are recalculated with ListViewUtil here and again after each setData below.
        if(sendListAdapter == null){
            sendListAdapter = new SendListAdapter(mContext);
            lvSendList.setAdapter(sendListAdapter);
            lvSendEditList.setAdapter(sendListAdapter);
            ListViewUtil.setListViewHeightBasedOnChildren(lvSendList);
            ListViewUtil.setListViewHeightBasedOnChildren(lvSendEditList);
        }

        // The icon first follows the item's own flag. When the shop's selected list is non-empty,
        // the branches below overwrite it, and the row counts as selected only if the item is in
        // that list and is also flagged selected.
        if(goodsColumnInfo.isGoodsColumnSelectState()){
            ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
        }else{
            ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
        }

        // Only the first comma-separated image is loaded, e.g. "a.jpg,b.jpg" loads "a.jpg"; a
        // value that starts with a comma yields an empty first part, so no image is loaded.
        if (!TextUtils.isEmpty(goodsColumnInfo.getGoodsImg())) {
            if(!TextUtils.isEmpty(goodsColumnInfo.getGoodsImg().split(",")[0])){
                ImageUtil.getInstance().setImage(mContext,goodsColumnInfo.getGoodsImg().split(",")[0],mIvShopPhoto);
            }

        }
        // Edit mode uses llEdit with the SpecificationView and NumberView; the read-only branch
        // fills the plain text views instead.
        if(cartShopInfoBean.isEdit()){
            showView(true);
            // Gift goods go into the edit-mode list here and into lvSendList in the other branch,
            // matching the panel showView made visible.
            if(goodsColumnInfo.isLastEnoughPresentGoodsColumnInfo()){
                if(actFps != null){
                    List<Goods> goodsList = actFps.getGoodsList();
                    if(goodsList != null){
                        sendListAdapter.setData(goodsList);
                        ListViewUtil.setListViewHeightBasedOnChildren(lvSendEditList);
                    }
                }

            }
            if(shopSelectGoodsColumnInfoList != null && shopSelectGoodsColumnInfoList.size() >0){
                if(shopSelectGoodsColumnInfoList.contains(goodsColumnInfo) && goodsColumnInfo.isGoodsColumnSelectState()){
                    ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
                }else{
                    ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
                }
            }
            showEditInfo(goodsColumnInfo);
        }else{
            showView(false);
            if(goodsColumnInfo.isLastEnoughPresentGoodsColumnInfo()){
                if(actFps != null){
                    List<Goods> goodsList = actFps.getGoodsList();
                    if(goodsList != null) {
                        sendListAdapter.setData(goodsList);
                        ListViewUtil.setListViewHeightBasedOnChildren(lvSendList);
                    }
                }
            }
            if(shopSelectGoodsColumnInfoList != null && shopSelectGoodsColumnInfoList.size() >0){
                if(shopSelectGoodsColumnInfoList.contains(goodsColumnInfo) && goodsColumnInfo.isGoodsColumnSelectState()){
                    ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
                }else{
                    ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
                }
            }
            // The goods name is set only in read-only mode; an empty name leaves the previous text
            // of the row.
            if(! TextUtils.isEmpty(goodsColumnInfo.getGoodsName())){
                mTvShopInfo.setText(goodsColumnInfo.getGoodsName());
            }
            showUnEditInfo(goodsColumnInfo);

            // When typeHot equals "1002" the special price is shown, if it is non-empty; any other
            // non-empty typeHot shows the regular price, and an empty typeHot leaves the price
            // text unchanged.
            if(! TextUtils.isEmpty(goodsColumnInfo.getTypeHot())){
                if("1002".equals(goodsColumnInfo.getTypeHot())){
                    if(! TextUtils.isEmpty(goodsColumnInfo.getSpecialPrice())){
                        tvGoodPrice.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsColumnInfo.getSpecialPrice(), 100.00));
                    }
                }else{
                    tvGoodPrice.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsColumnInfo.getPrice(), 100.00));
                }
            }
        }

    }
    /**
     * Fills the read-only spec labels. A format name gets a trailing colon, e.g. "Size" becomes
     * "Size:", and the value "其他" shows as empty text. Empty fields are skipped, so they keep
     * their earlier text.
     */
    private void showUnEditInfo(GoodsColumnInfo goodsColumnInfo) {
        if(!TextUtils.isEmpty(goodsColumnInfo.getFormatName())){
            String formatName = goodsColumnInfo.getFormatName();
            if("其他".equals(formatName)){
                tvFormatName.setText("");
            }else{
                tvFormatName.setText(formatName + ":");
            }
        }
        if(!TextUtils.isEmpty(goodsColumnInfo.getHasValue())){
            String hasValue = goodsColumnInfo.getHasValue();
            if("其他".equals(hasValue)){
                tvHasValue.setText("");
            }else{
                tvHasValue.setText(hasValue);
            }
        }

        if(!TextUtils.isEmpty(goodsColumnInfo.getFormatNameTwo())){
            String formatName = goodsColumnInfo.getFormatNameTwo();
            if("其他".equals(formatName)){
                tvFormatNameTwo.setText("");
            }else{
                tvFormatNameTwo.setText(formatName + ":");
            }
        }
        if(!TextUtils.isEmpty(goodsColumnInfo.getHasValueTwo())){
            String hasValue = goodsColumnInfo.getHasValueTwo();
            if("其他".equals(hasValue)){
                tvHasValueTwo.setText("");
            }else{
                tvHasValueTwo.setText(hasValue);
            }
        }

        // The quantity is shown with an "X" prefix, e.g. byCount "3" shows "X3".
        if(!TextUtils.isEmpty(goodsColumnInfo.getByCount())){
            tvGoodNum.setText("X"+goodsColumnInfo.getByCount());
        }
        String restrictionNum = goodsColumnInfo.getRestrictionNum();
        if(!TextUtils.isEmpty(restrictionNum) && !"0".equals(restrictionNum)){
            tvQuota.setVisibility(View.VISIBLE);
            // The label is the txt_quota string, the number, then the txt_quota_unit string.
            tvQuota.setText(mContext.getResources().getString(R.string.txt_quota) + restrictionNum + mContext.getResources().getString(R.string.txt_quota_unit));
        }else{
            tvQuota.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the edit-mode SpecificationView with the same colon and "其他" rules as showUnEditInfo.
     * It also decides which spec groups are visible, records the chosen value names for the later
     * id lookup, and loads buyCount.
     */
    private void showEditInfo(GoodsColumnInfo goodsColumnInfo) {

        String formatName = goodsColumnInfo.getFormatName();
        String hasValue = goodsColumnInfo.getHasValue();
        String formatNameTwo = goodsColumnInfo.getFormatNameTwo();
        String hasValueTwo = goodsColumnInfo.getHasValueTwo();

        if(!TextUtils.isEmpty(formatName)){
            if("其他".equals(formatName)){
                svSpecificationView.setFormatNameTxt("");
            }else{
                svSpecificationView.setFormatNameTxt(formatName + ":");
            }
        }
        if(!TextUtils.isEmpty(hasValue)){
            if("其他".equals(hasValue)){
                svSpecificationView.setHasValueTxt("");
            }else{
                svSpecificationView.setHasValueTxt(hasValue);
            }

            // Remembered so that findGoodsFormat(0) can map the value name back to its id.
            selectedHasValue1 = hasValue;
        }
        if(!TextUtils.isEmpty(formatNameTwo)){
            if("其他".equals(formatNameTwo)){
                svSpecificationView.setFormatNameTwoTxt("");
            }else{
                svSpecificationView.setFormatNameTwoTxt(formatNameTwo + ":");
            }

        }
        if(!TextUtils.isEmpty(goodsColumnInfo.getHasValueTwo())){
            if("其他".equals(hasValueTwo)){
                svSpecificationView.setHasValueTwoTxt("");
            }else{
                svSpecificationView.setHasValueTwoTxt(hasValueTwo);
            }

            selectedHasValue2 = hasValueTwo;
        }

        // Net effect when all four spec strings are non-empty: if all four are "其他" the spec row
        // is invisible; if neither pair is "其他" the final block below makes both groups visible
        // with the 20 and 16 margins; otherwise the per-pair choices made just before it stand.
        if(!TextUtils.isEmpty(formatName)  && !TextUtils.isEmpty(hasValue)
                && !TextUtils.isEmpty(formatNameTwo) && !TextUtils.isEmpty(hasValueTwo)){
            //四个都有

            svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
            // Worked case: pair one "Color"/"Red" and pair two "其他"/"其他". This check shows group
            // one and hides group two, the next check hides group two again, and neither final
            // condition holds, so only group one is visible.
            if("其他".equals(formatName) && "其他".equals(hasValue)){
                svSpecificationView.setLlFormatOneVisible(View.GONE);
            }else{
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.GONE);
                // A first group narrower than 100, as reported by getLlFormatOneWidth, gets the
                // down-arrow left margin from px2dip(mContext, 34).
                if(svSpecificationView.getLlFormatOneWidth() < 100) {
                    svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext, 34));
                }
            }

            // This check runs after the one for pair one, so a real second pair hides group one
            // until the final block below shows both groups again.
            if("其他".equals(formatNameTwo) && "其他".equals(hasValueTwo)){
                svSpecificationView.setLlFormatTwoVisible(View.GONE);
            }else{
                svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                svSpecificationView.setLlFormatOneVisible(View.GONE);
                if(svSpecificationView.getLlFormatTwoWidth() < 100) {
                    svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext, 34));
                }
            }

            if("其他".equals(formatName) && "其他".equals(hasValue)
                    && "其他".equals(formatNameTwo) && "其他".equals(hasValueTwo)){
                svSpecificationView.setLlSpecificationVisible(View.INVISIBLE);
            }else if(!("其他".equals(formatName) && "其他".equals(hasValue)) && !("其他".equals(formatNameTwo) && "其他".equals(hasValueTwo))){
                svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoMarginLeft((int) DisplayUtil.px2dip(mContext,20));
                svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext,16));
            }


        }else{
            // At least one of the four strings is empty here; the spec row is invisible only when
            // all four are empty.
            if(TextUtils.isEmpty(formatName) && TextUtils.isEmpty(hasValue) && TextUtils.isEmpty(formatNameTwo) && TextUtils.isEmpty(hasValueTwo)){
                svSpecificationView.setLlSpecificationVisible(View.INVISIBLE);
            }else{
                // Mixed cases, such as a name with an empty value, match neither block below, so
                // the group visibility from the earlier state is kept.
                svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
            }
            //两对有一对
            if(!TextUtils.isEmpty(formatName) && !TextUtils.isEmpty(hasValue)
                    && TextUtils.isEmpty(formatNameTwo) && TextUtils.isEmpty(hasValueTwo)){
                // Only pair one is present: group one is shown alone, with the same narrow-width
                // margin rule as above.
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.GONE);
                if(svSpecificationView.getLlFormatOneWidth() < 100) {
                    svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext, 34));
                }
            }

            if(TextUtils.isEmpty(formatName) && TextUtils.isEmpty(hasValue)
                    && !TextUtils.isEmpty(formatNameTwo) && !TextUtils.isEmpty(hasValueTwo)){
                // Only pair two is present: both groups are made visible, with a 20 left margin
                // for group two and a 16 arrow margin.
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoMarginLeft((int) DisplayUtil.px2dip(mContext,20));
                svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext,16));
            }

        }
        if(!TextUtils.isEmpty(goodsColumnInfo.getByCount())){
            // Integer.parseInt throws NumberFormatException if byCount is not a plain integer.
            buyCount = Integer.parseInt(goodsColumnInfo.getByCount());
            nvNumberView.setEtNumberText(goodsColumnInfo.getByCount());
        }

    }

    /**
     * Called on every bind, so each call replaces the previous listener instances;
     * OnCheckGoodImgClickListener gets the position given to the constructor.
     */
    public void setListener() {
        svSpecificationView.setOnSpecificationViewClickListener(new SpOnSpecificationViewClickListener());
        nvNumberView.setOnSubtractClickListener(new IvOnSubtractClickListener());
        nvNumberView.setOnAddClickListener(new IvOnAddClickListener());
        ivSelect.setOnClickListener(new OnCheckGoodImgClickListener(position));
        mIvShopPhoto.setOnClickListener(new ImgClickListener());
        btGetGifts.setOnClickListener(new GetGiftsClickListener());
        // The header click listener is attached only when the shop has an enough-present activity.
        if(cartShopInfoBean.isExistEnoughPresentActivity()){
            ptvPromotion.setOnContainerClickListener(new PromotionClickListener(ShopCartBiz.ENOUGH_PRESENT_ACTIVITY,cartShopInfoBean));
        }
    }



    /**
     * Switches between the two main layouts. The gift panel of the chosen mode is shown only on
     * the last row of the promotion group, and every other row hides both gift panels; with no
     * bound item the gift panels are left unchanged.
     */
    private void showView(boolean isEdit) {
        if (isEdit) {
            llUnEdit.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
            if(goodsColumnInfo != null){
                if(goodsColumnInfo.isLastEnoughPresentGoodsColumnInfo()){
                    llPresentEdit.setVisibility(View.VISIBLE);
                    llPresentUnedit.setVisibility(View.GONE);
                }else{
                    llPresentEdit.setVisibility(View.GONE);
                    llPresentUnedit.setVisibility(View.GONE);
                }
            }

        } else {
            llUnEdit.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
            if(goodsColumnInfo != null){
                if(goodsColumnInfo.isLastEnoughPresentGoodsColumnInfo()){
                    llPresentEdit.setVisibility(View.GONE);
                    llPresentUnedit.setVisibility(View.VISIBLE);
                }else{
                    llPresentEdit.setVisibility(View.GONE);
                    llPresentUnedit.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * opType 0 resolves the chosen value ids and then posts the cart update; opType 1 opens the
     * spec popup. A success reply with any other opType only stores the parsed result.
     */
    private void findGoodsFormat(final int opType){
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {//商品的可购买信息
                // A code of 551001 is the only one treated as success; any other code resets
                // buyCount and shows errorInfo in a one-button dialog.
                if(551001 == respCode){
                    goodsDetailsListResult = new FindGoodsFormatSax().parseXML(response);

                    switch (opType) {
                        case 0://更新购物车中商品信息
                            // Turns the remembered value names into ids using the freshly parsed
                            // format list, then sends the update with those ids and the item's
                            // cartId.
                            goodsInformation = SpecificationBiz.getInstance().getValueIdByValueName(selectedHasValue1,selectedHasValue2,goodsDetailsListResult,goodsColumnInfo);
                            selectedHasValueId1 = goodsInformation.getValueId1();

                            selectedHasValueId2 = goodsInformation.getValueId2();

                            cartId = goodsColumnInfo.getCartId();
                            updateGoodsFormat();
                            break;

                        case 1://编辑规格
                            if(editSpecificationPopupWindow == null){
                                editSpecificationPopupWindow = new EditSpecificationPopupWindow();
                            }
                            // The popup is filled and shown only when it is not already showing,
                            // so a second tap while it is open does nothing.
                            if(!editSpecificationPopupWindow.hasShowing()){
                                editSpecificationPopupWindow.setPopupWindowData(activity,view,shopPosition,position,shopCartListAdapter,goodsColumnInfo,goodsDetailsListResult ,R.layout.popup_edit_specification,null,shopActivityType,EnoughPresentViewHolder.this);
                                editSpecificationPopupWindow.show();
                                secondFragment.showDissMiss(true);
                                // On dismiss, the popup data is cleared so the next opening is
                                // filled from a new query result.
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
                }else{
                    restoreBuyCount();
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo, null, mContext.getString(R.string.sure), true);
                }
            }

            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public Object[] getEncryptionParam() {
                // The returned array holds, in this order, the request code, the two key-name
                // arrays and the parameter bean; the key names match the bean's fields.
                String reqCode = "shopMall13New";
                isCanNoDialogShow = true;
                GoodsDetails goodsDetailsPara = new GoodsDetails();
                // Only the goods id comes from the bound item; the other five values are the fixed
                // fields of this class.
                goodsDetailsPara.setGoodsId(goodsColumnInfo.getGoodsId());
                goodsDetailsPara.setWhereCome(whereCome);
                goodsDetailsPara.setCouponId(couponId);
                goodsDetailsPara.setProvince(province);
                goodsDetailsPara.setCity(city);
                goodsDetailsPara.setArea(area);
                String[] params_2 = new String[]{"goodsId",
                        "whereCome", "couponId",
                        "province", "city",
                        "area"};/*注意格式要一致*/

                String[] params_3 = new String[]{"goodsId",
                        "whereCome", "couponId",
                        "province", "city",
                        "area"};
                return new Object[] {reqCode, params_2, params_3, goodsDetailsPara};
            }

            @Override
            public String method() {
                return "findGoodsFormat";
            }

            // Whatever arguments arrive, the base handler is always called with false, false.
            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            // Transport-level failure: the quantity is reset and a generic operation-failed dialog
            // is shown instead of a server message.
            @Override
            public void failured(String errorInfo) {
                restoreBuyCount();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * Sends the cart update with the goods id, both value ids, cartId and buyCount. It relies on
     * findGoodsFormat(0) having set the ids and cartId just before it is called.
     */
    private void updateGoodsFormat(){
        new HttpRequest(mContext) {

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception {
                if(551001 == respCode){
                    //成功
                    if("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())){
                        NewShoppingCartActivity activity = (NewShoppingCartActivity) mContext;
                        // Requires that activity to hold a fragment tagged "f2"; the cart is then
                        // requested again through requestShoppingCartInfo.
                        SecondFragment sf = (SecondFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
                        sf.requestShoppingCartInfo();
                    }else if("com.telsaren.TddPay.activity.home.HomeActivity".equals(mContext.getClass().getName())){
                        HomeActivity activity = (HomeActivity) mContext;
                    }
                }else{
                    restoreBuyCount();
                    NewDialogUtil.showOneBtnDialog(mContext,errorInfo, null, mContext.getString(R.string.sure), true);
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

                // buyCount is sent as text, e.g. 4 becomes "4".
                CartUpdateSpecicationBean cartUpdateSpecicationBean = new CartUpdateSpecicationBean(goodsColumnInfo.getGoodsId(),selectedHasValueId1,selectedHasValueId2,cartId,buyCount+"");
                String[] params_2 = new String[]{"goodsId",
                        "firValId", "secValId",
                        "cartId", "buyCount"};/*注意格式要一致*/

                String[] params_3 = new String[]{"goodsId",
                        "firValId", "secValId",
                        "cartId", "buyCount"};
                return new Object[] {reqCode, params_2, params_3, cartUpdateSpecicationBean};
            }

            @Override
            public String method() {
                return "updateShopCart";
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet,
                                            boolean isCloseCurrentForHttp) {
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void failured(String errorInfo) {
                restoreBuyCount();
                NewResultDialog dialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                dialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * Resets the working quantity to the bound item's byCount; an empty byCount leaves buyCount
     * unchanged.
     */
    private void restoreBuyCount(){
        if(null != goodsColumnInfo && !TextUtils.isEmpty(goodsColumnInfo.getByCount())){
            buyCount = Integer.parseInt(goodsColumnInfo.getByCount());
        }
    }
    /**
     * 用于点击按钮更新当前位置商品的信息
     * @param shopPosition
     * @param position
     * @param goodsColumnInfo
     */
    public void updateEnoughSubstractGoodsColumnInfo(int shopPosition, int position, GoodsColumnInfo goodsColumnInfo) {
        // Returns with no change when either the adapter or the new item is missing.
        if(shopCartListAdapter == null || goodsColumnInfo == null){
            return;
        }
        List<CartShopInfoBean> cartShopInfoBeanList = shopCartListAdapter.getCartShopInfoBeanList();

        if(cartShopInfoBeanList == null || cartShopInfoBeanList.size() <= 0){
            return;
        }
        //页面刷新的时候刷新数据
        if(cartShopInfoBeanList != null && cartShopInfoBeanList.size() > 0){
            // ShopCartBiz writes the new item into the adapter's data at shopPosition and position
            // before the on-screen row is refreshed.
            cartShopInfoBeanList = ShopCartBiz.getInstance().updateShopGoodsColumnInfo(cartShopInfoBeanList,shopPosition, position,goodsColumnInfo);
        }
        // Turns the adapter position into a child index of the visible rows, e.g. position 7 with
        // first visible 4 gives child 3; a negative difference means the row is above the screen
        // and nothing is redrawn.
        int visiblePosition = mShopcartGoodsList.getFirstVisiblePosition();
        if(position - visiblePosition >= 0){
            View view = mShopcartGoodsList.getChildAt(position - visiblePosition);
            // the item may be scrolled out below the visible rows
            if(view == null){
                return;
            }
            // Takes the holder stored as the row view's tag and looks up its label and spec views
            // again from that row.
            EnoughSubstractViewHolder viewHolder = (EnoughSubstractViewHolder) view.getTag();
            viewHolder.tvFormatName = (TextView) view.findViewById(R.id.tv_format_name);
            viewHolder.tvHasValue = (TextView) view.findViewById(R.id.tv_has_value);

            viewHolder.tvFormatNameTwo = (TextView) view.findViewById(R.id.tv_format_name_two);
            viewHolder.tvHasValueTwo = (TextView) view.findViewById(R.id.tv_has_value_two);

            viewHolder.tvGoodPrice = (TextView) view.findViewById(R.id.tv_good_price);
            viewHolder.tvGoodNum = (TextView) view.findViewById(R.id.tv_good_num);
            viewHolder.svSpecificationView = (SpecificationView) view.findViewById(R.id.sv_specification_view);
            viewHolder.nvNumberView = (NumberView) view.findViewById(R.id.nv_number_view);

            // Reads the item back from the shop's full goods list at the same position, so the
            // refresh shows the merged data.
            CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(shopPosition);
            if(cartShopInfoBean != null){
                List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();
                if(shopGoodsColumnInfoList != null && shopGoodsColumnInfoList.size() > 0){
                    GoodsColumnInfo goodsColumnInfo1 = shopGoodsColumnInfoList.get(position);
                    if(goodsColumnInfo1 != null){
                        // The edit flag of the shop decides which of the two fill methods is used,
                        // as in updateHolderView.
                        if(cartShopInfoBean.isEdit()){
                            showEditInfo(goodsColumnInfo1);
                        }else{
                            showUnEditInfo(goodsColumnInfo1);
                        }
                    }
                }
            }
        }

    }

    /**
     * Holds the row position given when the listener was made, so a click reports that position
     * even if the item bound later has changed.
     */
    class OnCheckGoodImgClickListener implements View.OnClickListener{

        private int position;
        public OnCheckGoodImgClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens when the adapter has no image click callback; otherwise it gets the
            // row view, shop position, row position and shop activity type.
            if(EnoughPresentViewHolder.this.shopCartListAdapter.getOnImageViewClickListener() != null){
                EnoughPresentViewHolder.this.shopCartListAdapter.getOnImageViewClickListener().onImageViewClick(view,shopPosition,position,shopActivityType);
            }
        }
    }
    /**
     * 去拿赠品
     */
    class GetGiftsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * 跳转到详情页
     */
    class ImgClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Builds an intent for the product detail activity by class name through
            // IntentBuilder, using FlavorSettings' directory name, and passes the goods id as the
            // "goodsId" extra.
            if(goodsColumnInfo != null){
                String goodsId = goodsColumnInfo.getGoodsId();
                Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(),
                        "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                intent.putExtra("goodsId",goodsId);
                mContext.startActivity(intent);
            }
        }
    }


    /**
     * Adds only when buyCount is already positive; a holder with no count loaded, where buyCount
     * is still 0, ignores the tap.
     */
    class IvOnAddClickListener implements NumberView.OnAddClickListener{

        @Override
        public void onAddClick(View v) {
            // E.g. buyCount 2 becomes 3 and the update chain starts; the number view is not
            // changed here.
            if(buyCount > 0) {
                buyCount++;
                findGoodsFormat(0);
            }
        }
    }

    class IvOnSubtractClickListener implements NumberView.OnSubtractClickListener{

        @Override
        public void onSubtractClick(View v) {
            // Above 1 the count drops by one and the update chain starts, e.g. 2 becomes 1; at 1
            // or below it is forced to 1, the field is rewritten and no request is sent.
            if(buyCount >1){
                buyCount--;
                findGoodsFormat(0);
            }else{
                buyCount = 1;
                nvNumberView.setEtNumberText(buyCount+"");
            }
        }
    }

    /**
     * 编辑规格
     */
    class SpOnSpecificationViewClickListener implements SpecificationView.OnSpecificationViewClickListener {

        @Override
        public void onSpecificationViewClick(View v) {
            // Opening the spec editor always fetches the format list first, so the popup gets the
            // current data.
            findGoodsFormat(1);
        }

    }

    class PromotionClickListener implements PromotionTitleView.OnContainerClickListener {
        /**
         * Chooses the branch in onConTainerClick; setListener passes
         * ShopCartBiz.ENOUGH_PRESENT_ACTIVITY.
         */
        private int activityType;
        private CartShopInfoBean cartShopInfoBean;

        public PromotionClickListener(int activityType, CartShopInfoBean cartShopInfoBean) {
            this.activityType = activityType;
            this.cartShopInfoBean = cartShopInfoBean;
        }

        @Override
        public void onConTainerClick(int viewId) {
            switch (activityType){
                case ShopCartBiz.ENOUGH_PRESENT_ACTIVITY:/*满赠*/
                    if(mContext != null){
                    }
                    break;
            }
        }
    }

}
