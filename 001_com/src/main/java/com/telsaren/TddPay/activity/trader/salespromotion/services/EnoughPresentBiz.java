/*
 * Works out the spend-threshold gift promotion for one shop in the cart. The promotion is the
 * first activity of type "1002" found on the shop's goods columns. Its privilegeInfo string is
 * parsed into threshold beans, and the selected columns that carry the promotion are summed
 * through ShopCartBiz. That sum picks either the largest threshold already met or the lowest one
 * still to reach, which feeds the prompt strings and the lookup of the matching gift entry. Each
 * call re-derives everything from the bean passed in, and the singleton holds no state between
 * calls.
 */
package com.telsaren.TddPay.activity.trader.salespromotion.services;

import android.text.TextUtils;

import com.telsaren.TddPay.bean.ActFps;
import com.telsaren.TddPay.bean.ActivityInfo;
import com.telsaren.TddPay.bean.CartShopInfoBean;
import com.telsaren.TddPay.bean.EnoughPresentBean;
import com.telsaren.TddPay.bean.GoodsColumnInfo;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：购物车中与满赠相关的操作<br>
 */

public class EnoughPresentBiz {
	private EnoughPresentBiz() {
	}

	public static EnoughPresentBiz getInstance() {
		return EnoughPresentBizInner.instance;
	}

	/**
	 * The holder class is initialised on the first getInstance call, so the single instance is
	 * created lazily and the JVM's class initialisation creates it once.
	 */
	private static final class EnoughPresentBizInner {
		private static final EnoughPresentBiz instance = new EnoughPresentBiz();
	}

	/**
	 * 描述：获取单个店铺满赠活动的提示字符串信息
	 * <p>
	 */
	public String getEnoughPresentString(CartShopInfoBean cartShopInfoBean) {
		// Stays empty when the shop has no 1002 activity or no usable thresholds, because neither
		// branch then finds a bean.
		String conditionStr = "";
		// 首先获得当前店铺购满赠活动的所有活动优惠信息列表
		List<EnoughPresentBean> enoughPresentBeanList = getEnoughPresentBeanList(cartShopInfoBean);
		// 再计算当前实际选中的满赠商品总金额，以该值作为标准用于计算最大活动或最小活动
		Double shopEnouthPresentTotalMoney = getShopEnoughPresentTotalMoney(cartShopInfoBean);
		// Example: thresholds 100 and 200 with a selected total of 150 meet 100, so 100 is shown
		// as reached; with a total of 50 nothing is met and 100 is shown as the goal.
		if (isExistEnoughPresentBean(enoughPresentBeanList,
				shopEnouthPresentTotalMoney)) {
			// 存在己购满赠送信息
			EnoughPresentBean enoughPresentBean = getEnoughPresentBean(
					enoughPresentBeanList, shopEnouthPresentTotalMoney, 0);
			if (enoughPresentBean != null) {
				conditionStr = "已购满" + JudgmentLegal.to2Decimal(enoughPresentBean.getEnoughMoney()) + "元,可获得赠品";
			}

		} else {// 不存在己购满信息，则显示最低的购满条件
			Double saveNumber = 0.00;
			EnoughPresentBean enoughPresentBean = getEnoughPresentBean(
					enoughPresentBeanList, shopEnouthPresentTotalMoney, 1);
			// This branch runs only when every threshold is above the total, so getMinEnoughBean
			// returns the smallest threshold here.
			if (enoughPresentBean != null) {
				saveNumber = enoughPresentBean.getEnoughMoney()
						- shopEnouthPresentTotalMoney;// 差多少
				conditionStr = "购满" + JudgmentLegal.to2Decimal(enoughPresentBean.getEnoughMoney()) + "元，即可获得赠品";
			}
		}
		return conditionStr;
	}

