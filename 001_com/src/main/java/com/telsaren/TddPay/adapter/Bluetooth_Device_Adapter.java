/*
 * Lists Bluetooth devices held as ContactsBean items, showing each name with a paired or unpaired
 * status. Every getView inflates a fresh row without reusing convertView and stores that row's
 * status text and check icon in instance fields. getPaired then writes to those fields. Because of
 * this order, getPaired only acts on the row most recently built by getView.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.ContactsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @describe 蓝牙设备列表适配器，显示设备名称及配对状态
 */

public class Bluetooth_Device_Adapter extends BaseAdapter {
	public static int count = 0;
	public static Map<Object, Object> map = new HashMap<Object, Object>();
	public static String ids = "";
	private List<ContactsBean> list = new ArrayList<ContactsBean>();
	private Context context;
	int counts = 0;
	TextView tv_device_static;
	ImageView img_ok;
	public Bluetooth_Device_Adapter(Context context, List<ContactsBean> contactsList ) {
		this.context = context;
		list = contactsList;
 		checkPosition = new ArrayList<Integer>();
 	}

	@Override
	public int getCount() {
		// Reads the caller's list directly, so the count reflects whatever that list holds at the
		// time.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 		ContactsBean cont = list.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.bluetooth_device_item, null);
		LinearLayout lay_search_list= (LinearLayout) view.findViewById(R.id.lay_search_list);
		TextView tv_device_name= (TextView) view.findViewById(R.id.tv_device_name);
		tv_device_static= (TextView) view.findViewById(R.id.tv_device_static);
		img_ok= (ImageView) view.findViewById(R.id.img_ok);
		// Concatenating with "" turns a null name into the text "null" instead of throwing.
		tv_device_name.setText(cont.getName()+"");
 		// Must come after the two findViewById calls above, since getPaired writes to the fields
 		// they just set.
 		getPaired(cont.getMsg());
		lay_search_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
 				
			}
		});
		return view;
	}

 	List<Integer> checkPosition;

	
	/**
	 * A msg of exactly "0" means unpaired: the check icon becomes INVISIBLE, keeping its space,
	 * and the unpaired string is shown. Any other value counts as paired, and a null msg throws
	 * NullPointerException.
	 */
	public void getPaired(String msg){
		if(msg.equals("0")){
			img_ok.setVisibility(View.INVISIBLE);
			tv_device_static.setText(R.string.unpaired);
		}else{
			img_ok.setVisibility(View.VISIBLE);
			tv_device_static.setText(R.string.the_paired);
		}
		
	}
	
}
