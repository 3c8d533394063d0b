/*
 * Shows one goods item so the user can pick up to two format values, set a quantity, and then
 * either go on to buying or add the item to the shopping cart. initData reads the goods id, the
 * mode (`type`) and an optional GoodsDetails from the intent, then sends the `findGoodsFormat`
 * request (1001). Its response fills `goodsDetailsList`, which updateUI and fillhasValue turn into
 * text, a default price and stock, and two grids of distinct format values. Grid clicks set the
 * selected value ids, and changePriceTv looks up that combination's price and stock, while the
 * quantity box and the +/- buttons keep `count` within stock. The add button either builds an
 * order string for buying or sends `addShopCart` (1002); getData must run before each request
 * because it sets the shared `method` field that the request reads.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.main.ContainerActivity;
import com.telsaren.TddPay.activity.trader.pretrader.PreTraderExtrasActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.GoodsDetails;
import com.telsaren.TddPay.bean.GoodsDetailsList;
import com.telsaren.TddPay.bean.GoodsInformation;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.FindGoodsFormatSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.MyGridView;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.shopcartbackground.ArcMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewAddGoods2CartActivity extends BaseActivity{

	private LinearLayout ln_add;
	private TextView tvAdd;
	private TextView tv_totalprice;
	private TextView tv_1;
	private TextView tv_shopcart_count;
	private ImageView iv_goodsimg;

	private GoodsDetailsList goodsDetailsList;
	private GoodsDetails goodsDetailsOther;
	private String goodsId;
	private String type;
	/**
	 * Whole-number price taken from a combination's member price; it is multiplied by `count` and
	 * the product is passed to formatMoneyForState for display.
	 */
	private int price;
	/**
	 * Stock count, kept as a string, of the current default or selected combination; it stays null
	 * until a response sets it, and most readers check it with isNumeric before parsing.
	 */
	private String amount;
	/**
	 * Quantity the user has chosen; it starts at 1 and is rewritten by the text watcher, the +/-
	 * buttons and the add button.
	 */
	private int count=1;
	/**
	 * Server method name; getData writes it and the HttpRequest override returns it, so it
	 * reflects whichever request getData last prepared.
	 */
	private String method;
	private GoodsDetails goodsDetails;
	/**
	 * Accessory id; it goes both into the buy intent and into the add-to-cart request.
	 */
	private String accessoryId = "0";
	private Intent intent;
	private String orderStr;
	private ImageView iv_incr;
	private ImageView iv_decr;
	private EditText et_count;
	private TextView tv_info;
	private TextView tv_name;
	private TextView tv_stock;
	private TextView tv_wholesale;
	private MyGridView gv_formatOne;
	private MyGridView gv_formatTwo;
	private GridAdapter mAdapterOne;
	private GridAdapter mAdapterTwo;
	private List<HashMap<String, String>> mapsList = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> maps;
	private View view_toShpingcart;
	/**
	 * Selected value of the first format, read from hasValue1List on a grid click; fillhasValue
	 * first loads it with a format name instead.
	 */
	private String hasvalueName1;
	/**
	 * Id of the selected first-format value; it is sent as the second field of the order string
	 * and as `hasValue1` in the cart request.
	 */
	private String hasValueId1;
	/**
	 * Distinct first-format values in the order they first appear; valueId1List holds the matching
	 * id at each same index.
	 */
	private List<String> hasValue1List;
	private String hasvalueName2;
	private String hasValueId2;
	private List<String> hasValue2List;
	private List<String>valueId1List;
	private List<String>valueId2List;
	private TextView tv_formatName1;
	private TextView tv_formatName2;
	private ImageView lmg_1;
	private ImageView lmg_2;
	private ArcMenu arcMenu;
	/**
	 * Three drawables for the arc menu; initArcMenu skips index 1 because it puts the cart badge
	 * view in that slot.
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.tddpay_2,R.drawable.tddpay_33,
		R.drawable.tddpay_33 };
	int index = 0;

	/**
	 * Source code sent as `whereCome` with the findGoodsFormat request.
	 */
	private String whereCome = "1000"; // 来源
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		type = intent.getStringExtra("type");
		goodsDetailsOther = (GoodsDetails) intent.getSerializableExtra("goodsDetails");
		// The 1001 request loads formats, price and stock; the views that need them are filled
		// only when its response arrives, in updateUI.
		findGoodsFormat(1001);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.activity_newaddgoods2cart);
		setTopText(getString(R.string.GoodsInfo));
		btn_left.setVisibility(View.VISIBLE);

		tvAdd = (TextView) findViewById(R.id.tv_add);
		tv_1 = (TextView) findViewById(R.id.tv_1);

		tv_formatName1 = (TextView) findViewById(R.id.tv_formatName1);
		tv_formatName2 = (TextView) findViewById(R.id.tv_formatName2);

		tv_stock = (TextView) findViewById(R.id.tv_stock);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_wholesale = (TextView) findViewById(R.id.tv_wholesale);
		tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
		tv_totalprice.setTextColor(getResources().getColor(R.color.red));
		iv_incr = (ImageView) findViewById(R.id.iv_newincr);
		iv_decr = (ImageView) findViewById(R.id.iv_newdecr);
		iv_goodsimg = (ImageView) findViewById(R.id.iv_goodsimg);
		et_count = (EditText) findViewById(R.id.et_count);

		ln_add = (LinearLayout) findViewById(R.id.ln_add);
		lmg_1 = (ImageView) findViewById(R.id.lmg_1);
		lmg_2 = (ImageView) findViewById(R.id.lmg_2);
		gv_formatOne = (MyGridView) findViewById(R.id.gv_formatId1);
		gv_formatTwo = (MyGridView) findViewById(R.id.gv_formatId2);
		// In "buy" mode the add button text changes to confirm-purchase; any other mode keeps the
		// layout's default text.
		if (type.equals("buy")) {
			tvAdd.setText(getString(R.string.affirmBuy));
		}
		
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		
		// Cart badge layout, inflated without a parent; initArcMenu adds it as arc menu item 1,
		// and showShopCarCounts writes the cart size into it.
		view_toShpingcart = LayoutInflater.from(this).inflate(
				R.layout.layout_shoppingcart, null);
		tv_shopcart_count = (TextView) view_toShpingcart.findViewById(R.id.tv_shopcart_count);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
		initArcMenu(arcMenu, ITEM_DRAWABLES);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showShopCarCounts();
	}
	
	/**
	 * 显示购物车数量
	 */
	private void showShopCarCounts() {
		// Every branch below ends up showing the size of the global cart id list, so an empty list
		// shows "0". When the list is empty, the current badge text is still parsed as an integer,
		// so it must hold digits.
		String count = String.valueOf(_global.getShopCarCountIDs().size() != 0 ?  _global.getShopCarCountIDs().size():0);
		if(_global.getShopCarCountIDs().size() == 0){
			if(Integer.parseInt(tv_shopcart_count.getText().toString()) == 0){
				tv_shopcart_count.setText("0");
			}else{
				tv_shopcart_count.setText(count);
			}
		}else{
			if(_global.getShopCarCountIDs().size() == 0){
				tv_shopcart_count.setText("0");
			}else{
				tv_shopcart_count.setText(count);
			}
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		tvAdd.setOnClickListener(this);
		iv_incr.setOnClickListener(this);
		iv_decr.setOnClickListener(this);
		ln_add.setOnClickListener(this);
		 btn_right.setOnClickListener(this);
		tv_wholesale.setOnClickListener(this);

		gv_formatOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Moves the highlight to the tapped cell; `position` indexes hasValue1List and
				// valueId1List in parallel, because fillhasValue adds to both lists in the same
				// step.
				mAdapterOne.setClickPosition(position);
				mAdapterOne.notifyDataSetChanged();
				hasvalueName1 = hasValue1List.get(position);
				hasValueId1 = valueId1List.get(position);
				changePriceTv();
			}
		});

		gv_formatTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				mAdapterTwo.setClickPosition(position);
				mAdapterTwo.notifyDataSetChanged();
				hasvalueName2 = hasValue2List.get(position);
				hasValueId2 = valueId2List.get(position);
				changePriceTv();
			}
		});

		// Any change to the quantity text, including the setText calls made by the buttons,
		// re-runs this watcher, which recomputes `count` and the total.
		et_count.addTextChangedListener(new TextWatcher() {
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
				// Stock that is not numeric counts as 0, and so does typed text that is empty or
				// not numeric.
				int shopAmount =Integer.parseInt( JudgmentLegal.isNumeric(amount)?amount:"0");
				int mount = Integer.parseInt(JudgmentLegal.isNumeric(s.toString().trim())?s.toString().trim():"0");
				// Example: with stock 5, typing 8 fails this test, so `count` becomes 5 and the
				// text is reset to "5". That reset fires the watcher again, and this time it takes
				// the in-stock branch.
				if (shopAmount>=mount) {
					// Empty input is treated as a quantity of 1, so the total shows the price of
					// one item.
					if (s.toString().trim().equals("")) {
						tv_1.setText("购买数量：1件");
						count = 1;
						int money = price * Integer.valueOf("1");
						tv_totalprice.setText("￥" + JudgmentLegal.formatMoneyForState(String.valueOf(money)));
					} else {
						String c = s.toString().trim();
						count =Integer.valueOf(c);
						tv_1.setText("购买数量：" + s.toString().trim() + "件");
						int money = price * count;
						tv_totalprice.setText("￥" + JudgmentLegal.formatMoneyForState(String.valueOf(money)));
					}
				} else {
					tv_1.setText("购买数量：" +shopAmount + "件");
					count = shopAmount;
					et_count.setText(""+shopAmount);
					toastPlay("没有这么多数量的货物", NewAddGoods2CartActivity.this);
				}
			}
		});

	}

	/**
	 * Scans every combination for one whose two value ids equal the selected ids. The first loop
	 * takes its member price, unless that is null or "0", and recomputes the total. The second
	 * loop updates the stock text and `amount`. If several entries match, the last one wins.
	 */
	private void changePriceTv() {
		if (goodsDetailsList != null) {
			for (int i = 0; i < goodsDetailsList.getGoodsInformations().size(); i++) {
				if (hasValueId1.equals(goodsDetailsList.getGoodsInformations().get(i)
						.getValueId1())
						&& hasValueId2.equals(goodsDetailsList
								.getGoodsInformations().get(i).getValueId2())) {
					if (goodsDetailsList.getGoodsInformations().get(i)
							.getMemberPrice() != null
							&& !"0".equals(goodsDetailsList
									.getGoodsInformations().get(i)
									.getMemberPrice())) {
						price = Integer.parseInt(goodsDetailsList
								.getGoodsInformations().get(i).getMemberPrice());
					}
					getAllMoney();
				}
			}
		}

		if (goodsDetailsList != null) {
			for (int i = 0; i < goodsDetailsList.getGoodsInformations().size(); i++) {
				if (hasValueId1.equals(goodsDetailsList.getGoodsInformations().get(i)
						.getValueId1())
						&& hasValueId2.equals(goodsDetailsList
								.getGoodsInformations().get(i).getValueId2())) {
					tv_stock.setText(JudgmentLegal.textColor("库存数量:",JudgmentLegal.bigAmountState(goodsDetailsList
									.getGoodsInformations().get(i).getStroeCount()),"件"));
					amount = goodsDetailsList.getGoodsInformations().get(i).getStroeCount();
				}
			}
		}

	}

	/**
	 * Takes entry 0 of the format list as the default combination. It sets the wholesale button,
	 * the price and the stock from it, then builds the two grids from the lists that fillhasValue
	 * makes.
	 */
	private void updateUI() {
		// The wholesale button is hidden by the layout and shown only when entry 0's wholesale
		// flag is "1002".
		if ("1002".equals(goodsDetailsList.getGoodsInformations().get(0).getIsWholesale())) {
			tv_wholesale.setVisibility(View.VISIBLE);
		}
		if(goodsDetailsList.getGoodsInformations().get(0).getMemberPrice()!=null&&!"0".equals(goodsDetailsList.getGoodsInformations().get(0).getMemberPrice())){
			price = Integer.parseInt(goodsDetailsList.getGoodsInformations().get(0).getMemberPrice());
		}
		// A stock of null or "0" leaves `amount` unchanged, and a null `amount` makes the add
		// button report no stock.
		if(goodsDetailsList.getGoodsDetails().get(0).getStroeCount()!=null&&!"0".equals(goodsDetailsList.getGoodsDetails().get(0).getStroeCount())){
			amount = goodsDetailsList.getGoodsDetails().get(0).getStroeCount();
		}
		tv_totalprice.setText("￥" + JudgmentLegal.formatMoneyForState(goodsDetailsList.getGoodsInformations().get(0).getMemberPrice()));

		try {
			// Format names arrive Base64-encoded and are decoded for display; a decoding error is
			// only printed, and both labels may then keep the layout's text.
			tv_formatName1.setText(JudgmentLegal.decodeBase64(goodsDetailsList.getGoodsInformations().get(0).getFormatName1()));
			tv_formatName2.setText(JudgmentLegal.decodeBase64(goodsDetailsList.getGoodsInformations().get(0).getFormatName2()));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}


		tv_stock.setText(JudgmentLegal.textColor("库存数量:", JudgmentLegal.bigAmountState(
				goodsDetailsList.getGoodsDetails().get(0).getStroeCount()), "件"));
		
		tv_name.setText(goodsDetailsList.getGoodsDetails().get(0).getGoodsName());
		tv_info.setText(goodsDetailsList.getGoodsDetails().get(0).getGoodsTitle());

		// The image field holds comma-separated URLs; only the first one is loaded.
		String[] imageUrl = goodsDetailsList.getGoodsDetails().get(0).getGoodsDetailsImg().split(",");

		// Must run before the grids are built, because it creates hasValue1List, hasValue2List and
		// the matching id lists.
		fillhasValue();
		if (imageUrl[0] != null) {
			ImageLoader.getInstance().displayImage(imageUrl[0], iv_goodsimg,
					MyApplication.option);
		}

		// A grid gets an adapter only if its list has values; the column count comes from
		// JudgmentLegal.getCount for that list.
		if (hasValue1List != null&& hasValue1List.size()>0) {
			mAdapterOne = new GridAdapter(this, hasValue1List);
			gv_formatOne.setAdapter(mAdapterOne);
			gv_formatOne.setNumColumns(JudgmentLegal.getCount(this,
					hasValue1List));
		}

		if (hasValue2List != null&& hasValue2List.size()>0) {
			mAdapterTwo = new GridAdapter(this, hasValue2List);
			gv_formatTwo.setAdapter(mAdapterTwo);
			gv_formatTwo.setNumColumns(JudgmentLegal.getCount(this,
					hasValue2List));
		}
		
		// A default flag of "1001" on the first format hides both format rows. Otherwise, the same
		// flag on the second format hides only the second row.
		if (goodsDetailsList.getGoodsInformations().get(0).getIsDefault1().equals("1001")) {
			lmg_1.setVisibility(View.GONE);
			lmg_2.setVisibility(View.GONE);
			gv_formatOne.setVisibility(View.GONE);
			gv_formatTwo.setVisibility(View.GONE);
			tv_formatName1.setVisibility(View.GONE);
			tv_formatName2.setVisibility(View.GONE);
		}else if(goodsDetailsList.getGoodsInformations().get(0).getIsDefault2().equals("1001")){
			lmg_2.setVisibility(View.GONE);
			tv_formatName2.setVisibility(View.GONE);
			gv_formatTwo.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Builds de-duplicated display lists with id lists at the same indices. The default selected
	 * ids are entry 0's ids. Because entry 0 is always the first value added, they match adapter
	 * highlight index 0.
	 */
	private void fillhasValue() {
		hasValue1List = new ArrayList<String>();
		hasValue2List = new ArrayList<String>();
		valueId1List = new ArrayList<String>();
		valueId2List = new ArrayList<String>();
		for (int i = 0; i < goodsDetailsList.getGoodsInformations().size(); i++) {
			if (!hasValue1List.contains(goodsDetailsList.getGoodsInformations().get(i).getHasValue1())) {
				hasValue1List.add(goodsDetailsList.getGoodsInformations().get(i).getHasValue1());
				hasvalueName1 = goodsDetailsList.getGoodsInformations().get(i).getFormatName1();
				hasValueId1 = goodsDetailsList.getGoodsInformations().get(0).getValueId1();
				valueId1List.add(goodsDetailsList.getGoodsInformations().get(i).getValueId1());
				maps= new HashMap<String, String>();
				maps.put(goodsDetailsList.getGoodsInformations().get(i).getHasValue1(), hasValueId1);
				mapsList.add(maps);
			}
		}

		// Second-format values are collected only from entries whose first-format name equals
		// `hasvalueName1`, which holds the format name of the last distinct entry added above.
		// Duplicates by value are skipped.
		for (int i = 0; i < goodsDetailsList.getGoodsInformations().size(); i++) {
			if (hasvalueName1.equals(goodsDetailsList.getGoodsInformations().get(i).getFormatName1())&&
					!hasValue2List.contains(goodsDetailsList.getGoodsInformations().get(i).getHasValue2())) {
				hasValue2List.add(goodsDetailsList.getGoodsInformations().get(i).getHasValue2());
				hasvalueName2 = goodsDetailsList.getGoodsInformations().get(i).getFormatName2();
				hasValueId2 = goodsDetailsList.getGoodsInformations().get(0).getValueId2();
				valueId2List.add(goodsDetailsList.getGoodsInformations().get(i).getValueId2());
			}

		}
	}

	/**
	 * Example: price 1250 and count 3 give 3750, which is passed as a string to
	 * formatMoneyForState.
	 */
	private void getAllMoney() {
		int money = price * count;
		tv_totalprice.setText("￥" + JudgmentLegal.formatMoneyForState(String.valueOf(money)));
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		if(v == tv_wholesale){
			// The goods id is stored on the parsed list, which is then handed to the wholesale
			// screen as its DataPacket.
			goodsDetailsList.setGoodsId(goodsId);
			startToNextActivity(WholesaleAddGoods2CartActivity.class, new DataPacket[]{goodsDetailsList});
		}else if(v == btn_right){
			// 首页
			Intent intent_home = new Intent(this, ContainerActivity.class);
			intent_home.putExtra("flag", 2);
			startActivity(intent_home);
		}else if(v == iv_decr){
			// The quantity never drops below 1. The setText call also fires the watcher, which
			// recomputes the same total.
			if (count > 1) {
				count--;
				et_count.setText(""+count);
				getAllMoney();
			}
		}else if(v == iv_incr){
			// Goods whose upload-attachment flag is "1002" can be bought only one at a time, so
			// the plus button just shows a toast.
			if(goodsDetailsOther !=null && "1002".equals(goodsDetailsOther.getIsUploadAttachment())){
				toastPlay("当前商品一次只能购买一件哦!", NewAddGoods2CartActivity.this);
			}else{
				if (isCount()) {
					count++;
					// A second limit comes from the launching intent's "count" extra, which must
					// be numeric. Example: with stock 10 and extra "3", a count of 3 passes
					// isCount, becomes 4, exceeds 3, and is rolled back to 3.
					if (Integer.parseInt(intent.getStringExtra("count")) >= count) {
						et_count.setText(""+count);
						getAllMoney();
					} else {
						count--;
						toastPlay("没有这么多数量的货物", NewAddGoods2CartActivity.this);
					}
				}
			}
		}else if(v == ln_add||v==tvAdd){
			// A null stock is treated as 0, so the add button refuses until a combination with
			// stock is known.
			int shopAmount =Integer.parseInt( null != amount?amount:"0");
			if (shopAmount==0) {
				toastPlay("暂无库存，请选择其他规格!", NewAddGoods2CartActivity.this);
				return;
			}
			
			String c = et_count.getText().toString().trim();
			// The quantity must be numeric and at least 1 before anything else happens.
			if (!JudgmentLegal.isNumeric(c) || Integer.valueOf(c)<1) {
				toastPlay("购买商品必须大于0件，请重新选择!", NewAddGoods2CartActivity.this);
				return;
			}
			
			ln_add.setBackgroundResource(R.drawable.button2);
			count = Integer.parseInt(JudgmentLegal.isNull(et_count.getText().toString().trim())?"1":et_count.getText().toString().trim());
			if (shopAmount<count) {
				toastPlay("没有这么多数量的货物", NewAddGoods2CartActivity.this);
				et_count.setText(""+count);
			} else {
				if (type.equals("buy")) {
					// The order string has the form goodsId@firstValueId@secondValueId@count#, for
					// example "g7@a1@b2@2#".
					orderStr = goodsId + "@" + hasValueId1 + "@" + hasValueId2
							+ "@" + count + "#";
					Intent intent;
					// Goods that carry upload columns go first to the extras screen; otherwise the
					// flow goes straight to order confirmation.
					if(null == goodsDetailsOther || goodsDetailsOther.getUploadColumns().size() <= 0){
						intent = new Intent(NewAddGoods2CartActivity.this, NewConfirmGoodsinfoActivity.class);
					}else{
						intent = new Intent(NewAddGoods2CartActivity.this, PreTraderExtrasActivity.class);
					}
					intent.putExtra("partitionOrder", orderStr);
					intent.putExtra("accessoryId", accessoryId);
					intent.putExtra("goodsIds", goodsId + ",");
					intent.putExtra("setIsWholesale", "1001");
					intent.putExtra("hasValueId1", hasValueId1);
					intent.putExtra("hasValueId2", hasValueId2);
					Bundle b = new Bundle();
					b.putSerializable("goodsDetails",goodsDetailsOther);
					intent.putExtras(b);
					startActivity(intent);
				} else if (type.equals("addAddress")) {
					findGoodsFormat(1002);
				}
			}
		}else if(v == et_count){
			
		} else {
			// Any clicked view not matched above shows a one-button failure dialog.
			NewDialogUtil.showOneBtnDialog(NewAddGoods2CartActivity.this,
										   "添加失败",
										   null,
										   "确认",
										   true);
		}
	}

	/**
	 * 判断选择是否超过该库存
	 * 
	 * @return
	 */
	private boolean isCount() {
		// Non-numeric stock blocks the increment without a message. A count already at or above
		// stock shows a toast and resets the text to the stock. Example: stock 5 with count 5
		// returns false.
		boolean iscount = true;
		if(!JudgmentLegal.isNumeric(amount)){
			iscount = false;
		}else{
			int storeCount = Integer.parseInt(amount);
			if (count >= storeCount) {
				toastPlay(getString(R.string.surpassStoreCount), NewAddGoods2CartActivity.this);
				iscount = false;
				et_count.setText(amount);
			}
		}
		return iscount;
	}

	class ViewHolder {
		private TextView mTextView;
	}

	/**
	 * Grid adapter for one format's values. `clickIndex` is the one highlighted cell; it starts at
	 * 0, which matches the default ids set in fillhasValue.
	 */
	class GridAdapter extends BaseAdapter {

		private int clickIndex = 0;
		private List<String>mList;

		private Context context;

		private LayoutInflater mInflater;

		public GridAdapter(Context mContext, List<String>mListData) {
			this.mList = mListData;
			this.context = mContext;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 设置选中的position
		public void setClickPosition(int clickPosition) {
			this.clickIndex = clickPosition;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a new row is inflated only when convertView is null, and its
			// ViewHolder is stored as the tag for later reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.grid_text_item, null);
				viewHolder.mTextView = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(mList != null && mList.size() > 0 && mList.size() > position){
				viewHolder.mTextView.setText(mList.get(position));
				if (clickIndex == position) {
					viewHolder.mTextView.setBackgroundColor(context.getResources().getColor(R.color.order_btn_pay));
					viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					viewHolder.mTextView.setBackgroundResource(R.drawable.img_corner);
					viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.newmyacount_name));
				}
			}
			return convertView;
		}
	}
	
	/**
	 * 初始化更多按钮
	 * @param menu
	 * @param itemDrawables
	 */
	private void initArcMenu(final ArcMenu menu, int[] itemDrawables) {
		// Adds three items. Item 0 is a home icon that finishes this screen, item 1 is the cart
		// badge view that opens the cart, and item 2 only calls menu.setindivi(). `position` is a
		// final copy of the loop index so each click listener sees its own index.
		for (int i = 0; i < 3; i++) {
			index = i;
			final int position = i;
			ImageView item = new ImageView(this);
			if(i==1){
				menu.addItem(view_toShpingcart, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startToNextActivity(NewShoppingCartActivity.class);
						menu.setindivi();
					}
				});
			}else{
				item.setImageResource(itemDrawables[i]);
				menu.addItem(item, new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if(position==0){
							// 首页
							Intent intent11 = new Intent(NewAddGoods2CartActivity.this, ContainerActivity.class);
							intent11.putExtra("flag", 2);
							startActivity(intent11);
							menu.setindivi();
							finish();
						}
						menu.setindivi();
					}
				});
			}
		}
	}
	private void findGoodsFormat(final int type){
		final int chooseType = type; // 判断是哪个接口请求
		// getData must run here, before the request object is created, because it sets `method`,
		// which method() returns.
		final Object[] data=getData(type);
		new HttpRequest(this){
			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public Object[] getEncryptionParam() {
				return data;
			}
			@Override
			public String method() {
				return method;
			}
			@Override
			public void responseXML(int respCode, String errorInfo, String response) throws Exception {
				LogHelper.i("test", "findGoodsFormat==" + response+ "==chooseType==" + chooseType);
				// 551001 is the success code. `chooseType` picks how the response is handled: 1001
				// parses formats and fills the screen, and 1002 handles a finished add-to-cart.
				if(551001 == respCode){
					if(chooseType == 1001){
						goodsDetailsList = new FindGoodsFormatSax().parseXML(response);
						updateUI();
					}else if(chooseType == 1002){
						// A goods id is added to the global cart list only once, so adding the
						// same goods again does not raise the badge count.
						if(_global.getShopCarCountIDs().indexOf(goodsId) == -1){ // 如果添加商品到了购物车
							_global.getShopCarCountIDs().add(goodsId);
						}
						toastPlay(getString(R.string.addShopCartSuss), NewAddGoods2CartActivity.this);
						goodsDetails = (GoodsDetails) XmlUtil.getXmlObject(response, GoodsDetails.class, "column");
						if(null != goodsDetails){
							
						}
						showShopCarCounts();
						isFirstRequest = false;
					}
				}else{
					NewDialogUtil.showOneBtnDialog(NewAddGoods2CartActivity.this, errorInfo, null, getString(R.string.sure), true);
				}
			}
			
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
				// The flags passed in are ignored; the base handler is always called with both set
				// to true.
				super.onclickByRuqestFail(true, true);
			}
			
			@Override
			public void failured(String errorInfo) {
				NewResultDialog dialog = new NewResultDialog(NewAddGoods2CartActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}
		}.startRequestNoFastClick();
	}
	
	/**
	 * Returns {reqCode, params_2, params_3, details}. params_3 names the GoodsDetails properties
	 * set just above, and params_2 gives a paired name for each at the same index. Any type other
	 * than 1001 or 1002 returns an empty reqCode and null arrays.
	 */
	private Object[] getData(int type){
		String reqCode = "";
		String[] params_2 = null;
		String[] params_3 = null;
		GoodsDetails details= null;
		if(1001 == type){
			goodsDetails = new GoodsDetails();
			goodsDetails.setGoodsId(goodsId);
			goodsDetails.setWhereCome(whereCome);
			params_2 = new String[] {"goodsId","whereCome"};
			params_3 = new String[] {"goodsId","whereCome"};
			method = "findGoodsFormat";
			reqCode = "shopMall13";
			details = goodsDetails;
		}else if(1002 == type){
			// Reuses the `goodsDetails` object, which must be non-null by now; it was created by
			// the 1001 branch or replaced by a previous add response.
			goodsDetails.setGoodsId(goodsId);  // 商品id
			goodsDetails.setByCount(""+count); // 商品数量
			goodsDetails.setHasValue1(hasValueId1); // 选择的第一个规格
			goodsDetails.setHasValue2(hasValueId2); // 选择的第二个规格
			goodsDetails.setAccessoryId(accessoryId); // 购买配件的id
			reqCode = "shopMall09";
			method = "addShopCart";
				params_2 = new String[] {"goodsId","bycount","firValId","secValId","accessoryId"};
				params_3 = new String[] {"goodsId","byCount","hasValue1","hasValue2","accessoryId"};
				details = goodsDetails;
		}
		return new Object[]{reqCode,params_2,params_3,details};
	}
}
