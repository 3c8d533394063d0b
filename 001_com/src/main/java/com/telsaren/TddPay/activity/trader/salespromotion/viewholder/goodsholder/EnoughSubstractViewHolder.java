/*
 * Shows one goods row of a shopping-cart list for items in a reduction-promotion group, with a
 * read-only layout and an edit layout. It inflates the row, binds a GoodsColumnInfo into one of
 * the two layouts, and, for the first item of the group, shows the shop's merged promotion text in
 * a header. In edit mode a tap on the stepper or the spec selector first fetches the goods' spec
 * list. A count change then sends an update request that, on success, asks SecondFragment to
 * reload the cart, while a spec tap opens EditSpecificationPopupWindow. updateHolderView must run
 * before any tap, because it fills the fields that the listeners and requests read.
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
import com.telsaren.TddPay.activity.trader.salespromotion.customview.PromotionTitleView;
import com.telsaren.TddPay.activity.trader.salespromotion.customview.SpecificationView;
import com.telsaren.TddPay.activity.trader.salespromotion.popupwindow.EditSpecificationPopupWindow;
import com.telsaren.TddPay.activity.trader.salespromotion.services.ShopCartBiz;
import com.telsaren.TddPay.activity.trader.salespromotion.services.SpecificationBiz;
import com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity;
import com.telsaren.TddPay.adapter.NewShoppingCartListAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.ActivityInfo;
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
 * Describe: 满减类商品显示ViewHolder
 */
@SuppressLint("InflateParams")
public class EnoughSubstractViewHolder extends SalesPromotionBaseHolder<GoodsColumnInfo>
{

    /**
     * Two alternative containers for the same row; showView keeps exactly one of them visible.
     */
    private LinearLayout llUnEdit;
    private LinearLayout llEdit;

    /**
     * These views are public so that updateEnoughSubstractGoodsColumnInfo can re-find them on the
     * holder taken from another row's tag.
     */
    public ImageView ivSelect;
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

    private PromotionTitleView ptvPromotion;// 优惠活动标题栏

    private RelativeLayout rlEnoughSubstractHead;
    private View vTopLine;// 顶部分割线
    private TextView tvQuota;// 限购数量

    /**
     * Nothing in this class reassigns these five values; each spec lookup in findGoodsFormat sends
     * them unchanged.
     */
    private String whereCome = "1000";   //来源位置
    private String couponId = "000000";   //产品领券编号
    private String province = "";   //省
    private String city = "";   //市
    private String area = "";   //区县


    /**
     * Used both as the ListView row index and as the index into the shop's goods list, and passed
     * to the select callback and the popup.
     */
    private int position;
    private Context mContext;
    private CartShopInfoBean cartShopInfoBean;
    /**
     * Taken once in the constructor; updateHolderView checks whether the bound item is in this
     * list.
     */
    private List<GoodsColumnInfo> shopSelectGoodsColumnInfoList;
    private LayoutInflater inflater;
    private int shopPosition;
    private NewShoppingCartListAdapter shopCartListAdapter;
    private View view;
    private int shopActivityType;
    private ListView mShopcartGoodsList;
    private EditSpecificationPopupWindow editSpecificationPopupWindow;
    private GoodsColumnInfo goodsColumnInfo;
    /**
     * The working quantity. showEditInfo seeds it from the item, the stepper changes it before a
     * request, and restoreBuyCount resets it on error. It stays 0 until showEditInfo runs, so
     * onAddClick ignores taps before then.
     */
    private int buyCount;
    private GoodsDetailsList goodsDetailsListResult;
    private GoodsInformation goodsInformation;
    /**
     * Names of the currently shown spec values, set in showEditInfo and turned into value ids by
     * findGoodsFormat.
     */
    private String selectedHasValue1;
    private String selectedHasValue2;
    /**
     * Filled in findGoodsFormat just before updateGoodsFormat builds its parameters from them.
     */
    private String selectedHasValueId1;
    private String selectedHasValueId2;
    private String cartId;
    /**
     * Set only for the two activity types checked in the constructor and otherwise left null; it
     * is what the spec popup receives.
     */
    private Activity activity;
    private SecondFragment secondFragment;

    // 满减活动信息
    private List<ActivityInfo> activityInfoList;
    private ActivityInfo activityInfo;

