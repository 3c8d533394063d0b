/*
 * Binds GetCouponList entries to coupon-card rows in a RecyclerView. For each row it fills in the
 * name, condition, validity and description, and sizes the face value from the amount string. It
 * picks the card background, value colour, action text and mark from the remaining count, the
 * coupon type, and how many the user has obtained against the maximum. The face-value text sizes
 * are shared adapter fields loaded in each ViewHolder's constructor, and the whole card is
 * registered for item clicks through the base adapter.
 */
package com.telsaren.TddPay.adapter.shop.promo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.mobile.bean.xml.response.GetCouponList;
import com.telsaren.TddPay.util.CouponUtils;

public class CouponCenterAdapter extends BaseRecyclerAdapter<GetCouponList,CouponCenterAdapter.ViewHolder>{



    /**
     * Pixel sizes for the face value, filled in by the inner ViewHolder constructor. They stay
     * zero until the first holder is created, which always comes before any bind.
     */
    private int mSmallerValueTextViewSize;
    private int mNormalValueTextViewSize;


    public CouponCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(inflateRoot(parent, R.layout.item_coupon_center));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each bind sets the fields it shows again and makes the row
        // visible again.
        GetCouponList couponList = dataSet.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.itemView.setVisibility(View.VISIBLE);
        vh.tv_coupon_center_name.setText(couponList.couponName);
        vh.tv_coupon_center_condition.setText(couponList.conditionStr);
        vh.tv_coupon_center_validity.setText(CouponUtils.getValidityTime(couponList.efficeTime,couponList.deadline));
        vh.tv_coupon_center_desc.setText(couponList.couponDesc);
        setValueTextView(vh,couponList.couponValue);

