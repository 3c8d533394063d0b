/*
 * List adapter that shows each QueryMakeAddressResponse as a row of three text fields: make man,
 * make tel, and an address joined from pro, city and address parts. Rows are inflated from
 * item_address and recycled through a ViewHolder kept as the view tag.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.vo.QueryMakeAddressResponse;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AddressAdapter extends BaseAdapter{
	
	LayoutInflater minflater;
	FinalBitmap fb;
	Context context;
	List<QueryMakeAddressResponse> lifeList;

	
	public AddressAdapter(Context context,List<QueryMakeAddressResponse> list){
		this.minflater=LayoutInflater.from(context);
		this.context=context;
		this.lifeList=list;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows.
		return lifeList!=null?lifeList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lifeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// A row is inflated only when there is no recycled view. The holder saved as the tag
			// lets later calls skip the findViewById lookups.
			convertView=minflater.inflate(R.layout.item_address, null);
			holder = new ViewHolder();
			/**设定图片缓存*/
			fb = FinalBitmap.create(context);
			fb.configLoadingImage(R.drawable.swd_loaging);
			
			holder.makeman = (TextView) convertView.findViewById(R.id.makeman);
			holder.maketel = (TextView) convertView.findViewById(R.id.maketel);
			holder.makeaddress = (TextView) convertView.findViewById(R.id.makeaddress);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		QueryMakeAddressResponse vo=lifeList.get(position);
		if (vo!=null) {
			try {
				holder.makeman.setText(vo.getMakeMan());
				holder.maketel.setText(vo.getMakeTel());
				// The three parts are joined with no separator; for example, pro A, city B and
				// address C show as ABC.
				holder.makeaddress.setText(vo.getMakePro()+vo.getMakeCity()+vo.getMakeAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}
	
	public final class ViewHolder{
		TextView makeman,maketel,makeaddress;
	}

	/**
	 * Removes the item from the list shared with the caller. The list view only redraws after
	 * notifyDataSetChanged.
	 */
	public void removeItem(int item){
		lifeList.remove(item);
	}
	
	
}
