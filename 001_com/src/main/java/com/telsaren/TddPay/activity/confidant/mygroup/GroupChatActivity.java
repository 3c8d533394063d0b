/*
 * Shows a pull-to-refresh list of sample group members, each with a name, photo address and status
 * line. Tapping a member opens the message screen with that member's name. getData builds the
 * members from three parallel arrays into the static list, which feeds GroupChatAdapter and is
 * also what the item click reads by position. Both refresh listeners only show a toast and end the
 * refresh.
 */
package com.telsaren.TddPay.activity.confidant.mygroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.news.MessageListActivity;
import com.telsaren.TddPay.adapter.GroupChatAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.PullToRefreshViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组聊天
 *
 */
public class GroupChatActivity extends BaseActivity {
	
	private PullToRefreshViews refreshView;//下拉刷新
	private LayoutInflater layoutInflater;
	private ListView listView;
	private GroupChatAdapter mAdapter;
	private ContactsBean cont;
	private Intent intent;
	
	/**
	 * Static, so every instance of this activity shares it. getData replaces it with a new list
	 * each time initUI runs, and the click handler reads whichever list was set last.
	 */
	public static List<ContactsBean> list = new ArrayList<ContactsBean>();
	
	/**
	 * names, intros and photos are read with the same index in getData. intros and photos must
	 * therefore be at least as long as names (each holds 17 entries), or getData throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String names[] = {"Asy","张三","李四","书柜","赵六","钱七",
			"孙八","周九","吴十","alice","bob","@adfok","#双双","如花","小菜","eee","T密密"};
	private String intros[] = {"我不是风，你也不是沙，再缠绵也到不了天涯。","从小到大，唯一不变的就是那颗不爱读书的心","今天天气很好，在房间里宅久了，准备去客厅散散心。",
			"知道你过得不好我也就安心了。","生活不是林黛玉，不会因为忧伤而风情万种。","人生像愤怒的小鸟，失败时总有几只猪在笑","女人，其实你也就是我们（男人）发泄的工具而已。",
			"那首催人泪下的歌再一次回响耳边 那些点点滴滴随着歌词一幕幕出现","有时候，宁可选择友情，也不选择爱情。","我宁愿保持沉默　也不向那些根本不在意我的人诉苦。"
			,"有些路很远，走下去会很累。可是，不走，会后悔。","下辈子我想做个女人。然后嫁给像我这样的男人。","发呆已经成为一种习惯，问问自己的心，到底在期待什么？",
			"远处的是风景，近处的才是人生。","我已经无力再抗争，只想这样平静简单的生活着。","我爱的遍体鳞伤，你玩的孜孜不倦。","我一直偷偷的喜欢着你，只是怕你知道了连朋友都没的做。",};
	String photos[] = {"http://imgsrc.baidu.com/forum/pic/item/85ff3ab731ee1a61ba0e2dfe.jpg","http://imgsrc.baidu.com/forum/pic/item/5fe78cb1abfc17bba344dfef.jpg","http://p1.qq181.com/cms/120504/2012050409361168240.jpg",
			"http://p1.qq181.com/cms/120504/2012050409361326402.jpg","http://img.53on.com/UpFile/Qzone/4/614835_3.jpg","http://p1.qqyou.com:90/touxiang/uploadpic/2011-3/2011330442940407.jpg",
			"http://img2.zol.com.cn/up_pic/20120320/z1cBx2vrki6ww.jpg","http://p1.qq181.com/cms/1206/2012060713405038348.gif","http://p1.qqyou.com:90/touxiang/UploadPic/2011-3/201133044933182.jpg",
			"http://p1.qq181.com/cms/1206/2012060713405344143.jpg","http://imgsrc.baidu.com/forum/pic/item/5fe78cb1abfc17bba344dfef.jpg","http://p1.qq181.com/cms/120504/2012050409361168240.jpg",
			"http://p1.qq181.com/cms/120504/2012050409361326402.jpg","http://img.53on.com/UpFile/Qzone/4/614835_3.jpg","http://p1.qqyou.com:90/touxiang/uploadpic/2011-3/2011330442940407.jpg",
			"http://img2.zol.com.cn/up_pic/20120320/z1cBx2vrki6ww.jpg","http://p1.qq181.com/cms/1206/2012060713405038348.gif",};
	/** 上拉加载更多 */
	private PullToRefreshViews.OnFooterRefreshListener footerRefreshListener = new PullToRefreshViews.OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshViews view, boolean isFinish) {
			ToastUtil.Show("没有更多数据", GroupChatActivity.this);
			
			// Every footer pull ends with the no-more-data text, and isFinish is handed back as
			// received.
			refreshView.onFooterRefreshComplete("没有更多数据",isFinish);
		}
	};
	/** 下拉刷新*/
	private PullToRefreshViews.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshViews.OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshViews view) {
			
			ToastUtil.Show("更新完成", GroupChatActivity.this);
			// Nothing is reloaded before completion, so the list keeps the same entries after a
			// pull-down.
			refreshView.onHeaderRefreshComplete();
		}
		
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		// One Intent is reused for every tap, and its "name" extra is overwritten each time.
		intent = new Intent();
		super.initUI();
		setCenterView(R.layout.activity_appraisal);
		setTopText("群组聊天");
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.INVISIBLE);
		btn_right.setBackgroundResource(R.drawable.news_bottom_normal);
		
		listView = (ListView) findViewById(R.id.lv_list);
		// The adapter receives the same list object that getData just stored in the static field
		// and that the click handler reads.
		mAdapter = new GroupChatAdapter(this,getData());
		listView.setAdapter(mAdapter);
		refreshView = (PullToRefreshViews) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//传联系人姓名到聊天窗口
				intent.putExtra("name", list.get(position).getName());
				// No header view is added to this ListView, so position is the list index
				// directly. For example, the first row passes the name Asy.
				intent.setClass(GroupChatActivity.this, MessageListActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private List<ContactsBean> getData() {
		list=new ArrayList<ContactsBean>();
		for(int i=0;i<names.length;i++){
			// A fresh ContactsBean is made on each pass, so entries never share an object, even
			// though the cont field keeps only the last one.
			cont= new ContactsBean();
			cont.setName(names[i]);//联系人姓名
			cont.setPhoto(photos[i]);//联系人头像
			cont.setIntro(intros[i]);//联系人状态
			list.add(cont);
		}
		return list;
	}
}