    /**
     * Stores the shop, its indexes, the adapter and the list for later use; no views exist until
     * initHolderView runs.
     */
    public EnoughSubstractViewHolder(Context context, CartShopInfoBean cartShopInfoBean,int shopPosition,int position,NewShoppingCartListAdapter shopCartListAdapter,
                                     ListView mShopcartGoodsList,int shopActivityType, SecondFragment secondFragment)
    {
        this.mContext = context;
        this.cartShopInfoBean = cartShopInfoBean;
        this.shopSelectGoodsColumnInfoList = cartShopInfoBean.getShopSelectGoodsColumnInfoList();
        this.shopPosition = shopPosition;
        this.position = position;
        this.shopCartListAdapter = shopCartListAdapter;
        this.shopActivityType = shopActivityType;
        this.mShopcartGoodsList = mShopcartGoodsList;
        this.secondFragment = secondFragment;
        // Both branches do the same cast. Any other context, or a null one, leaves activity null.
        if(null != context && (context instanceof NewShoppingCartActivity)){
            this.activity = (Activity) context;
        }else if(null != context && (context instanceof HomeActivity)){
            this.activity = (Activity) context;
        }
    }

    @Override
    protected View initHolderView()
    {
        // Inflating with a null parent is why the class carries @SuppressLint("InflateParams").
        inflater = LayoutInflater.from(ApplicationContext.getContext());
        view = inflater.inflate(R.layout.model_enough_substract_list_item, null);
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
        vTopLine = view.findViewById(R.id.v_top_line);

        ptvPromotion = ((PromotionTitleView) view.findViewById(R.id.ptv_promotion));
        rlEnoughSubstractHead = (RelativeLayout) view.findViewById(R.id.rl_enough_substract_head);
        tvQuota = (TextView) view.findViewById(R.id.tv_quota);

        // The view is also kept in the view field, which the select callback and the spec popup
        // receive.
        return view;
    }

    /**
     * Binds one item. It re-attaches listeners, sets the header and select icon, then fills the
     * edit or normal layout according to the shop's isEdit flag.
     */
    @Override
    protected void updateHolderView(GoodsColumnInfo goodsColumnInfo)
    {
        // A null item leaves the row exactly as it was.
        if (goodsColumnInfo != null)
        {
            // 复值
            this.goodsColumnInfo = goodsColumnInfo;

            // 设置监听
            setListener();

            // 是否是满减活动中的第一个商品
            if(goodsColumnInfo.isFirstEnoughSubstractGoodsColumnInfo())
            {
                // 存在非活动商品时显示顶部分割线
                if(cartShopInfoBean.isExistNoActivityGoodColumn()){
                    // These header views are touched only for the first item of the group; for
                    // every other item they are left as they are.
                    vTopLine.setVisibility(View.VISIBLE);
                }else{
                    vTopLine.setVisibility(View.GONE);
                }

                if(cartShopInfoBean != null){
                    // 获取合并后的满减活动
                    String shopEnoughSubstractString = cartShopInfoBean.getShopEnoughSubstractString();
                    // An empty merged promotion string hides the whole header, title included.
                    if(!TextUtils.isEmpty(shopEnoughSubstractString)){
                        rlEnoughSubstractHead.setVisibility(View.VISIBLE);

                        ptvPromotion.setPromotionTitle(R.string.enough_subtract);
                        ptvPromotion.setPromotionCondition(shopEnoughSubstractString);
                    }else{
                        rlEnoughSubstractHead.setVisibility(View.GONE);
                    }
                }
            }

            // This is the first pass at the select icon, from the item's own flag; the mode
            // branches below may override it.
            if(goodsColumnInfo.isGoodsColumnSelectState()){
                // 选中
                ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
            }else{
                ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
            }

            // 商品图片
            if (!TextUtils.isEmpty(goodsColumnInfo.getGoodsImg()))
            {
                // The image field is a comma-separated list and only its first entry is loaded.
                // For example, "a.jpg,b.jpg" loads a.jpg, while ",b.jpg" gives an empty first
                // entry and loads nothing.
                if (!TextUtils.isEmpty(goodsColumnInfo.getGoodsImg().split(",")[0]))
                {
                    ImageUtil.getInstance().setImage(mContext, goodsColumnInfo.getGoodsImg().split(",")[0], mIvShopPhoto);
                }
            }

            // The edit flag belongs to the whole shop, so every row of the shop switches mode
            // together.
            if(cartShopInfoBean.isEdit()){ // 编辑状态
                showView(true);

                // 判断单个商品是否选中
                if(null != shopSelectGoodsColumnInfoList){
                    // With a null or empty selection list, the icon from the first pass stays.
                    // With a non-empty list, an item missing from it is drawn unselected even when
                    // its own flag is set.
                    if(shopSelectGoodsColumnInfoList.size() > 0){
                        if(shopSelectGoodsColumnInfoList.contains(goodsColumnInfo)){
                            if(goodsColumnInfo.isGoodsColumnSelectState()){
                                ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
                            }else{
                                ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
                            }
                        }else{
                            ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
                        }
                    }
                }

                // Besides drawing, showEditInfo seeds buyCount and selectedHasValue1/2, which the
                // stepper and spec requests depend on.
                showEditInfo(goodsColumnInfo);
            }else{ // 正常状态
                showView(false);

                // 判断单个商品是否选中
                if(null != shopSelectGoodsColumnInfoList){
                    // Same selection rule as the edit branch above.
                    if(shopSelectGoodsColumnInfoList.size() > 0){
                        if(shopSelectGoodsColumnInfoList.contains(goodsColumnInfo)){
                            if(goodsColumnInfo.isGoodsColumnSelectState()){
                                ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
                            }else{
                                ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
                            }
                        }else{
                            ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
                        }
                    }
                }

                // 商品名称
                if (!TextUtils.isEmpty(goodsColumnInfo.getGoodsName()))
                {
                    // The name is written only in normal mode; an empty name leaves the previous
                    // text.
                    mTvShopInfo.setText(goodsColumnInfo.getGoodsName());
                }
                // In normal mode buyCount is not seeded, because only showEditInfo sets it.
                showUnEditInfo(goodsColumnInfo);
                // When typeHot is empty, the price text is not touched. When typeHot is "1002" but
                // the special price is empty, the price is not touched either.
                if(!TextUtils.isEmpty(goodsColumnInfo.getTypeHot())){
                    // 1002 显示特价
                    if("1002".equals(goodsColumnInfo.getTypeHot())){
                        if(!TextUtils.isEmpty(goodsColumnInfo.getSpecialPrice())){
                            // Both branches use the same formatter and arguments and differ only
                            // in which price field they read.
                            tvGoodPrice.setText("￥" + JudgmentLegal.formatMoney("0.00", goodsColumnInfo.getSpecialPrice(),100.00));
                        }
                    }else{
                        tvGoodPrice.setText("￥"+ JudgmentLegal.formatMoney("0.00", goodsColumnInfo.getPrice(),100.00));
                    }
                }
            }
        }
    }

