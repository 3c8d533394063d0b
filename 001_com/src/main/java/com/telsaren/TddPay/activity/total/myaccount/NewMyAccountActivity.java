/*
 * Renders the account home screen: a profile header, an animated balance, order-status badges and
 * a set of links to other screens. On each resume it clears the old data, starts a placeholder
 * animation that cycles random amounts, and sends one myAccountData request. The response fills
 * the shared person object, the header and the badges, and updates _global. Stopping the animation
 * hands control to a count-up that runs until the real balance is shown. A touch listener lets the
 * header area stretch when the user pulls down at the top, and scrolls the view back so that
 * rll_top rests at the top edge.
 */
package com.telsaren.TddPay.activity.total.myaccount;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.life.jx.telsaren.UserDataActivity;
import com.telsaren.TddPay.activity.total.money.DayIncomeDetailActivity;
import com.telsaren.TddPay.activity.total.myaccount.accountbalance.BalanceAcountActivity;
import com.telsaren.TddPay.activity.total.myaccount.attention.AttentionListActivity;
import com.telsaren.TddPay.activity.total.myaccount.footprint.MyFootPrintActivity;
import com.telsaren.TddPay.activity.total.myaccount.pendingInfo.PendingInfoActivity;
import com.telsaren.TddPay.activity.total.myaccount.transactionInfo.NewOrderDetails;
import com.telsaren.TddPay.activity.total.myaccount.windControl.PurchaseMoneyActivity;
import com.telsaren.TddPay.activity.total.sellercenter.sellmanage.ReturnMoneyListActivity;
import com.telsaren.TddPay.activity.total.setting.FeedbackListActivity;
import com.telsaren.TddPay.activity.total.setting.NewSettingActivity;
import com.telsaren.TddPay.activity.trader.neworder.NewAllOrderListAcitvity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.Person;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.util.ConnectionUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.Imageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.Random;

public class NewMyAccountActivity extends BaseActivity{
	/**
	 * Scroll offset in pixels at which rll_top sits at the top of the scroll view. It is set once
	 * after the first layout, and onResume and the touch snap-back both return to it.
	 */
	private int mScrollY;
	RelativeLayout personalInforLayout;
	private RelativeLayout orderManagerLayout;
	private LinearLayout waitForReceivingGoodsLayout; 
	/**退货退款*/
	private LinearLayout afterSalemanagerLayout;
	private ImageView certificationIv;
	/**我的账单*/
	private RelativeLayout lin_mybill;
	/**设置及客服*/
	private RelativeLayout lin_feedback;
	/**认证信息*/
	private RelativeLayout lin_pendinginfo;
	/**购买记录*/
	private RelativeLayout lin_purchasemoney;
	/**设置*/
	private RelativeLayout newSet;
	/**信息*/
	private TextView ageTv;
	private ImageView sexImg;
	private TextView constellationTv;
	
	private TextView waitPayNumTv;
	private TextView waitShipmentsNumTv;
	private TextView waitDeliveryNumTv;
	private TextView waitEvaluateNumTv;
	private TextView returnNumTv;
	//是否转参
	private boolean isTransmit=false;
	//是否需要动画
	private boolean isRequest=false;
    private ScrollView scrollView;
	LinearLayout waitForPayLayout;
	LinearLayout waitForPayEvaluateLayout;
	LinearLayout waitForDeliverGoods;
	private ViewGroup.LayoutParams moveLayoutParams;
	private Random random=new Random();
	/**
	 * Created along with the activity, so both runnables run on the UI thread and can touch the
	 * views directly.
	 */
	private Handler mHandler=new Handler();
	/**
	 * Count-up stage: it grows changefulMoney toward money, one step every 50 ms.
	 */
	private Runnable moneyRunnable;
	/**
	 * Placeholder stage: it shows random amounts while isRequest is true, then starts the
	 * count-up.
	 */
	private Runnable randomRunnable;
	//用户账户的金额
	float money=-1;
	//动画使用的金额
	float changefulMoney=-1;
	/**
	 * Always two decimals, so 3.14159 shows as 3.14 and 5 shows as 5.00.
	 */
	DecimalFormat df=new DecimalFormat("0.00");
	private TextView tv_myacount_name;
	private TextView tv_myacount_money;
	private RelativeLayout rll_top;
	private CircleImageView img_icon;
	RelativeLayout attentionLayout;
	//用户日收益日志
	RelativeLayout lookDailyEarings;
	//顶部打开账户余额的布局
	private RelativeLayout layout_top;
	
