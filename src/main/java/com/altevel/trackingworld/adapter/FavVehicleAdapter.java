/*
 * Shows a searchable, checkable list of vehicles. The constructor keeps the caller's list as the
 * shown list and copies its items into allVehicles. filter empties the shown list in place and
 * refills it from allVehicles with the vehicles whose names contain the search text, ignoring
 * case. getView reuses rows through a PlanetViewHolder stored as the view tag. Each row's checkbox
 * carries the vehicle it currently shows as its own tag, so a click writes the new checked state
 * onto that vehicle. The checked state therefore lives on the FavVehicleModel objects and survives
 * scrolling and filtering.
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
import com.altevel.trackingworld.model.FavVehicleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavVehicleAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;

    List<FavVehicleModel> object;
    Context context;
    boolean[] checkBoxState;

     /**
      * Holds every vehicle given to the constructor; filter reads from it and never changes it.
      */
     ArrayList<FavVehicleModel> allVehicles ;

    List<CheckDataModel> list;

    public FavVehicleAdapter(Context context, List<FavVehicleModel> object) {

        this.object = object;
        this.context=context;
        allVehicles=new ArrayList<>();
        list=new ArrayList<>();
        // The copy is needed because filter clears object, which is the caller's list, before it
        // refills it.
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class ViewHolder {
        TextView titleView;
        CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final FavVehicleModel item = object.get(position);


        PlanetViewHolder holder;
        if (convertView == null) {

            // Only new rows are inflated and given a click listener; recycled rows keep the
            // listener they got when they were created.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item, parent, false);
            final TextView textView = convertView.findViewById(R.id.product_name);

            final CheckBox checkBox = convertView.findViewById(R.id.checkbox_);

            holder = new PlanetViewHolder(textView, checkBox);
            convertView.setTag(holder);

            // The listener reads the vehicle from the checkbox tag at click time instead of
            // capturing item, because a recycled row later shows a different vehicle.
            checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    FavVehicleModel vehicle = (FavVehicleModel) cb.getTag();
                    vehicle.setChecked(cb.isChecked());

                }
            });
        } else {
            holder = (PlanetViewHolder) convertView.getTag();
        }

        final CheckBox checkBox = holder.getCheckBox();
        // Retagging on every bind points the row's listener at the vehicle now shown in this row.
        checkBox.setTag(item);

        // Restores the state saved on the vehicle, so a recycled checkbox does not keep the
        // previous row's tick.
        checkBox.setChecked(item.isChecked());

        final TextView textView = holder.getTextView();

        textView.setText(item.getName());

        return convertView;

    }



    /**
     * Replaces the shown list but not allVehicles, so a later filter brings back the constructor's
     * items.
     */
    public void setData(List<FavVehicleModel> data) {
        this.object = data;
        checkBoxState = new boolean[data.size()];
    }


    /**
     * Example: with names "Truck A" and "Van B", filter("tru") keeps only "Truck A" and filter("")
     * brings both back. Both sides are lowercased with the default locale. Because object is
     * cleared first, a list set through setData is also emptied and then refilled from
     * allVehicles.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        object.clear();
        if (charText.length() == 0) {
            object.addAll(allVehicles);
        }
        else
        {
            for (FavVehicleModel vehicle : allVehicles)
            {
                if (vehicle.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    object.add(vehicle);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds a row's checkbox and title view; getView uses the two-argument constructor.
     */
    public class PlanetViewHolder {
        private CheckBox checkBox;
        private TextView textView;
        public PlanetViewHolder() {
        }

        public PlanetViewHolder(TextView textView,CheckBox checkBox) {
            this.checkBox = checkBox;
            this.textView = textView;
        }


        public CheckBox getCheckBox() {
            return checkBox;
        }


        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }



    }

}
