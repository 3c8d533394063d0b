/*
 * Builds a full-screen pop-up that lays out a payment amount and several password-free limits, and
 * forwards confirm or cancel taps to a listener. The constructor inflates the layout and creates
 * the PopupWindow at once, so the window exists as soon as the object does. setShowInfo fills the
 * texts from a quota object and the current amount, each divided by 100 and shown with two
 * decimals. The caller sets the listener with setPayTipsWindowInterface before any tap, then shows
 * the window with showChoosePhotoWindow and closes it with clossChoosePhotoWindow.
 */
package com.telsaren.TddPay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.nativeJNI.network.RefQueryCurrentFreeQuota;

public class PayTipsWindow implements OnClickListener{
	
	private PopupWindow chooseShareWindow;
	private View view;
	
	private TextView tv_trader_money;//交易金额
	private TextView tv_client_max_moneys;//终端单笔免密
	private TextView tv_user_max_moneys;//会员单笔免密
	private TextView tv_trader_bankcard;//银行卡单笔免密
	private TextView tv_current_allow_moneys;//当日免密
	private TextView tv_after_trader_moneys;//交易后免密
	
	private TextView comfirmbtn;
	private TextView cancelbtn;
	
	/**
	 * Must be set before either button is tapped, since onClick calls it directly.
	 */
	private PayTipsWindowInterface tipsWindowInterface;
	private Context context;
	
	public PayTipsWindow(Context context){
		this.context = context;
		init();
	}
	public interface PayTipsWindowInterface{
		public void cancel();
		public void confirm();
	}
	
	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity with the stored views, so only these two views reach
		// the listener.
		if(v==comfirmbtn)
		{
			tipsWindowInterface.confirm();
		}
		else if(v==cancelbtn)
		{
			tipsWindowInterface.cancel();
		}
		
	}

	public PopupWindow getPopupWindow() {
		return chooseShareWindow;
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.activity_paytips, null);
		
        tv_trader_money = (TextView)view.findViewById(R.id.tv_trader_money);
        tv_client_max_moneys = (TextView)view.findViewById(R.id.tv_client_max_moneys);
        tv_user_max_moneys = (TextView)view.findViewById(R.id.tv_user_max_moneys);
        tv_trader_bankcard = (TextView)view.findViewById(R.id.tv_trader_bankcard);
        tv_current_allow_moneys = (TextView)view.findViewById(R.id.tv_current_allow_moneys);
        tv_after_trader_moneys = (TextView)view.findViewById(R.id.tv_after_trader_moneys);
		
		comfirmbtn = (TextView)view.findViewById(R.id.comfirmbtn);
		cancelbtn = (TextView)view.findViewById(R.id.cancelbtn);
		comfirmbtn.setOnClickListener(this);
		cancelbtn.setOnClickListener(this);
		// The window fills its parent in both directions; where it appears is set by the anchor
		// given to showAsDropDown.
		chooseShareWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		chooseShareWindow.setAnimationStyle(R.style.AnimBottom);
	}
	
	public void setPayTipsWindowInterface(PayTipsWindowInterface payTipsWindowInterface){
		this.tipsWindowInterface = payTipsWindowInterface;
	}
	
	
	public void setShowInfo(RefQueryCurrentFreeQuota refQueryCurrentFreeQuota,double currentAmount){
		
        // currentAmount is a double, so dividing by 100 keeps the fraction: 1234 shows "12.34".
        // The int quota getters divide by 100f instead, so 5000 shows "50.00".
        tv_trader_money.setText(String.format("%.2f", currentAmount/100));
        tv_client_max_moneys.setText(String.format("%.2f", refQueryCurrentFreeQuota.GetTerPayCount()/100f));
        tv_user_max_moneys.setText(String.format("%.2f", refQueryCurrentFreeQuota.GetMemPayCount()/100f));
        tv_current_allow_moneys.setText(String.format("%.2f", refQueryCurrentFreeQuota.GetMemAllCount()/100f));
        // The remaining amount is computed on the raw values first and only then scaled by 100f.
        tv_after_trader_moneys.setText(String.format("%.2f", getMemberCanFree(refQueryCurrentFreeQuota.GetTerPayCount(),refQueryCurrentFreeQuota.GetMemPayCount(),refQueryCurrentFreeQuota.GetMemAllCount())/100f));
        tv_trader_bankcard.setText(String.format("%.2f", refQueryCurrentFreeQuota.GetCardPayCount()/100f));
		
		
	}
	
	
	//剩余可金额计算规则(会员当日免密支付总金额-单笔最大(终端单笔和会员单笔中取最大值))
	public int getMemberCanFree(int devcieFree,int memberFree,int allFree){
		// Example: terminal 200, member 300, daily 1000 gives max 300 and a result of 700. When
		// the two limits are equal, memberFree is taken. The result is negative when the daily
		// total is below the larger single limit.
		int temp = 0;
		if(devcieFree > memberFree){
			temp = devcieFree;
		}else{
			temp = memberFree;
		}
		return allFree - temp;
	}
	
	/**
	 * 显示提示窗体
	 * @param aview 点击后要在该控件上显示
	 */
	public void showChoosePhotoWindow(View aview) {
		if(chooseShareWindow!=null)
		{
			// The offsets move the window one pixel left and up from the anchor's lower-left
			// corner.
			chooseShareWindow.showAsDropDown(aview, -1, -1);
		}
	}
	
	
	/**判断提示框是否已经显示*/
	public boolean isShowing(){
		return chooseShareWindow.isShowing();
	}
	
	/**关闭提示*/
	public void clossChoosePhotoWindow() {
		// It is dismissed only while showing, so repeated calls have no effect.
		if(chooseShareWindow.isShowing())
		{
			chooseShareWindow.dismiss();
		}
	}

}
