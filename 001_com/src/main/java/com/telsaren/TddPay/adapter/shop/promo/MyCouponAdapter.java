/*
 * Renders coupon rows in a RecyclerView list. Row styling depends on one state code that the whole
 * adapter shares, set through setStateType, and, for state 1001 only, on each coupon's type code.
 * onBindViewHolder first parses the coupon's total count. From the state and type it then picks
 * the count badge, background drawable, mark image and amount colours, fills in the amount and
 * text fields, and registers the background container for item clicks through the base adapter.
 * The state field is read on every bind, so rows drawn before setStateType show the old state
 * until they are bound again.
 */
package com.telsaren.TddPay.adapter.shop.promo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.Constant;
import com.telsaren.TddPay.mobile.bean.xml.response.GetMyCouponList;
import com.telsaren.TddPay.util.CouponUtils;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

public class MyCouponAdapter extends BaseRecyclerAdapter<GetMyCouponList,MyCouponAdapter.ViewHolder> {

    /**
     * State code shared by every row and compared against 1001, 1002 and 1003 in onBindViewHolder.
     * It is null until setStateType is called, and null matches none of the codes. Binding then
     * sets only the amount and text fields and leaves badge, background, arrow and mark as the
     * layout or a previous bind left them.
     */
    private String stateType;

    public MyCouponAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the code and does not notify the adapter, so rows already on screen keep their
     * old styling until they are bound again.
     */
    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder is built from item_my_coupon and finds its views once. onBindViewHolder
        // later casts the generic holder back to this ViewHolder.
        return new ViewHolder(inflateRoot(parent,R.layout.item_my_coupon));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GetMyCouponList data = dataSet.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;

        // Defaults to 1, so an unparsable total count counts as a single coupon and the xN badge
        // stays hidden. For example, totalCount "3" gives count 3 and badge text x3. A value like
        // "abc" throws NumberFormatException, count stays 1, and a toast reports the failure only
        // when Constant.DEBUG_MODEL is on.
        int count=1;
        try {
            count=Integer.valueOf(data.totalCount);
        }catch (ClassCastException | NumberFormatException ex){
            if (Constant.DEBUG_MODEL) {
                ToastUtil.showToast(ApplicationContext.getContext(),ApplicationContext.getString(R.string.class_cast_exception));
            }
        }