        // overplus "0" means none are left. The invalid background, the mark and the action text
        // (the store's for "1003", else shopping) apply whatever the obtained count.
        if (TextUtils.equals("0",couponList.overplus)){
            //优惠抵券无剩余
            vh.rl_coupon_center_view.setBackgroundResource(R.drawable.text_coupon_bg_invalidate);
            // With none left, the symbol and value take the menu font colour instead of the colour
            // of the coupon type.
            vh.tv_coupon_center_money_symbol.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
            vh.tv_coupon_center_value.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
            vh.tv_coupon_center_action.setText(ApplicationContext.getString(TextUtils.equals("1003",couponList.couponType) ? R.string.coupon_to_store : R.string.coupon_go_shopping));
            vh.iv_coupon_center_mark.setVisibility(View.VISIBLE);

        }else {
            //优惠抵券有剩余
            if (TextUtils.equals("1001",couponList.couponType)){
                //购物券
                vh.rl_coupon_center_view.setBackgroundResource(R.drawable.text_coupon_bg_general);
                // While coupons remain, each of the three types gets its own background drawable
                // and its own colour for the symbol and value.
                vh.tv_coupon_center_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
                vh.tv_coupon_center_value.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
            }else if (TextUtils.equals("1002",couponList.couponType)){
                //商品券
                vh.rl_coupon_center_view.setBackgroundResource(R.drawable.text_coupon_bg_product);
                vh.tv_coupon_center_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
                vh.tv_coupon_center_value.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
            }else if (TextUtils.equals("1003",couponList.couponType)){
                //门店券
                vh.rl_coupon_center_view.setBackgroundResource(R.drawable.text_coupon_bg_shop);
                vh.tv_coupon_center_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));
                vh.tv_coupon_center_value.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));
            }
            // obtained "0" is matched as text before any parsing, so the Integer.valueOf branch
            // below runs only for other values.
            if (TextUtils.equals("0",couponList.obtained)){
                //优惠抵券已领取的数量为0，显示立即领取
                vh.tv_coupon_center_action.setText(ApplicationContext.getString(R.string.immediately_receive));
                vh.iv_coupon_center_mark.setVisibility(View.GONE);
            }else if (Integer.valueOf(couponList.obtained) >= Integer.valueOf(couponList.maxObtion)) {
                //优惠抵券已领取的数量大于等于可以领取的数量,通过type区分品类券跟门店券
                if (TextUtils.equals("1003",couponList.couponType)){
                    //门店券
                    vh.tv_coupon_center_action.setText(ApplicationContext.getString(R.string.coupon_to_store));
                }else {
                    //其他券
                    vh.tv_coupon_center_action.setText(ApplicationContext.getString(R.string.coupon_go_shopping));
                }
                vh.iv_coupon_center_mark.setVisibility(View.VISIBLE);

            } else {
                //优惠抵券已领取的数量小于可以领取的数量
                vh.tv_coupon_center_action.setText(ApplicationContext.getString(R.string.immediately_receive));
                vh.iv_coupon_center_mark.setVisibility(View.GONE);
            }
        }
        // The whole card is the click target, passed with this entry and its position.
        setOnItemClick(vh.rl_coupon_center_view, couponList, position);
    }

    /**
     * 设置优惠券的面值,截取分为单位数字,获取面值
     */
    private void setValueTextView(ViewHolder vh, String couponValue) {
        // couponValue is read as a whole amount followed by two digits, which are dropped: "1050"
        // gives "10", while an empty value or one of up to two characters gives "0".
        String valueStr;
        if (TextUtils.isEmpty(couponValue)) {
            valueStr = "0";
        } else if (couponValue.length() <= 2) {
            valueStr = "0";
        } else {
            valueStr = couponValue.substring(0,couponValue.length() - 2);
        }

        int desireHeight;
        // More than three digits switches to the smaller size; for example, "123456" becomes
        // "1234" and uses the sp36 size.
        if (valueStr.length() > 3) {
            desireHeight = mSmallerValueTextViewSize;
        } else {
            desireHeight = mNormalValueTextViewSize;
        }
        vh.tv_coupon_center_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, desireHeight);
        vh.tv_coupon_center_value.setText(valueStr);
        // The value container's height is set to the same pixel size as the text, so the box
        // follows the chosen font size.
        ViewGroup.LayoutParams lp = vh.rl_coupon_center_value.getLayoutParams();
        lp.height = desireHeight;
        vh.rl_coupon_center_value.setLayoutParams(lp);
    }

    /**
     * A non-static inner class, so its constructor can write the adapter's shared text sizes.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_coupon_center_view,rl_coupon_center_value;
        private TextView tv_coupon_center_money_symbol,tv_coupon_center_value,
                tv_coupon_center_name,tv_coupon_center_condition,tv_coupon_center_validity,tv_coupon_center_action,
               tv_coupon_center_test,tv_coupon_center_desc;
        private ImageView iv_coupon_center_arrow,iv_coupon_center_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_coupon_center_view = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_center_view);
            rl_coupon_center_value = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_center_value);
            tv_coupon_center_money_symbol = (TextView) itemView.findViewById(R.id.tv_coupon_center_money_symbol);
            tv_coupon_center_value = (TextView) itemView.findViewById(R.id.tv_coupon_center_value);
            tv_coupon_center_name = (TextView) itemView.findViewById(R.id.tv_coupon_center_name);
            tv_coupon_center_condition = (TextView) itemView.findViewById(R.id.tv_coupon_center_condition);
            tv_coupon_center_validity = (TextView) itemView.findViewById(R.id.tv_coupon_center_validity);
            tv_coupon_center_action = (TextView) itemView.findViewById(R.id.tv_coupon_center_action);
            iv_coupon_center_arrow = (ImageView) itemView.findViewById(R.id.iv_coupon_center_arrow);
            iv_coupon_center_mark = (ImageView) itemView.findViewById(R.id.iv_coupon_center_mark);
            tv_coupon_center_test = (TextView) itemView.findViewById(R.id.tv_coupon_center_test);
            tv_coupon_center_desc = (TextView) itemView.findViewById(R.id.tv_coupon_center_desc);


            // Loaded again on every holder creation from the sp36 and sp45 dimensions as whole
            // pixels, so each new holder writes the same two values.
            mSmallerValueTextViewSize = ApplicationContext.getContext().getResources().getDimensionPixelOffset(R.dimen.sp36);
            mNormalValueTextViewSize = ApplicationContext.getContext().getResources().getDimensionPixelOffset(R.dimen.sp45);
        }
    }




}