	//请求的的时间
	float rquestTime=0;
	//判断是否第一次请求数据
	boolean isFirstRequest=true;
	private Rect r;
	/**
	 * Y of the previous touch event, used to tell whether the finger is moving down.
	 */
	private int moveX; // 记录用的坐标
	/**
	 * Top margin of moveLayout in pixels. -100 is its resting value and 0 is the furthest a pull
	 * can take it.
	 */
	private int currentHeight = -100;
	private RelativeLayout moveLayout;


	private RelativeLayout myFootPrint;

	private int index;
	private Person person;
	private RecordPreferences preferences;
	/**
	 * Tab code sent as the "type" extra to the order list. onClick sets it to a value from 1 to 5.
	 */
	private int type = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rll_top is assigned in initUI, so initUI must already have run at this point.
		ViewTreeObserver observer = rll_top.getViewTreeObserver();
	observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the offset is measured and applied only on
				// the first layout pass. Later layouts do not force the view to scroll again.
				rll_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int[] position = new int[2];
				rll_top.getLocationOnScreen(position);
				int[] origin = new int[2];
				scrollView.getLocationOnScreen(origin);
				// The offset is taken relative to the scroll view's content, so nothing above the
				// scroll view is counted. Everything above rll_top starts scrolled out of view.
				mScrollY = position[1] - origin[1] + scrollView.getScrollY();
				scrollView.scrollTo(0, mScrollY);
	           }
		});
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Cleared whenever the screen returns, so an earlier settings or profile click does not
		// make the next link pass person.
		isTransmit=false;
	}
	@Override
	public void onResume() {
		super.onResume();
		scrollView.scrollTo(0, mScrollY);
		// The placeholder animation runs only when a connection is present.
		if(ConnectionUtil.isConn(this)){
			startAinma();
		}
		// Dropping person and hiding every badge keeps stale values from the last visit off screen
		// until the new response arrives.
		person=null;
		waitPayNumTv.setVisibility(View.GONE);
		waitShipmentsNumTv.setVisibility(View.GONE);
		waitDeliveryNumTv.setVisibility(View.GONE);
		waitEvaluateNumTv.setVisibility(View.GONE);
		returnNumTv.setVisibility(View.GONE);
		requestData();
	}
	@Override
	protected void onStop() {
		super.onStop();
		stopAinma();
	}
	@SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startAinma(){
		// -1 marks both amounts as unknown. Setting isRequest to true keeps randomRunnable in its
		// random stage.
		changefulMoney=-1;
		money=-1;
		isRequest=true;
		// Each runnable is built on the first call and reused afterwards, so later resumes post
		// the same instances.
		if(moneyRunnable==null){
			moneyRunnable=new Runnable() {
				@Override
				public void run() {
					// A balance of zero or less skips the count-up and shows 0.00.
					if(money<=0.0){
						tv_myacount_money.setText("0.00");
					}else if(changefulMoney<money){
						tv_myacount_money.setText(df.format(changefulMoney));
						// Each step is c*2.1+1. Starting from 2.00 with a balance of 100, the
						// screen shows 2.00, 5.20, 11.92, 26.03 and 55.67. The next value, 117.90,
						// is at least 100, so the following tick shows the real balance.
						changefulMoney=(float)(changefulMoney*2.1+1.0);
						mHandler.postDelayed(this,50);
					}else{
						// Once the count passes the balance, the final text is the server value
						// formatted, not the float, so no rounding from the animation shows.
						tv_myacount_money.setText(JudgmentLegal.formatMoneyForState(person.getCarryMoney()));
					}
				}
			};
		}
		if(randomRunnable==null){
			randomRunnable=new Runnable() {
				@Override
				public void run() {
					if(isRequest){
						// A random value from 0 up to 7. It is also the start point that
						// moneyRunnable counts up from.
						changefulMoney=random.nextFloat()*7;
						tv_myacount_money.setText(df.format(changefulMoney));
						mHandler.postDelayed(this, 50);
						// rquestTime rises 50 per tick. After about 100 ticks, or roughly 5
						// seconds without a response, the animation stops itself.
						if(rquestTime>=5000){
							stopAinma();
						}else{
							rquestTime+=50;
						}
					}else{//如果数据从初始化开始就没有动画，直接请求结束后进入数据显示
						// After the random stage ends, the balance is parsed and the count-up
						// starts only if the response has filled in carry money. Otherwise the
						// screen shows 0.00.
						if(person!=null&&!JudgmentLegal.isNull(person.getCarryMoney())){
							money=Float.parseFloat(person.getCarryMoney());
							mHandler.postDelayed(moneyRunnable, 50);
						}else{
							tv_myacount_money.setText("0.00");
						}
					}
				}
			};
		}
		// netConnect comes from BaseActivity. When it is false nothing is posted, and the balance
		// text is left as it was.
		if(netConnect) {
            mHandler.post(randomRunnable);
        }
	}
	/**
	 * Pending callbacks are not removed. The already-posted tick of randomRunnable still runs
	 * once, sees isRequest false and moves to its final branch.
	 */
	private void stopAinma(){
		rquestTime=0;
		isRequest=false;
	}
	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.myaccountmain_activity);
		// Hides the base title bar, so the layout's own header fills the top.
		setTopVisable(View.GONE);
		img_icon=(CircleImageView) findViewById(R.id.img_myacount_icon1);
		certificationIv=(ImageView) findViewById(R.id.iv_certification);
		lookDailyEarings=(RelativeLayout)findViewById(R.id.layout_look_daily_earings);
		personalInforLayout=(RelativeLayout) findViewById(R.id.layout_personal_infor);
		afterSalemanagerLayout=(LinearLayout) findViewById(R.id.layout_aftermarketmanagement);
		orderManagerLayout=(RelativeLayout)findViewById(R.id.layout_ordermanager);
		waitForReceivingGoodsLayout=(LinearLayout) findViewById(R.id.layout_wait_for_receiving_goods);
		scrollView=(ScrollView)findViewById(R.id.scoviews);
		waitForPayLayout=(LinearLayout)findViewById(R.id.layout_wait_for_pay);
		waitForPayEvaluateLayout=(LinearLayout)findViewById(R.id.layout_wait_for_evaluate);
		waitForDeliverGoods=(LinearLayout)findViewById(R.id.layout_wait_for_deliver_goods);
		int width=getWindowManager().getDefaultDisplay().getWidth()/5;
		tv_myacount_name=(TextView) findViewById(R.id.tv_myacount_name);
		tv_myacount_money=(TextView)findViewById(R.id.tv_myacount_money);
		lin_mybill=(RelativeLayout) findViewById(R.id.lin_mybill);
		lin_feedback=(RelativeLayout) findViewById(R.id.lin_feedback);
		lin_pendinginfo=(RelativeLayout) findViewById(R.id.lin_pendinginfo);
		lin_purchasemoney=(RelativeLayout) findViewById(R.id.lin_purchasemoney);
		newSet=(RelativeLayout) findViewById(R.id.new_set);
		ageTv=(TextView) findViewById(R.id.tv_age);
		sexImg=(ImageView) findViewById(R.id.img_sex);
		constellationTv=(TextView) findViewById(R.id.tv_constellation);
		waitPayNumTv=(TextView) findViewById(R.id.tv_waitPayNum);
		waitShipmentsNumTv=(TextView) findViewById(R.id.tv_waitShipmentsNum);
		waitDeliveryNumTv=(TextView) findViewById(R.id.tv_waitDeliveryNum);
		waitEvaluateNumTv=(TextView) findViewById(R.id.tv_waitEvaluateNum);
		returnNumTv=(TextView) findViewById(R.id.tv_returnNum);
		attentionLayout=(RelativeLayout) findViewById(R.id.lin_attention);
		layout_top=(RelativeLayout) findViewById(R.id.layout_top);
		moveLayout = (RelativeLayout) findViewById(R.id.move_eara);
		myFootPrint =(RelativeLayout) findViewById(R.id.myfootprint);
		rll_top = (RelativeLayout) findViewById(R.id.rll_top);
	}
	@Override
	protected void initListener() {
		super.initListener();
		// Every clickable view routes to onClick below, which tells them apart by id.
		lookDailyEarings.setOnClickListener(this);
		personalInforLayout.setOnClickListener(this);
		afterSalemanagerLayout.setOnClickListener(this);
		orderManagerLayout.setOnClickListener(this);
		waitForReceivingGoodsLayout.setOnClickListener(this);
		img_icon.setOnClickListener(this);
		lin_mybill.setOnClickListener(this);
		lin_feedback.setOnClickListener(this);
		lin_pendinginfo.setOnClickListener(this);
		lin_purchasemoney.setOnClickListener(this);
		waitForPayLayout.setOnClickListener(this);
		waitForPayEvaluateLayout.setOnClickListener(this);
		waitForDeliverGoods.setOnClickListener(this);
		newSet.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		layout_top.setOnClickListener(this);
	
		// Scroll behaviour is handled by the touch listener, and the ScrollView still scrolls on
		// its own, because the listener returns false.
		scrollView.setOnTouchListener(new TouchListenerImpl());
		myFootPrint.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back action, which would finish the activity, with
		// toastPlayForExit.
		toastPlayForExit();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Set only for simple links. It stays null for branches that start their own intent.
		Class<?> cla = null;
		int id=v.getId();
			// The order tabs map to type codes: order management 1, waiting for payment 2, waiting
			// for delivery 3, waiting for receipt 4, waiting for review 5.
			if(id==R.id.layout_ordermanager){
				Intent intent=new Intent(this, NewAllOrderListAcitvity.class);
				type=1;intent.putExtra("type", type);
				startActivity(intent);
			}else if(id==R.id.layout_wait_for_pay){
				Intent intent=new Intent(this, NewAllOrderListAcitvity.class);
				type=2;intent.putExtra("type", type);
				startActivity(intent);
			}else if(id==R.id.layout_wait_for_evaluate){
				Intent intent=new Intent(this, NewAllOrderListAcitvity.class);
				type=5;intent.putExtra("type", type);
				startActivity(intent);
			}else if(id==R.id.layout_wait_for_deliver_goods){
				Intent intent=new Intent(this, NewAllOrderListAcitvity.class);
				type=3;intent.putExtra("type", type);
				startActivity(intent);
			}else if(id==R.id.layout_wait_for_receiving_goods){//等待收货
				Intent intent=new Intent(this, NewAllOrderListAcitvity.class);
				type=4;intent.putExtra("type", type);
				startActivity(intent);
			}else if(v==layout_top){//查看账户余额
				// Opens the balance screen only after a response has supplied carry money. A bare
				// person built for the request has none, so taps before then do nothing.
				if(person!=null&&!JudgmentLegal.isNull(person.getCarryMoney())){
					Intent intent=new Intent(this, BalanceAcountActivity.class);
					intent.putExtra("memberBalance", person.getCarryMoney());
					startActivity(intent);
				}
			}else{
				if (id == R.id.lin_mybill) {// 我的账单
					cla = NewOrderDetails.class;
				} else if (id == R.id.lin_feedback) {// 意见反馈
					cla = FeedbackListActivity.class;
				} else if (id == R.id.lin_pendinginfo) {// 基本信息
					cla = PendingInfoActivity.class;
				} else if (id == R.id.lin_purchasemoney) {//购机收集用户信息
					cla = PurchaseMoneyActivity.class;
				}else if (id==R.id.myfootprint) {//我的足迹
					cla = MyFootPrintActivity.class;
				}else if (id == R.id.new_set) {// 设置
					cla = NewSettingActivity.class;
					// Settings and the profile screen are the only links that receive person,
					// through the isTransmit flag.
					isTransmit=true;
				}else if (id == R.id.layout_personal_infor) {// 个人中心
					isTransmit=true;
					cla = UserDataActivity.class;
				} else if (id == R.id.layout_look_daily_earings) {// 查看日收益
					cla = DayIncomeDetailActivity.class;
				} else if (id == R.id.layout_aftermarketmanagement) {// 退换货
					cla = ReturnMoneyListActivity.class;
				} else if (id == R.id.lin_attention) {// 我的关注
					Intent intent = new Intent(NewMyAccountActivity.this,
							AttentionListActivity.class);
					startActivity(intent);
					// Returns early because this branch starts its own activity and must not reach
					// the cla dispatch.
					return;
				}else if (id == R.id.img_myacount_icon1) {// 头像大图
					// Opens the large head image only when a URL is loaded. cla stays null, so the
					// dispatch below does nothing.
					if(person!=null&&!JudgmentLegal.isNull(person.getMemberHeadImg())){
						Intent intent=new Intent(NewMyAccountActivity.this, ImageShowerActivity.class);
						intent.putExtra("imageUrl", person.getMemberHeadImg());
						startActivity(intent);
					}
				}
				if (cla != null) {
					if(isTransmit){
						// person may still be the bare request object if the response has not
						// arrived yet.
						startToNextActivity(cla,new DataPacket[]{person});
					}else{
						startToNextActivity(cla);
					}
				}
			}
	}
	
	public void requestData(){
		new HttpRequest(this, 60000){
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Stopping here means the next randomRunnable tick leaves the random stage and
				// counts up to the balance just loaded.
				stopAinma();
				// Only code 551001 is treated as success. Any other code passes errInfo to
				// loadFailed.
				if (respCode == 551001) {
					stopAinma();
					person=(Person)XmlUtil.getXmlObject(response, Person.class, null);
					System.out.println("+++++++++++++++++++++++++++++++++头像地址"+person.getMemberHeadImg());
					// The nickname and signature arrive Base64-encoded and are decoded before they
					// are shown.
					person.setNickName(JudgmentLegal.decodeBase64(person.getNickName()));
					person.setSingStr(JudgmentLegal.decodeBase64(person.getSingStr()));
					if(!JudgmentLegal.isNull(person.getIsAddcert())){
						_global.setIsAddcert(person.getIsAddcert());
					}
					// When there is no nickname, the current account name is shown instead.
					if(JudgmentLegal.isNull(person.getNickName())){
						tv_myacount_name.setText(_global.GetCurrentAccount());
					}else{
						tv_myacount_name.setText(person.getNickName());
					}
					if(JudgmentLegal.isNull(person.getCertificateStatus())){
						certificationIv.setVisibility(View.GONE);
					}else{
						// The status is trimmed before the comparison, so surrounding spaces in
						// the response do not hide the icon.
						if(person.getCertificateStatus().trim().equals("1003")){//实名认证成功
							certificationIv.setVisibility(View.VISIBLE);
						}else{
							certificationIv.setVisibility(View.GONE);
						}
					}
					// The balance text is set at once. The count-up started by the next animation
					// tick then replaces it step by step and ends on the same value.
					tv_myacount_money.setText(JudgmentLegal.formatMoneyForState(person.getCarryMoney()));
					if (!JudgmentLegal.isNull(person.getMemberHeadImg())) {
						img_icon.setBorderColor(getResources().getColor(R.color.ffcccccc));
						img_icon.setBorderWidth(3);
						ImageLoader.getInstance().displayImage(person.getMemberHeadImg(), img_icon);
						_global.SetMemberHeadImg(person.getMemberHeadImg());
					}
					// Gender, age, constellation and every badge are updated only when levelId is
					// non-empty. Otherwise the badges stay hidden from onResume.
					if(!JudgmentLegal.isNull(person.getLevelId())){
						if(!JudgmentLegal.isNull(person.getMemberGender())){
							if(getResources().getString(R.string.male).equals(person.getMemberGender())){
								sexImg.setImageResource(R.drawable.sex_man);
							}else if(getResources().getString(R.string.female).equals(person.getMemberGender())){
								sexImg.setImageResource(R.drawable.sex_women);
							}
						}
						if(!JudgmentLegal.isNull(person.getAge())){
							ageTv.setText(person.getAge().trim());
						}
						if(!JudgmentLegal.isNull(person.getConstellation())){
							constellationTv.setText(person.getConstellation().trim());
						}
						// A badge is shown only for a non-empty count that is not "0" after
						// trimming. For example, " 0 " stays hidden and " 3 " shows 3.
						if(!JudgmentLegal.isNull(person.getWaitPayNum())&&!person.getWaitPayNum().trim().equals("0")){
							waitPayNumTv.setText(person.getWaitPayNum().trim());
							waitPayNumTv.setVisibility(View.VISIBLE);
						}else{
							waitPayNumTv.setVisibility(View.GONE);
						}
						if(!JudgmentLegal.isNull(person.getWaitShipmentsNum())&&!person.getWaitShipmentsNum().trim().equals("0")){
							waitShipmentsNumTv.setText(person.getWaitShipmentsNum().trim());
							waitShipmentsNumTv.setVisibility(View.VISIBLE);
						}else{
							waitShipmentsNumTv.setVisibility(View.GONE);
						}
						if(!JudgmentLegal.isNull(person.getWaitDeliveryNum())&&!person.getWaitDeliveryNum().trim().equals("0")){
							waitDeliveryNumTv.setText(person.getWaitDeliveryNum().trim());
							waitDeliveryNumTv.setVisibility(View.VISIBLE);
						}else{
							waitDeliveryNumTv.setVisibility(View.GONE);
						}
						if(!JudgmentLegal.isNull(person.getWaitEvaluateNum())&&!person.getWaitEvaluateNum().trim().equals("0")){
							waitEvaluateNumTv.setText(person.getWaitEvaluateNum().trim());
							waitEvaluateNumTv.setVisibility(View.VISIBLE);
						}else{
							waitEvaluateNumTv.setVisibility(View.GONE);
						}
						if(!JudgmentLegal.isNull(person.getReturnNum())&&!person.getReturnNum().trim().equals("0")){
							returnNumTv.setText(person.getReturnNum().trim());
							returnNumTv.setVisibility(View.VISIBLE);
						}else{
							returnNumTv.setVisibility(View.GONE);
						}
					}
					if(!JudgmentLegal.isNull(person.getCertificateStatus())){
						// The status is stored as an int. It must therefore be numeric when
						// present.
						_global.SetCertificateStatus(Integer.parseInt(person.getCertificateStatus()));
					}
					if(!JudgmentLegal.isNull(person.getTerminalId())){
						_global.SetBindTerminal(person.getTerminalId());
						// A bound terminal raises the stored terminal count to at least 1 but
						// never lowers a larger count.
						if(_global.GetTerminaCount()<1){
							_global.SetTerminaCount(1);
						}
					}else{
						// With no terminal, both the binding and the count are cleared.
						_global.SetBindTerminal("");
						_global.SetTerminaCount(0);
					}
					if(!JudgmentLegal.isNull(person.getRebindState())){
						_global.SetRebindState(Integer.parseInt(person.getRebindState()));
					}
				}else{
					stopAinma();
					loadFailed(errInfo);
				}
			}

			@Override
			public String method() {
				return "myAccountData";
			}
			@Override
			public Object[] getEncryptionParam() {
				// After onResume has nulled person, this creates a fresh Person. Until a
				// successful response replaces it, person holds only the member number.
				if(person==null){
					person=new Person();
				}
				person.setMemberNo(_global.GetCurrentAccount());
				// The request parameters are the method key, the field names to read and send, and
				// the object that carries them.
				return new Object[] { "shopMall036Base64", new String[] { "memberNo" }, new String[] { "memberNo" },
						person };
			}
			@Override
			public void start() {
				// super.start() is reached only on the first call. isFirstRequest is never set
				// back to true here, so later requests skip it.
				if(isFirstRequest){
					isFirstRequest=false;
					super.start();
				}
			}
			@Override
			public void failured(String errorInfo) {
				stopAinma();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
				// Both close flags are always forced to false, so a failed request never closes
				// this screen.
				super.onclickByRuqestFail(false, false);
			}
		}.startWebServerToHttp();
	}
	/**
	 * 说明：监听页面滚动
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			int scrollY = view.getHeight();
			int scrollX = scrollView.getChildAt(0).getMeasuredHeight();
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Each new touch resets the header margin to -100 and records where the finger
				// started.
				currentHeight = -100;
				moveX = (int) motionEvent.getY();
				moveLayoutParams = moveLayout.getLayoutParams();

				((ViewGroup.MarginLayoutParams)moveLayoutParams).setMargins(0, currentHeight, 0, 0);

				moveLayout.setLayoutParams(moveLayoutParams);

				break;
			case MotionEvent.ACTION_MOVE:

				// 获取当前滑动的距离

				int scrollDistance = scrollView.getScrollY();
				
				// The pull effect works only while the content is scrolled fully to the top.
				if(scrollDistance == 0) {
					int moveY = (int) motionEvent.getY();
					// Each downward move adds 20 pixels to the margin. Starting from -100, five
					// moves reach 0, and the != 0 check then stops further growth.
					if(moveY > moveX && currentHeight != 0) {
					    currentHeight += 20;
					    // 调整移动距离
					    
					    moveLayoutParams = moveLayout.getLayoutParams();
					    
					    ((ViewGroup.MarginLayoutParams)moveLayoutParams).setMargins(0, currentHeight, 0, 0);
					    
					    moveLayout.setLayoutParams(moveLayoutParams);

					}
					// The Y position is recorded on every move, so the next comparison is against
					// the latest event.
					moveX = moveY;
				}

				break;
			case MotionEvent.ACTION_UP:// 离开的时候，会将他滑动到指定位置
				int scrollDistance2 = scrollView.getScrollY();

				// Releasing the finger returns the header margin to -100.
				currentHeight = -100;
				moveLayoutParams = moveLayout
						.getLayoutParams();
				((ViewGroup.MarginLayoutParams) moveLayoutParams).setMargins(0, currentHeight, 0, 0);
				moveLayout.setLayoutParams(moveLayoutParams);
				
				// If the user has scrolled above rll_top, the view glides back to mScrollY. The
				// scroll is posted so it runs after the ScrollView has handled this event.
				if (scrollView.getScrollY() < mScrollY) {
					scrollView.post(new Runnable() {
		                @Override
		                public void run() {
		                     scrollView.smoothScrollTo(0, mScrollY);
		                }
					});
				}
				
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture also snaps back to mScrollY.
				if (scrollView.getScrollY() < mScrollY) {
					scrollView.post(new Runnable() {
				                @Override
				                public void run() {
				                     scrollView.smoothScrollTo(0, mScrollY);
				                }
				            });
				}
				break;
			default:
				break;
			}

			// Returning false leaves the event to the ScrollView, so normal scrolling keeps
			// working.
			return false;
		}
	}
}
