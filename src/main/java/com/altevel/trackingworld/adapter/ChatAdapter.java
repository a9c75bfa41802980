/*
 * Feeds a list of chat messages to a list view, one row per message. getView picks the right-side
 * bubble layout for messages the user sent and the left-side layout for all others. It then fills
 * in the message text and, when a sent-on value exists, fills the time cell from the part after
 * 'T'. The list passed to the constructor is kept by reference, so getCount and getItem reflect
 * later changes the caller makes to it.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.SingleMsgModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    Context context;
    ArrayList<SingleMsgModel.Result> object;

    /**
     * Parses only the time-of-day part of a sent-on value, and is shared by every row of this
     * adapter.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

    public ChatAdapter(Context context, ArrayList<SingleMsgModel.Result> object) {
        this.object = object;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return object.size();
    }

    @Override
    public SingleMsgModel.Result getItem(int position) {
        return object.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position serves as the id, so an id follows the slot in the list rather than the
        // message in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleMsgModel.Result item = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is always replaced by a freshly inflated row, so a recycled row from the
        // other bubble side is never shown for this message.
        convertView = inflater.inflate(item.getIsSentByYou() ? R.layout.right_chat_bubble : R.layout.left_chat_bubble, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.msg = convertView.findViewById(R.id.txt_msg);
        holder.time=convertView.findViewById(R.id.date_time);

        convertView.setTag(holder);

        Date dt=null;
        if(item.getMessageSentOn()!=null){
            String sentOn=object.get(position).getMessageSentOn();
            String[] dateAndTime;
            // The value must contain a 'T'. The text after it is parsed as HH:mm:ss and shown as
            // hh:mm a, e.g. 09:30:00 becomes 09:30 AM; a time that does not parse shows empty.
            dateAndTime=sentOn.split("T");
            try {
                dt=df.parse(dateAndTime[1]);
            }catch (ParseException e){
                e.printStackTrace();
            }
            String dataTime = dt == null ? "" : (new SimpleDateFormat("hh:mm a").format(dt));
            holder.time.setText(dataTime);
        }

        // The message text is set whether or not a sent-on value exists; rows without one leave
        // the time cell as the layout defines it.
        holder.msg.setText(item.getMessageTxt().toString());

        return convertView;

    }

    /**
     * Holds the two text views of a row and is stored as the row's tag.
     */
    private class ViewHolder {
        TextView msg;
        TextView time;
    }

}
