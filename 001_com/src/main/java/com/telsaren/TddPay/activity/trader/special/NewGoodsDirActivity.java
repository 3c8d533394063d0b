/*
 * Shows a two-level goods category browser: a left list of top-level categories and a right list
 * of the children of the chosen one, both read from the local category table through
 * CategoryGoodsDao. On start it sends a findGoodsType request. A 551001 reply carries XML that
 * InsertHandler hands to GetStringsAsyncTask, which parses and stores it off the main thread and
 * then fills the left list through showAdapter. A 551217 reply fills the left list straight from
 * the stored table. Clicking a left row shows its children on the right; clicking a right row
 * opens GoodsDirActivity for that child.
 */
package com.telsaren.TddPay.activity.trader.special;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.BaseActivity;
import com.telsaren.TddPay.activity.trader.GoodsDirActivity;
import com.telsaren.TddPay.adapter.Sliding.LeftViewAdapter;
import com.telsaren.TddPay.adapter.Sliding.RightListAdapter;
import com.telsaren.TddPay.bean.GoodsType;
import com.telsaren.TddPay.bean.GoodsTypeList;
import com.telsaren.TddPay.control.RecordPreferences;
import com.telsaren.TddPay.db.CategoryGoodsDao;
import com.telsaren.TddPay.util.DialogUtil;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.log.LogHelper;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.util.XmlUtil;
import com.telsaren.TddPay.view.NewResultDialog;
import com.telsaren.TddPay.view.Sliding.AnimationSildingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NewGoodsDirActivity extends BaseActivity {
	private CategoryGoodsDao categoryGoodsDao;// 数据库对象
	private RecordPreferences categoryshare;// 存MD5的数据库的对象
	private GoodsTypeList typeList; // 商品类别对象
	private GoodsType goodsType;
	/**
	 * Gets one more entry at start, after a loaded reply and on each left-row click; nothing shown
	 * here removes from it.
	 */
	private Vector<GoodsType> goodsTypes;
	/**
	 * Raw XML of the last 551001 reply, written by responseXML and read by InsertHandler when it
	 * starts the parse task.
	 */
	private String responeStr;
	private List<GoodsType> cateList;// 一级品类列表
	private Handler handler;
	/**
	 * Deduplicated children of the last clicked left row; right-row clicks index into it by
	 * position.
	 */
	private List<GoodsType> secoudList;
	/**
	 * Parent ID last passed to showAdapter, starting as ""; onPostExecute copies it into goodsType
	 * as its ID.
	 */
	private String fatherTypeID = "";

	private AnimationSildingLayout layout;
	ListView leftList;
	public ListView rightList;

	LeftViewAdapter leftViewAdapter;
	RightListAdapter rightListAdapter;
	List<GoodsType> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// goodsTypes and goodsType are only assigned in initData, so this line needs initData to
		// have run already, which here can only happen inside super.onCreate.
		goodsTypes.add(goodsType);
		requestData("1001");
	}

	@Override
	protected void initUI() {
		super.initUI();
		setCenterView(R.layout.food);
		setTopText("商品目录");
		leftList = (ListView) findViewById(R.id.list);
		rightList = (ListView) findViewById(R.id.list1);
		layout = (AnimationSildingLayout) findViewById(R.id.main_slayout);
		layout.initLayout(leftList, rightList);
	}

	@Override
	public void initData() {
		super.initData();
		categoryshare = RecordPreferences.getInstance(this);
		categoryGoodsDao = new CategoryGoodsDao(NewGoodsDirActivity.this);
		cateList = new ArrayList<GoodsType>();
		goodsTypes = new Vector<GoodsType>();
		goodsType = new GoodsType();
		// showAdapter is later called with this "0" parent, so the left list shows the categories
		// stored under "0".
		goodsType.setFatherTypeID("0");
		handler = new InsertHandler();
	}

	@Override
	protected void initListener() {
		super.initListener();
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position < cateList.size()) {
					goodsTypes.add(cateList.get(position));
					layout.startSildingInAnimation(position);
					// Children come only from the local table, so they appear only once the parse
					// task has stored them.
					secoudList = categoryGoodsDao.getCategoryList(cateList.get(
							position).getGoodsTypeID());
					leftViewAdapter.setSelectedPosition(position);
					leftViewAdapter.notifyDataSetInvalidated();
					// 去除重复的品类
					if (secoudList != null && secoudList.size() > 0) {
						// Keeps the first of each repeated ID. y walks down from the end, so a
						// removal shifts only rows already checked. For IDs [A,B,A,C,B], x=0 drops
						// the A at index 2, giving [A,B,C,B]; x=1 drops the last B, giving
						// [A,B,C].
						for (int x = 0; x < secoudList.size(); x++) {
							for (int y = secoudList.size() - 1; y > x; y--) {
								if (secoudList
										.get(x)
										.getGoodsTypeID()
										.equals(secoudList.get(y)
												.getGoodsTypeID())) {
									secoudList.remove(y);

								}
							}
						}
					}
					rightListAdapter = new RightListAdapter(
							NewGoodsDirActivity.this, secoudList, position);
					rightList.setAdapter(rightListAdapter);
					layout.startSildingInAnimation(position);
				}
			}

		});
		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent it = new Intent(NewGoodsDirActivity.this,
						GoodsDirActivity.class);
				// arg2 is used as a row of secoudList, so the ID matches the tapped row when the
				// right list was bound by the left-click handler.
				it.putExtra("fFatherTypeID", secoudList.get(arg2)
						.getGoodsTypeID());
				startActivity(it);
			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void requestData(final String type) {

		HttpRequest request = new HttpRequest(NewGoodsDirActivity.this) {
			@Override
			public Object[] getEncryptionParam() {
				// The field is set to "newMD5" just before the check, so the check always passes
				// and the stored category table is emptied each time the parameters are built.
				typeList = new GoodsTypeList();
				typeList.setFatherTypeID("newMD5");
				if ("newMD5".equals(typeList.getFatherTypeID())) {
					categoryGoodsDao.deleteAll();
				}
				return new Object[] { "shopMall01", new String[] { "typeMD5" },
						new String[] { "fatherTypeID" }, typeList };
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}

			@Override
			public String method() {
				return "findGoodsType";
			}

			@Override
			public void responseXML(int respCode, String errInfo,
					String response) throws Exception {
				// The XML is kept in responeStr and a what=1 message makes InsertHandler start the
				// parse task.
				if (551001 == respCode) {
					responeStr = response;
					Message handlerMsg = handler.obtainMessage();
					handlerMsg.what = 1;
					handler.sendMessage(handlerMsg);
				} else if (551217 == respCode) {
					goodsTypes.add(goodsType);
					showAdapter(type, goodsType.getFatherTypeID());
				} else if (551018 == respCode) {
					// do nothing;
				} else {
					// Any other code clears isFirstRequest and shows errInfo in a one-button
					// dialog.
					NewGoodsDirActivity.this.isFirstRequest = false;
					NewDialogUtil.showOneBtnDialog(NewGoodsDirActivity.this,
							errInfo, null, NewGoodsDirActivity.this.getString(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				NewGoodsDirActivity.this.isFirstRequest = false;
				final NewResultDialog dialog = new NewResultDialog(
						NewGoodsDirActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
			}

			@Override
			public void start() {
				super.start();
			}

			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,
					boolean isCloseCurrentForHttp) {
				// Ignores the flags it receives and always passes true for both to the base
				// method.
				super.onclickByRuqestFail(true, true);
			}
		};
		request.startRequest();
	}

	private class GetStringsAsyncTask extends
			AsyncTask<String, Void, GoodsTypeList> {
		@Override
		protected void onPostExecute(GoodsTypeList result) {
			super.onPostExecute(result);
			// A null result means parsing or storing threw in doInBackground, so the loading
			// dialog is closed and a failure dialog is shown instead.
			if (result == null) {
				DialogUtil.dismissDialog();
				NewGoodsDirActivity.this.isFirstRequest = false;
				final NewResultDialog dialog = new NewResultDialog(
						NewGoodsDirActivity.this, NewResultDialog.TYPE_OPERATE_FAIL);
				dialog.show();
				return;
			}
			// fatherTypeID is whatever showAdapter last set, or "" if it has not run yet.
			goodsType.setGoodsTypeID(fatherTypeID);
			goodsTypes.add(goodsType);
			showAdapter("1001", goodsType.getFatherTypeID());
			DialogUtil.dismissDialog();

		}

		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingDialog(NewGoodsDirActivity.this, "正在努力为您加载");
			super.onPreExecute();
		}

		@Override
		protected GoodsTypeList doInBackground(String... params) {
			try {
				LogHelper.i("goodsDirs", "xml===" + params[0]);
				typeList = (GoodsTypeList) XmlUtil.getCategoryObject(params[0],
						GoodsTypeList.class, "column");
				// The reply's MD5 is saved under "categoryMD5" before the rows are inserted. Any
				// exception in these steps makes the task return null.
				categoryshare.addMdData(
						"categoryMD5",
						typeList.getMd5());
				categoryGoodsDao.insertCategoryList(typeList);

				_global.setCategoryXML(false);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return typeList;
		}
	}

	@SuppressLint("HandlerLeak")
	private class InsertHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Closes any open dialog before the task opens its own loading dialog in
				// onPreExecute.
				DialogUtil.dismissDialogWithoutLimit();
				GetStringsAsyncTask asyncTask = new GetStringsAsyncTask();
				asyncTask.execute(new String[] { responeStr });
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reloads cateList with the stored children of fatherTypeID and removes repeated IDs, keeping
	 * the first. It binds them to the left list for type "1001" or the right list for "1002", with
	 * no row selected (-1); other types bind nothing. If the table holds no children, neither
	 * adapter changes.
	 */
	public void showAdapter(String type, String fatherTypeID) {

		List<GoodsType> tempList = new ArrayList<GoodsType>();
		tempList.addAll(cateList);

		cateList.clear();
		// Remembered so a later parse task reuses this parent as goodsType's ID.
		this.fatherTypeID = fatherTypeID;

		cateList = categoryGoodsDao.getCategoryList(fatherTypeID);
		if (cateList != null && cateList.size() > 0) {
			tempList.clear();
			// 去除重复的品类
			for (int x = 0; x < cateList.size(); x++) {
				for (int y = cateList.size() - 1; y > x; y--) {
					if (cateList.get(x).getGoodsTypeID()
							.equals(cateList.get(y).getGoodsTypeID())) {
						cateList.remove(y);

					}
				}
			}
			if ("1001".equals(type)) {
				leftViewAdapter = new LeftViewAdapter(NewGoodsDirActivity.this,
						cateList, -1);
				leftList.setAdapter(leftViewAdapter);
			} else if ("1002".equals(type)) {
				rightListAdapter = new RightListAdapter(
						NewGoodsDirActivity.this, cateList, -1);
				rightList.setAdapter(rightListAdapter);
			}

		}
	}
}
