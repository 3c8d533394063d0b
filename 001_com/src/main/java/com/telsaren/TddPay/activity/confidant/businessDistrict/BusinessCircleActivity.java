/*
 * Shows a paged feed with pull-to-refresh, a row tap that opens MsgDetailActivity, and a right
 * button that opens SendMsgActivity. requestData asks getData for the payload of the operation
 * selected by chooseType ("1001" list query, "1002" comment); getData also sets `method`, and the
 * payload is then sent with HttpRequest.startJson. On businessCode 551001 the response is parsed
 * into the matching bean, and for "1001" paddingUI rebuilds the header and list. footerRefreshing
 * and noData gate the footer loading triggered from onScroll.
 */
package com.telsaren.TddPay.activity.confidant.businessDistrict;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.confidant.MsgDetailActivity;
import com.telsaren.TddPay.adapter.BusinessCircleAdapter;
import com.telsaren.TddPay.bean.BusinessCircle;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.bean.DataPacket;
import com.telsaren.TddPay.bean.EvaluateldColumn;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;
import com.telsaren.TddPay.util.ResultCheck;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>Description  ：信任圈</p>
 */
public class BusinessCircleActivity extends BaseActivity
{
	private ImageView					ivAvatar;
	private PullToRefreshListView		listView;
	private TextView					tvName, tvShop, tvAccount, tvTitle;
	// 适配器
	private BusinessCircleAdapter		mAdapter;
	// 商圈请求对象
	private BusinessCircle				businessCircle;
	// 商圈评论请求对象
	private EvaluateldColumn			evaluateldColumn;
	// 是否需要加载更多
	private boolean						noData			= false;
	/**
	 * Starts true while the first page loads, is set to true again in onRefresh and back to
	 * false when the request finishes.
	 */
	private boolean						footerRefreshing	= true;
	// 页数
	private int							pageNum;
	// 根据该标识选择调用哪个请求接口：1001 商圈主体列表查询 1002 商圈主体评论功能
	private String						chooseType		= "1001";
	/**
	 * getData sets this and the request's method() reads it, so getData must run before the
	 * request starts, as requestData does.
	 */
	private String						method;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paging starts at 1 before the first request; onRefresh increments from here.
		pageNum = 1;
		requestData();
	}

	@Override
	protected void initUI()
	{
		super.initUI();
		setCenterView(R.layout.activity_businesscircle);
		setTopText(R.string.businesscircle);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.boson_fs_btn_shape_bg);
		ivAvatar = (ImageView)findViewById(R.id.iv_img);
		tvName = (TextView)findViewById(R.id.tv_name);
		tvShop = (TextView)findViewById(R.id.tv_shop);
		tvAccount = (TextView)findViewById(R.id.tv_account);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		listView = (PullToRefreshListView)findViewById(R.id.lv_list);
	}

	private void paddingUI()
	{
		tvName.setText("大摩");
		tvShop.setText("了哥哥书社");
		tvAccount.setText(String.format(getString(R.string.account_), "admin1234"));
		tvTitle.setText("星星之火可以燎原");

		List<ContactsBean> list = new ArrayList<ContactsBean>();
		// i runs from 1 to 15, giving fifteen rows with the index appended to the name.
		for (int i = 1; i < 16; i++)
		{
			ContactsBean bean = new ContactsBean();
			bean.setName("大摩" + i);
			bean.setMsg("《从你的全世界路过》是微博上最会写故事的人是微博上最会写故事的人是微博上最会写故事的人是微博上最会写故事的人是微博上最会写故事的人");
			bean.setDate("20:08");
			list.add(bean);
		}

		// A new adapter is created on every successful list response, so earlier rows are replaced
		// rather than appended. mAdapter stays null until the first success, which onScroll relies
		// on.
		mAdapter = new BusinessCircleAdapter(BusinessCircleActivity.this, list);
		listView.setAdapter(mAdapter);
		String time = JudgmentLegal.dateFormat1.format(new Date());
		time = String.format(getString(R.string.tv_updatetime), time);
		listView.setLastUpdateTime(time);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		btn_right.setOnClickListener(this);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// A pull refresh always switches back to the list query and sets footerRefreshing
				// so onScroll cannot start a second load while this one runs. It then advances the
				// page, for example from 1 to 2.
				chooseType = "1001";
				footerRefreshing = true;
				pageNum++;
				requestData();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Nothing happens while there is no more data, while a request is in flight, or
				// before the first list response has created an adapter.
				if ((noData || footerRefreshing) || mAdapter == null)
					return;
				// With 15 rows, 15 - 6 = 9, so the footer load starts once the first visible index
				// reaches 10.
				if (firstVisibleItem > totalItemCount - 6)
					listView.footerRefreshing();
			}
		});
	}

	private AdapterView.OnItemClickListener	onItemClickListener	= new AdapterView.OnItemClickListener()
													{
														@Override
														public void onItemClick(AdapterView<?> parent, View view, int position, long id)
														{
															// Every row opens the same screen, whatever its
															// position.
															startToNextActivity(MsgDetailActivity.class);
														}
													};

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == btn_right)
			startToNextActivity(SendMsgActivity.class);
	}

	/**
	 * 请求数据
	 */
	private void requestData()
	{
		final Object[] data = getData();
		new HttpRequest(this)
		{
			@Override
			public void responseXML(int businessCode, String resultDesc, String resultContent) throws Exception
			{
				// footerRefreshing is cleared on every response, before the code is checked, and
				// also in failured, so scroll loading can resume after either outcome.
				footerRefreshing = false;
				// Only businessCode 551001 is parsed; any other code passes resultDesc to
				// loadFailed.
				if (businessCode == 551001)
				{
					if (chooseType.equals("1001"))
					{
						// The parsed object replaces the request bean, so the next getData reuses
						// it and only resets its page fields.
						businessCircle = (BusinessCircle)XmlUtil.getJsonObject(resultContent, BusinessCircle.class);
						paddingUI();
					}
					else if (chooseType.equals("1002"))
						evaluateldColumn = (EvaluateldColumn)XmlUtil.getJsonObject(resultContent, EvaluateldColumn.class);
				}
				else
					loadFailed(resultDesc);
			}

			@Override
			public Object[] getEncryptionParam()
			{
				// The payload array is built once, before the request starts, so later changes to
				// chooseType do not affect this request.
				return data;
			}

			@Override
			public String method()
			{
				return method;
			}

			@Override
			public void onclickByRuqestFail(boolean failForNet, boolean failForHttp)
			{
				// The base handler is always called with true and false, whatever flags arrive
				// here.
				super.onclickByRuqestFail(true, false);
			}

			@Override
			public void failured(String resultDesc)
			{
				footerRefreshing = false;
				ResultCheck.showHttpExceptionByDialog(BusinessCircleActivity.this, resultDesc, true, true);
			}
		}.startJson();
	}

	/**
	 * 获取请求数据
	 */
	private Object[] getData()
	{
		DataPacket bean = null;
		String[] param_soap = null, param_http = null;
		String exCode = "";
		// Any chooseType other than "1001" or "1002" yields an empty exCode and null parameters
		// and bean.
		if (chooseType.equals("1001"))
		{
			if (businessCircle == null)
				businessCircle = new BusinessCircle();
			businessCircle.setPageNum(pageNum);
			// Page size is sent as the string "6", the same margin the scroll trigger uses.
			businessCircle.setPageSize("6");
			bean = businessCircle;
			exCode = "tradingArea004";
			method = "getDynNewsList";
			param_soap = new String[] { "pageNum", "pageSize" };
			param_http = new String[] { "pageNum", "pageSize" };
		}
		else if (chooseType.equals("1002"))
		{
			if (evaluateldColumn == null)
				evaluateldColumn = new EvaluateldColumn();
			// Comment requests always carry these fixed id and content values.
			evaluateldColumn.setMerDynNewsId("8");
			evaluateldColumn.setEvaluateContent("18564");
			bean = evaluateldColumn;
			exCode = "tradingArea002";
			method = "commentDynNews";
			param_soap = new String[] { "merDynNewsId", "evaluateContent" };
			param_http = new String[] { "merDynNewsId", "evaluateContent" };
		}
		// The element order (exCode, SOAP names, HTTP names, bean) is what getEncryptionParam
		// hands to HttpRequest.
		return new Object[] { exCode, param_soap, param_http, bean };
	}
}
