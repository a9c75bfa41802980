/*
 * Feeds a ListView with tree nodes, one row each, showing the node name, an open or closed arrow
 * chosen by the node's expanded flag, and a spacer whose width grows with the node's level.
 * filter() narrows the shown rows to nodes whose names contain the typed text, ignoring case,
 * drawing from the full copy taken at construction. getCount, getItem and getView all read the
 * filtered list, so they follow each filter call.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.trackingworld.Interface.ImageItemClick;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.treeviewa.GlobalVariables;
import com.altevel.trackingworld.treeviewa.TreeViewNode;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter showing tree nodes indented by their level.
 */
public class TreeListAdapter extends BaseAdapter {

    /**
     * Static, and reassigned by every constructor, so all instances inflate with the inflater of
     * the most recently created adapter.
     */
    private static LayoutInflater inflater = null;
    /**
     * displayNodes is what the rows show; allNodes is the unfiltered set that filter() rebuilds
     * displayNodes from.
     */
    ArrayList<TreeViewNode> displayNodes, allNodes;
    Context context;
    ImageItemClick imageItemClick;

    /**
     * Keeps the caller's list as displayNodes and copies its nodes into allNodes. filter() clears
     * and refills displayNodes, so it also changes the caller's list. allNodes stays the full set
     * to filter from.
     */
    public TreeListAdapter(Context context, ArrayList<TreeViewNode> data) {
        this.allNodes = new ArrayList<>();
        this.displayNodes = data;
        this.context = context;
        this.allNodes.addAll(data);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setClickListener(ImageItemClick itemClickListener) {
        this.imageItemClick = itemClickListener;
    }

    @Override
    public int getCount() {
        return displayNodes.size();
    }

    @Override
    public TreeViewNode getItem(int position) {
        return displayNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a filter the same id can refer to a different
        // node.
        return position;
    }

    private class TreeListViewHolder {
        public TextView content;
        public ImageView arrow;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        TreeListViewHolder holder = null;
        TreeViewNode node = displayNodes.get(position);
        // A new row is inflated only when there is no view to recycle; recycled rows get their
        // holder back from the tag, and every bound field is then set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tree_view_cell, parent, false);
            holder = new TreeListViewHolder();
            holder.content = convertView.findViewById(R.id.content);
            holder.arrow = convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);

        } else {
            holder = (TreeListViewHolder) convertView.getTag();
        }

        holder.content.setText(node.getNodeName());
        // The expanded flag is compared with GlobalVariables.TRUE, and any other value shows the
        // closed arrow.
        if (node.getIsExpanded() == GlobalVariables.TRUE) {
            holder.arrow.setImageResource(R.drawable.open_arrow);

        } else {
            holder.arrow.setImageResource(R.drawable.close_arrow);
        }

        // Indent the row according to the node's depth
        int margin = node.getNodeLevel() * 60 + 1;
        // Layout params widths are in pixels, so a level 2 node gets a 121 pixel spacer and a root
        // node at level 0 gets 1.
        TextView txtView = convertView.findViewById(R.id.spacer);
        txtView.getLayoutParams().width = margin;
        // Changing the width through layout params does not trigger a layout by itself, so
        // requestLayout is needed for the new indent to appear on recycled rows.
        convertView.findViewById(R.id.spacer).requestLayout();


        return convertView;
    }


    // Filters the displayed nodes by name
    public void filter(String charText) {
        // Both the query and each name are lower-cased with the default locale, so "ab" matches
        // "Cab".
        charText = charText.toLowerCase(Locale.getDefault());
        displayNodes.clear();
        // Empty text restores every node.
        if (charText.length() == 0) {
            displayNodes.addAll(allNodes);
        } else {
            for (TreeViewNode node : allNodes) {
                if (node.getNodeName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    displayNodes.add(node);
                }
            }
        }
        // Makes the ListView ask for the new count and views.
        notifyDataSetChanged();
    }

}
