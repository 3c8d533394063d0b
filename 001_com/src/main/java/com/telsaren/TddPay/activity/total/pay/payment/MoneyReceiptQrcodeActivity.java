/*
 * Shows a WeChat or Alipay collection QR code and lets the merchant save that card to the gallery
 * or share it through ShareSDK. initData reads tradeSn, terminalId and payCode from the launching
 * Intent. The presenter reads them back through getReqWeChatScanPayBean and hands the response to
 * updateUI, which draws the code and the rate, fee and amount. On a first visit a guide overlay is
 * shown, and the request is sent only after the user dismisses it. payCode "1001" selects the
 * WeChat branch in every decision here, and any other value takes the Alipay branch.
 */
package com.telsaren.TddPay.activity.total.pay.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.ReqWeChatScanPayBean;
import com.telsaren.TddPay.bean.RespWeChatScanPayBean;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.iview.pay.IMoneyReceiptQrcodeView;
import com.telsaren.TddPay.presenter.pay.MoneyReceiptQrcodePresenter;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.storage.file.FilePathManager;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.Utility;
import com.telsaren.TddPay.util.core.QRcodeUtil;
import com.telsaren.TddPay.util.string.MoneyFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/** 类描述：微信或者支付宝的二维码
 *
 */
public class MoneyReceiptQrcodeActivity extends BaseActivity implements IMoneyReceiptQrcodeView
{
	/**
	 * Loading layer over the QR area; only updateUI hides it.
	 */
	private RelativeLayout       rl_money_receipt_qr_loading;
    private Button               btn_money_receipt_save;
    private Button               btn_money_receipt_shape;
    private TextView             tv_money_receipt_rate;
    private TextView             tv_money_receipt_fee;
    private TextView             tv_money_receipt_order_amount;
    private ImageView            iv_money_receipt_qrcode;
    private LinearLayout         ll_money_receipt_qrcode;
    private MoneyReceiptQrcodePresenter presenter;
    private String               tradeSn;
    private String               terminalId;
    private String               payCode;
    /**
     * Last snapshot taken by savePhone; each save overwrites it.
     */
    private Bitmap               cameraBitmap = null;
    private RelativeLayout       rl_money_receipt_guide;
    private ImageView            iv_money_receipt_guide_know;
    private SimpleDateFormat     format;
	/**
	 * Generated code image, kept in a field so onDestroy can recycle it.
	 */
	private Bitmap               QrBitmap;
	/**
	 * Message codes posted to handler; each maps to exactly one toast in handleMessage.
	 */
	private static final int    WECHAT_CLIENT_INAVALIABLE = 0;
	private static final int	ALIPAY_CLIENT_INAVALIABLE = 1;
	private static final int	SHARE_SUCCESS = 2;
	private static final int	SHARE_FAIL = 3;
	private static final int	SHARE_CANCEL = 4;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The guide branch and the presenter use views from initUI and extras from initData, so
        // those must already be set when super.onCreate returns.
        super.onCreate(savedInstanceState);
        //初始化Presenter
        this.presenter = new MoneyReceiptQrcodePresenter(this, this);

