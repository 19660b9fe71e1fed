/*
 * Feeds an ExpandableListView with pass-rate figures grouped by year. updateData replaces the
 * year-to-months map, each map key becomes one group, and that key's list supplies the group's
 * child rows. Group and child views are inflated once and reused through holders kept in each
 * view's tag. Each group header gets a GroupToggleListener that calls back into the listView field
 * to expand or collapse the group, so the adapter must be built with the list it serves.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galretix.dscp.model.AdminPassRateInfo;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdminPassRateAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds the caller's lists by reference, because putAll copies only the map entries and not
     * the lists inside them.
     */
    private HashMap<String, List<AdminPassRateInfo>> childrenMap = new HashMap<String, List<AdminPassRateInfo>>();
    /**
     * Group order follows the HashMap's key iteration order, which is not sorted by year. Index i
     * here is group i in the list.
     */
    private List<String> groupKeys = new ArrayList<String>();
    /**
     * Package-visible so GroupToggleListener can expand or collapse groups directly on this list.
     */
    ExpandableListView listView;

    public AdminPassRateAdapter(final Context context, ExpandableListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void updateData(HashMap<String, List<AdminPassRateInfo>> dataMap) {
        // A null map is ignored, which leaves the current groups in place and skips the refresh.
        if (dataMap != null) {
            childrenMap.clear();
            childrenMap.putAll(dataMap);
            groupKeys.clear();
            // Keys and map are rebuilt together so that every group index resolves to a key
            // present in childrenMap.
            groupKeys.addAll(dataMap.keySet());
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(final int groupPos, final int childPos) {
        return getChildInfo(groupPos, childPos);
    }

    private AdminPassRateInfo getChildInfo(final int groupPos, final int childPos) {
        // Resolves the position to a key, then the key to its list. groupPos must be below
        // groupKeys.size() and childPos below that list's size.
        String key = groupKeys.get(groupPos);
        List<AdminPassRateInfo> children = childrenMap.get(key);
        AdminPassRateInfo info = children.get(childPos);
        return info;
    }

    private String getGroupTitle(int groupPosition) {
        // Appends the 年 suffix to the key, so a key of "2016" gives "2016年".
        return groupKeys.get(groupPosition)+"年";
    }

    @Override
    public long getChildId(final int groupPos, final int childPos) {
        // Returns constant ids, matching hasStableIds returning false.
        return 0;
    }

    // 初始化每个Item
    @Override
    public View getChildView(final int groupPos, final int childPos,
            final boolean isLastChild, final View convertView,
            final ViewGroup parent) {
        View tempView = null;
        PassRateChildViewHolder holder = null;
        // Inflates the row and caches its nine text views only for a fresh row. A recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new PassRateChildViewHolder();
            tempView = LayoutInflater.from(context).inflate(
                    R.layout.admin_list_pass_rate_explistview_child_item, parent, false);
            holder.monthText = (TextView) tempView.findViewById(R.id.tv_pass_rate_month);
            holder.passCount1Text = (TextView) tempView.findViewById(R.id.tv_pass_count_1);
            holder.passCount2Text = (TextView) tempView.findViewById(R.id.tv_pass_count_2);
            holder.passCount3Text = (TextView) tempView.findViewById(R.id.tv_pass_count_3);
            holder.passCount4Text = (TextView) tempView.findViewById(R.id.tv_pass_count_4);
            holder.passRate1Text = (TextView) tempView.findViewById(R.id.tv_pass_rate_1);
            holder.passRate2Text = (TextView) tempView.findViewById(R.id.tv_pass_rate_2);
            holder.passRate3Text = (TextView) tempView.findViewById(R.id.tv_pass_rate_3);
            holder.passRate4Text = (TextView) tempView.findViewById(R.id.tv_pass_rate_4);

            tempView.setTag(holder);
        } else {
            tempView = convertView;
            holder = (PassRateChildViewHolder) convertView.getTag();
        }
        AdminPassRateInfo info = getChildInfo(groupPos, childPos);
        holder.monthText.setText(info.getMonth() + "");
        // Shows passed over total, so 7 passed of 9 gives "7/9".
        holder.passCount1Text.setText(info.getPassCountCourse1()+"/"+info.getTotalCountCourse1());
        holder.passCount2Text.setText(info.getPassCountCourse2()+"/"+info.getTotalCountCourse2());
        holder.passCount3Text.setText(info.getPassCountCourse3()+"/"+info.getTotalCountCourse3());
        holder.passCount4Text.setText(info.getPassCountCourse4()+"/"+info.getTotalCountCourse4());
        // The percentage is truncated, not rounded: 7/9 = 0.777… × 100 = 77.7, shown as 77. With a
        // total of 0, float division gives NaN for 0/0, which casts to 0, or Infinity for n/0,
        // which casts to Integer.MAX_VALUE.
        holder.passRate1Text.setText((int)(((float)info.getPassCountCourse1()/(float)info.getTotalCountCourse1())*100)+"");
        holder.passRate2Text.setText((int)(((float)info.getPassCountCourse2()/(float)info.getTotalCountCourse2())*100)+"");
        holder.passRate3Text.setText((int)(((float)info.getPassCountCourse3()/(float)info.getTotalCountCourse3())*100)+"");
        holder.passRate4Text.setText((int)(((float)info.getPassCountCourse4()/(float)info.getTotalCountCourse4())*100)+"");
        return tempView;
    }

    @Override
    public int getChildrenCount(final int groupPos) {
        String key = groupKeys.get(groupPos);
        List<AdminPassRateInfo> children = childrenMap.get(key);
        return children.size();
    }

    @Override
    public Object getGroup(final int groupPos) {
        return getGroupTitle(groupPos);
    }

    @Override
    public int getGroupCount() {
        return groupKeys.size();
    }

    @Override
    public long getGroupId(final int groupPos) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPos, final int childPos) {
        return false;
    }

    @Override
    public View getGroupView(final int groupPos, final boolean isExpanded, final View convertView,
            final ViewGroup parent) {
        View tempView = null;
        PassRateGroupViewHolder holder = null;
        // Same holder pattern as the child rows: inflate and cache on a fresh view, read the tag
        // on a recycled one.
        if (convertView == null) {
            holder = new PassRateGroupViewHolder();
            tempView = LayoutInflater.from(context).inflate(
                    R.layout.admin_list_pass_rate_explistview_group_item, parent, false);
            holder.yearText = (TextView) tempView.findViewById(R.id.admin_pass_rate_exp_group_tv_year);
            holder.groupHeader = tempView.findViewById(R.id.admin_pass_rate_exp_group);
            holder.childListHead = tempView.findViewById(R.id.admin_pass_rate_exp_child_list_head);
            tempView.setTag(holder);
        } else {
            tempView = convertView;
            holder = (PassRateGroupViewHolder) tempView.getTag();
        }
        holder.yearText.setText(getGroupTitle(groupPos));
        // The month column header shows only while the group is open.
        if (isExpanded) {
            holder.childListHead.setVisibility(View.VISIBLE);
        } else {
            holder.childListHead.setVisibility(View.GONE);
        }
        // Clears any click listener left on a recycled row, so the only toggle wired here is the
        // one on groupHeader.
        tempView.setOnClickListener(null);
        // The listener captures isExpanded as of this bind. Expanding or collapsing redraws the
        // group row, which binds a fresh listener carrying the new state.
        holder.groupHeader.setOnClickListener(new GroupToggleListener(this, isExpanded, groupPos));
        return tempView;
    }

}
