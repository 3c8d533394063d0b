/*
 * Shows a dialog with a single-choice list of items, a positive button and a close icon, all set
 * up through the nested Builder. Callers store text, items and listeners on the Builder, then call
 * create(). create() builds the dialog, inflates the layout, binds the list adapter, wires the
 * clicks and installs the content. Tapping a row marks only that item as selected in the shared
 * list, refreshes the adapter and records the position. setCanceledOnTouchOutside and
 * setCanceleable act on the dialog field, so they work only after create() has assigned it.
 */
package com.telsaren.TddPay.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.DialogItemBean;

import java.util.List;

public class CartClearDialog extends Dialog {

	private Context mContext;

	public CartClearDialog(Context context, int theme) {
		super(context, theme);
		this.initData(context);
	}
	public CartClearDialog(Context context) {
		super(context);
		this.initData(context);
	}
	public CartClearDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.initData(context);
	}
	
	/**
	 * Each constructor ends here, after the superclass has applied its theme or cancel settings.
	 */
	private void initData(Context context){
		this.mContext = context;
	}

	/**
	 * Holds the caller's settings and, once create() has run, the inflated views and the dialog.
	 * Its inner listener classes read and change these fields.
	 */
	public static class Builder {
		private Context context;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private String title;
		private String message;
		private String negativeButtonText;
		private String positiveButtonText;
		private View contentView ;
		private ListView lvItemList;
		private DialogAdapter dialogAdapter;
		private List<DialogItemBean> dialogItemList;
		private View layout;
		private TextView tvTitle;
		private Button positiveButton;
		private ImageView ivClose;
		private CartClearDialog dialog;
		private OnCloseClickListener onCloseClickListener;
		/**
		 * -1 means no row has been tapped yet. onItemClick overwrites it with the index of the
		 * tapped row.
		 */
		private int curentSelectPosition = -1;
		
		public Builder(Context context) {
			this.context = context;
		}
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		public Builder setDialogItemList(List<DialogItemBean> dialogItemList){
			this.dialogItemList = dialogItemList;
			return this;
		}
		public Builder setTitle(int title){
			// The cast to String needs the resource to be plain text, because getText returns a
			// CharSequence.
			this.title = (String) context.getText(title);
			return this;
		}
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
			// dialog stays null until create() calls initDialogView, so calling this before
			// create() throws a NullPointerException.
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return this;
		}
		public Builder setCanceleable(boolean canceleable){
			dialog.setCancelable(canceleable);
			return this;
		}
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener heListener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = heListener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener heListener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = heListener;
			return this;
		}
		public Builder setOnCloseClickListener (OnCloseClickListener heListener){
			this.onCloseClickListener = heListener;
			return this;
		}
		
		/**
		 * initDialogView must run first, because initDialogData and setListener use the views it
		 * looks up.
		 */
		public CartClearDialog create() {
			this.initDialogView();
			this.initDialogData();
			
			this.setListener();
			// set the content view
			if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.ll_content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.ll_content))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// The layout was already added with addContentView, and this call makes it the
			// dialog's whole content.
			dialog.setContentView(layout);
			return dialog;
		}
		
		private void setListener(){
			lvItemList.setOnItemClickListener(new DialogItemClickListener());
			
			// The positive button gets a listener only when a callback exists, so
			// DialogClickListener never calls a missing positive listener.
			if (positiveButtonClickListener != null) {
				positiveButton.setOnClickListener(new DialogClickListener());
			} 
			// The close icon is wired in every case, so tapping it calls onCloseClickListener,
			// which the caller must have set.
			ivClose.setOnClickListener(new DialogClickListener());
		}
		public int getCurentSelectPosition() {
			return curentSelectPosition;
		}
		public void setCurentSelectPosition(int curentSelectPosition) {
			this.curentSelectPosition = curentSelectPosition;
		}
		
		private void initDialogData(){
			// The adapter gets the same list object the Builder holds, so selection flags changed
			// in onItemClick are what the rows display.
			dialogAdapter = new DialogAdapter(context);
			dialogAdapter.setData(dialogItemList);
			lvItemList.setAdapter(dialogAdapter);
			
			// With null or empty text, the button keeps the label from the layout.
			if(!TextUtils.isEmpty(positiveButtonText)){
				positiveButton.setText(positiveButtonText);
			}
		}
		
		private void initDialogView (){
			dialog = new CartClearDialog(context, R.style.Dialog);
			// The layout is inflated with no parent. Its size comes from addContentView instead:
			// full width, and as tall as its content.
			layout = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.cart_clear_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tvTitle = (TextView) layout.findViewById(R.id.tv_title);
			lvItemList = (ListView)layout.findViewById(R.id.lv_item_list);
			positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			ivClose = (ImageView) layout.findViewById(R.id.iv_close);
		}
		class DialogItemClickListener implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is recorded even when the list is null or empty.
				curentSelectPosition = position;
				if(dialogItemList != null && dialogItemList.size() > 0){
					for(int i=0; i<dialogItemList.size(); i++){
						// Example: with three items and a tap on row 1, items 0 and 2 get select
						// false and item 1 gets true, so only one item is ever selected.
						if(i == position){
							DialogItemBean dialogItemBean = dialogItemList.get(i);
							dialogItemBean.setSelect(true);
							dialogItemList.set(i, dialogItemBean);
						}else{
							DialogItemBean dialogItemBean = dialogItemList.get(i);
							dialogItemBean.setSelect(false);
							dialogItemList.set(i, dialogItemBean);
						}
					}
					if(dialogAdapter != null){
						// Passing the same list triggers notifyDataSetChanged, which redraws the
						// select icons.
						dialogAdapter.setData(dialogItemList);
					}
				}
				
			}
		}
		class DialogClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// One listener class serves both the positive button and the close icon, told
				// apart by view id.
				switch (v.getId()) {
				case R.id.positiveButton:
					positiveButtonClickListener.onClick(dialog,
							DialogInterface.BUTTON_POSITIVE);
					break;
				case R.id.iv_close:
					onCloseClickListener.closeDialog(v, dialog);
					break;
				}
			}
			
		}
		/**
		 * The Builder never dismisses the dialog itself on close. The implementer receives the
		 * tapped view and the dialog and decides what happens.
		 */
		public interface OnCloseClickListener{
			public void closeDialog(View view, CartClearDialog dialog);
		}
		
		class DialogAdapter extends BaseAdapter{

			private Context mContext;
			private LayoutInflater mInflater;
			private List<DialogItemBean> dialogItemList;

			public DialogAdapter(Context mContext) {
				super();
				this.mContext = mContext;
				this.mInflater = LayoutInflater.from(mContext);
			}
			public void setData(List<DialogItemBean> dialogItemList){
				this.dialogItemList = dialogItemList;
				this.notifyDataSetChanged();
			}
			@Override
			public int getCount() {
				// A null list reports zero rows, so the ListView shows nothing instead of failing.
				return dialogItemList == null ? 0 : dialogItemList.size();
			}

			@Override
			public Object getItem(int position) {
				return dialogItemList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Row ids are simply the positions.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A row view is inflated only when none is recycled. Its child views are cached in
				// the tag, so reuse skips findViewById.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = this.mInflater.inflate(R.layout.cart_dialog_item, null);
					holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
					holder.mTvItemTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
					holder.mTvItemNum = (TextView) convertView.findViewById(R.id.tv_item_num);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// This calls the two-argument overload, which fills the row, not the list setter.
				this.setData(holder,position);
				return convertView;
			}
			
			private void setData(ViewHolder holder,int position){
				if(dialogItemList != null && dialogItemList.size() > 0){
					DialogItemBean dialogItemBean = dialogItemList.get(position);
					// The icon background follows the item's flag: rb_select when selected,
					// rb_unselect otherwise.
					if(dialogItemBean.isSelect()){
						holder.ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_select));
					}else{
						holder.ivSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rb_unselect));
					}
					
					String itemTitle = dialogItemBean.getItemTitle();
					if(!TextUtils.isEmpty(itemTitle)){
						holder.mTvItemTitle.setText(itemTitle);
					}else{
						// Clearing the text stops a recycled row from keeping the previous item's
						// title.
						holder.mTvItemTitle.setText("");
					}
					int itemNum = dialogItemBean.getByCount();
					// The buy count is shown with 件 appended, so a count of 3 reads "3件".
					holder.mTvItemNum.setText(itemNum + "件");
				}
			}
			
			/**
			 * Caches one row's child views so getView can rebind them without looking them up
			 * again.
			 */
			class ViewHolder{
				private TextView mTvItemTitle;
				private TextView mTvItemNum;
				private ImageView ivSelect;//rb_select rb_unselect
			}
		}
	}
}
