/*
 * Shows a purchase page for a card reader device, with the device data loaded from the server.
 * onCreate calls buyDevice, and a success reply parses a TddDevice, splits its comma-separated
 * image list into img and calls setUi to build a paged gallery with dot indicators. setUi uses
 * views that initUI looks up, so it must run after initUI. The click handlers read the shared
 * device field, so their content depends on whether a reply has replaced it yet. The buy button
 * opens a product detail screen by class name with a fixed goods id.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.guidepage.GuidePageAdapter;
import com.telsaren.TddPay.adapter.guidepage.GuidePageChangeListener;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.TddDevice;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.ArrayList;

@Deprecated
public class Buy_Swipe_Card_Reader_Activity extends BaseActivity {
	
	private Button btn_member_upgrade_bg;
	
	//跳转购买页面
	private Button btn_buynow;
	
	private TextView tv_fee_;
	
	private TextView tv_swipe_card_reader;
	
	/**
	 * Assigned twice per request. getEncryptionParam sets an empty TddDevice that is sent with the
	 * request, and a success reply overwrites it with the parsed one. Click handlers read
	 * whichever object is current.
	 */
	private TddDevice device;
	
	TelephonyManager mTelephonyManager;
	private String mString;
	
	   /**定义ViewPager对象*/
    private ViewPager viewPager;
    /**定义一个ArrayList来存放View*/
    private ArrayList<View> pageViews;
    /**底部小点的图片*/
    private ImageView[] imageViews;
    
    /**当前创建的小圆点*/
    private ImageView imageView;
    
    /**定义一个ViewGroup*/
    private ViewGroup group;
    
    /**
     * Image URLs split from the device's type image field, one gallery page per entry. For
     * example, "a.png,b.png" gives two pages and two dots.
     */
    String [] img ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyDevice();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setCenterView(R.layout.activity_buy_swipe_card_reader);
        setTopText(R.string.buy_swipe_card_reader);
        
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.drawable.a_paym_b_card_btn_icon);

        tv_swipe_card_reader = findViewById(R.id.tv_swipe_card_reader);
        
        btn_member_upgrade_bg = findViewById(R.id.btn_member_upgrade_bg);
        
        //底部小点
        group = findViewById(R.id.viewGroup);
        //引导图片加载
		viewPager = findViewById(R.id.guidePages);
		btn_buynow = findViewById(R.id.btn_buynow);
		tv_fee_ = findViewById(R.id.tv_fee_);
		// Fixed fee text set in code; the server reply does not change it.
		tv_fee_.setText("活动期间自主购买星河刷卡器，享受每日5000免手续费，超过部分按0.78%扣率收取手续费。\n通过代理商购买刷卡器，普通会员享受每日5000免手续费；高级会员每日20000免手续费；钻石会员每日50000免手续费，超过部分统一按0.78%扣率收取手续费。");
    }

    
    /**
     * Called only from the success branch of buyDevice, after img and device are set. Builds one
     * full-size page per image, then one dot per page.
     */
    public void setUi(){
    	// 存放引导页面的数组图片 
        pageViews = new ArrayList<>();

		for (int i = 0; i < img.length; i++) {
			LinearLayout guide = new LinearLayout(this);
			ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// This local view shadows the imageView field; the field is only reused for the dots
			// below.
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageUtil.getInstance().setImage(this, img[i], imageView);
			guide.addView(imageView, ltp);
			pageViews.add(guide);
		}

		// 存放小点的图片
		imageViews = new ImageView[pageViews.size()];
		// 添加小点
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			// 设置控件属性
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			// 设置边距
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			// The pager starts on page 0, so only the first dot begins in the focused style.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
			// 将imageViews假如到viewGroup中
			group.addView(imageViews[i]);
		}
		// 将引导页面的每一个布局文件显示出来
		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(imageViews));
    	
    	// Shows the parsed device's type name once the reply has arrived.
    	tv_swipe_card_reader.setText(device.getTypeName());
    	
    }
    
    @Override
    protected void initListener() {
        super.initListener();
        btn_member_upgrade_bg.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_buynow.setOnClickListener(this);
    }

	/**
	 * 判断手机卡是否存在
	 */
    private boolean  isSimExist(){
        // Maps the SIM state to a status text in mString and returns true only for the ready
        // state. A state not listed in the switch leaves mString as it was: null on the first
        // call, which gives false, or the text from an earlier call.
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        int SIM_STATE = mTelephonyManager.getSimState();
        switch(SIM_STATE){
            case TelephonyManager.SIM_STATE_READY:
                mString = "良好";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                mString = "未知状态";
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                mString = "请插入SIM卡";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                mString = "需要PUN解锁";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                mString = "需要PIN解锁";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                mString = "需要NetworkPIN解锁";
                break;
        }
        
        return "良好".equals(mString);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The dialog opens only when the device has a non-empty company address; otherwise the
        // click does nothing.
        if (v == btn_member_upgrade_bg) {
            if (!TextUtils.isEmpty(device.getCompanyAddress())) {
                NewDialogUtil.showOneBtnDialog(Buy_Swipe_Card_Reader_Activity.this, "公司地址：" + device.getCompanyAddress() + "\n公司电话:" + device.getCompanyTel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我知道了
                        NewDialogUtil.dismissDialog();
                    }
                }, "我知道了", false);
            }
        } else if (v == btn_buynow) {
            // The target activity is given as a class-name string with the flavor's directory
            // name, so it is resolved at runtime and not by a class reference.
            Intent intent = IntentBuilder.setIntent(null, FlavorSettings.getInstance().getFileDirectoryName(), "com.telsaren.TddPay.activity.shop.product.ProductDetailActivity", null);
			intent.putExtra("goodsId", "20140429185216164167");
			startActivity(intent);
        }
    }

    public void buyDevice() {
		new HttpRequest(this) {
			
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
			
            // 551001 is this request's success code. Any other code shows errInfo in a one-button
            // dialog, and the gallery is not built.
            switch (respCode) {
				case 551001:            // 成功
					device = (TddDevice) XmlUtil.getXmlObject(response,TddDevice.class,"column");
	            	img = device.getTypeImg().split(",");
	            	setUi();
					break;

				default:
					NewDialogUtil.showOneBtnDialog(Buy_Swipe_Card_Reader_Activity.this,errInfo, null, getString(R.string.sure), true);
					break;
				}
			}
			
			@Override
			public String method() {
				
				return "buyTerminalPage";
			}
			
			@Override
			public Object[] getEncryptionParam() {
				
				 device = new TddDevice();
				
				// Both name arrays are null here, while the other requests in this code pass
				// field-name arrays alongside the bean.
				return new Object[]{"shopMall046", null, null, device};
			}
			
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			
			@Override
			public void failured(String errorInfo)
			{
				// On request failure a generic failure dialog is shown, without the error text.
				NewResultDialog newResultDialog=new NewResultDialog(Buy_Swipe_Card_Reader_Activity.this,NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();
			}
			
			@Override
			public void start()
			{
				super.start();
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp)
			{
				// The passed flags are ignored, and true, true is always forwarded to the base
				// handler.
				super.onclickByRuqestFail(true, true);
			}
		}.startWebServerToHttp();
	}
}
