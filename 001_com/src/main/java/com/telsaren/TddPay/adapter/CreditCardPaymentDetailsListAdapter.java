/*
 * Lists credit-card repayment records held in a CreditCardOftenList container, one row per record.
 * Each row shows the bank logo, bank name, creation time, trade amount and state text. The amount
 * goes to JudgmentLegal.formatMoney with the pattern "0.00" and the factor 100.0. The state code
 * is turned into text by BaseUtil.creditcardPaymentOrderState.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.CreditCardOften;
import com.telsaren.TddPay.bean.CreditCardOftenList;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

public class CreditCardPaymentDetailsListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Overwritten for each row bound, so it holds only the most recently bound record.
     */
    private CreditCardOften creditCardOften;
    private CreditCardOftenList creditCardOftenList;


    public CreditCardPaymentDetailsListAdapter(Context context, CreditCardOftenList creditCardOftenList) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.creditCardOftenList = creditCardOftenList;
    }

    @Override
    public int getCount() {

        // A null container gives zero rows, but a non-null container must return a non-null inner
        // list.
        return creditCardOftenList == null ? 0 : creditCardOftenList.getCreditCardOftenList().size();
    }

    @Override
    public Object getItem(int position) {
        return this.creditCardOftenList.getCreditCardOftenList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is either freshly filled after inflation or taken back from a recycled view's
        // tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.creditcardpaymentdetailsitem, null);
            viewHolder.img_creditdetails_banklogo = ((ImageView) convertView.findViewById(R.id.img_creditdetails_banklogo));
            viewHolder.tv_creditdetails_name = ((TextView) convertView.findViewById(R.id.tv_creditdetails_name));
            viewHolder.tv_creditdetails_time = ((TextView) convertView.findViewById(R.id.tv_creditdetails_time));
            viewHolder.tv_creditdetails_money = ((TextView) convertView.findViewById(R.id.tv_creditdetails_money));
            viewHolder.tv_creditdetails_state = ((TextView) convertView.findViewById(R.id.tv_creditdetails_state));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each bind fetches the record through the container again rather than from a local copy.
        creditCardOften = creditCardOftenList.getCreditCardOftenList().get(position);
        // The logo is loaded from the record's bank logo URL into the recycled image view.
        ImageUtil.getInstance().setImage(mContext, creditCardOften.getBankLogo(), viewHolder.img_creditdetails_banklogo);
        viewHolder.tv_creditdetails_name.setText(creditCardOften.getBankName());
        viewHolder.tv_creditdetails_time.setText(creditCardOften.getCreateTime());
        viewHolder.tv_creditdetails_money.setText(JudgmentLegal.formatMoney("0.00", creditCardOften.getTradeAmount(), 100.0));
        viewHolder.tv_creditdetails_state.setText(BaseUtil.creditcardPaymentOrderState(creditCardOften.getTradeState()));

        return convertView;
    }

    private final class ViewHolder {
        ImageView img_creditdetails_banklogo;
        TextView tv_creditdetails_name;
        TextView tv_creditdetails_time;
        TextView tv_creditdetails_money;
        TextView tv_creditdetails_state;
    }
}
