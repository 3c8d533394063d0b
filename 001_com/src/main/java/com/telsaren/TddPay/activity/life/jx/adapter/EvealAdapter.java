/*
 * Binds a list of EvalModel rows into views with photo, nickname, time and content. Every
 * report-button click is passed to the Callback given in the constructor, and the button's tag
 * holds the Integer position of its row.
 */
package com.telsaren.TddPay.activity.life.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.life.jx.model.EvalModel;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**鉴赏列表的Adapter
 * 
 * */
public class EvealAdapter extends BaseAdapter implements OnClickListener{
	LayoutInflater minflater;
	
	Context context;
	List<EvalModel> lifeList;
	FinalBitmap fb;
	/**
	 * Receives every report-button click and must not be null, since onClick calls it directly.
	 */
	private Callback mCallback;
	public EvealAdapter(Context context,
			List<EvalModel> lifeList,Callback callback) {
		this.minflater= LayoutInflater.from(context);
		this.context = context;
		this.lifeList = lifeList;
		this.fb=FinalBitmap.create(context);
		this.mCallback=callback;
	}
	
	/**
	 * A null or empty list counts as zero rows.
	 */
	public int getCount() {
		int count = 0;
		if(lifeList!=null&&!lifeList.isEmpty()){
			count = lifeList.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return lifeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView=minflater.inflate(R.layout.item_eveal, null);
			holder = new ViewHolder();
			// Each newly inflated row replaces fb with a fresh loader set to the swd_loaging
			// placeholder, which then serves later display calls.
			fb=FinalBitmap.create(context);
			fb.configLoadingImage(R.drawable.swd_loaging);
			holder.eveal_name=(TextView) convertView.findViewById(R.id.eveal_name);
			holder.eveal_time=(TextView) convertView.findViewById(R.id.eveal_time);
			holder.eveal_content=(TextView) convertView.findViewById(R.id.eveal_content);
			holder.eveal_photo=(ImageView) convertView.findViewById(R.id.eveal_photo);
			holder.report_btn=(Button)convertView.findViewById(R.id.report_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		EvalModel vo = lifeList.get(position);
		// For a null item the recycled row keeps its previous texts and photo.
		if(vo != null){
			// Any exception from the getters skips the remaining
			// setters for this row.
			try{
				// A null or empty photo path clears the image, so a recycled row does not show
				// another member's photo.
				if(vo.getEvalMemberPhoto()!=null&&!vo.getEvalMemberPhoto().equals("")){
					fb.display(holder.eveal_photo,vo.getEvalMemberPhoto());
				}else{
					holder.eveal_photo.setImageDrawable(null);
				}
				holder.eveal_name.setText(vo.getEvalNickName());
				holder.eveal_time.setText(vo.getEvalTime());
				holder.eveal_content.setText(vo.getEvalContent());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// The listener and tag are set on every bind, so a recycled button reports its current
		// position rather than the one it was inflated for.
		holder.report_btn.setOnClickListener(this);
		holder.report_btn.setTag(position);
		return convertView;
	}
	
	public final class ViewHolder {
		TextView eveal_name;
		TextView eveal_content;
		TextView eveal_time;
		ImageView eveal_photo;
		Button report_btn;
	}

	/**
	 * Appends to the same list the adapter reads; the caller has to notify the list view before
	 * the new row appears.
	 */
	public void addItem(EvalModel item){
		lifeList.add(item);
	}
	@Override
	public void onClick(View v) {
		mCallback.click(v);
	}
	
	public interface Callback{
		public void click(View v);
	}

}
