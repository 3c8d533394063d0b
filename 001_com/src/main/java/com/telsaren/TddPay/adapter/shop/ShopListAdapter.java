/*
 * Binds a list of ShopInfo records into shop-list rows, each with a logo, name, self-support
 * badge, ad image, goods photo grid, follow icon, coupon and goods-count areas, and a panorama
 * icon. getView inflates a row or reuses a recycled one, caches its child views in a ViewHolder,
 * and fills them through setData(ViewHolder, int). Taps go to ShopListClickListener, which looks
 * up the row's ShopInfo by position and either starts a shop, product, coupon or web screen or
 * sends a follow/unfollow request. On a 551001 reply, updateView(int) flips the cached follow flag
 * and count in place and re-binds only that row, found through the PullToRefreshListView passed to
 * the constructor. The list given to setData(List) is shared by all these paths, so a stored
 * position must still point to the same shop when a click or reply arrives.
 */
package com.telsaren.TddPay.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.WebActivity;
import com.telsaren.TddPay.activity.shop.NewShopMainActivity;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.SellerShop;
import com.telsaren.TddPay.bean.shop.GoodsInfo;
import com.telsaren.TddPay.bean.shop.ShopInfo;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.DisplayUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.IsTouristMode;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.List;

/**
 *
 * 商城模板
 * */
