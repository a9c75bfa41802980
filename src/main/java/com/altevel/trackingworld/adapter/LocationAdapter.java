/*
 * Lists the locations of a task, one row per location showing its name. Each call inflates a fresh
 * row. The first row hides the doubledot image, and every later row keeps it as the layout defines
 * it.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.TaskRsModel;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    Context context;
    List<TaskRsModel.Location> object;

    public LocationAdapter(FragmentActivity mainActivity, List<TaskRsModel.Location> object) {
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
        // Returns the position, not the location.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The views of one row, looked up anew on each getView call.
     */
    public class Holder
    {
        TextView title, number;
        ImageView doubleDot;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.location_item, null);
        holder.title=rowView.findViewById(R.id.title);
        holder.number = rowView.findViewById(R.id.num);
        holder.doubleDot=rowView.findViewById(R.id.doubledot);

            // Concatenating with "" shows a null location name as the text "null" instead of
            // failing.
            holder.title.setText("" + object.get(position).getLocationName());

        // Every row is freshly inflated, so no other branch is needed to make the image visible
        // again for later positions.
        if(position==0){
            holder.doubleDot.setVisibility(View.GONE);
        }

        return rowView;
    }
}
