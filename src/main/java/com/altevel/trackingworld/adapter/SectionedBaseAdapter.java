/*
 * Binds a list of ListData to one row layout that serves both row kinds. getItemViewType tells the
 * kinds apart by class, and getView shows or hides the day header, then fills the notification
 * text, the date and an icon chosen by notification type. The list reference is shared with the
 * caller, so getCount and getView read its current contents.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.ListData;
import com.altevel.trackingworld.model.ListItem;
import com.altevel.trackingworld.model.ListSection;

import java.util.List;

/**
 * Notification list grouped by day: a ListSection row opens a day and shows its title above the
 * notification, a ListItem row shows the notification only. The caller's list is kept, so rows it
 * appends show after notifyDataSetChanged.
 */
public class SectionedBaseAdapter extends BaseAdapter {

    /**
     * These are the view type ids returned by getItemViewType; they must stay below
     * getViewTypeCount, which is 2.
     */
    private static final int SECTION = 0;
    private static final int ITEM = 1;

    private Context context;
    private List<ListData> items;

    public SectionedBaseAdapter(Context context, List<ListData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows are inserted above.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ListSection ? SECTION : ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row keeps whatever header visibility it
        // had, which is why both branches below set it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_notification_list, parent, false);
        }
        TextView header_Title = convertView.findViewById(R.id.header_title);
        // Every element must be a ListItem or a ListSection, which extends ListItem; any other
        // ListData throws ClassCastException here.
        ListItem item = (ListItem) items.get(position);
        if (item instanceof ListSection) {
            header_Title.setVisibility(View.VISIBLE);
            header_Title.setText(((ListSection) item).getTitle());
        } else {
            header_Title.setVisibility(View.GONE);
        }
        // Same binding as PaginationAdapter: "type - regNo", the body, the date part of addedOn and an icon by type.
        String type = item.getNotificationType();
        ((TextView) convertView.findViewById(R.id.notiTitle)).setText(type + " - " + item.getRegNo());
        ((TextView) convertView.findViewById(R.id.notiMsg)).setText(item.getNotificationBody());
        ((TextView) convertView.findViewById(R.id.notiDateTime)).setText(item.getAddedOn().split("T")[0]);
        ImageView image = convertView.findViewById(R.id.icon_left);
        // Types match ignoring case, so "ignition off" shows igoff. Any other type, null included,
        // falls through to batteryon.
        if ("Ignition On".equalsIgnoreCase(type)) {
            image.setImageResource(R.drawable.igon);
        } else if ("Ignition Off".equalsIgnoreCase(type)) {
            image.setImageResource(R.drawable.igoff);
        } else if ("Main Power Off".equalsIgnoreCase(type)) {
            image.setImageResource(R.drawable.batteryoff);
        } else {
            image.setImageResource(R.drawable.batteryon);
        }
        return convertView;
    }
}