public class ShopListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ShopInfo> shopInfoList;
    /**
     * Every click branch reuses this one field, so it only ever holds the most recently built
     * intent.
     */
    private Intent intent;
    /**
     * Used only to turn a list position into the on-screen child row when a single row is
     * refreshed.
     */
    private PullToRefreshListView mLvShopList;

    /**
     * Replaced on every bind, so it holds only the grid adapter of the row bound last.
     */
    private ShopPhotoAdapter shopPhotoAdapter;
    private String scope="1004";
    /**
     * Its value is sent as the "scope" extra when the coupon screen is opened.
     */
    private String typeSign="1003";

    /**
     * The list view is kept so single rows can be re-bound after a follow request, and the
     * inflater is built once for all rows.
     */
    public ShopListAdapter(Context mContext, PullToRefreshListView mLvShopList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mLvShopList=mLvShopList;
    }
    /**
     * Stores the caller's list by reference and redraws every row. A null list is allowed and
     * shows as zero rows.
     */
    public void setData(List<ShopInfo> shopInfoList) {
        this.shopInfoList = shopInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopInfoList == null ? 0 : shopInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null, and an out-of-range position throws from List.get.
        return shopInfoList == null ? null : shopInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it is not stable if the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row. A new row is inflated, each child is
        // looked up once and the holder is stored in the row's tag. Recycled rows take their
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shop_list_item, null);
            viewHolder.mRlHead = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            viewHolder.mIvShopImg = (ImageView) convertView.findViewById(R.id.iv_shop_img);
            viewHolder.mTvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.mTvSelfSupport = (TextView) convertView.findViewById(R.id.tv_self_support);
            viewHolder.mIvShopSign = (ImageView) convertView.findViewById(R.id.iv_shop_sign);
            viewHolder.iv_shop_list_collection=(ImageView)convertView.findViewById(R.id.iv_shop_list_collection);
            viewHolder.mTvGoodsListHead=(TextView)convertView.findViewById(R.id.tv_goods_list_head);
            viewHolder.mRlGoodsPhoto=(RelativeLayout)convertView.findViewById(R.id.rl_goods_photo);
            viewHolder.gvGoodsPhoto=(MyGridView)convertView.findViewById(R.id.gv_goods_photo);
            viewHolder.mVLine = convertView.findViewById(R.id.v_line);
            viewHolder.mRlShopOp=(RelativeLayout)convertView.findViewById(R.id.rl_shop_op);
            viewHolder.mLlCoupon = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
            viewHolder.mTvCoupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            viewHolder.mLlAll = (LinearLayout) convertView.findViewById(R.id.ll_all);
            viewHolder.mTvAll = (TextView) convertView.findViewById(R.id.tv_all);
            viewHolder.mTvAllNum = (TextView) convertView.findViewById(R.id.tv_all_num);
            viewHolder.mTvSalesPromotion = (TextView) convertView.findViewById(R.id.tv_sales_promotion);
            viewHolder.ivFullView= (ImageView) convertView.findViewById(R.id.iv_full_view);
            viewHolder.mVLargeLine=convertView.findViewById(R.id.v_large_line);
            viewHolder.vL1=convertView.findViewById(R.id.v_l1);
            viewHolder.vL2=convertView.findViewById(R.id.v_l2);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for both new and recycled rows, so whatever setData sets in one branch has
        // to be reset in another, or a recycled row keeps the previous shop's state.
        setData(viewHolder,position);
        return convertView;
    }


    /**
     * 请求收藏店铺
     * */

    public void requestCollectShop(final ShopInfo shopInfo,final int position){
        // Builds a one-off request whose hooks supply the method name and parameters and handle
        // the reply. Any non-success reply goes to loadFailed, and failures go to a dialog.
        new HttpRequest(mContext) {
            @Override
            public void responseXML(int respCode, String errDesc, String responseXML) throws Exception {
                // Only 551001 counts as success. In that case the local flag and count are flipped
                // and the row is re-bound, with no new list fetched. Any other code passes errDesc
                // to loadFailed.
                if (respCode == 551001) {
                    ShopListAdapter.this.updateView(position);
                } else {
                    loadFailed(errDesc);
                }
            }
            @Override
            public String method() {
                return "attentionMember";
            }
            @Override
            public Object[] getEncryptionParam() {
                SellerShop info = new SellerShop();
                    String memberNo=shopInfo.getMemberNo();
                    String isCollect=shopInfo.getIsFollow();
                info.setAttentionMemberNo(memberNo);
                // Requests the opposite of the current state. "1001" (not followed) sends "1000"
                // (follow), and any other value, including null, sends "1001".
                if("1001".equals(isCollect)){
                    isCollect="1000";
                }else{
                    isCollect="1001";
                }
                info.setIsAttention(isCollect);
                // The returned array holds a tag string, two matching lists of the field names
                // sent, and the bean that carries their values.
                return new Object[]{"shopMall600", new String[] { "attentionMemberNo", "isAttention"}, new String[] { "attentionMemberNo", "isAttention"},
                        info};
            }
            @Override
            public boolean isRSAEncry() {
                return false;
            }

            @Override
            public void failured(String result) {
                // Shows the failure text in a dialog with a single confirm button.
                NewDialogUtil
                        .showOneBtnDialog(
                                ShopListAdapter.this.mContext, result,
                                null, "确认", true);
            }
        }.startRequestNoFastClick();
    }

    /**
     * 更新Item
     */
    private void updateView(int position) {
        int visiblePosition = mLvShopList.getFirstVisiblePosition();
            ShopInfo shopInfo = shopInfoList.get(position);
            if (shopInfo != null) {
                String isFollow = shopInfo.getIsFollow();
                // Integer.parseInt throws on a null or non-numeric count. That exception stops the
                // method before the row is refreshed.
                int followCount=Integer.parseInt(shopInfo.getFollowCount());
                if ("1000".equals(isFollow)) {
                    ToastUtil.Show(mContext.getResources().getString(R.string.txt_collect_failure), mContext);
                    shopInfo.setIsFollow("1001");
                    followCount--;
                    shopInfo.setFollowCount(followCount+"");
                } else if ("1001".equals(isFollow)) {
                    ToastUtil.Show(mContext.getResources().getString(R.string.txt_collect_success), mContext);
                    shopInfo.setIsFollow("1000");
                    followCount++;
                    shopInfo.setFollowCount(followCount+"");
                }
                shopInfoList.set(position, shopInfo);
            }
        // getChildAt indexes only the rows on screen, so the list index is shifted by the first
        // visible position. For example, position 7 with first visible 5 gives child 2. The row
        // is re-bound only when this difference is not negative.
        if (position - visiblePosition >= 0) {
            // If the position is below the last row on screen, the child index is past the child
            // count and getChildAt returns null. updateView(View, int) skips null views.
            View view = mLvShopList.getChildAt(position
                    - visiblePosition);
            updateView(view, position);
        }
    }
    /**
     * Re-binds one on-screen row. It takes the holder from the row's tag, refreshes its child
     * references with findViewById, then fills them through setData as getView does. gvGoodsPhoto
     * is not looked up again and keeps the reference stored by getView.
     */
    public void updateView(View view, int position) {
        if (view != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.mRlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
            viewHolder.mIvShopImg = (ImageView) view.findViewById(R.id.iv_shop_img);
            viewHolder.mTvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            viewHolder.mTvSelfSupport = (TextView) view.findViewById(R.id.tv_self_support);
            viewHolder.iv_shop_list_collection=(ImageView)view.findViewById(R.id.iv_shop_list_collection);
            viewHolder.mIvShopSign = (ImageView) view.findViewById(R.id.iv_shop_sign);
            viewHolder.mTvGoodsListHead=(TextView)view.findViewById(R.id.tv_goods_list_head);
            viewHolder.mRlGoodsPhoto=(RelativeLayout)view.findViewById(R.id.rl_goods_photo);
            viewHolder.mVLine = view.findViewById(R.id.v_line);
            viewHolder.mRlShopOp=(RelativeLayout)view.findViewById(R.id.rl_shop_op);
            viewHolder.mLlCoupon = (LinearLayout)view.findViewById(R.id.ll_coupon);
            viewHolder.mTvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
            viewHolder.mLlAll = (LinearLayout) view.findViewById(R.id.ll_all);
            viewHolder.mTvAll = (TextView) view.findViewById(R.id.tv_all);
            viewHolder.mTvAllNum = (TextView) view.findViewById(R.id.tv_all_num);
            viewHolder.mTvSalesPromotion = (TextView) view.findViewById(R.id.tv_sales_promotion);
            viewHolder.ivFullView= (ImageView) view.findViewById(R.id.iv_full_view);
            viewHolder.mVLargeLine=view.findViewById(R.id.v_large_line);
            viewHolder.vL1=view.findViewById(R.id.v_l1);
            viewHolder.vL2=view.findViewById(R.id.v_l2);

            setData(viewHolder, position);
        }
    }

    private void setData(ViewHolder viewHolder, int position) {

        // An empty or null list binds nothing. Otherwise the position must be a valid index into
        // the list.
        if (shopInfoList != null && shopInfoList.size() > 0) {

            ShopInfo shopInfo=shopInfoList.get(position);
            if(shopInfo!=null){
                String shopLogoUrl=shopInfo.getShoplogoImg();
                String shopName=shopInfo.getShopName();
                String selfSupport=shopInfo.getSelfSupport();
                    String followCount=shopInfo.getFollowCount();
                    String signImgUrl=shopInfo.getShopAdImg();
                String headImgDesc=shopInfo.getActViewTitle();
                String isFollow=shopInfo.getIsFollow();
                String hasCoupon=shopInfo.getHasCoupon();
                String goodsCount=shopInfo.getGoodsCount();
                String newGoodsCount=shopInfo.getNewGoodsCount();
                String actGoodsCount=shopInfo.getActGoodsCount();

                // The head tap is wired only when both the member number and the panorama flag are
                // non-empty.
                if(!TextUtils.isEmpty(shopInfo.getMemberNo())&&!TextUtils.isEmpty(shopInfo.getHasPanorama()))
                viewHolder.mRlHead.setOnClickListener(new ShopListClickListener(position));

                // The logo is loaded and made tappable only when its URL is non-empty.
                if(!TextUtils.isEmpty(shopLogoUrl)){
                    ImageUtil.getInstance().setImage(mContext,shopLogoUrl,viewHolder.mIvShopImg);
                    viewHolder.mIvShopImg.setOnClickListener(new ShopListClickListener(position));
                }
                // The ad sign is always tappable. onClick decides from adImgType whether the tap
                // does anything.
                viewHolder.mIvShopSign.setOnClickListener(new ShopListClickListener(position));

                if(!TextUtils.isEmpty(shopName)){
                    viewHolder.mTvShopName.setText(shopName);
                }else{
                    viewHolder.mTvShopName.setText("");
                }
                // The self-support badge shows only for the value "1001" and is hidden for
                // anything else, including empty.
                if(!TextUtils.isEmpty(selfSupport)&&"1001".equals(selfSupport)){
                    viewHolder.mTvSelfSupport.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mTvSelfSupport.setVisibility(View.GONE);
                }

                ImageUtil.getInstance().setImage(mContext,signImgUrl,viewHolder.mIvShopSign);
                if(!TextUtils.isEmpty(headImgDesc)){
                    viewHolder.mTvGoodsListHead.setText(headImgDesc);
                }else{
                    viewHolder.mTvGoodsListHead.setText("");
                }
                // The header is shown whenever a goods list object exists, even if that list is
                // empty.
                List<GoodsInfo> goodsList=shopInfo.getGoodsInfoList();
                if(goodsList!=null) {
                    viewHolder.mTvGoodsListHead.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.mTvGoodsListHead.setVisibility(View.GONE);
                }

                // A new grid adapter is built on every bind, including for a null goods list.
                shopPhotoAdapter=new ShopPhotoAdapter(goodsList,mContext);
                viewHolder.gvGoodsPhoto.setAdapter(shopPhotoAdapter);

                // "1000" shows the added icon and "1001" the canceled icon. Any other non-empty
                // value keeps whatever image the view already had. The icon is made tappable for
                // any non-empty flag.
                if(!TextUtils.isEmpty(isFollow)){

                    if("1000".equals(isFollow))
                    viewHolder.iv_shop_list_collection.setImageResource(R.drawable.text_favorite_added);
                    else if("1001".equals(isFollow)){
                        viewHolder.iv_shop_list_collection.setImageResource(R.drawable.text_favorite_canceled);
                    }
                    viewHolder.iv_shop_list_collection.setOnClickListener(new ShopListClickListener(position));
                }

                // "1001" shows the coupon block and gives mTvAll an 8dp left margin. "1002" hides
                // the block and clears the margin. The cast requires mTvAll to sit inside a
                // LinearLayout, or it throws ClassCastException.
                if(!TextUtils.isEmpty(hasCoupon)) {
                    if ("1001".equals(hasCoupon)) {
                        viewHolder.mLlCoupon.setVisibility(View.VISIBLE);
                        viewHolder.mLlCoupon.setOnClickListener(new ShopListClickListener(position));

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mTvAll.getLayoutParams();
                        params.setMargins((int) DisplayUtil.dip2px(mContext, 8f), 0, 0, 0);
                        viewHolder.mTvAll.setLayoutParams(params);
                        viewHolder.mTvAll.invalidate();
                    } else if ("1002".equals(hasCoupon)) {
                        viewHolder.mLlCoupon.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mTvAll.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        viewHolder.mTvAll.setLayoutParams(params);
                        viewHolder.mTvAll.invalidate();
                    }
                }
                // A non-empty goods count shows the "all" block with that count. The divider vL2
                // follows the rule (new non-empty and not "0") or (act non-empty and not "0"),
                // because && binds tighter than ||. For example, new "0" with act "3" shows it,
                // and "0" with "0" hides it.
                if(!TextUtils.isEmpty(goodsCount)){
                    viewHolder.mLlAll.setVisibility(View.VISIBLE);
                    viewHolder.mTvAllNum.setText(goodsCount);
                    viewHolder.mLlAll.setOnClickListener(new ShopListClickListener(position));
                    if(!TextUtils.isEmpty(newGoodsCount)&&!"0".equals(newGoodsCount)||(!TextUtils.isEmpty(actGoodsCount)&&!"0".equals(actGoodsCount))){//上新爆款
                    viewHolder.vL2.setVisibility(View.VISIBLE);
                    }else{//上新爆款
                        viewHolder.vL2.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.mLlAll.setVisibility(View.GONE);
                }
                String hasPanorama = shopInfo.getHasPanorama();
                // The icon is hidden first, so every case not matched below ends up hidden.
                viewHolder.ivFullView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hasPanorama)){
                    // Release strings may be shorter than three characters (e.g. "10")
                    String release = Build.VERSION.RELEASE;
                    // Only the first three characters are parsed, so "8.1.0" gives 8.1 and "7.0"
                    // gives 7.0. A release that does not begin with a number makes parseDouble
                    // throw.
                    Double systemVersion = Double.parseDouble(release.length() > 3 ? release.substring(0,3) : release);
                    // The panorama icon is shown only for "1001" on Android 6.0 or later. Every
                    // other case hides it.
                    if ("1001".equals(hasPanorama) && systemVersion >= 6.0){

                        viewHolder.ivFullView.setVisibility(View.VISIBLE);
                        viewHolder.ivFullView.setOnClickListener(new ShopListClickListener(position));
                    }else if("1002".equals(hasPanorama)){
                        viewHolder.ivFullView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }
    /**
     * Caches the child views of one row in its tag, so recycled rows skip the lookups.
     */
    class ViewHolder {
        private RelativeLayout mRlHead;
        private ImageView mIvShopImg;
        private TextView mTvShopName;
        private TextView mTvSelfSupport;
        private ImageView iv_shop_list_collection;
        private ImageView mIvShopSign;
        private RelativeLayout mRlGoodsPhoto;
        private TextView mTvGoodsListHead;
        private MyGridView gvGoodsPhoto;
        private RelativeLayout mRlShopOp;
        private LinearLayout mLlCoupon;
        private TextView mTvCoupon;
        private LinearLayout mLlAll;
        private TextView mTvAll;
        private TextView mTvAllNum;
        private TextView mTvSalesPromotion;
        private ImageView ivFullView;
        private View mVLine;
        private View vL1;
        private View vL2;
        private View mVLargeLine;


    }

    /**
     * Keeps only the row position and reads the ShopInfo when the tap happens. If the list was
     * replaced after binding, the tap uses whatever is now at that index, and a shorter list makes
     * get throw.
     */
    class ShopListClickListener implements View.OnClickListener{
        private ShopInfo shopInfo;
        private int position;

        public ShopListClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            shopInfo= shopInfoList.get(position);
                String memberNo = shopInfo.getMemberNo();
                String HasPanorama = shopInfo.getHasPanorama();
            // The clicked view's id selects the action. The head and the logo both open the shop
            // page with memberNo, HasPanorama and position, but without a pageType.
            switch (v.getId()){
                case R.id.rl_head://头部全店地址
                    intent=new Intent(mContext, NewShopMainActivity.class);
                    intent.putExtra("memberNo",memberNo);
                    intent.putExtra("HasPanorama",HasPanorama);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);

                    break;
                case R.id.iv_shop_img://店铺logo
                    intent=new Intent(mContext, NewShopMainActivity.class);
                    intent.putExtra("memberNo",memberNo);
                    intent.putExtra("HasPanorama",HasPanorama);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);

                    break;
                case R.id.iv_shop_list_collection:
                    // The follow request is sent only when IsTouristMode.isTouristMode returns
                    // false for this context and "1001".
                    if(!IsTouristMode.isTouristMode(mContext,"1001"))
                        requestCollectShop(shopInfo, position);
                    break;
                case R.id.iv_shop_sign://店铺广告标识
                    // adImgType "1001" opens the shop page with pageType 0. "1002" opens the
                    // product detail for adLinkGoodsId. An empty or any other value does nothing.
                    String adImgType=shopInfo.getAdImgType();
                    if(!TextUtils.isEmpty(adImgType)){
                        if("1001".equals(adImgType)){
                            intent=new Intent(mContext, NewShopMainActivity.class);
                            intent.putExtra("memberNo",memberNo);
                            intent.putExtra("pageType",0);
                            intent.putExtra("HasPanorama",HasPanorama);
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);

                        }else if("1002".equals(adImgType)){
                            String linkGoodsId=shopInfo.getAdLinkGoodsId();

                            // The activity is named by a string, so renaming that class is not
                            // caught at compile time.
                            intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
                            // 商品编号
                            intent.putExtra("goodsId", linkGoodsId);
                            mContext.startActivity(intent);
                        }
                    }



                    break;
                case R.id.ll_coupon:
                case R.id.tv_coupon://优惠券
                // The coupon screen gets this adapter's typeSign field as "scope" and the shop's
                // memberNo as "typeSign". It is skipped under the same tourist-mode check as
                // following.
                if(!IsTouristMode.isTouristMode(mContext,"1001")) {
                    intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.promo.CouponCenterActivity", null);
                    intent.putExtra("scope", typeSign);
                    intent.putExtra("typeSign", memberNo);
                    mContext.startActivity(intent);
                }
                    break;
                case R.id.ll_all://全部
                case R.id.tv_all:
                case R.id.tv_all_num:
                    // The goods-count area opens the shop page with pageType 1, where the ad sign
                    // path uses 0.
                    intent=new Intent(mContext, NewShopMainActivity.class);
                    intent.putExtra("HasPanorama",HasPanorama);
                    intent.putExtra("memberNo",memberNo);
                    intent.putExtra("pageType",1);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                    break;
                case R.id.iv_full_view://全景标识事件
                    shopInfo = shopInfoList.get(position);
                    // The panorama tap opens the shop's panorama URL in WebActivity with the title
                    // hidden, zoom off and goType "1003".
                    String HasPanorama1 = shopInfo.getPanoramaUrl();    //全景路径1
                    intent = new Intent(mContext,WebActivity.class);
                    intent.putExtra("memberNo",memberNo);
                    intent.putExtra("isTitleShow", false);
                    intent.putExtra("url", HasPanorama1);
                    intent.putExtra("zoom", false);
                    intent.putExtra("goType", "1003");
                    intent.putExtra("HasPanorama", HasPanorama);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
