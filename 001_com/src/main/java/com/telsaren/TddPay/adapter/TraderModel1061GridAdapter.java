/*
 * Fills a grid with one image cell per NewTradeModelInfoDetail and turns a tap on an image into a
 * redirect. On bind, each cell loads the item's image through ImageUtil and gets a click listener
 * holding that cell's position. On click, the listener reads the item from the adapter's current
 * list, Base64-decodes its URL, parses its redirect type and passes all three to
 * ItemOnClickRedirectUtils along with the context.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.ItemOnClickRedirectUtils;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class TraderModel1061GridAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<NewTradeModelInfoDetail> resourceInfoList; // 资源列表
    private int width;

    public TraderModel1061GridAdapter(Context context, List<NewTradeModelInfoDetail> resourceInfoList, int width) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.resourceInfoList = resourceInfoList;
        this.width = width;
    }

    public int getCount() {
        // A null or empty list gives 0 cells, so getView is never asked for a row in that case.
        return (resourceInfoList != null && resourceInfoList.size() > 0) ? resourceInfoList.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past its end.
        return (resourceInfoList != null && resourceInfoList.size() > position) ? resourceInfoList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false keeps the item's layout_ size attributes
            // and leaves adding the view to the GridView.
            convertView = mInflater.inflate(R.layout.model_1061_item, parent, false);

            holder.iv_item_img = (ImageView) convertView.findViewById(R.id.iv_item_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (resourceInfoList != null && resourceInfoList.size() > 0) {
            NewTradeModelInfoDetail resourceInfoDetail = resourceInfoList.get(position);
            // No image load is started for a null item or an empty image URL.
            if (resourceInfoDetail != null && !TextUtils.isEmpty(resourceInfoDetail.getMrImage())) {
                String mrImage = resourceInfoDetail.getMrImage();
                ImageUtil.getInstance().setImage(context, mrImage, holder.iv_item_img);
            }

            // A new listener is set on every bind, so a recycled cell always redirects for the
            // position it now shows, not for the one it showed before.
            holder.iv_item_img.setOnClickListener(new Model1061ViewClickListener(position));
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_item_img;
    }

    //    资源位模板点击事件
    class Model1061ViewClickListener implements View.OnClickListener {

        private int position;

        /**
         * Only the index is stored, and the item is looked up again when the click happens.
         */
        public Model1061ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // The item is read at click time, so if the list was changed after binding, the click
            // uses whatever entry now sits at this index.
            NewTradeModelInfoDetail itemDetail = resourceInfoList.get(position);

            String strUrl = itemDetail.getUrl();
            // Integer.parseInt throws NumberFormatException for a null or non-numeric redirect
            // type, and it is not caught in this method.
            int intType = Integer.parseInt(itemDetail.getRedirectType());
            /** 将base64编码后的字符串进行解码 */
            try {
                // If decoding throws UnsupportedEncodingException, strUrl keeps its still-encoded
                // value and the redirect still runs with it.
                strUrl = StringConverter.decodeBase64(strUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            ItemOnClickRedirectUtils.getInstance().doItemOnClickRedirect(intType, strUrl, context, itemDetail);

        }
    }

}
