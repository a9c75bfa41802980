/*
 * Binds a list of VStatus records to vehicle status cards in a RecyclerView. onCreateViewHolder
 * inflates the card layout, and DataObjectHolder looks up the card's child views once.
 * onBindViewHolder then fills those views for a position: name, location, date, time, speed with a
 * unit, a status label and a compass label derived from the direction angle. It also picks one
 * background colour from the status code and applies it to three views. The adapter keeps the
 * caller's list by reference, so addItem and deleteItem change that same list and then tell the
 * RecyclerView which single row moved.
 */
package com.altevel.trackingworld.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.VStatus;

import java.util.List;

public class VStatusRecyclerAdapter  extends RecyclerView.Adapter<VStatusRecyclerAdapter.DataObjectHolder>{

    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * This is the list passed to the constructor, assigned directly rather than copied, so changes
     * made to it elsewhere need a matching notify call before the RecyclerView shows them.
     */
    private List<VStatus> mDataset;

    /**
     * Caches the child views of one inflated card so that rebinding a recycled row does not search
     * the view tree again. Every id must exist in vehicle_status_card_item, otherwise findViewById
     * leaves the field null and binding throws.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView txtVName,txtVLoc,txtVDate,txtVTime,txtVSpeed,txtVStatus,txtdirection;
        ImageView statusImage;
        LinearLayout linear_color,linear_color2;

        public DataObjectHolder(View itemView) {

            super(itemView);
            txtVName = itemView.findViewById(R.id.txtVName);
            txtVLoc = itemView.findViewById(R.id.txtVLoc);
            txtVDate = itemView.findViewById(R.id.txtDate);
            txtVTime = itemView.findViewById(R.id.txtTime);
            txtVSpeed = itemView.findViewById(R.id.txtSpeed);
            txtVStatus = itemView.findViewById(R.id.txtStatus);
            statusImage = itemView.findViewById(R.id.st_image);
            txtdirection = itemView.findViewById(R.id.dir);
            linear_color = itemView.findViewById(R.id.linear_color);
            linear_color2 = itemView.findViewById(R.id.linear_color2);

            Log.i(LOG_TAG, "Adding Listener");
        }
    }

    public VStatusRecyclerAdapter(List<VStatus> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still applies the layout's own layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_status_card_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        holder.txtVName.setText(mDataset.get(position).getVehName());
        holder.txtVLoc.setText(mDataset.get(position).getVehLoc());
        holder.txtVDate.setText(mDataset.get(position).getVehDate());
        holder.txtVTime.setText(mDataset.get(position).getVehTime());
        // String concatenation turns the speed into text, so a speed of 45 shows as "45 km/hr".
        holder.txtVSpeed.setText(mDataset.get(position).getVehSpeed() +" km/hr");
        holder.txtVStatus.setText("Status: "+ mDataset.get(position).getVehStatus());

        // Maps the direction angle onto 45-degree sectors, each excluding its lower bound and
        // including its upper bound: 90 gives "N" and 180 gives "W". Exactly 67.5 skips the first
        // branch and lands in the NE branch. Angles up to 22.5, above 337.5, negative or over 360
        // match no branch and reach the final else.
        if (mDataset.get(position).getDirection() > 67.50 && mDataset.get(position).getDirection() <= 112.5) {
            holder.txtdirection.setText("N");
        } else if(mDataset.get(position).getDirection() > 112.5 && mDataset.get(position).getDirection() <= 157.5){
            holder.txtdirection.setText("NW");
        } else if(mDataset.get(position).getDirection() > 157.5 && mDataset.get(position).getDirection() <= 202.5){
            holder.txtdirection.setText("W");
        } else if(mDataset.get(position).getDirection() > 202.5 && mDataset.get(position).getDirection() <= 247.5){
            holder.txtdirection.setText("SW");
        } else if(mDataset.get(position).getDirection() > 247.5 && mDataset.get(position).getDirection() <= 292.5){
            holder.txtdirection.setText("S");
        } else if(mDataset.get(position).getDirection() > 292.5 && mDataset.get(position).getDirection() <= 337.5){
            holder.txtdirection.setText("SE");
        } else if(mDataset.get(position).getDirection() > 22.5 && mDataset.get(position).getDirection() <= 67.5){
            holder.txtdirection.setText("NE");
        } else {
            // Unlike the other labels, this fallback label carries a leading space.
            holder.txtdirection.setText(" E");
        }

        // Compares the status code ignoring case and applies one colour to the status image and
        // both colour strips so the three always match. Any unlisted code gets the last colour. If
        // getVehStatus returns null, equalsIgnoreCase throws before any colour is set.
        if (mDataset.get(position).getVehStatus().equalsIgnoreCase("NR")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#C34C9C"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#C34C9C"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#C34C9C"));

        } else if (mDataset.get(position).getVehStatus().equalsIgnoreCase("IGION")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#0078b7"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#0078b7"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#0078b7"));

        } else if (mDataset.get(position).getVehStatus().equalsIgnoreCase("IGIOFF")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#50b965"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#50B965"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#50B965"));

        } else if (mDataset.get(position).getVehStatus().equalsIgnoreCase("SV")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#ed1b24"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#ed1b24"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#ed1b24"));

        } else if (mDataset.get(position).getVehStatus().equalsIgnoreCase("STV")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#008b8b"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#008b8b"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#008b8b"));

        } else if (mDataset.get(position).getVehStatus().equalsIgnoreCase("GEOIN")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#e56717"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#e56717"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#e56717"));

        } else if (mDataset.get(position).getVehStatus().equalsIgnoreCase("CD")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#6d6e70"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#6d6e70"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#6d6e70"));

        } else if (mDataset.get(position).getVehStatus().equalsIgnoreCase("PTV")) {
            holder.statusImage.setBackgroundColor(Color.parseColor("#ffcb05"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#ffcb05"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#ffcb05"));

        } else {
            holder.statusImage.setBackgroundColor(Color.parseColor("#6868b0"));
            holder.linear_color.setBackgroundColor(Color.parseColor("#6868b0"));
            holder.linear_color2.setBackgroundColor(Color.parseColor("#6868b0"));
        }
    }

    /**
     * The index may range from 0 to the list size, and List.add throws outside that range.
     * Notifying after the insert lets the RecyclerView add one row instead of rebinding
     * everything.
     */
    public void addItem(VStatus data, int index) {
        mDataset.add(index, data);
        notifyItemInserted(index);
    }

    /**
     * Removes first, then notifies, so getItemCount already returns the new size when the
     * RecyclerView relays out. An index outside the list throws from List.remove.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so it reflects addItem and deleteItem at once.
        return mDataset.size();
    }

}
