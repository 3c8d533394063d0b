/*
 * Lists already-evaluated products so a follow-up evaluation can be written for each. A row shows
 * the product image, the evaluation date and text, a 4-column grid of photos already uploaded, an
 * EditText for the follow-up capped at 150 characters, and a 4-column grid of new photos run by a
 * PhotoListAdapter. Text edits and photo-list changes go to OrderAddEvaluationListener with the
 * row position, which the text watcher reads back from the EditText tag. Each bind records the
 * row's photo adapter and grid in photoMap and viewMap by position, and both are exposed through
 * getters.
 */
package com.telsaren.TddPay.adapter.shop.evaluation;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.adapter.BaseRecyclerAdapter;
import com.telsaren.TddPay.api.ApplicationContext;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.mobile.bean.xml.response.ColumnFindEvaluateInfosFromMemberSelfNew;
import com.telsaren.TddPay.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class OrderAddEvaluationAdapter extends BaseRecyclerAdapter<ColumnFindEvaluateInfosFromMemberSelfNew,
        OrderAddEvaluationAdapter.ViewHolder> {

    /**
     * Replaced on every bind, so this holds only the adapter of the row bound most recently.
     */
    private OrderAddEvaluationUploadedPhotoListAdapter uploadedPhotoListAdapter;
    private OrderAddEvaluationListener orderAddEvaluationListener;
    private String evalType = "1001";

    // 评论图片Adapter的Map
    private HashMap<Integer, PhotoListAdapter> photoMap = new HashMap<>(0);
    /**
     * Holds the new-photo grid of each bound row, keyed by position like photoMap.
     */
    private HashMap<Integer, RecyclerView> viewMap = new HashMap<>(0);

    public OrderAddEvaluationAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateRoot(parent, R.layout.item_order_add_evaluation);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ColumnFindEvaluateInfosFromMemberSelfNew data = dataSet.get(position);

        if (data != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String goodsImg = data.goodsImg;  //多个时","隔开
            // goodsImg is used without a null check, so it must be non-null. With several
            // comma-separated URLs only the first is loaded.
            if (goodsImg.contains(",")) {
                ImageUtil.getInstance().setImage(context, goodsImg.split(",")[0], viewHolder.iv_order_add_evaluation_product_img);

            } else {
                ImageUtil.getInstance().setImage(context, goodsImg, viewHolder.iv_order_add_evaluation_product_img);
            }
            String evalTime = data.evalTime;
            if (!TextUtils.isEmpty(evalTime)) {
                // Keeps the first 11 characters, so a value shaped "yyyy-MM-dd HH:mm:ss" shows
                // "yyyy-MM-dd " with its trailing space. A non-empty value shorter than 11
                // characters throws StringIndexOutOfBoundsException.
                String time = evalTime.substring(0, 11);
                viewHolder.tv_order_add_evaluation_date.setText(time);
            }
            String evalContent = data.evalContent;
            if (!TextUtils.isEmpty(evalContent)) {
                viewHolder.tv_order_add_evaluation_content.setText(evalContent);
            }

            // 已上传评论的图片
            uploadedPhotoListAdapter = new OrderAddEvaluationUploadedPhotoListAdapter(context);
            // A fresh adapter and layout manager are set on every bind, so the inner grid is
            // rebuilt each time the row is bound.
            GridLayoutManager upLayoutManager = new GridLayoutManager(context,
                    4, GridLayoutManager.VERTICAL, false);
            viewHolder.rv_order_add_evaluation_photo_list.setLayoutManager(upLayoutManager);
            viewHolder.rv_order_add_evaluation_photo_list.setAdapter(uploadedPhotoListAdapter);
            uploadedPhotoListAdapter.set(data.uploadedPhotoList);

            // 输入追评
            viewHolder.et_order_add_evaluation_content.setTag(position);
            // The tag carries the current position, so one watcher per holder reports whichever
            // row the holder is now bound to. Attaching only when none exists stops watchers
            // piling up on a recycled EditText.
            if (viewHolder.addEvaluationTextWatcher == null) {
                viewHolder.addEvaluationTextWatcher = new AddEvaluationTextWatcher(viewHolder);
                viewHolder.et_order_add_evaluation_content.addTextChangedListener(viewHolder.addEvaluationTextWatcher);
            }

            // 追评上传图片
            PhotoListAdapter photoListAdapter = new PhotoListAdapter(context);
            GridLayoutManager layoutManager = new GridLayoutManager(context,
                    4, GridLayoutManager.VERTICAL, false);
            viewHolder.rv_order_add_evaluation_image_list.setLayoutManager(layoutManager);
            viewHolder.rv_order_add_evaluation_image_list.setAdapter(photoListAdapter);
            photoListAdapter.setParentPosition(position);
            photoListAdapter.set(data.upPhotoList);
            photoListAdapter.setPhotoOperationListener(new PhotoListListener());
            // Rebinding a position overwrites its entries in photoMap and viewMap.
            photoMap.put(position, photoListAdapter);
            viewMap.put(position, viewHolder.rv_order_add_evaluation_image_list);
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Both callbacks receive the outer row position taken from the bind.
     */
    public interface OrderAddEvaluationListener {
        void updatePhotoList(int parentPosition, List<String> photos);
        void updateAddEvalContent(int parentPosition, String content);
    }

    /**
     * Must be set before typing or photo changes, because both callers invoke it with no null
     * check.
     */
    public void setOrderAddEvaluationListener(OrderAddEvaluationListener orderAddEvaluationListener) {
        this.orderAddEvaluationListener = orderAddEvaluationListener;
    }

    public HashMap<Integer, PhotoListAdapter> getPhotoMap() {
        return photoMap;
    }

    public HashMap<Integer, RecyclerView> getViewMap() {
        return viewMap;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_order_add_evaluation_product_img;
        public TextView tv_order_add_evaluation_state;
        public TextView tv_order_add_evaluation_date;
        public TextView tv_order_add_evaluation_content;
        public EditText et_order_add_evaluation_content;
        public TextView tv_order_add_evaluation_title;
        public RecyclerView rv_order_add_evaluation_photo_list;
        public RecyclerView rv_order_add_evaluation_image_list;
        public TextView tv_order_add_evaluation_font_num;
        private AddEvaluationTextWatcher addEvaluationTextWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_order_add_evaluation_product_img = (ImageView) itemView.findViewById(R.id.iv_order_add_evaluation_product_img);
            tv_order_add_evaluation_state = (TextView) itemView.findViewById(R.id.tv_order_add_evaluation_state);
            tv_order_add_evaluation_date = (TextView) itemView.findViewById(R.id.tv_order_add_evaluation_date);
            tv_order_add_evaluation_content = (TextView) itemView.findViewById(R.id.tv_order_add_evaluation_content);
            rv_order_add_evaluation_photo_list = (RecyclerView) itemView.findViewById(R.id.rv_order_add_evaluation_photo_list);
            tv_order_add_evaluation_title = (TextView) itemView.findViewById(R.id.tv_order_add_evaluation_title);
            et_order_add_evaluation_content = (EditText) itemView.findViewById(R.id.et_order_add_evaluation_content);
            tv_order_add_evaluation_font_num = (TextView) itemView.findViewById(R.id.tv_order_add_evaluation_font_num);
            rv_order_add_evaluation_image_list = (RecyclerView) itemView.findViewById(R.id.rv_order_add_evaluation_image_list);
        }
    }

    class AddEvaluationTextWatcher implements TextWatcher {

        private ViewHolder viewHolder;
        /**
         * Text captured in onTextChanged for afterTextChanged to measure.
         */
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        private AddEvaluationTextWatcher(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The tag is always set in onBindViewHolder before the watcher is attached, so it is
            // present here.
            int position = (Integer) viewHolder.et_order_add_evaluation_content.getTag();
            editStart = viewHolder.et_order_add_evaluation_content.getSelectionStart();
            editEnd = viewHolder.et_order_add_evaluation_content.getSelectionEnd();

            if (temp != null && temp.length() > 0) {
                // Over 150 characters, the character before the cursor is removed. For example,
                // with 151 characters and the cursor at 151, this calls delete(150, 151), which
                // re-enters this watcher and so sets editStart to 150. setText re-enters it again
                // with the shortened text.
                if (temp.length() > 150) {
                    ToastUtil.show(ApplicationContext.getString(R.string.order_evaluation_taste));
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    viewHolder.et_order_add_evaluation_content.setText(s);
                    viewHolder.et_order_add_evaluation_content.setSelection(tempSelection);
                }
                // The counter counts temp, including spaces, while the listener gets the trimmed
                // text. "  hi" shows "4/150" and sends "hi".
                viewHolder.tv_order_add_evaluation_font_num.setText(String.valueOf(temp.length() + "/150"));
                String addEvalContent = viewHolder.et_order_add_evaluation_content.getText().toString().trim();
                orderAddEvaluationListener.updateAddEvalContent(position, addEvalContent);
            } else {
                // Empty text resets the counter to "0/150" and sends "" rather than null.
                viewHolder.tv_order_add_evaluation_font_num.setText("0" + "/150");
                String addEvalContent = "";
                orderAddEvaluationListener.updateAddEvalContent(position, addEvalContent);
            }
        }
    }

    /**
     * Relays the inner photo adapter's list changes to orderAddEvaluationListener unchanged.
     */
    class PhotoListListener implements PhotoListAdapter.PhotoOperationListener {

        @Override
        public void updatePhotoList(int parentPosition, List<String> dataSet) {
            orderAddEvaluationListener.updatePhotoList(parentPosition, dataSet);
        }
    }
}
