/*
 * Shows an editable list of strings in which each row holds the text plus edit and delete buttons.
 * Each row is made as wide as the screen plus the measured button area, so the text fills the
 * screen and the buttons sit past its right edge. Edit opens one shared AttachmentDialog filled
 * with the row's text and, on confirm, puts the new text at that index; delete removes the string;
 * both then refresh the list. setData and addItem change the list without refreshing it.
 */
package com.telsaren.TddPay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.view.AttachmentDialog;
import com.telsaren.TddPay.view.KeyboardListenRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, so edits and deletions change the caller's list directly.
     */
    private List<String> list;
    private LayoutInflater inflater;
    /**
     * Row width in pixels, measured on the first inflation and reused for every later row; 0 means
     * not yet measured.
     */
    private int itemWidth = 0;
    /**
     * One dialog serves all rows. Its confirm and cancel listeners are replaced each time an edit
     * button is tapped, so confirm always acts on the row that was tapped last.
     */
    private AttachmentDialog dialog;
    private KeyboardListenRelativeLayout keyboardListenRelativeLayout;

    @SuppressLint("InflateParams")
	public AttachmentAdapter(Context context,
            KeyboardListenRelativeLayout keyboardListenRelativeLayout) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        dialog = new AttachmentDialog(mContext, 1);
        this.keyboardListenRelativeLayout = keyboardListenRelativeLayout;
    }

    public AttachmentAdapter(Context context, List<String> list,
            KeyboardListenRelativeLayout keyboardListenRelativeLayout) {
        this(context,keyboardListenRelativeLayout);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        // Does not check for a null list; getView only calls it for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_attachment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView
                    .getLayoutParams();
            // A view inflated without a parent has no layout params, so new list params are
            // created before the width is set.
            if (params == null) {
                params = new AbsListView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            int screenWidth = ActivityUtil.getScreenWidth(mContext);
            LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView
                    .getLayoutParams();
            // Forces the text area to exactly one screen width, so the buttons lie outside the
            // visible part of the row.
            pams.width = screenWidth;
            holder.contentView.setLayoutParams(pams);
            if (itemWidth == 0) {
                // Example: a 1080 px screen and a button area measuring 300 px give an itemWidth
                // of 1380.
                ActivityUtil.measureView(holder.holderView);
              //按钮总宽度 加上 内容宽度 
                itemWidth = holder.holderView.getMeasuredWidth() + screenWidth;
            }
            params.width = itemWidth;
            convertView.setLayoutParams(params);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Captured as a final so that both button listeners refer to this row's string.
        final String item = getItem(position);
        holder.contentView.setText(item);
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnConfirmClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(keyboardListenRelativeLayout.isActive()){
                        }
                        String newtype = dialog.getContent();
                        // Removing and then adding at the same index keeps the order. For example,
                        // editing index 1 of [a, b, c] to x gives [a, x, c].
                        list.remove(position);
                        list.add(position, newtype);
                        notifyDataSetChanged();
                    }
                });
                dialog.setOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(keyboardListenRelativeLayout.isActive()){
                        }
                        notifyDataSetChanged();
                    }
                });
                dialog.show();
                // The dialog is shown first and then filled with the row's current text.
                dialog.setContent(item);
            }
        });
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除操作
                list.remove(item);
                // Deletion is by value: List.remove(Object) drops the first equal string, so with
                // duplicate strings the earliest copy is the one removed.
                notifyDataSetChanged();
            }
        });
        LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView
                .getLayoutParams();
        // The left margin is reset to 0 on every bind, including for recycled rows.
        pams.leftMargin = 0;
        holder.contentView.setLayoutParams(pams);
        return convertView;
    }

    public void setData(List<String> list) {
        this.list = list;
    }
    /**
     * Creates the list on first use when none was given; the caller must call notifyDataSetChanged
     * to show the new item.
     */
    public void addItem(String item){
        if(list == null){
            list = new ArrayList<String>();
        }
        list.add(item);
    }

    private final class ViewHolder {
        TextView contentView;
        Button btnEdit;
        Button btnDel;
        View holderView;
        /**
         * Looks the row's views up once, at inflation.
         */
        ViewHolder(View v) {
            this.contentView = (TextView) v.findViewById(R.id.contentview);
            this.holderView = v.findViewById(R.id.holderview);
            this.btnEdit = (Button) v.findViewById(R.id.btn_edit);
            this.btnDel = (Button) v.findViewById(R.id.btn_del);
        }
    }

}
