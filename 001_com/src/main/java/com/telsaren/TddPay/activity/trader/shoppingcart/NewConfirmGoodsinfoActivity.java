/*
 * Checkout screen that turns a cart selection into orders and hands them to payment.
 * partitionOrder sends the selected goods, address, coupon and source codes to
 * "ordersPartitionNew" and replaces shopOrdersPartitionList with the parsed reply. From that list,
 * setAddress, showData and setMoney fill the address, thumbnails, freight, tariff, reductions and
 * total. Child screens for address, ID card, invoice, coupon and new address report back through
 * onActivityResult, which updates the shared fields and, after an address change, asks for the
 * partition again. Submitting writes the message and invoice onto each item and calls
 * "productOrderOptimize". The created orders then go to DealSuccessActivity for cash on delivery,
 * or through "ordersPayment" to the payment method screen.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.pay.DealSuccessActivity;
import com.telsaren.TddPay.activity.trader.pretrader.billfreightlist.GoodListActivity;
import com.telsaren.TddPay.activity.trader.pretrader.billfreightlist.InvoiceDetailActivity;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.BuyerTakeGoodsAddressModel;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ExpressCompany;
import com.telsaren.TddPay.bean.GoodsOrderActivityInfo;
import com.telsaren.TddPay.bean.OrderDetails;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ProductOrderOptimizeBean;
import com.telsaren.TddPay.bean.ProductOrdersModel;
import com.telsaren.TddPay.bean.ShopOrderDetails;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.common.mobile.bean.xml.response.PayInfoBean;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.router.IntentBuilder;
import com.telsaren.TddPay.sax.PayMentListInfoSax;
import com.telsaren.TddPay.sax.ProductOrderOptimizeSax;
import com.telsaren.TddPay.sax.ShopOrdersPartitionHandler;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.util.productOrderOptimizeXml;
import com.telsaren.TddPay.utils.ToastUtil;
import com.telsaren.TddPay.util.string.StringConverter;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.NewResultDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 确认商品信息
 */
public class NewConfirmGoodsinfoActivity extends BaseActivity {
	/*******************************控件声明 **********************************/
	/**确认发货信息*/
	private TextView mReceivingPersonTv,mPhoneNumber,mAddressMessage;

	/**商品总价*/
	private TextView mSumPriceTv;

	/**确认提交button*/
	private Button mBtnCommodityDetailsSure;
	/**单个商品时显示的布局*/
	private LinearLayout ll_one_goods;
	/**身份证布局*/
	private LinearLayout ll_id_card_information;
	/**身份证号码*/
	private TextView tv_id_card_information_num;
	/**商品名称*/
	private TextView one_goods_name_tv,one_goods_num_tv,one_goods_price_tv;
	/**商品图片*/
	private ImageView  mGoodImg, good_img_02, good_img_03, good_img_more; 
	/**商品图片布局*/
	private RelativeLayout rl_01, rl_02, rl_03;
	/**商品数量显示框*/
	private TextView tv_num;
	/**单个商品图片*/
	private ImageView onlyone_good_img_01;
	/**全部商品布局*/
	private LinearLayout ll_all_goods;
	/**发票信息布局*/
	private RelativeLayout RelativeLayout1;
	/**发票信息*/
	private TextView invoice_title_tv,invoice_content_tv;
	/**发票信息布局*/
	private RelativeLayout invoice_layout;
	/**无收货信息布局 */
	private RelativeLayout mNoAddressLayout;
	/**购买人留言*/
	private EditText leave_message_et;
	/**
	 * Message box read instead of leave_message_et when isVirtualGoods is "1001"; both are checked
	 * against the same 60-character limit.
	 */
	private EditText leave_message_virtual_et;
	/**描述布局*/
	private LinearLayout describe_and_leave_message_layout;
	/**卷码等描述：虚拟商品时显示*/
	private TextView describeVirtual_tv;
	
	/**快递费*/
	private TextView express_price_tv;
	/**总关税额*/
	private TextView tariff_price_tv;
	/**立减金额*/
	private TextView cut_price_tv;
	/**
	 * Freight, tariff and message rows; initUI hides all three for virtual goods, and showData
	 * shows or hides tariff_layout by the cross-border flag.
	 */
	private LinearLayout express_layout,tariff_layout,leave_message_layout;
	/**卖光标示*/
	private ImageView iv_sellout,iv_sellout_01,iv_sellout_02,iv_sellout_03;

	/**无需收货地址时的布局*/
	private RelativeLayout mNoNeedAddressLayout;

	/*******************************成员变量 **********************************/
	/**存储商品剩余库存*/
	private ArrayList<String> storeList = new ArrayList<String>();
	/**
	 * Declared as a list of positions; nothing in this class reads or fills it.
	 */
	private ArrayList<Integer> emsPositionList;
	/** 确认收货信息布局*/
	private RelativeLayout mReceivingLayout;
	/** 封装装饰信息 view1*/
	private View envelope_view1;
	/** 封装装饰信息 view2*/
	private View envelope_view2;
	/**
	 * Accessory surcharge from the intent, forced to "0" when missing so that Long.valueOf in
	 * getAllOrderListMoneyDigital can parse it; it is added to the total only while extrasName is
	 * non-null.
	 */
	private String accPrice;
	/**
	 * Sent as the first item's prestore flag, with "1000" substituted when it is null.
	 */
	private String isPrestore;
	/**
	 * Request code for the new-address screen, whose reply carries a makeAddressID that triggers a
	 * fresh partition request.
	 */
	private int NEW_ADDRESS =1005;
	/** 下单商品参数，作为goodsIdArray上传 */
	private String orderPartitionStr = null;

	/**
	 * Read from the intent extra of the same name, defaulting to false.
	 */
	private boolean isSelectExistingArea;

	/** 修改收货地址 */
	private int MODIFY_ADDRESS = 1001;

	/**身份证信息*/
	private int ID_CARD_INFORMATIN=1003;
	/**
	 * "@"-separated order ids from the productOrderOptimize reply; a value containing
	 * "cannotOrders" means the orders could not be created, and its segment count drives the
	 * "等N个订单" summary text.
	 */
	private String orderArray = null;
	/**
	 * Total order id from the productOrderOptimize reply, copied into the PayInfoBean handed to
	 * the payment screen.
	 */
	private String ordersId = null;
	/**
	 * Seller number from the order reply, with every comma removed before it is used.
	 */
	private String sellerNumber = null;
	/**
	 * Payment mode code: only "1002" takes the cash-on-delivery path to DealSuccessActivity; any
	 * other value goes through requestAmount.
	 */
	private String payOnDelivery = "1001";
	/**
	 * Wholesale flag sent with both the partition and the order requests; initData overwrites the
	 * default with the intent extra, even when that extra is absent.
	 */
	private String setIsWholesale = "1001";

	/**
	 * Accessory id forwarded to the server; initData replaces it with extrasValue whenever that
	 * extra is non-empty.
	 */
	private String accessoryId;

	/**发票类型*/
	private  int INVOICE_CONTENT=1000;
	/**
	 * Invoice mode: "1000" none, "1001" personal and "1002" company; it decides both the invoice
	 * row's text and the invoice string built on submit.
	 */
	private  String invoiceType="1000";
	/**
	 * Company title and content text returned by the invoice screen, used for the "1002" and
	 * "1001" invoice strings.
	 */
	private String companyInvoice;
	private String invoiceContent;
	/**
	 * Parameter carrier for ordersPartitionNew, refilled from the current fields each time the
	 * request body is built.
	 */
	private OrdersPartitionModel orPartitionModel;
	/**
	 * Server view of the checkout, split by shop into item lists with express companies,
	 * addresses, coupons and sums; it starts empty in initData and is replaced by each successful
	 * partition reply.
	 */
	private ShopOrdersPartitionList shopOrdersPartitionList;
	/**
	 * Fresh model created for each order submission and passed to productOrderOptimizeXml along
	 * with its class.
	 */
	private ProductOrdersModel productOrdersModel;
	/**
	 * Summary shown by DealSuccessActivity on the cash-on-delivery path.
	 */
	private ShopOrderDetails shopOrderDetails;
	private ShopOrderDetails orderDetails;
	/**
	 * Payment info parsed from the ordersPayment reply; a null result leaves the screen open
	 * without navigating.
	 */
	private ShopOrderDetails payOrderDetails;
	/**
	 * Error dialog of a failed partition reply; its dismissal is hooked to call onBackPressed.
	 */
	private Dialog dialog;
	/**
	 * Read from the intent extra "isBacked", with the field's current value as the default.
	 */
	private boolean isBacked;
	/**
	 * Accessory value and name from the intent; a non-empty value replaces accessoryId, and a
	 * non-null name enables the accPrice surcharge.
	 */
	private String extrasValue ="";
	 private String extrasName ="";
	private String passWrodStr = null;
	/**传入的mProvince*/
	private String mProvince = "";
	/**传入的mCity*/
	private String mCity = "";
	/**传入的mDistrict*/
	private String mDistrict = "";
	/**传入的mTown*/
	private String mTown = "";

