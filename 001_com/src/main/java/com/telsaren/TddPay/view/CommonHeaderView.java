/*
 * A reusable title bar: a RelativeLayout that inflates a header layout into itself and exposes a
 * title plus a left and a right button. Each constructor runs initView, after which the setters
 * change text, icons, colour and visibility. Both button clicks go through onClick, which drops
 * rapid repeats and passes the id to the matching callback. Without a left callback, the hosting
 * Activity is finished.
 */
package com.telsaren.TddPay.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.util.mallutil.CommonUtils;

public class CommonHeaderView extends RelativeLayout implements View.OnClickListener{
	private BtnClickListener mCallback ;
	private BtnRightClickListener mrightCallback;
	private View mContainer ;
	public Button mLeftBtn ;
	public Button mRightBtn ;
	public TextView mTitleView;

	public CommonHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommonHeaderView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		// Passing this view as root with attach set to true makes the inflated layout its child,
		// so mView is this view itself.
		View mView = LayoutInflater.from(context).inflate(R.layout.common_header_view, this, true) ; //就是将这一布局直接加载本继承自ViewGroup的“RelativeLayout”根布局上。
		mContainer = mView.findViewById(R.id.rl_head_bar);//内容的根布局
		mTitleView = (TextView) mView.findViewById(R.id.tv_header_title);//标题
		mLeftBtn = (Button) mView.findViewById(R.id.header_title_left_btn);//左边按钮
		mLeftBtn.setSelected(false);
		mRightBtn = (Button) mView.findViewById(R.id.header_title_right_btn);//右边按钮
		mLeftBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
	}

	/**
	 * 单击
	 * @param v
     */
	@Override
	public void onClick(View v) {
		// Clicks for which CommonUtils.isFastDoubleClick() returns true are ignored entirely, so
		// neither a callback nor finish runs.
		if(!CommonUtils.isFastDoubleClick()){
		switch (v.getId()) {
		case R.id.header_title_left_btn:
			// The default left action casts the context to Activity, so a header created with a
			// non-Activity context needs a BtnClickListener.
			if(mCallback != null)
				mCallback.onBtnClick(v.getId());
			else
				((Activity)getContext()).finish();
			break;
			case R.id.header_title_right_btn:
				// The right button has no default action; without a listener its clicks are
				// dropped.
				if(mrightCallback != null) {
					mrightCallback.onBtnClick(v.getId());
				}
				break;
		default:
			break;
		}
	}
	}


	/**
	 * 单击接口
	 * 左边
	 *
	 */
	public static interface BtnClickListener{
		public void onBtnClick(int id);
	}

	/**
	 * 右边
	 */
	public static interface BtnRightClickListener{
		public void onBtnClick(int id);
	}

	/**
	 * Hides or shows the whole bar. The null check covers a layout that has no rl_head_bar.
	 */
	public void enable(boolean show){
		if(mContainer != null)
			mContainer.setVisibility(show ? VISIBLE : GONE);
	}
	
	private void setViewVisibility(View v, boolean flag){
		v.setVisibility(flag ? VISIBLE : GONE);
	}

	/**
	 * 标题是否可见
	 * @param isVisibility
     */
	public void mTitleViewVisibility(int isVisibility){
		mTitleView.setVisibility(isVisibility);
	}
	
	public void initTitle(String leftResource , String appTitle){
		mLeftBtn.setText(leftResource);
		mTitleView.setText(appTitle);
	}
	
	public void setAppTitle(int appTitle){//通过资源id设置标题
        mTitleView.setText(ApplicationContext.getString(appTitle));
    }

	public void setAppTitle(String appTitle){//设置标题
		mTitleView.setText(appTitle);
	}
	public void setAppTitleTextSize24(){//设置标题大小
		// TextView.setTextSize(float) uses scaled pixels, so this sets 24sp.
		mTitleView.setTextSize(24);
	}
	
	public void setLeftResource(int id){
		// A resource id of 0 leaves the current text unchanged.
		if (id != 0){
			mLeftBtn.setText(ApplicationContext.getString(id));
		}
	
	}

	/**
	 * 设置左边按钮显示Text
	 * @param reSource
	 */
	public void setLeftResource(String reSource){
		mLeftBtn.setText(reSource);
	}

	/**
	 * 设置右边的按钮的文字
	 * @param reSource
     */
	public void setRightResource(String reSource){
		mRightBtn.setText(reSource);
	}

	/**
	 * 设置左边按钮的图标和文字
	 * @param left
	 * @param right
     */
	public void setLeftResource(int left, int right){
		// left is a drawable id drawn before the text, and right is a string id for the text. A 0
		// skips either one, so (icon, 0) changes only the icon.
		if (left != 0){
			mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
		}
		if(right != 0){
			mLeftBtn.setText(ApplicationContext.getString(right));
		}
	}


	public void setRightResource(int left, int right){
		if (left != 0){
			mRightBtn.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
		}
		if(right != 0){
			mRightBtn.setText(ApplicationContext.getString(right));
		}
	}

	/**
	 * 设置右边字体颜色
	 * @param left
     */
	public void setRightResourceTextColor(int left){
		if (left != 0){
			// left is a colour resource id, not a colour value; 0 is ignored.
			mRightBtn.setTextColor(getResources().getColor(left));
		}
	}

	public void setRightResource(int res){
		mRightBtn.setText(ApplicationContext.getString(res));
	}
	
	public void setLeftButtonVisible(boolean show){
		setViewVisibility(mLeftBtn, show);
	}
	public void setRightButton(boolean show){
		setViewVisibility(mRightBtn, show);
	}

	public void setBtnClickListener(BtnClickListener callback){
		this.mCallback = callback;
	}

	public void setRightBtnClickListener(BtnRightClickListener mrightCallback){
		this.mrightCallback = mrightCallback;
	}
}