    // 正常显示
    private void showUnEditInfo(GoodsColumnInfo goodsColumnInfo){
        // 格式名
        if(!TextUtils.isEmpty(goodsColumnInfo.getFormatName())){
            // The placeholder "其他" renders as an empty label; any other name gets a colon, so
            // "Size" becomes "Size:". An empty field leaves the label unchanged. The same rule
            // applies to all four fields below, with values taking no colon.
            String formatName = goodsColumnInfo.getFormatName();
            if("其他".equals(formatName)){
                tvFormatName.setText("");
            }else{
                tvFormatName.setText(formatName + ":");
            }
        }

        // 格式值
        if(!TextUtils.isEmpty(goodsColumnInfo.getHasValue())){
            String hasValue = goodsColumnInfo.getHasValue();
            if("其他".equals(hasValue)){
                tvHasValue.setText("");
            }else{
                tvHasValue.setText(hasValue);
            }
        }

        // 格式名二
        if(!TextUtils.isEmpty(goodsColumnInfo.getFormatNameTwo())){
            String formatNameTwo = goodsColumnInfo.getFormatNameTwo();
            if("其他".equals(formatNameTwo)){
                tvFormatNameTwo.setText("");
            }else{
                tvFormatNameTwo.setText(formatNameTwo + ":");
            }
        }

        // 格式值二
        if(!TextUtils.isEmpty(goodsColumnInfo.getHasValueTwo())){
            String hasValueTwo = goodsColumnInfo.getHasValueTwo();
            if("其他".equals(hasValueTwo)){
                tvHasValueTwo.setText("");
            }else{
                tvHasValueTwo.setText(hasValueTwo);
            }
        }

        // 商品数量
        if(!TextUtils.isEmpty(goodsColumnInfo.getByCount())){
            // The count is prefixed with "X", so "3" shows as "X3".
            tvGoodNum.setText("X" + goodsColumnInfo.getByCount());
        }

        // 限领数量
        String restrictionNum = goodsColumnInfo.getRestrictionNum();
        // The quota line appears only for a non-empty count other than "0"; "5" shows as the quota
        // prefix string, then 5, then the unit string.
        if(!TextUtils.isEmpty(restrictionNum) && !"0".equals(restrictionNum)){
            tvQuota.setVisibility(View.VISIBLE);
            tvQuota.setText(mContext.getResources().getString(R.string.txt_quota) + restrictionNum + mContext.getResources().getString(R.string.txt_quota_unit));
        }else{
            tvQuota.setVisibility(View.GONE);
        }
    }

