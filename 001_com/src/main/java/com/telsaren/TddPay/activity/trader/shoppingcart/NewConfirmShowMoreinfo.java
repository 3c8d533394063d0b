/*
 * Shows one order-confirmation sub-page, chosen by the mark of the ShopOrdersPartitionList taken
 * in receiveDataFromPrevious: mark "1000" lists goods, "1001" lists goods with their invoice
 * state, and "1002" lists shops so that an express company can be picked for each. initData copies
 * the shops into shopList and flattens every shop's goods into detailList. MlistAdapter reads one
 * of these two lists depending on the mark, and for mark "1002" each row gets its own MgridAdapter
 * over that shop's express companies. A grid click stores the chosen index as the shop's
 * mPosition, and both the grid highlight and onBackPressed read that value. On back, the chosen
 * indices and the summed freight go back to the caller as the activity result.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ExpressCompany;
import com.telsaren.TddPay.bean.OrdersPartitionList;
import com.telsaren.TddPay.bean.OrdersPartitionModel;
import com.telsaren.TddPay.bean.ShopOrdersPartitionList;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.BaseUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.view.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 订单确认：1.清单详情，2.发票详情，3.发货详情（传的都是OrdersPartitionList的集合）
 * 
 */
public class NewConfirmShowMoreinfo extends BaseActivity {

	// 作为数据源
	private ArrayList<OrdersPartitionModel> detailList;

	// 这是传过来的集合
	private ShopOrdersPartitionList shopOrdersPartitionList;

	// 总的ems是的费用
	private int allEmsPrice;

	// 作为数据源
	private ArrayList<OrdersPartitionList> shopList;

	// listview
	private ListView lv_infolist;

	@Override
	protected void initUI() {
		super.initUI();

		setCenterView(R.layout.activity_new_confirm__show_moreinfo);

		// The adapter reads shopOrdersPartitionList, shopList and detailList each time the list
		// asks for rows, so all three must be set before the list lays out.
		lv_infolist = (ListView) findViewById(R.id.lv_infolist);

		// 适配器的建立
		MlistAdapter mAdapter = new MlistAdapter();
		lv_infolist.setAdapter(mAdapter);

		// 根据标记设置标题
		if ("1000".equals(shopOrdersPartitionList.getmMark())) {
			// shopOrdersPartitionList must be non-null here, because getmMark is called on it
			// without a check. Any mark other than the three below leaves the title unchanged.
			setTopText("商品清单");
		} else if ("1001".equals(shopOrdersPartitionList.getmMark())) {
			setTopText("发票详情");
		} else if ("1002".equals(shopOrdersPartitionList.getmMark())) {
			setTopText("选择配送方式");
		}

	}