        //我的现金券
        if(TextUtils.equals("1001",stateType)){
            // In state 1001 each of the three coupon types gets its own badge drawable, background
            // pair and amount colour. A type matching none of them changes none of these views, so
            // a recycled row keeps the previous row's badge, background and colours.
            if(TextUtils.equals("1001",data.couponType)){//通用
                // A count above 1 shows the badge and switches to the plural background. A count
                // of 1 or less hides the badge, so a recycled holder does not keep a stale xN.
                if(count>1){
                    holder.tv_my_coupon_count.setVisibility(View.VISIBLE);
                    holder.tv_my_coupon_count.setBackgroundResource(R.drawable.bg_tv_tool_count_eb4647);
                    holder.tv_my_coupon_count.setText(String.format("%s%s", "x", data.totalCount));
                    holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_general_plural);//通用复数
                }else{//通用
                    holder.tv_my_coupon_count.setVisibility(View.GONE);
                    holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_general);
                }
                holder.tv_my_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
                holder.tv_my_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_EB4647));
            }else if(TextUtils.equals("1002",data.couponType)){//商品
                if(count>1){
                    holder.tv_my_coupon_count.setVisibility(View.VISIBLE);
                    holder.tv_my_coupon_count.setBackgroundResource(R.drawable.bg_tv_tool_count_15bfe4);
                    holder.tv_my_coupon_count.setText(String.format("%s%s", "x", data.totalCount));
                    holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_product_plural);
                }else{
                    holder.tv_my_coupon_count.setVisibility(View.GONE);
                    holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_product);
                }
                holder.tv_my_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
                holder.tv_my_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_15BFE4));
            }else if(TextUtils.equals("1003",data.couponType)){//店铺
                if(count>1){
                    holder.tv_my_coupon_count.setVisibility(View.VISIBLE);
                    holder.tv_my_coupon_count.setBackgroundResource(R.drawable.bg_tv_tool_count_ffcb00);
                    holder.tv_my_coupon_count.setText(String.format("%s%s","x",data.totalCount));
                    holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_shop_plural);
                }else{
                    holder.tv_my_coupon_count.setVisibility(View.GONE);
                    holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_shop);
                }
                holder.tv_my_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));
                holder.tv_my_coupon_value.setTextColor(ApplicationContext.getColor(R.color.color_FFCB00));
            }
            // Runs after the type branches, so it applies whatever the coupon type. It shows the
            // arrow and hides the mark that states 1002 and 1003 turn on for a recycled holder.
            holder.iv_my_coupon_arrow.setVisibility(View.VISIBLE);
            holder.iv_my_coupon_mark.setVisibility(View.GONE);
        }
        //已使用
        else if(TextUtils.equals("1002",stateType)){
            // Unlike state 1001, this styling ignores couponType: every coupon gets the same grey
            // badge and text colour. The count still chooses between the single and plural
            // background.
            if(count>1){
                holder.tv_my_coupon_count.setVisibility(View.VISIBLE);
                holder.tv_my_coupon_count.setBackgroundResource(R.drawable.bg_tv_tool_count_666666);
                holder.tv_my_coupon_count.setText(String.format("%s%s", "x", data.totalCount));
                holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_used_plural);
            }else{
                holder.tv_my_coupon_count.setVisibility(View.GONE);
                holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_used);
            }
            holder.iv_my_coupon_arrow.setVisibility(View.GONE);
            // The mark drawable is assigned before the view is made visible, and the arrow is
            // hidden because this row gets a mark instead.
            holder.iv_my_coupon_mark.setImageResource(R.drawable.text_coupon_mark_used);
            holder.iv_my_coupon_mark.setVisibility(View.VISIBLE);
            holder.tv_my_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
            holder.tv_my_coupon_value.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
        }
        //已失效
        else if(TextUtils.equals("1003",stateType)){
            // Same steps as state 1002; only the background drawables and the mark image differ.
            if(count>1){
                holder.tv_my_coupon_count.setVisibility(View.VISIBLE);
                holder.tv_my_coupon_count.setBackgroundResource(R.drawable.bg_tv_tool_count_666666);
                holder.tv_my_coupon_count.setText(String.format("%s%s", "x", data.totalCount));
                holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_expired_plural);
            }else{
                holder.tv_my_coupon_count.setVisibility(View.GONE);
                holder.rl_my_coupon_background.setBackgroundResource(R.drawable.text_coupon_bg_my_expired);
            }
            holder.iv_my_coupon_arrow.setVisibility(View.GONE);
            holder.iv_my_coupon_mark.setImageResource(R.drawable.text_coupon_mark_expired);
            holder.iv_my_coupon_mark.setVisibility(View.VISIBLE);
            holder.tv_my_coupon_money_symbol.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
            holder.tv_my_coupon_value.setTextColor(ApplicationContext.getColor(R.color.first_menu_font_color));
        }

        //金额、说明
        if (data.couponValue.length() >= 6) {
            holder.tv_my_coupon_value.setTextSize(36);
        } else {
            holder.tv_my_coupon_value.setTextSize(45);
        }
        // The raw value goes through MoneyFormatter.fenToYuanInInteger and is shown with
        // String.valueOf. The currency symbol is a separate view, coloured in the branches above.
        holder.tv_my_coupon_value.setText(String.valueOf(MoneyFormatter.fenToYuanInInteger(data.couponValue)));
        holder.tv_my_coupon_name.setText(data.couponName);
        holder.tv_my_coupon_condition.setText(data.conditionStr);
        // CouponUtils combines the start and end times into one validity string.
        holder.tv_my_coupon_validity.setText(CouponUtils.getValidityTime(data.efficeTime,data.deadline));
        holder.tv_my_coupon_desc.setText(data.couponDesc);

        // Registers the background container as the click target for this item and position
        // through the base adapter's helper.
        setOnItemClick(holder.rl_my_coupon_background,data,position);
    }

    /**
     * Caches every view reference once in the constructor, so binding does not repeat
     * findViewById. Each field name matches its layout id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_my_coupon_background;
        private TextView tv_my_coupon_money_symbol;
        private TextView tv_my_coupon_count;
        private TextView tv_my_coupon_value;
        private TextView tv_my_coupon_name;
        private TextView tv_my_coupon_condition;
        private TextView tv_my_coupon_validity;
        private TextView tv_my_coupon_desc;
        private ImageView iv_my_coupon_arrow;
        private ImageView iv_my_coupon_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_my_coupon_background = (RelativeLayout) itemView.findViewById(R.id.rl_my_coupon_background);
            tv_my_coupon_money_symbol = (TextView) itemView.findViewById(R.id.tv_my_coupon_money_symbol);
            tv_my_coupon_value = (TextView) itemView.findViewById(R.id.tv_my_coupon_value);
            tv_my_coupon_name = (TextView) itemView.findViewById(R.id.tv_my_coupon_name);
            tv_my_coupon_condition = (TextView) itemView.findViewById(R.id.tv_my_coupon_condition);
            tv_my_coupon_validity = (TextView) itemView.findViewById(R.id.tv_my_coupon_validity);
            tv_my_coupon_desc = (TextView) itemView.findViewById(R.id.tv_my_coupon_desc);
            iv_my_coupon_arrow=(ImageView)itemView.findViewById(R.id.iv_my_coupon_arrow);
            iv_my_coupon_mark=(ImageView)itemView.findViewById(R.id.iv_my_coupon_mark);
            tv_my_coupon_count=(TextView)itemView.findViewById(R.id.tv_my_coupon_count);
        }
    }
}
