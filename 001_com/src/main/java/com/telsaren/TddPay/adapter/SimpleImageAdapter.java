/*
 * Abstract RecyclerView adapter in which every item is a single ImageView. The view's size is
 * fixed when the holder is created, and its picture is loaded from the URL a subclass derives from
 * each data item. Binding runs setUI, then the image load, then setOnItemClick, so subclass
 * adjustments are already made when the load is requested.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.library.R;

/**
 * Description:简单图片适配器
 * 使用说明：
 * 1、创建子类
 * 2、初始化时setInitWidth或setInitHeight,适配方式请参考RecyclerView的LayoutParams
 * 3、实现getImageUrl，用来获取图片地址
 * 4、实现setOnItemClick()入口，设置item点击事件
 */
public abstract class SimpleImageAdapter<T> extends BaseRecyclerAdapter<T, SimpleImageAdapter.ViewHolder> {

    private int initWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int initHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SimpleImageAdapter(Context context) {
        super(context);
    }

    /**
     * The sizes are read only in onCreateViewHolder, so a change affects holders created
     * afterwards, not ones already on screen.
     */
    public void setInitSize(int width, int height) {
        this.initWidth = width;
        this.initHeight = height;
    }

    public void setInitWidth(int width) {
        this.initWidth = width;
    }

    public void setInitHeight(int height) {
        this.initHeight = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateRoot(parent, R.layout.item_common_image_dispaly);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Overwrites the inflated root's params when it has them, and otherwise gives it fresh
        // ones, so initWidth and initHeight always win over the sizes in the layout file.
        if (lp != null) {
            lp.width = initWidth;
            lp.height = initHeight;
        } else {
            v.setLayoutParams(new ViewGroup.LayoutParams(initWidth, initHeight));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast requires the root of the item layout to be an ImageView.
        ImageView iv = (ImageView) holder.itemView;
        T t = dataSet.get(position);
        setUI(iv, t, position);
        ImageUtil.getInstance().setImage(context, getImageUrl(t), iv);
        setOnItemClick(iv, t, position);
    }

    /**
     * 用于子类扩展需要的UI设置，如调整view大小等。
     *
     * @param iv
     * @param t
     * @param position
     */
    protected void setUI(ImageView iv, T t, int position) {

    }

    /**
     * 实现该方法以获取Image的顯示內容
     *
     * @param t 实体
     */
    protected abstract String getImageUrl(T t);

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }
}