    // 编辑状态下显示
    private void showEditInfo(GoodsColumnInfo goodsColumnInfo){
        // The four spec strings are read once. The visibility logic below tests their emptiness
        // and the "其他" placeholder in combination.
        String formatName = goodsColumnInfo.getFormatName();
        String hasValue = goodsColumnInfo.getHasValue();
        String formatNameTwo = goodsColumnInfo.getFormatNameTwo();
        String hasValueTwo = goodsColumnInfo.getHasValueTwo();

        // 格式名
        if(!TextUtils.isEmpty(formatName)){
            if("其他".equals(formatName)){
                svSpecificationView.setFormatNameTxt("");
            }else{
                svSpecificationView.setFormatNameTxt(formatName + ":");
            }
        }

        // 格式值
        if(!TextUtils.isEmpty(hasValue)){
            if("其他".equals(hasValue)){
                svSpecificationView.setHasValueTxt("");
            }else{
                svSpecificationView.setHasValueTxt(hasValue);
            }
            // The raw value is kept even when it is "其他". An empty value does not clear the field,
            // so a value from an earlier bind remains.
            selectedHasValue1 = hasValue;
        }

        // 格式名二
        if(!TextUtils.isEmpty(formatNameTwo)){
            if("其他".equals(formatNameTwo)){
                svSpecificationView.setFormatNameTwoTxt("");
            }else{
                svSpecificationView.setFormatNameTwoTxt(formatNameTwo + ":");
            }
        }

        // 格式值二
        if(!TextUtils.isEmpty(goodsColumnInfo.getHasValueTwo())){
            if("其他".equals(hasValueTwo)){
                svSpecificationView.setHasValueTwoTxt("");
            }else{
                svSpecificationView.setHasValueTwoTxt(hasValueTwo);
            }
            selectedHasValue2 = hasValueTwo;
        }

        // 根据不同规格调整
        if(!TextUtils.isEmpty(formatName) && !TextUtils.isEmpty(hasValue)
                && !TextUtils.isEmpty(formatNameTwo) && !TextUtils.isEmpty(hasValueTwo)){ // 有两组规格
            // 使规格选择显示
            svSpecificationView.setLlSpecificationVisible(View.VISIBLE);

            // This branch runs when both pairs are present. Each pair's block hides the other
            // group, and the final check below undoes that. For example, with Color/Red plus
            // "其他"/"其他", the first block shows group one and hides group two, the second block
            // hides group two, and the final else-if does not match, so only group one shows.
            if("其他".equals(formatName) && "其他".equals(hasValue)){
                svSpecificationView.setLlFormatOneVisible(View.GONE);
            }else{
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.GONE);

                // When group one reports a width under 100, the arrow margin is set from the
                // px2dip value of 34.
                if(svSpecificationView.getLlFormatOneWidth() < 100){
                    svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext,34));
                }
            }

            // When both pairs are real, this block shows group two and hides group one. The
            // else-if below then shows both groups again, with margins of 20 and 16.
            if("其他".equals(formatNameTwo) && "其他".equals(hasValueTwo)){
                svSpecificationView.setLlFormatTwoVisible(View.GONE);
            }else{
                svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                svSpecificationView.setLlFormatOneVisible(View.GONE);

                if(svSpecificationView.getLlFormatTwoWidth() < 100){
                    svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext,34));
                }
            }

            // 四个规格均为"其他"
            if("其他".equals(formatName) && "其他".equals(hasValue) && "其他".equals(formatNameTwo) && "其他".equals(hasValueTwo)){
                // If every field is "其他", the specification area is hidden but keeps its space.
                svSpecificationView.setLlSpecificationVisible(View.INVISIBLE);
            }else if(!("其他".equals(formatName) && "其他".equals(hasValue)) && !("其他".equals(formatNameTwo) && "其他".equals(hasValueTwo))){
                svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoMarginLeft((int) DisplayUtil.px2dip(mContext, 20));
                svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext, 16));
            }
        }else{ // 一组或没有规格
            // No spec uses INVISIBLE rather than GONE, so the specification area keeps its space
            // in the row.
            if(TextUtils.isEmpty(formatName) && TextUtils.isEmpty(hasValue)
                    && TextUtils.isEmpty(formatNameTwo) && TextUtils.isEmpty(hasValueTwo)){
                // 没有规格
                svSpecificationView.setLlSpecificationVisible(View.INVISIBLE);
            }else{
                // Any non-empty field among the four shows the area.
                svSpecificationView.setLlSpecificationVisible(View.VISIBLE);
            }

            // This case covers only the first pair. A half-filled pair, such as a name with an
            // empty value, matches neither case below, so the group visibility from earlier binds
            // stays.
            if (!TextUtils.isEmpty(formatName) && !TextUtils.isEmpty(hasValue)
                    && TextUtils.isEmpty(formatNameTwo) && TextUtils.isEmpty(hasValueTwo)) { // 一组规格
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.GONE);

                if (svSpecificationView.getLlFormatOneWidth() < 100) {
                    svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext, 34));
                }
            }

            // When only the second pair is present, both groups are shown, with the same margins
            // as the two-spec case.
            if (TextUtils.isEmpty(formatName) && TextUtils.isEmpty(hasValue)
                    && !TextUtils.isEmpty(formatNameTwo) && !TextUtils.isEmpty(hasValueTwo)) {
                svSpecificationView.setLlFormatOneVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoVisible(View.VISIBLE);
                svSpecificationView.setLlFormatTwoMarginLeft((int) DisplayUtil.px2dip(mContext, 20));
                svSpecificationView.setIvDownMarginLeft((int) DisplayUtil.px2dip(mContext, 16));
            }
        }

        // 商品数量
        if(!TextUtils.isEmpty(goodsColumnInfo.getByCount())){
            // getByCount must be a decimal integer string, because parseInt throws on anything
            // else. It is the only place in the class that seeds buyCount from the item's count.
            buyCount = Integer.parseInt(goodsColumnInfo.getByCount());
            nvNumberView.setEtNumberText(goodsColumnInfo.getByCount());
        }
    }

    /**
     * Describe：设置监听
     */
    public void setListener(){
        // 规格选择
        svSpecificationView.setOnSpecificationViewClickListener(new SpOnSpecificationViewClickListener());

        // 减
        nvNumberView.setOnSubtractClickListener(new IvOnSubtractClickListener());
        // 加
        nvNumberView.setOnAddClickListener(new IvOnAddClickListener());

        // 选中
        ivSelect.setOnClickListener(new OnCheckGoodImgClickListener(position));

        // 商品图片点击进入商品详情监听事件
        mIvShopPhoto.setOnClickListener(new ImgClickListener());

        // setListener runs on every bind, so each bind swaps in fresh listener instances. The
        // promotion header listener is attached only when the shop has this activity type;
        // otherwise the header keeps any earlier listener.
        if(cartShopInfoBean.isExistEnoughSubstractActivity()){
            // 满减活动顶部优惠活动
            ptvPromotion.setOnContainerClickListener(new PromotionClickListener(ShopCartBiz.ENOUGH_SUBSTRACT_ACTIVITY,cartShopInfoBean));
        }
    }

    // 选中
    class OnCheckGoodImgClickListener implements View.OnClickListener{
        /**
         * Captures the holder's row index at bind time.
         */
        private int position;
        public OnCheckGoodImgClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v){
            // This does nothing when the adapter has no callback. Otherwise it hands over the
            // whole row view, the shop index, the row index and the activity type.
            if(shopCartListAdapter.getOnImageViewClickListener() != null){
                shopCartListAdapter.getOnImageViewClickListener().onImageViewClick(
                        view,shopPosition, position,shopActivityType);
            }
        }
    }

    // 商品图片点击监听事件
    class ImgClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v){
            // The detail screen is named by its class-name string and built through IntentBuilder
            // with the flavor's directory name; the goods id travels as the "goodsId" extra.
            if(goodsColumnInfo != null){
                String goodsId = goodsColumnInfo.getGoodsId();
                String fileDirectoryName = FlavorSettings.getInstance().getFileDirectoryName();
                Intent intent = IntentBuilder.setIntent(null, fileDirectoryName,"com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                intent.putExtra("goodsId", goodsId);
                mContext.startActivity(intent);
            }
        }
    }

    // 减
    class IvOnSubtractClickListener implements NumberView.OnSubtractClickListener{
        @Override
        public void onSubtractClick(View v){
            // The count never drops below 1. At 1, the field is only rewritten to "1" and no
            // request is sent. Above 1, for example 3, the count becomes 2 before the request. If
            // the request then fails, buyCount goes back to the item's count.
            if(buyCount > 1){
                buyCount--;

                // opType 0 means a count change, which chains into updateGoodsFormat on success.
                findGoodsFormat(0);
            }else{ // 保持购买量为1
                buyCount = 1;

                nvNumberView.setEtNumberText(buyCount + "");
            }
        }
    }

    // 加
    class IvOnAddClickListener implements NumberView.OnAddClickListener{
        @Override
        public void onAddClick(View v){
            // There is no upper bound here, so a count of 2 becomes 3 and is sent. Any limit has
            // to come from the server's reply.
            if(buyCount > 0){
                buyCount++;

                findGoodsFormat(0);
            }
        }
    }

    // 规格选择监听
    class SpOnSpecificationViewClickListener implements SpecificationView.OnSpecificationViewClickListener{
        @Override
        public void onSpecificationViewClick(View v){
            // opType 1 refetches the spec list on every tap before opening the popup.
            findGoodsFormat(1);
        }
    }

    class PromotionClickListener implements PromotionTitleView.OnContainerClickListener{
        private int activityType;
        private CartShopInfoBean cartShopInfoBean;
        public PromotionClickListener(int activityType, CartShopInfoBean cartShopInfoBean){
            this.activityType = activityType;
            this.cartShopInfoBean = cartShopInfoBean;
        }
        @Override
        public void onConTainerClick(int viewId){
            switch(activityType){
                case ShopCartBiz.ENOUGH_SUBSTRACT_ACTIVITY:
                    if(mContext != null){
                    }
                    break;
            }
        }
    }

    /**
     * 是否隐藏单选按钮/数量提交按钮及界面数据信息显示
     * @param isEdit
     */
    private void showView(boolean isEdit){
        // True shows the edit container; false shows the read-only one.
        if(isEdit){
            llUnEdit.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
        }else{
            llUnEdit.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
        }
    }

    /**
     * One request serves both flows: opType 0 resolves value ids and updates the cart line, and
     * opType 1 opens the spec editor.
     */
    private void findGoodsFormat(final int opType){
        new HttpRequest(mContext)
        {
            @Override
            public boolean isRSAEncry()
            {
                return false;
            }
            @Override
            public Object[] getEncryptionParam()
            {
                String reqCode = "shopMall13New";
                isCanNoDialogShow = true;
                GoodsDetails goodsDetailsPara = new GoodsDetails();
                goodsDetailsPara.setGoodsId(goodsColumnInfo.getGoodsId());
                goodsDetailsPara.setWhereCome(whereCome);
                goodsDetailsPara.setCouponId(couponId);
                goodsDetailsPara.setProvince(province);
                goodsDetailsPara.setCity(city);
                goodsDetailsPara.setArea(area);

                // The name and key arrays line up one-to-one with the GoodsDetails setters above,
                // in the same order.
                String[] paramNames ={"goodsId", "whereCome", "couponId", "province", "city", "area"};
                String[] paramKeys ={"goodsId", "whereCome", "couponId", "province", "city", "area"};
                GoodsDetails param = goodsDetailsPara;

                return new Object[]{reqCode, paramNames, paramKeys, param};
            }

            @Override
            public String method(){
                return "findGoodsFormat";
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception
            {
                // Only respCode 551001 takes the parsing branch. Any other code restores the count
                // and shows errorInfo in a one-button dialog.
                if(respCode == 551001){
                    FindGoodsFormatSax saxHand = new FindGoodsFormatSax();
                    goodsDetailsListResult = saxHand.parseXML(response);

                    switch(opType){
                        case 0:
                            // The names come from the selectedHasValue fields set in showEditInfo.
                            // A line whose names match no spec entry (one added with no value
                            // chosen) keeps its own value ids.
                            goodsInformation = SpecificationBiz.getInstance().getValueIdByValueName(selectedHasValue1, selectedHasValue2, goodsDetailsListResult, goodsColumnInfo);

                            // If the lookup returns null, the line's existing hvOne/hvTwo ids are
                            // sent instead.
                            selectedHasValueId1 = goodsInformation != null ? goodsInformation.getValueId1() : goodsColumnInfo.getHvOne();
                            selectedHasValueId2 = goodsInformation != null ? goodsInformation.getValueId2() : goodsColumnInfo.getHvTwo();
                            // These three fields must be set before updateGoodsFormat, because its
                            // parameter builder reads them.
                            cartId = goodsColumnInfo.getCartId();

                            updateGoodsFormat();
                            break;
                        case 1:
                            // The popup is created once per holder and reused. The hasShowing
                            // check stops a second show while one is already open.
                            if(null == editSpecificationPopupWindow){
                                editSpecificationPopupWindow = new EditSpecificationPopupWindow();
                            }
                            if(!editSpecificationPopupWindow.hasShowing()){
                                // The activity passed here may be null, as noted at the field. The
                                // holder itself is passed in as well.
                                editSpecificationPopupWindow.setPopupWindowData(activity,view,shopPosition,position,shopCartListAdapter,goodsColumnInfo,goodsDetailsListResult,R.layout.popup_edit_specification,null,shopActivityType,EnoughSubstractViewHolder.this);
                                editSpecificationPopupWindow.show();
                                // 编辑器弹出时切换背景
                                secondFragment.showDissMiss(true);

                                // 添加关闭时监听
                                editSpecificationPopupWindow.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                                    @Override
                                    public void onDismiss(){
                                        // On dismiss, the popup's data is cleared and the
                                        // background is restored; the instance is kept for the
                                        // next tap.
                                        editSpecificationPopupWindow.clearData();
                                        secondFragment.showDissMiss(false);
                                    }
                                });
                            }

                            break;
                    }
                }else{
                    // The rollback makes the next stepper tap start from the line's saved count.
                    // For example, a saved 3 tapped up to 4 returns to 3.
                    restoreBuyCount();
                    // 弹出提示框
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
                }
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp){
                // Whatever flags arrive, the superclass is always called with false and false.
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void failured(String errorInfo) {
                //请求失败（弹框）
                restoreBuyCount();
                // A transport failure also rolls back buyCount, then shows the generic
                // operation-failed dialog.
                NewResultDialog resultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                resultDialog.show();
            }
        }.startRequestNoFastClick();
    }

    /**
     * Describe：修改购物车商品规格
     */
    private void updateGoodsFormat(){
        // Sends the chosen value ids, cart id and quantity for this line. On success, the whole
        // cart is reloaded instead of patching this row.
        new HttpRequest(mContext)
        {
            @Override
            public boolean isRSAEncry()
            {
                return false;
            }
            @Override
            public Object[] getEncryptionParam()
            {
                String reqCode = "shopMall1009";
                isCanNoDialogShow = true;

                // buyCount goes out as a string, so 4 becomes "4".
                CartUpdateSpecicationBean cartUpdateSpecicationBean = new CartUpdateSpecicationBean(goodsColumnInfo.getGoodsId(),selectedHasValueId1,selectedHasValueId2,cartId,buyCount + "");

                String[] paramNames ={"goodsId", "firValId", "secValId", "cartId", "buyCount"};
                String[] paramKeys ={"goodsId", "firValId", "secValId", "cartId", "buyCount"};
                CartUpdateSpecicationBean param = cartUpdateSpecicationBean;

                return new Object[]{reqCode, paramNames, paramKeys, param};
            }

            @Override
            public String method(){
                return "updateShopCart";
            }

            @Override
            public void responseXML(int respCode, String errorInfo, String response)
                    throws Exception
            {
                if(respCode == 551001){
                    // 修改成功
                    if("com.telsaren.TddPay.activity.trader.shoppingcart.NewShoppingCartActivity".equals(mContext.getClass().getName())){
                        NewShoppingCartActivity activity = (NewShoppingCartActivity) mContext;
                        final SecondFragment sf = (SecondFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
                        sf.requestShoppingCartInfo();
                    }else if("com.telsaren.TddPay.activity.home.HomeActivity".equals(mContext.getClass().getName())){
                        HomeActivity activity = (HomeActivity) mContext;
                        secondFragment.requestShoppingCartInfo();
                    }
                }else{
                    // Same rollback and dialog as in findGoodsFormat.
                    restoreBuyCount();
                    // 弹出提示框
                    NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, mContext.getString(R.string.sure), true);
                }
            }

            @Override
            public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp){
                super.onclickByRuqestFail(false, false);
            }

            @Override
            public void failured(String errorInfo) {
                //请求失败（弹框）
                restoreBuyCount();
                NewResultDialog resultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
                resultDialog.show();
            }
        }.startRequestNoFastClick();
    }

    private void restoreBuyCount(){
        // Resets buyCount to the item's stored count. It does nothing when there is no item or no
        // count.
        if(null != goodsColumnInfo && !TextUtils.isEmpty(goodsColumnInfo.getByCount())){
            buyCount = Integer.parseInt(goodsColumnInfo.getByCount());
        }
    }

    /**
     * Describe：更新商品规格满减活动状态
     * @param shopPosition
     * @param position
     * @param updateAfterGoodsColumnInfo
     */
    public void updateEnoughSubstractGoodsColumnInfo(int shopPosition, int position, GoodsColumnInfo updateAfterGoodsColumnInfo){
        // Writes an edited item into the adapter's data through ShopCartBiz, then redraws the row
        // if it is on screen. A null adapter, a null item or an empty list does nothing.
        if(null != shopCartListAdapter){
            if(null != updateAfterGoodsColumnInfo){
                List<CartShopInfoBean> cartShopInfoBeanList = shopCartListAdapter.getCartShopInfoBeanList();

                if(null != cartShopInfoBeanList && cartShopInfoBeanList.size() > 0){
                    if(null != cartShopInfoBeanList && cartShopInfoBeanList.size() > 0){
                        cartShopInfoBeanList = ShopCartBiz.getInstance().updateShopGoodsColumnInfo(cartShopInfoBeanList,shopPosition,position,updateAfterGoodsColumnInfo);
                    }

                    // Converts the list position to a child index. For position 7 with the first
                    // visible row at 5, the child is 2. A negative result, or a null child past
                    // the visible range, skips the redraw.
                    int visiblePosition = mShopcartGoodsList.getFirstVisiblePosition();

                    if((position - visiblePosition) >= 0){
                        // 得到要刷新的item的View
                        View view = mShopcartGoodsList.getChildAt(position - visiblePosition);
                        // 不在可见范围内的item无需刷新
                        if(null == view){
                            return;
                        }
                        // The row's tag must hold an EnoughSubstractViewHolder, or the cast
                        // throws. Its view fields are re-found from that row.
                        EnoughSubstractViewHolder viewHolder = ((EnoughSubstractViewHolder)view.getTag());

                        viewHolder.tvFormatName = (TextView) view.findViewById(R.id.tv_format_name);
                        viewHolder.tvHasValue = (TextView) view.findViewById(R.id.tv_has_value);
                        viewHolder.tvFormatNameTwo = (TextView) view.findViewById(R.id.tv_format_name_two);
                        viewHolder.tvHasValueTwo = (TextView) view.findViewById(R.id.tv_has_value_two);
                        viewHolder.tvGoodPrice = (TextView) view.findViewById(R.id.tv_good_price);
                        viewHolder.tvGoodNum = (TextView) view.findViewById(R.id.tv_good_num);
                        viewHolder.svSpecificationView = (SpecificationView) view.findViewById(R.id.sv_specification_view);
                        viewHolder.nvNumberView = (NumberView) view.findViewById(R.id.nv_number_view);

                        // The item is read back from the list returned by
                        // updateShopGoodsColumnInfo at shopPosition and position, then drawn in
                        // edit or normal form according to that shop's flag.
                        CartShopInfoBean cartShopInfoBean = cartShopInfoBeanList.get(shopPosition);

                        if(null != cartShopInfoBean){
                            List<GoodsColumnInfo> goodsColumnInfoList = cartShopInfoBean.getShopGoodsColumnInfoList();

                            if(null != goodsColumnInfoList && goodsColumnInfoList.size() > 0){
                                GoodsColumnInfo goodsColumnInfo = goodsColumnInfoList.get(position);

                                if(null != goodsColumnInfo){
                                    if(cartShopInfoBean.isEdit()){
                                        showEditInfo(goodsColumnInfo);
                                    }else{
                                        showUnEditInfo(goodsColumnInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