	/**
	 * 描述：获取单个店铺需要赠送的赠品列表后字符串信息 全部条件
	 * <p>
	 */
	public String getEnoughPresentStringCodition(CartShopInfoBean cartShopInfoBean) {
		String conditionStr = "";
		List<EnoughPresentBean> enoughPresentBeanList = getEnoughPresentBeanList(cartShopInfoBean);
		// One clause per parsed threshold, in privilegeInfo order; each clause ends with ';', the
		// last one included.
		if (enoughPresentBeanList != null && enoughPresentBeanList.size() > 0) {
			for (EnoughPresentBean enoughPresentBean : enoughPresentBeanList) {
				conditionStr += "满"
						+ JudgmentLegal.to2Decimal(enoughPresentBean.getEnoughMoney())
						+ "即送热销商品,赠完即止;";
			}
		}
		return conditionStr;
	}

	private EnoughPresentBean getEnoughPresentBean(
			List<EnoughPresentBean> enoughPresentBeanList,
			Double shopEnouthPresentTotalMoney, int type) {
		// Type 0 picks the largest threshold not above the total, type 1 goes to getMinEnoughBean,
		// and any other type or a null list gives null.
		EnoughPresentBean enoughPresentBean = null;
		if (enoughPresentBeanList != null) {
			switch (type) {
			case 0:// 获得己购满 购满赠条件金额以及赠品
				// 获取最大的满赠条件，即值最大
				enoughPresentBean = getMaxEnoughPresentBean(
						enoughPresentBeanList, shopEnouthPresentTotalMoney);
				break;
			case 1:// 再次购买 购满赠xxx条件金额以及赠品
				// 获取最小的满赠条件，即值最小
				enoughPresentBean = getMinEnoughBean(enoughPresentBeanList,
						shopEnouthPresentTotalMoney);
				break;
			default:
				break;
			}
		}
		return enoughPresentBean;
	}

	/**
	 * 描述：获取最大已购满信息
	 * <p>
	 */
	private EnoughPresentBean getMaxEnoughPresentBean(
			List<EnoughPresentBean> enoughPresentBeanList,
			Double selectToatalPrice) {
		EnoughPresentBean enoughPresentBean = null;// 用于获取己满足的最大Bean
		if (enoughPresentBeanList != null && enoughPresentBeanList.size() > 0) {
			int maxIndex = -1;
			// Filters to the thresholds at or below the total, then keeps the largest. The strict
			// comparison keeps the earliest of equal amounts. Example: thresholds 0, 100, 200 and
			// total 150 keep 0 and 100 and return the 100 bean; a total below every threshold
			// returns null.
			List<EnoughPresentBean> searchEnoughList = new ArrayList<EnoughPresentBean>();
			for (int i = 0; i < enoughPresentBeanList.size(); i++) {
				EnoughPresentBean searchEnoughPresentBean = enoughPresentBeanList
						.get(i);
				if (searchEnoughPresentBean != null
						&& searchEnoughPresentBean.getEnoughMoney() <= selectToatalPrice) {
					searchEnoughList.add(searchEnoughPresentBean);
				}
			}
			if (searchEnoughList != null && searchEnoughList.size() > 0) {
				Double maxEnoughValue = searchEnoughList.get(0)
						.getEnoughMoney();// 用于保存设定的满足值
				Double curEnoughValue = 0D;
				maxIndex = 0;
				for (int i = 0; i < searchEnoughList.size(); i++) {
					EnoughPresentBean enoughPresentBean1 = searchEnoughList
							.get(i);
					// Every kept entry already passed this test in the filter above.
					if (selectToatalPrice >= enoughPresentBean1
							.getEnoughMoney()) {// 正常情况下一定会进入到此分支
						curEnoughValue = enoughPresentBean1.getEnoughMoney();
						if (curEnoughValue > maxEnoughValue) {
							maxEnoughValue = curEnoughValue;
							maxIndex = i;
						}
					}
				}
			}
			if (maxIndex != -1 && searchEnoughList.size() > 0) {
				enoughPresentBean = searchEnoughList.get(maxIndex);
			}
		}
		return enoughPresentBean;
	}

