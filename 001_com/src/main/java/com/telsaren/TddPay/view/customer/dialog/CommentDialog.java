/*
 * Lets the user rate a work order with one of five rows and submits that rating to the server.
 * Tapping a row lights its star, grays all the others and sets the score, with row one giving 5
 * down to row five giving 1; tapping the lit row again resets the score to 0. OK with a nonzero
 * score sends the evaluateWorkOrder request with the work order id and the score, then closes at
 * once; the response arrives later. A success code reports "ok" to the registered listener, so
 * setId and setOkListener should be called before the user can press OK.
 */
package com.telsaren.TddPay.view.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.FeedBack;
import com.telsaren.TddPay.util.HttpRequest;
import com.telsaren.TddPay.util.ToastUtil;

public class CommentDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Used for drawables, toasts and building the HTTP request.
	 */
	private Context context;
	private Button btn_cancel, btn_ok;
	private LinearLayout ll_one, ll_two, ll_three, ll_four, ll_five;
	private ImageView iv_one, iv_two, iv_three, iv_four, iv_five;
	/**当前评论分数*/
	private int fraction = 0; 
	/**工单ID*/
	private String workOrderId;
	
	public CommentDialog(Context context)
	{
		super(context);
		this.context = context;
	}
	
	/**
	 * The id is sent as workOrderId when the rating is submitted.
	 */
	public void setId(String id){
		this.workOrderId = id;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_comment);
		// A transparent window background, so only the layout's own shapes show.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		iv_one = (ImageView) findViewById(R.id.iv_one);//第一颗星
		iv_two = (ImageView) findViewById(R.id.iv_two);//第二颗星
		iv_three = (ImageView) findViewById(R.id.iv_three);//第三颗星
		iv_four = (ImageView) findViewById(R.id.iv_four);//第四颗星
		iv_five = (ImageView) findViewById(R.id.iv_five);//第五颗星
		
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		ll_three = (LinearLayout) findViewById(R.id.ll_three);
		ll_four = (LinearLayout) findViewById(R.id.ll_four);
		ll_five = (LinearLayout) findViewById(R.id.ll_five);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		ll_three.setOnClickListener(this);
		ll_four.setOnClickListener(this);
		ll_five.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Every row and button uses this one handler and is told apart by view id.
		switch (v.getId())
		{
			case R.id.ll_one:
				// Tapping the lit row turns it off. For example, with fraction 0 a tap on row one
				// lights it and sets 5, and a second tap grays it and sets 0. Tapping row two
				// while fraction is 5 lights row two and sets 4.
				if(fraction==5){
					iv_one.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
					fraction = 0;
				}else{
					iv_one.setImageDrawable(context.getResources().getDrawable(R.drawable.address_red));//开
					fraction = 5;
				}
				// The other four stars are always grayed, so at most one star is lit at a time.
				iv_two.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_three.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_four.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_five.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				break;
			case R.id.ll_two:
				if(fraction==4){
					iv_two.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
					fraction = 0;
				}else{
					iv_two.setImageDrawable(context.getResources().getDrawable(R.drawable.address_red));//开
					fraction = 4;
				}
				iv_one.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_three.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_four.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_five.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				break;
			case R.id.ll_three:
				if(fraction==3){
					iv_three.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
					fraction = 0;
				}else{
					iv_three.setImageDrawable(context.getResources().getDrawable(R.drawable.address_red));//开
					fraction = 3;
				}
				iv_one.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_two.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_four.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_five.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关

				break;
			case R.id.ll_four:
				if(fraction==2){
					iv_four.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
					fraction = 0;
				}else{
					iv_four.setImageDrawable(context.getResources().getDrawable(R.drawable.address_red));//开
					fraction = 2;
				}
				iv_one.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_two.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_three.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_five.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				break;
			case R.id.ll_five:
				if(fraction==1){
					iv_five.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
					fraction = 0;
				}else{
					iv_five.setImageDrawable(context.getResources().getDrawable(R.drawable.address_red));//开
					fraction = 1;
				}
				iv_one.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_two.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_three.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				iv_four.setImageDrawable(context.getResources().getDrawable(R.drawable.address_gray));//关
				break;
			case R.id.btn_cancel:
				// The score is cleared so an abandoned choice does not stay behind if the dialog
				// is shown again.
				fraction = 0;
				dismiss();// 返回
				break;
			case R.id.btn_ok:
				// A score of 0 blocks submission and shows a centered prompt.
				if(fraction!=0){
					requestData();
					// Dismissed right after the request starts, so the result only appears as a
					// toast or through the listener.
					dismiss();// 退出
				}else{
					ToastUtil.ShowCenter("请选择", context);
				}
				break;
		}
	}
	
	/**
	 * Callback for a saved rating; getData receives the string "ok".
	 */
	public interface OkSetOnClickListener{
		public void getData(String data);
	}
	/**
	 * 点击确定回调函数
	 */
	public OkSetOnClickListener listener;
	/**
	 *  点击确定回调函数
	 * @param listener
	 */
	public void setOkListener(OkSetOnClickListener listener){
		// The listener is called without a null check, so it must be set before a successful
		// submit.
		this.listener = listener;
	}
	
	/**
	 * Builds the request as an anonymous HttpRequest: the method name, RSA turned off and the
	 * parameter array below, then starts it through startRequestNoFastClick.
	 */
	public void requestData()
	{
		new HttpRequest(context)
		{
			@Override
			public void responseXML(int respCode, String errorInfo, String response)throws Exception
			{
				// 551001 means the evaluation was saved and 551018 means it was rejected. Any
				// other code goes to failured(), which shows a failure message.
				if(551001 == respCode)
				{
					listener.getData("ok");
					ToastUtil.Show("评价成功", context);
				}
				else if(551018==respCode){
					ToastUtil.Show("评价失败", context);
				}
				else
				{
					failured(errorInfo);
				}
			}
			
			@Override
			public String method()
			{
				return "evaluateWorkOrder";
			}
			
			@Override
			public boolean isRSAEncry()
			{
				return false;
			}
			
			@Override
			public Object[] getEncryptionParam()
			{
				// fraction is sent as text; for example, a score of 4 becomes startCount "4".
				FeedBack feedBack = new FeedBack();
				feedBack.setWorkOrderId(workOrderId);
				feedBack.setStartCount(String.valueOf(fraction));
				// Returns a fixed string, two identical field-name arrays and the filled FeedBack
				// bean, in the order the request expects.
				return new Object[]{"shopMall3004Base64", new String[]{"workOrderId","startCount"},new String[]{"workOrderId","startCount"}, feedBack};
			}
			
			@Override
			public void failured(String errorInfo)
			{
				// Used for every response code other than the two checked above, and shows the
				// same failure toast as code 551018.
				ToastUtil.Show("评价失败", context);
				
			}
		}. startRequestNoFastClick();
	}
}
