/*
 * Builds a full-screen filter popup where the user picks a goods type, optionally a hot area, and
 * a price range, then encodes the picks into one condition string. The constructors inflate the
 * layout, attach one adapter per grid, clear the state and start network requests whose callbacks
 * later fill the grids. Pressing the confirm view rebuilds mNewConditionStr segment by segment,
 * dismisses the popup and calls the registered listener only when the string differs from
 * mOldConditionStr. Each grid keeps at most one selected item inside its adapter, and picking a
 * price preset also fills the two price boxes.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.search.SetAreaActivity;
import com.telsaren.TddPay.bean.HotArea;
import com.telsaren.TddPay.bean.PrizeRange;
import com.telsaren.TddPay.bean.RecommendGoodsType;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.util.XmlUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler for the location row, reset, confirm and the fold toggle; the
 * context passed in must be an Activity because the constructors cast it.
 */
public class GoodsFiltratePopupWindow extends PopupWindow implements OnClickListener {
	private Activity context;
	private View mView;

	private RelativeLayout locationRll;
	RelativeLayout recommendGoodsTypeRll;
	GridView goodsTypeGv;
	public TextView selectedLocationTv;
	/** 热门城市GridView */
	GridView hotCityGv;
	GridView recommendPrizeGv;

	public TextView resetTv;
	TextView sureTv;
	EditText inputMinPrizeEt, inputMaxPrizeEt;

	ImageView upAndDownImg;

	/**
	 * Stays null until the hot area request answers, so the adapter reports zero items before
	 * then.
	 */
	List<HotArea> hotAreaList;
	/**
	 * The partial list is built once, the first time the grid is folded with data, from the first
	 * three entries of the full list.
	 */
	List<RecommendGoodsType> allRecommendGoodsTypeList, partOfRecommendGoodsTypeList;

	List<PrizeRange> recomendPrizeRangeList;
	/**
	 * Three instances of the same adapter class, each switched to one kind of list by the setData
	 * overload it receives.
	 */
	HotCityOrGoodsTypeOrPrizeRangeAdapter hotCityAdapter;
	HotCityOrGoodsTypeOrPrizeRangeAdapter goodsTypeAdapter;
	HotCityOrGoodsTypeOrPrizeRangeAdapter prizeRangeAdapter;
	/** 搜索类型：为0或1时带适用地区条件，其他值不带 */
	int type = 0;
	/**
	 * Notified from the confirm branch of onClick only when the condition string changed.
	 */
	IconditionChangeListener mConditionChangeListener;
	int selectedPrize = 0;
	/** 是否展开商品类型 */
	boolean isUnfold = false;
	/** 商品类型全部和模块,空,选择的条件，价格  ,原始的 */
	StringBuffer mOldConditionStr = new StringBuffer("@1001@1001@1001");
	/** 新的条件，点击确定，刷新页面等 */
	StringBuffer mNewConditionStr = new StringBuffer("@1001@1001@1001");

