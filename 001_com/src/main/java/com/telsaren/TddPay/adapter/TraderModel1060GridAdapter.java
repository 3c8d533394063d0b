/*
 * Shows a grid of resource images in which one cell is selected: each item's `mrImage` holds two
 * comma-separated URLs, the selected cell shows the second and the rest show the first. The
 * selected index is kept in a private `SharedPreferences` file and read in the constructor.
 * Tapping a cell that has a `url` Base64-decodes it, pulls `resourceModelId` from its query, saves
 * the new index, redraws the grid and passes the id to `NewEventsActivity.refreshModelView`. The
 * context must therefore be that activity.
 */
package com.telsaren.TddPay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.trader.NewEventsActivity;
import com.telsaren.TddPay.bean.NewTradeModelInfoDetail;
import com.telsaren.TddPay.image.ImageUtil;
import com.telsaren.TddPay.util.callback.LazyOnClickListener;
import com.telsaren.TddPay.util.string.StringConverter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraderModel1060GridAdapter extends BaseAdapter {

    /**
     * Name of the preferences file read in the constructor and written by the click handler.
     */
    public static final String MODEL_1060_SHAREDPREF = "model_1060_sharedpref";

    private LayoutInflater mInflater;

    private Context context;

    private List<NewTradeModelInfoDetail> resourceInfoList;

    public TraderModel1060GridAdapter(Context context, List<NewTradeModelInfoDetail> resourceInfoList) {
        this.context = context;
        this.resourceInfoList = resourceInfoList;
        mInflater = LayoutInflater.from(context);

        // Restores the saved selection; with nothing saved it defaults to 0, so the first cell
        // starts selected.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MODEL_1060_SHAREDPREF,
                Activity.MODE_PRIVATE);
        curentPosition = mySharedPreferences.getInt("curentPosition", 0);
    }

    @Override
    public int getCount() {
        return resourceInfoList == null ? 0 : resourceInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return resourceInfoList == null ? null : resourceInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent without attaching, so the grid's layout params apply to
            // the cell.
            convertView = mInflater.inflate(R.layout.model_1060_item, parent, false);
            viewHolder.iv_resource_img = (ImageView) convertView.findViewById(R.id.iv_resource_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, position);
        return convertView;

    }

    private void setData(ViewHolder viewHolder, int position) {
        if (resourceInfoList != null && resourceInfoList.size() > 0) {

            NewTradeModelInfoDetail modelInfoDetail = resourceInfoList.get(position);
            String mrImage = modelInfoDetail.getMrImage();
            if (!TextUtils.isEmpty(mrImage)) {
                String[] mrImageUrl = mrImage.split(",");
                // Only a value with exactly two URLs is shown; one URL or three leaves the view
                // untouched.
                if (mrImageUrl.length == 2) {
                    // The selected cell shows the second URL and all others show the first.
                    if(curentPosition == position){
                        ImageUtil.getInstance().setImage(context, mrImageUrl[1], viewHolder.iv_resource_img);
                    }else {
                        ImageUtil.getInstance().setImage(context, mrImageUrl[0], viewHolder.iv_resource_img);
                    }
                }
            }
            String url = modelInfoDetail.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // A new listener is made on each bind so it captures this cell's current url and
                // position.
                viewHolder.iv_resource_img.setOnClickListener(new ResourceImgClickListener(url, position));
            } else {
                // Clears any listener left on a recycled view whose new item has no url.
                viewHolder.iv_resource_img.setOnClickListener(null);
            }
        }
    }

    /**
     * In-memory copy of the saved selection; the click handler keeps it equal to the stored value.
     */
    private int curentPosition;

    class ResourceImgClickListener extends LazyOnClickListener{

        private String url;

        private int position;

        public ResourceImgClickListener(String url, int position) {
            this.url = url;
            this.position= position;
        }

        @Override
        public void onLazyClick(View v) {
            // Only `iv_resource_img` is given this listener, so other ids fall through.
            switch (v.getId()) {
                case R.id.iv_resource_img:
                    try {
                        String urlResource = StringConverter.decodeBase64(url);
                        // The id is extracted before anything is saved, so a malformed url throws
                        // before the selection changes.
                        String resourceModelId = getResourceModelId(urlResource);
                        SharedPreferences mySharedPreferences = context.getSharedPreferences(MODEL_1060_SHAREDPREF,
                                Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        // Stores the selection synchronously with `commit` so it survives a new
                        // adapter instance.
                        editor.putInt("curentPosition", position);
                        editor.commit();
                        // Updating the field and then notifying redraws the previously selected
                        // cell with its first URL and this cell with its second.
                        curentPosition = position;
                        notifyDataSetChanged();
                       ((NewEventsActivity)context).refreshModelView(resourceModelId);
                    } catch (UnsupportedEncodingException e) {
                        // A decode failure happens before anything is saved, so the selection
                        // stays unchanged.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 从url的查询参数中取出resourceModelId
     */
    public String getResourceModelId(String url) {
        // Example: "page?a=1&resourceModelId=7" maps {a=1, resourceModelId=7} and returns "7". The
        // input needs a '?' and an '=' in every pair, or an index exception is thrown. A missing
        // key returns null, and a repeated key keeps its last value.
        String[] parts = url.split("\\?");
        String[] params = parts[1].split("&");
        Map<String, String> map = new HashMap<>();
        for (String md : params) {
            String[] md_param = md.split("=");
            // A value containing '=' keeps only the text up to its next '=', e.g. "k=v=x" stores
            // v.
            map.put(md_param[0], md_param[1]);
        }
        String resourceModelId = map.get("resourceModelId");//模版id
        return resourceModelId;
    }

    class ViewHolder {
        private ImageView iv_resource_img;
    }
}
