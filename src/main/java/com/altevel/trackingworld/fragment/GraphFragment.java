/*
 * Lets the user pick a time range for a vehicle and opens LineChartActivity with that range and
 * the vehicle's IMEI. A spinner with five presets fills startDb and endDb as "dd-MM-yyyy HH:mm:ss"
 * strings. "Custom" shows the date and time fields, and tapping them opens one of four nested
 * DialogFragments, which write their result into the static EditText fields. The analysis button
 * takes the IMEI from the "TwId" arguments list and starts the chart activity if the network is
 * up. Because the pickers write through static fields, they update the views of whichever
 * GraphFragment was created last.
 */
package com.altevel.trackingworld.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.model.TempModel;
import com.altevel.trackingworld.model.VehicleStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GraphFragment extends Fragment {
    /**
     * Static so that the static picker fragments below can set the text without a reference to
     * this fragment; each onCreateView reassigns them.
     */
    public static EditText startDate,startTime,endDate,endTime;
    Button btn_analysis;
    Spinner date_;
    LinearLayout custom_DT;
    GetMarkerPoint getMarkerPoint;
    LineChartView lineChartView;
    private ImageView imgBackPress;
    /**
     * The range sent to the chart; the spinner listener sets it, and for "Custom" the button reads
     * it again.
     */
    String endDb,startDb;

    /**
     * No arguments are set here, so bundle stays null and the button only shows "Please Select
     * Vehicles First..." until a caller calls setArguments.
     */
    public static  GraphFragment newInstance(){
        return new GraphFragment();
    }

    List yAxisLow = new ArrayList();
    List yAxisHigh = new ArrayList();
    List yAxisProb = new ArrayList();
    List yAxisdoorStatus = new ArrayList();
    List yAxisignitionStatus = new ArrayList();
    List yAxisMainPower = new ArrayList();
    List axisValues = new ArrayList();


    View view;
    List<TempModel.Probe.LstProbe> objLstProbe;
    List<TempModel.Probe.Lstdoorstatus> objLstdoorstatuses;
    List<TempModel.Probe.Lstignitionstatus> obLstignitionstatuses;
    List<TempModel.Probe.Lstmainpowerstatus> objLstmainpowerstatuses;


    List<TempModel.Probe.LstHigh> objlsthigh;
    List<TempModel.Probe.LstLow> objlstLows;
    List<VehicleStatus.ItemsList> vehicles;
    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_graph, container, false);
        custom_DT=view.findViewById(R.id.custom_DT);
        startDate=view.findViewById(R.id.startDateEdit);
        startTime=view.findViewById(R.id.startTimeEdit);
        endDate=view.findViewById(R.id.endDateEdit);
        endTime=view.findViewById(R.id.endTimeEdit);
        imgBackPress = view.findViewById(R.id.imgBackPress);
        // May be null; the analysis button checks it before reading the vehicle list.
        bundle = this.getArguments();

        objlsthigh = new ArrayList<>();
        objlstLows = new ArrayList<>();
        objLstdoorstatuses = new ArrayList<>();
        obLstignitionstatuses = new ArrayList<>();
        objLstmainpowerstatuses = new ArrayList<>();
        objLstProbe = new ArrayList<>();


        btn_analysis=view.findViewById(R.id.btn_analysis);
        date_=view.findViewById(R.id.marital);

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS).build();
        getMarkerPoint = new Retrofit.Builder().baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(GetMarkerPoint.class);

        // The listener matches these labels by text, ignoring case, not by position, so renaming a
        // label needs the same change there.
        List<String> categories = new ArrayList<String>();
        categories.add("2 Hour");
        categories.add("Today");
        categories.add("Yesterday");
        categories.add("Last 7 Days");
        categories.add("Custom");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        date_.setAdapter(dataAdapter);


        imgBackPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes whatever fragment now sits in full_container, if there is one.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.full_container);

                if (fragment != null) {
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().remove(fragment).commit();
                }

            }
        });


        date_.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Each branch below works out the range as soon as the item is chosen; an unknown
                // label leaves the old range unchanged.
                String item = arg0.getItemAtPosition(arg2).toString();


                // Uses the device's clock and zone and covers the whole of today, ending at
                // 23:59:58, unlike the 23:59:59 used by the other presets.
                if(item.equalsIgnoreCase("Today")){

                    Calendar c = Calendar.getInstance();

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String strsdate = dateFormat.format(c.getTime());
                    startDb= strsdate + " " + "00:00:00";
                    endDb= strsdate + " " + "23:59:58";


                } else if(item.equalsIgnoreCase("2 Hour")){

                    // The GMT zone only affects the Calendar's arithmetic; getDate and getTime
                    // format in the device's default zone.
                    Calendar calendar = Calendar.getInstance();

                    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                    System.out.println("current date: " + getDate(calendar));
                    System.out.println("current time in GMT: " + getTime(calendar));
                    // The end is the current moment, taken before the calendar is moved back.
                    endDb=getDate(calendar)+" "+getTime(calendar);
                    // Go back two hours from now
                    calendar.add(Calendar.HOUR_OF_DAY, -2);

                    System.out.println("Time after 3 hours : " + getTime(calendar));
                    // Example: at 10:30:00 the start is 08:30:00 on the same date; at 01:00:00 it
                    // is 23:00:00, and getDate gives the previous date because it reads the moved
                    // calendar.
                    startDb=getDate(calendar)+" "+getTime(calendar);
                    System.out.println("Time after 3 hours : " + startDb+"/"+endDb);

                } else if(item.equalsIgnoreCase("Yesterday")){

                    // Starts from the current moment, moves back one day and takes that date from
                    // midnight to 23:59:59.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                    calendar.add(Calendar.DATE, -1);
                    startDb=getDate(calendar)+" "+"00:00:00";
                    endDb=getDate(calendar)+" "+"23:59:59";
                    System.out.println("Time after 3 hours : " + startDb+"/*/*/"+endDb);

                }else if(item.equalsIgnoreCase("Last 7 Days")){

                    // The end is taken before the calendar moves, so it is today's date at
                    // 23:59:59.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                    endDb=getDate(calendar)+" "+"23:59:59";

                    // Seven days back at 00:00:00, so the range spans eight calendar dates: the
                    // seven before today plus today.
                    calendar.add(Calendar.DATE, -7);
                    startDb=getDate(calendar)+" "+"00:00:00";


                    System.out.println("Time after 3 hours : " + startDb+"/*/*/"+endDb);

                } else if(item.equalsIgnoreCase("Custom")){

                    // Shows the date and time fields. The click handlers below are set only here,
                    // so the fields do nothing until "Custom" has been chosen once.
                    custom_DT.setVisibility(View.VISIBLE);

                    // setOnClickListener replaces the earlier handler, so choosing "Custom" again
                    // does not stack handlers.
                    startDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DialogFragment newFragment = new DatePickerFragment();
                            newFragment.show(getFragmentManager(), "Date Picker");
                        }
                    });

                    startTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DialogFragment newFragment = new TimePickerFragment();
                            newFragment.show(getFragmentManager(), "Time Picker");
                        }
                    });


                    endDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogFragment newFragment = new DatePickerFragment_End();
                            newFragment.show(getFragmentManager(), "Date Picker");
                        }
                    });

                    endTime.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            DialogFragment newFragment = new TimePickerFragment_End();
                            newFragment.show(getFragmentManager(), "Time Picker");


                        }
                    });



                        // Reads the fields as they are at selection, usually before any picker has
                        // run; the button reads them again before sending.
                        startDb= startDate.getText().toString()+" "+startTime.getText().toString();
                        endDb= endDate.getText().toString()+" "+endTime.getText().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Flow: check arguments, refresh a custom range, get the IMEI, check the network, then
        // start LineChartActivity with "startD", "endD" and "TwID".
        btn_analysis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if(bundle!=null){
                    // Custom range: read the fields as picked by now, not when "Custom" was selected
                    if (date_.getSelectedItem() != null && date_.getSelectedItem().toString().equalsIgnoreCase("Custom")) {
                        startDb= startDate.getText().toString()+" "+startTime.getText().toString();
                        endDb= endDate.getText().toString()+" "+endTime.getText().toString();
                    }
                    // An unchecked cast: the "TwId" entry must be a Serializable list of
                    // VehicleStatus.ItemsList. If the key is absent, vehicles is null and the loop
                    // below throws.
                    vehicles = (List<VehicleStatus.ItemsList>) bundle.getSerializable("TwId");

                    // Each pass overwrites imei, so only the last vehicle counts (with three
                    // entries, the third one's IMEI is sent). An empty list sends "".
                    String imei="";
                    for(int i=0;i<vehicles.size();i++){
                        imei=vehicles.get(i).getIMEI();
                    }
                    // Without a connection no activity starts and only a toast appears; the chosen
                    // range is kept for the next tap.
                    if (CommonMethods.isNetworkAvailable(getActivity())) {
                        Intent i = new Intent(getActivity(),LineChartActivity.class);
                        i.putExtra("startD",startDb);
                        i.putExtra("endD",endDb);
                        i.putExtra("TwID",imei);
                        startActivity(i);
                        // Hides a dialog the caller may have shown; this screen never shows one
                        // itself.
                        CommonMethods.hideProgressDialog();
                    } else {
                        Toast.makeText(getActivity(),"Please Check Your Connections...", Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    Toast.makeText(getActivity(),"Please Select Vehicles First...", Toast.LENGTH_LONG).show();
                }

            }
        });








        return view;
    }

    /**
     * Builds a new formatter on each call and formats the Calendar's instant in the device's
     * default zone, whatever zone the Calendar holds.
     */
    public static String getDate(Calendar c) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return dateFormat.format(c.getTime());
    }

    /**
     * 24-hour clock, so 21:05:07 stays "21:05:07" and is never shown as 9 PM.
     */
    public static String getTime(Calendar c) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(c.getTime());
    }


    /**
     * Picks the end time. The dialog starts at the current hour and minute and shows a 12-hour
     * clock (is24HourView false), but the result is written in 24-hour form.
     */
    public static class TimePickerFragment_End extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(),TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, hour, minute,
                    false);
        }

        /**
         * Example: 9:05 PM arrives as hourOfDay 21 and minute 5 and becomes "21:05:00"; seconds
         * are always 00.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String hh = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
            String mm = minute < 10 ? "0" + minute : "" + minute;
            String showTime = hh + ":" + mm + ":00";

            GraphFragment.endTime.setText(showTime);
        }
    }



    /**
     * Picks the end date, starting on today; the result goes into endDate as "dd-MM-yyyy".
     */
    public static class DatePickerFragment_End extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dd = new DatePickerDialog(getActivity(),DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            dd.setTitle("Set Date");
            // The latest date allowed is now, so no future end date can be picked.
            dd.getDatePicker().setMaxDate(c.getTimeInMillis());

            return dd;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker months count from 0, so adding one gives the calendar month; for example,
            // month index 2 with day 7 becomes "07-03-" plus the year.
            int montha = month + 1;

            String monthString = montha < 10 ? "0" + montha : "" + montha;
            String dayString = day < 10 ? "0" + day : "" + day;
            String showDate = dayString + "-" + monthString + "-" + year;

            GraphFragment.endDate.setText(showDate);

        }
    }


    /**
     * Same as TimePickerFragment_End, but writes into startTime.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(),TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, hour, minute,
                    false);
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String hh = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
            String mm = minute < 10 ? "0" + minute : "" + minute;
            String showTime = hh + ":" + mm + ":00";

            GraphFragment.startTime.setText(showTime);
        }
    }



    /**
     * Same as DatePickerFragment_End, also limited to today at most, but writes into startDate.
     * Nothing checks that the start comes before the end.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog dd = new DatePickerDialog(getActivity(),DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);
            dd.setTitle("Set Date");
            dd.getDatePicker().setMaxDate(c.getTimeInMillis());

            return dd;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Makes the zero-based month one-based before padding it to two digits, so a month
            // index of 0 becomes "01".
            month = month + 1;

            String monthString = month < 10 ? "0" + month : "" + month;
            String dayString = day < 10 ? "0" + day : "" + day;
            String showDate = dayString + "-" + monthString + "-" + year;

            GraphFragment.startDate.setText(showDate);
        }
    }








}
