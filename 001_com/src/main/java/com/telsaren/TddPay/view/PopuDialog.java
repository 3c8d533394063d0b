/*
 * A bottom-anchored menu dialog with a title, one button per menu string and a Cancel button. The
 * setters store the title and menu items, and onCreate turns them into views on first show, so
 * both must be set before then. onCreate then measures the decor view to size the window to full
 * width and to the content's height, and sets gravity and animation.
 */
package com.telsaren.TddPay.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;

/**
 * 弹出标签层 自定义Dialog(底部的 请注意，设置了固定宽高)
 * 
 */
public class PopuDialog extends Dialog {

	private Context mContext;
	private int mTitleRes;
	private LinearLayout contentLayout;
	private TextView tvTitle;
	private Button btnCancel;
	private String[] menus;
	private LayoutInflater inflater;
	private OnItemClickListener onItemClickListener;

	public PopuDialog(Context context) {
		super(context, R.style.PopuDialog);
		mContext = context;
	}

	public PopuDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public PopuDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInst) {
		super.onCreate(savedInst);
		setContentView(R.layout.dialog_popu);
		inflater = LayoutInflater.from(mContext);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		tvTitle.setText(mTitleRes);
		// A null menu array gives no items. Each item click reports its index and then always
		// dismisses the dialog, with or without a listener.
		int count = menus == null ? 0 : menus.length;
		for (int i = 0; i < count; i++){
			View view = inflater.inflate(R.layout.list_popudialog_menu, null);
			Button btnMenu = (Button) view.findViewById(R.id.btn_menu);
			btnMenu.setText(menus[i]);
			final int pos = i;
			btnMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(onItemClickListener != null){
						onItemClickListener.onItemClick(PopuDialog.this, pos);
					}
					dismiss();
				}
			});
			// The separator is hidden on the last item only, so three items show two lines.
			if (i == count - 1) {
				view.findViewById(R.id.line).setVisibility(View.GONE);
			}
			contentLayout.addView(view);
		}
		View rootView = getWindow().getDecorView(); // 获取Dialog视图容器
		measureView(rootView);// 对Dialog进行测量
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The measured content height becomes a fixed window height, while the width always fills
		// the screen.
		lp.height = rootView.getMeasuredHeight();
		getWindow().setAttributes(lp);
		
		getWindow().setWindowAnimations(R.style.popShare);
		getWindow().setGravity(Gravity.BOTTOM);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void setTitle(int res) {
		// Only stores the id for onCreate, so calling it after the first show does not change the
		// visible title.
		mTitleRes = res;
	}

	public void setMenuItems(String[] menus) {
		this.menus = menus;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/** 
    * 对视图进行测量 
    *  
    * @param child 
    */ 
   private void measureView(View child) { 
        ViewGroup.LayoutParams p = child.getLayoutParams(); 
        if (p == null) { 
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
        } 
        // A parent spec of 0 means UNSPECIFIED mode, so this measurement does not constrain the
        // width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec( 0,0 + 0, p.width); 
        int lpHeight = p.height; 
        int childHeightSpec; 
        // A positive layout height is measured exactly. MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // fall through to UNSPECIFIED, letting the view report the full height its content needs.
        if(lpHeight>0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY); 
        }else { 
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); 
        } 
        child.measure(childWidthSpec, childHeightSpec); 
   } 

	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}

	public interface OnItemClickListener {
		void onItemClick(PopuDialog dialog, int which);
	}
}
