/*
 * Shows a list of problem types fetched from the server, lets the user pick at most one, and hands
 * its id and label to a callback. onCreate wires the close, row and confirm listeners, attaches
 * the adapter, then calls initData. On success, initData fills the adapter and its map of selected
 * flags, keyed by the type id as a string, and then shows the confirm button. The choice lives in
 * problemType (0 means none) and problemContent. The context must be a CreateProblemActivity,
 * since close and confirm cast it to set isShow.
 */
package com.telsaren.TddPay.view.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.common.util.Logger;
import com.telsaren.TddPay.activity.total.setting.CreateProblemActivity;
import com.telsaren.TddPay.adapter.customerservice.ProblemTypeAdapter;
import com.telsaren.TddPay.bean.customerservice.ProblemType;
import com.telsaren.TddPay.control.MyApplication;
import com.telsaren.TddPay.sax.customerservice.ProblemTypeSax;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.NewDialogUtil;
import com.telsaren.TddPay.view.NewResultDialog;

import java.util.List;

/**
 * 模块 : 客户服务<br>
 * 功能 : 问题类型选择，弹出对话框<br>
 */
public class ProblemTypesDialog extends Dialog {
	/**
	 * Kept to load drawables, run the request and reach the owning CreateProblemActivity.
	 */
	private Context context;
	private ImageView ibt_close;
	private ListView feedback_list;
	// 接口回调
	ProblemCallBack pb;
	// 适配器
	ProblemTypeAdapter adapter;
	// 问题类型
	private int problemType=0;
	//设置模型集合
	private List<ProblemType> list;
	//确认按钮
	private Button mBtn_ok;
	//问题类型
	private String problemContent;


	public ProblemTypesDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 创建弹出窗口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_problem_type);
		// Stops the window's default dialog background from drawing behind the layout.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ibt_close = (ImageView) findViewById(R.id.ibt_close);
		feedback_list = (ListView) findViewById(R.id.feedback_list);
		mBtn_ok = (Button) findViewById(R.id.btn_ok);
		// 点击关闭按钮
		ibt_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the chosen id back at 0, confirm sends nothing until a type is picked
				// again.
				problemType=0;
				// The context is cast to CreateProblemActivity after dismissing, so any other
				// context throws ClassCastException here.
				dismiss();
				((CreateProblemActivity)context).isShow = true;
			}
		});
		// 选择问题类型
		feedback_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tvId = (TextView) view.findViewById(R.id.tv_type_id);
				TextView tvType = (TextView) view.findViewById(R.id.tv_type);
				ImageView iv = (ImageView) view.findViewById(R.id.iv_isselect);
				// The id is read back from the row's tv_type_id text, so that text must parse as
				// an integer, or Integer.valueOf throws NumberFormatException.
				int problemTypes = Integer.valueOf(tvId.getText().toString().trim());
				// Tapping the chosen row again clears the choice: with problemType 3, tapping row
				// 3 sets it to 0 and drops the label.
				if (problemTypes==problemType) {
					problemType=0;
					//问题类型设置回灰色
					for (String key : adapter.map.keySet()) {
						adapter.map.put(key, false);
					}
					adapter.map.put(String.valueOf(problemTypes), false);
					// The tapped row's icon changes at once, before the list redraws.
					iv.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));
					problemContent = null;
				}else {
					// For example, with 3 chosen, tapping row 5 sets problemType to 5, flag 3 to
					// false and flag 5 to true.
					problemType=problemTypes;
					problemContent = tvType.getText().toString().trim();
					//问题类型设置回灰色
					for (String key : adapter.map.keySet()) {
						adapter.map.put(key, false);
					}
					adapter.map.put(String.valueOf(problemTypes), true);
					iv.setImageDrawable(context.getResources().getDrawable(R.drawable.address_red));
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		//点击确认
		mBtn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing happens without a choice. pb must have been set through setData, or send
				// throws NullPointerException.
				if (problemType!=0) {
					pb.send(problemType, problemContent);
					dismiss();
					((CreateProblemActivity)context).isShow = true;
				}
			}
		});
		
		// 创建适配器
		adapter = new ProblemTypeAdapter(context);
		// 绑定适配器
		feedback_list.setAdapter(adapter);
		// Runs after the adapter exists, because the response handler writes into it.
		initData();
	}
	
	/**
	 * 设置回调
	 * @param pb 接口实例
	 */
	public void setData(ProblemCallBack pb) {
		// Stores the callback that confirm invokes.
		this.pb = pb;

	}

	/**
	 * 获取数据
	 */
	protected void initData() {
		// The overrides supply the method name, the parameters and the result handlers, and
		// startRequest sends the request.
		new HttpRequest(context) {

			@Override
			public String method() {
				return "findWorkOrderType";
			}

			@Override
			public Object[] getEncryptionParam() {
				ProblemType pt = new ProblemType();
				// Sends an empty ProblemType as the request model, with the two middle entries
				// null.
				return new Object[] { "shopMall530", null, null, pt };
			}

			@Override
			public void responseXML(int respCode, String errInfo, String response) throws Exception {
				// Only 551001 fills the list. 551018 leaves the list empty, and any other code
				// shows errInfo in a one-button dialog.
				if (respCode==551001) {
					Logger.d("ProblemTypesDialog", String.valueOf(respCode));
					//得到设置模型
					list = new ProblemTypeSax().parseXML(response);
					//绑定数据
					adapter.setData(list);
					//添加问题类型不同状态的对应id
					for (int i = 0; i < list.size(); i++) {
						// The keys use String.valueOf of the type id, matching the lookups done on
						// row clicks, and all start unselected.
						adapter.map.put(String.valueOf(list.get(i).getTypeId()), false);
					}
					//设置刷新
					adapter.notifyDataSetChanged();
					//显示确认按钮
					mBtn_ok.setVisibility(View.VISIBLE);
				}else if (respCode==551018) {
					//没有数据
				}else {
					NewDialogUtil.showOneBtnDialog(context, errInfo, null, MyApplication.getStrings(R.string.sure), true);
				}
			}

			@Override
			public void failured(String errorInfo) {
				// A failed request shows an operation-failed dialog instead of the list.
				NewResultDialog dialog = new NewResultDialog(context, NewResultDialog.TYPE_OPERATE_FAIL, "创建问题");
				dialog.show();
			}

			@Override
			public boolean isRSAEncry() {
				return false;
			}
			@Override
			public void onclickByRuqestFail(boolean isCloseCurrentForNet,boolean isCloseCurrentForHttp) {
				// Always passes true, true, whatever arguments arrive.
				super.onclickByRuqestFail(true, true);
			}
			
		}.startRequest();

	}

	/**
	 * 创建用户问题类型已选择的类型ID接口回调
	 */
	public interface ProblemCallBack {
		void send(int problem, String content);
	}
}
