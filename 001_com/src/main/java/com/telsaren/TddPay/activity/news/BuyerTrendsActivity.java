/*
 * Shows a list of buyer activity built from the parallel arrays names, intros and photos; tapping
 * a row opens MessageListActivity with that row's name and photo. initUI calls getData, which
 * replaces the static list, and passes that same list to BuyerTrendsAdapter. Click positions
 * therefore index straight into list. Pulling down shows a toast and at once ends the refresh
 * without reloading data.
 */
package com.telsaren.TddPay.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.adapter.BuyerTrendsAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家动态
 */
public class BuyerTrendsActivity extends BaseActivity {

	// 上下拉刷新控件，包括@PullToRefreshViews
	private PullToRefreshViews refreshView;
	private LayoutInflater layoutInflater;
	private ListView listView;
	/**
	 * One Intent is reused for every click, and each click overwrites its "name" and "image"
	 * extras.
	 */
	private Intent intent;
	private ContactsBean cont;
	/**
	 * Static, so it is shared by every instance of this activity. Each getData call replaces it
	 * with a new list.
	 */
	public static List<ContactsBean> list = new ArrayList<ContactsBean>();
	private BuyerTrendsAdapter mAdapter;
	/**
	 * intros and photos are indexed by the names index in getData, so each needs at least
	 * names.length entries.
	 */
	private String[] names = new String[] { "三维度支付", "康师傅牛肉面", "益达", "书柜", "陈亮",
			"刘洋", "黎黎", "赵强", "胜胜", "david", "shayne", "@adfok", "#双双", "如花",
			"小菜", "eee", "T密密" };
	private String[] intros = {
			"我不是风，你也不是沙，再缠绵也到不了天涯。",
			"从小到大，唯一不变的就是那颗不爱读书的心",
			"今天天气很好，在房间里宅久了，准备去客厅散散心。",
			"知道你过得不好我也就安心了。",
			"生活不是林黛玉，不会因为忧伤而风情万种。",
			"人生像愤怒的小鸟，失败时总有几只猪在笑",
			"女人，其实你也就是我们（男人）发泄的工具而已。",
			"那首催人泪下的歌再一次回响耳边 那些点点滴滴随着歌词一幕幕出现",
			"有时候，宁可选择友情，也不选择爱情。", "我宁愿保持沉默　也不向那些根本不在意我的人诉苦。",
			"有些路很远，走下去会很累。可是，不走，会后悔。",
			"下辈子我想做个女人。然后嫁给像我这样的男人。",
			"发呆已经成为一种习惯，问问自己的心，到底在期待什么？",
			"远处的是风景，近处的才是人生。", "我已经无力再抗争，只想这样平静简单的生活着。",
			"我爱的遍体鳞伤，你玩的孜孜不倦。", "我一直偷偷的喜欢着你，只是怕你知道了连朋友都没的做。" };
	String[] photos = {
			"http://imgsrc.baidu.com/forum/pic/item/85ff3ab731ee1a61ba0e2dfe.jpg",
			"http://imgsrc.baidu.com/forum/pic/item/5fe78cb1abfc17bba344dfef.jpg",
			"http://p1.qq181.com/cms/120504/2012050409361168240.jpg",
			"http://p1.qq181.com/cms/120504/2012050409361326402.jpg",
			"http://img.53on.com/UpFile/Qzone/4/614835_3.jpg",
			"http://p1.qqyou.com:90/touxiang/uploadpic/2011-3/2011330442940407.jpg",
			"http://img2.zol.com.cn/up_pic/20120320/z1cBx2vrki6ww.jpg",
			"http://p1.qq181.com/cms/1206/2012060713405038348.gif",
			"http://p1.qqyou.com:90/touxiang/UploadPic/2011-3/201133044933182.jpg",
			"http://p1.qq181.com/cms/1206/2012060713405344143.jpg",
			"http://imgsrc.baidu.com/forum/pic/item/5fe78cb1abfc17bba344dfef.jpg",
			"http://p1.qq181.com/cms/120504/2012050409361168240.jpg",
			"http://p1.qq181.com/cms/120504/2012050409361326402.jpg",
			"http://img.53on.com/UpFile/Qzone/4/614835_3.jpg",
			"http://p1.qqyou.com:90/touxiang/uploadpic/2011-3/2011330442940407.jpg",
			"http://img2.zol.com.cn/up_pic/20120320/z1cBx2vrki6ww.jpg",
			"http://p1.qq181.com/cms/1206/2012060713405038348.gif" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		intent = new Intent();
		setCenterView(R.layout.activity_appraisal);
		setTopText("买家动态");
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.INVISIBLE);
		// The right button is hidden above, but its background is still set here.
		btn_right.setBackgroundResource(R.drawable.news_bottom_normal);
		listView = (ListView) findViewById(R.id.lv_list);
		// getData fills list before the adapter gets it, so the adapter and the click handler see
		// the same list.
		mAdapter = new BuyerTrendsAdapter(this, this.getData());
		listView.setAdapter(mAdapter);
		// 上下拉刷新控件
		refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 sends names[0] and photos[0], because list was filled in array order.
				intent.putExtra("name", list.get(position).getName());
				intent.putExtra("image", list.get(position).getPhoto());
				intent.setClass(BuyerTrendsActivity.this,
						MessageListActivity.class);
				startActivity(intent);
			}
		});

	}

	private List<ContactsBean> getData() {

		list = new ArrayList<ContactsBean>();
		for (int i = 0; i < names.length; i++) {
			// cont is a field reused as the loop variable, so after the loop it holds the last
			// bean built.
			cont = new ContactsBean();
			cont.setName(names[i]);
			cont.setPhoto(photos[i]);
			cont.setIntro(intros[i]);
			list.add(cont);
		}

		return list;

	}

	// 上拉刷新监听列表
	private PullToRefreshViews.OnFooterRefreshListener footerRefreshListener = new PullToRefreshViews.OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshViews view, boolean isFinish) {
		}
	};
	// 下拉刷新监听列表
	private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshViews view) {
			
			
			// onHeaderRefreshComplete ends the header's refreshing state right after the toast.
			ToastUtil.Show("更新完成", BuyerTrendsActivity.this);
				refreshView.onHeaderRefreshComplete();
				
			
		}
	};

}
