/*
 * Builds a pickable contact list from the parallel arrays names, titles and header, shows it
 * sorted through SortAdapter, and keeps the chosen contacts in a horizontal strip of avatars.
 * initUI must run before initListener, because initUI creates the views, the adapter and one fixed
 * placeholder item in the strip. Checking a row adds the bean to selectedContacts and puts an
 * avatar at index 0 of the strip. Unchecking the row, or tapping that avatar, removes both. The
 * confirm button shows the selection count, worked out as the strip's child count minus the
 * placeholder. Typing in the search box filters the adapter by a substring of the name.
 */
package com.telsaren.TddPay.activity.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.confidant.mygroup.GroupChatActivity;
import com.telsaren.TddPay.adapter.SortAdapter;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.SortModel;
import com.telsaren.TddPay.util.PinyinToolkit;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.SideBar;
import com.telsaren.TddPay.view.contacts.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class AllContacts extends BaseActivity {
	private ClearEditText mClearEditText;
	private AQuery aq = new AQuery(this);
	private SideBar sideBar;
	private LinearLayout layaddcont;
	private Button btnok;
	private HorizontalScrollView scro;
	private ListView sortListView;
	private SortAdapter adapter;
	private LayoutInflater mInflater;

	/**
	 * contacts holds the full source list, and filterData hands this same instance back to the
	 * adapter when the filter is empty; selectedContacts never holds the same bean twice, because
	 * the check callback tests contains first.
	 */
	private final List<ContactsBean> contacts = new ArrayList<ContactsBean>();
	private final List<ContactsBean> selectedContacts = new ArrayList<ContactsBean>();
	/**
	 * names, titles and header are indexed together in initUI, so titles and header need at least
	 * names.length entries (17 here), or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private String[] names = new String[] { "Asy", "李明", "张华", "书柜", "陈亮",
			"刘洋", "黎黎", "赵强", "胜胜", "david", "shayne", "@adfok", "#双双", "如花",
			"小菜", "eee", "T密密" };
	private String[] titles = {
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
	private String[] header = {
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

	/**
	 * Reads the row from the adapter rather than from contacts, because after filtering a position
	 * refers to the adapter's filtered list.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
			ToastUtil.Show(
					((SortModel) adapter.getItem(position)).getName(),
					getApplication());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		super.initUI();
		// The findViewById calls below look up views in this layout, so it must be set first.
		setCenterView(R.layout.activity_all_contacts);
		setTopText("选择联系人");

		mInflater = getLayoutInflater();

		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.INVISIBLE);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		layaddcont = (LinearLayout) findViewById(R.id.layaddcont);
		btnok = (Button) findViewById(R.id.btnok);
		scro = (HorizontalScrollView) findViewById(R.id.scro);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		int len = names.length;

		for (int i = 0; i < len; i++) {
			ContactsBean bean = new ContactsBean();
			// The account is the 1-based index as text ("1" to "17"). addItemView uses it as the
			// avatar's tag and removeItemView matches on it, so it must be unique per contact.
			bean.setAccount(String.valueOf(i + 1));
			bean.setPhoto(header[i]);
			bean.setName(names[i]);
			bean.setIntro(titles[i]);
			// Only the first character of the name is passed, so the sort key comes from that one
			// character.
			bean.setFirstSpell(PinyinToolkit.cn2FirstSpell(names[i].substring(0, 1)));
			bean.setShopName("乐哥哥书社");
			contacts.add(bean);
		}
		adapter = new SortAdapter(this, contacts);
		sortListView.setAdapter(adapter);
		
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		
		// The placeholder item stays as the last child, because addItemView always inserts at
		// index 0; the getChildCount() - 1 counts rely on that.
		View itemView = mInflater.inflate(R.layout.addcontacts_item, null);
		ImageView img_friend_head = (ImageView) itemView.findViewById(R.id.img_friend_head);
		img_friend_head.setBackgroundResource(R.drawable.addcont);
		layaddcont.addView(itemView);
		
	}

	@Override
	protected void initListener() {
		super.initListener();

		// All of these listeners attach to objects that initUI creates, so this must run after
		// initUI.
		sortListView.setOnItemClickListener(onItemClickListener);

		sideBar.setOnTouchLetterChangedListener(touchLetterChangedListener);

		btnok.setOnClickListener(this);
		mClearEditText.addTextChangedListener(textWatcher);
		adapter.setOnItemCheckChangedListener(onItemCheckChangedListener);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		sideBar.removeOverlay();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == btnok) {

		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<ContactsBean> filterDateList = null;
		// An empty filter restores the full list without copying it. Otherwise a new list keeps
		// names that contain filterStr anywhere, case-sensitively, so "da" matches "david".
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = contacts;
		} else {
			filterDateList = new ArrayList<ContactsBean>();

			for (ContactsBean ci : contacts) {
				String name = ci.getName();
				if (name.indexOf(filterStr) != -1) {
					filterDateList.add(ci);
				}
			}
		}

		adapter.setData(filterDateList);
		adapter.notifyDataSetChanged();
	}

	// 相应listview item触发点滴接口
	private SortAdapter.OnItemCheckChangedListener onItemCheckChangedListener = new SortAdapter.OnItemCheckChangedListener() {

		@Override
		public void onItemCheckChangedListener(boolean isChecked,
				ContactsBean bean) {
			// The contains check means a repeated checked callback adds no second avatar.
			if (isChecked) {
				if (!selectedContacts.contains(bean)) {
					selectedContacts.add(bean);
					addItemView(bean);
				}
			} else {
				selectedContacts.remove(bean);
				removeItemView(bean);
			}
		}

	};

	private void addItemView(final ContactsBean bean) {

		// num is the avatar count before this insert. With the placeholder and 2 avatars there are
		// 3 children, so num is 2; after the add it becomes 3 and the label reads "(3)".
		int num = layaddcont.getChildCount() - 1;

		View itemView = mInflater.inflate(R.layout.addcontacts_item, null);

		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedContacts.remove(bean);
				removeItemView(bean);
			}
		});
		// The tag is the account, which removeItemView compares to find this view.
		itemView.setTag(bean.getAccount());

		ImageView addimg = (ImageView) itemView
				.findViewById(R.id.img_friend_head);
		ImageOptions iOptions = new ImageOptions();
		// Round value passed to AQuery, which loads the photo into the ImageView asynchronously.
		iOptions.round = 50;
		aq.id(addimg).image(bean.getPhoto(), iOptions);
		layaddcont.addView(itemView, 0);
		num += 1;

		setBtnLabel(num);

		// Scrolls the strip to its right end after each change.
		scro.fullScroll(View.FOCUS_RIGHT);
	}

	private void removeItemView(ContactsBean bean) {

		View itemView = null;
		// The loop stops before the last child, so the placeholder is never compared. With 3
		// children, indexes 0 and 1 are checked, and a match drops num to 1. With no match, num
		// and the label stay as they were.
		int num = layaddcont.getChildCount() - 1;

		for (int i = 0; i < num; i++) {
			itemView = layaddcont.getChildAt(i);
			if (bean.getAccount().equals(itemView.getTag())) {
				layaddcont.removeView(itemView);
				num -= 1;
				// On a match the bean is also removed from the adapter, and the list is redrawn.
				adapter.removeItem(bean);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		setBtnLabel(num);

		scro.fullScroll(View.FOCUS_RIGHT);
	}

	private void setBtnLabel(int num) {
		// Zero selections show the plain label with no count.
		if (num == 0) {
			btnok.setText("确定");
		} else {
			btnok.setText("确定 (" + num + ")");
		}
	}

	// 输入框文字变化监听
	private TextWatcher textWatcher = new TextWatcher() {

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
			// 根据输入框输入值的改变来过滤搜索
			filterData(s.toString());
		}

	};

	// 相应a-z索引点事件
	private SideBar.OnTouchLetterChangedListener touchLetterChangedListener = new SideBar.OnTouchLetterChangedListener() {

		@Override
		public void onTouchLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = adapter.getPositionForTag(s);
			if (position != -1) {
				sortListView.setSelection(position);
			}
		}

	};

	/**
	 * Public and takes a View so it can serve as a click handler; it opens GroupChatActivity.
	 */
	public void groupChat(View v) {
		startToNextActivity(GroupChatActivity.class);
	}
}
