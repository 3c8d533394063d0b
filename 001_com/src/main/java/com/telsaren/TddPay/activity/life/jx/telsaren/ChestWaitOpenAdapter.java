/*
 * Binds an array of TreasureListUser records to grid rows that show each user's avatar, nickname,
 * a live countdown and an overlay for one frozen state. Rows are recycled through ViewHolder,
 * which also keeps the row's TimeCounts, so a rebind stops the old countdown before it starts the
 * next one.
 */
package com.telsaren.TddPay.activity.life.jx.telsaren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.nativeJNI.network.TreasureListUser;

import net.tsz.afinal.FinalBitmap;

/*
* 待打开的Adapter
* */
public class ChestWaitOpenAdapter extends BaseAdapter 
{
	private TreasureListUser[] users;
	//FinalBitmap声明
	private FinalBitmap fb;
	private LayoutInflater minflater;
	private Context context;
	
	public ChestWaitOpenAdapter(Context context,TreasureListUser[] users)
	{
		this.users = users;
		this.context = context;
		minflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() 
	{
		// users must be non-null; a null array throws NullPointerException here.
		return users.length;
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself, not the user record.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null) 
		{
			holder = new ViewHolder();
			// Inflated with no parent, so the item layout is not attached here.
			convertView = minflater.inflate(R.layout.wait_open_gridview_item, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.textView_waitopen_item);
			holder.tv2 = (TextView) convertView.findViewById(R.id.textview_time_waitopen_item);
			holder.image1 = (ImageView) convertView.findViewById(R.id.imageview_waitopen_item);
			holder.image2 = (ImageView) convertView.findViewById(R.id.frozen2Image_waitopen_item);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//获取到FinalBitmap的实例
		fb = FinalBitmap.create(context);
		fb.display(holder.image1, users[position].GetHeaderImg());
		
		holder.tv2.setText(users[position].GetNickName());//设置昵称
		
		//获取剩余倒计时
		Long passed4Time = users[position].GetPassedTime();
		// Remaining wait is total minus elapsed. For example, 60000 and 15000 give 45000, which is
		// handed to a new TimeCounts on every bind; the view's previous one is stopped first.
		Long user4WaitTime = users[position].GetWaitTime() - passed4Time;
		if (holder.timer != null) {
			holder.timer.stop();
		}
		holder.timer = new TimeCounts(user4WaitTime,holder.tv1);
		holder.timer.start();
		//获取蜃景状态
		if(users[position].GetFrozenState() == 1002)
		{
			holder.image2.setVisibility(View.VISIBLE);
			holder.image2.setImageResource(R.drawable.wait_open_myimg_bg);
		}
		else
		{
			holder.image2.setVisibility(View.GONE);
		}
		
		return convertView;
	}

    public final class ViewHolder 
    {
    	TextView tv1;//获取倒计时
		TextView tv2;//获取用户名
		ImageView image1;//用户头像
		ImageView image2;//蜃景图
		TimeCounts timer;//倒计时
    }

}
