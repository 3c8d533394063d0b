package com.telsaren.TddPay.adapter.customerservice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsaren.TddPay.R;
import com.telsaren.TddPay.activity.total.setting.AnswerActivity;
import com.telsaren.TddPay.activity.total.setting.CommonProblemListActivity;
import com.telsaren.TddPay.bean.customerservice.QuestionListBean;
import com.telsaren.TddPay.bean.customerservice.TypeListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: ExpandableAdapter.java
 * @Package com.telsaren.TddPay.adapter.customerservice;
 * @Description: 常见问题页面 Adapter
 */
public  class ExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Shared by every instance. Caching in memory and on disk is switched off, so each bound group
     * view loads its icon from the URL again.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .build();
    /**
     * 日志标签
     */
    private String TAG = "ExpandableAdapter";
    /** 分组项 */
    private List<String> groupArray = new ArrayList<String>();
    /** 子项 */
    private Map<String, List<QuestionListBean>> childArray = new HashMap<>();
    private Activity mActivity = null;
    private List<TypeListBean> typeList;
    /**
     * Keyed by question qaId. It holds whether that question's row last showed the v_item view.
     * Only the last child of a group stores true.
     */
    HashMap<String,Boolean> lastChildVisibility = new HashMap<>();
    public ExpandableAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Group titles and the child map are copied into this adapter's own collections. The child
     * lists inside the map and typeList are still shared with the caller. Child keys are group
     * positions as strings, so group 0 is "0". typeList must line up index for index with
     * groupArray.
     */
    public ExpandableAdapter(Activity mActivity,List<String> groupArray,Map<String,List<QuestionListBean>> childArray, List<TypeListBean> typeList) {
        this.mActivity = mActivity;
        this.childArray.clear();
        this.childArray.putAll(childArray);
        this.groupArray.clear();
        this.groupArray.addAll(groupArray);
        this.typeList = typeList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The key is the group position as a string, so group 2 is looked up as "2".
        return childArray.get(String.valueOf(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mActivity,R.layout.item_child_question,null);
            holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
            holder.v_item = convertView.findViewById(R.id.v_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Only the last child in a group shows v_item. Other children set it GONE, because a
        // recycled view may still have it visible.
        if(childPosition == childArray.get(String.valueOf(groupPosition)).size()-1){

            // If this question was stored as not last, it is now stored as last. In every case
            // v_item is set visible.
            boolean containsKey = lastChildVisibility.containsKey(childArray.get(String.valueOf(groupPosition)).get(childPosition).getQaId());
            if(containsKey){
                boolean visible = lastChildVisibility.get(childArray.get(String.valueOf(groupPosition)).get(childPosition).getQaId());
                if(visible){
                    holder.v_item.setVisibility(View.VISIBLE);
                }else{
                    lastChildVisibility.put(childArray.get(String.valueOf(groupPosition)).get(childPosition).getQaId(),true);
                    holder.v_item.setVisibility(View.VISIBLE);
                }
            }else{
                lastChildVisibility.put(childArray.get(String.valueOf(groupPosition)).get(childPosition).getQaId(),true);
                holder.v_item.setVisibility(View.VISIBLE);
            }
        }else{
            lastChildVisibility.put(childArray.get(String.valueOf(groupPosition)).get(childPosition).getQaId(),false);
            holder.v_item.setVisibility(View.GONE);
        }
        holder.tv_context.setText(childArray.get(String.valueOf(groupPosition)).get(childPosition).getQuestion());
        // The listener is set again on every bind, so a recycled view opens the question now in
        // this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, AnswerActivity.class);
                // The answer page receives the question's URL under the "url" extra.
                i.putExtra("url",childArray.get(String.valueOf(groupPosition)).get(childPosition).getUrl());
                mActivity.startActivity(i);
            }
        });
        return convertView;
    }



    public class ViewHolder{
        private TextView tv_context;
        private View v_item;
    }

    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children count should be returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group position must have a key in childArray. A missing key makes this call throw.
        return childArray.get(String.valueOf(groupPosition)).size();
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition the position of the group that the object should represent
     * @return the data child for the specified group
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link #getCombinedGroupId(long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, View, ViewGroup)}.
     *
     * @param groupPosition the position of the group for which the View is
     *                      returned
     * @param isExpanded    whether the group is expanded or collapsed
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view. It is not
     *                      guaranteed that the convertView will have been previously
     *                      created by
     *                      {@link #getGroupView(int, boolean, View, ViewGroup)}.
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is not reused. Each call inflates a new group view.
        View view = View.inflate(mActivity,R.layout.item_group_question,null);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_account_problem);
        ImageView parentImageView = (ImageView) view.findViewById(R.id.iv);
        // typeList must have an entry at every group position. The icon comes from the entry at
        // the same index as the title.
        ImageLoader.getInstance().displayImage(typeList.get(groupPosition).getIconUrl(), parentImageView, displayOptions);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group positions 0 to 4 map to question types "1001" to "1005". A click on any
                // later group does nothing.
                if(groupPosition == 0){
                    jump("1001");
                }else if(groupPosition==1){
                    jump("1002");
                }else if(groupPosition==2){
                    jump("1003");
                }else if(groupPosition==3){
                    jump("1004");
                }else if(groupPosition==4){
                    jump("1005");
                }
            }
        });

        tv_type.setText(groupArray.get(groupPosition));
        return view;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     * @see android.widget.ListAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Opens the problem list for one question type, passed as the "questionType" extra.
     */
    public void jump(String type){
        Intent it = new Intent(mActivity, CommonProblemListActivity.class);
        it.putExtra("questionType", type);
        mActivity.startActivity(it);
    }
}
