/*
 * Dialog that parses a JSON reply and shows the first treasure item's image, name, optional
 * addition count and price, then closes itself after a timeout. The constructors only store the
 * JSON and the timeout; parsing and the auto-dismiss timer both start in onCreate.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.common.util.ReqJsonUtil;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemResponse;
import com.telsaren.TddPay.activity.life.jx.vo.FindChestsItemVo;

import java.text.DecimalFormat;

import net.tsz.afinal.FinalBitmap;

public class ClairDialog extends Dialog{
	
	private ImageView chests_img;
	private TextView chests_name;
	private TextView chests_money;
	private TextView chests_addition;
	private FinalBitmap fb;
	private FindChestsItemVo findChestsItemres;
	private FindChestsItemResponse chest;
	private String json;
	/**
	 * Seconds before the dialog closes itself; the three-argument constructor uses 3.
	 */
	private int timeout;
	/**
	 * Self reference read by the delayed dismiss runnable.
	 */
	private ClairDialog clairDialog;
	/**
	 * False unless a caller changes it; while false, the addition view is neither shown nor
	 * filled.
	 */
	boolean showAdditon=false;//是否显示xxx钥匙
	public ClairDialog(Context context, int theme,String json) {
		this(context, theme,json,3);
	}
	public ClairDialog(Context context,int theme,String json,int timeout)
	{
		super(context,theme);
		this.json=json;
		this.timeout=timeout;
		clairDialog=this;
	}
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_perspectivedetail);
		chests_img=(ImageView) findViewById(R.id.chests_img);
		chests_name=(TextView) findViewById(R.id.chests_name);
		 chests_money = (TextView)findViewById(R.id.chests_money);
		 chests_addition=(TextView) findViewById(R.id.chests_addition);
		// The delay is timeout seconds in milliseconds, so 3 gives 3000. The isShowing check skips
		// dismiss when the dialog is already closed.
		new Handler().postDelayed(new Runnable(){ 
			public void run() { 
				if(clairDialog!=null&&clairDialog.isShowing())
				{
					clairDialog.dismiss(); 
				}
			} 
		}, timeout*1000);
		findChestsItemres=(FindChestsItemVo) ReqJsonUtil.changeToObject(json,FindChestsItemVo.class);
		if(findChestsItemres!=null)
		{
			 // Only the first entry of the returned list is shown.
			 chest = findChestsItemres.getOutParam().getLife().getLifeList().get(0);
			 if (chest != null) 
			 {
					fb =FinalBitmap.create(getContext());
					fb.display(chests_img, chest.getTreasureImg());
					 DecimalFormat decimalFormat=new DecimalFormat("0.00"); 
					chests_name.setText(chest.getTreasureName());
					if(showAdditon)
					{
						chests_addition.setVisibility(addtionVisibility(chest));
						if(keyOrProp(chest))
						{
							// The addition is parsed as an integer before display, so "05" shows
							// as "x5".
							chests_addition.setText("x"
									+Integer.parseInt(chest.getAddition()));	
						}
					}
					chests_money.setVisibility(priceVisibility(chest));
					// Only money that parses is formatted. priceVisibility may still show the view
					// for bonus, key or prop items.
					if(hasMoney(chest))
					{
						// Money is in hundredths: "1250" becomes 12.5 and is shown as "￥12.50".
						chests_money.setText("￥"
								+ decimalFormat.format(Float.parseFloat(chest
										.getTreasureMoney()) / 100.0F));
					}
			 }
		}
	}
	private int priceVisibility(FindChestsItemResponse chest) {
		// Types 1002, 1003 and 1004 keep the view visible even when the money does not parse.
		// Otherwise INVISIBLE hides it but keeps its space in the layout.
		if(bonus(chest)||keyOrProp(chest)||hasMoney(chest))
		{
			return View.VISIBLE;
		}
		return View.INVISIBLE;
	}
	private int addtionVisibility(FindChestsItemResponse chest)
	{
		if (keyOrProp(chest)) {
			return View.VISIBLE;
		}
		return View.INVISIBLE;
	}
	/**
	* 判断是否为钥匙或道具类宝物
	* @return
	 */
	private boolean keyOrProp(FindChestsItemResponse chest) {
		// Treasure types 1003 and 1004 count as key or prop.
		return "1003".equals(chest.getTreasureType())||"1004".equals(chest.getTreasureType());
	}
	/**
	 * 判断是否为红包类型的宝物
	 * @return
	 */
	private boolean bonus(FindChestsItemResponse chest) {
		return "1002".equals(chest.getTreasureType());
	}
	private boolean hasMoney(FindChestsItemResponse chest)
	{
		try {
			// Any parse failure returns false, including a null money string, for which
			// Float.parseFloat throws NullPointerException.
			Float.parseFloat(chest.getTreasureMoney());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
