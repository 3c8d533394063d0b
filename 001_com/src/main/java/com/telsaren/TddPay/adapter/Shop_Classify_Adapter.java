/*
 * Backs an expandable list of category groups, each with a list of subcategory names whose last
 * entry is an add-subcategory menu row. groupData and childData are parallel lists indexed by
 * group position. addGroup and addChild create childData on first use, giving each group a list
 * that holds only the menu entry, and real children are inserted ahead of it. getChildType tells
 * menu rows from item rows: only item rows show rename and delete buttons, and only menu rows are
 * selectable. The rename and delete handlers edit the lists directly and then call
 * notifyDataSetChanged.
 */
package com.telsaren.TddPay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.TddPay.R;
import com.telsaren.TddPay.util.ActivityUtil;
import com.telsaren.TddPay.util.ToastUtil;
import com.telsaren.TddPay.view.EeitText_Dialog;

import java.util.ArrayList;
import java.util.List;

public class Shop_Classify_Adapter extends BaseExpandableListAdapter{
    private List<String> groupData;
    private List<List<String>> childData;
    /**
     * These are the child view types returned by getChildType. The menu type marks the trailing
     * add entry.
     */
    public static final int CHILD_TYPE_ITEM = 0, CHILD_TYPE_MENU = 1;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Total row width. It is computed on the first inflated row and then reused for every group
     * and child row.
     */
    private int itemWidth = 0;



