package com.telsaren.TddPay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.telsaren.TddPay.adapter.MyShoppingPagerAdapter;
import com.telsaren.TddPay.adapter.MyViewPagerAdapter;
import com.telsaren.TddPay.adapter.PreTraderHomeViewPagerAdapter;
import com.telsaren.TddPay.view.MyTradeViewPager;
import com.telsaren.TddPay.view.ViewPagerCompat;
import java.util.ArrayList;

/**
 * Lint's NewApi check is turned off for the whole class, so calls above the minimum API level are
 * not flagged.
 */
@SuppressLint("NewApi")
public class MyModelUtils
{
	private static MyModelUtils instance;
	private Context mContext;
	private LayoutInflater  layoutInflater;
	private View mView;
	/**
	 * 输入密码时，记录当前用户的输入总数
	 */
	private TextView currentNo;
	/**
	 * 输入密码时，记录当前用户的总共输入次数
	 */
	private TextView totalNo;
	private ScaleAnimation amplify;
	private Animation alphaAnimation;
	/**
	 * 通用pagerAdapter
	 */
	private MyShoppingPagerAdapter myViewPagerAdapter1020;
	// 当前交易1008
	private MyTradeViewPager viewPager1008;
	// 商家home页面1058
	private MyTradeViewPager viewPager1058;	
	// 商品主页1030
	private MyTradeViewPager viewPager1030;
	// 交易1033
	private MyTradeViewPager viewPager1033;
	// 推广1041
	private MyTradeViewPager viewPager1041;
	//推广二维码分享1043
	private MyTradeViewPager viewPager1043;
	//推广二维码分享 页面2 1044
	private MyTradeViewPager viewPager1044;
	//推广二维码分享 页面3 1045
	private MyTradeViewPager viewPager1045;
	// 筛选交易1034 和1011
	private MyTradeViewPager viewPager1011;
	private MyTradeViewPager viewPager1034;
	//帮助 1012
	private MyTradeViewPager viewPager1012;
	//积分详情 1013
	private MyTradeViewPager viewPager1013;
	//客服指示图--1014
	private MyTradeViewPager viewPager1014;
	//掌上商家专用 商家个人中心 -- 10580
	private MyTradeViewPager viewPager10580;
	//平台商家 通道 -- 1052
	private MyTradeViewPager viewPager1052;
	//直接购买--1056
	private MyTradeViewPager viewPager1056;
	//查看商家 1022
	private MyTradeViewPager viewPager1022;
	//绑定银行卡 1028
	private MyTradeViewPager viewPager1028;
	//个人中心1031
	private MyTradeViewPager viewPager1031;
	//白条购买 指导使用说明1020
	private MyTradeViewPager viewPager1020;
	private MyTradeViewPager viewPager1021;
	//白条绑定信用卡界面 只含一个viewpager -- 1021
	private PreTraderHomeViewPagerAdapter viewPagerAdapter1021;
	//便民服务垂直banner -- ,帮助中心---1059
	private ViewPagerCompat viewPager1059;

	private String goodId;
	
	private int with;
	
	private ArrayList<View> item1059;

	private ArrayList<View> item10580;

	private ArrayList<ImageView> images1058;

	private int footSize;
	
	public interface PopWindowCallBack{
		void close();
	}
	
	public PopWindowCallBack callBack;
	
	// 自动翻页的间隔（毫秒）
	private int sleepTime=3000;
	/**
	 * 每隔sleepTime自动翻到下一页，末页后回到首页
	 * 绑卡操作指导
	 */
	
	private Handler handler1031 = new Handler() {
		// Each tick moves one page forward and wraps around: with 4 pages, page 3 goes to (3 + 1)
		// % 4 = 0. The pager is only read after the adapter check, so viewPager1031 must be set
		// whenever viewPageAdapter1031 is.
		public void handleMessage(Message msg) {
			if (viewPageAdapter1031 != null) {
				int count = viewPageAdapter1031.getCount();
				if (count > 1) {
					int item = viewPager1031.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1031.setCurrentItem(newItem, true);
					// The loop is only rescheduled here. With zero or one page it stops, and
					// another message must be posted to restart it. The message code is never
					// read.
					this.sendEmptyMessageDelayed(1, sleepTime);
				}
			}
		}
	};
	
	/**
	 * 当用户无绑定卡信  绑卡操作指导
	 */
	private MyViewPagerAdapter viewPageAdapter1031;
	/**
	 * 用户绑卡后再进入 绑卡操作指导
	 */
	private MyViewPagerAdapter viewPageAdapter1028;

	private Handler handler1028 = new Handler() {
		// This is the same wrap-around loop as handler1031, for viewPager1028 and
		// viewPageAdapter1028.
		public void handleMessage(Message msg) {
			if (viewPageAdapter1028 != null) {
				int count = viewPageAdapter1028.getCount();
				if (count > 1) {
					int item = viewPager1028.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1028.setCurrentItem(newItem, true);
					this.sendEmptyMessageDelayed(0, sleepTime);
				}
			}

		}
	};
	
	/**
	 * 每隔sleepTime自动翻到下一页，末页后回到首页
	 * 白条使用说明
	 */
	
	private Handler handler1020 = new Handler() {
		// This is the same loop for viewPager1020. A null myViewPagerAdapter1020 stops it.
		public void handleMessage(Message msg) {
			if (myViewPagerAdapter1020 != null) {
				int count = myViewPagerAdapter1020.getCount();
				if (count > 1) {
					int item = viewPager1020.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1020.setCurrentItem(newItem, true);
					this.sendEmptyMessageDelayed(0, sleepTime);
				}
			}

		}
	};
	
	/**
	* 每隔sleepTime自动翻到下一页，末页后回到首页
	* 前置卡绑定信用卡
	*/

	private Handler handler1021 = new Handler() {
		// This is the same loop for viewPager1021 and viewPagerAdapter1021.
		public void handleMessage(Message msg) {
			if (viewPagerAdapter1021 != null) {
				int count = viewPagerAdapter1021.getCount();
				if (count > 1) {
					int item = viewPager1021.getCurrentItem();
					int newItem = (item + 1) % count;
					viewPager1021.setCurrentItem(newItem, true);
					this.sendEmptyMessageDelayed(0, sleepTime);
				}
			}

		}
	};
	/**
	 * The first call must come from a thread with a Looper, such as the main thread. The Handler
	 * fields use the no-argument constructor, which binds them to the constructing thread's Looper
	 * and throws if there is none. The lock is taken only while no instance exists.
	 */
	public static MyModelUtils getInstance() {
		if (null == instance) {
			synchronized (MyModelUtils.class) {
				if (null == instance) {
					instance = new MyModelUtils();
				}
			}
		}
		return instance;
	}

}
