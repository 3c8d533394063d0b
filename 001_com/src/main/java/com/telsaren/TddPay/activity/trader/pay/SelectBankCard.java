/*
 * Lets the user pick one bank card from those received in a ResetPayPswBeanList, then passes that
 * choice on to CardIDCheck. receiveDataFromPrevious stores the list, initUI binds it to
 * CardListAdapter, and a row tap records the position in currentItem and in the adapter. The next
 * button sends the same list object to the next screen, now trimmed to the chosen card.
 */
package com.telsaren.TddPay.activity.trader.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.ResetPayPswBean;
import com.telsaren.TddPay.bean.ResetPayPswBeanList;
import com.telsaren.TddPay.util.ActivityUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 付款方选择界面
 * @fileName:SelectBankCard.java
 */
public class SelectBankCard extends BaseActivity {
	/**
	 * Reference to the received packet itself, which onClick later changes and forwards.
	 */
	private ResetPayPswBeanList infoList;
	//查询到的有效卡信息的总集合
	private ArrayList<ResetPayPswBean> cardInfoList;
	private Button next_btn;
	private ListView card_list;
	private CardListAdapter adapter;
	/**
	 * Position of the last tapped row, used by onClick to pick the card.
	 */
	private int currentItem;
	/**
	 * Holds at most the tick of the last tapped row, so a new tap can clear it before marking the
	 * new one.
	 */
	ArrayList<ImageView> ivList = new ArrayList<ImageView>();
	/*
	 * (非 Javadoc)
	 * 
	 * @see com.telsaren.TddPay.activity.BaseActivity#initUI()
	 */
	@Override
	protected void initUI() {
		super.initUI();
		setTopText(this.getString(R.string.activity_cardid_check));
		setLeftButton(View.VISIBLE);
		setCenterView(R.layout.activity_select_card);
		card_list = (ListView) this.findViewById(R.id.card_list);
		next_btn = (Button) this.findViewById(R.id.next_btn);
		// With more than four cards the list height is set to the screen width, so the rest of the
		// list is reached by scrolling.
		if(cardInfoList.size()>4){
			card_list.getLayoutParams().height=ActivityUtil.getScreenWidth(SelectBankCard.this);
		}
		adapter = new CardListAdapter(SelectBankCard.this, cardInfoList);
		card_list.setAdapter(adapter);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.telsaren.TddPay.activity.BaseActivity#initListener()
	 */
	@Override
	protected void initListener() {
		super.initListener();
		next_btn.setOnClickListener(this);
		card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageView iv_isSelect = (ImageView) view.findViewById(R.id.iv_isSelect);
				//将之前所有的选中框重置为未选中状态
				for (int i=0;i<ivList.size();i++) {
					ivList.get(i).setImageResource(R.drawable.unagree_protocol_img);
				}
				// Empties the list, which means only the tick about to be added is tracked.
				ivList.removeAll(ivList);
				//这里将当前选中银行卡的选中框显示出来
				iv_isSelect.setImageResource(R.drawable.agree_protocol_img);
				//将银行卡下一步激活并且设置当前的选中状态。
				next_btn.setBackgroundDrawable(SelectBankCard.this.getResources().getDrawable(R.drawable.radio_button_shape_style));
				next_btn.setEnabled(true);
				ivList.add(iv_isSelect);
				currentItem = position;
				// getView reads this value, so rows rebound while scrolling still draw the tick on
				// the chosen card.
				adapter.selected = position;
			}
		});
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.telsaren.TddPay.activity.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == next_btn) {
			/*
			 * 将选中的那一条数据保存起来，最后传到下一个界面
			 */
			ResetPayPswBean currentBean = cardInfoList.get(currentItem);
			// This is the same object as infoList, not a copy, so setBeanList replaces the
			// received packet's list with one holding just the chosen card. cardInfoList still
			// refers to the full list.
			ResetPayPswBeanList currentinfoList = infoList;
			ArrayList<ResetPayPswBean> newList = new ArrayList<ResetPayPswBean>();
			newList.add(currentBean);
			currentinfoList.setBeanList(newList);
			startToNextActivity(CardIDCheck.class, new DataPacket[] { currentinfoList });
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.telsaren.TddPay.activity.BaseActivity#receiveDataFromPrevious(java.util.ArrayList)
	 */
	@Override
	protected void receiveDataFromPrevious(ArrayList<DataPacket> dataLists) {
		super.receiveDataFromPrevious(dataLists);
		Iterator<DataPacket> iterator = dataLists.iterator();
		while (iterator.hasNext()) {
			DataPacket dataPacket = iterator.next();
			// Needs an exact class match, so a subclass is not taken. If several packets match,
			// the last one wins.
			if (ResetPayPswBeanList.class.equals(dataPacket.getClass())) {
				infoList = (ResetPayPswBeanList) dataPacket;
				cardInfoList = infoList.getBeanList();
			}
		}
	}

	/** The card list of this screen: bank name, card kind and tail digits, with a tick box. */
	private static class CardListAdapter extends BaseAdapter {
		private final Context context;
		private final ArrayList<ResetPayPswBean> cards;
		/**
		 * -1 matches no position, so no row shows a tick until one is tapped.
		 */
		private int selected = -1;

		CardListAdapter(Context context, ArrayList<ResetPayPswBean> cards) {
			this.context = context;
			this.cards = cards;
		}

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.activity_select_card_item, parent, false);
			ResetPayPswBean card = cards.get(position);
			((TextView) view.findViewById(R.id.tv_bankName)).setText(card.getBankName());
			// Card type "1001" is shown as a debit card (储蓄卡); any other value is shown as a
			// credit card (信用卡).
			String type = "1001".equals(card.getCardType()) ? "储蓄卡" : "信用卡";
			((TextView) view.findViewById(R.id.tv_cardNo)).setText(type + "(尾号" + card.getCardNo().replace("*", "") + ")");
			((ImageView) view.findViewById(R.id.iv_isSelect)).setImageResource(position == selected
					? R.drawable.agree_protocol_img : R.drawable.unagree_protocol_img);
			return view;
		}
	}
}
