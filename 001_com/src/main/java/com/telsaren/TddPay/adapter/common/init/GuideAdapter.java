/*
 * Feeds a banner of full-screen images, each item an Android drawable resource id. Tapping the
 * last page runs the listener set through setFinishGuideListener.
 */
package com.telsaren.TddPay.adapter.common.init;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.view.widget.banner.BaseBannerAdapter;

public class GuideAdapter extends BaseBannerAdapter<Integer, GuideAdapter.ViewHolder> {

    private View.OnClickListener finishGuideListener;

    public void setFinishGuideListener(View.OnClickListener finishGuideListener) {
        this.finishGuideListener = finishGuideListener;
    }

    public GuideAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(RecyclerView.ViewHolder holder, int index) {
        ((ImageView) holder.itemView).setImageResource(dataSet.get(index));
        // With three pages, only index 2 gets the finish listener. The others clear it, since a
        // recycled view may still hold it from the last page.
        if (dataSet.size() != 0 && index == dataSet.size() - 1) {
            holder.itemView.setOnClickListener(finishGuideListener);
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(context);
        // Fills the parent and stretches the image to it with FIT_XY, ignoring its aspect ratio.
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(iv);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
