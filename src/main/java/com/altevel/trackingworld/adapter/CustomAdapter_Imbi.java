/*
 * Lists sent commands, with one row per entry showing its ID, the date and time it was added, the
 * command type and its status. getView inflates a new row on every call and splits the added-on
 * value at 'T'. It parses the time part as HH:mm:ss and shows the date part followed by that time
 * in 12-hour form. The list passed to the constructor is kept by reference, and its size drives
 * getCount.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.SentUnitModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomAdapter_Imbi extends BaseAdapter
{

    Context context;
    private static LayoutInflater inflater = null;
    List<SentUnitModel.Result> object;

    /**
     * Shared by every row, and used only to parse the time part.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

    public CustomAdapter_Imbi(FragmentActivity mainActivity, List<SentUnitModel.Result> object) {
        context = mainActivity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.object = object;
    }

    @Override
    public int getCount() {
        return object.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The four text views of one row, looked up again on each getView call.
     */
    public class Holder
    {
        TextView sr_,command_,date_,status_;


    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        // No parent is passed and convertView is not used, so every row is freshly inflated.
        rowView = inflater.inflate(R.layout.custom_row_imobi, null);
        holder.sr_=rowView.findViewById(R.id.sr_no);
        holder.date_=rowView.findViewById(R.id.date_);
        holder.command_=rowView.findViewById(R.id.command_);
        holder.status_=rowView.findViewById(R.id.status_);

        SentUnitModel.Result ob = object.get(position);
        Date dt=null;

        String addedOn=object.get(position).getAddedOn();
        String[] dateAndTime;
        // dateAndTime[0] is the date part and dateAndTime[1] the time part. If the value splits
        // into "D" and "09:30:00", the date cell reads "D 09:30 AM".
        dateAndTime=addedOn.split("T");
        try {
            dt=df.parse(dateAndTime[1]);
        }catch (ParseException e){
            e.printStackTrace();
        }
        String dataTime = (new SimpleDateFormat("hh:mm a").format(dt));

        // The ID is turned into a String before setText, so it is shown as text and not taken as a
        // string resource id.
        holder.sr_.setText(ob.getID()+"");
        holder.date_.setText(dateAndTime[0]+" "+dataTime);
        holder.command_.setText(ob.getCommandType());
        holder.status_.setText(ob.getCommandStatus());

        return rowView;
    }

}
