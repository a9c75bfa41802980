/*
 * Shows one vehicle's trips over a date-time range as a list grouped by day, and opens a map of
 * recorded points when a row or the title is tapped. onCreateView wires the views and Retrofit
 * services, then fills the list either from trips cached by DBHelper or, when the cache is empty
 * and arguments name a vehicle, from a server request covering today from midnight to now. A
 * reveal panel, toggled by menuClickShow, holds four static EditText fields that the nested picker
 * dialogs fill; its set button sends GetTripList, whose non-empty valid result is drawn by
 * setDataToList and replaces the cache. Row taps call GetTripStepsList, which hands the returned
 * points to MapTripPointActivity, and the "DateTime" preferences keep the last picked or defaulted
 * range for the settings menu item to restore.
 */
package com.altevel.trackingworld.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altevel.trackingworld.Interface.GetTripList;
import com.altevel.trackingworld.Interface.VehicalTrip;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.activity.DashboardActivity;
import com.altevel.trackingworld.activity.MapTripPointActivity;
import com.altevel.trackingworld.adapter.TripRecyclerAdapter;
import com.altevel.trackingworld.database.DBHelper;
import com.altevel.trackingworld.model.DataModel;
import com.altevel.trackingworld.model.Item;
import com.altevel.trackingworld.model.TripListModel;
import com.altevel.trackingworld.model.VehicalTripStep;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TripsFragment extends Fragment {

    TextView titleVeh,titleVeh_frag;
    ImageView cal,imgagecross;
    /**
     * Fragment arguments; null when the fragment was opened without a vehicle selection, which
     * selects the cache-only path in onCreateView.
     */
    Bundle bundle ;
    DBHelper db;
    /**
     * Set from the "VID" argument, or from the TWID of the cached result's first element; the set
     * button and the title tap send it as the vehicle key.
     */
    String vehicleId,vehName;
    /**
     * Both service interfaces are created from one Retrofit instance in onCreateView and must
     * exist before either request method runs.
     */
    GetTripList getTripList;
    VehicalTrip getTripStep;
    RecyclerView mRecyclerView;
    /**
     * One Item per trip holding its formatted day and mileage, rebuilt by setDataToList and read
     * only to build the per-day mileage totals.
     */
    List<Item> items;
    /**
     * Parses only the date part of each trip's start value; the time part is split off before
     * parsing.
     */
    SimpleDateFormat formatter_startD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Static so the static picker DialogFragments below can write into them with no reference to
     * the fragment; they point at the views of the most recently created view.
     */
    public static EditText startDate,StartTime,EndDate,EndTime;
    Button set_btn, cancel;
    LinearLayout mRevealView;
    /**
     * True while the range panel is invisible; it starts true because onCreateView makes the panel
     * INVISIBLE, and menuClickShow reads it to choose opening or closing.
     */
    boolean hidden = true;
    List<String> mileage_obj;
    /**
     * Rows in adapter order, day header rows (type 0) mixed with trip rows (type 1); the touch
     * listener indexes it by adapter position, so it must be the same list passed to the adapter.
     */
    List<DataModel> trip_object = new ArrayList<>();
    /**
     * Raw "yyyy-MM-dd" dates that already have a header row in trip_object.
     */
    HashMap<String,Boolean> hashMap = new HashMap<>();

    public static TripsFragment newInstance()
    {
        return new TripsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trips_fragment, container, false);
        titleVeh_frag = view.findViewById(R.id.title_vfrag);
        startDate = view.findViewById(R.id.startDateEdit);
        StartTime = view.findViewById(R.id.startTimeEdit);
        EndDate = view.findViewById(R.id.endDateEdit);
        EndTime = view.findViewById(R.id.endTimeEdit);
        set_btn = view.findViewById(R.id.btnSet);
        cancel = view.findViewById(R.id.btnCancel);
        titleVeh = view.findViewById(R.id.titlevehtext);
        cal=view.findViewById(R.id.cal);
        imgagecross=view.findViewById(R.id.imgBackPress);
        mileage_obj = new ArrayList<>();

        imgagecross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes only when a fragment tagged "TripsFragment" is registered; it re-enables
                // the dashboard's open control and removes whatever fragment currently sits in
                // full_container.
                if (getFragmentManager().findFragmentByTag("TripsFragment") != null) {

                    DashboardActivity.open.setEnabled(true);
                    Fragment frg = getFragmentManager().findFragmentById(R.id.full_container);
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.remove(frg);
                    ft.commit();

                }

            }
        });

        db = new DBHelper(getActivity());
        bundle = this.getArguments();
        // Connect, read and write each get 80 seconds before the call fails into onFailure.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient);
        Retrofit retrofit = builder.build();
        // Both services share the LOGIN_BASE_URL base address and the Gson converter.
        getTripList = retrofit.create(GetTripList.class);
        getTripStep = retrofit.create(VehicalTrip.class);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView = view.findViewById(R.id.tripsRecyclerView);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
          mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // The detector reports true only for a completed single tap, so scrolls and flings
            // over a row never start a request.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
              });
              @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // findChildViewUnder returns null over empty space below the last row, which
                // leaves the touch alone.
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    // Trip rows close the range panel first; header rows leave it as it is. Both
                    // request points for the row's own range, which for a header is the whole day
                    // from 00:00:00 to 23:59:59.
                    if(trip_object.get(position).getTriptype2()==1)
                    {
                        mRevealView.setVisibility(View.INVISIBLE);
                        hidden = true;
                        GetTripStepsList(trip_object.get(position).gettWID(),trip_object.get(position).getStartDateTime(),trip_object.get(position).getEndDateTime());
                    }
                    else
                    {
                        GetTripStepsList(trip_object.get(position).gettWID(),trip_object.get(position).getStartDateTime(),trip_object.get(position).getEndDateTime());

                    }
                }
                // Returning false keeps the event with the RecyclerView, so scrolling still works
                // after a tap is handled.
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }
        });
        if(bundle!=null)
        {
            // A non-empty cache wins over the arguments, so a stored result is drawn again instead
            // of fetching for the passed vehicle.
            TripListModel trip=db.getTrips();
            if(trip.getResult().size()==0)
            {
                vehicleId = bundle.getString("VID");
                vehName = bundle.getString("VName");
                // The vehicle name is kept in "MyPref" because the cache does not hold it; later
                // openings and the map screen read it from there.
                CommonMethods.setStringPreference(getActivity(),"MyPref","VehName",vehName);
                titleVeh.setText(CommonMethods.getStringPreference(getActivity(),"MyPref","VehName","").toString());
                if (CommonMethods.isNetworkAvailable(getActivity())) {
                    // Arguments are evaluated left to right, so CurrentDate_Start fills the start
                    // fields and prefs before CurrentDate fills the end ones; the range runs from
                    // today at 00:00:00 to the current time.
                    GetTripList(vehicleId, CurrentDate_Start(), CurrentDate());
                } else
                    Toast.makeText(getActivity(), "Check Your Internet Connection...", Toast.LENGTH_LONG).show();
            }
            else
            {
                // The cached first element is the range element, and its TWID stands in for the
                // vehicle id on the cached path.
                vehicleId=trip.getResult().get(0).getTWID();
                titleVeh.setText(CommonMethods.getStringPreference(getActivity(),"MyPref","VehName","").toString());

                if (CommonMethods.isNetworkAvailable(getActivity())) {
                    // The cached list is drawn only when a network is available, although drawing
                    // it sends no request.
                    setDataToList(trip);
                } else
                    Toast.makeText(getActivity(), "Check Your Internet Connection...", Toast.LENGTH_LONG).show();
            }

        }

        else
        {
                TripListModel trip=db.getTrips();
                if(trip.getResult().size()==0)
                {
                    // Shows the empty-state title when no vehicle was passed and nothing is
                    // cached.
                    titleVeh_frag.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(),"Please Select Vehicles First",Toast.LENGTH_LONG).show();

                }
                else
                {
                    // An empty stored name shows "Not Found" in the title instead of a blank.
                    if(!CommonMethods.getStringPreference(getActivity(),"MyPref","VehName","").equals(""))
                    {
                        titleVeh.setText(CommonMethods.getStringPreference(getActivity(),"MyPref","VehName","").toString());
                    }

                    else

                        titleVeh.setText("Not Found");
                    if (CommonMethods.isNetworkAvailable(getActivity())) {

                        setDataToList(trip);
                    } else
                        Toast.makeText(getActivity(), "Check Your Internet Connection...", Toast.LENGTH_LONG).show();

                }


            }

        titleVeh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the points of the whole entered range for the current vehicle, so the
                // map shows every point between the two field values.
                GetTripStepsList(vehicleId, (startDate.getText().toString() + " " + StartTime.getText().toString()), EndDate.getText().toString() + " " + EndTime.getText().toString());
            }
        });
        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each empty field gives the same toast; the request goes out only when all four
                // hold text and a network is available.
                if (TextUtils.isEmpty(startDate.getText().toString())) {
                    Toast.makeText(getActivity(), "Fields Cannot Be Empty", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(StartTime.getText().toString())) {
                    Toast.makeText(getActivity(), "Fields Cannot Be Empty", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(EndDate.getText().toString())) {
                    Toast.makeText(getActivity(), "Fields Cannot Be Empty", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(EndTime.getText().toString())) {
                    Toast.makeText(getActivity(), "Fields Cannot Be Empty", Toast.LENGTH_LONG).show();
                } else if (CommonMethods.isNetworkAvailable(getActivity())) {
                    // Date and time are joined with one space into the "date time" form the server
                    // gets; picker dates are sent unpadded, as written by onDateSet.
                    GetTripList(vehicleId, (startDate.getText().toString() + " " + StartTime.getText().toString()), EndDate.getText().toString() + " " + EndTime.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "Check Your Internet Connection...", Toast.LENGTH_LONG).show();

                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClickShow();
            }
        });

        // Must start INVISIBLE to agree with hidden being true, or the first toggle would run the
        // closing animation.
        mRevealView = view.findViewById(R.id.reveal_items);
        mRevealView.setVisibility(View.INVISIBLE);

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes its result into the static startDate field when the user
                // confirms.
                DialogFragment dialogFragment = new DatePickerFragment ();
                dialogFragment.show(getFragmentManager(),"Date Picker");
            }
        });

        StartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.show(getFragmentManager(),"Time Picker");

            }
        });

        EndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment dialogFragment = new DatePickerFragment_End ();
                dialogFragment.show(getFragmentManager(),"Date Picker");
            }
        });

        EndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogFragment timePickerFragment = new TimePickerFragment_End();
                timePickerFragment.show(getFragmentManager(),"Time Picker");

            }
        });

        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClickShow();
            }
        });
        return view;
    }

    /**
     * Fetches the trip list for a vehicle and range, showing a progress dialog that every response
     * path closes, either directly or through setDataToList.
     */
    private void GetTripList(String tWID, String sDate,String Edate)
    {

        CommonMethods.showProgressDialog(getActivity());
        // The auth value comes from the "Auth_Details" preference and is sent empty when none is
        // stored.
        Call<TripListModel> call = getTripList.GetTripList(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""), tWID, sDate, Edate);

        call.enqueue(new Callback<TripListModel>() {
            @Override
            public void onResponse(Call<TripListModel> call, Response<TripListModel> response) {
                Log.d("Response", "" + String.valueOf(response.body()));

                // Only a valid result with at least one element replaces the screen and the cache.
                // A valid empty result keeps both and only closes the progress dialog. An HTTP error
                // (no body) is reported like an invalid result.
                if (response.body() != null && response.body().getIsValid()) {


                // A result with at least one element is drawn; note that setDataToList treats
                // element 0 as the range and draws trips only from index 1.
                if(response.body().getResult().size()>0) {
                    mRevealView.setVisibility(View.INVISIBLE);
                    hidden=true;
                    setDataToList(response.body());
                    // The table is emptied before the insert, so the cache always holds just the
                    // latest shown result, range element included.
                    db.DeleteTripTable();
                    db.insertTrip(response.body().getResult());
                        }
                else {
                    CommonMethods.hideProgressDialog();
                        }
                    }
             else {
                    CommonMethods.hideProgressDialog();
                    Toast.makeText(getActivity(),"SomeThing Wrong",Toast.LENGTH_LONG).show();
                    }
              }

            @Override
            public void onFailure(Call<TripListModel> call, Throwable t) {
                // A network failure only logs and closes the dialog; the user gets no message and
                // the list stays as it was.
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });

    }

    /**
     * Draws a result whose element 0 carries the range for the four fields and whose later
     * elements are trips, turning them into header and trip rows with per-day mileage totals.
     */
    void  setDataToList(TripListModel trip)
    {
        try {
            // A fresh map per call, so headers are rebuilt for each result rather than skipped for
            // days seen in an earlier one.
            hashMap = new HashMap<>();
            // split(" ") must yield a date and a time; a value without a space throws an index
            // exception, which the catch below turns into "No Record Found", as does an empty
            // result at get(0).
            String[] dateList = trip.getResult().get(0).getStartDateTime().split(" ");
            String[] dateListEnd = trip.getResult().get(0).getEndDateTime().split(" ");

            startDate.setText(dateList[0]);
            StartTime.setText(dateList[1]);
            EndDate.setText(dateListEnd[0]);
            EndTime.setText(dateListEnd[1]);
            trip_object = new ArrayList<>();
            trip_object.clear();
            items = new ArrayList<>();
            // A result with just the range element shows the empty-state title and removes the
            // adapter, so no row of the previous list stays on screen to be tapped.
            if (trip.getResult().size() >1) {
                // Starts at 1 to skip the range element.
                for (int i = 1; i < trip.getResult().size(); i++) {

                    String[] DateWithoutSpace = trip.getResult().get(i).getStartDateTime().split(" ");
                    Log.d("Resp Date", DateWithoutSpace[0]);

                    // The date part is reformatted into weekday, month abbreviation, day and year,
                    // which becomes the key for the day's mileage total.
                    Date date1 = formatter_startD.parse(DateWithoutSpace[0]);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd yyyy");
                    String cdate = sdf1.format(date1);
                    items.add(new Item(cdate, trip.getResult().get(i).getMileage()));

                    Log.d("Resp Date", cdate);

                  // A header is added only the first time a date is seen, so a day's trips sit
                  // under one header only when the result lists them together.
                  if(hashMap.containsKey(DateWithoutSpace[0]))
                    {
                        trip_object.add(new DataModel(trip.getResult().get(i).getMileage(), trip.getResult().get(i).getStartDateTime(), trip.getResult().get(i).getTravelTime(), trip.getResult().get(i).getTripType(), trip.getResult().get(i).getTWID(), trip.getResult().get(i).getStartLocation(), trip.getResult().get(i).getEndLocation(), 1,trip.getResult().get(i).getEndDateTime(),trip.getResult().get(i).getTripId()));
                    }

                  else
                    {
                        // First trip of a day: add a day header row before the trip itself
                        hashMap.put(DateWithoutSpace[0],true);
                        // The header copies the first trip's fields but gets type 0 and a
                        // whole-day range, which makes a tap on it request every point of that
                        // day. Two trips on one day plus one on another give five rows.
                        trip_object.add(new DataModel(trip.getResult().get(i).getMileage(),DateWithoutSpace[0]+" 00:00:00", trip.getResult().get(i).getTravelTime(), trip.getResult().get(i).getTripType(), trip.getResult().get(i).getTWID(), trip.getResult().get(i).getStartLocation(), trip.getResult().get(i).getEndLocation(), 0,DateWithoutSpace[0]+" 23:59:59",trip.getResult().get(i).getTripId()));
                        trip_object.add(new DataModel(trip.getResult().get(i).getMileage(), trip.getResult().get(i).getStartDateTime(), trip.getResult().get(i).getTravelTime(), trip.getResult().get(i).getTripType(), trip.getResult().get(i).getTWID(), trip.getResult().get(i).getStartLocation(), trip.getResult().get(i).getEndLocation(), 1,trip.getResult().get(i).getEndDateTime(),trip.getResult().get(i).getTripId()));
                    }

                }

                // Sums mileage per formatted day: trips of 2.5, 4.0 and 1.5 on one day leave 8.0
                // under that day's key, which the adapter gets with the rows.
                Map<String, Double> groupedMileage = new HashMap<>();
                            for (Item item : items) {
                                String date = item.getDate();
                                double mileage = item.getMileage();

                                if (groupedMileage.containsKey(date)) {
                                    mileage += groupedMileage.get(date);
                                }
                                groupedMileage.put(date, mileage);

                            }
                TripRecyclerAdapter tripRecyclerAdapter = new TripRecyclerAdapter(trip_object,groupedMileage,getContext());
                mRecyclerView.setAdapter(tripRecyclerAdapter);



            }

            else
            {
                titleVeh_frag.setVisibility(View.VISIBLE);
                // Removing the adapter keeps taps from reaching rows of an earlier list that
                // trip_object no longer matches.
                mRecyclerView.setAdapter(null);
            }


            // Closes the dialog opened by GetTripList; on the cached path no dialog was opened and
            // this has nothing to close.
            CommonMethods.hideProgressDialog();
        }

        catch (Exception e)
        {
            e.printStackTrace();
            // Any parse or index failure in drawing ends here, leaving the earlier adapter in
            // place.
            CommonMethods.showToast("No Record Found",Toast.LENGTH_SHORT);
            CommonMethods.hideProgressDialog();

        }



    }

    /**
     * Toggles the range panel with a circular reveal: opening shows it at once and grows the
     * circle, closing shrinks it and hides the panel only when the animation ends.
     */
    public void menuClickShow()
    {
        // The circle's center is the sum of left and right at the panel's top: a panel spanning 0
        // to 1080 is centered at x 1080, its top right corner.
        int cx = mRevealView.getLeft() + mRevealView.getRight();
        int cy = mRevealView.getTop();
        // The larger side as radius reaches the far corner only for a square panel; the rest of
        // the panel shows as the circle grows.
        int radius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());
        // Below API 21 the platform has no circular reveal, so the io.codetail backport runs with
        // an 800 ms accelerate-decelerate curve.
        if (Build.VERSION.SDK_INT < 21) {
            SupportAnimator animator = ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(800);
            // The reverse animator is built before the branch and is used only for closing.
            SupportAnimator animator_reverse = animator.reverse();
            if (hidden) {
                mRevealView.setVisibility(View.VISIBLE);
                animator.start();
                hidden = false;
            } else {
                animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                    }
                    @Override
                    public void onAnimationEnd() {
                        mRevealView.setVisibility(View.INVISIBLE);
                        // hidden turns true only after the shrink finishes, so the panel keeps its
                        // visible state during the animation.
                        hidden = true;
                    }
                    @Override
                    public void onAnimationCancel() {
                    }
                    @Override
                    public void onAnimationRepeat() {
                    }
                });
                animator_reverse.start();
            }
        }
        //For Lollipop and above devices
        else {
            if (hidden) {
                Animator anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
                mRevealView.setVisibility(View.VISIBLE);
                anim.start();
                hidden = false;
            } else {
                // Closing runs the same circle from the full radius down to 0.
                Animator anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, radius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mRevealView.setVisibility(View.INVISIBLE);
                        hidden = true;
                    }
                });
                anim.start();
            }
        }
    }

    /**
     * Fetches the recorded points for a vehicle and range and opens them on the map screen, or
     * shows "Record Not Found" when the server returns none.
     */
    private void GetTripStepsList(String tWID, String sDate,String Edate)
    {

        CommonMethods.showProgressDialog(getActivity());
        // Uses the same auth preference value as GetTripList.
        Call<VehicalTripStep> call = getTripStep.getTripStepDetail(CommonMethods.getStringPreference(getActivity(), "Auth_Details", "Auth_Type_And_Token", ""), tWID, sDate, Edate);

        call.enqueue(new Callback<VehicalTripStep>() {
            @Override
            public void onResponse(Call<VehicalTripStep> call, Response<VehicalTripStep> response) {
                Log.d("Response", "" + response.message());
                try {
                    VehicalTripStep trip;
                    trip = response.body();
                   // A missing body throws a NullPointerException here, which the catch reports as
                   // "ERROR IN PARSING" after closing the dialog.
                   if(trip.getResult().size()>0) {
                       Log.d("Response", trip.getResult().get(0).getAddress());
                       Intent i = new Intent(getActivity(), MapTripPointActivity.class);
                       i.putExtra("BUNDLE_TYPE", "BUNDLE2");
                       i.putExtra("VName",CommonMethods.getStringPreference(getActivity(),"MyPref","VehName",""));
                       // The list is passed as a Serializable extra; if the returned list type is
                       // not Serializable the cast throws and lands in the catch.
                       i.putExtra("BUNDLE", (Serializable) trip.getResult());
                       startActivity(i);
                       // Overrides the default activity transition with the slide animations right
                       // after startActivity.
                       getActivity().overridePendingTransition(R.anim.slide_ups, R.anim.slide_downs);
                       CommonMethods.hideProgressDialog();
                   }
                   else
                   {
                       CommonMethods.hideProgressDialog();
                       CommonMethods.showToast("Record Not Found",Toast.LENGTH_SHORT);
                   }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", Toast.LENGTH_SHORT);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<VehicalTripStep> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });
    }

    /**
     * Picks the end time and writes it both to the "DateTime" preferences and to the static
     * EndTime field.
     */
    public static class TimePickerFragment_End extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener{

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // A 24-hour dialog starting at the current time.
            return new android.app.TimePickerDialog(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,this,hour,minute,true);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // The preference keeps the unpadded form, so 9 hours and 5 minutes store "9:5:00".
            String time = hourOfDay + ":" + minute+":"+"00";

            CommonMethods.setStringPreference(getActivity(),"DateTime","EndTime",time);

            String shour  = String.valueOf(hourOfDay);
            String sminute = String.valueOf(minute);
            // The field gets zero-padded parts: the same pick shows "09:05:00".
            if(minute<10)
                sminute = "0" + String.valueOf(minute);
            if(hourOfDay<10)
                shour = "0" + String.valueOf(hourOfDay);

            // Do something with the time chosen by the user
            EndTime.setText( shour+":"+sminute+":"+"00");
        }
    }

    /**
     * Picks the end date, no later than today, writing it to the preferences and the static
     * EndDate field.
     */
    public static class DatePickerFragment_End extends DialogFragment implements DatePickerDialog.OnDateSetListener{

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            datePickerDialog.setTitle("Set Date");
            // The maximum is the current moment, so future days cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // DatePicker months are 0-based, so 2 becomes 3 before formatting.
            month=month+1;

            // Parts are not padded: month 3 and day 5 give "...-3-5", which is what later requests
            // send.
            String date = year+"-"+month+"-"+dayOfMonth;
            CommonMethods.setStringPreference(getActivity(),"DateTime","EndDate",date);
            // Do something with the date chosen by the user
            EndDate.setText( year+"-"+month+"-"+dayOfMonth);
        }
    }

    /**
     * Picks the start time, storing the unpadded value in the preferences and the padded value in
     * StartTime.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);


            return new TimePickerDialog(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,this,hour,minute,true);
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Unpadded like the end time: 7 hours and 30 minutes store "7:30:00" while the field
            // shows "07:30:00".
            String time = hourOfDay + ":" + minute+":00";
            CommonMethods.setStringPreference(getActivity(),"DateTime","StartTime",time);
            String shour  = String.valueOf(hourOfDay);
            String sminute = String.valueOf(minute);
            if(minute<10)
                sminute = "0" + String.valueOf(minute);
            if(hourOfDay<10)
                shour = "0" + String.valueOf(hourOfDay);

            // Do something with the time chosen by the user
            StartTime.setText(shour+":"+sminute+":"+"00");
        }
    }

    /**
     * Picks the start date, no later than today, with the same 0-based month shift and unpadded
     * parts as the end date picker.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);

            datePickerDialog.setTitle("Set Date");
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            month=month+1;
            String date = year+"-"+month+"-"+dayOfMonth;
            CommonMethods.setStringPreference(getActivity(),"DateTime","startDate",date);
            // Do something with the date chosen by the user
            startDate.setText( year+"-"+month+"-"+dayOfMonth);
        }
    }

    /**
     * Returns the current date and time as "yyyy-MM-dd H:m:s" and writes the same parts to the end
     * fields and the "DateTime" preferences.
     */
    public String CurrentDate()
    {

        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        // Time parts are not padded: 14:07:03 becomes "14:7:3".
        String currentDateTimeString1 = String.valueOf(hour)+":"+String.valueOf(minute)+":"+String.valueOf(second);
        SimpleDateFormat formatter_date = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateTimeString = formatter_date.format(c.getTime());
        EndDate.setText(currentDateTimeString);
        EndTime.setText(currentDateTimeString1);
        CommonMethods.setStringPreference(getActivity(),"DateTime","EndDate",currentDateTimeString);
        CommonMethods.setStringPreference(getActivity(),"DateTime","EndTime",currentDateTimeString1);
        return currentDateTimeString+" "+currentDateTimeString1;
    }

    /**
     * Returns today at midnight and writes it to the start fields and the "DateTime" preferences.
     */
    public String CurrentDate_Start()
    {

        Calendar c = Calendar.getInstance();

        SimpleDateFormat formatter_date = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateTimeString = formatter_date.format(c.getTime());
        startDate.setText(currentDateTimeString);
        StartTime.setText("00:00:00");
        CommonMethods.setStringPreference(getActivity(),"DateTime","startDate",currentDateTimeString);
        CommonMethods.setStringPreference(getActivity(),"DateTime","StartTime","00:00:00");
        return currentDateTimeString+" "+"00:00:00";
    }

    public TripsFragment()
    {
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected calls.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items others added, so only this fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_settings:

                // Restores the last picked or defaulted range from the preferences; setDataToList
                // does not write them, so a range shown from a result is replaced here.
                startDate.setText(CommonMethods.getStringPreference(getActivity(),"DateTime","startDate",""));
                StartTime.setText(CommonMethods.getStringPreference(getActivity(),"DateTime","StartTime",""));
                EndDate.setText(CommonMethods.getStringPreference(getActivity(),"DateTime","EndDate",""));
                EndTime.setText(CommonMethods.getStringPreference(getActivity(),"DateTime","EndTime",""));
                    menuClickShow();

                break;


        }
        // Every menu selection is reported as handled, including items without a case here.
        return true;
    }
}
