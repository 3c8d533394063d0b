/*
 * Shows a grid of images for one module of a home page, each cell one image from a resource-info
 * list. The cell width is given to the constructor, and each new cell's image height is set to
 * that width divided by 8 when it is inflated. getView loads getMrImage through the shared
 * ImageLoader and attaches a click listener that remembers the position. Clicks are forwarded to
 * an optional OnCommendGridItemClickListener set through setOnItemClickListener.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.bean.PreTraderIndexResourceInfo;
import com.telsaren.TddPay.log.LogHelper;

import java.util.List;

public class PreTraderHomePageModelFourAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PreTraderIndexResourceInfo> list;
    private Context mContext;
    /**
     * Width used by setViewHight to derive the image height; it is fixed for the adapter's
     * lifetime.
     */
    private int with;
    /**
     * May stay null; clicks are then ignored.
     */
    private PreTraderHomePageModelFourAdapter.OnCommendGridItemClickListener onItemClickListener;

    public PreTraderHomePageModelFourAdapter(Context mContext, List<PreTraderIndexResourceInfo> list, int with) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.with = with;
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A non-null list is read directly, so a position past its end throws from the list.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PreTraderHomePageModelFourAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PreTraderHomePageModelFourAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.pretrader_home_page_model_four_item, null);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.model_four_image);

            // Sizing happens only at inflation; recycled cells keep that height, which holds
            // because with never changes.
            setViewHight(viewHolder.mImg, 8);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PreTraderHomePageModelFourAdapter.ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() > position) {
            // The image is loaded without a loading listener; a null or too-short list leaves the
            // recycled image as it was.
            ImageLoader.getInstance().displayImage(list.get(position).getMrImage(), viewHolder.mImg);
        }
        // A new listener is set on every bind, so a recycled cell reports its current position.
        convertView.setOnClickListener(new PreTraderHomePageModelFourAdapter.CommendOnClickListener(position));

        return convertView;
    }


    /**
     * Click listener that captures the row position at bind time.
     */
    class CommendOnClickListener implements View.OnClickListener {

        int position;

        public CommendOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The callback field is read at click time, so a listener set after binding still
            // receives clicks.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        }
    }

    public void setOnItemClickListener(OnCommendGridItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the clicked cell view and its position in the list.
     */
    public interface OnCommendGridItemClickListener {
        void onItemClick(View v, int position);
    }

    /*ViewHolder*/
    class ViewHolder {
        ImageView mImg;
    }

    /**
     * 按宽度与比例设置视图高度
     */
    private void setViewHight(View view, double hight) {
        // Height is the width divided by the ratio and truncated to an int: with 720 and 8 it is
        // 90, with 700 it is 87.
        view.getLayoutParams().height = (int) (with / hight);
        LogHelper.v("view.getLayoutParams().height=" + view.getLayoutParams().height);

    }
}
