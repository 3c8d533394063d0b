/*
 * Shows ImageItems from imageItemList in camera_roll_item cells and marks those that are present
 * in selectedList. Both lists are the caller's own and the adapter only reads them, so the
 * listener changes selectedList and redraws to update the marks. Each bind sets the picture, the
 * toggle's checked state and the mark's background, then puts a fresh click listener on the
 * toggle.
 */
package com.telsaren.TddPay.adapter.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.customerservice.utils.ImageItem;
import com.telsaren.TddPay.image.ImageUtil;

import java.util.List;

/**
 * 相册: the phone's pictures as a grid. Each cell has a toggle over the picture and a mark that
 * shows whether the picture is among the selected ones; tapping the toggle tells the listener,
 * which decides the selection.
 */
public class CameraRollAdapter extends BaseAdapter {

    /**
     * Gets the tapped toggle, the row position, the toggle's state after the tap and the mark
     * button, so the handler can accept the change or set them back.
     */
    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
    }

    private LayoutInflater mInflater;
    private List<ImageItem> imageItemList;
    /**
     * Only read here, and null means nothing is selected. contains uses ImageItem's equals, which
     * ImageItem does not override, so only the same objects count as selected, not items with the
     * same path.
     */
    private List<ImageItem> selectedList;
    private OnItemClickListener onItemClickListener;

    public CameraRollAdapter(Context context, List<ImageItem> imageItemList, List<ImageItem> selectedList) {
        mInflater = LayoutInflater.from(context);
        this.imageItemList = imageItemList;
        this.selectedList = selectedList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return imageItemList == null ? 0 : imageItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.camera_roll_item, parent, false);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tb_toggle = (ToggleButton) convertView.findViewById(R.id.tb_toggle);
            holder.bt_choose = (Button) convertView.findViewById(R.id.bt_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = imageItemList.get(position);
        // Uses the thumbnail first, else the full path; with both null, the image is set from a
        // null Uri.
        String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
        ImageUtil.getInstance().setImageLocal(mInflater.getContext(), path == null ? null : ImageUtil.toUri(path), holder.iv_photo);
        boolean selected = selectedList != null && selectedList.contains(item);
        // Reset from selectedList on each bind, so a recycled cell never shows the previous row's
        // state.
        holder.tb_toggle.setChecked(selected);
        holder.bt_choose.setBackgroundResource(selected ? R.drawable.isselected : R.drawable.unselected);
        // Replaced on each bind so the captured position and holder match this row. With no
        // listener set, a tap only flips the toggle.
        holder.tb_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.tb_toggle, position, holder.tb_toggle.isChecked(), holder.bt_choose);
                }
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        ImageView iv_photo;
        ToggleButton tb_toggle;
        Button bt_choose;
    }
}