    /**
     * Leaves groupData null, so groups must come from addGroup.
     */
    public Shop_Classify_Adapter(Context mContext) {
        super();
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public Shop_Classify_Adapter(Context mContext, List<String> groupData) {
        this(mContext);
        // Stored by reference, so this adapter's add, rename and delete code edits the caller's
        // list.
        this.groupData = groupData;
    }

    @Override public int getGroupCount() {
        return groupData == null ? 0 : groupData.size();
    }

    /**
     * childData only exists after addGroup or addChild has been called; before that, every group
     * has no children.
     */
    @Override public int getChildrenCount(int groupPosition) {
        if (childData == null) return 0;
        List<String> child = childData.get(groupPosition);
        return child == null ? 0 : child.size();
    }

    @Override public String getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override public String getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override public long getGroupId(int groupPosition) {
        // Every group and child shares id 0 and hasStableIds is false, so the list view can
        // identify rows by position only.
        return 0;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_classify_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // Inflating with a null parent leaves the view without layout params, so fresh
            // AbsListView params are created here.
            if (params == null) params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int screenWidth = ActivityUtil.getScreenWidth(mContext);
            LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            // The text area fills the full screen width, so the button area beside it lies past
            // the right edge.
            pams.width = screenWidth;
            holder.contentView.setLayoutParams(pams);
            // The width is measured only once. For example, a 1080 px screen and a 300 px button
            // area give rows 1380 px wide, and later group and child rows reuse that width.
            if (itemWidth == 0) {
                ActivityUtil.measureView(holder.holderView);
                itemWidth = screenWidth + holder.holderView.getMeasuredWidth();
            }
            params.width = itemWidth;
            convertView.setLayoutParams(params);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String group = getGroup(groupPosition);
        holder.contentView.setText(group);

        // One arrow drawable is shown to the right of the text for collapsed groups and another
        // for expanded ones.
        if (!isExpanded) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow_b);
            holder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow_t);
            holder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        //重命名
        holder.btnRename.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dialog opens with the current name filled in. An empty entry shows a toast
                // and leaves the dialog open.
                final EeitText_Dialog confirmDialog = new EeitText_Dialog(mContext);
                confirmDialog.setContent(group);
                confirmDialog.setOKClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        String classifyname = confirmDialog.getClassifyname();
                        if(TextUtils.isEmpty(classifyname)){
                            ToastUtil.Show(mContext.getString(R.string.input_classify_name), mContext);
                        }else{
                            confirmDialog.getWindowToken();
                            confirmDialog.dismiss();
                            // indexOf finds the first equal name, so with duplicate names an
                            // earlier group may be the one renamed. The name is replaced in place
                            // and the group keeps its children.
                            groupData.set(groupData.indexOf(group), classifyname);
                            notifyDataSetChanged();
                        }
                    }
                });
                confirmDialog.show();
            }
        });

        //删除
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Deletes the first group with this name and the child list at the same index, so
                // the two lists stay aligned. The group's children are removed with it.
                int index = groupData.indexOf(group);
                groupData.remove(index);
                if (childData != null) childData.remove(index);
                notifyDataSetChanged();
            }
        });

        //处理缩进
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
        // The left margin is reset on every bind, so group and child text start at the same edge.
        contentParams.leftMargin = 0;
        holder.contentView.setLayoutParams(contentParams);
        return convertView;
    }

    @Override public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_classify_item_child, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (params == null) params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int screenWidth = ActivityUtil.getScreenWidth(mContext);
            LinearLayout.LayoutParams pams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
            pams.width = screenWidth;
            holder.contentView.setLayoutParams(pams);
            if (itemWidth == 0) {
                ActivityUtil.measureView(holder.holderView);
                itemWidth = screenWidth + holder.holderView.getMeasuredWidth();
            }
            params.width = itemWidth;
            convertView.setLayoutParams(params);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String child = getChild(groupPosition, childPosition);
        holder.contentView.setText(child);

        // The last child of each group is the add menu row. Every earlier child is an item row
        // with rename and delete buttons.
        int childType = getChildType(groupPosition, childPosition);
        if (childType == CHILD_TYPE_ITEM) {
            holder.contentView.setGravity(Gravity.LEFT);
            holder.holderView.setVisibility(View.VISIBLE);

            //重命名
            holder.btnRename.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    final EeitText_Dialog confirmDialog = new EeitText_Dialog(mContext);
                    confirmDialog.setContent(child);
                    confirmDialog.setOKClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            String classifyname = confirmDialog.getClassifyname();
                            if(TextUtils.isEmpty(classifyname)){
                                ToastUtil.Show(mContext.getString(R.string.input_classify_name), mContext);
                            }else{
                                confirmDialog.getWindowToken();
                                confirmDialog.dismiss();
                                // remove(Object) drops the first equal name and addChild inserts
                                // at the top, so a renamed child moves to the first position. For
                                // example, renaming b to c in [a, b, +] gives [c, a, +].
                                childData.get(groupPosition).remove(child);
                                addChild(groupPosition, classifyname);
                                notifyDataSetChanged();
                            }
                        }
                    });
                    confirmDialog.show();
                }
            });

            //删除
            holder.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // If names are duplicated, the first equal entry in this group is the one
                    // removed.
                    childData.get(groupPosition).remove(child);
                    notifyDataSetChanged();
                }
            });
        } else if (childType == CHILD_TYPE_MENU) {
            // The menu row is centred and its buttons are hidden, since it only serves to add
            // children.
            holder.contentView.setGravity(Gravity.CENTER);
            holder.holderView.setVisibility(View.GONE);
        }

        //处理缩进
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
        contentParams.leftMargin = 0;
        holder.contentView.setLayoutParams(contentParams);
        return convertView;
    }

    /**
     * Only the add menu row can be selected. Item rows are handled through their buttons.
     */
    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        int type = getChildType(groupPosition, childPosition);
        return type == CHILD_TYPE_MENU;
    }

    @Override public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Always reports non-empty, even when there are no groups.
     */
    @Override public boolean isEmpty() {
        return false;
    }

    @Override public void onGroupExpanded(int groupPosition) {
    }

    @Override public void onGroupCollapsed(int groupPosition) {
    }

    @Override public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * The first call creates childData with a menu-only list for every existing group, including
     * groups given to the constructor. For example, two constructor groups plus one addGroup give
     * three lists. Later calls add one list for the new group only.
     */
    public void addGroup(String group) {
        if (groupData == null) groupData = new ArrayList<>();
        groupData.add(group);
        if (childData == null) {
            childData = new ArrayList<>();
            int groupSize = groupData.size();
            for (int i = 0; i < groupSize; i++) {
                initMenuItem();
            }
        } else {
            initMenuItem();
        }
    }

    /**
     * groupData must be set if childData is still null. Inserting at index 0 keeps the menu entry
     * last, so a group [+] becomes [x, +] and then [y, x, +].
     */
    public void addChild(int groupPosition, String child) {
        if (childData == null) {
            childData = new ArrayList<>();
            int groupSize = groupData.size();
            for (int i = 0; i < groupSize; i++) {
                initMenuItem();
            }
        }
        childData.get(groupPosition).add(0, child);
    }


    /**
     * Each new child list holds only the add entry, so getChildType treats that entry as the menu
     * row.
     */
    private void initMenuItem() {
        List<String> child = new ArrayList<>();
        child.add("+ " + mContext.getString(R.string.add_small_classify));
        childData.add(child);
    }

    @Override public int getChildTypeCount() {
        // Matches the two child type constants, so recycled child views are reused only for rows
        // of the same type.
        return 2;
    }

    @Override public int getChildType(int groupPosition, int childPosition) {
        int childCount = getChildrenCount(groupPosition);
        // For example, with three children, positions 0 and 1 are items and position 2 is the
        // menu. A lone child is always the menu.
        if ((childCount == 1) || (childPosition == (childCount - 1))) {
            return CHILD_TYPE_MENU;
        }
        return CHILD_TYPE_ITEM;
    }

    /**
     * Used by both group and child rows, which lay out a text area and a rename and delete button
     * area found by the same ids.
     */
    class ViewHolder {
        TextView contentView;
        View holderView;
        Button btnDel, btnRename;

        ViewHolder(View itemView) {
            contentView = (TextView) itemView.findViewById(R.id.contentview);
            holderView = itemView.findViewById(R.id.holderview);
            btnRename = (Button) itemView.findViewById(R.id.btn_rename);
            btnDel = (Button) itemView.findViewById(R.id.btn_del);
        }
    }
}
