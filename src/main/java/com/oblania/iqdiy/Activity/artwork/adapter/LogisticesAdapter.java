/*
 * Supplies a list of LogisticsInfoVo records to an ExpandableListView as group rows with no
 * children, one row per record in list order. The constructor keeps the caller's list by reference
 * and gets a LayoutInflater from the context. getGroupCount and getGroupView both read that list.
 * Each row shows zone, remark and datetime, and only the row at position 0 gets a different status
 * icon.
 */
package com.oblania.iqdiy.Activity.artwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.iqdiy.Activity.artwork.bean.LogisticsInfoVo;
import com.oblania.iqdiy.R;

import java.util.List;

public class LogisticesAdapter extends BaseExpandableListAdapter {


    /**
     * Must be non-null, because getGroupCount calls size() on it directly.
     */
    private List<LogisticsInfoVo> oneList;
    private LayoutInflater inflater = null;
    private Context context;

    /**
     * The inflater is looked up once here, and every getGroupView call reuses it.
     */
    public LogisticesAdapter(Context context, List<LogisticsInfoVo> list) {
        this.oneList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return oneList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports zero children, so the list shows only group rows, and getChild and
        // getChildView return nothing to match.
        return 0;
    }

    @Override
    public LogisticsInfoVo getGroup(int groupPosition) {
        return oneList.get(groupPosition);
    }

    @Override
    public LogisticsInfoVo getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position is used as the id; hasStableIds returns false, so the id is not tied to the
        // record.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = new GroupViewHolder();

        // The row layout is inflated only when no recycled view is passed in; a recycled row keeps
        // its views, and the setters below overwrite their contents.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.logigtices_status_item, null);
        }
        holder.txtZone = (TextView) convertView.findViewById(R.id.txt_item_logistics_zone);
        holder.txtRemark = (TextView) convertView.findViewById(R.id.txt_item_logistics_remark);
        holder.txtDatime = (TextView) convertView.findViewById(R.id.txt_item_logistics_datetime);
        holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
        // Example: with three records, positions 0, 1, 2 get icon_order_status_blue,
        // icon_order_status_hui and icon_order_status_hui.
        if (groupPosition == 0) {
            holder.imageView.setImageResource(R.mipmap.icon_order_status_blue);
        } else {
            holder.imageView.setImageResource(R.mipmap.icon_order_status_hui);
        }
        holder.txtZone.setText(oneList.get(groupPosition).getZone());
        holder.txtRemark.setText(oneList.get(groupPosition).getRemark());
        // Two line breaks are appended after the datetime, which adds blank lines below it inside
        // the row.
        holder.txtDatime.setText(oneList.get(groupPosition).getDatetime() + "\n\n");

        return convertView;

    }

    /**
     * Holds the four views found for one row; getGroupView creates a new one on each call.
     */
    private class GroupViewHolder {
        TextView txtZone;
        TextView txtRemark;
        TextView txtDatime;
        ImageView imageView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
