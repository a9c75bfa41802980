/*
 * Binds a mixed list of DataModel items to a RecyclerView, where each item's trip type picks
 * either a trip description row or a day header row. Every bind first parses the item's start and
 * end timestamps into shared fields (time, time_end, start_date), and then the row type decides
 * what those fields feed. Trip rows show the start and end locations, the start time and the
 * mileage with its unit. Header rows find the day's total in mileageByDay by matching start_date.
 * Header holders also receive map and location callbacks that keep the last location and centre a
 * map on it.
 */
package com.altevel.trackingworld.adapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.model.DataModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class containing methods for RecyclerView data binding.
 */
public class TripRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and written both by the constructor and by every HeaderViewHolder. onCreateViewHolder
     * casts it to FragmentActivity, which fails with a ClassCastException for any other kind of
     * context.
     */
    private static Context context;
    static FragmentManager fm;
    /**
     * Reads the item timestamps, which must look like "yyyy-MM-dd HH:mm:ss" to parse.
     */
    SimpleDateFormat formatter_startD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Map<String, Double> mileageByDay = new HashMap<>();
    String[] output;
    /**
     * These are fields rather than locals, so when an item's timestamps fail to parse, the row
     * shows the values left over from the previous bind.
     */
    String start_date, time, time_end;
    private List<DataModel> mList;

    /**
     * mileageByDay maps a day label in the "EEE MMM dd yyyy" form to that day's total mileage.
     * Header rows divide that total by 1000 and show it as KM.
     */
    public TripRecyclerAdapter(List<DataModel> dataModels, Map<String, Double> hashMap, Context activity) {

        mList = dataModels;
        mileageByDay = hashMap;
        context = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // The layout follows the view type from getItemViewType. Any type other than the two
        // handled cases returns null.
        switch (viewType) {

            case DataModel.TRIP_DESC:
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trip_desc_layout, viewGroup, false);
                return new TripDescViewHolder(v2);

            case DataModel.TRIP_Header:
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trips_header_row, viewGroup, false);
                fm = ((FragmentActivity) context).getSupportFragmentManager();
                return new HeaderViewHolder(v1);


        }

        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // A null list or a null item is reported as a header type.
        if (mList != null) {
            DataModel object = mList.get(position);
            if (object != null) {
                return object.getTriptype();
            }
        }
        return DataModel.TRIP_Header;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a null entry nothing is bound, and a recycled holder keeps its earlier content.
        DataModel trips = mList.get(position);

        if (trips != null) {


            try {

                /**Parse Current Trip date time*/
                String[] start_date_output = trips.getEndDateTime().split(" ");
                Date _startTime = formatter_startD.parse(trips.getStartDateTime());
                Date _endTime = formatter_startD.parse(trips.getEndDateTime());
                // 12-hour form with an AM/PM marker, so 14:05:00 becomes "02:05 PM". The end time
                // below is also lower-cased, giving "02:05 pm".
                SimpleDateFormat sdf_current_start = new SimpleDateFormat("hh:mm aa");
                time = sdf_current_start.format(_startTime);

                SimpleDateFormat sdf_end_time = new SimpleDateFormat("hh:mm aa");
                time_end = sdf_end_time.format(_endTime).toLowerCase();

                SimpleDateFormat sdf_current_end = new SimpleDateFormat("EEE MMM dd yyyy");
                // This day label is the key that header rows look up in mileageByDay, so its format
                // must match the map's keys apart from case.
                start_date = sdf_current_end.format(_startTime);


            } catch (ParseException e) {
                e.printStackTrace();
            }


            switch (trips.getTriptype()) {


                case DataModel.TRIP_DESC:

                    TripDescViewHolder descObjectHolder = (TripDescViewHolder) holder;

                    descObjectHolder.mTitle.setText(trips.getStartLocation());
                    descObjectHolder.mDescription.setText(trips.getEndLocation());
                    Log.d("Response", trips.getStartDateTime());
                    descObjectHolder.startDate.setText(time);
                    // Values above 999.0 are divided by 1000 and given "km", so 1500.0 shows
                    // "1.5km". Lower values keep "m", so 999.0 shows "999.0m".
                    if (trips.getMileage() > 999.0) {
                        String mileage = String.valueOf(trips.getMileage() / 1000.0) + "km";
                        descObjectHolder.mMilage.setText("Milage: " + mileage + "   End: " + time_end);
                    } else {

                        String mileage = String.valueOf(trips.getMileage()) + "m";
                        descObjectHolder.mMilage.setText("Milage: " + mileage + "   End:  " + time_end);
                    }

                    break;


                case DataModel.TRIP_Header:

                    // Every key is scanned with a case-insensitive match against the bound item's
                    // day label. If no key matches, the header's views are left as they were,
                    // which on a recycled holder means another day's text.
                    for (String key : mileageByDay.keySet()) {
                        Log.d("Response Item Map", key + mileageByDay.get(key));

                        if (key.equalsIgnoreCase(start_date)) {
                            // For example, a stored total of 12500.0 shows "12.5KM".
                            double total_mileage = mileageByDay.get(key) / 1000.0;
                            HeaderViewHolder headerObjectHolder = (HeaderViewHolder) holder;
                            headerObjectHolder.mTitle.setText(start_date);
                            headerObjectHolder.m_total.setText(total_mileage + "KM");
                        }


                    }

                    break;


            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder implements
            OnMapReadyCallback, LocationListener {

        private TextView mTitle, m_total;
        private LatLng center;
        private GoogleMap mMap;

        double longitude = 0.0;
        double latitude = 0.0;

        public HeaderViewHolder(View v) {
            super(v);

            // Points the adapter's static context at this row view's context, replacing the one
            // passed to the constructor.
            TripRecyclerAdapter.context = v.getContext();
            mTitle = v.findViewById(R.id.titleTextView);
            m_total = v.findViewById(R.id.milage_total);

        }

        @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;
            center = mMap.getCameraPosition().target;

            // Centres on the last position received by onLocationChanged at zoom 14. Before any
            // update arrives, that position is 0.0, 0.0.
            center = new LatLng(latitude, longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(center));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14.0F));
        }

        @Override
        public void onLocationChanged(Location location) {
            // Only stored here; the camera moves only when onMapReady runs.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    public static class TripDescViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle, mDescription, mMilage, startDate;


        public TripDescViewHolder(View v) {
            super(v);
            // mTitle holds the start location and mDescription the end location. mMilage combines
            // the mileage with the end time.
            mTitle = v.findViewById(R.id.startAdd);
            mDescription = v.findViewById(R.id.endlocation);
            mMilage = v.findViewById(R.id.milage);
            startDate = v.findViewById(R.id.startTime);
        }

    }
}
