/*
 * Lists address names as plain text rows and colours one chosen row differently. Rows are
 * TextViews built in code rather than inflated, and setSelectPosition picks the highlighted index
 * and redraws all rows.
 */
package com.telsaren.TddPay.adapter.shop.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.bean.shop.product.SelectAddressBean;

public class SelectAddressListAdapter extends
		BaseRecyclerAdapter<SelectAddressBean, SelectAddressListAdapter.ViewHolder> {

    /**
     * -1 matches no position, so no row is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;
    
	public SelectAddressListAdapter (Context context) {
		super(context);
	}
	
	/**设置选择时哪个item*/
	public void setSelectPosition (int position) {
		selectPosition = position;
	    notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(context);
		// setPadding takes pixels while setTextSize(float) takes scaled pixels.
		tv.setPadding(5, 15, 5, 15);
		tv.setTextSize(13);
		tv.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));
		tv.setLayoutParams(lp);
		
		return new ViewHolder(tv);
	}

	@Override
	public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
		SelectAddressBean model = dataSet.get(position);
		TextView tv = (TextView) holder.itemView;
		tv.setText(model.addressName);
		// The else branch resets the colour because a recycled row may still carry the highlight
		// colour.
		if (position == selectPosition) {
            tv.setTextColor(ApplicationContext.getColor(R.color.d82828));
		} else {
		    tv.setTextColor(ApplicationContext.getColor(R.color.ff4d4d4d));  
		}
        // Clicks go to the base class with this row's model and position.
        setOnItemClick(tv, model, position);
	}


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder (View itemView) {
            super(itemView);
        }
    }
}