	public GoodsFiltratePopupWindow(Context context) {
		// MATCH_PARENT for both sizes makes the popup cover the whole window.
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = (Activity) context;
		// initUI must run first: the adapters, reSet and the visibility changes below all touch
		// views it looks up.
		initUI();
		initListener();
		setAnimationStyle(R.style.PopupWindowAinmation02);
		hotCityAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);
		goodsTypeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);

		prizeRangeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);

		// hotAreaList and allRecommendGoodsTypeList are still null here; the request callbacks
		// replace them, and getCount returns 0 meanwhile.
		hotCityAdapter.setData(hotAreaList, selectedLocationTv);
		goodsTypeAdapter.setData(allRecommendGoodsTypeList, 2);

		// A fresh empty list is installed so the price adapter has a list object from the start.
		recomendPrizeRangeList = new ArrayList<PrizeRange>();
		prizeRangeAdapter.setData(recomendPrizeRangeList, 3);
		recommendPrizeGv.setAdapter(prizeRangeAdapter);

		hotCityGv.setAdapter(hotCityAdapter);
		goodsTypeGv.setAdapter(goodsTypeAdapter);

		// Called only after all three adapters exist, because reSet calls reset on each of them.
		reSet();
		requestRecommendGoodsType();
		requestRecommendPrize();
		// type is still its default 0 in this constructor, so the hot area row and grid are always
		// shown and requested here.
		if (type == 1 || type == 0) {
			requestHotArea();
			locationRll.setVisibility(View.VISIBLE);
			hotCityGv.setVisibility(View.VISIBLE);
		}

	}

	/** 搜索类型：为0或1时显示适用地区并请求热门地区 */
	public GoodsFiltratePopupWindow(Context context, int type) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.context = (Activity) context;
		initUI();
		initListener();
		setAnimationStyle(R.style.PopupWindowAinmation02);
		hotCityAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);
		goodsTypeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);

		prizeRangeAdapter = new HotCityOrGoodsTypeOrPrizeRangeAdapter(context);

		hotCityAdapter.setData(hotAreaList, selectedLocationTv);
		goodsTypeAdapter.setData(allRecommendGoodsTypeList, 2);

		recomendPrizeRangeList = new ArrayList<PrizeRange>();
		prizeRangeAdapter.setData(recomendPrizeRangeList, 3);
		recommendPrizeGv.setAdapter(prizeRangeAdapter);

		hotCityGv.setAdapter(hotCityAdapter);
		goodsTypeGv.setAdapter(goodsTypeAdapter);

		reSet();
		requestRecommendGoodsType();
		requestRecommendPrize();
		// type is stored after reSet and the two requests, none of which reads it; only the hot
		// area section below depends on it.
		this.type = type;
		if (type == 1 || type == 0) {
			requestHotArea();
			locationRll.setVisibility(View.VISIBLE);
			hotCityGv.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnContionListener(IconditionChangeListener listener) {
		mConditionChangeListener = listener;
	}

	private void initUI() {
		// Focusable popup so the two price EditTexts can receive keyboard input.
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		mView = LayoutInflater.from(context).inflate(R.layout.goodsfiltrate, null);
		mView.setFocusable(true);
		this.setContentView(mView);
		// 输入商品的价格范围
		inputMinPrizeEt = (EditText) mView.findViewById(R.id.et_input_min_prize);
		inputMaxPrizeEt = (EditText) mView.findViewById(R.id.et_input_max_prize);
		// 推荐商品的价格范围
		recommendPrizeGv = (GridView) mView.findViewById(R.id.gv_recommend_prize);

		// The cursors are hidden by reSet and turned back on only when the user taps a box.
		inputMinPrizeEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputMinPrizeEt.setCursorVisible(true);
			}
		});
		inputMaxPrizeEt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputMaxPrizeEt.setCursorVisible(true);
			}
		});

		// 商品的热门类型
		goodsTypeGv = (GridView) mView.findViewById(R.id.gv_hot_goods_type);

		// 展开和隐藏商品的热门类型
		recommendGoodsTypeRll = (RelativeLayout) mView.findViewById(R.id.rll_recommend_goods_type);
		upAndDownImg = (ImageView) mView.findViewById(R.id.img_up_down);
		// 榜单的适用地区
		locationRll = (RelativeLayout) mView.findViewById(R.id.rll_location);
		// 适用地区的热门城市
		hotCityGv = (GridView) mView.findViewById(R.id.gv_hot_city);
		// 选择的城市
		selectedLocationTv = (TextView) mView.findViewById(R.id.tv_selected_location);

		resetTv = (TextView) mView.findViewById(R.id.tv_reset);
		sureTv = (TextView) mView.findViewById(R.id.tv_sure);

	}

	private void initListener() {
		// All four views share this class's onClick, which tells them apart by identity.
		locationRll.setOnClickListener(this);
		resetTv.setOnClickListener(this);
		sureTv.setOnClickListener(this);
		recommendGoodsTypeRll.setOnClickListener(this);
	}

	public int getType() {
		return type;
	}

	/** 搜索类型：为0或1时确定筛选会带上适用地区条件 */
	public void setType(int type) {
		// Changing type later only affects which segments confirm appends; it neither requests hot
		// areas nor shows the area section.
		this.type = type;
	}

	/** 需在监听回调中获取 筛选条件 */
	public StringBuffer getScreeningCondition() {
		// Returns the live buffer rather than a copy, so a later confirm or reset changes what a
		// caller already holds.
		return mNewConditionStr;
	}

	/** 重置所有筛选项 */
	private void reSet() {
		inputMinPrizeEt.setCursorVisible(false);
		inputMaxPrizeEt.setCursorVisible(false);
		inputMinPrizeEt.setText("");
		inputMaxPrizeEt.setText("");
		hotCityAdapter.reset();
		goodsTypeAdapter.reset();
		prizeRangeAdapter.reset();
		selectedLocationTv.setText("全部");
		// Only the new condition is cleared; mOldConditionStr keeps the last confirmed value, so
		// the next confirm is still compared against it.
		mNewConditionStr.delete(0, mNewConditionStr.length());
		mNewConditionStr.append("@1001@1001@1001");
	}

	/** 使当前筛选为初始状态，同时初始化新旧两个条件 */
	public void initSetting() {
		inputMinPrizeEt.setText("");
		inputMaxPrizeEt.setText("");
		hotCityAdapter.reset();
		goodsTypeAdapter.reset();
		prizeRangeAdapter.reset();
		selectedLocationTv.setText("全部");
		// 清空条件字符串
		mNewConditionStr.delete(0, mNewConditionStr.length());
		// Clearing both buffers means a following confirm with nothing chosen and type 0 or 1
		// builds "@1001@1001@1001", matches the old value and does not notify the listener.
		mOldConditionStr.delete(0, mOldConditionStr.length());
		mNewConditionStr.append("@1001@1001@1001");
		// When type is neither 0 nor 1, confirm builds only two segments, for example
		// "@1001@1001", which differs from this three-segment default.
		mOldConditionStr.append("@1001@1001@1001");
	}

	/** 清除热门地区的选择 */
	public void clearSelectedHotCity() {
		// Only the adapter's selection is dropped; selectedLocationTv keeps whatever text it
		// shows.
		if (hotCityAdapter != null) {
			hotCityAdapter.reset();
		}

	}

	/** 　展开或是收缩　真为展开 ，　假为收缩 */
	private void setUnfoldState(boolean isUnfold) {
		// 展开
		if (isUnfold) {

			// While the full list is null, before the type request answers, folding or unfolding
			// only swaps the arrow image.
			if (allRecommendGoodsTypeList != null) {
				goodsTypeAdapter.setData(allRecommendGoodsTypeList, 2);
				goodsTypeAdapter.notifyDataSetChanged();
			}
			upAndDownImg.setImageResource(R.drawable.up);

		} else {
			upAndDownImg.setImageResource(R.drawable.down);

			if (allRecommendGoodsTypeList != null) {
				// Built only while null, so afterwards the same partial list is reused.
				if (partOfRecommendGoodsTypeList == null) {
					partOfRecommendGoodsTypeList = new ArrayList<RecommendGoodsType>();

					// For a list of five entries this copies indices 0, 1 and 2; for two entries
					// it copies both.
					for (int i = 0; i < allRecommendGoodsTypeList.size(); i++) {
						if (i < 3) {
							partOfRecommendGoodsTypeList.add(allRecommendGoodsTypeList.get(i));
						}
					}

				}

				goodsTypeAdapter.setData(partOfRecommendGoodsTypeList, 2);
				goodsTypeAdapter.notifyDataSetChanged();
			}

		}

	}

	public View getView() {
		return mView;
	}

	public void onClick(View v) {
		// The chosen area comes back through the host Activity's onActivityResult with request
		// code 1, since the popup itself is not an Activity.
		if (v == locationRll) {
			Intent intent = new Intent(context, SetAreaActivity.class);
			context.startActivityForResult(intent, 1);
		} else if (v == resetTv) {
			reSet();
		} else if (v == sureTv) {
			// 商品类型 全部@1001/或是@1002#customCondition 
			mNewConditionStr.delete(0, mNewConditionStr.length());
			// The buffer is rebuilt from scratch in fixed order: goods type, then area only for
			// type 0 or 1, then price.
			RecommendGoodsType goodsType = (RecommendGoodsType) goodsTypeAdapter.getSelectedTarget();

			if (goodsType != null) {
				String mtype = null;
				try {
					// The custom condition is Base64-decoded before it is placed after "@1002#".
					mtype = JudgmentLegal.decodeBase64(goodsType.getCustomCondition());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mNewConditionStr.append("@1002#" + mtype);
			} else {
				mNewConditionStr.append("@1001");
			}

			// 适用地区,type为0或1时才有
			if (type == 1 || type == 0) {
				// The area segment reads the label text, not the hot area adapter, so any text put
				// on selectedLocationTv counts; label "全部" appends "@1001", another label appends
				// "@1002#" plus the trimmed text.
				if (!JudgmentLegal.isNull(selectedLocationTv.getText().toString())) {
					// 选择的是全部
					if (selectedLocationTv.getText().toString().trim().equals("全部")) {
						mNewConditionStr.append("@1001");
					} else {
						mNewConditionStr.append("@1002#" + selectedLocationTv.getText().toString().trim());
					}

				} else {
					mNewConditionStr.append("@1001");
				}

			}

			// 商品价格
			// 自定义的价格：最低价为空时按0，最高价不能为空，且最低价不能大于最高价
			if (!JudgmentLegal.isNull(inputMaxPrizeEt.getText().toString()) || !JudgmentLegal.isNull(inputMinPrizeEt.getText().toString())) {
				// Entered prices take priority over the preset grid; the grid choice is consulted
				// only when isNull holds for both boxes.
				String minStr = inputMinPrizeEt.getText().toString().trim();

				String maxStr = inputMaxPrizeEt.getText().toString().trim();

				// An empty minimum counts as 0 for the comparison only; the appended segment below
				// reads the boxes again.
				if (JudgmentLegal.isNull(minStr)) {
					minStr = "0";
				} else if (JudgmentLegal.isNull(maxStr)) {
					ToastUtil.Show("请输入终止价格", context);
					return;
				}

				// Example: min "150" and max "99" fail 150 <= 99, show a toast and return without
				// dismissing; mNewConditionStr then holds only the segments appended so far and
				// mOldConditionStr is unchanged.
				if (!(Float.parseFloat(minStr) <= Float.parseFloat(maxStr))) {

					ToastUtil.Show("输入价格不能少于初始价格，请重新输入", context);
					return;
				}

				// Each bound gets "00" appended: min "5" and max "20" give "@1002#500-2000".
				mNewConditionStr.append("@1002#" + inputMinPrizeEt.getText().toString().trim() + "00-" + inputMaxPrizeEt.getText().toString().trim() + "00");

			} else {
				PrizeRange pr = (PrizeRange) prizeRangeAdapter.getSelectedTarget();
				if (pr != null) {
					// A preset "100-199" becomes "@1002#10000-19900" after the replace and the
					// trailing "00".
					mNewConditionStr.append("@1002#" + pr.getPrice().replace("-", "00-") + "00");
				} else {
					mNewConditionStr.append("@1001");
				}
			}

			// Dismissed before the comparison, so the listener runs after the popup has closed and
			// can read getScreeningCondition.
			if (this.isShowing()) {
				this.dismiss();
			}

			// A new StringBuffer is stored rather than appending, so old and new never share one
			// buffer.
			if (!mNewConditionStr.toString().equals(mOldConditionStr.toString())) {

				if (mConditionChangeListener != null) {
					mConditionChangeListener.onConditionChange();
				}
				mOldConditionStr = new StringBuffer(mNewConditionStr.toString());

			}
		}
		// A separate if outside the else-if chain above; the views are distinct, so at most one
		// branch runs per click.
		if (v == recommendGoodsTypeRll) {
			// 展开或是收缩
			if (isUnfold) {
				isUnfold = false;
			} else {
				isUnfold = true;
			}
			// Example: starting folded, a tap sets isUnfold true and shows the full list with the
			// up arrow.
			setUnfoldState(isUnfold);
		}

	}

	// 请求热门地区
	void requestHotArea() {
		LogHelper.d("-------------请求热门地区------");
		new HttpRequest(context) {
			@Override
			public void responseXML(int resultCode, String error, String Xml) throws Exception {
				// Result code 551001 parses the "column" entries into hotAreaList; any other code
				// except 551018 goes to loadFailed, and 551018 leaves the grid as it was.
				if (resultCode == 551001) {
					hotAreaList = XmlUtil.getXmlList(Xml, HotArea.class, "column");
					if (hotAreaList != null) {
						hotCityAdapter.setData(hotAreaList, selectedLocationTv);
						hotCityAdapter.notifyDataSetChanged();
					}
				} else if (resultCode != 551018) {
					this.loadFailed(error);
				}
			}

			@Override
			public String method() {
				return "findHotArea";
			}

			@Override
			public Object[] getEncryptionParam() {
				// A request code plus three empty string arrays; the other two requests use the
				// same shape.
				return new Object[] { "shopMall208", new String[] {}, new String[] {}, new String[] {} };
			}

			@Override
			public void failured(String errorInfo) {

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				// Forces both flags to false whatever the caller passed.
				super.onclickByRuqestFail(false, false);
			}

		}.startRequestNoFastClick();
	}

	// 请求商品推荐的价格区间
	void requestRecommendPrize() {
		LogHelper.d("-------------请求推荐价格区间------");
		new HttpRequest(context) {
			@Override
			public void responseXML(int resultCode, String error, String Xml) throws Exception {
				if (resultCode == 551001) {
					recomendPrizeRangeList = XmlUtil.getXmlList(Xml, PrizeRange.class, "column");
					// Replaced by an empty list when parsing yields null, so the add calls below
					// have a list to extend.
					if (recomendPrizeRangeList == null) {
						recomendPrizeRangeList = new ArrayList<PrizeRange>();
					}
					if (recomendPrizeRangeList != null) {
						prizeRangeAdapter.setData(recomendPrizeRangeList, 3);
						prizeRangeAdapter.notifyDataSetChanged();
					}

				} else if (resultCode != 551018) {
					this.loadFailed(error);
				}
				// 每次都应该有的选择
				recomendPrizeRangeList.add(new PrizeRange("0-99"));
				// These entries and the "0-99" one above are added after each response handled
				// here, to the same list object the adapter holds, so they sit at the end of the
				// grid once it redraws.
				recomendPrizeRangeList.add(new PrizeRange("100-199"));
				recomendPrizeRangeList.add(new PrizeRange("200-399"));

			}

			@Override
			public String method() {
				return "queryPriceRecord";
			}

			@Override
			public Object[] getEncryptionParam() {
				return new Object[] { "shopMall1042", new String[] {}, new String[] {}, new String[] {} };
			}

			@Override
			public void failured(String errorInfo) {

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {
				super.onclickByRuqestFail(false, false);
			}

		}.startRequestNoFastClick();
	}

	// 请求推荐的商品类型展示
	void requestRecommendGoodsType() {

		new HttpRequest(context) {
			@Override
			public void responseXML(int resultCode, String error, String Xml) throws Exception {
				if (resultCode == 551001) {
					allRecommendGoodsTypeList = XmlUtil.getXmlList(Xml, RecommendGoodsType.class, "column");

					// Three or fewer types fit in the folded view, so the toggle arrow is hidden
					// and the row stops responding to taps.
					if (allRecommendGoodsTypeList == null || allRecommendGoodsTypeList.size() <= 3) {
						upAndDownImg.setVisibility(View.INVISIBLE);
						recommendGoodsTypeRll.setClickable(false);
					} else {
						upAndDownImg.setVisibility(View.VISIBLE);
						recommendGoodsTypeRll.setClickable(true);
					}

					if (allRecommendGoodsTypeList != null) {
						// Applies the current fold state, which starts folded, so at first only up
						// to three types show.
						setUnfoldState(isUnfold);
					}
				}
			}

			@Override
			public String method() {

				return "queryRecommendGoodsType";
			}

			@Override
			public Object[] getEncryptionParam() {

				return new Object[] { "shopMall1041", new String[] {}, new String[] {}, new String[] {} };
			}

			// The only one of the three requests that overrides isRSAEncry, returning false.
			@Override
			public boolean isRSAEncry() {

				return false;
			}

			@Override
			public void failured(String errorInfo) {

			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet, boolean isCloseCurrentForHttp) {

				super.onclickByRuqestFail(false, false);
			}
		}.startRequestNoFastClick();
	}

	/**
	 * One adapter class serving three grids; its type picks the list to show, and every row is a
	 * Button inflated from item_pricesearch.
	 */
	class HotCityOrGoodsTypeOrPrizeRangeAdapter extends BaseAdapter {

		private Context context;

		List<HotArea> hotAreaList;
		List<RecommendGoodsType> allRecommendGoodsTypeList;
		/**
		 * 热门地区的原textview
		 */
		TextView textTv;
		/**
		 * 推荐的价格范围
		 */
		List<PrizeRange> recomendPrizeRangeList;
		/**
		 * Set by setData: 1 for hot areas, 2 for goods types, 3 for price ranges; getCount and
		 * getView branch on it.
		 */
		private int type = 1;

		/** 所选择的item */
		Object selectedObject = null;
		/**
		 * 记录选择的position、
		 */
		Map selctedMap;

		public HotCityOrGoodsTypeOrPrizeRangeAdapter(Context co) {
			this.context = co;
			// Holds at most one key, the selected position; the value is an empty string and only
			// its presence matters.
			selctedMap = new HashMap<Integer, String>();
		}

		/**
		 * Only this overload stores textTv, which the area buttons update with the chosen name.
		 */
		void setData(List<HotArea> hotAreaList, TextView textTv) {
			this.type = 1;
			this.textTv = textTv;
			this.hotAreaList = hotAreaList;
			notifyDataSetChanged();
		}

		/** 设置商品类型列表(2)或价格区间列表(3) */
		void setData(List<?> list, int kindOfList) {
			// Any other kindOfList value leaves the adapter unchanged.
			if (kindOfList == 2) {
				this.type = 2;
				this.allRecommendGoodsTypeList = (List<RecommendGoodsType>) list;
				notifyDataSetChanged();
			} else if (kindOfList == 3) {
				this.type = 3;
				this.recomendPrizeRangeList = (List<PrizeRange>) list;
				notifyDataSetChanged();
			}
		}

		public Object getSelectedTarget() {
			return selectedObject;
		}

		void reset() {
			if (selctedMap != null) {
				// selectedObject is cleared together with the map, so getSelectedTarget returns
				// null after a reset.
				selctedMap.clear();
			}
			selectedObject = null;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			if (type == 1) {
				if (hotAreaList != null) {
					return hotAreaList.size();
				}
			} else if (type == 2) {
				if (allRecommendGoodsTypeList != null) {
					return allRecommendGoodsTypeList.size();
				}
			} else if (type == 3) {
				if (recomendPrizeRangeList != null) {
					return recomendPrizeRangeList.size();
				}
			}

			// Also reached when the active list is null.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Button button;

			if (convertView == null) {

				convertView = View.inflate(context, R.layout.item_pricesearch, null);
				// Both branches look up the button again; no view holder is stored on convertView.
				button = (Button) convertView.findViewById(R.id.bt_hotprice);

			} else {

				button = (Button) convertView.findViewById(R.id.bt_hotprice);
			}

			if (type == 1) {
				if (hotAreaList != null) {
					button.setText(hotAreaList.get(position).getAreaName());
					final int index = position;
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping the selected button again deselects it and restores "全部" on
							// the label; tapping another one replaces the previous choice.
							if (selctedMap.get(index) != null) {
								selctedMap.clear();
								selectedObject = null;
								if (textTv != null) {
									textTv.setText("全部");
								}
							} else {
								selctedMap.clear();
								selctedMap.put(index, "");
								selectedObject = hotAreaList.get(index);
								if (textTv != null) {
									textTv.setText(hotAreaList.get(index).getAreaName());
								}
							}

							notifyDataSetChanged();
						}
					});
					// The background is set on every bind because a recycled view keeps the
					// previous item's background.
					if (selctedMap.get(position) != null) {
						button.setBackgroundResource(R.drawable.selected_bg);
					} else {
						button.setBackgroundResource(R.drawable.clear_history_bg);
					}

				}
			} else if (type == 2) {
				if (allRecommendGoodsTypeList != null) {
					button.setText(allRecommendGoodsTypeList.get(position).getGoodsCustomName());
					final int index = position;
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (selctedMap.get(index) != null) {
								selctedMap.clear();
								selectedObject = null;

							} else {
								selctedMap.clear();
								selctedMap.put(index, "");
								selectedObject = allRecommendGoodsTypeList.get(index);

							}

							notifyDataSetChanged();
						}
					});
					if (selctedMap.get(position) != null) {
						button.setBackgroundResource(R.drawable.selected_bg);
					} else {
						button.setBackgroundResource(R.drawable.clear_history_bg);
					}

				}
			} else if (type == 3) {
				if (recomendPrizeRangeList != null) {
					button.setText(recomendPrizeRangeList.get(position).getPrice());
					// Expects each price text to have the form min-max: "100-199" gives min "100"
					// and max "199".
					String[] str = ((String) button.getText()).split("-");
					final String min = str[0];
					final String max = str[1];
					final int index = position;
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Deselecting a preset also empties both price boxes, so confirm then
							// finds no entered price and no grid choice and appends "@1001".
							if (selctedMap.get(index) != null) {
								selctedMap.clear();
								selectedObject = null;
								inputMinPrizeEt.setText("");
								inputMaxPrizeEt.setText("");

							} else {
								selctedMap.clear();
								selctedMap.put(index, "");
								selectedObject = recomendPrizeRangeList.get(index);

								// 当选择按钮时，两个编辑框自动填充
								inputMinPrizeEt.setText(min);
								inputMaxPrizeEt.setText(max);

							}

							notifyDataSetChanged();
						}
					});
					if (selctedMap.get(position) != null) {
						button.setBackgroundResource(R.drawable.selected_bg);
					} else {
						button.setBackgroundResource(R.drawable.clear_history_bg);
					}

				}
			}

			return convertView;
		}
	}
}