	/**
	 * 描述：获取最小的满赠条件信息
	 * <p>
	 */
	private EnoughPresentBean getMinEnoughBean(
			List<EnoughPresentBean> enoughPresentBeanList,
			Double selectToatalPrice) {
		EnoughPresentBean selectEnoughBean = null;
		int minIndex = -1;
		if (enoughPresentBeanList != null && enoughPresentBeanList.size() > 0) {
			// The first entry is the starting minimum, so index 0 is returned when no later
			// threshold is smaller.
			Double minEnoughValue = enoughPresentBeanList.get(0)
					.getEnoughMoney();// 设定的最小满足值
			Double curEnoughValue = 0d;// 当前遍历到的满足值
			minIndex = 0;
			if (enoughPresentBeanList != null
					&& enoughPresentBeanList.size() > 0) {
				for (int i = 0; i < enoughPresentBeanList.size(); i++) {
					EnoughPresentBean enoughPresentBean = enoughPresentBeanList
							.get(i);
					curEnoughValue = enoughPresentBean.getEnoughMoney();
					// Only a strictly smaller value moves the index, and that new minimum alone
					// decides: above the total it is taken, otherwise the index falls back to 0.
					// Example: thresholds 20, 10, 30 with total 5 return the 10 bean; with total
					// 15 the 10 is already met, so the 20 bean at index 0 comes back.
					if (curEnoughValue < minEnoughValue) {
						minEnoughValue = curEnoughValue;
						if (minEnoughValue > selectToatalPrice) {
							minIndex = i;
						} else {
							minIndex = 0;
						}
					}
				}
			}
		}
		// A null or empty list leaves minIndex at -1 and yields null.
		if (minIndex != -1) {
			selectEnoughBean = enoughPresentBeanList.get(minIndex);
		}
		return selectEnoughBean;
	}

	/**
	 * 描述：获取单个店铺中选中的参与满赠活动商品的总金额
	 * <p>
	 */
	public Double getShopEnoughPresentTotalMoney(
			CartShopInfoBean cartShopInfoBean) {
		// A null cart bean, or no selected column that carries the promotion, gives 0.
		Double shopEnoughPresentTotalMoney = 0D;
		if (cartShopInfoBean != null) {
			List<GoodsColumnInfo> shopSelectGoodsColumnInfoList = ShopCartBiz
					.getInstance().getShopSelectGoodsColumnInfoList(
							cartShopInfoBean);
			List<GoodsColumnInfo> shopActivityGoosColumnInfoList = new ArrayList<GoodsColumnInfo>();
			if (shopSelectGoodsColumnInfoList != null
					&& shopSelectGoodsColumnInfoList.size() > 0) {
				for (GoodsColumnInfo goodsColumnInfo : shopSelectGoodsColumnInfoList) {
					if (goodsColumnInfo != null) {
						// A column counts toward the total only if existEnoughPresentActivity
						// accepts it, so selected goods outside the promotion do not move the
						// threshold choice.
						if (existEnoughPresentActivity(goodsColumnInfo)) {
							shopActivityGoosColumnInfoList.add(goodsColumnInfo);
						}
					}
				}
				if (shopActivityGoosColumnInfoList != null
						&& shopActivityGoosColumnInfoList.size() > 0) {
					Double selectedGoodsColumnTotalMoney = ShopCartBiz
							.getInstance()
							.calcSingleShopSelectedTotalMoney(
									shopActivityGoosColumnInfoList);
					shopEnoughPresentTotalMoney += selectedGoodsColumnTotalMoney;
				}
			}
		}
		return shopEnoughPresentTotalMoney;
	}