	/**地址来源：1002为重新选择的地址*/
	private String type;
	/**判断是否是全部商品失效*/
	private String isNoAddress;

	/**
	 * Entry code forwarded unchanged as the partition request's enterTag.
	 */
	private String enterTag;
	/**
	 * Address id of the server's default address, recorded by setAddress while type is not "1002".
	 */
	private String mAddressId;
	/**
	 * Name and ID-number extras, joined as "name@身份证@id" into the first item's append message,
	 * with "0000" for either one when missing.
	 */
	private String mIdString;
	private String mNameString;

	/**
	 * ID card image pair from the intent; it is sent as "first,second" only when exactly two
	 * entries exist, otherwise as "0,0".
	 */
	private String[] uploadIdCardImg;
	/**
	 * Goods ids from the comma-separated "goodsIds" extra.
	 */
	private String[] goodsId;

	/**存储新建收货地址后 获取的 makeAddressID */
	private String makeAddressID;
	
	private String invoicePara;

	/**　判断传入页面是何页面 */
	private String whereCome;

	/** 订单名称 */
	private String orderName;

	/**是虚拟商品还是 实物商品 */
	private String isVirtualGoods = "1000";

	/**红包布局*/
	private RelativeLayout rl_coupon;
	/**可用红包数量*/
	private TextView tv_coupon_availabe;
	/**红包抵用金额*/
	private TextView tv_coupon_discount;
	/**选择 红包的 Activity */
	private static final int REQ_SELECT_COUPON=64;
	/**已选中的红包Id*/
	private String couponId="000000";
	/**已选中的红包编号*/
	private String couponNo="000000";
	/**已选中的红包金额*/
	private long couponDiscountValue=0;
	/**
	 * Arrow on the coupon row, shown only when at least one coupon is available.
	 */
	private ImageView iv_coupon_arrow;
	/**
	 * Invoice string built on submit and written into every non-gift item, for example
	 * "invoice@1001@个人@" followed by the content.
	 */
	protected String totalInvoicePara;

	/**
	 * Total freight and total tariff from the partition reply, parsed in showData and left at 0
	 * when parsing fails; getAllOrderListMoneyDigital adds both to the goods sum.
	 */
	private int allEmsPrice;
	private int allTariff;
	/**
	 * Full-reduction discount as the server's numeric string; showData resets it to null before
	 * each render, and getfullPrivilegeMoney reads null as 0.
	 */
	private String fullprivilegeMoneys;
	/**
	 * Goods subtotal view, filled by showData from member prices and quantities, without freight
	 * or discounts.
	 */
	private TextView mDiscountPriceTv;
	/**
	 * "yes" or "no" flag sent with the order, set by showData from the cross-border marker on the
	 * partition list.
	 */
	private String whetherHaveHaiTaoOrder="no";
	/**
	 * Validation mode from the partition list for cross-border goods, passed to the ID card screen
	 * and sent with the order.
	 */
	private String needValiType = "";
	/**
	 * Consignee name sent with the order; setAddress keeps it in step with the shown receiver, and
	 * an address change clears it until the new address is applied.
	 */
	private String consigneeName = "";
	/**
	 * ID number and front and back image URLs of the consignee; submit is refused for cross-border
	 * goods while the number is empty.
	 */
	private String idCardNum = "";
	private String idcImgPosiURL = "";
	private String idcImgNegaURL = "";

