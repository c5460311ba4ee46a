/*
 * Feeds an expandable list from the news activity's data: groupTitles gives one group per entry,
 * groupIcons gives each group's icon at the same position, and childItems holds one List<String>
 * of child labels per group. Group rows reuse their views through a NewsGroupHolder kept as the
 * view tag, while child rows look up their single TextView on every bind. Positions double as ids,
 * which is why hasStableIds can return true.
 */
package com.fx678.finace.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.jindianbaojia.R;

import java.util.List;

class NewsExpandableAdapter extends BaseExpandableListAdapter {
    final Tab_NewsA activity;
    private LayoutInflater inflater;


    public NewsExpandableAdapter(Tab_NewsA activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Casts the group's entry to List<String>, so childItems needs an entry for every group
        // index.
        return ((List<String>) activity.childItems.get(groupPosition))
                .get(childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is passed in; the text is set below either way.
            convertView = inflater.inflate(R.layout.item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item);
        tv.setText(getChild(groupPosition, childPosition).toString());
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List<String>) activity.childItems.get(groupPosition)).size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return activity.groupTitles.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return activity.groupTitles.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        NewsGroupHolder holder;
        if (convertView == null) {
            // First use of this view: the holder is built once and stored in the tag, so later
            // recycles skip the findViewById calls.
            holder = new NewsGroupHolder(activity);
            convertView = inflater.inflate(R.layout.group, null);
            holder.label = (TextView) convertView.findViewById(R.id.group);
            holder.arrowIcon = (ImageView) convertView
                    .findViewById(R.id.image);
            holder.titleIcon = (ImageView) convertView
                    .findViewById(R.id.title_icon);
            convertView.setTag(holder);
        } else {
            holder = (NewsGroupHolder) convertView.getTag();
        }
        holder.label.setText(getGroup(groupPosition).toString());
        // groupIcons is indexed by group position, so it needs at least as many entries as
        // groupTitles.
        holder.titleIcon.setImageResource(activity.groupIcons[groupPosition]);
        // The arrow is set on every bind because a recycled view may still show another group's
        // arrow.
        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.expanded);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.collapse);
        }
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
