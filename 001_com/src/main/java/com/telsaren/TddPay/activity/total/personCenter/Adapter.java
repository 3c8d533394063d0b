/*
 * List adapter that shows each reason string as a checkbox row and reports check changes through
 * an ItemCheckCallback. Rows come from the array given to setData, and a null array gives an empty
 * list. setCheckLintener must be called before any box is toggled, because the listener calls
 * callback without a null check.
 */
package com.telsaren.TddPay.activity.total.personCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telsaren.TddPay.R;

class Adapter extends BaseAdapter {
	private String[] reasons;

	private LayoutInflater inflater;
	private ItemCheckCallback callback;

	public Adapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(String[] reasons) {
		this.reasons = reasons;
	}

	@Override
	public int getCount() {
		return reasons == null ? 0 : reasons.length;
	}

	@Override
	public Object getItem(int position) {
		return reasons == null ? null : reasons[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.preconcentration_reason, null);
			holder = new Holder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_reason);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final int pos = position;
		holder.checkBox.setText(reasons[position]);
		// The listener is attached again on every bind, so a recycled row reports the reason at
		// its current position.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				callback.selectReason(reasons[pos], isChecked);
			}
		});
		return convertView;
	}

	public interface ItemCheckCallback {
		void selectReason(String reason, boolean isCheck);
	}

	public void setCheckLintener(ItemCheckCallback callback) {
		this.callback = callback;
	}

	class Holder {
		public CheckBox checkBox;
	}
}
