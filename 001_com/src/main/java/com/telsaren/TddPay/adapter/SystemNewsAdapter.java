/*
 * Renders system-news entries, each one list row built from a JSON document. setList swaps in the
 * entry list and refreshes. getView reads the entry's text through FileUtil.readTextFile and shows
 * or hides the date band. It then walks a messageList array whose index picks the slot: index 0
 * fills the header image and title, indexes 1 to 3 fill three smaller rows, and later entries are
 * ignored. Each filled slot sends clicks to the hosting SystemNewsActivity's itemOnClickRedirect
 * with the entry's redirect type, URL and title.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.news.SystemNewsActivity;
import com.telsaren.TddPay.bean.ContactsBean;
import com.telsaren.TddPay.util.FileUtil;
import com.telsaren.TddPay.util.string.legacy.JudgmentLegal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemNewsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<ContactsBean> list;
    AQuery aq;
    ImageOptions options;
    private SystemNewsActivity activity;
    /**
     * The context is cast to SystemNewsActivity here and used for every click, so any other
     * context throws ClassCastException at construction. The list starts empty, so getCount is
     * zero until setList is called.
     */
    public SystemNewsAdapter(Context context) {
        super();
        aq = new AQuery(context);
        options = new ImageOptions();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        list = new ArrayList<ContactsBean>();
        options.round = 50;
        activity = (SystemNewsActivity) mContext;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the ContactsBean at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets all its views looked up once and cached in a ViewHolder tag; a recycled
        // row reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.system_news_list_item, null,
                    false);

            holder.headimg = (ImageView) convertView.findViewById(R.id.system_item_header_img);
            holder.head_title = (TextView) convertView.findViewById(R.id.news_head_title);
            holder.name1 = (TextView) convertView.findViewById(R.id.sys_news_name1);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.img1 = (ImageView) convertView.findViewById(R.id.sys_news_img1);
            holder.layout1 = convertView.findViewById(R.id.sys_news_layout1);
            holder.name2 = (TextView) convertView.findViewById(R.id.sys_news_name2);
            holder.divider2 = convertView.findViewById(R.id.divider2);
            holder.img2 = (ImageView) convertView.findViewById(R.id.sys_news_img2);
            holder.layout2 = convertView.findViewById(R.id.sys_news_layout2);
            holder.name3 = (TextView) convertView.findViewById(R.id.sys_news_name3);
            holder.divider3 = convertView.findViewById(R.id.divider3);
            holder.img3 = (ImageView) convertView.findViewById(R.id.sys_news_img3);
            holder.layout3 = convertView.findViewById(R.id.sys_news_layout3);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.lay_date = (LinearLayout) convertView.findViewById(R.id.lay_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entry's getMsg value is given to FileUtil.readTextFile with UTF-8, and the text that
        // comes back is parsed as JSON below.
        String str = FileUtil.readTextFile(list.get(position).getMsg(), "utf-8");
        String time = list.get(position).getDate();
        // An entry without a date hides the date band; GONE also frees its space.
        if(JudgmentLegal.isNull(time)){
            holder.lay_date.setVisibility(View.GONE);
        }else{
            holder.lay_date.setVisibility(View.VISIBLE);
            holder.tv_date.setText(time);
        }

        // All three rows and their dividers are hidden at the start of each bind, because a
        // recycled view may still show rows of an earlier entry. Only the rows this entry fills
        // are made visible again.
        holder.layout1.setVisibility(View.GONE);
        holder.divider1.setVisibility(View.GONE);
        holder.layout2.setVisibility(View.GONE);
        holder.divider2.setVisibility(View.GONE);
        holder.layout3.setVisibility(View.GONE);
        holder.divider3.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(str);

            // getJSONArray and the getString calls below throw JSONException when a key is
            // missing. The catch then ends the loop, so slots already bound stay shown and the
            // rest stay hidden.
            JSONArray jsonArray = jsonObject.getJSONArray("messageList");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jObj = jsonArray.getJSONObject(i);
                final String url=jObj.getString("mesURL");
                String picUrl = jObj.getString("mesImg");
                // mesImg holds comma-separated URLs. For "h.png,s.png" the header at index 0 uses
                // h.png, and a small row at index 1 to 3 uses s.png.
                final String[] picUrls = picUrl.split(",");
                final String title=jObj.getString("mesTitle");
                final String redirectType=jObj.getString("redirectType");
                String messageType=jObj.getString("messageType");
                // Only entries of message type 1001 are shown. An entry of another type still
                // takes up its index, so its slot stays hidden.
                if(messageType!=null && "1001".equals(messageType)){
                    // The entry's index in messageList picks the slot, not the number of entries
                    // shown so far.
                    switch (i){
                        case 0:
                            if(picUrls.length>0 && !JudgmentLegal.isNull(picUrls[0])){
                                ImageLoader.getInstance().displayImage(picUrls[0],
                                        holder.headimg);
                            }
                            holder.head_title.setText(title);
                            // Listeners are replaced on each bind and capture this entry's final
                            // url, title and redirect type, so a recycled row opens its current
                            // entry.
                            holder.headimg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.itemOnClickRedirect(redirectType,url, title);
                                }
                            });
                            // The same shared long-click listener is attached to the header and to
                            // each small row.
                            holder.headimg.setOnLongClickListener(longClick);
                            break;
                        case 1:
                            holder.layout1.setVisibility(View.VISIBLE);
                            holder.divider1.setVisibility(View.VISIBLE);
                            options.round=5;
                            // The second URL is needed. A single-URL entry clears the row's image.
                            if(picUrls.length>1 && !JudgmentLegal.isNull(picUrls[1])){
                                ImageLoader.getInstance().displayImage(picUrls[1],
                                        holder.img1);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(holder.img1);
                                holder.img1.setImageDrawable(null);
                            }
                            holder.name1.setText(title);
                            holder.layout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.itemOnClickRedirect(redirectType,url, title);
                                }
                            });
                            holder.layout1.setOnLongClickListener(longClick);
                            break;
                        case 2:
                            holder.layout2.setVisibility(View.VISIBLE);
                            holder.divider2.setVisibility(View.VISIBLE);
                            options.round=5;
                            if(picUrls.length>1 && !JudgmentLegal.isNull(picUrls[1])){
                                ImageLoader.getInstance().displayImage(picUrls[1],
                                        holder.img2);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(holder.img2);
                                holder.img2.setImageDrawable(null);
                            }
                            holder.name2.setText(title);
                            holder.layout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.itemOnClickRedirect(redirectType,url, title);
                                }
                            });
                            holder.layout2.setOnLongClickListener(longClick);
                            break;
                        case 3:
                            holder.layout3.setVisibility(View.VISIBLE);
                            holder.divider3.setVisibility(View.VISIBLE);
                            if(picUrls.length>1 && !JudgmentLegal.isNull(picUrls[1])){
                                ImageLoader.getInstance().displayImage(picUrls[1],
                                        holder.img3);
                            } else {
                                ImageLoader.getInstance().cancelDisplayTask(holder.img3);
                                holder.img3.setImageDrawable(null);
                            }
                            options.round=5;
                            holder.name3.setText(title);
                            holder.layout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.itemOnClickRedirect(redirectType,url, title);
                                }
                            });
                            holder.layout3.setOnLongClickListener(longClick);
                            break;
                        // Entries from index 4 onward fill no slot.
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
    /**
     * Returns false, so a long press is not consumed and the view goes on with its normal touch
     * handling.
     */
    private View.OnLongClickListener longClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };


    /**
     * Caches the header, the date band and the three row groups, each group being a layout,
     * divider, image and name, so findViewById runs once per inflated row.
     */
    private final class ViewHolder {
        public LinearLayout lay_date;
        public View  divider1, divider2, divider3,layout1,layout2,layout3;
        public ImageView headimg;
        public ImageView img1,img2,img3;
        public TextView head_title;
        public TextView name1, name2, name3;
        public TextView tv_date;
    }

    /**
     * Replaces the list by reference and redraws at once. The list must not be null, because
     * getCount and getView call it without a check.
     */
    public void setList(List<ContactsBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

}
