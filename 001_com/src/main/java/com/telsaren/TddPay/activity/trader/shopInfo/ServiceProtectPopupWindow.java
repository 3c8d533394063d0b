/*
 * Shows a full-screen popup listing guarantee items through ServiceProtectAdapter. Tapping an item
 * that has a non-empty guarantee URL opens WebActivity with that item's description as its title
 * and URL.MEMBER plus the item's path as its URL. The close icon and the backdrop both toggle the
 * window.
 */
package com.telsaren.TddPay.activity.trader.shopInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.ServiceProtectAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.api.FlavorSettings;
import com.telsaren.TddPay.bean.Guarantee;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.router.IntentBuilder;

import java.util.List;

/**
 * 服务和保障弹出窗口
 */
public class ServiceProtectPopupWindow extends PopupWindow implements OnClickListener
{
	private Context context;
	private View v;
	private List<Guarantee> guaranList;
	private ServiceProtectAdapter serviceProtectAdapter;

	private LayoutInflater inflater;
	private View couponView;
	private View dismiss_view;
	private ImageView img_back;
	private TextView tv_title;
	private ImageView img_close;
	private ListView lv_view;
	private String goodsId;

	/**
	 * gList is both the adapter's data and the list that item taps index by position, so both see
	 * the same order.
	 */
	public ServiceProtectPopupWindow(Context context, View v, List<Guarantee> gList, String goodsId)
	{
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		this.context = context;
		this.v = v;
		this.guaranList = gList;
		this.goodsId = goodsId;

		// initUI must run first because initListener and initData use the views it finds.
		initUI();
		initListener();
		initData();

		this.setAnimationStyle(R.style.PopupWindowAinmation);
	}

	/**
	 * 初始化数据加载
	 */
	protected void initData()
	{
		serviceProtectAdapter = new ServiceProtectAdapter(context);
		serviceProtectAdapter.setData(guaranList);
		lv_view.setAdapter(serviceProtectAdapter);
	}

	/**
	 * 初始化UI
	 */
	protected void initUI()
	{
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		inflater = LayoutInflater.from(context);
		couponView = inflater.inflate(R.layout.layout_setvice_protect_popupwindow, null);
		couponView.setFocusable(true);
		dismiss_view = couponView.findViewById(R.id.dismiss_view);
		img_back = (ImageView) couponView.findViewById(R.id.img_back);
		tv_title = (TextView) couponView.findViewById(R.id.tv_title);
		img_close = (ImageView) couponView.findViewById(R.id.img_close);
		tv_title.setText(ApplicationContext.getString(R.string.service_description));
		lv_view = (ListView) couponView.findViewById(R.id.lv_service_protect);
		this.setContentView(couponView);
	}

	/**
	 * 设置监听
	 */
	protected void initListener()
	{
		dismiss_view.setOnClickListener(this);
		img_close.setOnClickListener(this);
		lv_view.setOnItemClickListener(mItemClickListener);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_close:
				showPopupWindow();
				break;
			case R.id.dismiss_view:
				showPopupWindow();
				break;
			default:
				break;
		}
	}

	/**
	 * 显示或关闭服务保障弹窗
	 */
	public void showPopupWindow()
	{
		// Toggles the window: it dismisses if it is showing, and otherwise opens it at the top of
		// v's window.
		if (this.isShowing())
		{
			dismiss();
		}
		else
		{
			showAtLocation(v, Gravity.TOP, 0, 0);
		}
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Items with a null or empty guarantee URL do nothing when tapped.
			if(!TextUtils.isEmpty(guaranList.get(position).getGuaranteeUrl())){

				// Builds the Intent for the WebActivity class name using the scheme from
				// FlavorSettings.
				Intent it = IntentBuilder.setIntent(null,FlavorSettings.getScheme(),"com.telsaren.TddPay.activity.WebActivity",null);
				// The item stores only a path, which is appended to the URL.MEMBER base.
				String url = URL.MEMBER + guaranList.get(position).getGuaranteeUrl();
				String title = guaranList.get(position).getGuaranteeIDes();
				// The title and full URL are passed to the web screen under the keys "title" and
				// "url".
				it.putExtra("title", title);
				it.putExtra("url",url);
				context.startActivity(it);
			}
		}
	};
}
