/*
 * Backs an ExpandableListView with two levels: each ListBean is a group, and its getChild() list
 * gives the rows under it. The count methods report zero for a null group list or a null child
 * list, while getGroup and getChild index straight into the lists. Group and child views are
 * inflated only when no recycled view is offered, and only their name text is rewritten.
 */
package com.privetec.carinsurance.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privetec.carinsurance.R;
import com.privetec.carinsurance.model.CSChannelList;

import java.util.List;

/**
 * The channels of an insurer as groups, their children as rows.
 */
public class CheckCommissionScaleAdapter2 extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<CSChannelList.ListBean> mList;

    /**
     * Keeps the caller's list reference; later changes to that list show after
     * notifyDataSetChanged.
     */
    public CheckCommissionScaleAdapter2(Activity activity, List<CSChannelList.ListBean> list) {
        mInflater = LayoutInflater.from(activity);
        mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CSChannelList.ListBean.ChildBean> child = getGroup(groupPosition).getChild();
        // A group whose child list is null shows with no rows under it, so the list does not ask
        // for its children.
        return child == null ? 0 : child.size();
    }

    @Override
    public CSChannelList.ListBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public CSChannelList.ListBean.ChildBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so the same id repeats across groups; hasStableIds
        // returns false, so the list does not rely on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ccs_channel_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_ccsGroup_nameTv)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ccs_channel_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_ccsChild_nameTv)).setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked, so an OnChildClickListener set on the list
        // receives the taps.
        return true;
    }
}
