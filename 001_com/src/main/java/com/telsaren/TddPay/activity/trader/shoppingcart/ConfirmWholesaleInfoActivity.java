/*
 * Shows the wholesale rows chosen earlier, lets the user change each row's quantity and tick rows,
 * and sends the ticked rows on to order confirmation. initData reads the price-tier map and the
 * chosen list from the Intent, and initUI then builds the rows through updateUi. Each quantity
 * change goes through uodateCount, which checks the tier's minimum and the stock, writes the
 * result back into buyGoods and rebuilds every row. The isChanged flag marks changes made by the
 * code so the listeners ignore them, and deletePositions holds each row's ticked state by row
 * index for totals, deletion and submission.
 */
package com.telsaren.TddPay.activity.trader.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.shopInfo.GoodsdetailtotalActivity;
import com.telsaren.TddPay.bean.SerializableMap;
import com.telsaren.TddPay.bean.WholesaleBean;
import com.telsaren.TddPay.control.AppManager;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认批发商品信息
 */
public class ConfirmWholesaleInfoActivity extends BaseActivity {
	private LinearLayout lin_items;// 装批发商品，数量，价格，编辑按钮的容器
	private Button btn_sure;// 提交按钮
	/**
	 * Keyed by a row's first spec value (getHasValue); each list holds the tiers for that value,
	 * told apart by getHasValue1, each with its own start number.
	 */
	private Map<String, List<WholesaleBean>> goodsMap;// 批发商品信息集合
	private List<WholesaleBean> buyGoods;// 添加进批发商品区域之后就放入这个集合
	private LayoutInflater inflater;
	private TextView tv_totalCount;// 总数量
	private TextView tv_totalPrice;// 总价格（元）
	private String valueId;// 规格值Id，用于判断是否显示第二规格
	private String accessoryId="0";// 配件规格Id(默认为0)
	private boolean isChanged = false;// 为true时表示正在由程序修改控件的值，监听不做处理
	private boolean isEdit = true;// 标记是否是编辑框内容的改变，true为是编辑框的改变，false为+，-按钮的改变
	private long totalCount = 0;// 总数量
	private long totalPrice = 0;// 总价
	private CheckBox cb_checkAll;// 全选按钮
	private Map<String, Boolean> deletePositions;// 商品选中状态的集合
	private Map<String, Boolean> keptPositions;// 数量修改后重建时保留的选中状态

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// All three parts must be present; otherwise the fields stay null and the dialog sends the
		// user back.
		if (bundle != null && bundle.getSerializable("data") != null && intent.getSerializableExtra("buyGoods") != null) {
			SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("data");
			goodsMap = serializableMap.getMap();
			buyGoods = (List<WholesaleBean>) intent.getSerializableExtra("buyGoods");
			valueId = intent.getStringExtra("valueId");
		} else {
			// 传递的参数为空
			NewDialogUtil.showOneBtnDialog(this, "参数传递异常", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewDialogUtil.dismissDialog();
					onBackPressed();
				}
			}, "返回", true, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_sure.setOnClickListener(this);
		btn_rightByLeft.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		cb_checkAll.setOnClickListener(this);
		// 全选按钮改变
		cb_checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChanged) {
					updateUi();
				}
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_home_bg);
		btn_rightByLeft.setVisibility(View.VISIBLE);
		btn_rightByLeft.setBackgroundResource(R.drawable.dele);
		setCenterView(R.layout.activity_confirm_wholesale_info);
		setBottomVisable(View.GONE);
		setTopText("商品批发");
		lin_items = (LinearLayout) findViewById(R.id.lin_items);
		btn_sure = (Button) findViewById(R.id.bt_sure);
		tv_totalCount = (TextView) findViewById(R.id.tv_total_count);
		tv_totalPrice = (TextView) findViewById(R.id.tv_total_price);
		cb_checkAll = (CheckBox) findViewById(R.id.cb_checkAll);
		inflater = LayoutInflater.from(this);
		// Does nothing until buyGoods is set, because updateUi returns at once while it is null.
		updateUi();
	}

	// 已批发商品区域数据刷新
	private void updateUi() {
		LogHelper.i("test", "====updateUi====");
		if (buyGoods == null) {
			return;
		}
		// Replaced on every rebuild, so its keys always match the rows just created, from "0" to
		// size-1.
		deletePositions = new HashMap<String, Boolean>();
		// 清空布局
		lin_items.removeAllViews();
		// 初始化布局
		for (int i = 0; i < buyGoods.size(); i++) {
			final int posi = i;
			final WholesaleBean item = buyGoods.get(i);
			View convertView = inflater.inflate(R.layout.wholesale_list_item, null);
			TextView tv_fromat1 = (TextView) convertView.findViewById(R.id.tv_fromat1);
			final CheckBox cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
			TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			final EditText edt_count = (EditText) convertView.findViewById(R.id.edt_count);
			Button btn_incr = (Button) convertView.findViewById(R.id.btn_incr);
			Button btn_decr = (Button) convertView.findViewById(R.id.btn_decr);
			edt_count.setTag(i);
			btn_incr.setTag(i);
			btn_decr.setTag(i);
			// 显示规格
			if (buyGoods.get(i).getSecValId() != null && !buyGoods.get(i).getSecValId().equals(valueId)) {
				// 显示两种规格
				tv_fromat1.setText(item.getHasValue() + "/" + item.getHasValue1());
			} else {
				tv_fromat1.setText(item.getHasValue());
			}
			// 显示数量
			isChanged = true;
			// Guarded by isChanged so that filling in the count does not fire the watcher added
			// just below, which would call uodateCount during the build.
			edt_count.setText(item.getCount() + "");
			isChanged = false;
			edt_count.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!isChanged) {
						uodateCount(edt_count, item, posi);
					}
				}
			});
			// 显示价格
			if (JudgmentLegal.isNumeric(item.getPrice())) {
				// totalPrice is only a running sum here; getCountPrice at the end resets it and
				// counts only the ticked rows.
				totalPrice += item.getCount() * Integer.valueOf(item.getPrice());
				tv_price.setText("￥" + JudgmentLegal.formatMoney("0.00", "" + item.getCount() * Integer.valueOf(item.getPrice()), 100));
			}
			// 数量加一
			btn_incr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tells uodateCount that the new text came from a button, so a count below the
					// tier minimum is still applied.
					isEdit = false;
					edt_count.setText("" + (item.getCount() + 1));
				}
			});
			// 数量减一
			btn_decr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isEdit = false;
					edt_count.setText("" + (item.getCount() - 1));
				}
			});
			// 将全选按钮的状态赋值给删除按钮
			cb_delete.setTag(i);
			// Rows are rebuilt from scratch; after a quantity change each row keeps its previous
			// checked state, otherwise it comes from the check-all box.
			cb_delete.setChecked(keptPositions != null && keptPositions.get(posi + "") != null ? keptPositions.get(posi + "") : cb_checkAll.isChecked());
			// After a quantity change keptPositions holds the old states; after a tick-all change
			// it is null, so every row follows the check-all box.
			deletePositions.put(posi+"", cb_delete.isChecked());
			cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// 记录商品的选中状态
					deletePositions.put(posi+"", isChecked);
					getCountPrice();
				}
			});
			lin_items.addView(convertView);
			totalCount += item.getCount();
		}
		// Cleared so that a later rebuild from the check-all box uses the box's state again.
		keptPositions = null;
		// 获得总数量和总价格
		getCountPrice();
	}

	/**
	 * 获得总数量和总价格
	 */
	private void getCountPrice() {
		// Stays true only if every row is ticked, so the check-all box is ticked by the code only
		// when no row is left out.
		boolean flag = true;
		totalCount = 0;
		totalPrice = 0;
		for (int i = 0; i < buyGoods.size(); i++) {
			if (deletePositions.get(""+i)==null  || !deletePositions.get(""+i)) {
				flag = false;
			}
			// Only ticked rows with a count above zero are summed. For example, rows 0 and 2
			// ticked with counts 5 and 0 at price "200" give a total count of 5 and a total price
			// of 1000, and flag is false.
			if (buyGoods.get(i).getCount() > 0 &&deletePositions.get(""+i)!=null && deletePositions.get(""+i)) {
				totalPrice = totalPrice + buyGoods.get(i).getCount() * Integer.valueOf(buyGoods.get(i).getPrice());
				totalCount = totalCount + buyGoods.get(i).getCount();
			}
		}
		tv_totalCount.setText(JudgmentLegal.textColor("批发总数  ", "" + totalCount, " 件"));
		tv_totalPrice.setText(JudgmentLegal.textColor("总价￥  ", JudgmentLegal.formatMoney("0.00", "" + totalPrice, 100), null));
		// Guarded so that setting the box here does not fire its listener, which would rebuild
		// every row.
		isChanged = true;
		cb_checkAll.setChecked(flag);
		isChanged = false;
	}

	/**
	 * 更改数量时
	 */
	private void uodateCount(EditText edt_count, WholesaleBean item, int posi) {
		// When no tier list matches the row's first spec value, the typed count is ignored and the
		// row is not rebuilt.
		List<WholesaleBean> temp = goodsMap.get(item.getHasValue());
		if (temp != null) {
			// Text that is not numeric, such as an empty field while typing, is skipped until it
			// becomes a number.
			if (!JudgmentLegal.isNumeric(edt_count.getText().toString().trim())) {
				return;
			}
			int count = Integer.valueOf(edt_count.getText().toString().trim());
			for (int i = 0; i < temp.size(); i++) {
				if(item.getHasValue1().equals(temp.get(i).getHasValue1())){
					if (JudgmentLegal.isNumeric(temp.get(i).getStartNum())) {
						// When typing goes below the minimum, nothing is done so the user can keep
						// typing. For example, with a minimum of 10, typing "1" on the way to "10"
						// waits. Button changes go on to the steps below.
						if (count < Integer.valueOf(temp.get(i).getStartNum())) {
							LogHelper.i("test", "temp.get(i).getStartNum()==" + temp.get(i).getStartNum());
							// 从编辑框做的事件，直接返回
							if (isEdit) {
								return;
							}
						}
					}
					break;
				}
				
			}
			// 验证库存
			if (JudgmentLegal.isNumeric(item.getStoreCount())) {
				// A count above stock is cut back to the stock value and written back under the
				// isChanged guard.
				if (count > Integer.valueOf(item.getStoreCount())) {
					isChanged = true;
					edt_count.setText(item.getStoreCount());
					isChanged = false;
					count = Integer.valueOf(item.getStoreCount());
					toastPlay("购买数量大于最大库存", this);
				}
			}
			// 当数量修改后，重新计算新的批发量
			for (int i = 0; i < temp.size(); i++) {
				if (item.getHasValue1().equals(temp.get(i).getHasValue1())) {
					if (JudgmentLegal.isNumeric(temp.get(i).getStartNum())) {
						int startNum = Integer.valueOf(temp.get(i).getStartNum());
						// Below the start number buyGoods is left as it was, so the rebuild shows
						// the old count again. For example, pressing minus at a minimum of 10
						// gives 9, no tier is replaced, and 10 comes back.
						if (count >= startNum) {
							temp.get(i).setCount(count);
							buyGoods.remove(posi);
							buyGoods.add(posi, temp.get(i));
						}
					}
				}
			}
			// The source is saved before isEdit is reset to true, which is the default for the
			// next change.
			boolean fromEdit = isEdit;
			isEdit = true;
			// The current ticked states are handed to the rebuild so a quantity change does not
			// untick any rows.
			keptPositions = deletePositions;
			updateUi();
			// The rebuild removed the field being typed in, so focus and the cursor are moved to
			// the end of the new field in the same row.
			if (fromEdit) {
				EditText newEdt = (EditText) lin_items.getChildAt(posi).findViewById(R.id.edt_count);
				newEdt.requestFocus();
				newEdt.setSelection(newEdt.getText().length());
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == btn_sure) {
			if (buyGoods == null || buyGoods.size() < 1) {
				// 没有批发商品
				toastPlay("请选择批发商品", this);
				return;
			} else {
				String orderPartitionStr = "";// 拆单序列化
				String goodsId = "";
				for (int i = 0; i < buyGoods.size(); i++) {
					// Each ticked row with a count above zero adds one entry in the form
					// goodsId@firValId@secValId@count#. For example, goods 7 with values a and b
					// and count 3 gives "7@a@b@3#".
					if (buyGoods.get(i).getCount() > 0 && deletePositions.get(""+i)!=null &&  deletePositions.get(""+i)) {
						goodsId = goodsId + buyGoods.get(i).getGoodsId() + ",";
						orderPartitionStr = orderPartitionStr + buyGoods.get(i).getGoodsId() + "@" + buyGoods.get(i).getFirValId() + "@" + buyGoods.get(i).getSecValId() + "@" + buyGoods.get(i).getCount() + "#";
					}
				}
				LogHelper.i("test", "orderPartitionStr===" + orderPartitionStr);
				// The list may hold rows, but if none are ticked with a count above zero, nothing
				// is sent.
				if (JudgmentLegal.isNull(orderPartitionStr)) {
					toastPlay("请选择批发商品", this);
					return;
				}
				// 直接跳转到确认订单页
				Intent intent = new Intent(this, NewConfirmGoodsinfoActivity.class);
				intent.putExtra("partitionOrder", orderPartitionStr);
				intent.putExtra("accessoryId", accessoryId);
				intent.putExtra("goodsIds", goodsId);
				intent.putExtra("setIsWholesale", "1002");
				startActivity(intent);
			}
		} else if (v == btn_rightByLeft) {
			// 删除选中的商品
			if (buyGoods.size() > 0) {
				List<WholesaleBean> temp =new ArrayList<WholesaleBean>();
				for(int i=0;i<buyGoods.size();i++){
					// Only rows known to be unticked are kept, so every ticked row is removed.
					if(deletePositions.get(i+"")!=null && !deletePositions.get(i+"")){
						temp.add(buyGoods.get(i));
					}
				}
				// With no row ticked the list and the screen stay as they are.
				if(buyGoods.size()==temp.size()){
					return;
				}else{
					buyGoods = new ArrayList<WholesaleBean>();
					buyGoods.addAll(temp);
					isChanged = true;
					cb_checkAll.setChecked(false);
					isChanged = false;
					updateUi();
				}
			}
		} else if (v == btn_right) {
			// Closes the earlier screens of the add-goods flow held by AppManager before leaving
			// this one.
			AppManager.getAppManager().finishActivity(GoodsdetailtotalActivity.class);
			AppManager.getAppManager().finishActivity(NewAddGoods2CartActivity.class);
			AppManager.getAppManager().finishActivity(WholesaleAddGoods2CartActivity.class);
			onBackPressed();
		}
	}
}
