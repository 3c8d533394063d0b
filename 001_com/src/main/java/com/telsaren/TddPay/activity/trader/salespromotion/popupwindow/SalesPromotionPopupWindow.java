/*
 * A popup that lists a product's promotions. It has one row each for threshold discount, threshold
 * gift and special-price package, a grid for package items, and a masking view. The constructor
 * stores the title, goods details and masking view, then passes them to BasePopupWindow.
 * createPopupWindow finds the views, wires the listeners, copies the goods' promotion list into
 * list, and sets the row texts and visibility from it. Tapping the discount or gift row runs
 * setParam to pick the first matching promotion into shared fields, then startActivies to open the
 * matching screen with those fields as extras, then onHide.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.salespromotion.present.EnoughPresentActivity;
import com.telsaren.TddPay.activity.trader.salespromotion.result.PromotionListActivity;
import com.telsaren.TddPay.mobile.bean.xml.response.ActivityMessage;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.util.mallutil.CommonUtils;
import com.telsaren.TddPay.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品优惠活动信息弹出框
 */
public class SalesPromotionPopupWindow extends BasePopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private Context context;
	private View vwMasking;
	private LinearLayout mLlEnoughSubtract; // 满减
	private LinearLayout mLlEnoughPresent; //满赠
	private LinearLayout mLlDiscountPackage;//特价
	private TextView mTvEnoughSubtract;
	private ImageView mIvClosePopupwindow; // 关闭弹出窗体
	private HorizontalScrollView mHsvScrollView;
	private Button mBtEnoughSubtract; // 满减
	private ImageView mIvSubtractArrow; // 满减箭头
	private View mLineSubtract; // 满减线

	private View mLinePresent; // 满赠线
	private TextView mTvEnoughPresent;
	private Button mBtEnoughPresent; // 满赠
	private ImageView mIvPresentArrow; // 满赠箭头
	private Button mBtDiscountPackage; // 特价套餐
	private TextView mTvDiscountPackage;
	private ImageView mIvDiscountPackageArrow; // 特价套餐箭头
	private MyGridView mMgvSetMeal; // 套餐列表
	private TextView mTvPromotion; // 促销
	
	/**
	 * Working copy of the goods' promotion list. It is created empty in the constructor and
	 * refilled in initData, so it is never null.
	 */
	private List<ActivityMessage> list;
	/**
	 * shopActivityId, shopActivityType, saleContent, activityName and privilegeInfo are filled by
	 * setParam and read by startActivies as Intent extras. shopActivityType is also overwritten
	 * while initUI and setParam scan the list.
	 */
	private String shopActivityId;
	private String shopActivityType;
	private String saleContent;
	private String popupWindowTitle;
	
	private String activityName;
	private String privilegeInfo;  //服务器返回的满送\满减额度
	private GoodsDetails goodsDetails;
	
	/**
	 * Compared with ActivityMessage.getShopActivityType() to tell the kinds of promotion apart.
	 */
	public static final String ENOUGH_SUBSTRACT_ACTIVITY = "1001"; // 满减活动
	public static final String ENOUGH_PRESENT_ACTIVITY = "1002"; // 满赠活动
	public static final String DISCOUNT_PACKAGE_ACTIVITY = "1004"; // 特价套餐活动

	/**
	 * 有参构造
	 * @param context
	 * @param dialogView
	 * @param popupWindowTitle
	 * @param goodsDetails
	 * @param vwMasking
	 * @param layoutID
	 * @param clickAction
	 */
	public SalesPromotionPopupWindow(Activity context, View dialogView,
			String popupWindowTitle, GoodsDetails goodsDetails, View vwMasking, int layoutID, PopItemClick clickAction) {
		// createPopupWindow reads goodsDetails, popupWindowTitle and list, so these are set ahead
		// of the base initialisation.
		this.context = context;
		this.goodsDetails = goodsDetails;
		this.vwMasking = vwMasking;
		this.popupWindowTitle = popupWindowTitle;
		this.list = new ArrayList<ActivityMessage>();
		super.initPopupWindow(context, dialogView, vwMasking, layoutID,
				clickAction);
	}

	/**
	 * 构建弹出框
	 * @param dialogView
	 */
	@Override
	public void createPopupWindow(View dialogView) {
		super.createPopupWindow(dialogView);
		// Order matters: views must be found before listeners are set, and initData must fill list
		// before initUI reads it.
		initView(dialogView);
		setListener();
		initData();
		initUI();
	}
	
	/**
	 * 初始化界面
	 * @param dialogView
	 */
	private void initView(View dialogView) {
		mTvPromotion = (TextView) dialogView.findViewById(R.id.tv_promotion);
		mIvClosePopupwindow = (ImageView) dialogView
				.findViewById(R.id.iv_close_popupwindow);
		mBtEnoughSubtract = (Button) dialogView
				.findViewById(R.id.bt_enough_subtract);
		mIvSubtractArrow = (ImageView) dialogView
				.findViewById(R.id.iv_subtract_arrow);
		mBtEnoughPresent = (Button) dialogView
				.findViewById(R.id.bt_enough_present);
		mIvPresentArrow = (ImageView) dialogView
				.findViewById(R.id.iv_present_arrow);
		mBtDiscountPackage = (Button) dialogView
				.findViewById(R.id.bt_discount_package);
		mIvDiscountPackageArrow = (ImageView) dialogView
				.findViewById(R.id.iv_discount_package_arrow);
		mHsvScrollView = (HorizontalScrollView)dialogView.findViewById(R.id.hsv_scroll_view);
		mMgvSetMeal = (MyGridView)dialogView.findViewById(R.id.mgv_set_meal);
		mLlEnoughSubtract = (LinearLayout)dialogView.findViewById(R.id.ll_enough_subtract);
		mLlEnoughPresent = (LinearLayout)dialogView.findViewById(R.id.ll_enough_present);
		mLlDiscountPackage = (LinearLayout)dialogView.findViewById(R.id.ll_discount_package);
		mLineSubtract = dialogView.findViewById(R.id.line_enough_subtract);
		mLinePresent = dialogView.findViewById(R.id.line_enough_present);
		mTvEnoughSubtract = (TextView)dialogView.findViewById(R.id.tv_enough_subtract);
		mTvEnoughPresent = (TextView)dialogView.findViewById(R.id.tv_enough_present);
		mTvDiscountPackage = (TextView)dialogView.findViewById(R.id.tv_discount_package);
		// Replaces the masking view passed to the constructor with the dialog's own v_dissmiss
		// view, so setListener registers the click on this one.
		vwMasking = dialogView.findViewById(R.id.v_dissmiss);
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI(){
		// Each entry of kind 1001 or 1002 shows its own row and hides the other, so the last such
		// entry wins: for types [1001, 1002], only the gift row stays visible. Entries of other
		// types are skipped, and the package row is not touched here.
		for (ActivityMessage activityMsg : list) {
			shopActivityType = activityMsg.getShopActivityType();
			// 满减
			if (shopActivityType.equals(ENOUGH_SUBSTRACT_ACTIVITY)) {
				mTvEnoughSubtract.setText(activityMsg.getPrivilege());
				mLlEnoughSubtract.setVisibility(View.VISIBLE);
				mLlEnoughPresent.setVisibility(View.GONE);
				mLinePresent.setVisibility(View.GONE);
			} 
			 // 满赠
			else if (shopActivityType.equals(ENOUGH_PRESENT_ACTIVITY)) {
				mTvEnoughPresent.setText(activityMsg.getPrivilege());
				mLlEnoughPresent.setVisibility(View.VISIBLE);
				mLinePresent.setVisibility(View.VISIBLE);
				mLlEnoughSubtract.setVisibility(View.GONE);
				mLineSubtract.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 为控件设置监听
	 */
	private void setListener() {
		mIvClosePopupwindow.setOnClickListener(this);
		mBtEnoughSubtract.setOnClickListener(this);
		mIvSubtractArrow.setOnClickListener(this);
		mBtEnoughPresent.setOnClickListener(this);
		mIvPresentArrow.setOnClickListener(this);
		mBtDiscountPackage.setOnClickListener(this);
		mIvDiscountPackageArrow.setOnClickListener(this);
		mLlEnoughSubtract.setOnClickListener(this);
		mLlEnoughPresent.setOnClickListener(this);
		mLlDiscountPackage.setOnClickListener(this);
		mMgvSetMeal.setOnItemClickListener(this);
		vwMasking.setOnClickListener(this);
	}
	
	/**
	 * initData:(初始化数据). <br/> 
	 */
	private void initData(){
		mTvPromotion.setText(popupWindowTitle);
		// Clearing first keeps a repeated createPopupWindow from duplicating entries.
		// getPromotionList must not return null, since ArrayList.addAll throws on null.
		list.clear();
		list.addAll(goodsDetails.getPromotionList());
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Taps flagged by CommonUtils.isFastDoubleClick return before any case runs.
		if(CommonUtils.isFastDoubleClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.v_dissmiss:
			
			onHide();
			
			break;
		case R.id.iv_subtract_arrow: // 满减箭头
		case R.id.bt_enough_subtract: // 满减
		case R.id.ll_enough_subtract:
			// setParam must run before startActivies, which reads the fields that setParam fills.
			setParam(ENOUGH_SUBSTRACT_ACTIVITY);
			startActivies(ENOUGH_SUBSTRACT_ACTIVITY);
			
			onHide();
			
			break;
		case R.id.bt_enough_present: // 满赠
		case R.id.ll_enough_present:
		case R.id.iv_present_arrow: // 满赠箭头
			setParam(ENOUGH_PRESENT_ACTIVITY);
			startActivies(ENOUGH_PRESENT_ACTIVITY);
			
			onHide();
			
			break;
		case R.id.bt_discount_package:
		case R.id.ll_discount_package:
		case R.id.iv_discount_package_arrow: // 特价套餐箭头
			
			onHide();
			
			break;
		case R.id.iv_close_popupwindow: // 关闭
			// Closes through the base hidden alone, without the focus change that onHide makes.
			super.hidden();
			break;
		}

	}
	
	/**
	 * onHide:(隐藏弹窗并取消焦点、刷新弹窗). <br/> 
	 */
	private void onHide() {
		// PopupWindow.setFocusable takes effect on the next show or update call, so update()
		// applies it to the window that is already shown.
		hidden();
		popupWindow.setFocusable(false);
		popupWindow.update();
	}
	
	/**
	 * 特价套餐列表子项点击监听事件(mMgvSetMeal)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		onHide();
		
	}
	
	private void setParam(String ENOUGH_SUBSTRACT_ACTIVITY2){
		// Scans in order and stops at the first entry whose non-empty type equals the argument,
		// copying its id, type, privilege text, type name and privilege info. Null entries are
		// skipped. When nothing matches, those fields keep the values from an earlier call, and
		// shopActivityType ends as the type of the last non-null entry scanned.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				ActivityMessage activityMessage = list.get(i);
				if (activityMessage != null) {
					shopActivityType = activityMessage.getShopActivityType();
					if (!TextUtils.isEmpty(shopActivityType)
							&& shopActivityType
									.equals(ENOUGH_SUBSTRACT_ACTIVITY2)) {
						shopActivityId = activityMessage.getShopActivityId();
						shopActivityType = activityMessage.getShopActivityType();
						saleContent = activityMessage.getPrivilege();
						activityName = activityMessage.getActivityTypeName();
						privilegeInfo = activityMessage.getPrivilegeInfo();
						break;
					}
				}
			}
		}
	}

	private void startActivies(String activityType){
		Intent intent = new Intent();
		
		// Picks the target screen by kind: 1001 opens PromotionListActivity and 1002 opens
		// EnoughPresentActivity.
		if (activityType.equals(ENOUGH_SUBSTRACT_ACTIVITY)) {
			intent.setClass(context, PromotionListActivity.class);
		} else if (activityType.equals(DISCOUNT_PACKAGE_ACTIVITY)) {
		} else if (activityType.equals(ENOUGH_PRESENT_ACTIVITY)) {
			intent.setClass(context, EnoughPresentActivity.class);
		}
		// All five extras come from the fields setParam last filled; renaming a key changes what
		// the target screen receives.
		intent.putExtra("saleContent", saleContent);
		intent.putExtra("activity_id", shopActivityId);
		intent.putExtra("activity_type", shopActivityType);
		intent.putExtra("activity_Name", activityName);
		intent.putExtra("privilegeInfo", privilegeInfo);
		// Starts from the Activity the popup was given, so no new-task flag is needed.
		context.startActivity(intent);
	}
	
}
