/*
 * Shows a list of tasks, with one row per task holding the title, the origin and destination
 * location names and the task time. Each getView call inflates a new row from the task list
 * layout, looks up its four text views and fills them from the task at that position. The time
 * comes from the part of the task date-time after 'T'. It is parsed as HH:mm:ss and shown as
 * 12-hour time with AM/PM, so 14:05:00 reads 02:05 PM.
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
import com.altevel.trackingworld.model.TaskRsModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomAdapter extends BaseAdapter {

    Context context;
    private static LayoutInflater inflater = null;
    List<TaskRsModel.Result> object;

    /**
     * Used only for parsing; rows are formatted with a separate hh:mm a pattern.
     */
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
    /**
     * The activity is the context for the shared inflater, and the task list is kept by reference.
     */
    public CustomAdapter(FragmentActivity mainActivity, List<TaskRsModel.Result> object) {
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
        // Returns the position itself rather than the task, so a caller that needs the task must
        // index the list it passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Groups the four text views of one row; a new holder is made for each row and is not kept on
     * the view.
     */
    public class Holder
    {
        TextView tvTitle,tvSrcLoc,tvDestLoc,tvTime;


    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        // The row is inflated with no parent and convertView is not reused, so each call builds a
        // whole new row.
        rowView = inflater.inflate(R.layout.task_list_item, null);
        holder.tvTitle=rowView.findViewById(R.id.taskTitle);
        holder.tvSrcLoc=rowView.findViewById(R.id.txtSrcLoc);
        holder.tvDestLoc=rowView.findViewById(R.id.txtDestLoc);
        holder.tvTime=rowView.findViewById(R.id.txtTime);

        TaskRsModel.Result ob = object.get(position);
        holder.tvTitle.setText(ob.getTitle());
        // Each task must have both an origin and a destination, since their location names are
        // read without a null check.
        holder.tvSrcLoc.setText(ob.getOrigin().getLocationName());
        holder.tvDestLoc.setText(ob.getDestination().getLocationName());
        Date dt=null;

        String taskDateTime=object.get(position).getTaskDateTime();
        String[] dateAndTime;
        // The task date-time must contain a 'T'. Only the text after it is parsed, as HH:mm:ss.
        dateAndTime=taskDateTime.split("T");
        try {
            dt=df.parse(dateAndTime[1]);
        }catch (ParseException e){
            e.printStackTrace();
        }
        String dataTime = (new SimpleDateFormat("hh:mm a").format(dt));
        holder.tvTime.setText(dataTime);

        return rowView;
    }

}