	/**
	 * Listener that reports every editor action as handled without doing anything.
	 */
	private TextView.OnEditorActionListener onEditorActionListener=new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			return true;
		}
	};
	/**
	 * Activity context set in initData and used by the dialogs, toasts and requests.
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both codes start at "1001", so onResume does not re-request until a missing address
		// ("1002" in isNoAddress) and a picked address ("1002" in type) occur together.
		isNoAddress ="1001";
		type = "1001";
		//判断是否有商品失效的
		partitionOrder();
		 if(isSelectExistingArea){}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Re-requests only when the server reported no address and the user has since picked one;
		// type is reset first so the next resume does not repeat it.
		if (isNoAddress.equals("1002")) {
			if ("1002".equals(type)) {
				type = "1001";
				partitionOrder();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// Inflates the checkout layout into the base activity's centre area before any view lookup
		// below.
		setCenterView(R.layout.activity_new_confirm_goods_info);
		setTopText(getString(R.string.confirm_order));

		iv_sellout = (ImageView)findViewById(R.id.iv_sellout);
		iv_sellout_01 = (ImageView)findViewById(R.id.iv_sellout_01);
		iv_sellout_02 = (ImageView)findViewById(R.id.iv_sellout_02);
		iv_sellout_03 = (ImageView)findViewById(R.id.iv_sellout_03);
		/*确认收货信息布局*/
		mReceivingLayout = (RelativeLayout) findViewById(R.id.receiving_layout);
		/*无收货信息布局*/
		mNoAddressLayout = (RelativeLayout) findViewById(R.id.no_address_layout);
		/*无需收货信息布局*/
		mNoNeedAddressLayout =(RelativeLayout) findViewById(R.id.no_need_address_layout);
		/*邮费布局*/
		express_layout =(LinearLayout) findViewById(R.id.express_layout);
		/*关税布局*/
		tariff_layout =(LinearLayout) findViewById(R.id.tariff_layout);
		/*留言布局*/
		leave_message_layout =(LinearLayout) findViewById(R.id.leave_message_layout);
		/*描述Layout*/
		describe_and_leave_message_layout = (LinearLayout) findViewById(R.id.describe_and_leave_message_layout);
		/*描述:虚拟商品时显示*/
		describeVirtual_tv = (TextView)findViewById(R.id.describeVirtual_tv);
		/*封装装饰信息*/
		 envelope_view1= findViewById(R.id.envelope_view1);
		  envelope_view2= findViewById(R.id.envelope_view2);
		  
		 /*--------------------------------------------------订单中一件商品时布局---------------------------------------------------*/
		 /*一件商品布局*/
		 ll_one_goods=(LinearLayout)findViewById(R.id.ll_one_goods);
		 /*商品图片*/
		 onlyone_good_img_01=(ImageView)findViewById(R.id.onlyone_good_img_01);
		/*商品名称*/
		one_goods_name_tv=(TextView)findViewById(R.id.one_goods_name_tv);
		/*商品价格*/
		one_goods_price_tv=(TextView)findViewById(R.id.one_goods_price_tv);
		/*商品数量*/
		one_goods_num_tv=(TextView)findViewById(R.id.one_goods_num_tv);
		
		/*--------------------------------------------------确认收货信息布局---------------------------------------------------*/
		/** 收货人姓名等*/
		mReceivingPersonTv = (TextView) findViewById(R.id.tv_receiving_person);
		mPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
		mAddressMessage = (TextView) findViewById(R.id.tv_address_message);
		/*商品总计价格*/
		mSumPriceTv = (TextView) findViewById(R.id.sum_price_tv);
		/*点击确认按钮*/
		mBtnCommodityDetailsSure = (Button) findViewById(R.id.btn_commodity_details_sure);

		 //身份证信息栏
		 ll_id_card_information=(LinearLayout)findViewById(R.id.ll_id_card_information);
		 tv_id_card_information_num=(TextView)findViewById(R.id.tv_id_card_information_num);
		 
		/*--------------------------------------------------多件商品时布局---------------------------------------------------*/
		/*点击查看全部商品*/
		ll_all_goods =(LinearLayout)findViewById(R.id.ll_all_goods);
		/*第一张图片*/
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		/*第二张图片*/
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		/*第三张图片*/
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
		/*第一张图片显示控件*/
		mGoodImg = (ImageView) findViewById(R.id.good_img_01);
		/*第二张图片显示控件*/
		good_img_02 = (ImageView) findViewById(R.id.good_img_02);
		/*第三张图片显示控件*/
		good_img_03 = (ImageView) findViewById(R.id.good_img_03);
		/*第一张图片显示控件*/
		mGoodImg = (ImageView) findViewById(R.id.good_img_01);
		/*第三张图片 添加的 省略三角标*/
		good_img_more = (ImageView) findViewById(R.id.good_img_more);
		/*商品数量 */
		tv_num = (TextView) findViewById(R.id.tv_num);
		
		/*--------------------------------------------------发票布局---------------------------------------------------*/
		/*点击重新开发票*/
		RelativeLayout1 =(RelativeLayout)findViewById(R.id.RelativeLayout1);
		/*发票布局*/
		invoice_layout =(RelativeLayout)findViewById(R.id.invoice_layout);
		invoice_title_tv=(TextView)findViewById(R.id.invoice_title_tv);
		invoice_content_tv=(TextView)findViewById(R.id.invoice_content_tv);
		/*默认不开发票*/
		invoice_title_tv.setVisibility(View.GONE);
		// Default text matches invoiceType "1000", the no-invoice mode that submit uses until the
		// invoice screen returns something else.
		invoice_content_tv.setText("不开发票");

		/*--------------------------------------------------买家留言---------------------------------------------------*/
		/*买家 留言 */
		leave_message_et=(EditText)findViewById(R.id.leave_message_et);
		leave_message_virtual_et=(EditText)findViewById(R.id.leave_message_virtual_et);
		
		/*--------------------------------------------------金额布局---------------------------------------------------*/
		/**红包布局*/
		rl_coupon = (RelativeLayout)findViewById(R.id.rl_confirm_goods_info_coupon);
		/**可用红包数量*/
		tv_coupon_availabe=(TextView)findViewById(R.id.tv_confirm_goods_info_coupon_available);
		/**红包抵用金额*/
		tv_coupon_discount=(TextView)findViewById(R.id.tv_confirm_goods_info_coupon_discount);
		/**是否红包存在*/
		iv_coupon_arrow=(ImageView)findViewById(R.id.iv_confirm_goods_info_coupon_arrow);
		/*商品总价*/
		mDiscountPriceTv=(TextView)findViewById(R.id.discount_price_tv);
		/*快递费*/
		express_price_tv=(TextView)findViewById(R.id.express_price_tv);
		/*总关税额*/
		tariff_price_tv=(TextView)findViewById(R.id.tariff_price_tv);
		cut_price_tv=(TextView)findViewById(R.id.cut_price_tv);
		// Reduction starts at zero; showData and setMoney replace it once the partition reply
		// arrives.
		cut_price_tv.setText("-￥0.00");

		// Virtual goods ("1001") need no delivery: the no-address notice and the description are
		// shown, and the address, invoice, freight, tariff and message rows plus both decoration
		// views are hidden.
		if("1001".equals(isVirtualGoods)){
			mNoNeedAddressLayout.setVisibility(View.VISIBLE);
			describe_and_leave_message_layout.setVisibility(View.VISIBLE);
			mReceivingLayout.setVisibility(View.GONE);
			RelativeLayout1.setVisibility(View.GONE);
			invoice_layout.setVisibility(View.GONE);
			express_layout.setVisibility(View.GONE);
			tariff_layout.setVisibility(View.GONE);
			leave_message_layout.setVisibility(View.GONE);
			envelope_view1.setVisibility(View.GONE);
			envelope_view2.setVisibility(View.GONE);
		}else{
			mNoNeedAddressLayout.setVisibility(View.GONE);
			mReceivingLayout.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 显示数据
	 */
	private void showData() {
		// Rebuilds the goods summary from shopOrdersPartitionList: image URLs and stock values are
		// collected in matching order, the quantity and subtotal are summed, and the one-item or
		// multi-item layout, cross-border ID row, freight, tariff and reduction are set.
		ArrayList<String> urlList = new ArrayList<>();
		String imgurl="";
		int totalNum=0;
		int toatlPrice = 0;
		fullprivilegeMoneys = null;
		storeList.clear();
		try{
			// Integer.valueOf throws on a null or non-numeric sum, and the catch turns that into 0
			// freight; the tariff below is handled the same way.
			allEmsPrice = Integer.valueOf(shopOrdersPartitionList.getSumFreight());
		}catch (Exception e){
			allEmsPrice=0;
		}
		try{
			allTariff = Integer.valueOf(shopOrdersPartitionList.getSumTariff());
		}catch (Exception e){
			allTariff=0;
		}

		// With no shops, only a zero subtotal is shown and the rest of the screen is left as it
		// was.
		if(shopOrdersPartitionList == null || shopOrdersPartitionList.getShopOrdersList() == null || shopOrdersPartitionList.getShopOrdersList().size() <= 0){
			mDiscountPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00", toatlPrice+"", 100));
			return;
		}
		//满减优惠
		 fullprivilegeMoneys = shopOrdersPartitionList.getFullprivilegeMoneys();

		for (int i = 0; i <shopOrdersPartitionList.getShopOrdersList().size() ; i++) {
			// Each shop's first express company is read here; the per-item company is assigned in
			// partitionOrder.
			ExpressCompany expressCompany = shopOrdersPartitionList.getShopOrdersList().get(i).getExCompanieList().get(0);
			String freight=expressCompany.getFreight();

			for (int j = 0; j <shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size(); j++) {
				// Only the first of the comma-separated image URLs is used as the thumbnail.
				imgurl=shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getGoodsImg().split(",")[0];
				String num=shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getByCount();
				String price = shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getMemberPrice();
				String  hasBill= shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getHasBill();
				String goodsStore = shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getGoodsStore();
				urlList.add(imgurl);
				storeList.add(goodsStore);

				//根据价格和数量计算总价格

				if (!TextUtils.isEmpty(num.trim())){
					totalNum += Integer.parseInt(num.trim());
					if(!shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getIsFullSendGood().equals("1002")){

						toatlPrice += Integer.parseInt(num.trim())*Long.valueOf(price);
					}
				}
			}
		}

		// A single item gets the large layout with name, member price and quantity; a stock value
		// of "0" shows the sold-out badge over it.
		if(urlList.size() == 1){
			if("0".equals(storeList.get(0))){
				iv_sellout.setVisibility(View.VISIBLE);
			}
			/*有一个商品时*/
			ll_one_goods.setVisibility(View.VISIBLE);
			ll_all_goods.setVisibility(View.GONE);
			ImageUtil.getInstance().setImage(this,urlList.get(0), onlyone_good_img_01);
			one_goods_name_tv.setText(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getGoodsName());
			one_goods_price_tv.setText("￥"+ JudgmentLegal.formatMoney("0.00", shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getMemberPrice(), 100));
			one_goods_num_tv.setText("x"+shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getByCount());
		}else {
			/*多个商品时商品显示布局*/
			ll_one_goods.setVisibility(View.GONE);
			ll_all_goods.setVisibility(View.VISIBLE);
			showImg(urlList);

		}
		/*显示商品总数量*/
		tv_num.setText("共" + totalNum + "件");
		/*快递费*/
		express_price_tv.setText("+￥"+ JudgmentLegal.formatMoney("0.00", allEmsPrice+"", 100));

		// For virtual goods the description comes only from the first item of the first shop.
		if("1001".equals(isVirtualGoods)){
			describeVirtual_tv.setText(shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).getDescribeVirtual());
		}

		// Cross-border orders show the tariff; when an address exists, the ID row appears,
		// prefilled from the receiver data only when the server marks that receiver as already
		// validated.
		if(shopOrdersPartitionList.isHaiTaoGoodsTag()){
			needValiType = shopOrdersPartitionList.getNeedValiType();
			if("1001".equals(isNoAddress)){
				if(shopOrdersPartitionList.getReceiverInforBean() != null && shopOrdersPartitionList.getReceiverInforBean().isWhetherValidateTag()){
					idCardNum = shopOrdersPartitionList.getReceiverInforBean().getMemberCard();
					idcImgPosiURL = shopOrdersPartitionList.getReceiverInforBean().getIdcImgPosiURL();
					idcImgNegaURL = shopOrdersPartitionList.getReceiverInforBean().getIdcImgNegaURL();
					tv_id_card_information_num.setText(JudgmentLegal.toIdStrStar(idCardNum));
				}else {
					idCardNum = "";
					idcImgPosiURL = "";
					idcImgNegaURL = "";
				}
				whetherHaveHaiTaoOrder ="yes";
				ll_id_card_information.setVisibility(View.VISIBLE);
			}else {
				whetherHaveHaiTaoOrder ="yes";
				ll_id_card_information.setVisibility(View.GONE);
			}
			tariff_price_tv.setText("+￥"+ JudgmentLegal.formatMoney("0.00",  allTariff+"", 100));
			tariff_layout.setVisibility(View.VISIBLE);
		}else {
			whetherHaveHaiTaoOrder ="no";
			ll_id_card_information.setVisibility(View.GONE);
			tariff_layout.setVisibility(View.GONE);
		}
		mDiscountPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00", toatlPrice+"", 100));

		// A null full-reduction value leaves the reduction row at its previous text.
		if(fullprivilegeMoneys != null){
			cut_price_tv.setText("-￥"+JudgmentLegal.formatMoney("0.00", fullprivilegeMoneys, 100));
		}
	}


	/**如果如果有2个或者3个或者大于3个图 显示图片信息 */
	private void showImg(ArrayList<String> urlList) {
		// Fills up to three thumbnail slots: two items hide the third slot, three fill all slots,
		// and more than three also show the ellipsis marker. storeList lines up with urlList
		// because showData appends to both in the same loop.
		if(urlList.size() == 2){
			rl_03.setVisibility(View.INVISIBLE);
			ImageUtil.getInstance().setImage(this,urlList.get(0), mGoodImg);
			ImageUtil.getInstance().setImage(this,urlList.get(1), good_img_02);
			if("0".equals(storeList.get(0))){
				iv_sellout_01.setVisibility(View.VISIBLE);
			}
			if("0".equals(storeList.get(1))){
				iv_sellout_02.setVisibility(View.VISIBLE);
			}
		}else if(urlList.size() == 3){
			if("0".equals(storeList.get(0))){
				iv_sellout_01.setVisibility(View.VISIBLE);
			}
			if("0".equals(storeList.get(1))){
				iv_sellout_02.setVisibility(View.VISIBLE);
			}
			if("0".equals(storeList.get(2))){
				iv_sellout_03.setVisibility(View.VISIBLE);
			}
			ImageUtil.getInstance().setImage(this,urlList.get(0), mGoodImg);
			ImageUtil.getInstance().setImage(this,urlList.get(1), good_img_02);
			ImageUtil.getInstance().setImage(this,urlList.get(2), good_img_03);
		}else if(urlList.size() > 3){
			if("0".equals(storeList.get(0))){
				iv_sellout_01.setVisibility(View.VISIBLE);
			}
			if("0".equals(storeList.get(1))){
				iv_sellout_02.setVisibility(View.VISIBLE);
			}
			if("0".equals(storeList.get(2))){
				iv_sellout_03.setVisibility(View.VISIBLE);
			}
			ImageUtil.getInstance().setImage(this,urlList.get(0), mGoodImg);
			ImageUtil.getInstance().setImage(this,urlList.get(1), good_img_02);
			ImageUtil.getInstance().setImage(this,urlList.get(2), good_img_03);
			good_img_more.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The context and an empty partition list are set here, so handlers and showData never see
		// a null list before the first reply.
		mContext = this;
		orPartitionModel = new OrdersPartitionModel();
		shopOrdersPartitionList = new ShopOrdersPartitionList();
		Intent it = getIntent();
		enterTag = it.getStringExtra("enterTag");
		orderPartitionStr = it.getStringExtra("partitionOrder");
		accessoryId = it.getStringExtra("accessoryId");
		// "goodsIds" is a comma-separated list split into goodsId.
		goodsId = it.getStringExtra("goodsIds").split(",");
		couponId=it.getStringExtra("couponId");
		// "000000" means no coupon; the same sentinel is tested by setMoney for couponNo.
		if(couponId==null)couponId="000000";
		isSelectExistingArea = it.getBooleanExtra("isSelectExistingArea",
				false);
		makeAddressID = it.getStringExtra("makeAddressID");
		if (TextUtils.isEmpty(makeAddressID)) {
			// "0000" is sent as makeAddressID when no address was passed in, leaving the choice to
			// the server.
			makeAddressID = "0000";
		}
		 mProvince = it.getStringExtra("mProvince");
		 mCity = it.getStringExtra("mCity");
		 mDistrict = it.getStringExtra("mDistrict");
		 mTown = it.getStringExtra("mTown");
		whereCome = it.getStringExtra("whereCome");
		if (TextUtils.isEmpty(whereCome)) {
			whereCome = "1000";
		}
		// Anything other than "1001" is treated as physical goods, and a missing value becomes
		// "1000".
		isVirtualGoods =  it.getStringExtra("isVirtualGoods");
		if(TextUtils.isEmpty(isVirtualGoods)){
			isVirtualGoods ="1000";
		}
		setIsWholesale = it.getStringExtra("setIsWholesale");
		mNameString = it.getStringExtra("mNameString");
		mIdString = it.getStringExtra("mIdString");
		extrasName = it.getStringExtra("extrasName");
		accPrice = it.getStringExtra("accPrice");
		extrasValue = it.getStringExtra("extrasValue");
		// Uses the field's current value as the default when the extra is absent.
		isBacked= it.getBooleanExtra("isBacked",isBacked);
		if(accPrice==null||"".equals(accPrice)){
			accPrice ="0";
		}
		if(extrasValue!=null&&!"".equals(extrasValue)){
			accessoryId =extrasValue;
		}
		// Absent unless the caller supplied ID card images; the order builder falls back to "0,0".
		uploadIdCardImg = it.getStringArrayExtra("uploadIdCardImg");
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Every clickable row routes to onClick here; rl_coupon is registered after the text
		// watchers.
		mReceivingLayout.setOnClickListener(this);
		mNoAddressLayout.setOnClickListener(this);
		mBtnCommodityDetailsSure.setOnClickListener(this);
		ll_id_card_information.setOnClickListener(this);
		ll_all_goods.setOnClickListener(this);
		ll_one_goods.setOnClickListener(this);
		invoice_layout.setOnClickListener(this);
		RelativeLayout1.setOnClickListener(this);
		
		/*监听留言输入框限制字数*/
		leave_message_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Warns only when the trimmed text is exactly 60 characters long; longer messages
				// are refused at submit with a dialog.
				String leaveMsg=leave_message_et.getText().toString().trim();
				if(leaveMsg.length()==60){
					toastPlay("买家留言不能超过60个字符", mContext);				
				}
			}
		});
		
		
		/*监听留言输入框限制字数*/
		leave_message_virtual_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String leaveMsg=leave_message_virtual_et.getText().toString().trim();
				if(leaveMsg.length()==60){
					toastPlay("买家留言不能超过60个字符", mContext);				
				}
			}
		});
		rl_coupon.setOnClickListener(this);
		
	}

	/**
	 * Removes gift items ("1002" in isFullSendGood) from every shop and then drops any shop left
	 * empty; the list passed in is changed in place and also returned. Shops whose item list was
	 * already empty or null are kept, and null shops and items are skipped.
	 */
	public ShopOrdersPartitionList updateOrdersPartitionList(ShopOrdersPartitionList shopOrdersPartitionListParam) {
		List<OrdersPartitionList> ordersPartitionList = shopOrdersPartitionListParam.getShopOrdersList();
		if ( ordersPartitionList!= null && ordersPartitionList.size() > 0) {
			Iterator<OrdersPartitionList> iterator = ordersPartitionList.iterator();
			while(iterator.hasNext()) {
				OrdersPartitionList orders = iterator.next();
				if (orders != null) {
					List<OrdersPartitionModel> buyOrders = orders.getoPartitionModels();
					if (buyOrders != null && buyOrders.size() > 0) {
						Iterator<OrdersPartitionModel> buyOrdersIterator = buyOrders.iterator();
						while(buyOrdersIterator.hasNext()) {
							OrdersPartitionModel ordersPartitionModel = buyOrdersIterator.next();
							if (ordersPartitionModel != null) {
								String isFullSendGood = ordersPartitionModel.getIsFullSendGood();
								if ("1002".equals(isFullSendGood)) {
									buyOrdersIterator.remove();
								}
							}
						}
						// Only shops that had items before the gift removal can be dropped here.
						if (buyOrders.size() == 0) {
							iterator.remove();
						}
					}
				}
			}
		}
		return shopOrdersPartitionListParam;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_commodity_details_sure:
			// For physical goods with no receiver name shown, submit is ignored without any
			// message.
			if("".equals(mReceivingPersonTv.getText().toString().trim())&&"1000".equals(isVirtualGoods))return;
			if(shopOrdersPartitionList != null && shopOrdersPartitionList.getShopOrdersList() != null && shopOrdersPartitionList.getShopOrdersList().size() > 0){

				// Cross-border orders require an ID number, either returned by the ID card screen
				// or taken from a validated receiver in showData.
				if (shopOrdersPartitionList.isHaiTaoGoodsTag() && TextUtils.isEmpty(idCardNum)) {
					toastPlay("收货人身份证不能为空！", mContext);
					return;
				}
				String message;

				if("1001".equals(isVirtualGoods)) {//虚拟商品
					 message = leave_message_virtual_et.getText().toString().trim();
				}else {//实物商品
					 message = leave_message_et.getText().toString().trim();
				}

            	// Invoice string per mode, for example "invoice@1000" for none, or "invoice@1002@"
            	// + company + "@" + content for a company invoice.
            	if("1000".equals(invoiceType)){
					totalInvoicePara = "invoice@"+invoiceType;
				}else if("1001".equals(invoiceType)){
					totalInvoicePara = "invoice@"+invoiceType+"@个人@"+invoiceContent;
				}else if("1002".equals(invoiceType)){
					totalInvoicePara = "invoice@"+invoiceType+"@"+companyInvoice+"@"+invoiceContent;
				}
				if (message.length() > 60) {
					NewDialogUtil.showOneBtnDialog(mContext, "买家留言已超过60个字符，请重新输入！", null ,"确认", true);
					return;
				}
				// An empty message is sent as "无" so that every non-gift item carries some text.
				if (("".equals(message) || message == null)) {
					message = "无";
				}
				for (int i = 0; i < shopOrdersPartitionList.getShopOrdersList().size(); i++) {
					for (int j = 0; j <  shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size(); j++) {
						try {
							if(!shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getIsFullSendGood().equals("1002")){
								// The message is Base64-encoded before being stored; gift items
								// get neither message nor invoice.
								shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).setOrdersMessages(StringConverter.encryptBase64(message));
								shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).setInvoiceContent(totalInvoicePara);
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}

				//遍历检查物流
				if(!"1001".equals(isVirtualGoods)){
					for (int i = 0; i <shopOrdersPartitionList.getShopOrdersList().size(); i++) {
						for (int j = 0; j <shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size(); j++) {
							// Each shop is checked through its first item's company, copied in
							// partitionOrder; the placeholder name "请选择物流" blocks submission with
							// a toast.
							if("请选择物流".equals(shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(0).getCompany().getExpCompanyName())){
								toastPlay(getString(R.string.chooseEMS), mContext);
								return;
							}
						}
					}
				}
			}
           // Creates the orders; the following success or payment screen depends on payOnDelivery.
           tempListData();
			break;
		case R.id.ll_id_card_information:
			/**跳入上传收货人身份证界面*/
			startToNextActivityForResult(UploadIDCardInformationActivity.class, ID_CARD_INFORMATIN, shopOrdersPartitionList.getAddressModelList().get(0).getMakeMan(), needValiType, idCardNum, idcImgPosiURL, idcImgNegaURL);
			break;
		case R.id.ll_all_goods:

			if(shopOrdersPartitionList != null){
				// Mark "1000" is set before the list is passed to the goods list screen; the
				// invoice row sets "1001" instead.
				shopOrdersPartitionList.setmMark("1000");
				startToNextActivity(GoodListActivity.class,new DataPacket[] { shopOrdersPartitionList });
			}
			break;
		case R.id.ll_one_goods:
			if(shopOrdersPartitionList != null){
				shopOrdersPartitionList.setmMark("1000");
				startToNextActivity(GoodListActivity.class,new DataPacket[] { shopOrdersPartitionList });
			}
			break;
		case R.id.invoice_layout:
			/**跳入开发票界面*/
			if(shopOrdersPartitionList != null){
				shopOrdersPartitionList.setmMark("1001");
				startToNextActivityForResult(InvoiceDetailActivity.class, INVOICE_CONTENT, new DataPacket[] { shopOrdersPartitionList });
			}
			break;
		default:
			break;
		}
		if(v==rl_coupon){
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A new address switches type to "1002", so setAddress, setAddressId and isAddressNull
			// use this reply. The ID card data is cleared because it belonged to the previous
			// consignee, and a new partition request picks up the new makeAddressID.
			if (requestCode == MODIFY_ADDRESS) {
				type = "1002";
				mReceivingLayout.setVisibility(View.VISIBLE);
				mNoAddressLayout.setVisibility(View.GONE);
				mNoNeedAddressLayout.setVisibility(View.GONE);
				BuyerTakeGoodsAddressModel buyerTakeGoodsAddress = new BuyerTakeGoodsAddressModel();
				buyerTakeGoodsAddress = (BuyerTakeGoodsAddressModel) data.getSerializableExtra("address");
				receiver = buyerTakeGoodsAddress.getMakeMan();
				phone = buyerTakeGoodsAddress.getMakeTel();
				address =buyerTakeGoodsAddress.getMakePro()+ " "+
						buyerTakeGoodsAddress.getMakeCity() + " "+
						buyerTakeGoodsAddress.getMakeArea()+ " "+
						buyerTakeGoodsAddress.getAddress();

				addressId =buyerTakeGoodsAddress.getMakeAddressID();
				makeAddressID =addressId;
				   
				consigneeName = "";
				idCardNum = "";

				tv_id_card_information_num.setText(idCardNum);
				// The partition request is asynchronous: setAddress and the coverage check below
				// run at once on the returned address, and the reply later renders again.
				partitionOrder();
				setAddress();
				if(!isAddressNull()){
					isAddressFit();
				}
			}else if(requestCode == ID_CARD_INFORMATIN) {
				consigneeName = data.getStringExtra("consigneeName");
				idCardNum = data.getStringExtra("idCardNum");
				idcImgPosiURL = data.getStringExtra("idcImgPosiURL");
				idcImgNegaURL = data.getStringExtra("idcImgNegaURL");
				// The ID number is shown masked by JudgmentLegal.toIdStrStar; the full value is
				// kept for the submit check.
				tv_id_card_information_num.setText(JudgmentLegal.toIdStrStar(idCardNum));
			} else if (requestCode == INVOICE_CONTENT) {
				companyInvoice=data.getStringExtra("companyInvoice");
				invoiceContent=data.getStringExtra("invoiceContent");
				invoiceType = data.getStringExtra("type");
				// The invoice row follows the returned mode: hidden title for none, "personal"
				// title for "1001", company name for "1002".
				if("1000".equals(invoiceType)){
					invoice_title_tv.setVisibility(View.GONE);
					invoice_content_tv.setText("不开发票");
				}else if("1001".equals(invoiceType)){
					invoice_title_tv.setVisibility(View.VISIBLE);
					invoice_title_tv.setText(getString(R.string.personal));
					invoice_content_tv.setText(invoiceContent);
				}else if("1002".equals(invoiceType)){
					invoice_title_tv.setVisibility(View.VISIBLE);
					invoice_title_tv.setText(companyInvoice);
					invoice_content_tv.setText(invoiceContent);
				}
			} else if(requestCode==REQ_SELECT_COUPON){
				calculatePriceWithCoupon(data);
			}else if (requestCode == NEW_ADDRESS) {
				makeAddressID = data.getStringExtra("makeAddressID");
				partitionOrder();
			}
		}
	}

		private void calculatePriceWithCoupon(Intent data) {
			//选中的红包和上次选中的红包不相同
			if (!couponNo .equals(data.getStringExtra("reqCouponNo"))) {
				couponNo=data.getStringExtra("reqCouponNo");
				couponDiscountValue=data.getLongExtra("couponDiscountValue", 0);
				setMoney();
			}
	}


		/**
		 * Receiver, phone, joined address and address id from the address-change screen, read
		 * while type is "1002".
		 */
		private String receiver;
		private String phone;
		private String address;
		private String addressId;

		private void setMoney() {
			// Without a coupon, the reduction is the full-reduction amount alone. With one, it
			// adds the coupon value, and the total subtracts the coupon from a sum already net of
			// full reduction: 10000 with 1000 full reduction and a 500 coupon shows a reduction of
			// 1500 and a total of 8500.
			if ("000000".equals(couponNo)) {//未选中或者取消选中了
				if(shopOrdersPartitionList.getCouponList().size()==0) {
					//无红包
					tv_coupon_discount.setText("无可用");
				}else{
					//有可用红包
					tv_coupon_discount.setText("未使用");
				}
				cut_price_tv.setText("-￥"+ JudgmentLegal.formatMoney("0.00", String.valueOf(getfullPrivilegeMoney()), 100));
				mSumPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00",getAllOrderListMoney(),100));
			} else {
				tv_coupon_discount.setText("已抵用"+JudgmentLegal.formatMoney("0.00", String.valueOf(couponDiscountValue), 100)+"元");
				cut_price_tv.setText("-￥"+JudgmentLegal.formatMoney("0.00",  String.valueOf(couponDiscountValue+getfullPrivilegeMoney()), 100));
				long result = getAllOrderListMoneyDigital()-couponDiscountValue;
				mSumPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00",""+result,100));
			}
		}

	private void partitionOrder() {

		// Partition request with a one-minute timeout. Reply code 551001 renders the screen,
		// 551101 is ignored, and any other code shows an error dialog that closes the screen.
		new HttpRequest(mContext, 1*60*1000) {
			@Override
			public void responseXML(int respCode, String errorInfo,
									String response) throws Exception {
				LogHelper.i("test","partitionOrder==="+response);
				if (respCode == 551001) {
					// Makes the invoice row appear once, as soon as any physical item reports
					// "1001" in hasBill.
					boolean isFirst = true;
					shopOrdersPartitionList =new ShopOrdersPartitionHandler().parseXML(response);
					setCouponView();
					GoodsOrderActivityInfo goodsOrderActivityInfo = shopOrdersPartitionList.getGoodsOrderActivityInfo();
					// When the activity-price flag is "1001" but no activity goods remain
					// ("1000"), the user is told the activity stock is gone and normal prices
					// apply.
					if(goodsOrderActivityInfo.getWheAllActGooEnjActPri().equals("1001")){
						if(goodsOrderActivityInfo.getWhetherHaveActivityGoods().equals("1000")){
							ToastUtil.ShowCenter("活动数量已售罄，已恢复原价",mContext);
						}
					}
					//有几个店铺 循环添加order的信息
					for (int i = 0; i < shopOrdersPartitionList.getShopOrdersList().size(); i++) {
						//非虚拟商品时判断是否可开发票
						if (!"1001".equals(isVirtualGoods)) {
							//有几个商品 循环判断
							for (int j = 0; j <shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size(); j++) {
								String hasBill = shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getHasBill();
								//当商品开发票字段为可开发状态，且是第一次时显示
								if ("1001".equals(hasBill)&&isFirst) {
									//展示发票Layout
									invoice_layout.setVisibility(View.VISIBLE);
									isFirst = false;
								}
							}
						}
						// Each item receives a copy of its shop's first express company; the
						// submit check reads the company name from here.
						for (OrdersPartitionModel model : shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels()) {
							ExpressCompany company=new ExpressCompany();
							company.setExpCompanyName(shopOrdersPartitionList.getShopOrdersList().get(i).getExCompanieList().get(0).getExpCompanyName());
							company.setFreight(shopOrdersPartitionList.getShopOrdersList().get(i).getExCompanieList().get(0).getFreight());
							model.setCompany(company);
						}
						// A shop with no items sends the user back to the cart through a dialog,
						// and the early return skips the rest of the rendering.
						if (shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size()<= 0) {
							//到购物车去
							NewDialogUtil.showOneBtnDialog(mContext, getString(R.string.ShopDeficiency), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = IntentBuilder.setIntent(null,FlavorSettings.getScheme(),"com.telsaren.TddPay.activity.shop.cart.CartContainer",null);
									startActivity(intent);
									finish();
								}
							},getString(R.string.sure),false);
							return;
						}
					}
					//发货信息
					if (shopOrdersPartitionList != null && shopOrdersPartitionList.getAddressModelList() != null&&!"1001".equals(isVirtualGoods)) {
						if ("".equals(shopOrdersPartitionList.getAddressModelList().get(0).getMakeMan())) {
							isNoAddress = "1002";
							mReceivingLayout.setVisibility(View.GONE);
							mNoAddressLayout.setVisibility(View.VISIBLE);
							mNoNeedAddressLayout.setVisibility(View.GONE);
						}else {
							isNoAddress="1001";
							mReceivingLayout.setVisibility(View.VISIBLE);
							mNoAddressLayout.setVisibility(View.GONE);
							mNoNeedAddressLayout.setVisibility(View.GONE);
						}
						setAddress();
					}
					setInvoicePara();

					// showData must run before the total is computed, because it sets allEmsPrice,
					// allTariff and fullprivilegeMoneys, which getAllOrderListMoneyDigital reads.
					showData();
					mSumPriceTv.setText("￥"+JudgmentLegal.formatMoney("0.00",getAllOrderListMoney(),100));
					// setMoney then replaces the total with the coupon-aware figure.
					setMoney();

					DialogUtil.dismissDialog();
					mBtnCommodityDetailsSure.setVisibility(View.VISIBLE);

					//收货地址状态回传
					if (!isAddressNull()) {
						isAddressFit();
					}

				} else if (respCode == 551101) {
					// 此返回码不做处理
				} else {
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NewDialogUtil.dismissDialog();
							finish();
						}
					},getString(R.string.sure),false);
					// Fetches the dialog just shown so that its dismissal also triggers
					// onBackPressed.
					dialog= NewDialogUtil.getDialog();
					if(dialog!=null){
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								onBackPressed();
							}
						});
					}
				}
			}

			@Override
			public String method() {
				return "ordersPartitionNew";
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}
			@Override
			public Object[] getEncryptionParam() {

				// Filled when the request body is built, not when partitionOrder is called, so
				// re-requests send the latest makeAddressID and coupon.
				orPartitionModel.setGoodsIdArray(orderPartitionStr);
				orPartitionModel.setAccessoryId(accessoryId);
				orPartitionModel.setIsWholesale(setIsWholesale);
				orPartitionModel.setWhereCome(whereCome);
				orPartitionModel.setCouponId(couponId);
				orPartitionModel.setMakeAddressID(makeAddressID);

				orPartitionModel.setEnterTag(enterTag);
				// Same layout as in requestAmount: request code, parameter names, the names used
				// in the encryption check, then the model holding the values.
				return new Object[] {
						"shopMall19",
						new String[] { "goodsIdArray", "accessoryId",
								"isWholesale", "whereCome", "couponId", "makeAddressID","enterTag"},
						new String[] { "goodsIdArray", "accessoryId",
								"isWholesale", "whereCome" ,"couponId","makeAddressID","enterTag"},
						orPartitionModel };
			}

			@Override
			public void failured(String errorInfo) {
				// A transport failure shows the generic operation-failed dialog and leaves the
				// screen open.
				NewResultDialog newResultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Passes true for both flags, whatever the caller supplied.
				super.onclickByRuqestFail(true, true);
			}
		}.startRequestNoFastClick();

	}

	private void setAddress() {
		// For a picked address ("1002") the fields from onActivityResult are shown, and its id is
		// written into the first address model so later requests see it. Otherwise the server's
		// first address is shown and its id is kept in mAddressId.
		if ("1002".equals(type)) {
			mReceivingPersonTv.setText(receiver);
			consigneeName = receiver;
			mPhoneNumber.setText(phone);
			mAddressMessage.setText(JudgmentLegal.ToDBC(address));
			shopOrdersPartitionList.getAddressModelList().get(0).setMakeAddressID(addressId);
		} else {
			mReceivingPersonTv.setText(shopOrdersPartitionList.getAddressModelList().get(0).getMakeMan());
			consigneeName = shopOrdersPartitionList.getAddressModelList().get(0).getMakeMan();
			mPhoneNumber.setText(shopOrdersPartitionList.getAddressModelList().get(0).getMakeTel());
			mAddressMessage.setText(JudgmentLegal.ToDBC(shopOrdersPartitionList.getAddressModelList().get(0).getMakePro()+ " "
					+ shopOrdersPartitionList.getAddressModelList().get(0).getMakeCity() + " "
					+ shopOrdersPartitionList.getAddressModelList().get(0).getMakeArea()+ " "
					+ shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddress()));
			mAddressId = shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddressID();
		}
	}

	private void setAddressId(OrdersPartitionModel ordersPartitionModel) {
		// Puts the id of the address now in use into the model sent by isAddressFit.
		if ("1002".equals(type)) {
			ordersPartitionModel.setAddressId(addressId);
		} else {
			ordersPartitionModel.setAddressId(mAddressId);
		}
	}
