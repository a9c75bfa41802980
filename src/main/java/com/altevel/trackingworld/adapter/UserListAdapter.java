/*
 * Shows chat users in a ListView, one row each, with name, last message, an online dot, last
 * message time, unread counter and a profile picture loaded through Glide. Views are recycled
 * through a ViewHolder kept in each row's tag. For that reason, every branch in getView either
 * sets or clears each view, so a reused row never keeps another user's data.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.model.ChatUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    /**
     * Static and set by the constructor, but getView inflates through the parent's context
     * instead.
     */
    private static LayoutInflater inflater = null;
    private class ViewHolder {
        TextView titleView;
        ImageView online;
        ImageView dp;
        TextView date, msg, msgcount;
    }

    /**
     * Parses only the time part of the sent timestamp. SimpleDateFormat.parse reads from the start
     * of the text and can stop early, so trailing fractions or offsets after the seconds are
     * ignored.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    List<ChatUser> object;
    ArrayList<ChatUser> arraylist;
    Context context;
    boolean[] checkBoxState;

    public UserListAdapter(Context context, List<ChatUser> object) {
        this.object = object;
        this.context = context;
        checkBoxState = new boolean[object.size()];
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return object.size();
    }

    @Override
    public Object getItem(int position) {
        return object.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_list_item, parent, false);

            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.name);
            holder.msg = convertView.findViewById(R.id.msg);
            holder.online = convertView.findViewById(R.id.online);
            holder.dp = convertView.findViewById(R.id.dp);
            holder.date = convertView.findViewById(R.id.date);
            holder.msgcount = convertView.findViewById(R.id.counter);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A user who is not online gets a null drawable, which removes a dot left from a recycled
        // row.
        if (object.get(position).getIsOnline()) {
            holder.online.setImageResource(R.drawable.rsz_green_dot_icon);
        } else {
            holder.online.setImageDrawable(null);
        }

        if (object.get(position).getMessageSentOn() != null) {

            // Time part of the ISO timestamp, shown as 12-hour time
            String[] result = object.get(position).getMessageSentOn().split("T");
            Date sentTime = null;
            try {
                // A ParseException is printed and leaves sentTime null, which the formatting below
                // turns into empty text.
                sentTime = df.parse(result[1]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Turns the parsed time into 12-hour form; for example 14:05:30 is shown as "02:05
            // PM". A time that does not parse shows empty.
            SimpleDateFormat sdf_current_start = new SimpleDateFormat("hh:mm a");
            String time = sentTime == null ? "" : sdf_current_start.format(sentTime);

            holder.date.setText(time);
        } else {
            holder.date.setText("");
        }

        // GONE hides the counter and also frees its space when there are no unread messages.
        if (object.get(position).getUnreadMsgCount() == 0) {


            holder.msgcount.setVisibility(View.GONE);
        } else {

            holder.msgcount.setVisibility(View.VISIBLE);
            // The count is turned into text because setText with a bare int would be read as a
            // string resource id.
            holder.msgcount.setText("" + object.get(position).getUnreadMsgCount());
        }
        holder.titleView.setText(object.get(position).getUsername());

        holder.msg.setText(object.get(position).getMessage());

        // The profile picture is a relative path appended to the server base. Rows without a
        // picture start no Glide load and clear the picture a recycled row showed.
        if (object.get(position).getProfilePicture() != null) {

            // Glide loads the picture into the row's image view, asynchronously, with the row's
            // context.
            Glide.with(context)
                    .load(Constants.SERVER + "AdminPanel/" + object.get(position).getProfilePicture())
                    .into(holder.dp);
        } else {
            Glide.with(context).clear(holder.dp);
        }

        return convertView;
    }
}
