/*
 * Backs a grid of up to six photo upload slots and keeps each uploaded file name in dataSet at its
 * slot index. getItemCount offers one empty slot past the stored names until six are held. Binding
 * gives each holder's UploadFileView that holder's upload listener. A successful upload writes the
 * returned name into dataSet and refreshes the grid so the next empty slot appears, and getImgData
 * joins the stored names into one string for the caller.
 */
package com.telsaren.TddPay.adapter.shop.order.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.constant.URL;
import com.telsaren.TddPay.network.http.entity.UploadRequestEntity;
import com.telsaren.TddPay.user.UserManager;
import com.telsaren.TddPay.view.widget.upload.IFilePickerView;
import com.telsaren.TddPay.view.widget.upload.UploadFileView;

import java.text.MessageFormat;

/**
 * 类描述：【退换货】物流签单图片 <br>
 */
public class LogisticsPhotoAdapter extends BaseRecyclerAdapter<String, LogisticsPhotoAdapter.ViewHolder> {
  public LogisticsPhotoAdapter(Context context) {
    super(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflateRoot(parent, R.layout.item_logistics_photo));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    // Slot 0 shows a fixed string resource; every later slot shows its one-based number out of
    // six, so position 2 shows "3/6".
    if (position == 0) {
      viewHolder.tv_logistics_num.setText(ApplicationContext.getString(R.string.shop_order_service_max));
    } else {
      viewHolder.tv_logistics_num.setText(MessageFormat.format("{0}/6", position+1));
    }
    viewHolder.ufv_logistics_photo.setOnUploadListener(viewHolder.onUploadListener);
  }

  @Override
  public int getItemCount() {
    // One slot more than the stored names, capped at six: 0 names give 1 slot, 4 give 5, and 6
    // give 6 with no empty slot left.
    return dataSet.size()<6 ? dataSet.size()+1 : 6;
  }

  /**
   * Appends each name followed by "@", so the result keeps a trailing separator: ["a","b"] gives
   * "a@b@", and an empty list gives an empty string.
   */
  public String getImgData(){
    StringBuilder urlBuilder = new StringBuilder();
    for (String url : dataSet){
      urlBuilder.append(url).append("@");
    }
    return urlBuilder.toString();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Slot index used for the server file name, the custom data and the dataSet index on success;
     * it starts at 0 and changes only through setPosition.
     */
    public int position = 0;

    public void setPosition(int position) {
      this.position = position;
    }

    public ViewHolder(View itemView) {
      super(itemView);
      ufv_logistics_photo = (UploadFileView) itemView.findViewById(R.id.ufv_logistics_photo);
      tv_logistics_num = (TextView) itemView.findViewById(R.id.tv_logistics_num);
    }

    public UploadFileView ufv_logistics_photo;
    public TextView tv_logistics_num;

    IFilePickerView.OnUploadListener onUploadListener = new IFilePickerView.OnUploadListener() {
      @Override
      public UploadRequestEntity prepare(UploadFileView view, String path) {
        String accountNo = UserManager.getUser().getCurrentAccount();
        // Account number, the word logistics and the slot index are joined with no separator, so
        // account A at slot 2 gives "Alogistics2".
        String serverFileName = accountNo + "logistics" + position;
        // 账号&位置&0
        String customData = MessageFormat.format("{0}&{1}&{2}", accountNo, position , 0);
        return new UploadRequestEntity(URL.getUpload(), path, serverFileName, 1011, customData);
      }

      @Override
      public void onSuccess(UploadFileView view, String fileName) {
        tv_logistics_num.setVisibility(View.GONE);
        // When a name is already stored at this slot it is removed first, so the add below
        // replaces it rather than adding a second entry; when the slot is the first empty one, the
        // add appends.
        if (dataSet.size()>position){
          dataSet.remove(position);
        }
        dataSet.add(position,fileName);
        // Refreshes only while fewer than six are held, so the count grows and a new empty slot
        // appears.
        if (dataSet.size() <6){
          notifyDataSetChanged();
        }
      }
    };
  }
}