	@Override
	protected void initData() {
		super.initData();

		// 实例化
		shopList = new ArrayList<OrdersPartitionList>();
		detailList = new ArrayList<OrdersPartitionModel>();

		// 遍历集合
		if (shopOrdersPartitionList != null && shopOrdersPartitionList.getShopOrdersList() != null
				&& shopOrdersPartitionList.getShopOrdersList().size() > 0) {

			// shopList gets the same OrdersPartitionList objects, so an mPosition set through a
			// grid click is stored on the shared shop entry.
			shopList.addAll(shopOrdersPartitionList.getShopOrdersList());

			// The goods of each shop are appended in order. For example, shops with 2 and 3 goods
			// give a detailList of 5 items: indices 0–1 from the first shop and 2–4 from the
			// second.
			for (int i = 0; i < shopOrdersPartitionList.getShopOrdersList().size(); i++) {
				for (int j = 0; j < shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().size(); j++) {
					detailList.add(shopOrdersPartitionList.getShopOrdersList().get(i).getoPartitionModels().get(j));
					
				}

			}
		}
	}

	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);

		// 进行判断是否匹配
		for (DataPacket dataPacket : dataLists) {
			// Only a packet whose exact class is ShopOrdersPartitionList matches, so a subclass is
			// skipped. If several match, the last one in the list wins.
			if (ShopOrdersPartitionList.class.equals(dataPacket.getClass())) {
				shopOrdersPartitionList = (ShopOrdersPartitionList) dataPacket;

			}

		}
	}

	/**
	 * This runs for every mark, not only "1002", so each shop's mPosition must be a valid index
	 * into its express company list.
	 */
	@Override
	public void onBackPressed() {

		ArrayList<Integer> emsPositionList = new ArrayList<Integer>();

		// 遍历获取数据
		for (int i = 0; i < shopList.size(); i++) {
			OrdersPartitionList orderAmountItem = shopList.get(i);
			int position = orderAmountItem.getmPosition();// 点击哪个快递
			emsPositionList.add(position);
			// Freight must be an integer string, or parseInt throws. allEmsPrice starts at 0 and
			// is only ever increased here. For example, two shops with chosen freights "800" and
			// "0" give emsPositionList [p1, p2] and allEmsPrice 800.
			allEmsPrice += Integer.parseInt(orderAmountItem.getExCompanieList().get(position).getFreight());
		}

		// The result extras are added to the intent that started this activity. setResult must run
		// before super.onBackPressed, so the caller receives RESULT_OK with this data when the
		// activity closes.
		Intent mIntent = getIntent();
		mIntent.putIntegerArrayListExtra("emsPositionList", emsPositionList);
		mIntent.putExtra("allEmsPrice", allEmsPrice);
		setResult(Activity.RESULT_OK, mIntent);
		super.onBackPressed();

	}

	/**
	 * Binds one row per shop for mark "1002" and one row per item otherwise. getCount, getItem and
	 * getView all branch on the same mark, so the row count and the data used always match.
	 */
	class MlistAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = 0;
			// For example, two shops with 5 goods in total give 2 rows for mark "1002" and 5 rows
			// for "1000" or "1001".
			if ("1002".equals(shopOrdersPartitionList.getmMark())) {
				count=shopList.size();
			} else {
				count=detailList.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object object = null;
			if ("1002".equals(shopOrdersPartitionList.getmMark())) {
				object=shopList.get(position);
			} else {
				object=detailList.get(position);
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder mHolder;
			if (convertView == null) {
				mHolder = new ViewHolder();

				// The layout is chosen from the mark only when a row is first inflated. A recycled
				// row keeps its layout, which works because the mark is read from the same packet
				// on every call.
				if ("1002".equals(shopOrdersPartitionList.getmMark())) {// 点击发货去到的页面
					convertView = View.inflate(NewConfirmShowMoreinfo.this, R.layout.confirm_express_item, null);
					mHolder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
					mHolder.tv_whose_exs = (TextView) convertView.findViewById(R.id.tv_whose_exs);
					mHolder.good_img_01 = (ImageView) convertView.findViewById(R.id.good_img_01);
					mHolder.good_img_02 = (ImageView) convertView.findViewById(R.id.good_img_02);
					mHolder.good_img_03 = (ImageView) convertView.findViewById(R.id.good_img_03);
					mHolder.good_img_04 = (ImageView) convertView.findViewById(R.id.good_img_04);
					mHolder.rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);
					mHolder.rl_02 = (RelativeLayout) convertView.findViewById(R.id.rl_02);
					mHolder.rl_03 = (RelativeLayout) convertView.findViewById(R.id.rl_03);
					mHolder.rl_04 = (RelativeLayout) convertView.findViewById(R.id.rl_04);
					mHolder.good_img_more = (ImageView) convertView.findViewById(R.id.good_img_more);
					mHolder.tv_exs_tips = (TextView) convertView.findViewById(R.id.tv_exs_tips);
					mHolder.all_exs_gv = (MyGridView) convertView.findViewById(R.id.all_exs_gv);

				} else {
					// xml的初始化
					convertView = View.inflate(NewConfirmShowMoreinfo.this, R.layout.confirm_showmore_item, null);

					mHolder.good_img = (ImageView) convertView.findViewById(R.id.good_img);
					mHolder.tv_detail_message = (TextView) convertView.findViewById(R.id.tv_detail_message);
					mHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
					mHolder.tv_colour_versions = (TextView) convertView.findViewById(R.id.tv_colour_versions);
					mHolder.format_value_one = (TextView) convertView.findViewById(R.id.format_value_one);
					mHolder.tv_versions = (TextView) convertView.findViewById(R.id.tv_versions);
					mHolder.format_value_two = (TextView) convertView.findViewById(R.id.format_value_two);
					mHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
					mHolder.bill_img = (ImageView) convertView.findViewById(R.id.bill_img);
					mHolder.bt_present = (Button) convertView.findViewById(R.id.bt_present);

				}

				// The holder only has the fields of the layout inflated here, and the fields of
				// the other layout stay null.
				convertView.setTag(mHolder);

			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			// //////////////////////////////////////////////////////////////////
			// 点击发货---->OrdersPartitionList
			if ("1002".equals(shopOrdersPartitionList.getmMark())) {

				// 商家
				mHolder.tv_shopname.setText(shopList.get(position).getShopName());

				// 第二步填充gridview的内容
				final MgridAdapter gridAdapter = new MgridAdapter();
				// textList holds the express TextView currently highlighted in this row's grid.
				// MgridAdapter fills it while binding, and the click listener empties it and
				// refills it.
				final ArrayList<TextView> textList = new ArrayList<TextView>();
				gridAdapter.setData(shopList.get(position), textList);
				mHolder.all_exs_gv.setAdapter(gridAdapter);

				// 实现gv的点击
				mHolder.all_exs_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Clicking a grid item stores the grid index as this shop's mPosition, which
					// onBackPressed later reads. It then resets every TextView in textList to the
					// normal style and highlights only the clicked one, so at most one entry per
					// shop looks selected.
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int gridPosition, long id) {

						// 获取OrdersPartitionList的position设置传过来的position(即gridview的position)
						shopList.get(position).setmPosition(gridPosition);

						// 先把所有的都清掉
						for (int i = 0; i < textList.size(); i++) {
							textList.get(i).setBackgroundDrawable(
									getResources().getDrawable(R.drawable.order_left_btn_bg));
							textList.get(i).setTextColor(0xff60656f);

						}
						// 把集合清掉
						textList.clear();

						// 选中的状况下
						TextView tv_exs = (TextView) view.findViewById(R.id.tv_exs);
						tv_exs.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_right_btn_bg));
						tv_exs.setTextColor(getResources().getColor(R.color.ffff5000));

						// 存进集合
						textList.add(tv_exs);

					}
				});

				// 根据商家编号来判断发货得显示
				if ("telsaren".equals(shopList.get(position).getoPartitionModels().get(0).getSellerNumber())) {
					// Only the seller number of the shop's first item decides the label, so
					// getoPartitionModels must not be empty here.
					mHolder.tv_exs_tips.setVisibility(View.GONE);
					mHolder.tv_whose_exs.setText("三维度发货");

				} else {
					mHolder.tv_exs_tips.setVisibility(View.VISIBLE);
					mHolder.tv_whose_exs.setText("第三方发货");

				}

				// 集合的建立
				ImageView[] imgView = { mHolder.good_img_01, mHolder.good_img_02, mHolder.good_img_03,
						mHolder.good_img_04 };

				// 集合的建立
				RelativeLayout[] rll = { mHolder.rl_01, mHolder.rl_02, mHolder.rl_03, mHolder.rl_04 };

				// 商品的数量
				int size = shopList.get(position).getoPartitionModels().size();

				// 判断数量的大小
				if (size == 1) {
					// 对其他图片清空处理
					mHolder.good_img_02.setImageResource(R.drawable.transparent);
					// Up to four image slots exist. Sizes 1 to 3 blank the unused slots, and a
					// size of 0 or above 3 blanks none. For example, size 2 loads slots 0 and 1
					// and makes slots 2 and 3 transparent.
					mHolder.good_img_03.setImageResource(R.drawable.transparent);
					mHolder.good_img_04.setImageResource(R.drawable.transparent);
					// 进行背景的清空
					rll[1].setBackgroundResource(R.drawable.transparent);
					rll[2].setBackgroundResource(R.drawable.transparent);
					rll[3].setBackgroundResource(R.drawable.transparent);
				} else if (size == 2) {
					// 对其他图片清空处理
					mHolder.good_img_03.setImageResource(R.drawable.transparent);
					mHolder.good_img_04.setImageResource(R.drawable.transparent);

					// 进行背景的清空
					rll[2].setBackgroundResource(R.drawable.transparent);
					rll[3].setBackgroundResource(R.drawable.transparent);
				} else if (size == 3) {

					// 对其他图片清空处理
					mHolder.good_img_04.setImageResource(R.drawable.transparent);

					// 进行背景的清空
					rll[3].setBackgroundResource(R.drawable.transparent);
				}

				// 建立循环
				for (int i = 0; i < size; i++) {
					// 获取图片路徑--->截取
					String imgUrl = (shopList.get(position).getoPartitionModels().get(i).getGoodsImg()).split(",")[0];
					// 获取数量是多少--->限定
					if (i < imgView.length) {
						// Only the first four goods are shown, taking the first URL of each
						// comma-separated getGoodsImg value. Unlike the item branch, there is no
						// empty check, so getGoodsImg must be non-null for every item.
						ImageUtil.getInstance().setImage(NewConfirmShowMoreinfo.this, imgUrl, imgView[i]);
						// 配背景图
						rll[i].setBackgroundResource(R.drawable.shoppingcart_color_normal);
					}

				}

				// The extra "more" image appears only when there are at least five goods, because
				// exactly four fit in the slots.
				if (size > 4) {
					mHolder.good_img_more.setVisibility(View.VISIBLE);
				} else {
					mHolder.good_img_more.setVisibility(View.INVISIBLE);
				}
			} else {
				///////////////////////////////////////////////////////////////
				// 进行数据的填充OrdersPartitionModel
				OrdersPartitionModel orModel = detailList.get(position);
				// Each field below is set or cleared in both branches, so a recycled row shows no
				// data of the item it showed before. The exceptions are price, count, the bill
				// image and mark-less rows, which keep their old values when the field is empty.
				if (orModel != null) {
					/** 商品图片 */
					String goodsImg = orModel.getGoodsImg();
					/** 商品名称 */
					String goodsName = orModel.getGoodsName();
					/** 购买时商品会员价 */
					String memberPrice = orModel.getMemberPrice();
					/** 规格值1 */
					String hasValue1 = orModel.getHasValue1();
					/** 规格值2 */
					String hasValue2 = orModel.getHasValue2();
					/** 规格1 */
					String formatName1 = orModel.getFormatName1();
					/** 规格2 */
					String formatName2 = orModel.getFormatName2();
					/** 购买数量 */
					String byCount = orModel.getByCount();
					/** 页面标记 （1000：商品清单；1001：发票详情；1002：配送方式） */
					String mMark = shopOrdersPartitionList.getmMark();
					/** 是否可开发票 （1001：可开发票） */
					String hasBill = orModel.getHasBill();
					/** 是否参与满送 */
					String isFullSendGood = orModel.getIsFullSendGood();

					// /////////////////////////
					// 1.商品图片
					if (!TextUtils.isEmpty(goodsImg)) {
						// Only the first comma-separated URL is loaded.
						ImageUtil.getInstance().setImage(NewConfirmShowMoreinfo.this, goodsImg.split(",")[0], mHolder.good_img);
					} else {
						mHolder.good_img.setImageResource(R.drawable.transparent);
					}
					// ////////////////////////
					// *2.商品名称
					if (!TextUtils.isEmpty(goodsName)) {
						mHolder.tv_detail_message.setText(goodsName);
					} else {
						mHolder.tv_detail_message.setText("");
					}
					// /////////////////////////////////
					// 3.会员单价：
					if (!TextUtils.isEmpty(memberPrice)) {
						// 进行格式化显示
						mHolder.tv_money.setText("￥" + JudgmentLegal.formatMoney("0.00", memberPrice, 100.0));
					}
					// ////////////////////////////////////
					// *4.颜色规格1：颜色（规格值1）,
					// *5.颜色规格2：规格1（规格值2）,
					// 当规格值为 其他 时清空该栏目
					if (!TextUtils.isEmpty(formatName1)) {

						// A format name or value of "其他" is shown as an empty label, and so is an
						// empty field, so a recycled row keeps no text of the previous item.
						if ("其他".equals(formatName1)) {
							mHolder.tv_colour_versions.setText("");
						} else {
							mHolder.tv_colour_versions.setText(formatName1.trim() + ":");
						}

					} else {
						mHolder.tv_colour_versions.setText("");
					}

					if (!TextUtils.isEmpty(hasValue1)) {

						if ("其他".equals(hasValue1)) {
							mHolder.format_value_one.setText("");
						} else {
							mHolder.format_value_one.setText(hasValue1.trim());
						}

					} else {
						mHolder.format_value_one.setText("");
					}

					if (!TextUtils.isEmpty(formatName2)) {

						if ("其他".equals(formatName2)) {
							mHolder.tv_versions.setText("");
						} else {
							mHolder.tv_versions.setText(formatName2.trim() + ":");
						}

					} else {
						mHolder.tv_versions.setText("");
					}

					if (!TextUtils.isEmpty(hasValue2)) {

						if ("其他".equals(hasValue2)) {
							mHolder.format_value_two.setText("");
						} else {
							mHolder.format_value_two.setText(hasValue2.trim());
						}

					} else {
						mHolder.format_value_two.setText("");
					}

					// //////////////////////////////////
					// *6.购买数量
					if (!TextUtils.isEmpty(byCount)) {
						// An empty purchase count leaves the count text of the recycled row
						// unchanged.
						mHolder.tv_num.setText("x" + byCount);
					}

					// *7.开票的状态--》发票详情

					if (!TextUtils.isEmpty(mMark)) {

						if ("1001".equals(mMark)) {// 发票详情
							// The bill icon appears only on the invoice page. There, hasBill
							// "1001" selects the can_bill background and any other non-empty value
							// selects no_bill, while an empty hasBill keeps the previous
							// background.
							mHolder.bill_img.setVisibility(View.VISIBLE);
							if (!TextUtils.isEmpty(hasBill)) {

								if ("1001".equals(hasBill)) {
									mHolder.bill_img.setBackgroundResource(R.drawable.can_bill);
								} else {
									mHolder.bill_img.setBackgroundResource(R.drawable.no_bill);

								}

							}
						} else {
							mHolder.bill_img.setVisibility(View.INVISIBLE);
						}
					}

					// ////////////////////////
					// 8.满送
					if (!TextUtils.isEmpty(isFullSendGood)) {
						// The gift button shows only when isFullSendGood is exactly "1002". All
						// other values, and an empty value, hide it with GONE, so it takes no
						// space in the row.
						if ("1002".equals(isFullSendGood)) {
							mHolder.bt_present.setVisibility(View.VISIBLE);
						} else {
							mHolder.bt_present.setVisibility(View.GONE);
						}
					} else {
						mHolder.bt_present.setVisibility(View.GONE);
					}
				}
			}

			return convertView;
		}

		// 列表项控件
		class ViewHolder {

			/**
			 * Fields from good_img to bt_present belong to confirm_showmore_item, and fields from
			 * tv_exs_tips to all_exs_gv belong to confirm_express_item.
			 */
			private ImageView good_img;// 商品图片
			private TextView tv_detail_message;// 商品名称
			private TextView tv_money;// 会员单价
			private TextView tv_colour_versions;// 颜色规格1：
			private TextView format_value_one;// 规格值1
			private TextView tv_versions;// 规格2：
			private TextView format_value_two;// 规格值2
			private TextView tv_num;// 购买数量
			public ImageView bill_img;// 开票的状态
			private Button bt_present;// 满赠的状态

			// 点击发货填充数据
			// 配送
			public TextView tv_exs_tips;
			// 商家名
			public TextView tv_shopname;
			// 谁家配送
			public TextView tv_whose_exs;

			// 图片的配置
			public ImageView good_img_01;
			public ImageView good_img_02;
			public ImageView good_img_03;
			public ImageView good_img_04;

			// 相对
			public RelativeLayout rl_01;
			public RelativeLayout rl_02;
			public RelativeLayout rl_03;
			public RelativeLayout rl_04;

			// 更多的配置
			public ImageView good_img_more;

			// 快递公司
			public MyGridView all_exs_gv;

		}
	}

	/**
	 * Lists the express companies of one shop. setData must be called before the grid uses the
	 * adapter, because list is null until then.
	 */
	class MgridAdapter extends BaseAdapter {

		// 数据源
		private List<ExpressCompany> list;
		/**
		 * This is the shop entry whose mPosition marks the selected company. The click listener in
		 * MlistAdapter updates the same object.
		 */
		private OrdersPartitionList orderAmountItem;
		/**
		 * This is the same list the row's click listener clears. Binding adds the selected view to
		 * it so that a later click can reset it.
		 */
		private ArrayList<TextView> textList;

		// 数据的设置
		private void setData(OrdersPartitionList orderAmountItem, ArrayList<TextView> textList) {
			this.orderAmountItem = orderAmountItem;
			this.list = orderAmountItem.getExCompanieList();
			this.textList = textList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The mPosition comparison runs on every bind, so a recycled TextView is restyled for its
		 * new position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GViewHolder holder;
			if (convertView == null) {
				holder = new GViewHolder();

				convertView = View.inflate(NewConfirmShowMoreinfo.this, R.layout.choose_exps_item, null);

				// 控件的初始化
				holder.tv_exs = (TextView) convertView.findViewById(R.id.tv_exs);

				convertView.setTag(holder);

			} else {
				holder = (GViewHolder) convertView.getTag();
			}

			// 给第一次进来的存值--》选中状态
			if (orderAmountItem.getmPosition() == position) {
				// 按下和选中效果
				holder.tv_exs.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_right_btn_bg));
				holder.tv_exs.setTextColor(getResources().getColor(R.color.ffff5000));
				// The contains check keeps the selected view from being added again when the same
				// cell is bound more than once. Removing non-selected views keeps a recycled view
				// that moved away from the selected position out of the list.
				if (!textList.contains(holder.tv_exs)) {
					textList.add(holder.tv_exs);
				}
			} else {
				holder.tv_exs.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_left_btn_bg));
				holder.tv_exs.setTextColor(0xff60656f);
				textList.remove(holder.tv_exs);
			}

			// ///////////////////////////////
			// 显示快递名称和运费，如：邮政标准快递(小包裹快递)(0.00元)

			holder.tv_exs.setText(
					BaseUtil.postalsWay(list.get(position).getExpCompanyName()) + "("
							+ JudgmentLegal.formatMoney("0.00", list.get(position).getFreight(), 100.0)
							+ "元)");

			return convertView;
		}

		class GViewHolder {
			public TextView tv_exs;

		}

	}

}
