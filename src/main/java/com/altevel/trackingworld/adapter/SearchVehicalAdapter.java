/*
 * Shows a searchable list of tree results, each row holding the result's text and a checkbox set
 * from its check field. The constructor keeps the caller's list as the shown list and a copy in
 * allVehicles. filter empties the shown list and refills it from that copy with the items whose
 * text contains the search text, ignoring case. getView reuses rows through a ViewHolder stored as
 * the view tag.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.CheckDataModel;
import com.altevel.trackingworld.model.TreeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchVehicalAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;

    List<TreeModel.Result> object;
    Context context;
    boolean[] checkBoxState;

     ArrayList<TreeModel.Result> allVehicles ;

    List<CheckDataModel> list;

    public SearchVehicalAdapter(Context context, List<TreeModel.Result> object) {

        this.object = object;
        this.context=context;
        allVehicles=new ArrayList<>();
        list=new ArrayList<>();
        // allVehicles keeps every item passed to the constructor. filter rebuilds the caller's list
        // from it in place.
        allVehicles.addAll(object);

        checkBoxState = new boolean[object.size()];
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return object.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches a row's title and checkbox so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView titleView;
        CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with the parent for layout params but does not attach the row, since the
            // list adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item, parent, false);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.product_name);
            holder.checkBox = convertView.findViewById(R.id.checkbox_);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }


        holder.titleView.setText(object.get(position).getText());

           // Setting the state on every bind keeps a recycled row from showing the previous item's
           // tick.
           holder.checkBox.setChecked(object.get(position).check);

        return convertView;

    }



    /**
     * Replaces the shown list but not allVehicles, so a later filter restores the constructor's
     * items.
     */
    public void setData(List<TreeModel.Result> data) {
        this.object = data;
        checkBoxState = new boolean[data.size()];
    }


    /**
     * Example: with items "Car 1" and "Bus 2", filter("CAR") lowercases to "car" and keeps only
     * "Car 1", while filter("") restores both. Because the caller's list is cleared and refilled
     * in place, the caller sees the filtered contents too.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        object.clear();
        if (charText.length() == 0) {
            object.addAll(allVehicles);
        }
        else
        {
            for (TreeModel.Result vehicle : allVehicles)
            {
                if (vehicle.getText().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    object.add(vehicle);
                }
            }
        }
        notifyDataSetChanged();
    }


}