	/**
	 * 描述：获取满赠活动所有信息列表
	 */
	private List<EnoughPresentBean> getEnoughPresentBeanList(
			CartShopInfoBean cartShopInfoBean) {
		List<EnoughPresentBean> enoughPresentBeanList = null;
		// Null means the shop has no 1002 activity. A non-null empty list means the activity
		// exists but privilegeInfo is empty or has no usable entries.
		ActivityInfo activityInfo = getShopEnoughPresentActivityInfo(cartShopInfoBean);
		if (activityInfo != null) {
			String shopActivityType = activityInfo.getShopActivityType();
			if (!TextUtils.isEmpty(shopActivityType)) {
				String privilegeInfo = activityInfo.getPrivilegeInfo();
				// 从privilegeInfo中获取当前活动的满多少元赠送多少商品信息
				// 格式如：0_15@1000_15@2000_15@
				enoughPresentBeanList = new ArrayList<EnoughPresentBean>();
				if (!TextUtils.isEmpty(privilegeInfo)) {
					// String.split drops trailing empty strings, and the isEmpty check below skips
					// empty pieces between two '@' signs.
					String[] privilegeArr = privilegeInfo.split("@");
					if (privilegeArr != null && privilegeArr.length > 0) {
						for (String privilegeItemArr : privilegeArr) {
							if (!TextUtils.isEmpty(privilegeItemArr)) {
								// 依次获取到每一个元素如：0_15
								// 拆分后第一个值为满足条件的金额，以分为单位
								// 第二个值为赠送金额，以分为单位
								String[] privilegeItems = privilegeItemArr
										.split("_");
								// Items with fewer than two parts or an empty part are skipped;
								// parts after the second are ignored.
								if (privilegeItems != null
										&& privilegeItems.length > 1) {
									String enoughStr = privilegeItems[0];
									String substractStr = privilegeItems[1];
									if (!TextUtils.isEmpty(enoughStr)
											&& !TextUtils.isEmpty(substractStr)) {
										// Both amounts go through JudgmentLegal.formatMoney with
										// the "0.00" pattern and 100.0 before parsing. ActFps
										// totals take the same path in
										// getActFpsFromActivityInfoByTotalMoney, which keeps the
										// two comparable.
										String enoughMoney = JudgmentLegal.formatMoney(
												"0.00", enoughStr, 100.0);// 满多少元
										String presentMoney = JudgmentLegal.formatMoney(
												"0.00", substractStr, 100.0);// 赠送多少元
										if (!TextUtils.isEmpty(enoughMoney)
												&& !TextUtils
														.isEmpty(presentMoney)) {
											EnoughPresentBean enoughPresentBean = new EnoughPresentBean(
													Double.parseDouble(enoughMoney),
													Double.parseDouble(presentMoney));
											enoughPresentBeanList
													.add(enoughPresentBean);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return enoughPresentBeanList;
	}

	/**
	 * 描述：获取单个店铺的满赠活动信息
	 * <p>
	 */
	public ActivityInfo getShopEnoughPresentActivityInfo(
			CartShopInfoBean cartShopInfoBean) {
		ActivityInfo shopEnoughPresentActivityInfo = null;
		// cartShopInfoBean is dereferenced without a check, so callers must pass a non-null bean.
		List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean
				.getShopGoodsColumnInfoList();
		if (shopGoodsColumnInfoList != null
				&& shopGoodsColumnInfoList.size() > 0) {
			// Columns and their activities are scanned in list order and the first 1002 activity
			// wins; a 1002 activity on a later column is never used.
			for (GoodsColumnInfo goodsColumnInfo : shopGoodsColumnInfoList) {
				if (goodsColumnInfo != null) {
					List<ActivityInfo> activityInfoList = goodsColumnInfo
							.getActivityInfoList();
					if (activityInfoList != null && activityInfoList.size() > 0) {
						for (ActivityInfo activityInfo : activityInfoList) {
							if (activityInfo != null) {
								String shopActivityType = activityInfo
										.getShopActivityType();
								if (!TextUtils.isEmpty(shopActivityType)
										&& "1002".equals(shopActivityType)) {
									shopEnoughPresentActivityInfo = activityInfo;
									return shopEnoughPresentActivityInfo;
								}
							}
						}
					}
				}
			}
		}
		return shopEnoughPresentActivityInfo;
	}


	/**
	 * 描述：是否存在满赠活动<br>
	 */
	public boolean existEnoughPresentActivity(GoodsColumnInfo goodsColumnInfo) {
		// Only the first activity with a non-empty type decides: activities typed 1001 then 1002
		// give false. goodsColumnInfo must be non-null.
		List<ActivityInfo> activityList = goodsColumnInfo.getActivityInfoList();
		if (activityList != null && activityList.size() > 0) {
			for (ActivityInfo activityInfo : activityList) {
				if (activityInfo != null) {
					String shopActivityType = activityInfo.getShopActivityType();
					if (!TextUtils.isEmpty(shopActivityType)) {
						return "1002".equals(shopActivityType);
					}
				}
			}
		}
		return false;
	}

	/**
	 * 描述：是否存在已购满的活动信息
	 * <p>
	 */
	public boolean isExistEnoughPresentBean(
			List<EnoughPresentBean> enoughPresentBeanList, Double totalPrice) {
		boolean isEnough = false;
		if (enoughPresentBeanList != null && enoughPresentBeanList.size() > 0) {
			int index = -1;// 获取是否己购满满足条件
			// The loop only records whether any threshold is at or below the total. A null or
			// empty list gives false.
			for (int i = 0; i < enoughPresentBeanList.size(); i++) {
				EnoughPresentBean enoughPresentBean = enoughPresentBeanList
						.get(i);
				if (totalPrice >= enoughPresentBean.getEnoughMoney()) {
					index = i;
				}
			}
			if (index != -1) {
				isEnough = true;
			} else {
				isEnough = false;
			}
		}
		return isEnough;
	}

	/**
	 * 描述：显示赠品列表根据购满多少元
	 * <p>
	 * 
	 */
	public ActFps getActFps(CartShopInfoBean cartShopInfoBean) {
		ActFps actFps = null;
		List<EnoughPresentBean> enoughPresentBeanList = getEnoughPresentBeanList(cartShopInfoBean);
		// 再计算当前实际选中的满赠商品总金额，以该值作为标准用于计算最大活动或最小活动
		Double shopEnouthPresentTotalMoney = getShopEnoughPresentTotalMoney(cartShopInfoBean);
		// Returns null unless some threshold is met. Otherwise it fetches the gift entry whose
		// totalMoney equals the largest met threshold.
		if (isExistEnoughPresentBean(enoughPresentBeanList,
				shopEnouthPresentTotalMoney)) {
			// 获取对应己购满的总金额，如购满100送商品
			EnoughPresentBean enoughPresentBean = getEnoughPresentBean(
					enoughPresentBeanList, shopEnouthPresentTotalMoney, 0);
			if (enoughPresentBean != null) {
				actFps = getActFpsFromActivityInfoByTotalMoney(
						cartShopInfoBean, enoughPresentBean.getEnoughMoney());
			}
		}
		return actFps;
	}

	/**
	 * 描述：根据买满总金额从activityinfo中获取匹配的actfps
	 * <p>
	 * 
	 */
	public ActFps getActFpsFromActivityInfoByTotalMoney(
			CartShopInfoBean cartShopInfoBean, Double enoughPresentMoney) {
		ActFps actFps = null;
		ActivityInfo activityInfo = getShopEnoughPresentActivityInfo(cartShopInfoBean);
		if (activityInfo != null) {
			List<ActFps> actFpsList = activityInfo.getActFpsList();
			if (actFpsList != null && actFpsList.size() > 0) {
				// The first matching entry in list order is returned, and null if none matches.
				for (ActFps actFpsBean : actFpsList) {
					if (actFpsBean != null) {
						String totalMoney = actFpsBean.getTotalMoney();
						if (!TextUtils.isEmpty(totalMoney)) {
							Double enoughMoney = Double.parseDouble(JudgmentLegal.formatMoney(
									"0.00", totalMoney, 100.0));
							// Exact equality is used here; both sides come from the same
							// formatMoney-then-parseDouble path, so only a totalMoney that formats
							// to the same amount matches.
							if (enoughMoney.doubleValue() == enoughPresentMoney
									.doubleValue()) {
								actFps = actFpsBean;
								return actFps;
							}
						}
					}
				}
			}
		}
		return actFps;
	}

	/**
	 * 描述：获取商品栏所有活动的赠品列表
	 * <p>
	 * 
	 */
	public List<ActFps> getActFpsList(GoodsColumnInfo goodsColumnInfo) {
		// Never returns null. Gift lists from every activity of the column are joined in order
		// with duplicates kept; activity entries themselves are not null-checked.
		List<ActFps> allActFpsList = new ArrayList<ActFps>();
		List<ActivityInfo> activityInfoList = goodsColumnInfo
				.getActivityInfoList();
		if (activityInfoList != null && activityInfoList.size() > 0) {
			for (int i = 0; i < activityInfoList.size(); i++) {
				ActivityInfo activityInfo = activityInfoList.get(i);
				// 获取满赠列表
				List<ActFps> actFpsList = activityInfo.getActFpsList();
				if (actFpsList != null && actFpsList.size() > 0) {
					allActFpsList.addAll(actFpsList);
				}
			}
		}
		return allActFpsList;
	}


	/**
	 * 描述：标记参与满赠活动的第一个和最后一个商品栏<br>
	 */
	public CartShopInfoBean setEnoughPresentPosition(
			CartShopInfoBean cartShopInfoBean) {
		List<GoodsColumnInfo> shopGoodsColumnInfoList = cartShopInfoBean
				.getShopGoodsColumnInfoList();
		if (shopGoodsColumnInfoList != null
				&& shopGoodsColumnInfoList.size() > 0) {
			List<EnoughPresentGoodsColumnInfo> enoughPresentGoodsColumnInfoList = new ArrayList<EnoughPresentGoodsColumnInfo>();
			for (int j = 0; j < shopGoodsColumnInfoList.size(); j++) {
				GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList
						.get(j);
				// Uses the column's own isExistEnoughPresentActivity flag, not
				// existEnoughPresentActivity from this class.
				if (goodsColumnInfo.isExistEnoughPresentActivity()) {
					EnoughPresentGoodsColumnInfo enoughPresentGoodsColumnInfo = new EnoughPresentGoodsColumnInfo(
							j, goodsColumnInfo);
					enoughPresentGoodsColumnInfoList
							.add(enoughPresentGoodsColumnInfo);
				}
			}
			// Example: qualifying indexes 1, 3 and 4 mark column 1 as first and column 4 as last.
			// With one qualifying column, that column gets both flags.
			if (enoughPresentGoodsColumnInfoList.size() > 0) {
				// 获取第一个
				EnoughPresentGoodsColumnInfo enoughPresentGoodsColumnInfo = enoughPresentGoodsColumnInfoList
						.get(0);
				int firstPosition = enoughPresentGoodsColumnInfo
						.getPosition();
				GoodsColumnInfo goodsColumnInfo = shopGoodsColumnInfoList
						.get(firstPosition);
				goodsColumnInfo.setFirstEnoughPresentGoodsColumnInfo(true);
				// Puts the same object back at its own index, so the only change to the list is
				// the flag set above.
				shopGoodsColumnInfoList.set(firstPosition, goodsColumnInfo);

				// 获取最后一个
				EnoughPresentGoodsColumnInfo enoughPresentGoodsColumnInfo1 = enoughPresentGoodsColumnInfoList
						.get(enoughPresentGoodsColumnInfoList.size() - 1);
				int lastPosition = enoughPresentGoodsColumnInfo1
						.getPosition();
				GoodsColumnInfo goodsColumnInfo1 = shopGoodsColumnInfoList
						.get(lastPosition);
				goodsColumnInfo1.setLastEnoughPresentGoodsColumnInfo(true);
				shopGoodsColumnInfoList.set(lastPosition, goodsColumnInfo1);
				// The bean passed in is changed in place and also returned. Both the shop list and
				// the selected list are given this list. With no qualifying column, neither is
				// set.
				cartShopInfoBean.setShopGoodsColumnInfoList(shopGoodsColumnInfoList);
				cartShopInfoBean.setShopSelectGoodsColumnInfoList(shopGoodsColumnInfoList);
			}
		}
		return cartShopInfoBean;
	}

	/**
	 * Pairs a goods column with its index in the shop list, so the first and last flags can be set
	 * at the right positions.
	 */
	class EnoughPresentGoodsColumnInfo {
		private int position;
		private GoodsColumnInfo goodsColumnInfo;

		public EnoughPresentGoodsColumnInfo() {
			super();
		}

		public EnoughPresentGoodsColumnInfo(int position,
				GoodsColumnInfo goodsColumnInfo) {
			super();
			this.position = position;
			this.goodsColumnInfo = goodsColumnInfo;
		}

		public int getPosition()
		{
			return position;
		}

		public void setPosition(int position)
		{
			this.position = position;
		}

		public GoodsColumnInfo getGoodsColumnInfo()
		{
			return goodsColumnInfo;
		}

		public void setGoodsColumnInfo(GoodsColumnInfo goodsColumnInfo)
		{
			this.goodsColumnInfo = goodsColumnInfo;
		}

	}
}