/**
 * 收货地址ID是否为空
 */
	public boolean isAddressNull(){
		// Tests whichever id matches the current address source, so the coverage check runs only
		// with a real id.
		if ("1002".equals(type)) {
			return TextUtils.isEmpty(addressId);
		}else{
			return TextUtils.isEmpty(mAddressId);
		}

	}

	/**
	 * Payable total as a string, in the same integer units as the prices.
	 */
	private String getAllOrderListMoney() {
		return String.valueOf(getAllOrderListMoneyDigital());
	}

	/**
	 * Computes payable goods plus freight plus tariff, minus full reduction, plus the accessory
	 * surcharge. It uses pay prices, while showData's subtotal uses member prices, and gift items
	 * are excluded: 2 × 1500 + 800 freight + 0 tariff − 500 = 3300.
	 */
	private long getAllOrderListMoneyDigital() {
		//根据价格和数量计算总价格
		long shopAllMoney = 0;
		if(shopOrdersPartitionList == null || shopOrdersPartitionList.getShopOrdersList().size() <= 0||  shopOrdersPartitionList.getShopOrdersList() == null|| shopOrdersPartitionList.getShopOrdersList() == null||  shopOrdersPartitionList.getShopOrdersList().size() <= 0){
			return 0;
		}
		for (int i = 0; i <shopOrdersPartitionList.getShopOrdersList().size() ; i++) {
			for (int j = 0; j <shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size(); j++) {

				String num=shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getByCount();
				String price = shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getPayPrice();
								//根据价格和数量计算总价格
				if(!shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j).getIsFullSendGood().equals("1002")){
					shopAllMoney += Long.valueOf(num)*Long.valueOf(price);
				}
			}
		}
		//把所有店铺的邮费总价和关税金额都累加起来，再减去满减优惠
		shopAllMoney =allEmsPrice +shopAllMoney+ allTariff -getfullPrivilegeMoney();
		if(accPrice != null&&extrasName!=null){
			shopAllMoney +=Long.valueOf(accPrice);
		}
		return shopAllMoney;
	}

	/**
	 * Converts the full-reduction string to a long, with null meaning 0.
	 */
	private long getfullPrivilegeMoney() {
		long fConfirmGoodsInfoPullPriceMoney=0;
		if(fullprivilegeMoneys != null){
			fConfirmGoodsInfoPullPriceMoney= Long.valueOf(fullprivilegeMoneys);
		}
		return fConfirmGoodsInfoPullPriceMoney;
	}

	private void setInvoicePara() {
		// Gives the first item of each shop the no-invoice string, so the partition list carries
		// "invoice@1000" until submit overwrites it.
		if (shopOrdersPartitionList == null || shopOrdersPartitionList.getShopOrdersList().size() <= 0) {
			return;
		}
		int size = shopOrdersPartitionList.getShopOrdersList().size();
		for (int i = 0; i < size; i++) {
			shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(0).setInvoiceContent("invoice@1000");
		}
	}

	private void tempListData() {
		// Submits the order with "productOrderOptimize" and a hand-built request body. The reply
		// either shows the can't-order notice, builds a cash-on-delivery summary, or goes on to
		// requestAmount for online payment.
		new HttpRequest(this) {
			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				LogHelper.w("ICONTEST", response);
				ProductOrderOptimizeBean info;
				if (respCode == 551001) {
					info = new ProductOrderOptimizeSax().parseXML(response);
					// The same reply is parsed twice: as order ids and seller number, and as a
					// ShopOrderDetails whose create time the cash-on-delivery summary uses.
					ShopOrderDetails orderDetails = (ShopOrderDetails) XmlUtil.getXmlObject(response, ShopOrderDetails.class, null);
					orderArray = info.getOrderId();
					sellerNumber = info.getSellerNumber();
					ordersId = info.getOrderTotalId();
					if (sellerNumber != null) {
						sellerNumber = sellerNumber.replaceAll(",", "");
					}
					if (!TextUtils.isEmpty(orderArray)) {
						// When the returned ids contain "cannotOrders", the shortage message is
						// shown instead of continuing.
						if (orderArray.contains("cannotOrders")) {
							loadFailed(getString(R.string.ShopDeficiency));
						}else {
							if ("1002".equals(payOnDelivery)) {
								shopOrderDetails = new ShopOrderDetails();
								// One id is shown as it is; more ids collapse to the first plus a
								// count, so "A@B@C" gives "A等2个订单".
								if (orderArray.split("@").length == 1) {
									shopOrderDetails.setPayOrdId(orderArray.split("@")[0]);
									shopOrderDetails.setOrdersName(orderName);
								} else {
									shopOrderDetails.setPayOrdId(orderArray.split("@")[0]+ "等"+(orderArray.split("@").length-1)+"个订单");
									shopOrderDetails.setOrdersName(orderName+ "等"+(orderArray.split("@").length-1)+"个商品");
								}
								shopOrderDetails.setTotalAmount(getAllOrderListMoney());
								shopOrderDetails.setConsigneeAddress(shopOrdersPartitionList.getAddressModelList().get(0).getMakePro()
										+ shopOrdersPartitionList.getAddressModelList().get(0).getMakeCity()
										+ shopOrdersPartitionList.getAddressModelList().get(0).getMakeArea()
										+ shopOrdersPartitionList.getAddressModelList().get(0).getMakeAddress());
								shopOrderDetails.setPayType("货到付款");
								shopOrderDetails.setOrdidState("1");
								shopOrderDetails.setRespTime(orderDetails.getCreateTime());

								// The same consume type is used by requestAmount and
								// getOtherPayWayTransferParam.
								shopOrderDetails.setConsumType(1069);

								startToNextActivity(DealSuccessActivity.class, new DataPacket[] { shopOrderDetails });
							} else {
								requestAmount(orderArray, sellerNumber);
							}
						}
					}
				} else {
					// Failures close the pay loading dialog opened in start before showing the
					// server's message.
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, errInfo, null, getString(R.string.sure), true);
				}
			}

			@Override
			public String method() {
				return "productOrderOptimize";
			}

			@Override
			public void start() {
				super.start();
				// Shows the pay loading dialog for the order round trip; the error branches and
				// requestAmount close it.
				isCanNoDialogShow = true;
				DialogUtil.showPayLoadingDialog(mContext);
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String getSelfEncryParam() throws Exception {
				// Builds the order body: the first item of the first shop carries the prestore
				// flag, a "0000" plan, the name and ID append message and the ID image pair, and
				// productOrderOptimizeXml then serialises the whole list with the shared flags.
				productOrdersModel = new ProductOrdersModel();
				_global.setReqCode("shopMall20Base64");
				Class<ProductOrdersModel> newClass = ProductOrdersModel.class;
				ProductOrdersModel oject = productOrdersModel;
				shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setIsPrestore(isPrestore==null?"1000":isPrestore);//是否为预购商品
				shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setPrestorePlan("0000");//预购计划编号
				if(mNameString==null){
					mNameString="0000";
				}
				if(mIdString==null){
					mIdString="0000";
				}
				shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setAppendMessage(mNameString+"@身份证@"+mIdString);
				String uploadIdCardImgString = "0,0";
				if(uploadIdCardImg != null && uploadIdCardImg.length == 2){
					uploadIdCardImgString = uploadIdCardImg[0]+","+uploadIdCardImg[1];
				}
				shopOrdersPartitionList.getShopOrdersList().get(0).getoPartitionModels().get(0).setUploadIdCardImg(uploadIdCardImgString);

				// couponId is reset to the "000000" sentinel before serialising; the chosen coupon
				// travels as couponNo.
				couponId="000000";
				String data=	productOrderOptimizeXml.getXmlStr(new String[] { _global.getReqCode(), _global.GetCurrentAccount(), _global.getHttp_OS_Name(), _global.getVersion() }, shopOrdersPartitionList, oject,	newClass, accessoryId, payOnDelivery,setIsWholesale,whereCome,couponNo,consigneeName,whetherHaveHaiTaoOrder,needValiType);

				LogHelper.i("自定义mxl"+data);
				return data;

			}

			@Override
			public void failured(String errorInfo) {
				DialogUtil.dismissPayDialog();
				NewResultDialog newResultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Passes false for both flags, unlike partitionOrder.
				super.onclickByRuqestFail(false, false);
			}
		}.startRequest();
	}

	/**
	 * Packs the current order ids and seller number with the shared consume type, for use outside
	 * this screen.
	 */
	public OrderDetails getOtherPayWayTransferParam() {
		OrderDetails orderDetails = new OrderDetails();
		orderDetails.setOrdersID(orderArray);
		orderDetails.setSellerNumber(sellerNumber);
		orderDetails.setConsumType(1069);
		return orderDetails;
	}


	/**
	 * Requests payment info ("ordersPayment") for the created order ids. On success it builds a
	 * PayInfoBean from the parsed amount, id and name plus ordersId and orderArray, opens the
	 * payment method screen through IntentBuilder, and closes this screen.
	 */
	private void requestAmount(final String orderArray, String sellerNumber) {
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo,
									String response) throws Exception {
				if (551001 == respCode) {
					DialogUtil.dismissPayDialog();
					payOrderDetails = new PayMentListInfoSax().parseXML(response);
					if (payOrderDetails != null) {
						PayInfoBean payInfoBean = new PayInfoBean("1069",payOrderDetails.getPayOrdId(),payOrderDetails.getTotalAmount(),payOrderDetails.getOrdersName());
						payInfoBean.ordersId=ordersId;
						payInfoBean.orderArray=orderArray;

						Intent intent = IntentBuilder.setIntent(null,FlavorSettings.getScheme(),"com.telsaren.TddPay.activity.pay.PayMethodActivity",payInfoBean);
						startActivity(intent);
						finish();
					}
				} else {
					DialogUtil.dismissPayDialog();
					NewDialogUtil.showOneBtnDialog(mContext, errorInfo, null, "确认", true);
				}
			}

			@Override
			public boolean isRSAEncry() {
				return true;
			}

			@Override
			public String method() {
				return "ordersPayment";
			}

			@Override
			public Object[] getEncryptionParam() {
				// Set here, before the body is returned, so that this request does not show its
				// own loading dialog while the pay dialog is open.
				isCanNoDialogShow = true;
				ShopOrderDetails details = new ShopOrderDetails();
				details.setOrdIdArray(orderArray);
				details.setConsumType(1069);
				return new Object[] {
						"shopMall51New",// 方法名
						new String[] { "ordersArray", "consumType" },// 名称
						new String[] { "ordIdArray", "consumType" },// 加密验证
						details };
			}

			@Override
			public void failured(String errorInfo) {
				DialogUtil.dismissPayDialog();
				NewResultDialog newResultDialog = new NewResultDialog(mContext, NewResultDialog.TYPE_OPERATE_FAIL);
				newResultDialog.show();
			}
		}.startRequestNoFastClick();

	}

	/**
	 *是否符合商品的 快递到达地
	 */

	public void isAddressFit() {
		// Asks "bigGoodsDistribution" whether the goods ship to the current address. 551001
		// enables submit with the normal background, 551758 disables it with the grey background
		// and a toast, and other codes show a dialog that closes the screen; transport failures do
		// nothing.
		new HttpRequest(mContext) {

			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				if (551001 == respCode) {
						mBtnCommodityDetailsSure.setEnabled(true);
						mBtnCommodityDetailsSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.invoice_detail_sure));

				}else if(551758 == respCode){
					mBtnCommodityDetailsSure.setEnabled(false);
					ToastUtil.showToast(NewConfirmGoodsinfoActivity.this,"此件商品发货地址不支持，请重新选择");
					mBtnCommodityDetailsSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.confirm_goods_gray));
				} else {
						NewDialogUtil.showOneBtnDialog(mContext, errorInfo, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NewDialogUtil.dismissDialog();
								finish();
							}
						},getString(R.string.sure),false);
				}
			}

			@Override
			public boolean isRSAEncry() {
				// Unlike the other requests here, this one is not sent RSA-encrypted.
				return false;
			}

			@Override
			public Object[] getEncryptionParam() {
				OrdersPartitionModel info = new OrdersPartitionModel();
				info.setGoodsIdArray(orderPartitionStr);
				// The address id comes from setAddressId, so it follows type just as isAddressNull
				// does.
				setAddressId(info);
				return new Object[] {
						"shopMall2060",
						new String[] { "goodsId", "addID" },
						new String[] { "goodsIdArray", "addressId" },
						info };
			}

			@Override
			public String method() {
				return "bigGoodsDistribution";
			}

			@Override
			public void failured(String errorInfo) {
			}
		}.startRequestNoFastClick();
	}
	
	private void setCouponView(){
		// The coupon count from the partition reply fills the "available" text; the row is
		// clickable and shows its arrow only when the count is above zero.
		int couponSize=shopOrdersPartitionList.getCouponList().size();
		String text=ApplicationContext.getContext().getResources().getString(R.string.confirm_goods_coupon_available,couponSize);
		tv_coupon_availabe.setText(text);
		if(couponSize==0){
			rl_coupon.setClickable(false);
			iv_coupon_arrow.setVisibility(View.GONE);		
		}else{
			rl_coupon.setClickable(true);
			iv_coupon_arrow.setVisibility(View.VISIBLE);
			tv_coupon_availabe.setVisibility(View.VISIBLE);			
		}
	}

}