        //点击遮罩引导
        if (RecordPreferences.getInstance(this).getReceiptScanCodeGuide()){
			// The stored flag stays true until the user taps the guide's confirm image, so a first
			// visit hides the title bar and defers the request to onClick.
			setTopVisable(View.GONE);
			rl_money_receipt_guide.setVisibility(View.VISIBLE);

        }else {
			setTopVisable(View.VISIBLE);
			// With the guide already dismissed, the QR request starts at once.
			this.presenter.weChatScanPay();
		}
    }

    @Override
	protected void initData()
	{
		super.initData();
		// A missing extra stays null and is passed as null into the request bean.
		Intent intent        = getIntent();
        this.tradeSn         = intent.getStringExtra("tradeSn");
        this.terminalId      = intent.getStringExtra("terminalId");
        this.payCode         = intent.getStringExtra("payCode");

	}

	@Override
    protected void initUI() {
        super.initUI();
        setTopText(R.string.twodimensioncode);
		// The right title button becomes a help link; its icon bounds are set by hand because
		// setCompoundDrawables uses the drawable's own bounds instead of computing them.
		btn_right.setVisibility(View.VISIBLE);
		Drawable drawableRight = getResources().getDrawable(R.drawable.a_paym_signt_question_icon);
		drawableRight.setBounds(0,0,drawableRight.getMinimumWidth(),drawableRight.getMinimumHeight());
		btn_right.setCompoundDrawables(drawableRight,null,null,null);
		btn_right.setCompoundDrawablePadding(20);

		// The center layout is inflated before the lookups below, otherwise findViewById would
		// find none of these views.
		setCenterView(R.layout.activity_money_receipt_qrcode);

        this.btn_money_receipt_save          = (Button) this.findViewById(R.id.btn_money_receipt_save);
        this.btn_money_receipt_shape		 = (Button) this.findViewById(R.id.btn_money_receipt_shape);
        this.tv_money_receipt_rate           = (TextView) this.findViewById(R.id.tv_money_receipt_rate);
        this.tv_money_receipt_fee            = (TextView) this.findViewById(R.id.tv_money_receipt_fee);
        this.iv_money_receipt_qrcode         = (ImageView) this.findViewById(R.id.iv_money_receipt_qrcode);
        this.ll_money_receipt_qrcode         = (LinearLayout) this.findViewById(R.id.ll_money_receipt_qrcode);
        this.tv_money_receipt_order_amount   = (TextView) this.findViewById(R.id.tv_money_receipt_order_amount);
        this.rl_money_receipt_qr_loading	 = (RelativeLayout) this.findViewById(R.id.rl_money_receipt_qr_loading);
        this.rl_money_receipt_guide			 = (RelativeLayout) this.findViewById(R.id.rl_money_receipt_guide);
        this.iv_money_receipt_guide_know	 = (ImageView) this.findViewById(R.id.iv_money_receipt_guide_know);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == btn_money_receipt_save){
        	// Disabled while savePhone runs so repeated taps don't write several files; every exit
        	// path of savePhone re-enables it.
        	btn_money_receipt_save.setClickable(false);
           savePhone();
        }else if (v == btn_money_receipt_shape){
			share(payCode);
		}else if (v == btn_right){
			String url ;
			// The help page follows the same "1001" WeChat/Alipay split as the QR image.
			if (TextUtils.equals(payCode,"1001")){
				url = "http://m.receipt-help.example/payStepWX.html";
			}else {
				url = "http://m.receipt-help.example/payStepAli.html";
			}
			Intent intent = IntentBuilder.setIntent(
					null,
					FlavorSettings.getScheme(),
					"com.telsaren.TddPay.activity.WebActivity", null);
			intent.putExtra("url",url);
			intent.putExtra("title","扫码分享步骤");
			startActivity(intent);
		}else if (v == iv_money_receipt_guide_know){
			// Clearing the flag makes later visits skip the overlay; the request that onCreate
			// skipped is sent here instead.
			RecordPreferences.getInstance(this).setReceiptScanCodeGuide(false);
			rl_money_receipt_guide.setVisibility(View.GONE);
			setTopVisable(View.VISIBLE);
			presenter.weChatScanPay();
		}

    }

    @Override
	protected void initListener()
	{
		super.initListener();
		this.btn_money_receipt_save.setOnClickListener(this);
		this.btn_money_receipt_shape.setOnClickListener(this);
		this.btn_right.setOnClickListener(this);
		this.iv_money_receipt_guide_know.setOnClickListener(this);
	}

    /** 保存图片
     */
	@SuppressLint("SimpleDateFormat")
	private void savePhone() {
		// Captures the whole QR card layout, amounts included, not only the code bitmap.
		cameraBitmap = convertViewToBitmap(ll_money_receipt_qrcode);
		if (cameraBitmap == null) {
			toastPlay("截屏失败，请重试",
					MoneyReceiptQrcodeActivity.this);
			btn_money_receipt_save.setClickable(true);
			return;
		} else {
			boolean isSD = false;
			// 首先判断SD卡是否已经准备好
			isSD = FileUtil.avaiableMedia();
			if (!isSD) {
				toastPlay("请插入SD卡", MoneyReceiptQrcodeActivity.this);
				btn_money_receipt_save.setClickable(true);
				return;
			} else {
				FileOutputStream fos = null;
				String path = getPhotoPath();
				try {
					fos = new FileOutputStream(path);
					cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把数据写入文件
					// The written file is registered so it shows up in the gallery.
					FileUtil.galleryAddPic(this, path);
					ToastUtil.ShowCenter("图片已保存到相册", MoneyReceiptQrcodeActivity.this);
					// This return still runs the finally block, which re-enables the button and
					// flushes and closes the stream.
					return;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					toastPlay("图片保存失败，请重试", MoneyReceiptQrcodeActivity.this);
				} finally {
					btn_money_receipt_save.setClickable(true);
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@NonNull
	private String getPhotoPath() {
		// Each save writes to whatever path FilePathManager supplies.
		File file = FilePathManager.toQRPhotoPath();
		return file.getPath();
	}

	/**
     * 截屏工具方法
     */
    public Bitmap convertViewToBitmap(View v) {
        // Uses the view's current laid-out size; Bitmap.createBitmap throws
        // IllegalArgumentException if the width or height is 0, as it is before layout.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public ReqWeChatScanPayBean getReqWeChatScanPayBean() {
        // Called by the presenter to build its request from the Intent extras stored in initData.
        return new ReqWeChatScanPayBean(this.terminalId,this.tradeSn,this.payCode);
    }

    @Override
    public void updateUI(RespWeChatScanPayBean bean) {
		// payCode picks the logo drawn into the code: WeChat artwork for "1001", Alipay otherwise,
		// both at 400 by 400.
		if(TextUtils.equals("1001",payCode)){
			QrBitmap = QRcodeUtil
					.createCode(bean.getCodeUrl(),
							R.drawable.img_wechat_create_qr,
							this,
							400,
							400);//生成二维码图片
		}else{
			QrBitmap = QRcodeUtil
					.createCode(bean.getCodeUrl(),
							R.drawable.img_alipay_create_qr,
							this,
							400,
							400);//生成二维码图片
		}

        this.iv_money_receipt_qrcode.setImageBitmap(QrBitmap);
        // All three values go through formatFenPlain; only the suffix differs, a percent sign for
        // the rate and yuan for fee and amount.
        this.tv_money_receipt_rate.setText(MoneyFormatter.formatFenPlain(bean.getDiscount()) + "%");
        this.tv_money_receipt_fee.setText(MoneyFormatter.formatFenPlain(bean.getFee()) + "元");
        this.tv_money_receipt_order_amount.setText(MoneyFormatter.formatFenPlain(bean.getOrderAmount()) + "元");
        // The loading layer goes away only once a response reaches this method.
        this.rl_money_receipt_qr_loading.setVisibility(View.GONE);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the SDK that share() initializes on every share.
		ShareSDK.stopSDK();
		// Recycling frees the pixel memory, and nulling the field keeps later code from touching a
		// recycled bitmap.
		if(QrBitmap != null && !QrBitmap.isRecycled()){
			QrBitmap.recycle();
			QrBitmap = null;
		}
	}

	private void share(String shareType) {

		// Taps that Utility.isFastDoubleClick reports as too quick are ignored.
		if (Utility.isFastDoubleClick()) {
			return;
		}

		Platform.ShareParams		sp;

		ShareSDK.initSDK(this);
		sp = new Platform.ShareParams();
		// Shares a fresh snapshot of the card view, not the saved file.
		sp.setImageData(convertViewToBitmap(ll_money_receipt_qrcode));
		sp.setShareType(Platform.SHARE_IMAGE);

		Platform	plat;
		if (TextUtils.equals("1001",shareType)) {
			plat = ShareSDK.getPlatform(this, Wechat.NAME);

			// If the target app isn't usable, a message code goes to the handler and nothing is
			// shared.
			if(!plat.isClientValid()){
				handler.sendEmptyMessage(WECHAT_CLIENT_INAVALIABLE);
				return;
			}
		}else{
			plat = ShareSDK.getPlatform(this, Alipay.NAME);

			if(!plat.isClientValid()){
				handler.sendEmptyMessage(ALIPAY_CLIENT_INAVALIABLE);
				return;
			}
		}
		plat.SSOSetting(false);

		// The callbacks only post message codes; the toasts are shown by handler on its own
		// thread.
		plat.setPlatformActionListener(new PlatformActionListener()
		{
			@Override
			public void onError(Platform platform, int i, Throwable throwable)
			{
				handler.sendEmptyMessage(SHARE_FAIL);
			}
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
			{
				handler.sendEmptyMessage(SHARE_SUCCESS);
			}
			@Override
			public void onCancel(Platform platform, int i)
			{
				handler.sendEmptyMessage(SHARE_CANCEL);
			}
		});// 设置分享事件回调
		// 执行图片分享
		plat.share(sp);
	}
	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * the activity; unknown codes reach default and are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{

			switch (msg.what) {
				case WECHAT_CLIENT_INAVALIABLE:
					ToastUtil.showToast(MoneyReceiptQrcodeActivity.this, ApplicationContext.getString
							(R.string.ssdk_wechat_client_inavailable));
					break;
				case ALIPAY_CLIENT_INAVALIABLE:
					ToastUtil.showToast(MoneyReceiptQrcodeActivity.this, ApplicationContext.getString
							(R.string.ssdk_alipay_client_inavailable));
					break;
				case SHARE_SUCCESS:
					ToastUtil.showToast(MoneyReceiptQrcodeActivity.this, ApplicationContext.getString
							(R.string.ssdk_oks_share_completed));
					break;
				case SHARE_FAIL:
					ToastUtil.showToast(MoneyReceiptQrcodeActivity.this, ApplicationContext.getString(R.string
							.ssdk_oks_share_failed));
					break;
				case SHARE_CANCEL:
					ToastUtil.showToast(MoneyReceiptQrcodeActivity.this, ApplicationContext.getString(R.string
							.ssdk_oks_share_canceled));
					break;
				default:
					break;
			}
		}
	};
}
